/*
 * Parses an XML string into a DOM Document with a default, non-namespace-aware factory; on any
 * failure it prints the stack trace and returns null, so callers must check for null.
 */
package com.dallanex.quickpay.helper;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XML解析，失败返回null
 */
public class XmlUtils {

	public static Document parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
