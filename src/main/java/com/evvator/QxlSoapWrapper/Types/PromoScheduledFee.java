/*
 * Extends PromoFee with a start date, an end date and a category number, sent as three extra XML
 * attributes placed ahead of the inherited ones. Indexes 0 to 2 address the new fields, and every
 * higher index is shifted down by three and handed to PromoFee, so the count is 14 plus 3, that is
 * 17. The copy constructor turns a plain PromoFee into a scheduled one.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;

public class PromoScheduledFee extends PromoFee implements KvmSerializable, Serializable
{
    private static final int  ATTRIBUTES_COUNT = 3;
    private static final long serialVersionUID = 2748576455415721502L;

    public String             PromoStartDate;
    public String             PromoEndDate;
    public int                CategoryNr;

    public PromoScheduledFee()
    {
    }

    /**
     * Copies every inherited fee and enum, but Images is assigned by reference, so both objects
     * share one vector; the two dates stay null and CategoryNr is set to 1.
     */
    public PromoScheduledFee(PromoFee other)
    {
        CategoryNr = 1;
        Channel = other.Channel;
        CategoryType = other.CategoryType;
        Bold = other.Bold;
        BuyNow = other.BuyNow;
        Subtitle = other.Subtitle;
        Showcase = other.Showcase;
        HomePage = other.HomePage;
        TopCat = other.TopCat;
        Gallery = other.Gallery;
        Highlight = other.Highlight;
        FeaturedListing = other.FeaturedListing;
        PersonalHomePage = other.PersonalHomePage;
        Reactivation = other.Reactivation;
        Shedule = other.Shedule;
        Images = other.Images;
    }

    @Override
    public int getAttributesCount()
    {
        return super.getAttributesCount() + ATTRIBUTES_COUNT;
    }

    @Override
    public void getAttribute(int index, PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                info.name = "PromoStartDate";
                info.setValue(PromoStartDate);
                break;
            case 1:
                info.name = "PromoEndDate";
                info.setValue(PromoEndDate);
                break;
            case 2:
                info.name = "CategoryNr";
                info.setValue(CategoryNr);
                break;
            default:
                // Index 3 becomes PromoFee index 0, Channel, and index 16 becomes 13, Shedule; any
                // index past 16 maps beyond 13 and is ignored by the parent switch.
                super.getAttribute(index - ATTRIBUTES_COUNT,info);
        }
    }

    @Override
    public void setAttribute(int index, Object value)
    {
        switch (index)
        {
            case 0:
                PromoStartDate = (String)value;
                break;
            case 1:
                PromoEndDate = (String)value;
                break;
            case 2:
                // CategoryNr must arrive as text; parseInt throws NumberFormatException for
                // anything that is not an integer.
                CategoryNr = Integer.parseInt((String)value);
                break;
            default:
                super.setAttribute(index - ATTRIBUTES_COUNT,value);
        }
    }
    
    
}
