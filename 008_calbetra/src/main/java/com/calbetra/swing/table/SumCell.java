package com.calbetra.swing.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.util.OverrideUtils;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Cell which displays the sum of the values stored under a list of keys.
 */
public class SumCell extends RoundedNumberCell {

    private String[] keys;

    /** Construct new sum cell */
    public SumCell(String[] keys) {
        // Two fraction digits are fixed here, so values are always shown and rounded to hundredths
        // unless the digits are changed later.
        super(2, 2);
        this.keys = keys;
        addKeyListener(new CellKeyListener());
    }

    /**
     * The altFormat flag is accepted but not read; this behaves exactly like the keys-only
     * constructor.
     */
    public SumCell(boolean altFormat, String[] keys) {
        super(2, 2);
        this.keys = keys;
        addKeyListener(new CellKeyListener());
    }

    //--- IFTableCell interface

    /** Cell-specific background color */
    public void setCellBackground(Color color) {
        setBackground(color);
    }

    //--- Abstract IFTableCell methods

    /**
     * Set value of this cell.
     * Displays the sum of the configured keys found in the given value.
     */
    public void setValue(Object value) {
        super.setValue(sumNumeric(keys, value));
    }

    /**
     * Sum values of multiple keys.
     * 
     * @param keys List of keys to be summed.
     * @param object Object to be inspected for overrides.
     * @return Sum of object values, or null if object contains no valid values.
     */
    protected static Number sumNumeric(String[] keys, Object object) {
        // only hashtables are summed
        if (object instanceof Hashtable) {
            Hashtable hash = (Hashtable) object;
            // An empty table yields null, not zero, so the cell shows no value instead of a sum.
            if (hash.size() == 0)
                return null;
            Number total = null;
            for (int i = 0; i < keys.length; i++) {
                // The total starts as null and each key's value is added to it, whatever
                // NumberMath.addObjects returns for missing entries.
                total = NumberMath.addObjects(total, OverrideUtils.getOverriddenValue(hash, keys[i]));
            }
            return total;
        }
        return null;
    }
}
