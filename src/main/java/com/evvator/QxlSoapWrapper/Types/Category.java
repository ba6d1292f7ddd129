/*
 * Holds one category entry whose values arrive as attributes rather than properties:
 * getAttributesCount reports seven, while the property methods report zero and do nothing.
 * setAttribute parses each incoming string into its field, turning flag lists into EnumSets and
 * numbers into ints. getAttribute hands the same seven values back under the same names and
 * indices.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.QxlSoapWrapper.Enums.ECategoryType;
import com.evvator.QxlSoapWrapper.Enums.EChannel;
import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Hashtable;

/*
 * Klasse liefert eine Struktur mit dem Namen Category.
 * 
 * (non-Javadoc)
 * @see com.evvator.ksoap2.serialization.KvmSerializable
 */
public class Category implements KvmSerializable,Serializable {

	private static final long serialVersionUID = -3384094428007607665L;
	
	@SuppressWarnings("unused")
	private static final int PROPERTIES_COUNT = 0;

	public EnumSet<EChannel> Channels;
	public boolean HasChildren;
	public String SortMask;
	public int ID;
	public String Name;
	public int ParentID;
	
	@SuppressWarnings("unused")
	public int ItemsCount;
	public EnumSet<ECategoryType> Type;
	
	@Override
	public int getAttributesCount() {
		return 7;
		
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
		// Index order here must match setAttribute, and indices above 6 leave info untouched.
		switch (index) {
		case 0:
			info.name = "Channels";
			info.setValue(Channels);
			break;
		case 1:
			info.name = "HasChildren";
			info.setValue(HasChildren);
			break;
		case 2:
			info.name = "SortMask";
			info.setValue(SortMask);
			break;
		case 3:
			info.name = "ID";
			info.setValue(ID);
			break;
		case 4:
			info.name = "Name";
			info.setValue(Name);
			break;
		case 5:
			info.name = "ParentID";
			info.setValue(ParentID);
			break;			
		case 6:
			info.name = "Type";
			info.setValue(Type);
			break;			
		}

	}

	@Override
	public void setAttribute(int index, Object value) {
		// Values are expected as strings; for indices 1, 2, 3, 4 and 5 a non-String value throws
		// ClassCastException.
		switch (index) {
		case 0:
			Channels = EnumSet.noneOf(EChannel.class);
			// A flag list such as "X, Y" loses its commas to become "X Y" and splits on spaces
			// into X and Y, each looked up by exact enum constant name. An unknown name makes
			// valueOf throw IllegalArgumentException. An empty value splits into one empty token,
			// hits the break and leaves an empty set.
			String Channelline = value.toString();
			Channelline = Channelline.replace(",", "");
			String aString[] = Channelline.split(" ");
			for(String Flag : aString) {
				if(Flag.isEmpty())
					break;
				Channels.add(EChannel.valueOf(Flag));
			}
			break;
		case 1:
			// parseBoolean yields true only for "true" in any letter case; anything else,
			// including null, gives false.
			HasChildren = Boolean.parseBoolean((String) value);
			break;
		case 2:
			SortMask = (String)value;
			break;
		case 3:
			// A non-numeric string throws NumberFormatException and leaves ID unchanged.
			ID = Integer.parseInt((String) value);
			break;
		case 4:
			Name = (String)value;
			break;
		case 5:
			ParentID = Integer.parseInt((String) value);
			break;
		case 6:
			// Parsed the same way as Channels, and the set is replaced rather than merged, so
			// earlier flags are dropped.
			Type = EnumSet.noneOf(ECategoryType.class);
			String TypeLine = value.toString();
			TypeLine = TypeLine.replace(",","");
			String aString2[] =TypeLine.split(" ");
			for(String Flag : aString2) {
				if(Flag.isEmpty())
					break;
				Type.add(ECategoryType.valueOf(Flag));
			}
			break;
		}

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

	}

	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public String toString() {
		// Returns only the name, which is null until the Name attribute is set.
		return Name;
	}
}
