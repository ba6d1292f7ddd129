/*
 * Maps a user's general preferences to and from a SOAP element through nine indexed properties.
 * These cover newsletter and email settings, an inbox flag, paging and display periods. Indices 0
 * to 8 name the same field in getPropertyInfo, getProperty and setProperty. Only index 3 is
 * boolean; the rest are integers, two of them boxed Integer fields that can stay null.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class GeneralPrefs implements  Serializable, KvmSerializable {
	private static final long serialVersionUID = 6438580006403983065L;
	public int DeliverNewsletter;
	public int EmailPrefs1;
	public int EmailPrefs2;
	public boolean IsregisterQXLInbox;
	public int BuyNowAmountrating;
	public int MaxItemPerPage;
	public int BuyingShowPeriod;
	/**
	 * Boxed, so it stays null until set, and getProperty then returns null for it.
	 */
	public Integer SellingShowPeriod;
	public Integer InboxShowPeriod;
	/**
	 * Must equal the nine cases handled in each switch.
	 */
	private static final int PROPERTIES_COUNT = 9;
	
	
	 public GeneralPrefs(){}
	 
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
	    
	    public Object getProperty(int index) {
	    	switch (index) {
	    	case 0: return DeliverNewsletter;
	    	case 1: return EmailPrefs1;
	    	case 2: return EmailPrefs2;
	    	case 3: return IsregisterQXLInbox;
	    	case 4: return BuyNowAmountrating;
	    	case 5: return MaxItemPerPage;
	    	case 6: return BuyingShowPeriod;
	    	case 7: return SellingShowPeriod;
	    	case 8: return InboxShowPeriod;
	    	
	    	}
			// Indices outside 0 to 8 yield null.
			return null;
	    }
	    public int getPropertyCount() {
	    	return PROPERTIES_COUNT;
	    }
	    /**
	     * Each cast needs a value already of the declared type. A string or another number type
	     * throws ClassCastException, and null throws NullPointerException for the primitive
	     * fields.
	     */
	    public void setProperty(int index, Object value) {
	    	switch (index) {
	    	case 0:  this.DeliverNewsletter = (Integer)value;
	                break;    
	    	case 1:  this.EmailPrefs1 = (Integer)value;
	                break;
	    	case 2:  this.EmailPrefs2 = (Integer)value;
	                break;
	    	case 3:  this.IsregisterQXLInbox = (Boolean)value;
					break;
	    	case 4:  this.BuyNowAmountrating = (Integer)value;
	                break;
	    	case 5:  this.MaxItemPerPage = (Integer)value;
	                break;
	    	case 6:  this.BuyingShowPeriod = (Integer)value;
					break;
	    	// The boxed fields accept null without error.
	    	case 7:  this.SellingShowPeriod = (Integer)value;
	                break;
	    	case 8:  this.InboxShowPeriod = (Integer)value;
	                break;
	    	}
	    }

	    /**
	     * Index 3 is declared boolean to match the Boolean cast in setProperty; all others are
	     * integers.
	     */
	    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    	switch (index) {
	    	case 0:  info.type = PropertyInfo.INTEGER_CLASS;
	                 info.name = "DeliverNewsletter";
	                 break;    

	    	case 1:  info.type = PropertyInfo.INTEGER_CLASS;
	                 info.name = "EmailPrefs1";
	                 break;
	    	case 2:  info.type = PropertyInfo.INTEGER_CLASS;
	                 info.name = "EmailPrefs2";
	                 break;
	        case 3:  info.type = PropertyInfo.BOOLEAN_CLASS;
	                 info.name = "IsregisterQXLInbox";
	                 break;
	    	case 4:  info.type = PropertyInfo.INTEGER_CLASS;
	                 info.name = "BuyNowAmountrating";
	                 break;
	    	case 5:  info.type = PropertyInfo.INTEGER_CLASS;
	    	         info.name = "MaxItemPerPage";
	    	         break;
	    	case 6:  info.type = PropertyInfo.INTEGER_CLASS;
	    	         info.name = "BuyingShowPeriod";
	    	         break;
	    	case 7:  info.type = PropertyInfo.INTEGER_CLASS;
	    	         info.name = "SellingShowPeriod";
	    	         break;
	    	case 8:  info.type = PropertyInfo.INTEGER_CLASS;
	    	         info.name = "InboxShowPeriod";
	    	         break;
	    	}
	    }
	    
		/**
		 * Lists every field except SellingShowPeriod; InboxShowPeriod prints as "null" while
		 * unset.
		 */
		public String toString() {
	    	return  "general:  DeliverNewsletter= " + String.valueOf(DeliverNewsletter) + " EmailPrefs1="+String.valueOf(EmailPrefs1)+" EmailPrefs2 "+ String.valueOf(EmailPrefs2)+" IsregisterQXLInbox "+IsregisterQXLInbox+" BuyNowAmountrating "+ String.valueOf(BuyNowAmountrating)+" MaxItemPerPage"+ String.valueOf(MaxItemPerPage)+" BuyingShowPeriod "+ String.valueOf(BuyingShowPeriod)+" InboxShowPeriod "+ String.valueOf(InboxShowPeriod);
	    	
		}
	    
		
		    
}
