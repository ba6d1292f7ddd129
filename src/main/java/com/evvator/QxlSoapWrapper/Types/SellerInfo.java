/*
 * Extends the member record with seller ratings and comments and lays both out as one flat SOAP
 * property list. Indexes 0 to 6 are this class's own fields. Any higher index is shifted down by
 * PROPERTIES_COUNT and passed to the MemberInfo version of the same method, so inherited
 * properties follow the seller ones. getPropertyCount adds the two counts, and all three switches
 * must keep the same index order.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;
import com.evvator.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SellerInfo extends MemberInfo implements KvmSerializable,Serializable {
	private static final long serialVersionUID = -8726634296618041474L;

	/**
	 * Offset used when delegating to the parent: index 9 becomes parent index 9 - 7 = 2.
	 */
	private final static int PROPERTIES_COUNT = 7;
	
	public RatingInfo RatingsCurrent;
	
	public RatingInfo Ratings6Month;
	
	public RatingInfo Ratings12Month;
	
	public RatingInfo RatingsAll;
	
	public int CommentsCount;
	
	public List<UserComment> Comments;
	
	public RatingInfo RatingsDifferentRater;

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo pi) {
        switch(index){
            case 0: 
    			pi.type = RatingInfo.class; 
    			pi.name = "RatingsCurrent";
    			break;
            case 1: 
    			pi.type = RatingInfo.class; 
    			pi.name = "Ratings6Month";
    			break;
            case 2: 
    			pi.type = RatingInfo.class; 
    			pi.name = "Ratings12Month";
    			break;
            case 3: 
    			pi.type = RatingInfo.class; 
    			pi.name = "RatingsAll";
    			break;
            case 4: 
    			pi.type = PropertyInfo.INTEGER_CLASS; 
    			pi.name = "CommentsCount";
    			break;
            case 5: 
    			// Comments is described as a vector whose elements have the UserComment type.
    			pi.type = PropertyInfo.VECTOR_CLASS; 
    			pi.name = "Comments";
    			pi.elementType = new PropertyInfo();
    			pi.elementType.type= UserComment.class;
    			break;
            case 6: 
    			pi.type = RatingInfo.class; 
    			pi.name = "RatingsDifferentRater";
    			break;
			default:
				// Any index past 6 belongs to the parent; for example, index 7 maps to parent
				// index 0.
				super.getPropertyInfo(index-PROPERTIES_COUNT, properties, pi);
				break;
		}
	}
	
	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch(index){
			case 0: 
				value = this.RatingsCurrent; 
				break;
			case 1: 
				value = this.Ratings6Month; 
				break;
			case 2: 
				value = this.Ratings12Month; 
				break;
			case 3: 
				value = this.RatingsAll; 
				break;
			case 4: 
				value = this.CommentsCount; 
				break;
			case 5: 
				value = this.Comments; 
				break;
			case 6: 
				value = this.RatingsDifferentRater; 
				break;
			default:
				value = super.getProperty(index-PROPERTIES_COUNT);
				break;
		}
		return value;
	}

	@Override
	public int getPropertyCount() {
		// If the parent reports 5 properties, indexes 0 to 11 are valid: 0 to 6 here and 7 to 11
		// in the parent.
		return super.getPropertyCount()+PROPERTIES_COUNT;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
			case 0: 
				this.RatingsCurrent = (RatingInfo)value; 
				break;
			case 1: 
				this.Ratings6Month = (RatingInfo)value;
				break;
			case 2: 
				this.Ratings12Month = (RatingInfo)value; 
				break;
			case 3: 
				this.RatingsAll = (RatingInfo)value; 
				break;
			case 4: 
				// Unboxing cast: a non-Integer throws ClassCastException and null throws
				// NullPointerException.
				this.CommentsCount = (Integer)value;
				break;
			case 5: 
				// The value must be a Vector, otherwise the cast throws ClassCastException. It is
				// converted by SoapObject.VectorToArrayList to fill the List field.
				this.Comments = SoapObject.VectorToArrayList((Vector<?>)value);
				break;
			case 6: 
				this.RatingsDifferentRater = (RatingInfo)value; 
				break;
			default:
				super.setProperty(index-PROPERTIES_COUNT, value);
				break;
		}
	}
}
