/*
 * Represents one rating record and maps it to and from SOAP properties through the ksoap2
 * KvmSerializable contract. Indexes 0 to 22 are shared by getProperty, setProperty and
 * getPropertyInfo and counted by PROPERTIES_COUNT. Unlike the other fields, the float rate, both
 * enums and the date are turned into text by getProperty and parsed back from text by setProperty,
 * so these round-trip as strings. Index 2 carries a nested Member object typed by its class. A new
 * instance starts with status Incoming and its creation time as the date.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.RatingStatus;
import com.evvator.QxlSoapWrapper.Enums.UserType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class Rating implements KvmSerializable, Serializable {

	private static final long serialVersionUID = -278835195011900340L;

	public int BidID;
	public int LotID;
	public Member Member;
	public String MemberAlias;
	public String MemberAliasFull;
	public int MemberBoughtItemsQuantity;
	public int MemberID;
	public float MemberPositiveRate;
	public int MemberRate;
	public Object MemberRateImage;
	public int MemberSoldItemsQuantity;
	public int UserID;
	public UserType UserType;
	public String UserTypeString;
	public String AnswerComment;
	public boolean CanAnswer;
	public boolean CanEdit;
	public String Comment;
	public int ID;
	public int Score;
	/**
	 * Default that holds until index 20 is set. getProperty calls name() on it, so it must not be
	 * null when read.
	 */
	public RatingStatus Status = RatingStatus.Incoming;
	public String StatusString;
	/**
	 * Defaults to the creation time, so index 22 has a value even if the service never supplies
	 * one.
	 */
	public Date Date = new Date(new java.util.Date());
	/**
	 * Collects the value in result and returns it once; any index outside 0 to 22 returns null.
	 * UserType has no default, so it must be set before index 12 is read, because name() is called
	 * on it.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;

		switch (index) {
		case 0:
			result = BidID;
			break;
		case 1:
			result = LotID;
			break;
		case 2:
			result = Member;
			break;
		case 3:
			result = MemberAlias;
			break;
		case 4:
			result = MemberAliasFull;
			break;
		case 5:
			result = MemberBoughtItemsQuantity;
			break;
		case 6:
			result = MemberID;
			break;
		case 7:
			// The float goes out as text, matching the STRING_CLASS declared for index 7; 4.5f
			// becomes "4.5".
			result = Float.toString(MemberPositiveRate);
			break;
		case 8:
			result = MemberRate;
			break;
		case 9:
			result = MemberRateImage;
			break;
		case 10:
			result = MemberSoldItemsQuantity;
			break;
		case 11:
			result = UserID;
			break;
		case 12:
			result = UserType.name();
			break;
		case 13:
			result = UserTypeString;
			break;
		case 14:
			result = AnswerComment;
			break;
		case 15:
			result = CanAnswer;
			break;
		case 16:
			result = CanEdit;
			break;
		case 17:
			result = Comment;
			break;
		case 18:
			result = ID;
			break;
		case 19:
			result = Score;
			break;
		case 20:
			result = Status.name();
			break;
		case 21:
			result = StatusString;
			break;
		case 22:
			// A null date yields a null property instead of an exception. Otherwise the date is
			// formatted as ISO 8601 date-time text, the same form setProperty parses back.
			if (Date != null) {
				result = IsoDate.dateToString(Date, IsoDate.DATE_TIME);
			}
			break;

		}

		return result;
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
	 * Unboxes Integer and Boolean values by cast and parses text for the rate, the enums and the
	 * date. Unknown indexes are ignored, and a null for a primitive field throws.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			BidID = (Integer) value;
			break;
		case 1:
			LotID = (Integer) value;
			break;
		case 2:
			// The value must already be a Member instance, as getPropertyInfo types index 2 with
			// Member.class; any other object throws ClassCastException.
			Member = (Member) value;
			break;
		case 3:
			MemberAlias = (String) value;
			break;
		case 4:
			MemberAliasFull = (String) value;
			break;
		case 5:
			MemberBoughtItemsQuantity = (Integer) value;
			break;
		case 6:
			MemberID = (Integer) value;
			break;
		case 7:
			MemberPositiveRate = Float.parseFloat(value.toString());
			break;
		case 8:
			MemberRate = (Integer) value;
			break;
		case 9:
			// Whatever value arrives, the field is set to null, so this property carries no data
			// in from the service.
			MemberRateImage = null;
			break;
		case 10:
			MemberSoldItemsQuantity = (Integer) value;
			break;
		case 11:
			UserID = (Integer) value;
			break;
		case 12:
			UserType = UserType.valueOf(value.toString());
			break;
		case 13:
			UserTypeString = (String) value;
			break;
		case 14:
			AnswerComment = (String) value;
			break;
		case 15:
			CanAnswer = (Boolean) value;
			break;
		case 16:
			CanEdit = (Boolean) value;
			break;
		case 17:
			Comment = (String) value;
			break;
		case 18:
			ID = (Integer) value;
			break;
		case 19:
			Score = (Integer) value;
			break;
		case 20:
			// The text must equal a RatingStatus constant name exactly, or valueOf throws
			// IllegalArgumentException.
			Status = RatingStatus.valueOf(value.toString());
			break;
		case 21:
			StatusString = (String) value;
			break;
		case 22:
			Date = new Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
			break;

		}
	}

	/**
	 * Maps each index to its wire name and type. Text-converted fields are declared STRING_CLASS
	 * and the image OBJECT_CLASS; an unknown index leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable propertiesSet, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BidID";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LotID";
			break;
		case 2:
			info.type = Member.class;
			info.name = "Member";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MemberAlias";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MemberAliasFull";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MemberBoughtItemsQuantity";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MemberID";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MemberPositiveRate";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MemberRate";
			break;
		case 9:
			info.type = PropertyInfo.OBJECT_CLASS;
			info.name = "MemberRateImage";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MemberSoldItemsQuantity";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserType";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserTypeString";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AnswerComment";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "CanAnswer";
			break;
		case 16:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "CanEdit";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Comment";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Score";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Status";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StatusString";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Date";
			break;
		}
	}
	/**
	 * Must equal the 23 cases, for indexes 0 to 22.
	 */
	private final static int PROPERTIES_COUNT = 23;
}
