/*
 * Prints SAX warnings, errors and fatal reports to standard error with their URI, line and, when
 * known, column. Each handler instance stops printing after a fixed number of reports. Each
 * message is first passed through formatMessage, which tries to turn it into localized text from a
 * resource bundle.
 */
package com.calbetra.update;

import com.calbetra.util.StringUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reports SAX parse problems to stderr, up to a maximum count.
 */
class UpdateErrorHandler extends DefaultHandler
{
  /**
   * The limit is shared by all instances, while errorCount is per instance; warnings, errors and
   * fatal reports all count, so the eleventh report and later ones are dropped silently.
   */
  private static int maxErrors = 10;
  private int errorCount = 0;

  /** Warning. */
  public void warning(SAXParseException ex)
  throws SAXException {
    if (errorCount>=maxErrors)
      return;
    System.err.println("WARNING: "+formatMessage(ex.getMessage()));
    System.err.println("  URI="+ex.getSystemId());
    // A column of -1 means the parser does not know it, so the Offset part is omitted.
    System.err.println("  Line "+ex.getLineNumber()+
                       (ex.getColumnNumber()!=-1?
                       ", Offset "+ex.getColumnNumber():
                        ""));
    errorCount++;
  }

  /** Error. */
  public void error(SAXParseException ex) 
    throws SAXException {
    if (errorCount>=maxErrors)
      return;
    System.err.println("ERROR: "+formatMessage(ex.getMessage()));
    System.err.println("  URI="+ex.getSystemId());
    System.err.println("  Line "+ex.getLineNumber()+
                       (ex.getColumnNumber()!=-1?
                       ", Offset "+ex.getColumnNumber():
                       ""));
    errorCount++;
  }
  
  /** Fatal error. */
  public void logFatalError(SAXParseException ex)
  throws SAXException {
    if (errorCount>=maxErrors)
      return;
	  System.err.println("FATAL: "+formatMessage(ex.getMessage()));
    System.err.println("  URI="+ex.getSystemId());
    System.err.println("  Line "+ex.getLineNumber()+
                       (ex.getColumnNumber()!=-1?
                       ", Offset "+ex.getColumnNumber():
                       ""));
    errorCount++;
  }

  /**
   * Expects the message to start with a key such as "com.x.y/err1". The text after the first '/'
   * is the bundle key. The part up to and including the '/', with dots turned into slashes,
   * prefixes resources/Messages, giving bundle com/x/y/resources/Messages and key err1. Up to 10
   * further tokens become format parameters. Any failure, such as a null or empty message or a
   * missing key, returns the message unchanged.
   */
  public String formatMessage(String message) {
    try {
      StringTokenizer st = new StringTokenizer(message);
      String key = st.nextToken();
      String bundle = key.substring(key.indexOf('/')+1,key.length());
      String package_ = key.substring(0,key.indexOf('/')+1).replace('.','/');
      ResourceBundle res=null;
      try {
        res = ResourceBundle.getBundle(package_+"resources/Messages");
      }
      catch (MissingResourceException mre) {
        try {
          // Retried with English when the default-locale lookup fails; if that also fails, the raw
          // message is returned.
          res = ResourceBundle.getBundle(package_+"resources/Messages",
                                         Locale.ENGLISH);
        }
        catch (MissingResourceException mre2) { return message; }
      }
      if (res!=null) {
        bundle = res.getString(bundle);
        Vector params = new Vector();
        while (st.hasMoreTokens() && params.size()<10)
          params.addElement(st.nextToken());
        String [] sparams = new String[params.size()];
        for (int i=0; i<sparams.length; i++)
          sparams[i] = (String) params.elementAt(i);
        return StringUtils.format(bundle,sparams);
      }
      return message;
    }
    catch (Throwable ball) {
    	return message;
    }
  }

}
