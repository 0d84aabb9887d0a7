/*
 * Template node for a table element. It is its own table, so Descriptor logic that goes through
 * getTable stays on this node, and its columns delegate to it.
 */
package com.calbetra.template;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

/**
 * The class Table.
 */
public class Table extends Descriptor {
    public static final String TABLE_TAG = "table";
    public static final String REFERENCE_COLUMN_TAG = "reference-column";

    public Table(Element element) {
        super(element);
    }

    public String getReferenceValue(ModelContext model, int row) {
        String value = null;
        if (hasAttr(REFERENCE_COLUMN_TAG)) {
            // The reference-column attribute names a model element, which is cast to IFList. The
            // result is null when the attribute, the element or the row's value is missing.
            IFList vc = (IFList) model.findElement(getAttr(REFERENCE_COLUMN_TAG));
            if (vc != null) {
                Object v = vc.getValue(row);
                if (v != null) {
                    value = v.toString();
                }
            }
        }
        return value;
    }

    /**
     * @see com.calbetra.template.Descriptor#getTable()
     */
    public Table getTable() {
        return this;
    }

    /**
     * @see com.calbetra.template.Descriptor#getGender()
     */
    public String getGender() {
        // Tables always report an empty gender, whatever the gender attribute holds.
        return "";
    }
}
