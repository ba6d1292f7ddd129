/*
 * Carries a list of Auction objects, a list of SearchCategory objects and an item count as three
 * SOAP properties, and supports Java serialization. getPropertyInfo declares both lists as vectors
 * and gives each its element type, so the serializer knows what each item is. setProperty turns
 * each received Vector into a List through SoapObject.VectorToArrayList.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SearchResult implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = -3188208378001817656L;
  private static final int PROPERTIES_COUNT = 3;
  
  public List<Auction> Auctions;
  public List<SearchCategory> Categories;
  public int ItemsCount;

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
    switch (index)
    {
    case 0:
      {
	// The list field itself is returned for serialization.
	return Auctions;
      }
    case 1:
      {
	return Categories;
      }
    case 2:
      {
	return ItemsCount;
      }
      default:
        return null;
    }
  }

  @Override
  public int getPropertyCount()
  {
    return SearchResult.PROPERTIES_COUNT;
  }

  @Override
  public void getPropertyInfo(final int index, final Hashtable ht, final PropertyInfo pi)
  {
    switch (index)
    {
    case 0:
      {
	pi.type = PropertyInfo.VECTOR_CLASS;
	pi.name = "Auctions";
	// The element descriptor is created here before its type is set, and the serializer reads it
	// to learn the class of each vector item.
	pi.elementType = new PropertyInfo();
	pi.elementType.type = Auction.class;
      }
    break;
    case 1:
      {
	pi.type = PropertyInfo.VECTOR_CLASS;
	pi.name = "Categories";
	pi.elementType = new PropertyInfo();
	pi.elementType.type = SearchCategory.class;
      }
    break;
    case 2:
      {
	pi.type = PropertyInfo.INTEGER_CLASS;
	pi.name = "ItemsCount";
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void setAttribute(final int index, final Object obj)
  {
  }

  @Override
  public void setProperty(int index, Object value)
  {
    switch(index)
    {
    case 0:
      // The received value must be a Vector; anything else throws ClassCastException.
      Auctions = SoapObject.VectorToArrayList((Vector)value);
      break;
    case 1:
      Categories = SoapObject.VectorToArrayList((Vector)value);
      break;
    case 2:
      ItemsCount = (Integer)value;
      break;
    default:
      break;
    }
    
  }
}
