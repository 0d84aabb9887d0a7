/*
 * Supplies a table column's display value as the 1-based view row number padded to three digits.
 * Row and column are ignored, and the other methods do nothing or report no dependency, value or
 * override.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.ViewColumnNode;
import com.calbetra.dom.ValueFunction;
import com.calbetra.swing.event.IFTableModelEvent;

/**
 * Liefert die Zeilennummer.
 *
 */
public class VFIndex implements ValueFunction {

    public void setup(ViewColumnNode column, String propertyKey) {
    }

    public boolean affectedBy(IFTableModelEvent event) {
        return false;
    }

    public Object getValueAt(int row, int col, int viewIndex) {
        String index = String.valueOf(viewIndex + 1);
        // pad the 1-based row number to three digits
        if (viewIndex + 1 < 100) {
            // Example: viewIndex 4 gives "5", then "05", then "005". A viewIndex of 99 or more
            // stays unpadded, as in "100".
            index = "0" + index;
        }
        if (viewIndex + 1 < 10) {
            index = "0" + index;
        }

        return index;
    }

    public Object getValue(int row, int col, int viewIndex) {
        return null;
    }

    public boolean isOverridden(int row, int col) {
        return false;
    }

    public void reset() {
    }

}
