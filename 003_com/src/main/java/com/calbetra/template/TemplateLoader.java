/*
 * Loads a template XML resource through TemplateNodeFactory, keeps the resulting PackageRoot, and
 * delegates field, column and table lookups by id to it. getLabel builds a localized label from
 * the part of a dotted name after its first dot.
 */
package com.calbetra.template;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Class to manage template descriptors.
 */
public class TemplateLoader {
    private PackageRoot root;

    public TemplateLoader(String uri) throws IOException, SAXException {
        XmlDocumentIO io = new XmlDocumentIO(createFactory());
        // Class.getResource resolves a relative uri against this class's package. If the resource
        // is not found it returns null, and construction ends with a NullPointerException.
        Document document = io.parse(getClass().getResource(uri).toString(), true);
        Element rootElement = document.getDocumentElement();
        // The root element's user object is expected to be the PackageRoot that the factory
        // attaches.
        root = (PackageRoot) IFNodeFactory.getUserObject2(rootElement);
    }

    /**
     * Subclasses can override this to build the tree with another factory.
     */
    protected IFNodeFactory createFactory() {
        return new TemplateNodeFactory();
    }

    /** find field by id. */
    public Field findField(String id) {
        return root.findField(id);
    }

    /** find column by id. */
    public Column findColumn(String id) {
        return root.findColumn(id);
    }

    /** find table by id. */
    public Table findTable(String id) {
        return root.findTable(id);
    }

    protected static String getLabel(String name, String prefix) {
        // The dot must come after the first character, and the prefix must not be empty, or the
        // label is "".
        if (name.indexOf(".") > 0 && prefix.length() > 0) {
            String idd = name.substring(name.indexOf(".") + 1);
            if (idd.length() == 0) {
                return "";
            } else {
                boolean upcase = Character.isUpperCase(idd.charAt(0));
                // For name "addr.Street" and prefix "lbl", the key is "lbl.street", and the text
                // gets a trailing space.
                String result = CoreBundle.getText(prefix+"."+idd.toLowerCase())+" ";
                // Fewer than two characters means the bundle text was empty, so no label is given.
                if (result.length() < 2) return "";
                if (upcase) {
                    result = new StringBuffer().append(Character.toUpperCase(result.charAt(0))).append(result.substring(1)).toString();
                }
                return result;
            }
        }
        return "";
    }
}
