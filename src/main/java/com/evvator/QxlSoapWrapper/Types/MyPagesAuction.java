/*
 * Maps one auction row between Java fields and a ksoap2 SOAP element as eight child properties at
 * indexes 0 to 7. The serializer reads the count from getPropertyCount, then pairs getPropertyInfo
 * with getProperty for each index, and when parsing hands values back through setProperty, so
 * those three switches must keep the same index-to-field order. The enums, the price and the end
 * date are declared as strings on the wire and converted back in setProperty. Equality and hashing
 * use six of the fields and leave Title and EndDate out.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class MyPagesAuction implements KvmSerializable, Serializable
{
    private static final long        serialVersionUID  = 6834570480896611141L;
    /**
     * Must match the number of cases in the three property switches; a larger value would make the
     * serializer ask for indexes for which getProperty returns null and getPropertyInfo sets
     * nothing.
     */
    private static final int         PROPERTIES_COUNT  = 8;
    
    public EFolderType               FolderType        = EFolderType.Custom;
    public int                       AuctionNr         = 0;
    public String                    Title             = "";
    public float                     Price             = 0.0f;
    /**
     * Defaults to the moment the object is constructed, so an auction whose response never sets
     * EndDate keeps its creation time rather than null.
     */
    public Date                      EndDate           = new Date(Calendar.getInstance().getTime());
    public boolean                   IsWinner          = false;
    public EChannel                  Channel           = EChannel.None;
    public int                       BidID            = 0;

    public MyPagesAuction()
    {
    }

    /**
     * No XML attributes: every field travels as a child element through the property methods
     * below.
     */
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

    /**
     * FolderType, Price, EndDate and Channel are declared as strings, so their text forms go over
     * the wire and setProperty parses them back; indexes outside 0 to 7 leave info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FolderType";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AuctionNr";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Title";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Price";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EndDate";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsWinner";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Channel";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "BidID";
                break;
        }
    }

    @Override
    public Object getProperty(int index)
    {
        // The ints, the float and the boolean are autoboxed; an unknown index returns null.
        Object obj = null;
        switch (index)
        {
            case 0:
                obj = FolderType;
                break;
            case 1:
                obj = AuctionNr;
                break;
            case 2:
                obj = Title;
                break;
            case 3:
                obj = Price;
                break;
            case 4:
                obj = EndDate;
                break;
            case 5:
                obj = IsWinner;
                break;
            case 6:
                obj = Channel;
                break;
            case 7:
                obj = BidID;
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
        // Each case needs the right incoming type: converted fields accept anything with a usable
        // toString, while the Integer and Boolean casts throw ClassCastException on other types
        // and NullPointerException on null when unboxing. Unknown indexes are ignored.
        switch (index)
        {
            case 0:
                // valueOf requires the exact constant name, such as Custom, and throws
                // IllegalArgumentException for any other text.
                FolderType = EFolderType.valueOf(value.toString());
                break;
            case 1:
                AuctionNr = (Integer)value;
                break;
            case 2:
                Title = (String)value;
                break;
            case 3:
                // Going through toString accepts either text or a boxed number, so the text "12.5"
                // and the Float 12.5 both give 12.5f.
                Price = Float.parseFloat(value.toString());
                break;
            case 4:
                // Expects ISO 8601 date-time text as read by IsoDate.DATE_TIME, then wraps the
                // parsed java.util.Date in the client Date type.
                EndDate = new Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
                break;
            case 5:
                IsWinner = (Boolean)value;
                break;
            case 6:
                Channel = EChannel.valueOf(value.toString());
                break;
            case 7:
                BidID = (Integer)value;
                break;
        }

    }

    @Override
    public boolean equals(Object other)
    {
        // Title and EndDate are not compared, so two auctions that differ only there are equal;
        // Price is compared with ==, under which 0.0f and -0.0f match.
        if (other instanceof MyPagesAuction)
        {
            MyPagesAuction b = (MyPagesAuction)other;
            if (b.IsWinner == IsWinner && b.Price == Price && b.FolderType == FolderType && b.AuctionNr == AuctionNr && b.Channel == Channel && b.BidID == BidID)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int h = (IsWinner ? 1 : 0);
        // Maps both zeros to 0 so that 0.0f and -0.0f, which equals treats as the same, also hash
        // alike; floatToIntBits alone would give 0 for one and 0x80000000 for the other.
        h = 31 * h + (Price == 0.0f ? 0 : Float.floatToIntBits(Price));
        h = 31 * h + (FolderType == null ? 0 : FolderType.hashCode());
        h = 31 * h + AuctionNr;
        h = 31 * h + (Channel == null ? 0 : Channel.hashCode());
        h = 31 * h + BidID;
        return h;
    }
}
