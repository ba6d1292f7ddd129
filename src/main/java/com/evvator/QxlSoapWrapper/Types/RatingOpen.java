/*
 * Carries one open rating entry (bid, lot, member and user details, an end date and a price)
 * between SOAP messages and Java fields, and also supports Java serialization. The SOAP layer
 * addresses the 18 values by index. getPropertyCount gives the range, getPropertyInfo names and
 * types each slot, getProperty reads a slot for sending, and setProperty stores a received value.
 * All three switches must map the same index to the same field. Slots 0 to 16 follow the field
 * names alphabetically, and LotTitle sits at 17. The end date travels as ISO date-time text in
 * both directions.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.Client.Utils.Date;
import com.evvator.QxlSoapWrapper.Enums.UserType;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.isodate.IsoDate;

public class RatingOpen implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = -1631485602182856407L;
  /**
   * Must equal the number of cases in each of the three switches below, because the serializer
   * walks indexes from 0 up to this value minus one.
   */
  private static final int PROPERTIES_COUNT = 18;
  
  public int BidID;
  public Date EndDate;
  public int LotID;
  public String LotTitle;
  public Member Member;
  public String MemberAlias;
  public String MemberAliasFull;
  public int MemberBoughtItemsQuantity;
  public int MemberID;
  public float MemberPositiveRate;
  public int MemberRate;
  public Object MemberRateImage;
  public int MemberSoldItemsQuantity;
  public float Price;
  public short Qty;
  public int UserID;
  public UserType UserType;
  public String UserTypeString;

  /**
   * With an attribute count of zero, the serializer has no attribute indexes to pass to
   * getAttribute or setAttribute.
   */
  @Override
  public int getAttributesCount()
  {
    return 0;
  }

  @Override
  public void getAttribute(int index, PropertyInfo info)
  {
    
  }

  @Override
  public void setAttribute(int index, Object o)
  {
    
  }

  @Override
  public Object getProperty(int index)
  {
    switch (index)
    {
    case 0:
      return BidID;
    case 1:
      // A null date stays null; otherwise it becomes ISO date-time text, matching the string type
      // that getPropertyInfo declares for slot 1.
      return EndDate == null ? null : IsoDate.dateToString(EndDate, IsoDate.DATE_TIME);
    case 2:
      return LotID;
    case 3:
      return Member;
    case 4:
      return MemberAlias;
    case 5:
      return MemberAliasFull;
    case 6:
      return MemberBoughtItemsQuantity;
    case 7:
      return MemberID;
    case 8:
      return MemberPositiveRate;
    case 9:
      return MemberRate;
    case 10:
      return MemberRateImage;
    case 11:
      return MemberSoldItemsQuantity;
    case 12:
      return Price;
    case 13:
      return Qty;
    case 14:
      return UserID;
    case 15:
      return UserType;
    case 16:
      return UserTypeString;
    case 17:
      return LotTitle;
      // Indexes outside 0 to 17 yield null.
      default:
      return null;
    }
  }

  @Override
  public int getPropertyCount()
  {
    return RatingOpen.PROPERTIES_COUNT;
  }

  @Override
  public void setProperty(int index, Object value)
  {
    switch (index)
    {
    case 0:
    {
      // Integer slots are unboxed straight from the received object, so a null or a value of
      // another type throws here.
      BidID = (Integer)value;
      break;
    }
    case 1:
    {
      // The value's text is parsed as ISO date-time and the result is wrapped in the project's
      // Date type, the reverse of getProperty slot 1. A null value throws NullPointerException at
      // toString.
      EndDate = new Date(IsoDate.stringToDate(value.toString(), IsoDate.DATE_TIME));
      break;
    }
    case 2:
    {
      LotID = (Integer)value;
      break;
    }
    case 3:
    {
      Member = (com.evvator.QxlSoapWrapper.Types.Member)value;
      break;
    }
    case 4:
    {
      MemberAlias = (String)value;
      break;
    }
    case 5:
    {
      MemberAliasFull = (String)value;
      break;
    }
    case 6:
    {
      MemberBoughtItemsQuantity = (Integer)value;
      break;
    }
    case 7:
    {
      MemberID = (Integer)value;
      break;
    }
    case 8:
    {
      // Going through toString lets the float arrive either as text or as a number object; for
      // example "4.5" yields 4.5f. Non-numeric text throws NumberFormatException.
      MemberPositiveRate = Float.parseFloat(value.toString());
      break;
    }
    case 9:
    {
      MemberRate = (Integer)value;
      break;
    }
    case 10:
    {
      MemberRateImage = null;
      break;
    }
    case 11:
    {
      MemberSoldItemsQuantity = (Integer)value;
      break;
    }
    case 12:
    {
      Price = Float.parseFloat(value.toString());
      break;
    }
    case 13:
    {
      // Parsed as a short, so text outside -32768 to 32767, such as "40000", throws
      // NumberFormatException.
      Qty = Short.parseShort(value.toString());
      break;
    }
    case 14:
    {
      UserID = (Integer)value;
      break;
    }
    case 15:
    {
      // valueOf needs the exact name of a UserType constant; any other text throws
      // IllegalArgumentException.
      UserType = com.evvator.QxlSoapWrapper.Enums.UserType.valueOf(value.toString());
      break;
    }
    case 16:
    {
      UserTypeString = (String)value;
      break;
    }
    case 17:
    {
      LotTitle = (String)value;
      break;
    }
    default:
      break;
    }
  }

  /**
   * Floats, the enum and the date are declared as strings here, which is why setProperty parses
   * those slots from the value's text.
   */
  @Override
  public void getPropertyInfo(int index, Hashtable hash, PropertyInfo info)
  {
    switch (index)
    {
    case 0:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "BidID";
      break;
    }
    case 1:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "EndDate";
      break;
    }
    case 2:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "LotID";
      break;
    }
    case 3:
    {
      info.type = com.evvator.QxlSoapWrapper.Types.Member.class;
      info.name = "Member";
      break;
    }
    case 4:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "MemberAlias";
      break;
    }
    case 5:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "MemberAliasFull";
      break;
    }
    case 6:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "MemberBoughtItemsQuantity";
      break;
    }
    case 7:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "MemberID";
      break;
    }
    case 8:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "MemberPositiveRate";
      break;
    }
    case 9:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "MemberRate";
      break;
    }
    case 10:
    {
      info.type = PropertyInfo.OBJECT_CLASS;
      info.name = "MemberRateImage";
      break;
    }
    case 11:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "MemberSoldItemsQuantity";
      break;
    }
    case 12:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "Price";
      break;
    }
    case 13:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "Qty";
      break;
    }
    case 14:
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "UserID";
      break;
    }
    case 15:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "UserType";      
      break;
    }
    case 16:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "UserTypeString";      
      break;
    }
    case 17:
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "LotTitle";
      break;
    }
    default:
      break;
    }
  }
}
