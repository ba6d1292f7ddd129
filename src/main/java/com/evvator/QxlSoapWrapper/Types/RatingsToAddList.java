/*
 * Wraps a vector of Rating objects so that the SOAP layer writes each one as its own element named
 * Rating. The property count follows the vector's size.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.util.Hashtable;
import java.util.Vector;

public class RatingsToAddList implements KvmSerializable
{
  public Vector<Rating> ratings;
  
  @Override
  public int getAttributesCount()
  {
    return 0;
  }

  @Override
  public void getAttribute(int i, PropertyInfo pi)
  {
  }

  @Override
  public void setAttribute(int i, Object o)
  {
  }

  @Override
  public void getPropertyInfo(int i, Hashtable hastable, PropertyInfo pi)
  {
    pi.type = Rating.class;
    pi.name = "Rating";
  }

  @Override
  public Object getProperty(int index)
  {
    // ratings must be set before serialization; an index past the end throws
    // ArrayIndexOutOfBoundsException.
    return this.ratings.get(index);
  }

  @Override
  public int getPropertyCount()
  {
    return this.ratings.size();
  }

  @Override
  public void setProperty(int i, Object o)
  {
  }

}
