/*
 * Counts the rows where either of two parallel lists holds null, walking indices up to the first
 * list's size and reading the second list at the same index.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Liefert die Wertanzahl von NULL-Werten in der Wertschriftentabelle.
 *
 */
public class OpWvNullColumns extends OpFunction {

    public int arity() {
        return 2;
    }

    public Object eval() {
        IFList wk = (IFList) operands[0]; 
        IFList wkv = (IFList)operands[1];
        int nullcount = 0;
        for (int i = 0; i < wk.size(); i++) {
        	if (wk.getValue(i) == null || wkv.getValue(i) == null)
        		nullcount++;
        }
        return new Integer(nullcount);
    }
}
