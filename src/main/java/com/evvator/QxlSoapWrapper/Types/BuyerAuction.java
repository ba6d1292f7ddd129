/*
 * Holds one auction record, with the seller's contact data and the user's own bid figures, and
 * maps it to and from SOAP through the ksoap2 KvmSerializable index protocol. Indices 0 to 33
 * address this class's own fields, and any higher index is shifted down by PROPERTIES_COUNT and
 * handed to BaseArticle, so the serializer walks the local fields first and the base fields after
 * them. setProperty turns wire values into typed fields: enums by name, flag sets from
 * space-separated names, Base64 image bytes, an ISO date and floats parsed from text. The
 * remaining methods expose these fields through the EndlessAuction getters, and toGeoAddress
 * builds a comma-joined seller address.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.EAuctionInfoFlags;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.EFolderType;
import com.evvator.QxlSoapWrapper.Enums.ENotificationFlags;
import com.evvator.QxlSoapWrapper.Enums.EPromotionFlags;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Enums.ETransactionFlags;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Hashtable;

import org.kobjects.base64.Base64;
import org.kobjects.isodate.IsoDate;

/**
 * Also implements java.io.Serializable, so instances can pass through Java serialization as well
 * as SOAP; every field is public and is written directly by setProperty.
 */
public class BuyerAuction extends BaseArticle implements KvmSerializable, Serializable, EndlessAuction {
	public EFolderType FolderType;
	/**
	 * Rebuilt as a fresh EnumSet from space-separated constant names each time index 1 is set.
	 */
	public EnumSet<EAuctionInfoFlags> InfoFlags;
	public int BidID;
	public int UserID;
	public int SellerID;
	public String SellerAlias;
	/**
	 * Holds the bytes decoded from the Base64 text the service sends, although the property is
	 * declared to the serializer as a string.
	 */
	public byte[] ImageBuffer;
	public int AuctionID;
	public String Title;
	public int BougthQuantity;
	public int TotalQuantity;
	/**
	 * Parsed from an ISO 8601 string in setProperty and wrapped in the client's own Date type.
	 */
	public Date BidDate;
	public int Bids;
	/**
	 * BuyNow, HighestBid and YourMaxBid travel as strings on the wire and are parsed with
	 * Float.parseFloat, so a value that is not numeric text throws NumberFormatException.
	 */
	public float BuyNow;
	public float HighestBid;
	public float YourMaxBid;
	public String SellerEmail;
	public String SellerFirstName;
	public String SellerLastName;
	public String SellerTel1;
	public String SellerTel2;
	public String SellerAdr1;
	public String SellerAdr2;
	public String SellerZIP;
	public String SellerCity;
	public String SellerCountry;
	public EnumSet<ETransactionFlags> TransactionFlags;
	public EnumSet<ENotificationFlags> NotificationFlags;
	public int NotificationThreshold;
	public ESyncStatus SyncStatus;
	public String UrlImage;
	/**
	 * Declared as an object property, but setProperty sets it to null whatever value arrives.
	 */
	public Object ImgList;
	/**
	 * Combined with HighestBid in getBidPrice when the auction is neither won nor matched to the
	 * buy-now price.
	 */
	public float AutoBid;
	
