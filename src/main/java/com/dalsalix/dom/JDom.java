package com.dalsalix.dom;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JDom {
	/**
	 * Parses the whole stream into a DOM and returns nothing. Any configuration or parse failure
	 * is only printed, so the caller gets no sign of it.
	 */
	public final static void parseXml(InputStream strm) {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep external entities out of the parsed document where the parser allows it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ex) {
			// parser does not support these features
		}
		try {
			DocumentBuilder db = factory.newDocumentBuilder();
			Document doc = db.parse(strm);
			Element root = doc.getDocumentElement();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
