/*
 * Turns an XML property list read from a stream into plain Java values. parse and parseArray both
 * go through readRoot, which builds a DOM, checks that the root element is plist, and hands its
 * first child element to readValue. readValue recurses through dict and array elements. Every
 * malformed input ends as a PlistParseException, whether the XML is bad, an element is unknown or
 * a number, date or base64 text is bad.
 */
package util;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import valsaro.parser.PlistParseException;

/**
 * Reads XML property lists, such as the cocos2d frame plists: dict as HashMap, array as ArrayList,
 * string as String, integer as Integer (Long when it does not fit), real as Double, true and
 * false as Boolean, date (ISO 8601, UTC) as java.util.Date, data (base64) as byte[].
 */
public final class ccPlistParser {

	private ccPlistParser() {
	}

	/**
	 * Only a dict at the top level is accepted; a top-level array or scalar throws, so use
	 * parseArray for array roots.
	 */
	public static HashMap parse(InputStream stream) throws IOException, PlistParseException {
		Object root = readRoot(stream);
		if (!(root instanceof HashMap))
			throw new PlistParseException("the plist holds no dict");
		return (HashMap) root;
	}

	public static ArrayList parseArray(InputStream stream) throws IOException, PlistParseException {
		Object root = readRoot(stream);
		if (!(root instanceof ArrayList))
			throw new PlistParseException("the plist holds no array");
		return (ArrayList) root;
	}

	private static Object readRoot(InputStream stream) throws IOException, PlistParseException {
		Element plist;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// The DOCTYPE names Apple's DTD on the web; it is read as empty instead of fetched.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			plist = builder.parse(stream).getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new PlistParseException(e.getMessage(), e);
		} catch (SAXException e) {
			throw new PlistParseException(e.getMessage(), e);
		}
		// Only the first element child of plist is read; any later siblings are ignored.
		if (!plist.getTagName().equals("plist"))
			throw new PlistParseException("no plist element");
		Element value = nextElement(plist.getFirstChild());
		if (value == null)
			throw new PlistParseException("empty plist");
		return readValue(value);
	}

	/**
	 * Skips text, whitespace and comment nodes between elements; returns null once the siblings
	 * run out.
	 */
	private static Element nextElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}

	private static Object readValue(Element element) throws PlistParseException {
		String tag = element.getTagName();
		// The raw text is kept for the error messages below, even for dict and array, whose text
		// is never otherwise used.
		String text = element.getTextContent();
		try {
			if (tag.equals("dict")) {
				HashMap map = new HashMap();
				Element key = nextElement(element.getFirstChild());
				// Reads elements in pairs, a key and then its value, so a key with nothing after
				// it throws. A repeated key keeps the later value, because HashMap.put replaces
				// the earlier one.
				while (key != null) {
					Element value = nextElement(key.getNextSibling());
					if (!key.getTagName().equals("key") || value == null)
						throw new PlistParseException("dict entry without key and value");
					map.put(key.getTextContent(), readValue(value));
					key = nextElement(value.getNextSibling());
				}
				return map;
			}
			if (tag.equals("array")) {
				ArrayList list = new ArrayList();
				for (Element item = nextElement(element.getFirstChild()); item != null; item = nextElement(item.getNextSibling()))
					list.add(readValue(item));
				return list;
			}
			if (tag.equals("string"))
				return text;
			if (tag.equals("integer")) {
				// For example, 42 becomes an Integer, while 3000000000 is above Integer.MAX_VALUE
				// and becomes a Long; text that is not a whole number throws
				// NumberFormatException.
				long value = Long.parseLong(text.trim());
				if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE)
					return Integer.valueOf((int) value);
				return Long.valueOf(value);
			}
			if (tag.equals("real"))
				return Double.valueOf(text.trim());
			if (tag.equals("true"))
				return Boolean.TRUE;
			if (tag.equals("false"))
				return Boolean.FALSE;
			if (tag.equals("date")) {
				// The pattern needs seconds followed by a literal Z, so text with a timezone
				// offset in place of Z fails with ParseException.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				return format.parse(text.trim());
			}
			if (tag.equals("data"))
				return Base64.decode(text, Base64.DEFAULT);
		} catch (NumberFormatException e) {
			throw new PlistParseException("bad " + tag + ": " + text, e);
		} catch (ParseException e) {
			throw new PlistParseException("bad " + tag + ": " + text, e);
		} catch (IllegalArgumentException e) {
			throw new PlistParseException("bad " + tag + ": " + text, e);
		}
		// Reached for any tag none of the branches match, including a nested plist or a stray key.
		throw new PlistParseException("unknown plist element " + tag);
	}
}
