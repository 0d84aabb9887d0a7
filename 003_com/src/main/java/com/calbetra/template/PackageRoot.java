/*
 * Document model for a whole template tree. Each find method scans every descendant element with
 * one tag, in document order, and returns the first object whose id equals the given one, or null.
 * The package-root attribute supplies the prefix Mask uses to expand relative class names.
 */
package com.calbetra.template;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.ChildNodeEnumeration;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PackageRoot extends XmlDocumentModel {
    // Tags and Attributes:
    public static final String NAMES_TAG = "names";
    public static final String PACKAGE_ROOT_TAG = "package-root";

    public PackageRoot(Element root, IFNodeFactory nf) {
        super(root, nf);
    }

    public Field findField(String id) {
        NodeList list = element.getElementsByTagName(Field.FIELD_TAG);
        for (Enumeration o = new ChildNodeEnumeration(list); o.hasMoreElements();) {
            Field field = (Field) o.nextElement();
            // The id must not be null, because equals is called on it. When ids are duplicated,
            // the first match in document order wins.
            if (id.equals(field.getId()))
                return field;
        }
        return null;
    }

    public Column findColumn(String id) {
        NodeList list = element.getElementsByTagName(Column.COLUMN_TAG);
        for (Enumeration o = new ChildNodeEnumeration(list); o.hasMoreElements();) {
            // The cast assumes each enumerated item is the Column object for that element.
            Column column = (Column) o.nextElement();
            if (id.equals(column.getId()))
                return column;
        }
        return null;
    }

    public Table findTable(String id) {
        NodeList list = element.getElementsByTagName("table");
        for (Enumeration en = new ChildNodeEnumeration(list); en.hasMoreElements();) {
            Table table = (Table) en.nextElement();
            if (id.equals(table.getId()))
                return table;
        }
        return null;
    }

    public String getPackageRoot() {
        return getAttribute(PACKAGE_ROOT_TAG);
    }
}
