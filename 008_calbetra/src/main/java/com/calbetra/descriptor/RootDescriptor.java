/*
 * Document-element model of a descriptor package. It looks up field, column and table descriptors
 * by instance name and exposes the package-root attribute that MaskDescriptor uses to complete
 * relative class names.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentModel;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The root descriptor corresponds to the document element of a descriptor
 * package file.
 */
public class RootDescriptor extends XmlDocumentModel {
    public static final String NAMES_TAG = "names"; 
    public static final String PACKAGE_ROOT_ATTRIBUTE = "package-root";
    
    public RootDescriptor(Element element, IFNodeFactory factory) {
        super(element, factory);
    }
    
    public FieldDescriptor findField(String name) {
        // Each finder searches every descendant with the tag and returns the first whose instance
        // name equals the argument, or null when none matches. A null name throws
        // NullPointerException once any candidate is reached.
        NodeList nodes = element.getElementsByTagName(FieldDescriptor.FIELD_TAG);
        Enumeration i = new ElementChildEnumeration(nodes);
        while (i.hasMoreElements()) {
            // The cast requires each enumerated object to be a FieldDescriptor; any other type
            // throws ClassCastException.
            FieldDescriptor field = (FieldDescriptor)i.nextElement();
            if (name.equals(field.getInstanceName()))
                return field;
        }
        return null;
    }

    public ColumnDescriptor findColumn(String name) {
        NodeList nodes = element.getElementsByTagName(ColumnDescriptor.COLUMN_TAG);
        Enumeration i = new ElementChildEnumeration(nodes);
        while (i.hasMoreElements()) {
            ColumnDescriptor column = (ColumnDescriptor)i.nextElement();
            if (name.equals(column.getInstanceName()))
                return column;
        }
        return null;
    }

    public TableDescriptor findTable(String name) {
        NodeList nodes = element.getElementsByTagName(TableDescriptor.TABLE_TAG);
        Enumeration i = new ElementChildEnumeration(nodes);
        while (i.hasMoreElements()) {
            TableDescriptor table = (TableDescriptor)i.nextElement();
            if (name.equals(table.getInstanceName()))
                return table;
        }
        return null;
    }

    public String getPackageRoot() {
        return getAttribute(PACKAGE_ROOT_ATTRIBUTE);
    }

}
