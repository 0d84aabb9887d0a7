/*
 * Parses XML into DOM documents and writes them back out. Every parse path builds an InputSource
 * and ends in parseSource, which configures a JAXP builder and parses; when a node factory was
 * supplied, that factory then creates node objects for the document element. Writing goes through
 * write2, which casts to the Crimson document class. The toInputSource helpers turn files,
 * optionally encrypted, or raw streams into input sources that carry a system id.
 */
package com.calbetra.dom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.storage.DesCipherStreams;

public class XmlDocumentIO
{

     /**
      * May be null, in which case parsed documents get no node objects.
      */
     protected IFNodeFactory nodeFactory = null;

  public XmlDocumentIO(IFNodeFactory factory) {
    nodeFactory = factory;
  }

     public Document parse(InputStream in, boolean validating) throws IOException,SAXException {
         InputSource src = toInputSource(in);
         return parseSource( src, validating );
     }
     /**
      * Never validates; the two-argument form lets the caller choose.
      */
     public Document parseUri(String uri) throws IOException,SAXException {
         InputSource src = new InputSource(uri);
         return parseSource( src, false );
     }
     public Document parseUri(String uri, boolean validating) throws IOException,SAXException {
         InputSource src = new InputSource(uri);
         return parseSource( src, validating );
     }
     public Document parseSource( InputSource src, boolean validating ) throws IOException,SAXException {
         DocumentBuilder parser = null;

        try {
            // Create a JAXP "non-namespace-aware" factory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            // Set validation.  Default is false.
            factory.setValidating(validating);
            // Comments are dropped, and external general and parameter entities are switched off
            // where the parser supports those features; a parser that rejects them is still used.
            factory.setIgnoringComments(true);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            parser = factory.newDocumentBuilder();
            parser.setEntityResolver( new XmlEntityResolver() );
        } catch (ParserConfigurationException pce) {
            Log.trace(pce);
            // Configuration failures are rethrown as SAXException, so callers only handle the
            // declared IOException and SAXException.
            throw new SAXException(pce.getMessage());
        }

        parser.setErrorHandler(new SaxErrorHandler());
        Document doc = parser.parse( src );
        // Node objects are built only after the whole document has parsed, starting at the
        // document element.
        if ( nodeFactory != null )
           nodeFactory.createNodes( doc.getDocumentElement() );
        return doc;
     }

  private static void setFeatureIfSupported(DocumentBuilderFactory factory, String name, boolean value) {
    try {
      factory.setFeature(name, value);
    } catch (ParserConfigurationException pce) {
      Log.trace(pce);
    }
  }

  public static void write2(Document doc, Writer w, String enc) throws IOException {
    // If the doctype has a system id, strip the path from it before writing.
    DocumentType dt = doc.getDoctype();
    if (dt != null) {
      String sys = dt.getSystemId();
      if (sys != null) {
        // Only the part after the last slash is kept, so "dtd/model.dtd" becomes "model.dtd"; a
        // system id with no slash is left alone, and the public id is cleared only when the
        // doctype is reset here.
        int i = sys.lastIndexOf('/');
        if (i != -1) {
          sys = sys.substring(i + 1, sys.length());
          ((XmlDocument)doc).setDoctype(null, sys, null);
        }
      }
    }
    ((XmlDocument)doc).write(w, enc);
  }

  public static InputSource toInputSource(File f, boolean encrypted) throws FileNotFoundException {
    try {
      // The file URL becomes the system id, so relative references in the document resolve against
      // the file's location, while the bytes come from the stream set below.
      String url_str = PlatformUtils.toFileUrl(f).toExternalForm();
      InputSource src = new InputSource(url_str);

      java.io.InputStream in = new java.io.FileInputStream(f);
      if (encrypted) {
        // If the cipher wrapper can't be created, the stream is closed and the file is reopened
        // and read unencrypted.
        try {
          in = new DesCipherStreams().wrapInputStream(in);
        } catch (Exception ce) {
          Log.warn(ce.toString());
          try {
            in.close();
          } catch (IOException ioe) {
            Log.trace(ioe);
          }
          in = new java.io.FileInputStream(f);
        }
      }

      src.setByteStream(in);

      return src;
    } catch (MalformedURLException mue) {
      Log.error(mue);
    }
    return null;
  }

  public static InputSource toInputSource(String url_str) throws FileNotFoundException {
    File f = new File(url_str);
    return toInputSource(f, false);
  }

  /**
   * Creates an input source from an un-encrypted stream, using a local host
   * string as the URL.
   */
  public static InputSource toInputSource(InputStream in) {
    InputSource src = new InputSource(in);
    src.setSystemId("http://localhost");
    return src;
  }

}
