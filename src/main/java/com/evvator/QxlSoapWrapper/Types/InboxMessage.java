/*
 * Maps one inbox message to and from a SOAP element through ten indexed properties. These cover
 * its auction number, date, read flag, sender, numbers, text, count and subject. Each index names
 * the same field in getPropertyInfo, getProperty and setProperty. The date arrives as text and is
 * parsed as an ISO date-time into the project's Date type.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class InboxMessage implements  KvmSerializable,Serializable {
	private static final long serialVersionUID = -8284853229459129128L;
	public int AuctionNr; 
    /**
     * The field shares its type's simple name, so the type is written fully qualified where it is
     * constructed.
     */
    public Date Date;
    public boolean  IsRead;
    public String  MailFrom;
    public String  MailFromName;
    public int MailNr;
    public int MessageNr;
    public String MessageText;
    public int NbMessages;
    public String Subject;
    
    /**
     * Must equal the ten cases handled in each switch.
     */
    private static final int PROPERTIES_COUNT = 10;
    
    public InboxMessage() {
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
	    			info.type = PropertyInfo.INTEGER_CLASS;
	                info.name = "AuctionNr";
	            break;
	    	case 1:
	    			 info.type = PropertyInfo.STRING_CLASS;
	    	         // Declared as a string because setProperty parses it from text.
	    	         info.name = "Date";
	            break;
	    	case 2:
	    		 	info.type = PropertyInfo.BOOLEAN_CLASS;
	    		 	info.name = "IsRead";
	    	        break;
	    	case 3:
	    		 	info.type = PropertyInfo.STRING_CLASS;
	    		 	info.name = "MailFrom";
	    	        break;
	    	case 4:
	    		 	info.type = PropertyInfo.STRING_CLASS;
	    		 	info.name = "MailFromName";
	    	        break;
	    	case 5:
	    		 	info.type = PropertyInfo.INTEGER_CLASS;
	    		 	info.name = "MailNr";
	    	        break;
	    	case 6:
	    		 	info.type = PropertyInfo.INTEGER_CLASS;
	    		 	info.name = "MessageNr";
	    	        break;
	    	case 7:
	    			info.type = PropertyInfo.STRING_CLASS;
	    			info.name = "MessageText";
	    	        break;
	    	case 8:
	    		 	info.type = PropertyInfo.INTEGER_CLASS;
	    		 	info.name = "NbMessages";
	    	        break;
	    	case 9:
	    		 	info.type = PropertyInfo.STRING_CLASS;
	    		 	info.name = "Subject";
        	    	break;
       }
   }

   @Override
   public Object getProperty(int index) {
       switch (index) {
       	case 0: return this.AuctionNr ;
       	case 1: return this.Date;
       	case 2: return this.IsRead;
       	case 3: return this.MailFrom;
       	case 4: return this.MailFromName;
       	case 5: return this.MailNr;
       	case 6: return this.MessageNr;
       	case 7: return this.MessageText;
       	case 8: return this.NbMessages;
       	case 9: return this.Subject;
       }
       // Indices outside 0 to 9 yield null.
       return null;
   }

   @Override
   public int getPropertyCount() { return PROPERTIES_COUNT; }

   @Override
   public void setProperty(int index, Object value) {
       switch (index) {
       // Integer cases need an Integer value; null throws NullPointerException on unboxing, and
       // another type throws ClassCastException.
       case 0: this.AuctionNr = (Integer)value;
               break;
       // Parses the value's text with IsoDate in DATE_TIME form and wraps the resulting date.
       case 1: this.Date  =  new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
               break;
       // Needs a Boolean; a string such as "true" throws ClassCastException.
       case 2: this.IsRead = (Boolean) value; 
               break;
       case 3: this.MailFrom = (String) value;
               break;
       case 4: this.MailFromName = (String) value;
               break;
       case 5: this.MailNr = (Integer)value;
               break;
       case 6: this.MessageNr = (Integer)value;
               break;        
       case 7: this.MessageText = (String) value;
       		   break;
       case 8: this.NbMessages = (Integer)value;
       		   break;
       case 9: this.Subject = (String) value;
       		   break;
       }
   }
   	
        
  
}
