/*
 * Holds the general marketplace search request, such as paging, category, location and price
 * limits, and exposes it by index 0 to 16 through getPropertyInfo, getProperty and setProperty.
 * Index 16 nests a CBSearchParameters whose own properties carry the vehicle filters, so a full
 * request is this object with that one attached. Apart from Text, ZipCode and the nested object,
 * every field is a primitive, so it always holds a value and is boxed when read.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

/*
 * Klasse liefert eine CBSearchParams Struktur.
 * Die Parameter bestimmen die Art des Marktplatz, die
 * gesucht werden soll.
 * 
 * (non-Javadoc)
 * @see com.evvator.ksoap2.serialization.KvmSerializable
 */
public class CBSearchParams implements Serializable,KvmSerializable {
	
	private static final long serialVersionUID = -1341282265642300023L;
	
	/**
	 * Primitive fields that are never set stay at 0 or 0.0, and getProperty then reports that zero
	 * rather than null.
	 */
	public int PartnerNr, CountryNr, LanguageNr;
	public String Text;
	public int PageNum,PageSize,CategoryNr,ArticleType,SortType,ListingType; 
	public String ZipCode;
	public int ZipRange;
	public float MinPrice, MaxPrice;
	public int Condition, SellerNr;
	/**
	 * When unset this stays null, and getProperty returns null for index 16.
	 */
	public CBSearchParameters CBSearchParameters;
	
	@Override
	public int getAttributesCount() {
		return 0;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
		
	}

	@Override
	public void setAttribute(int index, Object value) {

	}

	@Override
	public Object getProperty(int index) {
		// Primitive fields are autoboxed to Integer or Float on return, and indices outside 0 to
		// 16 return null.
		switch(index) {
		case 0:
			return PartnerNr;
		case 1:
			return CountryNr;
		case 2:
			return LanguageNr;
		case 3:
			return Text;
		case 4:
			return PageNum;
		case 5:
			return PageSize;
		case 6:
			return CategoryNr;
		case 7:
			return ArticleType;
		case 8:
			return SortType;
		case 9:
			return ListingType;
		case 10:
			return ZipCode;
		case 11:
			return ZipRange;
		case 12:
			return MinPrice;
		case 13:
			return MaxPrice;
		case 14:
			return Condition;
		case 15:
			return SellerNr;
		case 16:
			return CBSearchParameters;
		default:
			return null;
		}
	}
	/*
	 * Liefert 17 (Anzahl der nutzbaren Parameter)
	 * 
	 *@see com.evvator.ksoap2.serialization.KvmSerializable
	 */
	@Override
	public int getPropertyCount() {
		// Must stay one above the highest case in the switches, so adding a field means raising it
		// and adding a case to each switch.
		return 17;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Casts unbox into primitive fields, so a null value for indices 0 to 2, 4 to 9 or 11 to
		// 15 throws NullPointerException. A value of another boxed type, such as a Double for
		// MinPrice, throws ClassCastException, and unknown indices are ignored.
		switch(index) {
		case 0:
			PartnerNr = (Integer)value;
			break;
		case 1:
			CountryNr = (Integer)value;
			break;
		case 2:
			LanguageNr =  (Integer)value;
			break;
		case 3:
			Text = (String)value;
			break;
		case 4:
			PageNum =  (Integer)value;
			break;
			
		case 5:
			PageSize = (Integer)value;
			break;
		case 6:
			CategoryNr=  (Integer)value;
			break;
		case 7:
			ArticleType=  (Integer)value;			
			break;
		case 8:
			SortType=  (Integer)value;			
			break;			
		case 9:
			ListingType= (Integer)value;			
			break;			
		case 10:
			ZipCode=(String)value;
			break;
		case 11:
			ZipRange= (Integer)value;			
			break;
		case 12:
			MinPrice = (Float)value;
			break;
		case 13:
			MaxPrice = (Float)value;
			break;
		case 14:
			Condition = (Integer)value;
			break;
		case 15:
			SellerNr = (Integer)value;
			break;
		case 16:
			CBSearchParameters =(CBSearchParameters) value;
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		
		// Indices 12 and 13 use FLOAT_CLASS to match the float price fields. Index 16 gives
		// CBSearchParameters.class as its type instead of one of the basic classes.
		switch(index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PartnerNr";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CountryNr";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LanguageNr";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Text";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PageNum";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PageSize";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CategoryNr";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ArticleType";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SortType";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ListingType";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ZipCode";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZipRange";
			break;
		case 12:
			info.type = PropertyInfo.FLOAT_CLASS;
			info.name = "MinPrice";
			break;
		case 13:
			info.type = PropertyInfo.FLOAT_CLASS;
			info.name = "MaxPrice";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Condition";
			break;
		case 15:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SellerNr";
			break;
		case 16:
			info.type = CBSearchParameters.class;
			info.name = "CBSearchParameters";
			break;			
		}
	}
	
	@Override 
	public String toString() {
		// The nested parameters follow Condition with no separator and print as null when unset.
		return "searchParams: "+" PartnerNr= "+String.valueOf(PartnerNr)+" CountryNr="+ String.valueOf(CountryNr)+ " LanguageNr "+
		String.valueOf(LanguageNr)+" Text "+Text+" PageNum "+String.valueOf(PageNum)+" PageSize "+String.valueOf(PageSize)+
		" CategoryNr "+String.valueOf(CategoryNr) +" ArticleType "+String.valueOf(ArticleType)+" SortType "+
		String.valueOf(SortType)+" ListingType "+String.valueOf(ListingType)+" ZipCode "+ZipCode+" ZipRange "
		+String.valueOf(ZipRange)+" MinPrice "+String.valueOf(MinPrice)+" MaxPrice"+String.valueOf(MaxPrice)+
		" SellerNr "+String.valueOf(SellerNr)+" Condition "+String.valueOf(Condition)+CBSearchParameters;
	}
}
