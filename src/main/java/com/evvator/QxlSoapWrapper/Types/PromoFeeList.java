/*
 * Groups two lists from one response: plain PromoFee entries as child property 0, named List, and
 * PromoScheduledFee entries as property 1, named ScheduledPromoFeeList. getPropertyInfo gives each
 * vector an element type whose class is the item type, and setProperty stores whatever vector it
 * receives. Unlike the item classes, this holder does not implement Serializable.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;
import java.util.Vector;

public class PromoFeeList implements KvmSerializable
{
    /**
     * Both vectors are null until setProperty assigns them.
     */
    public Vector<PromoFee>        PromoFees;
    public Vector<PromoScheduledFee> PromoScheduledFees; 


    
    public PromoFeeList()
    {
    }
    
    @Override
    public int getAttributesCount()
    {
        return 0;
    }

    @Override
    public void getAttribute(int index, PropertyInfo info)
    {
    }

    @Override
    public void setAttribute(int index, Object value)
    {
    }

    @Override
    public Object getProperty(int index)
    {
        Object obj = null;
        switch (index)
        {
            case 0:
                obj = PromoFees;
                break;
            case 1:
                obj = PromoScheduledFees;
                break;
        }
        return obj;
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                // Unchecked casts store each vector as received; item types are not verified at
                // this point.
                PromoFees = (Vector<PromoFee>)value;
                break;
            case 1:
                PromoScheduledFees = (Vector<PromoScheduledFee>)value;
                break;
        }

    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // PromoFee and PromoScheduledFee name the repeated item elements inside each list; unknown
        // indexes leave info untouched.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "List";
                info.elementType = new PropertyInfo();
                info.elementType.type = PromoFee.class;
                info.elementType.name = "PromoFee";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "ScheduledPromoFeeList";
                info.elementType = new PropertyInfo();
                info.elementType.type = PromoScheduledFee.class;
                info.elementType.name = "PromoScheduledFee";
                break;
            default:
                break;
        }

    }
}
