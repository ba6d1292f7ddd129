/*
 * Carries two integers, PartnerNr and DiffGMT, as ksoap2 child properties at indexes 0 and 1, with
 * no XML attributes. getPropertyInfo, getProperty and setProperty must keep that index order in
 * step, and PROPERTIES_COUNT must match their number of cases.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class PartnerDiffGmt implements KvmSerializable, Serializable
{
    private static final long   serialVersionUID   = -7924570471971765010L;
    private static final int    PROPERTIES_COUNT   = 2;

    /**
     * Both fields stay 0 when nothing is parsed into them.
     */
    public int                 PartnerNr;
    public int                 DiffGMT ;
    
    
    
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
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PartnerNr";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DiffGMT";
                break;
            default:
                break;
        }

    }

    @Override
    public Object getProperty(int index)
    {
        Object obj = null;
        switch (index)
        {
            case 0:
                // Values are autoboxed to Integer; any other index returns null.
                obj = PartnerNr;
                break;
            case 1:
                obj = DiffGMT;
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public int getPropertyCount()
    {
        return PROPERTIES_COUNT;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                // The casts require boxed Integers: text or another type throws
                // ClassCastException, and null throws NullPointerException when unboxed.
                PartnerNr =  (Integer)value;
                break;
            case 1:
                DiffGMT =  (Integer)value;
                break;
            default:
                break;
        }
        
    }
    
    
    
}
