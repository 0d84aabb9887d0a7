/*
 * Reads previous-year preference values from an XML settings file in the user's local settings
 * folder. The file is parsed on the first readValue call and cached. Each key is then looked up as
 * the text of the element whose id attribute equals the key. A missing file gives null values, and
 * a parse or lookup failure is wrapped in PreferenceException.
 */
package com.calbetra.forms.preference;

import com.calbetra.preferences.PreferenceModel;
import com.calbetra.util.Platform;
import com.calbetra.util.UserDirs;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlPreferenceWorker extends AbstractPreferenceWorker {

  /**
   * Parsed settings file, kept after the first successful load; it stays null while the file is
   * absent.
   */
  private Document document;

  public XmlPreferenceWorker(PreferenceModel model, Object owner) {
    super(model, owner);

  }

  @Override
  protected Object readValue(String key) throws PreferenceException {

    String value = null;
    int year = getVersionYear();

    // A missing file leaves document null, so each later call tries to load it again and returns
    // null.
    if (document == null) {
      try {
        document = loadDocument();
      } catch (Exception ex) {
        throw new PreferenceException("Cannot create a preference document from year " + year, ex);
      }
    }

    if (document != null) {
      XPath xPath = XPathFactory.newInstance().newXPath();
      // the key is bound as a variable, never spliced into the expression
      xPath.setXPathVariableResolver(variableName -> key);
      try {
        // Takes the first element in document order whose id attribute equals the key, at any
        // depth.
        Node node = (Node) xPath.evaluate("//*[@id=$id]", document,
            XPathConstants.NODE);
        if (node != null) {
          value = node.getTextContent();
        }
      } catch (Exception ex) {
        throw new PreferenceException("Cannot create a preference document from year " + year, ex);
      }
    }

    return value;
  }

  protected String getFileName() {
    // Example: application name Forms and version 12 give Forms_11 followed by the platform's
    // settings suffix.
    String fileName =
        String.format("%s_%d%s", getAppName(), getVersionYear(), Platform.getSettingsFileSuffix());
    return fileName;
  }

  protected Document loadDocument()
      throws ParserConfigurationException, SAXException, IOException {
    Document doc = null;

    String fileName = getFileName();
    File baseDir = UserDirs.getUserDirectory("Local Settings");
    File subdirSettings = new File(baseDir, fileName);

    // An absent file is not an error; loadDocument then returns null.
    if (subdirSettings.exists()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Validation, namespace handling, DTD loading and external entity resolution are all
      // switched off, so the parser reads only the settings file's own content.
      factory.setValidating(false);
      factory.setNamespaceAware(false);
      factory.setFeature("http://xml.org/sax/features/namespaces", false);
      factory.setFeature("http://xml.org/sax/features/validation", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);

      DocumentBuilder builder = factory.newDocumentBuilder();
      doc = builder.parse(subdirSettings);
    }

    return doc;
  }
}
