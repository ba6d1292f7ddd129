/*
 * Maps one question-or-answer record to and from SOAP properties through the ksoap2
 * KvmSerializable contract. Each index from 0 to 18 names the same field in getProperty,
 * setProperty and getPropertyInfo, and getPropertyCount reports PROPERTIES_COUNT. A field added or
 * moved in one switch must therefore change in all three and in the count. Incoming text is
 * converted as it is set: enums by constant name, the date from ISO 8601 date-time text, and the
 * rating and short counters by parsing. The editingText and editing fields sit outside the index
 * map, so the SOAP mapping neither sends nor fills them.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EQuestionAnswerStatus;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class QuestionAnswer implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 4355419473635994880L;

	public EChannel ArticleType;
	public int QuestionAnswerId, QuestionAnswerReferenceId;
	public Date Date;
	public String Text;
	public int CustomerId;
	public String CustomerNick;
	public EQuestionAnswerStatus QuestionAnswerStatus;
	public int ArticleId;
	public String Title;
	public boolean HasGlasses;
	public int TotalMarks;
	public float Rating;
	public int TotalRateResult;
	public short BuyerStatus;
	public short SellerStatus;
	public short ImagesCount;
	public boolean IsPrivate;
	public short ArticleImagesCount;
	public CharSequence editingText;
	public boolean editing = false;
	/**
	 * Returns the field for an index, with primitives boxed, and returns null for any index
	 * outside 0 to 18. Enum fields and the date come back as their objects, not as text.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ArticleType;
		case 1:
			return QuestionAnswerId;
		case 2:
			return QuestionAnswerReferenceId;
		case 3:
			return Date;
		case 4:
			return Text;
		case 5:
			return CustomerId;
		case 6:
			return CustomerNick;
		case 7:
			return QuestionAnswerStatus;
		case 8:
			return ArticleId;
		case 9:
			return Title;
		case 10:
			return HasGlasses;
		case 11:
			return TotalMarks;
		case 12:
			return Rating;
		case 13:
			return TotalRateResult;
		case 14:
			return BuyerStatus;
		case 15:
			return SellerStatus;
		case 16:
			return ImagesCount;
		case 17:
			return IsPrivate;
		case 18:
			return ArticleImagesCount;
		}

		return null;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
	}

	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public int getPropertyCount() {
		return PROPERTIES_COUNT;
	}

	@Override
	public void setAttribute(int index, Object value) {
	}

	/**
	 * Converts each incoming value to its field type and ignores an unknown index. Integer and
	 * Boolean fields are unboxed by cast, so a null or a value of another type throws.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// valueOf needs the text to match a constant name exactly, including case; any other
			// text throws IllegalArgumentException.
			ArticleType = EChannel.valueOf(value.toString());
			break;
		case 1:
			QuestionAnswerId = (Integer)value;
			break;
		case 2:
			QuestionAnswerReferenceId = (Integer)value;
			break;
		case 3:
			// The text is read as an ISO 8601 date-time and wrapped in the project's Date type;
			// text in another form makes the parse fail.
			Date = new Date(IsoDate.stringToDate(value.toString(),IsoDate.DATE_TIME));
			break;
		case 4:
			Text = (String)value;
			break;
		case 5:
			CustomerId = (Integer)value;
			break;
		case 6:
			CustomerNick = (String)value;
			break;
		case 7:
			QuestionAnswerStatus = EQuestionAnswerStatus.valueOf(value.toString());
			break;
		case 8:
			ArticleId = (Integer)value;
			break;
		case 9:
			Title = (String)value;
			break;
		case 10:
			HasGlasses = (Boolean)value;
			break;
		case 11:
			TotalMarks = (Integer)value;
			break;
		case 12:
			// Rating is declared as a string property, so it is parsed from text: "4.5" becomes
			// 4.5f.
			Rating = Float.parseFloat(value.toString());
			break;
		case 13:
			TotalRateResult = (Integer)value;
			break;
		case 14:
			// The status and count shorts are declared as integer properties but parsed from their
			// text, so a value outside -32768 to 32767 throws NumberFormatException.
			BuyerStatus = Short.parseShort(value.toString());
			break;
		case 15:
			SellerStatus = Short.parseShort(value.toString());
			break;
		case 16:
			ImagesCount = Short.parseShort(value.toString());
			break;
		case 17:
			IsPrivate = (Boolean)value;
			break;
		case 18:
			ArticleImagesCount = Short.parseShort(value.toString());
			break;
		}		
	}

	/**
	 * Supplies the wire name and declared type for an index, and leaves info as passed in for an
	 * unknown index. The name is what the serializer matches against the element name, so it must
	 * keep the service's spelling.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ArticleType";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "QuestionAnswerId";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "QuestionAnswerReferenceId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Date";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Text";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomerId";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerNick";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuestionAnswerStatus";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ArticleId";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Title";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "HasGlasses";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalMarks";
			break;
		case 12: 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Rating";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalRateResult";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BuyerStatus";
			break;
		case 15:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SellerStatus";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ImagesCount";
			break;	
		case 17:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsPrivate";
			break;	
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ArticleImagesCount";
			break;	
		}
		
	}
	
	/**
	 * Must equal the number of cases in the three switches: 19, for indexes 0 to 18.
	 */
	private static final int PROPERTIES_COUNT = 19;
}
