/*
 * Maps a country's settings to and from a SOAP element through fourteen indexed properties: its
 * channel configs, currency, culture, languages and image limits. Each index names the same field
 * in getPropertyInfo, getProperty and setProperty. Channels and Languages arrive as vectors and
 * are stored as lists, with Channels items typed as ChannelConfig. The GMT offset is outside this
 * mapping. It is set through setDiffGMT, which also keeps a millisecond copy of it.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class Country implements KvmSerializable,Serializable {
	    private static final long serialVersionUID = 6909427498242135151L;

	    public List<ChannelConfig> Channels;
	    public Object UrlGenerator;
	    public int CountryID;
	    public int PartnerID;
	    public String Culture;
	    public String Name;
	    public int CurrencyID;
	    public String CurrencyName;
	    /**
	     * Kept private so it changes only through setDiffGMT, which keeps DiffGMTComputed in step
	     * with it; it is not one of the serialized properties.
	     */
	    private int DiffGMT;
	    /**
	     * Offset in milliseconds, derived from DiffGMT in setDiffGMT; assigning it directly breaks
	     * that link.
	     */
	    public int DiffGMTComputed;
	    public int LanguageNr;
	    public List<String> Languages;
	    public int BuyNowPlanningRating;
	    public int ImageSumSizeKb;
	    public int ImagesCount;
	    public int CPRMinDuration;
	    
	    public int ImageSizePix;

	    /**
	     * Counts indices 0 to 13; DiffGMT and DiffGMTComputed have no index.
	     */
	    private static final int PROPERTIES_COUNT = 14;

	    public Country() {
	    }

	    @Override
	    public int getAttributesCount() {
	        return 0;
	    }

	    @Override
	    public void getAttribute(int index, PropertyInfo info) {
	    }

	    @Override
	    public void setAttribute(int index, Object arg1) {
	    }

	    @Override
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	        switch (index) {
	        case 0:
	                // A repeated element whose items are typed as ChannelConfig, so each item is
	                // described by ChannelConfig's own index mapping.
	                info.type = PropertyInfo.VECTOR_CLASS;
	                info.name = "Channels";
	                info.elementType = new PropertyInfo();
	                info.elementType.type = ChannelConfig.class;
	            break;
	        case 1:
	                // Typed as a generic object; setProperty discards whatever arrives for it.
	                info.type = PropertyInfo.OBJECT_CLASS;
	                info.name = "UrlGenerator";
	            break;
	        case 2:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "CountryID";
	            break;
	        case 3:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "PartnerID";
	    
	            break;
	        case 4:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name = "Culture";
	            break;
	        case 5:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name = "Name";
	            break;
	        case 6:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "CurrencyID";
	            break;
	        case 7:
	                info.type = PropertyInfo.STRING_CLASS;
	                info.name = "CurrencyName";
	            break;
	        case 8:
	                // A repeated element of plain strings.
	                info.type = PropertyInfo.VECTOR_CLASS;
	                info.name = "Languages";
	                info.elementType = new PropertyInfo();
	                info.elementType.type = PropertyInfo.STRING_CLASS;
	            break;
	        case 9:
	                info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "BuyNowPlanningRating";
	            break;
	        case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ImageSumSizeKb";
            break;
	        case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ImagesCount";
            break;
	        case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CPRMinDuration";
            break;
	        case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ImageSizePix";
            break;
	        }
	    }

	    @Override
	    public Object getProperty(int index) {
	        switch (index) {
	        case 0:
	            return Channels;
	        case 1:
	            return UrlGenerator;
	        case 2:
	            return CountryID;
	        case 3:
	            return PartnerID;
	        case 4:
	            return Culture;
	        case 5:
	            return Name;
	        case 6:
	            return CurrencyID;
	        case 7:
	            return CurrencyName;
	        case 8:
	            return Languages;
	        case 9:
	            return BuyNowPlanningRating;
	        case 10:
	            return ImageSumSizeKb;
	        case 11:
	            return ImagesCount;	
	        case 12:
	            return CPRMinDuration;
	        case 13:
	            return ImageSizePix;
	        }
	        // Indices outside 0 to 13 yield null.
	        return null;
	    }

	    @Override
	    public int getPropertyCount() {
	        return PROPERTIES_COUNT;
	    }

	    @Override
	    public void setProperty(int index, Object value) {
	        switch (index) {
	        case 0:
	            // Passes the deserialized Vector through SoapObject.VectorToArrayList to fill the
	            // list field. The unchecked cast assumes the element type declared for this index
	            // in getPropertyInfo.
	            this.Channels = SoapObject.VectorToArrayList((Vector) value);
	            break;
	        case 1:
	            // The incoming value is ignored and the field is always set to null.
	            this.UrlGenerator = null;
	            break;
	        case 2:
	            // Integer cases need an Integer value; any other type throws ClassCastException,
	            // and null throws NullPointerException on unboxing.
	            this.CountryID = (Integer) value;
	            break;
	        case 3:
	            this.PartnerID = (Integer) value;
	            break;
	        case 4:
	            // String casts accept null, leaving the field null.
	            this.Culture = (String) value;
	            break;
	        case 5:
	            this.Name = (String) value;
	            break;
	        case 6:
	            this.CurrencyID = (Integer) value;
	            break;
	        case 7:
	            this.CurrencyName = (String) value;
	            break;
	        case 8:
	            this.Languages = SoapObject.VectorToArrayList((Vector )value);
	            break;
	       case 9:
	            this.BuyNowPlanningRating = (Integer) value;
	            break;
	       case 10:
               this.ImageSumSizeKb = (Integer) value;
               break;
	       case 11:
               this.ImagesCount = (Integer) value;
               break;
	       case 12:
               this.CPRMinDuration = (Integer) value;
               break;
	       case 13:
               this.ImageSizePix = (Integer) value;
               break;
	        }
	    }
	    @Override
	    public String toString() {
	    	// Returns null while index 5 has not been set.
	    	return Name;
	    }
	    
	    /**
	     * Stores the offset in minutes along with its millisecond form. For example, 120 gives 120
	     * * 60 * 1000 = 7,200,000. The int product wraps for offsets beyond about 35,791 minutes
	     * either way.
	     */
	    public void setDiffGMT(int DiffGMT)
	    {
	    	this.DiffGMT = DiffGMT;
	    	// minutes converted to milliseconds
	    	DiffGMTComputed =DiffGMT * 60 * 1000;
	    }
	    
	    public int getDiffGMT()
	    {
	    	// Returns the minutes value, not the computed millisecond one.
	    	return this.DiffGMT; 
	    }

		

}
