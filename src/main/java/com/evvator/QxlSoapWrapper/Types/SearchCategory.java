/*
 * Maps a search category (its id, name, item count and level) to and from four indexed SOAP
 * properties, and supports Java serialization. Index 0 is idc, 1 is nomCatg, 2 is ItemsCount and 3
 * is Level in getPropertyInfo, getProperty and setProperty alike. A change to one switch must
 * therefore be repeated in the other two.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class SearchCategory implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = -1276411584634082664L;
  /**
   * Must match the four cases handled in each switch, since the serializer asks for indexes 0 to
   * 3.
   */
  private static final int PROPERTIES_COUNT = 4;
  
  public int idc; 
  public int ItemsCount; 
  public int Level;
  public String nomCatg;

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
  public void getPropertyInfo(final int index, final Hashtable ht, final PropertyInfo pi)
  {
    switch (index)
    {
    case 0:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "idc";
      break;
    }
    case 1:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "nomCatg";
      break;
    }
    case 2:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "ItemsCount";
      break;
    }
    case 3:
    {
      pi.type = PropertyInfo.INTEGER_CLASS;
      pi.name = "Level";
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

  @Override
  public Object getProperty(int index)
  {
    switch (index)
    {
    case 0:
    {
      return idc;
    }
    case 1:
    {
      return nomCatg;
    }
    case 2:
    {
      return ItemsCount;
    }
    case 3:
    {
      return Level;
    }
      default:
        return null;
    }
  }

  @Override
  public int getPropertyCount()
  {
    return SearchCategory.PROPERTIES_COUNT;
  }

  @Override
  public void setProperty(final int index, final Object obj)
  {
    switch (index)
    {
    case 0:
    {
      // Integer slots are unboxed directly, so a received value that is not an Integer, or is
      // null, throws here.
      idc = (Integer) obj;
      break;
    }
    case 1:
    {
      nomCatg = (String) obj;
      break;
    }
    case 2:
    {
      ItemsCount = (Integer) obj;
      break;
    }
    case 3:
    {
      Level = (Integer) obj;
      break;
    }
      default:
        break;
    }
    
  }

  /**
   * Returns the category name alone, or null if slot 1 was never set.
   */
  @Override
  public String toString()
  {
    return nomCatg;
  }

  
}
