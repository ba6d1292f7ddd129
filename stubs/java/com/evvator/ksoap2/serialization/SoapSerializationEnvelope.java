// Stand-in for the SOAP client library's SoapSerializationEnvelope (com.evvator.ksoap2): writes a
// SoapObject request as the document/literal Body a .NET service reads, and reads the response
// Body into the classes mapped with addMapping.
//
// Writing: the method element carries the service namespace as its default namespace (dotNet),
// so every parameter and nested element is in that namespace without a prefix. Elements are
// named by PropertyInfo.name and carry no xsi:type; null values are left out. An object's
// attributes (getAttribute) come before its child elements (getPropertyInfo/getProperty). A
// vector or list gives one child per item, named by elementType.name, else "int" for Integer,
// the simple class name for an object and "string" for anything else. Text: enum name, EnumSet
// as space-separated names, Date as IsoDate DATE_TIME, byte[] as Base64, else toString().
//
// Reading: the Body element is matched by namespace and name against the mappings; an unmapped
// element becomes a SoapObject (child elements, or empty) or a SoapPrimitive (text). In a mapped
// object, XML attributes without a namespace go to setAttribute(i, text) for the i whose
// getAttribute name matches, and child elements go to setProperty(i, value) for the first i
// whose getPropertyInfo name equals the local name; a null name matches the child at that
// position. Children that match nothing are skipped. The declared type gives the value: String,
// Integer, Boolean ("true" or "1"), Float, a Vector of the children read by elementType (their
// names ignored), a new instance of a mapped class, or else a SoapObject or SoapPrimitive.
// xsi:nil="true" gives null.
package com.evvator.ksoap2.serialization;

import com.evvator.ksoap2.SoapEnvelope;
import com.evvator.ksoap2.SoapFault;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

