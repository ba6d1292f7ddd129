/*
 * Pairs a search word with its result count, moves both through two indexed SOAP properties (0 is
 * ResultCount, 1 is Word) and Java serialization, and formats them as text.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class SearchWord implements KvmSerializable, Serializable
{
  private static final long serialVersionUID = 3915853769190614499L;
  /**
   * Must match the two cases in each switch.
   */
  private static final int PROPERTIES_COUNT = 2;
  
  public int ResultCount;
  public String Word;
  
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
      pi.name = "ResultCount";
      break;
    }
      case 1:
    {
      pi.type = PropertyInfo.STRING_CLASS;
      pi.name = "Word";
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
  public Object getProperty(final int index)
  {
    switch (index)
    {
      case 0:
    {
      return ResultCount;
    }
      case 1:
    {
      return Word;
    }
      default:
        return null;
    }
  }

  @Override
  public int getPropertyCount()
  {
    return SearchWord.PROPERTIES_COUNT;
  }

  @Override
  public void setProperty(final int index, final Object obj)
  {		
    switch (index)
    {
      case 0:
    {
      // The count must arrive as an Integer object; a null or any other type throws here.
      ResultCount = (Integer) obj;
      break;
    }
      case 1:
    {
      Word = (String) obj;
      break;
    }
      default:
        break;
    }
  }

  /**
   * Builds "word (count)"; for example Word "bike" with ResultCount 12 gives "bike (12)". A null
   * Word prints as "null".
   */
  @Override
  public String toString()
  {
    return "" + this.Word + " (" + this.ResultCount + ")";
  }

}
