/*
 * Holds a saved search (keywords, category, location, price range, seller, vehicle filters and
 * flags) and moves it to and from 34 indexed SOAP properties. It also supports Java serialization
 * and sorting by name. getPropertyInfo gives each index its element name and type, getProperty
 * reads the field for sending, and setProperty stores a received value, so the three switches must
 * agree index by index. The index order differs from the field declaration order, so find a
 * field's slot in a switch rather than by its place in the list. Enums, prices and the modified
 * date are declared as strings and are parsed from text on the way in.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Enums.EType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class SearchOrder implements Serializable, KvmSerializable, Comparable<SearchOrder>
{
  private static final long serialVersionUID = -8841715635172042639L;
  /**
   * Equals the number of indexes, 0 to 33, handled in each switch. Raising it without adding
   * matching cases would make getProperty return null and leave the PropertyInfo untouched for the
   * new slots.
   */
  private static final int PROPERTIES_COUNT = 34;
    
  // Fields
  public String AllOfWords;
  public int CategoryID;        
  public EChannel Channel;
  public int CountryID;                    
  /**
   * Fields declared without public are package-private, yet they still reach the SOAP message
   * through the index switches below.
   */
  int CountyID;        
  public boolean EmailAlert;
  public String ExactPhrase;
  public String ExcludeWords;
  boolean IsNeedProlongation;
  public int LngID;
  public float MaxPrice;
  public float MinPrice;
  public Date ModifiedDate;
  public String Name;
  int NewAuctions;                
  public String OneOfWords;
  boolean OnlyWithPicture;
  public int OrderID;
  public ECategoryType ProductType;
  public String SellerAlias;
  public int StateID;
  public ESyncStatus Status;
  boolean TitleAndDescription;
  int TotalAuctions;
  public EType Type;
  public int UserID;        
  int VehicleConditionID;
  int VehicleFirstRegDate;
  int VehicleKilometrageID;
  int VehicleManufacturerID;
  public String VehicleModel;
  int VehicleTransmissionID;
  int VehicleTypeID;        
  int VehicleWarrantyID;
  

  
  @Override
  public void getAttribute(final int index, final PropertyInfo pi)
  {
  }

  @Override
  public int getAttributesCount()
  {
    return 0;
  }

  @Override
  public Object getProperty(final int index)
  {
    // The enum fields are returned as objects, while getPropertyInfo declares them as strings. The
    // date is returned as ISO date-time text.
    switch (index)
    {
    case 0:
    {
      return Status;
    }
    case 1:
    {
      return OrderID;
    }
    case 2:
    {
      return UserID;
    }
    case 3:
    {
      return Type;
    }
    case 4:
    {
      return ProductType;
    }
    case 5:
    {
      return Name;
    }
    case 6:
    {
      // A missing modified date goes out as null instead of being formatted.
      return ModifiedDate == null ? null : IsoDate.dateToString(ModifiedDate, IsoDate.DATE_TIME);
    }
    case 7:
    {
      return NewAuctions;
    }
    case 8:
    {
      return TotalAuctions;
    }
    case 9:
    {
      return Channel;
    }
    case 10:
    {
      return AllOfWords;
    }
    case 11:
    {
      return OneOfWords;
    }
    case 12:
    {
      return ExactPhrase;
    }
    case 13:
    {
      return ExcludeWords;
    }
    case 14:
    {
      return CategoryID;
    }
    case 15:
    {
      return LngID;
    }
    case 16:
    {
      return CountryID;
    }
    case 17:
    {
      return CountyID;
    }
    case 18:
    {
      return StateID;
    }
    case 19:
    {
      return MinPrice;
    }
    case 20:
    {
      return MaxPrice;
    }
    case 21:
    {
      return SellerAlias;
    }
    case 22:
    {
      return VehicleManufacturerID;
    }
    case 23:
    {
      return VehicleModel;
    }
    case 24:
    {
      return VehicleTypeID;
    }
    case 25:
    {
      return VehicleConditionID;
    }
    case 26:
    {
      return VehicleFirstRegDate;
    }
    case 27:
    {
      return VehicleKilometrageID;
    }
    case 28:
    {
      return VehicleWarrantyID;
    }
    case 29:
    {
      return VehicleTransmissionID;
    }
    case 30:
    {
      return EmailAlert;
    }
    case 31:
    {
      return OnlyWithPicture;
    }
    case 32:
    {
      return TitleAndDescription;
    }
    case 33:
    {
      return IsNeedProlongation;
    }
    // Indexes outside 0 to 33 yield null.
    default:
      return null;
    }
  }

  @Override
  public int getPropertyCount()
  {
    return SearchOrder.PROPERTIES_COUNT;
  }

  /**
   * Slots 30 to 33 are the only ones declared as booleans. Numeric ids use INTEGER_CLASS, and
   * every other slot, prices included, is declared as a string.
   */
  @Override
  public void getPropertyInfo(final int index, final Hashtable ht, final PropertyInfo pi)
  {
    switch (index)
    {
    case 0:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "Status";
      break;
    }
    case 1:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "OrderID";
      break;
    }
    case 2:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "UserID";
      break;
    }
    case 3:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "Type";
      break;
    }
    case 4:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "ProductType";
      break;
    }
    case 5:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "Name";
      break;
    }
    case 6:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "ModifiedDate";
      break;
    }
    case 7:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "NewAuctions";
      break;
    }
    case 8:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "TotalAuctions";
      break;
    }
    case 9:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "Channel";
      break;
    }
    case 10:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "AllOfWords";
      break;
    }
    case 11:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "OneOfWords";
      break;
    }
    case 12:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "ExactPhrase";
      break;
    }
    case 13:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "ExcludeWords";
      break;
    }
    case 14:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "CategoryID";
      break;
    }
    case 15:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "LngID";
      break;
    }
    case 16:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "CountryID";
      break;
    }
    case 17:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "CountyID";
      break;
    }
    case 18:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "StateID";
      break;
    }
    case 19:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "MinPrice";
      break;
    }
    case 20:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "MaxPrice";
      break;
    }
    case 21:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "SellerAlias";
      break;
    }
    case 22:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleManufacturerID";
      break;
    }
    case 23:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "VehicleModel";
      break;
    }
    case 24:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleTypeID";
      break;
    }
    case 25:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleConditionID";
      break;
    }
    case 26:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleFirstRegDate";
      break;
    }
    case 27:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleKilometrageID";
      break;
    }
    case 28:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleWarrantyID";
      break;
    }
    case 29:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "VehicleTransmissionID";
      break;
    }
    case 30:
    {
      pi.type = PropertyInfo.BOOLEAN_CLASS;
      pi.name = "EmailAlert";
      break;
    }
    case 31:
    {
      pi.type = PropertyInfo.BOOLEAN_CLASS;
      pi.name = "OnlyWithPicture";
      break;
    }
    case 32:
    {
      pi.type = PropertyInfo.BOOLEAN_CLASS;
      pi.name = "TitleAndDescription";
      break;
    }
    case 33:
    {
      pi.type = PropertyInfo.BOOLEAN_CLASS;
      pi.name = "IsNeedProlongation";
      break;
    }
    default:
      break;
    }
  }

  @Override
  public void setAttribute(final int index, final Object obj)
  {
    
  }

  /**
   * Values are converted per slot: integers and booleans are unboxed directly, strings are cast,
   * enums and prices are parsed from the value's text, and the date is read as ISO date-time. A
   * null value throws in every slot that unboxes or calls toString; string slots accept null.
   */
  @Override
  public void setProperty(int index, Object value)
  {
    switch (index)
    {
    case 0:
    {
      // valueOf needs the exact name of an ESyncStatus constant, and other text throws
      // IllegalArgumentException. Slots 3, 4 and 9 follow the same rule for EType, ECategoryType
      // and EChannel.
      Status = com.evvator.QxlSoapWrapper.Enums.ESyncStatus.valueOf(value.toString());
      break;
    }
    case 1:
    {
      // Integer slots are unboxed straight from the received object, so a string or a different
      // numeric type such as Long throws ClassCastException.
      OrderID = (Integer)value;
      break;
    }
    case 2:
    {
      UserID = (Integer)value;
      break;
    }
    case 3:
    {
      Type = com.evvator.QxlSoapWrapper.Enums.EType.valueOf(value.toString());
      break;
    }
    case 4:
    {
      ProductType = com.evvator.QxlSoapWrapper.Enums.ECategoryType.valueOf(value.toString());
      break;
    }
    case 5:
    {
      Name = (String)value;
      break;
    }
    case 6:
    {
      // The text is parsed as ISO date-time and the result is wrapped in the project's Date type,
      // the reverse of getProperty slot 6.
      ModifiedDate = new Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
      break;
    }
    case 7:
    {
      NewAuctions = (Integer)value;
      break;
    }
    case 8:
    {
      TotalAuctions = (Integer)value;
      break;
    }
    case 9:
    {
      Channel = com.evvator.QxlSoapWrapper.Enums.EChannel.valueOf(value.toString());
      break;
    }
    case 10:
    {
      AllOfWords = (String)value;
      break;
    }
    case 11:
    {
      OneOfWords = (String)value;
      break;
    }
    case 12:
    {
      ExactPhrase = (String)value;
      break;
    }
    case 13:
    {
      ExcludeWords = (String)value;
      break;
    }
    case 14:
    {
      CategoryID = (Integer)value;
      break;
    }
    case 15:
    {
      LngID = (Integer)value;
      break;
    }
    case 16:
    {
      CountryID = (Integer)value;
      break;
    }
    case 17:
    {
      CountyID = (Integer)value;
      break;
    }
    case 18:
    {
      StateID = (Integer)value;
      break;
    }
    case 19:
    {
      // Prices arrive as text or number objects; for example "19.99" becomes 19.99f, and
      // non-numeric text throws NumberFormatException. MaxPrice at slot 20 is handled the same
      // way.
      MinPrice = Float.parseFloat(value.toString());
      break;
    }
    case 20:
    {
      MaxPrice = Float.parseFloat(value.toString());
      break;
    }
    case 21:
    {
      SellerAlias = (String)value;
      break;
    }
    case 22:
    {
      VehicleManufacturerID = (Integer)value;
      break;
    }
    case 23:
    {
      // VehicleModel is the only vehicle filter carried as text; slots 22 and 24 to 29 are unboxed
      // as integers.
      VehicleModel = (String)value;
      break;
    }
    case 24:
    {
      VehicleTypeID = (Integer)value;
      break;
    }
    case 25:
    {
      VehicleConditionID = (Integer)value;
      break;
    }
    case 26:
    {
      VehicleFirstRegDate = (Integer)value;
      break;
    }
    case 27:
    {
      VehicleKilometrageID = (Integer)value;
      break;
    }
    case 28:
    {
      VehicleWarrantyID = (Integer)value;
      break;
    }
    case 29:
    {
      VehicleTransmissionID = (Integer)value;
      break;
    }
    case 30:
    {
      // Each flag must arrive as a Boolean object; a string such as "true" would throw
      // ClassCastException here.
      EmailAlert = (Boolean)value;
      break;
    }
    case 31:
    {
      OnlyWithPicture = (Boolean)value;
      break;
    }
    case 32:
    {
      TitleAndDescription = (Boolean)value;
      break;
    }
    case 33:
    {
      IsNeedProlongation = (Boolean)value;
      break;
    }
    default:
      break;
    }	
  }
  
  /**
   * Plain accessors over the public UserID field, which getProperty and setProperty also read and
   * write as slot 2.
   */
  public void setUserID(int userID)
  {
    this.UserID = userID;
  }
  
  public int getUserID()
  {
    return this.UserID;
  }

  /**
   * Orders searches by name, ignoring case by lowercasing in the default locale. For example,
   * "apple" sorts before "Banana" because "apple" compares below "banana". Both objects need a
   * non-null Name, otherwise this throws NullPointerException.
   */
  @Override
  public int compareTo(SearchOrder arg0)
  {
    return this.Name.toLowerCase().compareTo(arg0.Name.toLowerCase());
  }
}
