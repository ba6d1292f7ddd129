// Test stand-in for the app's servers: writes the XML of their answers the way the app decodes it.
package stubserver;

import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

/**
 * Elements, attributes and text. Absent (null) fields are left out, never nil; no xsi:type. Dates go out as
 * {@code yyyy-MM-ddTHH:mm:ssZ} (UTC, no fraction), booleans as true/false, collections as space-joined names.
 */
final class Xml {
	private final StringBuilder out = new StringBuilder();

	/** {@code <name>value</name>}, nothing when value is null. */
	Xml el(String name, Object value) {
		if (value != null)
			out.append('<').append(name).append('>').append(format(value)).append("</").append(name).append('>');
		return this;
	}

	/** {@code <name a="v" ...>}: attributes as name/value pairs. */
	Xml open(String name, Object... attributes) {
		attributes(name, attributes);
		out.append('>');
		return this;
	}

	Xml close(String name) {
		out.append("</").append(name).append('>');
		return this;
	}

	/** {@code <name a="v" .../>}, attributes in the order given (the raw result-type 2 reader needs its read order). */
	Xml tag(String name, Object... attributes) {
		attributes(name, attributes);
		out.append("/>");
		return this;
	}

	Xml text(Object value) {
		out.append(format(value));
		return this;
	}

	private void attributes(String name, Object[] attributes) {
		out.append('<').append(name);
		for (int i = 0; i < attributes.length; i += 2)
			out.append(' ').append(attributes[i]).append("=\"").append(format(attributes[i + 1])).append('"');
	}

	static String format(Object value) {
		String text = value instanceof Date date ? DateTimeFormatter.ISO_INSTANT.format(date.toInstant().truncatedTo(ChronoUnit.SECONDS))
				: value instanceof Collection<?> items ? items.stream().map(String::valueOf).collect(Collectors.joining(" "))
				: String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		return out.toString();
	}
}
