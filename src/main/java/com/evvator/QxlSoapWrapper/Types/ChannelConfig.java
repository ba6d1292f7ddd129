/*
 * Maps one channel's duration, price, promotion and resale limits to and from a SOAP element by
 * index. The serializer asks getPropertyCount for the number of fields, then getPropertyInfo and
 * getProperty or setProperty for each index from 0 to 7. The same index must name the same field
 * in all three switches, so adding a field needs a case in each of them and a higher
 * PROPERTIES_COUNT.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Hashtable;

public class ChannelConfig implements KvmSerializable,Serializable {
	 private static final long serialVersionUID = -715632341192515584L;
	 public EChannel Channel;
	 public int DefaultDuration;
	 public int MinDuration;
	 public int MaxDuration;
	 public float MinPrice;
	 public EnumSet<EPromotionFlags> EnabledPromotions;
	 public int MaxResell;
	 public int BoatMaxDuration;
	 /**
	  * Must equal the eight cases handled in each switch below.
	  */
	 private static final int PROPERTIES_COUNT = 8;

	    public ChannelConfig() { }
	    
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
	        // Channel, MinPrice and EnabledPromotions are typed as strings because setProperty
	        // rebuilds each of them from its text form.
	        switch (index) {
	        case 0:
	            info.type = PropertyInfo.STRING_CLASS;
                info.name = "Channel";
	            break;
	        case 1:
	             info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "DefaultDuration";
	            break;
	        case 2:
	             info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "MinDuration";
	            break;
	        case 3:
	             info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "MaxDuration";
	            break;
	        case 4:
	             info.type = PropertyInfo.STRING_CLASS;
	            info.name = "MinPrice";
	            break;
	        case 5:
	             info.type = PropertyInfo.STRING_CLASS;
	            info.name = "EnabledPromotions";
	            break;
	        case 6:
	             info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "MaxResell";
	            break;
	        case 7:
	             info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "BoatMaxDuration";
	            break;
	        }
	    }

	    @Override
	    public Object getProperty(int index) {
	        switch (index) {
	        case 0: return Channel;
	        case 1: return DefaultDuration;
	        case 2: return MinDuration;
	        case 3: return MaxDuration;
	        case 4: return MinPrice;
	        case 5: return EnabledPromotions;
	        case 6: return MaxResell;
	        case 7: return BoatMaxDuration;
	        }
	        // Indices outside 0 to 7 yield null.
	        return null;
	    }

	    @Override
	    public int getPropertyCount() {
	        return PROPERTIES_COUNT;
	    }

	    @Override
	    public void setProperty(int index, Object value) {
	        switch (index) {
	        // valueOf needs the exact constant name and throws IllegalArgumentException for any
	        // other text, and a null value throws NullPointerException.
	        case 0: this.Channel = EChannel.valueOf(value.toString()); break;
	        // The integer cases need an Integer value; any other type throws ClassCastException,
	        // and null throws NullPointerException on unboxing.
	        case 1: this.DefaultDuration = (Integer)value; break;
	        case 2: this.MinDuration = (Integer)value; break;
	        case 3: this.MaxDuration = (Integer)value; break;
	        // Parses the text form, so "12.5" gives 12.5f.
	        case 4: this.MinPrice = Float.parseFloat(value.toString()); break;
	        case 5: 
	        	// space-separated list of promotion flag names
	        	String Flags = value.toString();
	        		// A fresh set is built on each call, so flags from an earlier value are
	        		// dropped. For "A B" the loop adds A and then B. An empty string splits to one
	        		// empty token and leaves the set empty. The loop stops at the first empty
	        		// token, so names after a leading or doubled space are not read. An unknown
	        		// name throws IllegalArgumentException.
	        		this.EnabledPromotions = EnumSet.noneOf(EPromotionFlags.class);
					for (String Flag : Flags.split(" "))
					{
						if (Flag.isEmpty()) break;
						this.EnabledPromotions.add(EPromotionFlags.valueOf(Flag));
					}
	              break;
	        case 6: this.MaxResell = (Integer)value; break;
	        case 7: this.BoatMaxDuration = (Integer)value; break;
	        }
	    }
	    
}
