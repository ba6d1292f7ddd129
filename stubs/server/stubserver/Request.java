// Test stand-in for the app's servers: one SOAP 1.1 call as it came in, with its session.
package stubserver;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Request {
	private static final Pattern SESSION = Pattern.compile("ASP\\.NET_SessionId=([^;\\s]+)");

	/** A SOAP fault (HTTP 500); the app reads only the faultstring. */
	static final class Fault extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Fault(String code, String faultstring) {
			super(faultstring);
			this.code = code;
		}
	}

	final String operation;
	/** The body element {@code <Operation xmlns=NS>}, its children the parameters. */
	final Element call;
	private final String session;
	/** Set by login: the session id that goes out in {@code set-cookie}. */
	String newSession;

	Request(byte[] body, String cookie) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		Element soapBody = child(envelope, "Body");
		call = soapBody == null ? null : first(soapBody);
		if (call == null)
			throw new Fault("soap:Client", "No SOAP body");
		operation = call.getLocalName();
		Matcher matcher = SESSION.matcher(cookie == null ? "" : cookie);
		session = matcher.find() ? matcher.group(1) : null;
	}

	/** The fault for a service error key, e.g. {@code ServiceErrorKey.NotValidNickPwd}. */
	static Fault fault(String serviceErrorKey) {
		return new Fault("soap:Server", "ServiceErrorKey." + serviceErrorKey);
	}

	/** The text of parameter {@code name}, null when it is absent or nil. */
	String text(String name) {
		Element parameter = child(call, name);
		return parameter == null || "true".equals(parameter.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null
				: parameter.getTextContent();
	}

	int integer(String name) {
		return Integer.parseInt(text(name).trim());
	}

	/** Opens a session for the member; the reply sets its cookie. */
	void login(Seed.Member member) {
		newSession = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		Seed.sessions.put(newSession, member.id);
	}

	/** The member logged in on this call's session, or the fault that makes the app log in again and replay. */
	Seed.Member member() {
		Integer id = session == null ? null : Seed.sessions.get(session);
		if (id == null)
			throw fault("SessionNotInitialized");
		return Seed.member(id);
	}

	static Element child(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && localName.equals(node.getLocalName()))
				return (Element) node;
		return null;
	}

	/** The child elements of {@code parent} as local name to text, in document order. */
	static Map<String, String> fields(Element parent) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				fields.put(node.getLocalName(), node.getTextContent());
		return fields;
	}

	private static Element first(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}
}
