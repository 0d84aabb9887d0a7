/*
 * Prints parser warnings, errors and fatal errors to standard error with the document URI and
 * line, adding the column offset when the parser knows it. The three kinds share one counter, and
 * once ten reports are made every later one of any kind is dropped. Before printing, each message
 * goes through localizeMessage, which treats its first word as a package-qualified key, looks it
 * up in that package's "Messages" bundle and fills in up to ten following words as arguments,
 * returning the text unchanged when any of this fails.
 */
package com.calbetra.dom;

import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** Used for reporting errors found by the parser */
class SaxErrorHandler extends DefaultHandler {

  /**
   * Counts per handler instance, while the limit is a single static value.
   */
  private int errorCount = 0;
  private static int MAX_ERRORS = 10; // Number of problems reported before further ones are ignored

  @Override
  public void warning(SAXParseException except) throws SAXException {
    if (errorCount >= MAX_ERRORS)
      return;
    System.err.println("WARNING: " + localizeMessage(except.getMessage()));
    System.err.println("  URI=" + except.getSystemId());
    System.err.println("  Line " + except.getLineNumber() +
        (except.getColumnNumber() != -1 ? ", Offset " + except.getColumnNumber() : ""));
    errorCount++;
  }

  @Override
  public void error(SAXParseException except) throws SAXException {
    if (errorCount >= MAX_ERRORS)
      return;
    System.err.println("ERROR: " + localizeMessage(except.getMessage()));
    System.err.println("  URI=" + except.getSystemId());
    System.err.println("  Line " + except.getLineNumber() +
        (except.getColumnNumber() != -1 ? ", Offset " + except.getColumnNumber() : ""));
    errorCount++;
  }

  @Override
  public void fatalError(SAXParseException except) throws SAXException {
    // Only reports; unlike DefaultHandler's default, no exception is thrown here.
    reportFatal(except);
  }

  public void reportFatal(SAXParseException except) throws SAXException {
    if (errorCount >= MAX_ERRORS)
      return;
    System.err.println("FATAL: " + localizeMessage(except.getMessage()));
    System.err.println("  URI=" + except.getSystemId());
    System.err.println("  Line " + except.getLineNumber() +
        (except.getColumnNumber() != -1 ? ", Offset " + except.getColumnNumber() : ""));
    errorCount++;
  }

  public String localizeMessage(String what) {
    try {
      // Throws NullPointerException for a null message and NoSuchElementException for one without
      // tokens; the catch below turns both into returning the input.
      StringTokenizer st = new StringTokenizer(what);
      // The first token is the key
      String token = st.nextToken();
      // Everything up to the first '/' is the package referred to
      int slash = token.indexOf('/');
      // For a token "a.b/Key" the key is "Key" and the package path "a/b/"; with no slash, slash
      // is -1, the whole token is the key and the path is empty.
      String key = token.substring(slash + 1, token.length());
      String pkg = token.substring(0, slash + 1).replace('.', '/');
      ResourceBundle bundle = null;
      try {
        // Tries the default locale first, then English; if neither bundle exists the original
        // message is returned.
        bundle = ResourceBundle.getBundle(pkg + "resources" + '/' + "Messages");
      }
      catch (MissingResourceException ex) {
        try {
          bundle = ResourceBundle.getBundle(pkg + "resources" + '/' + "Messages", Locale.ENGLISH);
        }
        catch (MissingResourceException ex2) {
          return what;
        }
      }
      if (bundle != null) {
        // A key missing from the bundle throws MissingResourceException, which the outer catch
        // handles.
        String msg = bundle.getString(key);
        Vector parms = new Vector();
        // Only the first ten words after the key become format arguments; the rest are dropped.
        while (st.hasMoreTokens() && parms.size() < 10) {
          parms.addElement(st.nextToken());
        }
        String[] args = new String[parms.size()];
        for (int i = 0; i < args.length; i++) {
          args[i] = (String)parms.elementAt(i);
        }

        msg = StringUtils.format(msg, args);

        return msg;
      }
      else {
        return what;
      }
    }
    catch (Throwable t) {
      // Any failure is logged, and the caller still gets printable text.
      Log.logThrowable(t);
      return what; // If anything goes wrong, just return the original message.
    }
  }
}
