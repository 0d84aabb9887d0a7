package com.calbetra.model.xml;

import com.calbetra.model.ModelUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class IndexedAttributeWriter {

    /**
     * Renders the given document.
     */
    public abstract String render(Document document);

    // **************************************************************
    // DOM (XML model) manipulation methods, internal use
    // **************************************************************
    /**
     * Sets a specified attribute value for all occurrences of a given element.
     */
    protected void setIndexedAttribute(Document document, String name, String attribute, String value) {
        document.getElementById(name).setAttribute(attribute, value);
        for (int i = 0; i < 100; i++) {
            Element elem = document.getElementById(ModelUtils.replaceIndex(name, "..", i));
            // Are there any more elements with this index in it?
            if (elem == null)
                break;
            elem.setAttribute(attribute, ModelUtils.replaceIndex(value, "..", i));
        }
    }

    /**
     * Set attributes as specified by the map for all occurrences of a given element.
     */
    protected void applyAttributeMap(Document document, String name, java.util.Map attributes) {
        Element elem = document.getElementById(name);
        // Work off all matches of the prototypical template element
        for (int i = -1; i < 100; i++) {
            elem = document.getElementById(ModelUtils.replaceIndex(name, "..", i));
            // Are there any more elements with this index in it?
            if (elem == null)
                break;
            // Set all requested attributes
            applyAttributesAt(elem, attributes, i);
        }
    }

    /**
     * Transfer all values in the map to the XML element, replacing
     * index wildcards by the given value.
     */
    protected void applyAttributesAt(Element elem, java.util.Map attributes, int index) {
        for (java.util.Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            elem.setAttribute((String) entry.getKey(), ModelUtils.replaceIndex((String) entry.getValue(), "..", index));
        }
    }
}