	private static final long serialVersionUID = 960342077276062520L;
	/**
	 * Number of local indices, 0 through 33; it must equal the number of cases in each switch,
	 * because it is also the offset that maps outer indices onto BaseArticle's, for example outer
	 * index 36 becomes base index 2.
	 */
	private static final int PROPERTIES_COUNT = 34;
	
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index) {
	        case 0:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "FolderType";
	            break;
	        case 1:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "InfoFlags";
	            break;
	        case 2:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "BidID";
	            break;
	        case 3:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "UserID";
	            break;
	        case 4:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "SellerID";
	            break;
	        case 5:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerAlias";
	            break;
	        case 6:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "ImageBuffer";
	            break;
	        case 7:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "AuctionID";
	            break;
	        case 8:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "Title";
	            break;
	        case 9:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "BougthQuantity";
	            break;
	        case 10:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "TotalQuantity";
	            break;
	        case 11:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "BidDate";
	            break;
	        case 12:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "Bids";
	            break;
	        case 13:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "BuyNow";
	            break;
	        case 14:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "HighestBid";
	            break;
	        case 15:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "YourMaxBid";
	            break;
	        case 16:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerEmail";
	            break;
	        case 17:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerFirstName";
	            break;
	        case 18:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerLastName";
	            break;
	        case 19:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerTel1";
	            break;
	        case 20:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerTel2";
	            break;
	        case 21:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerAdr1";
	            break;
	        case 22:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerAdr2";
	            break;
	        case 23:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerZIP";
	            break;
	        case 24:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerCity";
	            break;
	        case 25:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SellerCountry";
	            break;
	        case 26:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "TransactionFlags";
	            break;
	        case 27:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "NotificationFlags";
	            break;
	        case 28:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "NotificationThreshold";
	            break;
	        case 29:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "SyncStatus";
	            break;
	        case 30:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "UrlImage";
	            break;
	        case 31:
	        	info.type = PropertyInfo.OBJECT_CLASS;
	        	info.name = "ImgList";
	            break;
	        case 32:
	        	info.type = PropertyInfo.INTEGER_CLASS;
	        	info.name = "CurrentImageVersion";
	            break;
	        case 33:
	        	info.type = PropertyInfo.STRING_CLASS;
	        	info.name = "AutoBid";
	            break;
        	// Indices past the local block belong to BaseArticle, which sees them renumbered from
        	// zero.
        	default:
        		super.getPropertyInfo(index - PROPERTIES_COUNT, properties, info);
        		break;
        }
    }
    
    @Override
    public Object getProperty(int index) {
        switch(index) {
	        case 0:
	        	return FolderType;
	        case 1:
	        	return InfoFlags;
	        case 2:
	        	return BidID;
	        case 3:
	        	return UserID;
	        case 4:
	        	return SellerID;
	        case 5:
	        	return SellerAlias;
	        case 6:
	        	return ImageBuffer;
	        case 7:
	        	return AuctionID;
	        case 8:
	        	return Title;
	        case 9:
	        	return BougthQuantity;
	        case 10:
	        	return TotalQuantity;
	        case 11:
	        	return BidDate;
	        case 12:
	        	return Bids;
	        case 13:
	        	return BuyNow;
	        case 14:
	        	return HighestBid;
	        case 15:
	        	return YourMaxBid;
	        case 16:
	        	return SellerEmail;
	        case 17:
	        	return SellerFirstName;
	        case 18:
	        	return SellerLastName;
	        case 19:
	        	return SellerTel1;
	        case 20:
	        	return SellerTel2;
	        case 21:
	        	return SellerAdr1;
	        case 22:
	        	return SellerAdr2;
	        case 23:
	        	return SellerZIP;
	        case 24:
	        	return SellerCity;
	        case 25:
	        	return SellerCountry;
	        case 26:
	        	return TransactionFlags;
	        case 27:
	        	return NotificationFlags;
	        case 28:
	        	return NotificationThreshold;
	        case 29:
	        	return SyncStatus;
	        case 30:
	        	return UrlImage;
	        case 31:
	        	return ImgList;
	        case 32:
	        	return CurrentImagesVersion;
	        case 33:
	        	return AutoBid;
	        default:
	        	return super.getProperty(index - PROPERTIES_COUNT); 
        }
    }
    
    @Override
    public int getPropertyCount() {
    	// The total is the base count plus the local block, which keeps the shifted indices in the
    	// default branches inside the base class's range.
    	return super.getPropertyCount() + PROPERTIES_COUNT;
    }

    @Override
    public void setProperty(int index, Object value) {
        // Integer fields are filled in two ways: some cast the value straight to Integer, so the
        // SOAP layer must already deliver an Integer there or a ClassCastException follows, while
        // others parse value.toString() and accept any textual form.
        switch(index) {
	        case 0:
	        	// valueOf needs the exact constant name; an unknown name throws
	        	// IllegalArgumentException and a null value throws NullPointerException.
	        	FolderType =  EFolderType.valueOf(value.toString());
	        	break;
	        case 1:
	        	String Flags = value.toString();
	        	InfoFlags = EnumSet.noneOf(EAuctionInfoFlags.class);
	        	// Parsing stops at the first empty token, so an empty string gives an empty set;
	        	// for example "A B" yields {A, B}, while names after a doubled space are not read.
	        	for (String Flag : Flags.split(" ")) {
	        		if (Flag.isEmpty())
	        			break;
	        		InfoFlags.add(EAuctionInfoFlags.valueOf(Flag));
	        	}
	        	break;
	        case 2:
	        	BidID = (Integer)value;
	        	break;
	        case 3:
	        	UserID = (Integer)value;
	        	break;
	        case 4:
	        	SellerID = (Integer)value;
	        	break;
	        case 5:
	        	SellerAlias = (String)value;
	        	break;
	        case 6:
	        	// Decodes the Base64 text into raw bytes for ImageBuffer.
	        	ImageBuffer = Base64.decode(value.toString());
	        	break;
	        case 7:
	        	AuctionID = (Integer)value;
	        	break;
	        case 8:
	        	Title = (String)value;
	        	break;
	        case 9:
	        	BougthQuantity = Integer.parseInt(value.toString());
	        	break;
	        case 10:
	        	TotalQuantity = Integer.parseInt(value.toString());
	        	break;
	        case 11:
	        	// The ISO string is parsed by kobjects IsoDate and the resulting java.util.Date is
	        	// wrapped in the client's Date class.
	        	BidDate = new Date(IsoDate.stringToDate(value.toString(), 3));
	        	break;
	        case 12:
	        	Bids = (Integer)value;
	        	break;
	        case 13:
	        	BuyNow = Float.parseFloat(value.toString());
	        	break;
	        case 14:
	        	HighestBid = Float.parseFloat(value.toString());
	        	break;
	        case 15:
	        	YourMaxBid = Float.parseFloat(value.toString());
	        	break;
	        case 16:
	        	SellerEmail = (String)value;
	        	break;
	        case 17:
	        	SellerFirstName = (String)value;
	        	break;
	        case 18:
	        	SellerLastName = (String)value;
	        	break;
	        case 19:
	        	SellerTel1 = (String)value;
	        	break;
	        case 20:
	        	SellerTel2 = (String)value;
	        	break;
	        case 21:
	        	SellerAdr1 = (String)value;
	        	break;
	        case 22:
	        	SellerAdr2 = (String)value;
	        	break;
	        case 23:
	        	SellerZIP = (String)value;
	        	break;
	        case 24:
	        	SellerCity = (String)value;
	        	break;
	        case 25:
	        	SellerCountry = (String)value;
	        	break;
	        case 26:
	        	String Flags1 = value.toString();
	        	TransactionFlags = EnumSet.noneOf(ETransactionFlags.class);
	        	// Same space-separated parsing as InfoFlags, with the same stop at the first empty
	        	// token.
	        	for (String Flag : Flags1.split(" ")) {
	        		if (Flag.isEmpty())
	        			break;
	        		TransactionFlags.add(ETransactionFlags.valueOf(Flag));
	        	}
	        	break;
	        case 27:
	        	String Flags2 = value.toString();
	        	NotificationFlags = EnumSet.noneOf(ENotificationFlags.class);
	        	for (String Flag : Flags2.split(" ")) {
	        		if (Flag.isEmpty())
	        			break;
	        		NotificationFlags.add(ENotificationFlags.valueOf(Flag));
	        	}
	        	break;
	        case 28:
	        	NotificationThreshold = (Integer)value;
	        	break;
	        case 29:
	        	SyncStatus =  ESyncStatus.valueOf(value.toString());
	        	break;
	        case 30:
	        	UrlImage = (String)value;
	        	break;
	        case 31:
	        	// The incoming value is discarded here, so ImgList stays null after
	        	// deserialization.
	        	ImgList = null;
	        	break;
	        case 32:
	        	// A zero version leaves the inherited CurrentImagesVersion unchanged, so only a
	        	// nonzero value replaces it.
	        	int tmp = Integer.parseInt(value.toString());
	        	if (tmp != 0)
	        		CurrentImagesVersion = tmp;
	        	break;
	        case 33:
	        	AutoBid = Float.parseFloat(value.toString());
	        	break;
        default:
        	super.setProperty(index - PROPERTIES_COUNT, value);
        	break;
        	}
    }
    
    /**
     * Joins, in order, the street lines, ZIP and city; country and seller name are not included,
     * and the result is empty when none of these four parts is set.
     */
    public final String toGeoAddress() {
		StringBuilder address = new StringBuilder();
		// A null or empty part is skipped; each part that is kept is followed by ", ".
		if (SellerAdr1 != null && !"".equals(SellerAdr1)) {
			address.append(SellerAdr1);
			address.append(", ");
		}
		if (SellerAdr2 != null && !"".equals(SellerAdr2)) {
			address.append(SellerAdr2);
			address.append(", ");
		}
		if (SellerZIP != null && !"".equals(SellerZIP)) {
			address.append(SellerZIP);
			address.append(", ");
		}
		if (SellerCity != null && !"".equals(SellerCity)) {
			address.append(SellerCity);
			address.append(", ");
		}
		// Any kept part adds at least one character plus ", ", so a length under 3 means nothing
		// was appended.
		if (address.length() < 3)
			return "";
		else
			address.delete(address.length() - 2, address.length());
		return address.toString();
	}
    
	@Override
	public int getQuantity() {
		// Reports the bought quantity, not TotalQuantity.
		return this.BougthQuantity;
	}
	
	@Override
	public int getAuctionNr() {
		return this.AuctionID;
	}
	
	@Override
	public int getBidQty() {
		return this.Bids;
	}
	
	@Override
	public float getBuyNowPrice() {
		return this.BuyNow;
	}
	
	@Override
	public Date getEndDate() {
		// EndDate, like Channel and Visits below, is not declared in this class and is read from
		// the inherited state.
		return this.EndDate;
	}
	
	@Override
	public int getImagesCount() {
		return this.ImagesCount;
	}
	
	@Override
	public float getStartPrice() {
		// The highest bid is what this class reports as the start price.
		return this.HighestBid;
	}
	
	@Override
	public float getBidPrice() {
		// A won auction reports the user's maximum bid; otherwise a YourMaxBid equal to BuyNow
		// gives 0, and any other case takes the larger of AutoBid and HighestBid, for example
		// AutoBid 12.5 and HighestBid 10 give 12.5.
		return this.FolderType == EFolderType.BuyingWon ? this.YourMaxBid : //If won auction
			this.BuyNow == this.YourMaxBid ? 0 : Math.max(this.AutoBid, this.HighestBid); //If bought for Buy Now
	}
	
	@Override
	public String getTitle() {
		return this.Title;
	}
	
	// Odd auction numbers mark classified ads
	@Override
	public boolean isClassified() {
		// Java's % keeps the sign, so a negative odd AuctionID gives -1 and is reported as not
		// classified.
		return this.AuctionID % 2 == 1;
	}


	@Override
	public int getCurrentImagesVersion() {
		return 0;
	}
	
	@Override
	public EChannel getChannel() {
		return this.Channel;
	}
	
	@Override
	public EnumSet<EPromotionFlags> getPromotionFlags() {
		// Returns a new empty set on each call, so a caller may modify it without affecting other
		// results.
		return EnumSet.noneOf(EPromotionFlags.class);
	}
	
	@Override
	public EFolderType getFolderType() {
		return this.FolderType;
	}
	
	@Override
	public String getSubTitle() {
		// This type supplies no subtitle and always answers with an empty string.
		return "";
	}
	
	@Override
	public String getVisitsAmount() {
		// Converts the inherited Visits count to its decimal text for display.
		return String.valueOf(this.Visits);
	}
	
	@Override
	public int getObservers() {
		// This type keeps no observer count and always reports zero.
		return 0;
	}

}
