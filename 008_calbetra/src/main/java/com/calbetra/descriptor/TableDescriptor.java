package com.calbetra.descriptor;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

public class TableDescriptor extends Descriptor {
    public static final String TABLE_TAG = "table";
    public static final String REFERENCE_COLUMN_TAG = "reference-column";
    
    public TableDescriptor(Element element) {
        super(element);
    }
    
    public String getReferenceValue(ModelContext context, int index) {
        String s = null;
        if (hasAttribute(REFERENCE_COLUMN_TAG)) {
            // The reference-column attribute names a list in the model context, and the row index
            // selects its value.
            IFList list = (IFList)context.findElement(getAttribute(REFERENCE_COLUMN_TAG));
            if (list != null) {
                Object value = list.getValue(index);
                // Null comes back when the attribute, the list or the value at that index is
                // missing.
                if (value != null) 
                    s = value.toString();
            }
        }
        return s;
    }
    
    @Override
    public TableDescriptor getTable() { 
        return this; 
    }
    @Override
    public String getGender() { 
        // Tables have no gender, so this always returns an empty string rather than the attribute.
        return ""; 
    }

    /**
     * The column that a rule on this table marks when it names none: the "index" attribute, or
     * -1 (the column is then found by the rule's key).
     */
    public int getIndex() {
        return hasAttribute("index") ? getIntAttribute("index") : -1;
    }
}
