/*
 * Shows the sum of several named entries from a Hashtable as a number with two fraction digits,
 * leaving formatting and rounding to NumberCell.
 */
package com.calbetra.swing.table;

import com.calbetra.util.OverrideUtils;
import com.calbetra.calc.NumberMath;

import java.awt.Color;
import java.util.Hashtable;

public class HashtableNumberCell extends NumberCell {

    private String[] keys = null;

    public HashtableNumberCell(String[] keys) {
        super(2, 2);
        this.keys = keys;
        this.addKeyListener(new ClipboardKeyListener());
    }

    public HashtableNumberCell(boolean nullable, String[] keys) {
        super(2, 2);
        this.keys = keys;
        this.addKeyListener(new ClipboardKeyListener());
    }

    public void setCellBackground(Color color) {
        setBackground(color);
    }

    public void setValue(Object obj) {
        Number num = extractNumber(keys, obj);
        super.setValue(num);
    }
    
    /**
     * Returns null for a non-Hashtable or an empty table. Otherwise it folds the value
     * OverrideUtils.getOverriddenValue returns for each key into a running total with
     * NumberMath.addObjects, starting from null. keys must be non-null once a non-empty table
     * arrives.
     */
    protected static Number extractNumber (String [] keys, Object obj) {
    	if (obj instanceof Hashtable) {
                Hashtable ht = (Hashtable) obj;
                if (ht.size() == 0) {
                   return null; 
                } else {
                   Number rv = null;
                   for (int i = 0; i < keys.length; i++) {
                       String key = keys[i];
                       rv = NumberMath.addObjects(rv, OverrideUtils.getOverriddenValue(ht, key));
                   }
                   return rv;
                }
         } else {
            return null;
         }    
    }
    
}
