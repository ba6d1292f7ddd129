/*
 * Parses an XML document of paired key and string elements into a map from each key element's text
 * to the text of the string element after it. parseStream sets up a SAX reader with
 * KeyStringHandler as both the content handler and the entity resolver, and the handler fills the
 * caller's map as elements close. Any failure during setup or parsing is logged, and an empty map
 * is returned instead of a partial one.
 */
package ch.ricardo.core.util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MinVersionParser {

    public static Map<String, String> parseStream(InputSource is) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handler matches local names, which only a namespace-aware parser fills in.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            KeyStringHandler myXMLHandler = new KeyStringHandler(result);
            reader.setContentHandler(myXMLHandler);
            reader.setEntityResolver(myXMLHandler);
            reader.parse(is);
        } catch (Exception e) {
            LOG.e(e);
            result = new HashMap<String, String>();
        }
        return result;
    }

    private static class KeyStringHandler extends DefaultHandler {
        private static final String STRING = "string";
        private static final String KEY = "key";

        final Map<String, String> result;
        /**
         * Holds the text of the last key element; it starts as "", so a string before any key is
         * stored under the empty key, and a repeated key overwrites the earlier value.
         */
        String currentTag;
        String elementValue;

        public KeyStringHandler(Map<String, String> result) {
            this.currentTag = "";
            this.result = result;
        }

        // External entities are never loaded
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            // The buffer is cleared at each opening tag, so the value read at a closing tag is the
            // text since the most recent opening tag.
            elementValue = "";
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            LOG.d("end", localName, elementValue);
            if (localName.equals(KEY)) {
                currentTag = elementValue;
            }
            if (localName.equals(STRING)) {
                result.put(currentTag, elementValue);
            }

        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Text may arrive in several callbacks, so each fragment is appended to elementValue.
            elementValue = elementValue + new String(ch, start, length);
        }
    }
}
