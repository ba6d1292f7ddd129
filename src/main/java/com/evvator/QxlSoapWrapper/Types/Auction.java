/*
 * An auction record that ksoap2 reads and writes through numbered properties. Indices 0 to 43 are
 * the fields declared here, and index 44 onward is shifted down by 44 and served by BaseArticle.
 * getPropertyInfo names each index and picks its wire type, getProperty reads the field, and
 * setProperty parses the incoming value back, so the three switches share one ordering. Prices and
 * flag sets cross the wire as text and are parsed on arrival. The EndlessAuction getters expose
 * the same data to display code, converting titles from HTML lazily and caching the result.
 */
package com.evvator.QxlSoapWrapper.Types;

import android.text.Html;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFlags;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Enums.ETransactionFlags;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

import org.kobjects.isodate.IsoDate;

public class Auction extends BaseArticle implements KvmSerializable,
		Serializable, EndlessAuction {

	/**
	 * Cache for getTitle, filled on first call from the first TextList entry and never cleared, so
	 * later changes to TextList are not reflected.
	 */
	private String decodedTitle = null;
	private String decodedSubTitle = null;

	/**
	 * Number of properties in this class
	 */
	private static final int PROPERTIES_COUNT = 44;

	private static final long serialVersionUID = -8042091662263642681L;

    /**
     * Filled by setProperty index 23 from a space-separated list of ETransactionFlags constant
     * names.
     */
    public EnumSet<ETransactionFlags> TransactionFlags;
    /**
     * Filled by setProperty index 7 from a space-separated list of EFlags constant names.
     */
    public EnumSet<EFlags> Flags;
    public int ThemeID;
    public int WarrantyID;
    public int DeliveryID;
    public int PaymentID;
    public int AvailabilityID;
    public int PaymentMethodsFlags;
    public int Bids;
    public int Observers;
    public int PlannedListID;
    public int PlannedID;
    public int BidID;
    public Date BidDate;
    public float BidPrice;
    public short BidQty;
    public int BuyerID;
    public String BuyerAlias;
    public String BuyerEmail;
    public String BuyerFirstName;
    public String BuyerLastName;
    public String BuyerTel1;
    public String BuyerTel2;
    public String BuyerAdr1;
    public String BuyerAdr2;
    public String BuyerZIP;
    public String BuyerCity;
    public String BuyerCountry;
    public String SellerTel1;
	public String Reference;
	public float StartPrice;
	public float ReservePrice;
	public float BuyNowPrice;
	public float PriceIncrement;
	public float DeliveryCost;
	public int ReactTimes;
	public boolean Reminder;
	public short ReminderMins;
	public boolean CantChangeDuration;
	public short Quantity;
	public short CurrentQuantity;
	public short BackupQuantity;
	public short SoldQuantity;

	/**
	 * Sent at index 40 under the name imageList, as a vector of Img elements.
	 */
	public Vector<Img> ImgList;

	/**
	 * Defaults used before any property is set: StateID and PaymentID start at -1, WarrantyID at
	 * 1, and DeliveryID, AvailabilityID and PaymentMethodsFlags at 0.
	 */
	public Auction() {
		StateID = -1;
		PaymentMethodsFlags = 0;
		AvailabilityID = 0;
		PaymentID = -1;
		DeliveryID =0;
		WarrantyID =1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Quantity";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentQuantity";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThemeID";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WarrantyID";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeliveryID";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PaymentID";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PaymentMethodsFlags";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Flags";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Reference";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StartPrice";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ReservePrice";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyNowPrice";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PriceIncrement";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeliveryCost";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AvailabilityID";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ReactTimes";
			break;
		case 16:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Reminder";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ReminderMins";
			break;
		case 18:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "CantChangeDuration";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Observers";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Bids";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PlannedListID";
			break;
		case 22:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PlannedID";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TransactionFlags";
			break;
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BidID";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BidDate";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BidPrice";
			break;
		case 27:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BidQty";
			break;
		case 28:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BuyerID";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerAlias";
			break;
		case 30:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerEmail";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerFirstName";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerLastName";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerTel1";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerTel2";
			break;
		case 35:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerAdr1";
			break;
		case 36:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerAdr2";
			break;
		case 37:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerZIP";
			break;
		case 38:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerCity";
			break;
		case 39:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BuyerCountry";
			break;
		case 40:
			// A vector property needs an element descriptor so each item is typed as Img and named
			// Img.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "imageList";
			info.elementType = new PropertyInfo();
			info.elementType.type = Img.class;
			info.elementType.name = "Img";
			break;
		case 41:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BackupQuantity";
			break;
		case 42:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SoldQuantity";
			break;
		case 43:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SellerTel1";
			break;
		default:
			// Example: index 46 becomes BaseArticle index 2.
			super.getPropertyInfo(index - PROPERTIES_COUNT, properties, info);
			break;
		}
	}



	@Override
	public Object getProperty(int index) {
		Object Result;
		switch (index) {
		case 0:
			Result = this.Quantity;
			break;
		case 1:
			Result = this.CurrentQuantity;
			break;
		case 2:
			Result = this.ThemeID;
			break;
		case 3:
			Result = this.WarrantyID;
			break;
		case 4:
			Result = this.DeliveryID;
			break;
		case 5:
			Result = this.PaymentID;
			break;
		case 6:
			Result = this.PaymentMethodsFlags;
			break;
		case 7:
			Result = this.Flags;
			break;
		case 8:
			Result = this.Reference;
			break;
		case 9:
			// Prices go out as their Float.toString text, matching the STRING_CLASS type declared
			// for indices 9 to 13; 3.5f is sent as "3.5".
			Result = Float.toString(this.StartPrice);
			break;
		case 10:
			Result = Float.toString(this.ReservePrice);
			break;
		case 11:
			Result = Float.toString(this.BuyNowPrice);
			break;
		case 12:
			Result = Float.toString(this.PriceIncrement);
			break;
		case 13:
			Result = Float.toString(this.DeliveryCost);
			break;
		case 14:
			Result = this.AvailabilityID;
			break;
		case 15:
			// ReactTimes is declared STRING_CLASS, so the int is turned into text here.
			Result = Integer.toString(this.ReactTimes);
			break;
		case 16:
			Result = this.Reminder;
			break;
		case 17:
			Result = this.ReminderMins;
			break;
		case 18:
			Result = this.CantChangeDuration;
			break;
		case 19:
			Result = this.Observers;
			break;
		case 20:
			Result = this.Bids;
			break;
		case 21:
			Result = this.PlannedListID;
			break;
		case 22:
			Result = this.PlannedID;
			break;
		case 23:
			Result = this.TransactionFlags;
			break;
		case 24:
			Result = this.BidID;
			break;
		case 25:
			Result = this.BidDate;
			break;
		case 26:
			Result = this.BidPrice;
			break;
		case 27:
			Result = this.BidQty;
			break;
		case 28:
			Result = this.BuyerID;
			break;
		case 29:
			Result = this.BuyerAlias;
			break;
		case 30:
			Result = this.BuyerEmail;
			break;
		case 31:
			Result = this.BuyerFirstName;
			break;
		case 32:
			Result = this.BuyerLastName;
			break;
		case 33:
			Result = this.BuyerTel1;
			break;
		case 34:
			Result = this.BuyerTel2;
			break;
		case 35:
			Result = this.BuyerAdr1;
			break;
		case 36:
			Result = this.BuyerAdr2;
			break;
		case 37:
			Result = this.BuyerZIP;
			break;
		case 38:
			Result = this.BuyerCity;
			break;
		case 39:
			Result = this.BuyerCountry;
			break;
		case 40:
			Result = this.ImgList;
			break;
		case 41:
			Result = this.BackupQuantity;
			break;
		case 42:
			Result = this.SoldQuantity;
			break;
		case 43:
			Result = this.SellerTel1;
			break;
		default:
			Result = super.getProperty(index - PROPERTIES_COUNT);
			break;
		}
		return Result;
	}

	@Override
	public int getPropertyCount() {
		// The total includes BaseArticle's properties, so indices 0 to 43 are served here and
		// every later index by the parent.
		return super.getPropertyCount() + PROPERTIES_COUNT;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parsing the text form accepts both a numeric object and a string; a value outside
			// -32768 to 32767 throws NumberFormatException.
			Quantity = Short.parseShort(value.toString());
			break;
		case 1:
			CurrentQuantity = Short.parseShort(value.toString());
			break;
		case 2:
			// A direct Integer cast needs the value to already be an Integer; a String here throws
			// ClassCastException.
			ThemeID = (Integer) value;
			break;
		case 3:
			WarrantyID = (Integer) value;
			break;
		case 4:
			DeliveryID = (Integer) value;
			break;
		case 5:
			PaymentID = (Integer) value;
			break;
		case 6:
			PaymentMethodsFlags = (Integer) value;
			break;
		case 7:
			String Flags = value.toString();
			// The set is rebuilt on each call, so earlier flags are dropped. Tokens are split on
			// single spaces and parsing stops at the first empty token: two names separated by one
			// space give two flags, and an empty string gives an empty set.
			this.Flags = EnumSet.noneOf(EFlags.class);
			for(String Flag: Flags.split(" ")) {
				if( Flag.equals(""))
					break;
				// An unknown name makes valueOf throw IllegalArgumentException.
				this.Flags.add(EFlags.valueOf(Flag));
			}
			break;
		case 8:
			Reference = (String) value;
			break;
		case 9:
			StartPrice = Float.parseFloat(value.toString());
			break;
		case 10:
			ReservePrice = Float.parseFloat(value.toString());
			break;
		case 11:
			BuyNowPrice = Float.parseFloat(value.toString());
			break;
		case 12:
			PriceIncrement = Float.parseFloat(value.toString());
			break;
		case 13:
			DeliveryCost = Float.parseFloat(value.toString());
			break;
		case 14:
			AvailabilityID = (Integer) value;
			break;
		case 15:
			ReactTimes = Integer.parseInt(value.toString());
			break;
		case 16:
			Reminder = (Boolean) value;
			break;
		case 17:
			ReminderMins = Short.parseShort(value.toString());
			break;
		case 18:
			CantChangeDuration = (Boolean) value;
			break;
		case 19:
			Observers = (Integer) value;
			break;
		case 20:
			Bids = (Integer) value;
			break;
		case 21:
			PlannedListID = (Integer) value;
			break;
		case 22:
			PlannedID = (Integer) value;
			break;
		case 23:
			// Reuses the String local declared under index 7, which is in scope for the whole
			// switch; declaring it again here would not compile.
			Flags = value.toString();
			TransactionFlags = EnumSet.noneOf(ETransactionFlags.class);
			for(String Flag: Flags.split(" ")) {
				if( Flag.equals(""))
					break;
				this.TransactionFlags.add(ETransactionFlags.valueOf(Flag));
			}			
			break;
		case 24:
			BidID = (Integer) value;
			break;
		case 25:
			// The text is parsed as an ISO 8601 date-time and wrapped in the client's Date type.
			BidDate = new Date(IsoDate.stringToDate(
					value.toString(), IsoDate.DATE_TIME));
			break;
		case 26:
			BidPrice = Float.parseFloat(value.toString());
			break;
		case 27:
			BidQty = Short.parseShort(value.toString());
			break;
		case 28:
			BuyerID = (Integer) value;
			break;
		case 29:
			BuyerAlias = (String) value;
			break;
		case 30:
			BuyerEmail = (String) value;
			break;
		case 31:
			BuyerFirstName = (String) value;
			break;
		case 32:
			BuyerLastName = (String) value;
			break;
		case 33:
			BuyerTel1 = (String) value;
			break;
		case 34:
			BuyerTel2 = (String) value;
			break;
		case 35:
			BuyerAdr1 = (String) value;
			break;
		case 36:
			BuyerAdr2 = (String) value;
			break;
		case 37:
			BuyerZIP = (String) value;
			break;
		case 38:
			BuyerCity = (String) value;
			break;
		case 39:
			BuyerCountry = (String) value;
			break;
		case 40:
			// Unchecked cast; the value must already be a Vector whose items are Img objects.
			ImgList = (Vector<Img>) value;
			break;
		case 41:
			BackupQuantity = Short.parseShort(value.toString());
			break;
		case 42:
			SoldQuantity = Short.parseShort(value.toString());
			break;
		case 43:
			SellerTel1 = (String) value;
			break;
		default:
			super.setProperty(index - PROPERTIES_COUNT, value);
			break;
		}
	}

	/**
	 * Builds a relative image path by nesting folders named after ever longer leading-digit
	 * prefixes of the auction number, then adding version, index and size suffixes. Example:
	 * AuctionNr 612345678, CountryNr 3, version 2, imageIndex 1 and size 1 give
	 * 3/6/612/61234/6123456/612345678_v2_Big.jpg. The arguments are unboxed, so a null throws
	 * NullPointerException.
	 */
	public static String GetImagePath(Integer AuctionNr, Integer imageIndex, Integer CurrentImagesVersion, Integer CountryNr, Integer size) {

		StringBuilder imageName = new StringBuilder();

		// Only numbers above 580000000 get the country segment in front; smaller ones start with
		// AuctionNr/100000000, which is 0 below 100000000.
		if (AuctionNr> 580000000 ) {
			imageName.append(Integer.toString(CountryNr));	 // Country
			imageName.append('/');	
		}
		imageName.append(Integer.toString(AuctionNr/100000000));
		imageName.append('/');
		imageName.append(Integer.toString(AuctionNr/1000000));
		imageName.append('/');
		imageName.append(Integer.toString(AuctionNr/10000));
		imageName.append('/');
		imageName.append(Integer.toString(AuctionNr/100));
		imageName.append('/');
		imageName.append(Integer.toString(AuctionNr));
		// Version 0 adds no suffix; version 2 adds _v2.
		if (CurrentImagesVersion != 0) {
			imageName.append("_v");
			imageName.append(CurrentImagesVersion);
		}
		// The first image carries no index suffix; image 3 adds _3.
		if( imageIndex != 1) {
			imageName.append("_");
			imageName.append(imageIndex);
		}
		// 1: big image, 2: normal image, anything else: small preview
		switch (size) {
		case 1:
			imageName.append("_Big.jpg");
			break;
		// The position of default between the cases does not affect matching; only sizes other
		// than 1 and 2 reach it.
		default:
			imageName.append("_prem.jpg");
			break;
		case 2:
			imageName.append(".jpg");
			break;
		}	
		return imageName.toString();
	}

	@Override
	public int getQuantity() {
		return Quantity;
	}

	@Override
	public int getAuctionNr() {
		return LiveAuctionID;
	}

	@Override
	public int getBidQty() {
		// Falls back to BidQty when the bid counter is zero: Bids 0 with BidQty 3 gives 3, while
		// Bids 5 gives 5.
		return Bids == 0 ? BidQty : Bids;
	}

	@Override
	public float getBuyNowPrice() {
		return BuyNowPrice;
	}

	@Override
	public Date getEndDate() {
		return EndDate;
	}

	@Override
	public int getImagesCount() {
		return ImagesCount;
	}

	@Override
	public float getStartPrice() {
		return StartPrice;
	}

	@Override
	public float getBidPrice() {
		return BidPrice;
	}

	@Override
	public String getTitle() {
		if (decodedTitle == null) {
			// The HTML is converted to plain text once and cached; TextList must hold at least one
			// entry or get(0) throws.
			decodedTitle =  Html.fromHtml(TextList.get(0).Title).toString();
		}
		return decodedTitle;
	}

	@Override
	public boolean isClassified() {
		// Odd auction numbers count as classified; a negative odd number gives remainder -1 and so
		// returns false.
		return LiveAuctionID % 2 == 1;
	}

	@Override
	public String toString() {
		// Uses the decoded title, so printing or listing the auction triggers the same lazy
		// conversion.
		return getTitle();
	}

	@Override
	public int getCurrentImagesVersion() {
		return CurrentImagesVersion;
	}

	@Override
	public EChannel getChannel() {
		return Channel;
	}

	@Override
	public EnumSet<EPromotionFlags> getPromotionFlags() {
		// Never returns null: a missing flag set becomes a new empty set, which is not stored
		// back.
		return PromotionFlags == null ? EnumSet.noneOf(EPromotionFlags.class) : PromotionFlags;
	}

	@Override
	public EFolderType getFolderType() {
		return FolderType;
	}

	@Override
	public String getSubTitle() {
		if (decodedSubTitle == null) {
			// Same lazy, cached conversion as getTitle, using the first entry's Subtitle.
			decodedSubTitle =  Html.fromHtml(TextList.get(0).Subtitle).toString();
		}
		return decodedSubTitle;
	}

	@Override
	public String getVisitsAmount() {
		return String.valueOf(Visits);
	}

	@Override
	public int getObservers() {
		return Observers;
	}

}
