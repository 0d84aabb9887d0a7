/*
 * Prints SAX parse warnings, errors and fatal errors to standard error with their URI, line and
 * column. Before printing, it tries to turn the message into a localized one from a resource
 * bundle. One counter is shared by all three kinds, so after ten reports of any mix, later ones
 * are silently dropped. fatalError goes through reportFatalError.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class SaxErrorHandler extends DefaultHandler {
	/**
	 * Cap on printed reports of all kinds, counted per handler instance.
	 */
	private static int MAX_ERRORS = 10;
	private int errorCount = 0;

	public void error(org.xml.sax.SAXParseException e)
			throws org.xml.sax.SAXException {
		if (errorCount >= MAX_ERRORS)
			return;
		System.err.println("ERROR: " + localizeMessage(e.getMessage()));
		System.err.println("  URI=" + e.getSystemId());
		// A column of -1 means the parser could not give one, so the offset part is left out.
		System.err.println("  Line " + e.getLineNumber()
				+ ((e.getColumnNumber() != -1) ? ", Offset "
						+ e.getColumnNumber() : ""));
		errorCount++;

	}

	public void reportFatalError(org.xml.sax.SAXParseException e)
			throws org.xml.sax.SAXException {
		if (errorCount >= MAX_ERRORS)
			return;
		System.err.println("FATAL: " + localizeMessage(e.getMessage()));
		System.err.println("  URI=" + e.getSystemId());
		System.err.println("  Line " + e.getLineNumber()
				+ ((e.getColumnNumber() != -1) ? ", Offset "
						+ e.getColumnNumber() : ""));
		errorCount++;
	}

	public void fatalError(SAXParseException e) throws SAXException {
		reportFatalError(e);
	}

	/**
	 * The first token is a key such as pkg.name/Key. The part up to and including the slash, with
	 * dots turned into slashes, prefixes resources/Messages, so pkg.name/Key loads
	 * pkg/name/resources/Messages and looks up Key. Without a slash, the whole token is the key
	 * and the bundle is resources/Messages. Up to ten of the following tokens become format
	 * parameters.
	 */
	public String localizeMessage(String message) {
		try {
			StringTokenizer st = new StringTokenizer(message);
			String key = st.nextToken();
			String resourceName = key.substring(key.indexOf('/') + 1, key
					.length());
			String resourceHome = key.substring(0, key.indexOf('/') + 1)
					.replace('.', '/');
			ResourceBundle bundle = null;
			String localizedMessage = null;
			try {
				bundle = ResourceBundle.getBundle(resourceHome
						+ "resources/Messages");
			} catch (MissingResourceException mre) {
				// If no bundle is found for the default locale, English is tried; failing that,
				// the raw message is returned.
				try {
					bundle = ResourceBundle.getBundle(resourceHome
							+ "resources/Messages", Locale.ENGLISH);
				} catch (MissingResourceException mre2) {
					return message;
				}
			}
			if (bundle != null) {
				localizedMessage = bundle.getString(resourceName);
				Vector v = new Vector();
				while (st.hasMoreTokens() && v.size() < 10)
					v.addElement(st.nextToken());
				String[] params = new String[v.size()];
				for (int i = 0; i < params.length; i++)
					params[i] = (String) v.elementAt(i);
				return MessageFormatter.format(localizedMessage, params);
			}
		} catch (Throwable t) {
			// Any failure, such as a null or empty message or a key missing from the bundle, is
			// logged and the raw message is returned.
			Log.logException(t);
			// fall back to the unlocalized message
		}
		return message;
	}

	public void warning(SAXParseException e) throws SAXException {
		if (errorCount >= MAX_ERRORS)
			return;
		System.err.println("WARNING: " + localizeMessage(e.getMessage()));
		System.err.println("  URI=" + e.getSystemId());
		System.err.println("  Line " + e.getLineNumber()
				+ ((e.getColumnNumber() != -1) ? ", Offset "
						+ e.getColumnNumber() : ""));
		errorCount++;

	}
}
