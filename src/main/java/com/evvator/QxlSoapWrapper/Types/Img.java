/*
 * Sends an image's number, file name, length and content as attributes of its SOAP element rather
 * than as child elements. It reports no properties, and reports six attributes only when
 * ImageBuffer is set. Every setter is empty, so incoming values are not stored.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public final class Img implements KvmSerializable,Serializable {
	 private static final long serialVersionUID = 3331924735209693040L;
	 public int Number;
	 public String FileName;
	 public int BufferLength;
	 public String ImageBuffer;
	 /**
	  * Zero, so the element carries no child elements.
	  */
	 private static final int PROPERTIES_COUNT = 0;

	  public Img() {
	  }
	     
	  // all data is sent as attributes, and only when an image buffer is present
	  @Override
	  public int getAttributesCount() { return Img.this.ImageBuffer != null ? 6 : 0; }

	  @Override
	  public void getAttribute(int index, PropertyInfo info) {
	          // Index order is fixed: 0 to 3 carry the fields, while 4 and 5 always carry the
	          // literal text "true". Any other index leaves info untouched.
	          switch (index) {
	        case 0:
	                 info.setValue(this.Number);
	                 info.name = "Number";
	                 break;
	        case 1:
	                 info.setValue(this.FileName);
	                 info.name = "FileName";
	                 break;
	        case 2:
	                 info.setValue(this.BufferLength);
	                 info.name = "BufferLength";
	                 break;

	        case 3:
	                 info.setValue(this.ImageBuffer);
	                 info.name = "ImageBuffer";
	                 break;
	        case 4:
	        	info.setValue("true");
	            info.name = "BufferLengthSpecified";
	            break;
	        case 5:      
            	info.setValue("true");
                info.name = "NumberSpecified";
            	break;
            	default:
	          break;
	      }
	   }
	      
      @Override
      public void setAttribute(int index, Object value) { }

      @Override
      public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {  }

      @Override
      public Object getProperty(int index) {
              return null;
      }

      @Override
      public int getPropertyCount() {
          return PROPERTIES_COUNT;
      }

      @Override
      public void setProperty(int index, Object value) { }
      
  
 }