import org.kobjects.base64.Base64;
import org.kobjects.isodate.IsoDate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** Writes the parameters in the method's namespace, as .NET services expect. */
	public boolean dotNet;
	/** The writer never sends types, so this changes nothing. */
	public boolean implicitTypes;
	/** Handed to every getPropertyInfo call while reading and writing. */
	public Hashtable properties = new Hashtable();

	private SoapObject request;
	private final Hashtable<String, Class> classByName = new Hashtable<String, Class>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/** Elements named namespace:name are read as new instances of clazz (a KvmSerializable). */
	public void addMapping(String namespace, String name, Class clazz) {
		classByName.put(qualifiedName(namespace, name), clazz);
	}

	/**
	 * Property 0 of the response's Body element, null when it has none or the Body is empty.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (bodyIn instanceof KvmSerializable) {
			final KvmSerializable body = (KvmSerializable) bodyIn;
			return body.getPropertyCount() == 0 ? null : body.getProperty(0);
		}
		return null;
	}

	private static String qualifiedName(String namespace, String name) {
		return "{" + (namespace == null ? "" : namespace) + "}" + name;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		final String namespace = request.namespace;
		writer.setPrefix(dotNet ? "" : "n0", namespace);
		writer.startTag(namespace, request.name);
		writeObject(writer, dotNet ? namespace : "", request);
		writer.endTag(namespace, request.name);
	}

	private void writeObject(XmlSerializer writer, String namespace, KvmSerializable object)
			throws IOException {
		for (int i = 0; i < object.getAttributesCount(); i++) {
			final PropertyInfo info = new PropertyInfo();
			object.getAttribute(i, info);
			if (info.getValue() != null)
				writer.attribute("", info.name, textOf(info.getValue()));
		}
		for (int i = 0; i < object.getPropertyCount(); i++) {
			final PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, properties, info);
			writeElement(writer, namespace, info.name, object.getProperty(i), info.elementType);
		}
	}

	private void writeElement(XmlSerializer writer, String namespace, String name, Object value,
			PropertyInfo elementType) throws IOException {
		if (value == null)
			return;
		writer.startTag(namespace, name);
		if (value instanceof KvmSerializable) {
			writeObject(writer, namespace, (KvmSerializable) value);
		} else if (value instanceof Collection && !(value instanceof EnumSet)) {
			for (final Object item : (Collection) value) {
				if (elementType != null && elementType.name != null)
					writeElement(writer, namespace, elementType.name, item, elementType.elementType);
				else
					writeElement(writer, namespace, itemName(item), item, null);
			}
		} else {
			writer.text(textOf(value));
		}
		writer.endTag(namespace, name);
	}

	private static String itemName(Object item) {
		if (item instanceof Integer)
			return "int";
		if (item instanceof KvmSerializable)
			return item.getClass().getSimpleName();
		return "string";
	}

	private static String textOf(Object value) {
		if (value instanceof Enum)
			return ((Enum) value).name();
		if (value instanceof EnumSet) {
			final StringBuilder names = new StringBuilder();
			for (final Object item : (EnumSet) value) {
				if (names.length() > 0)
					names.append(' ');
				names.append(((Enum) item).name());
			}
			return names.toString();
		}
		if (value instanceof Date)
			return IsoDate.dateToString((Date) value, IsoDate.DATE_TIME);
		if (value instanceof byte[])
			return Base64.encode((byte[]) value);
		return value.toString();
	}

	@Override
	protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		final Class mapped = classByName.get(qualifiedName(parser.getNamespace(), parser.getName()));
		return mapped == null ? readUnknown(parser) : readInstance(parser, mapped);
	}

	private Object read(XmlPullParser parser, PropertyInfo info)
			throws IOException, XmlPullParserException {
		if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
			skip(parser);
			return null;
		}
		final Object type = info == null ? PropertyInfo.OBJECT_CLASS : info.type;
		if (type == PropertyInfo.VECTOR_CLASS) {
			final Vector vector = new Vector();
			while (parser.nextTag() == XmlPullParser.START_TAG)
				vector.add(read(parser, info.elementType));
			return vector;
		}
		if (type == PropertyInfo.STRING_CLASS)
			return parser.nextText();
		if (type == PropertyInfo.INTEGER_CLASS)
			return Integer.valueOf(parser.nextText().trim());
		if (type == PropertyInfo.BOOLEAN_CLASS) {
			final String text = parser.nextText().trim();
			return Boolean.valueOf("true".equals(text) || "1".equals(text));
		}
		if (type == PropertyInfo.FLOAT_CLASS)
			return Float.valueOf(parser.nextText().trim());
		if (type instanceof Class && classByName.containsValue(type))
			return readInstance(parser, (Class) type);
		return readUnknown(parser);
	}

	private Object readInstance(XmlPullParser parser, Class type)
			throws IOException, XmlPullParserException {
		final KvmSerializable object;
		try {
			object = (KvmSerializable) type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot create " + type.getName() + " for " + parser.getName(), e);
		}

		for (int a = 0; a < parser.getAttributeCount(); a++) {
			if (parser.getAttributeNamespace(a).length() != 0)
				continue;
			final String name = parser.getAttributeName(a);
			for (int i = 0; i < object.getAttributesCount(); i++) {
				final PropertyInfo info = new PropertyInfo();
				object.getAttribute(i, info);
				if (name.equals(info.name)) {
					object.setAttribute(i, parser.getAttributeValue(a));
					break;
				}
			}
		}

		final PropertyInfo[] infos = new PropertyInfo[object.getPropertyCount()];
		for (int i = 0; i < infos.length; i++) {
			infos[i] = new PropertyInfo();
			object.getPropertyInfo(i, properties, infos[i]);
		}
		int position = 0;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			final int index = propertyIndex(infos, parser.getName(), position++);
			if (index < 0)
				skip(parser);
			else
				object.setProperty(index, read(parser, infos[index]));
		}
		return object;
	}

	private static int propertyIndex(PropertyInfo[] infos, String name, int position) {
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].name == null ? i == position : infos[i].name.equals(name))
				return i;
		}
		return -1;
	}

	/** A SoapObject for an element with children or none, a SoapPrimitive for one with text. */
	private Object readUnknown(XmlPullParser parser) throws IOException, XmlPullParserException {
		final SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		final String type = parser.getAttributeValue(XSI, "type");
		final StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.START_TAG) {
				hasChildren = true;
				final PropertyInfo child = new PropertyInfo();
				child.name = parser.getName();
				child.setValue(readUnknown(parser));
				object.addProperty(child);
			}
		}
		if (hasChildren || text.length() == 0)
			return object;
		return new SoapPrimitive(type == null ? "anyType" : type.substring(type.indexOf(':') + 1),
				text.toString());
	}
}
