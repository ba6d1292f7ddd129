/*
 * Maps one key/value pair onto two ksoap2 attributes, Key and Value, and has no child properties,
 * so the property-side methods report nothing. getAttribute writes the fields out by index and
 * setAttribute reads them back from attribute text. A local selection flag is kept alongside,
 * outside the SOAP mapping.
 */
package com.evvator.QxlSoapWrapper.Types;

import com.evvator.ksoap2.serialization.KvmSerializable;
import com.evvator.ksoap2.serialization.PropertyInfo;

import java.io.Serializable;
import java.util.Hashtable;

public class KeyValueItem implements KvmSerializable, Serializable{

	private static final long serialVersionUID = -1344145579825959735L;

	/**
	 * Matches the two cases, 0 and 1, handled by getAttribute and setAttribute.
	 */
	private static final int ATTRIBUTES_COUNT = 2;

	public int Key;
	public String Value;

	/**
	 * Not among the SOAP attributes; Java serialization still writes it because it is not
	 * transient.
	 */
	private boolean selected;

	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public int getAttributesCount() {
		return ATTRIBUTES_COUNT;
	}

	@Override
	public void getAttribute(int index, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "Key";
			info.setValue(Key);
			break;
		case 1:
			info.name = "Value";
			info.setValue(Value);
			break;
		default:
			break;
		}
	}

	@Override
	public void setAttribute(int index, Object value) {
		switch (index) {
		case 0:
			// Attribute values arrive as text, so a non-numeric key makes Integer.parseInt throw
			// NumberFormatException.
			Key = Integer.parseInt((String) value);
			break;
		case 1:
			Value = (String) value;
			break;
		default:
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	}

	/**
	 * Returns only the value text, so a list of items displays their values; this is null if Value
	 * was never set.
	 */
	public String toString() {
		return Value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
