/*
 * Describes promotion fees for one channel and category type, split over two ksoap2 mechanisms:
 * the two enums and twelve float fees travel as XML attributes at indexes 0 to 13, while the
 * Images list is the single child property. getAttribute and setAttribute must share that
 * attribute order, which differs from the field declaration order, and PromoScheduledFee builds on
 * it by shifting these indexes up. No field has an initializer, so Images and both enums stay null
 * and the fees 0 until filled.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class PromoFee implements KvmSerializable, Serializable
{
    private static final long serialVersionUID = -6992074264302329064L;
    
    /**
     * Image fees, serialized as an Img vector whose items are decimals.
     */
    public Vector<Float>      Images;
    public ECategoryType      CategoryType;
    public EChannel           Channel;
    public float              Bold;
    public float              BuyNow;
    public float              Subtitle;
    public float              Showcase;
    public float              HomePage;
    public float              TopCat;
    public float              Gallery;
    public float              Highlight;
    public float              FeaturedListing;
    public float              PersonalHomePage;
    public float              Reactivation;
    public float              Shedule;
    
    public PromoFee()
    {
    }
    
    @Override
    public int getAttributesCount()
    {
        // Must equal the number of cases in getAttribute and setAttribute; PromoScheduledFee adds
        // its own count on top of this value.
        return 14;
    }

    @Override
    public void getAttribute(int index, PropertyInfo info)
    {
        // Each case names the attribute and passes the current value to info, autoboxing the
        // floats and passing the enums as they are; an unknown index leaves info untouched.
        switch(index)
        {
            case 0:
                info.name = "Channel";
                info.setValue(Channel);
                break;
            case 1:
                info.name = "CategoryType";
                info.setValue(CategoryType);
                break;
            case 2:
                info.name = "Bold";
                info.setValue(Bold);
                break;
            case 3:
                info.name = "BuyNow";
                info.setValue(BuyNow);
                break;
            case 4:
                info.name = "Subtitle";
                info.setValue(Subtitle);
                break;
            case 5:
                info.name = "Showcase";
                info.setValue(Showcase);
                break;
            case 6:
                info.name = "HomePage";
                info.setValue(HomePage);
                break;
            case 7:
                info.name = "TopCat";
                info.setValue(TopCat);
                break;
            case 8:
                info.name = "Gallery";
                info.setValue(Gallery);
                break;
            case 9:
                info.name = "Highlight";
                info.setValue(Highlight);
                break;
            case 10:
                info.name = "FeaturedListing";
                info.setValue(FeaturedListing);
                break;
            case 11:
                info.name = "PersonalHomePage";
                info.setValue(PersonalHomePage);
                break;
            case 12:
                info.name = "Reactivation";
                info.setValue(Reactivation);
                break;
            case 13:
                info.name = "Shedule";
                info.setValue(Shedule);
                break;
        }
    }

    @Override
    public void setAttribute(int index, Object value)
    {
        // Attribute values must be strings: the casts throw ClassCastException on other types,
        // Enum.valueOf throws IllegalArgumentException for a name matching no constant, and
        // parseFloat throws NumberFormatException for non-numeric text, while the text "2.5" sets
        // a fee to 2.5f. Unknown indexes are ignored.
        switch(index)
        {
            case 0:
                Channel = Enum.valueOf(EChannel.class,(String)value);
                break;
            case 1:
                CategoryType = Enum.valueOf(ECategoryType.class,(String)value);
                break;     
            case 2:
                Bold = Float.parseFloat((String)value);
                break;
            case 3:
                BuyNow = Float.parseFloat((String)value);
                break;
            case 4:
                Subtitle = Float.parseFloat((String)value);
                break;
            case 5:
                Showcase = Float.parseFloat((String)value);
                break;
            case 6:
                HomePage = Float.parseFloat((String)value);
                break;
            case 7:
                TopCat = Float.parseFloat((String)value);
                break;
            case 8:
                Gallery = Float.parseFloat((String)value);
                break;
            case 9:
                Highlight = Float.parseFloat((String)value);
                break;
            case 10:
                FeaturedListing = Float.parseFloat((String)value);
                break;
            case 11:
                PersonalHomePage = Float.parseFloat((String)value);
                break;
            case 12:
                Reactivation = Float.parseFloat((String)value);
                break;
            case 13:
                Shedule = Float.parseFloat((String)value);
                break;
        }
    }

    @Override
    public Object getProperty(int index)
    {
        // Only index 0 exists; it returns the Images vector itself, or null if it was never set.
        Object obj = null;
        switch (index)
        {
            case 0:
                obj = Images;
                break;
        }
        return obj;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                // Unchecked cast: element types are not checked here, so a vector holding
                // something other than Float only fails when an element is read as a Float.
                Images = (Vector<Float>)value;
                break;
        }

    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Declares Images as a vector named Img whose items are floats named decimal; a new
        // element PropertyInfo is built on each call.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Img";
                info.elementType = new PropertyInfo();
                info.elementType.type = PropertyInfo.FLOAT_CLASS;
                info.elementType.name = "decimal";
                break;
            default:
                break;
        }

    }
}
