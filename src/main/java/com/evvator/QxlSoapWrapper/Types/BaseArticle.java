/*
 * Holds one article and maps it to 28 numbered SOAP properties, indices 0–27. getPropertyInfo
 * gives each index its wire name and type, and setProperty turns incoming values into fields:
 * enums by constant name, dates from ISO strings, and flag sets from space-separated names.
 * getProperty returns the fields. The switch index order, not the order of the field declarations,
 * decides the wire layout; for example, Visits is index 5. Motor, Text and Img are declared by
 * class so the serializer can build those nested objects.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.EArticleStatus;
import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public class BaseArticle implements KvmSerializable, Serializable
{
	private static final long serialVersionUID = -296189709322251080L;
	/**
	 * Must match the indices 0–27 used in all three switches.
	 */
	private static final int PROPERTIES_COUNT = 28;

	/**
	 * Enum fields travel as strings holding the exact constant name.
	 */
	public EFolderType FolderType;
	public EChannel Channel;
	public ESyncStatus SyncStatus;
	public int LiveAuctionID;
	public int PreviousLiveAuctionID;
	public int StateID;
	public com.evvator.Client.Utils.Date SentDate;
	public ECategoryType CategoryType;
	public Motor Motor;
	public int PartnerID;
	public int UserID;
	public int CurrencyID;
	/**
	 * Each element is declared as a Text item through elementType in getPropertyInfo.
	 */
	public Vector<Text> TextList;
	public int ItemID;
	public int CategoryID;
	public int ImagesCount;
	public int ServerImagesCount;
	public Vector<Img> RemoteImages;
	public int OnlineImagesCount;
	public boolean IsImagesListChanged;
	/**
	 * Built from a space-separated list of names. getProperty returns the EnumSet itself, although
	 * getPropertyInfo declares a string.
	 */
	public EnumSet<EPromotionFlags> PromotionFlags;
	public EnumSet<EArticleStatus> ArticleStatus;
	public com.evvator.Client.Utils.Date StartDate;
	public com.evvator.Client.Utils.Date EndDate;
	public int Duration;
	public int Visits;
	public int CurrentImagesVersion;
	public int ShippingCost;

	/**
	 * Maps the index to its field; an unknown index is ignored. A null value throws
	 * NullPointerException in toString or on unboxing, and an Integer index given another type
	 * throws ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// valueOf needs the exact, case-sensitive constant name; any other text throws
				// IllegalArgumentException.
				FolderType = EFolderType.valueOf(value.toString());
				break;
			case 1:
				Channel = EChannel.valueOf(value.toString());
				break;
			case 2:
				SyncStatus = ESyncStatus.valueOf(value.toString());
				break;
			case 3:
				LiveAuctionID = (Integer) value;
				break;
			case 4:
				PreviousLiveAuctionID = (Integer) value;
				break;
			case 5:
				Visits = (Integer) value;
				break;
			case 6:
				StateID = (Integer) value;
				break;
			case 7:
				SentDate = new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
				break;
			case 8:
				CategoryType = ECategoryType.valueOf(value.toString());
				break;
			case 9:
				// The serializer can build a Motor here because getPropertyInfo declares
				// Motor.class for index 9.
				Motor = (Motor) value;
				break;
			case 10:
				PartnerID = (Integer) value;
				break;
			case 11:
				UserID = (Integer) value;
				break;
			case 12:
				CurrencyID = (Integer) value;
				break;
			case 13:
				// Unchecked cast: the element type is not checked when assigned, only when an
				// element is later used as Text.
				TextList = (Vector<Text>) value;
				break;
			case 14:
				ItemID = (Integer) value;
				break;
			case 15:
				CategoryID = (Integer) value;
				break;
			case 16:
				ImagesCount = (Integer) value;
				break;
			case 17:
				ServerImagesCount = (Integer) value;
				break;
			case 18:
				RemoteImages = (Vector<Img>) value;
				break;
			case 19:
				OnlineImagesCount = (Integer) value;
				break;
			case 20:
				IsImagesListChanged = (Boolean) value;
				break;
			case 21:
				// space-separated list of flag names
				String Flags = value.toString();
				// A new empty set on every call, so flags from an earlier value are dropped.
				PromotionFlags = EnumSet.noneOf(EPromotionFlags.class);
				// E.g. "A B" splits into "A" and "B"; an empty string gives a single empty token,
				// which leaves the set empty.
				for (String Flag : Flags.split(" "))
				{
					// An empty token ends the loop rather than skipping one item, so "A  B" with
					// two spaces adds only A.
					if (Flag.equals(""))
						break;
					PromotionFlags.add(EPromotionFlags.valueOf(Flag));
				}
				break;
			case 22:
				// space-separated list of status names
				String strArticleStatus = value.toString();
				// Rebuilt from scratch each time, with the same splitting and empty-token rule as
				// the promotion flags.
				ArticleStatus = EnumSet.noneOf(EArticleStatus.class);
				for (String Flag : strArticleStatus.split(" "))
				{
					if (Flag.equals(""))
						break;
					ArticleStatus.add(EArticleStatus.valueOf(Flag));
				}
				break;
			case 23:
				StartDate = new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
				break;
			case 24:
				EndDate = new com.evvator.Client.Utils.Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
				break;
			case 25:
				Duration = (Integer) value;
				break;
			case 26:
				CurrentImagesVersion = (Integer) value;
				break;
			case 27:
				ShippingCost = (Integer) value;
				break;
		}
	}

	@Override
	public int getPropertyCount()
	{
		return PROPERTIES_COUNT;
	}

	/**
	 * Unknown indices return null; int and boolean fields come back boxed.
	 */
	@Override
	public Object getProperty(int index)
	{
		Object retInfo = null;
		switch (index)
		{
			case 0:
				retInfo = FolderType;
				break;
			case 1:
				retInfo = Channel;
				break;
			case 2:
				retInfo = SyncStatus;
				break;
			case 3:
				retInfo = LiveAuctionID;
				break;
			case 4:
				retInfo = PreviousLiveAuctionID;
				break;
			case 5:
				retInfo = Visits;
				break;
			case 6:
				retInfo = StateID;
				break;
			case 7:
				retInfo = SentDate;
				break;
			case 8:
				retInfo = CategoryType;
				break;
			case 9:
				retInfo = Motor;
				break;
			case 10:
				retInfo = PartnerID;
				break;
			case 11:
				retInfo = UserID;
				break;
			case 12:
				retInfo = CurrencyID;
				break;
			case 13:
				retInfo = TextList;
				break;
			case 14:
				retInfo = ItemID;
				break;
			case 15:
				retInfo = CategoryID;
				break;
			case 16:
				retInfo = ImagesCount;
				break;
			case 17:
				retInfo = ServerImagesCount;
				break;
			case 18:
				retInfo = RemoteImages;
				break;
			case 19:
				retInfo = OnlineImagesCount;
				break;
			case 20:
				retInfo = IsImagesListChanged;
				break;
			case 21:
				retInfo = PromotionFlags;
				break;
			case 22:
				retInfo = ArticleStatus;
				break;
			case 23:
				retInfo = StartDate;
				break;
			case 24:
				retInfo = EndDate;
				break;
			case 25:
				retInfo = Duration;
				break;
			case 26:
				retInfo = CurrentImagesVersion;
				break;
			case 27:
				retInfo = ShippingCost;
				break;
		}
		return retInfo;
	}

	/**
	 * An index outside 0–27 leaves info unchanged. The two vector indices also set elementType, so
	 * the serializer knows how to build each item.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FolderType";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Channel";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SyncStatus";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "LiveAuctionID";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "PreviousLiveAuctionID";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Visits";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "StateID";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SentDate";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CategoryType";
				break;
			case 9:
				info.type = Motor.class;
				info.name = "Motor";
				break;
			case 10:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "PartnerID";
				break;
			case 11:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "UserID";
				break;
			case 12:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CurrencyID";
				break;
			case 13:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "TextList";
				// A new PropertyInfo is made on each call, so the element description is never
				// shared between calls.
				info.elementType = new PropertyInfo();
				info.elementType.type = Text.class;
				info.elementType.name = "Text";
				break;
			case 14:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ItemID";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CategoryID";
				break;
			case 16:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ImagesCount";
				break;
			case 17:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ServerImagesCount";
				break;
			case 18:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "RemoteImages";
				info.elementType = new PropertyInfo();
				info.elementType.type = Img.class;
				info.elementType.name = "Img";
				break;
			case 19:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "OnlineImagesCount";
				break;
			case 20:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsImagesListChanged";
				break;
			case 21:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PromotionFlags";
				break;
			case 22:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ArticleStatus";
				break;
			case 23:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "StartDate";
				break;
			case 24:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "EndDate";
				break;
			case 25:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Duration";
				break;
			case 26:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CurrentImagesVersion";
				break;
			case 27:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ShippingCost";
				break;
		}
	}

	@Override
	public int getAttributesCount()
	{
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo attributeInfo)
	{
	}

	@Override
	public void setAttribute(int index, Object arg1)
	{
	}
}
