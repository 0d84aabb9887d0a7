/*
 * Prints SAX warnings and errors to stderr with their URI, line and, when known, column. All of
 * them share one counter, so together they stop after MAX_MESSAGES messages. Each message is
 * translated through a resource bundle when possible and otherwise printed as received.
 */
package com.calbetra.update;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import com.calbetra.launch.Launcher;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX error handler that prints a limited number of parse messages to
 * stderr, resolving message keys through resource bundles.
 **/
	class MessageErrorHandler extends DefaultHandler 
	{

	/* Maximum number of messages displayed */
	private static int MAX_MESSAGES = 10;

	/**
	 * Counts messages from error, printFatal and warning together and is never reset.
	 */
	private int errorCount = 0;


	@Override
	public void error(SAXParseException e) throws SAXException {
		if (errorCount >= MAX_MESSAGES) {
			return;
		}
		System.err.println("ERROR: " + formatMessage(e.getMessage()));
		System.err.println("  URI="+e.getSystemId());
		System.err.println("  Line "+e.getLineNumber() + ((e.getColumnNumber() != -1) ? ", Offset " + e.getColumnNumber() : ""));
		errorCount++;
	}


	/**
	 * A separate public method with the same limit and output, not the SAX fatalError callback.
	 */
	public void printFatal(SAXParseException e) throws SAXException {
		if (errorCount >= MAX_MESSAGES) {
			return;
		}
		System.err.println("FATAL: " + formatMessage(e.getMessage()));
		System.err.println("  URI="+e.getSystemId());
		System.err.println("  Line "+e.getLineNumber() + ((e.getColumnNumber() != -1) ? ", Offset " + e.getColumnNumber() : ""));
		errorCount++;
	}


	/**
	 * Reads the first token as "package.path/key". For example, "a.b/badTag x 12" loads bundle
	 * "a/b/resources/Messages", looks up "badTag" and uses the arguments "x" and "12". A token
	 * without '/' uses the key as a whole and the bundle "resources/Messages".
	 */
	public String formatMessage(String msg) {
		 try {
			 StringTokenizer tokens = new StringTokenizer(msg);
			 String firstToken = tokens.nextToken();
			 String keyVal = firstToken.substring(firstToken.indexOf('/')+1, firstToken.length());
			 String bundleName = firstToken.substring(0, firstToken.indexOf('/')+1).replace('.','/');
			 ResourceBundle bundle = null;
			 // Tries the default locale first, then English. If neither bundle exists, the raw
			 // message is returned.
			 try{
				 bundle = ResourceBundle.getBundle(bundleName + "resources/Messages");
			 } catch (MissingResourceException mre) {
				 try{
					 bundle = ResourceBundle.getBundle(bundleName + "resources/Messages", Locale.ENGLISH);
				 } catch (MissingResourceException mre2) {
					 return msg;
				 }
			 }
			 if (bundle!= null) {
				 String patternStr = bundle.getString(keyVal);
				 Vector argsVector = new Vector();
				 // At most ten remaining tokens become pattern arguments; the rest are dropped.
				 while (tokens.hasMoreTokens () && (argsVector.size() < 10)) {
					 argsVector.addElement(tokens.nextToken());
				 }
				 String[] args = new String[argsVector.size()];
				 for (int i=0; i<args.length; i++) {
					 args[i] = (String)argsVector.elementAt(i);
				 }
				 return Launcher.formatMessage(patternStr, args);
			}
			else {
				return msg;
			}
		 } catch (Throwable t) {
		 	return msg;
		 }
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		if (errorCount >= MAX_MESSAGES) {
			return;
		}
		System.err.println("WARNING: " + formatMessage(e.getMessage()));
		System.err.println("  URI="+e.getSystemId());
		System.err.println("  Line "+e.getLineNumber() + ((e.getColumnNumber() != -1) ? ", Offset " + e.getColumnNumber() : ""));
		errorCount++;
	}
}
