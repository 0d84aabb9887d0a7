package com.calbetra.descriptor;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.resource.CoreMessages;

import java.io.IOException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A PackageLoader gives convenient, typed access to a descriptor package file.
 */
public class PackageLoader {
    private RootDescriptor root;

    public PackageLoader(String url) throws IOException, SAXException {
        IFNodeFactory factory = this.createFactory();
        XmlDocumentIO documentIO = new XmlDocumentIO(factory);
        // The url is resolved as a class resource; a path that cannot be found makes getResource
        // return null and throws NullPointerException.
        Document document = documentIO.parse(getClass().getResource(url).toString(), true);
        // The factory attached the RootDescriptor to the document element while parsing, and it is
        // read back from there.
        root = (RootDescriptor)IFNodeFactory.getUserObject2(document.getDocumentElement());
    }

    protected IFNodeFactory createFactory() {
        // Subclasses can override this to return a factory that maps extra tags to descriptor
        // types.
        return new DescriptorFactory();
    }

    public FieldDescriptor findField(String name) {
        return root.findField(name);
    }

    public ColumnDescriptor findColumn(String name) {
        return root.findColumn(name);
    }

    public TableDescriptor findTable(String name) {
        return root.findTable(name);
    }
    
    /**
     * Derives the field label from the field name and the package label: the
     * part of the field name after the first '.' is lower-cased and looked up
     * under the package label prefix, and a space is appended. The first letter
     * is upper-cased if the field name started with an upper-case letter.
     * Returns an empty string if no label can be derived.
     */
    protected static String makeLabel(String fieldName, String packageLabel) {
        // Needs a dot after the first character and a non-empty package label; otherwise the
        // result is an empty string.
        if (fieldName.indexOf(".") > 0 && 
            packageLabel.length() > 0) {
            // always strip the package prefix
            fieldName = fieldName.substring(fieldName.indexOf(".") + 1);
            if (fieldName.length() == 0) 
                return "";
            // derive label from field name    
            boolean capitalize = Character.isUpperCase(fieldName.charAt(0));
            // For "Pkg.FirstName" with package label "lbl", the key is "lbl.firstname".
            String key = packageLabel + "." + fieldName.toLowerCase();
            String label = CoreMessages.getString(key) + " ";
            // nothing but the appended space
            if (label.length() < 2)
                return "";
            if (capitalize) 
                label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
            return label;
        }
        else
            return "";
    }

}
