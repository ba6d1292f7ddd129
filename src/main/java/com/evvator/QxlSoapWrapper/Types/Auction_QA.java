/*
 * Holds one question/answer message of an auction so the SOAP layer can read and fill it through
 * numbered properties. getPropertyInfo gives each index 0–17 its wire name and type, setProperty
 * converts incoming values into the matching field, and getProperty hands the field back boxed.
 * All three switches must use the same index for the same field. The editing fields sit outside
 * that index range, so they are never sent or filled over SOAP.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class Auction_QA implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = 5370822750371161135L;
	/**
	 * Must equal the number of indices handled by the switches (0–17). The serializer loops from 0
	 * to this count minus one, so a new field needs a new case in all three switches and a higher
	 * count.
	 */
	private static final int PROPERTIES_COUNT = 18; //QA Table properties
	
	/**
	 * Flag values are distinct powers of two, so they can be or-ed into one status, e.g.
	 * QUESTION|CHAT = 2|8 = 10.
	 */
	public static final int Stat_QR_ANSWER=1; //this message is an answer
	public static final int Stat_QR_QUESTION=2; //this message is a question
	public static final int Stat_QR_RESPOK=4; //answer is said Ok by asker
	public static final int Stat_QR_CHAT=8; //this question/answer is a part of a chat

	/**
	 * Control flags are also powers of two and combine the same way; NONE means no bit is set.
	 */
	public static final int Stat_QR_Control_NONE=0;
	public static final int Stat_QR_Control_VISIBLE=1; //to display this QA on gui
	public static final int Stat_QR_Control_VALIDATED=2;
	public static final int Stat_QR_Control_GETANSWERCOPY=4;

	public static final int Stat_QR_NONE=0;

	public int IdQA;
	public int IdQA_Ref; //= IdQA of parent Q_A
	public int Idu; //id user of message
	/**
	 * Filled from an ISO 8601 date-time string in setProperty, and declared as a string on the
	 * wire.
	 */
	public com.evvator.Client.Utils.Date DateQA;
	/**
	 * Parsed from the value's text in setProperty, so a value outside -32768..32767 throws
	 * NumberFormatException.
	 */
	public short Stat;
	public short ControlStat;
	public int BuyerStatus;
	public int SellerStatus;
	public boolean HasGlasses;
	public int TotalMarks;
	public int TotalRateResult;
	public int IddbStat;

	public String QA_Nick;
	/**
	 * Travels as a string on the wire (see getPropertyInfo) and is parsed into a float.
	 */
	public float QA_Rating;
	public String QA_message;
	public int QA_ImagesCount;
	public String QA_AuctionTitle;
	public int QA_AuctionIDO;
	
	/**
	 * Local edit state only: no property index maps to these fields, so SOAP never sends or fills
	 * them; editing starts false.
	 */
	public boolean editing = false;
	public boolean editingIsVisible;
	public boolean editingSendMail;
	public CharSequence editingText;
	
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo attributeInfo) {
		
	}

	/**
	 * Returns the field for the index boxed as an object; any index outside 0–17 returns null.
	 * Index 3 returns the Date object itself, although getPropertyInfo declares that index as a
	 * string.
	 */
	@Override
	public Object getProperty(int index) {
		Object retInfo = null;
		switch(index) {
			case 0:
				retInfo=IdQA;
				break;
			case 1:
				retInfo=IdQA_Ref;
				break;
			case 2:
				retInfo=Idu;
				break;
			case 3:
				retInfo=DateQA;
				break;
			case 4:
				retInfo=Stat;
				break;
			case 5:
				retInfo=ControlStat;
				break;
			case 6:
				retInfo=BuyerStatus;
				break;
			case 7:
				retInfo=SellerStatus;
				break;
			case 8:
				retInfo=HasGlasses;
				break;
			case 9:
				retInfo=TotalMarks;
				break;
			case 10:
				retInfo=TotalRateResult;
				break;
			case 11:
				retInfo=IddbStat;
				break;
			case 12:
				retInfo=QA_Nick;
				break;
			case 13:
				retInfo=QA_Rating;
				break;
			case 14:
				retInfo=QA_message;
				break;
			case 15:
				retInfo=QA_ImagesCount;
				break;
			case 16:
				retInfo=QA_AuctionTitle;
				break;
			case 17:
				retInfo=QA_AuctionIDO;
				break;
		}
		return retInfo;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	/**
	 * Fills only type and name; an index outside 0–17 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IdQA";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IdQA_Ref";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Idu";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DateQA";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Stat";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ControlStat";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "BuyerStatus";
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SellerStatus";
				break;
			case 8:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "HasGlasses";
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TotalMarks";
				break;
			case 10:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TotalRateResult";
				break;
			case 11:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IddbStat";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "QA_Nick";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "QA_Rating";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "QA_message";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "QA_ImagesCount";
				break;
			case 16:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "QA_AuctionTitle";
				break;
			case 17:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "QA_AuctionIDO";
				break;				
		}
	}

	@Override
	public void setAttribute(int index, Object arg1) {
		
	}

	/**
	 * The direct casts need the exact boxed type: an Integer index given a String throws
	 * ClassCastException, and a null value throws NullPointerException on unboxing or toString. An
	 * unknown index is ignored.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch(index) {
			case 0:
				IdQA = (Integer) value;
				break;
			case 1:
				IdQA_Ref = (Integer) value;
				break;
			case 2:
				Idu = (Integer) value;
				break;
			case 3:
				// The text is parsed as an ISO date-time and wrapped in the application's Date
				// type; text that is not a date-time makes the parse fail.
				DateQA = new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
				break;
			case 4:
				// Going through toString accepts both a String and a boxed number, e.g. "6" and
				// Integer 6 both give 6.
				Stat = Short.parseShort(value.toString());
				break;
			case 5:
				ControlStat = Short.parseShort(value.toString());
				break;
			case 6:
				BuyerStatus = (Integer) value;
				break;
			case 7:
				SellerStatus = (Integer) value;
				break;
			case 8:
				HasGlasses = (Boolean) value;
				break;
			case 9:
				TotalMarks = (Integer) value;
				break;
			case 10:
				TotalRateResult = (Integer) value;
				break;
			case 11:
				IddbStat = (Integer) value;
				break;
			case 12:
				QA_Nick = (String) value;
				break;
			case 13:
				// E.g. "4.5" gives 4.5f; text that is not a number throws NumberFormatException.
				QA_Rating = Float.parseFloat(value.toString());
				break;
			case 14:
				QA_message = (String) value;
				break;
			case 15:
				QA_ImagesCount = (Integer) value;
				break;
			case 16:
				QA_AuctionTitle = (String) value;
				break;
			case 17:
				QA_AuctionIDO = (Integer) value;
				break;				
		}
	}	
	
}
