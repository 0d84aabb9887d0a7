/*
 * Tests whether the list given as first operand holds an element whose current value equals the
 * evaluated second operand, compared with the value's equals. It answers FALSE when that value is
 * null, when the first operand is not a list (after logging), or when no entry matches, and it
 * stops at the first match.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

import java.util.Enumeration;

/**
 * Simple test for whether an IFList contains an element with a given value.
 */
public class ListContainsExpression extends OpFunction {
    public static final String LIST_CONTAINS_NAME = "list_contains";
    
    @Override
    public int arity() {
        return 2;
    }
    
    @Override
    public Object eval() {
        Object objToFind = this.operands[1].eval();
        if (objToFind == null) {
            return Boolean.FALSE;
        }
        
        try {
            // The first operand is cast as it is, not evaluated, so it must itself be the list
            // object.
            IFList listToFind = (IFList) this.operands[0];
            if (listToFind != null) {
                for (Enumeration entriesToSearch = listToFind.getEntries(); entriesToSearch.hasMoreElements(); ) {
                    Object entry = entriesToSearch.nextElement();
                    // Entries that are null or not list elements are skipped rather than compared.
                    if (entry != null
                            && entry instanceof IFListElement
                            && objToFind.equals(((IFListElement) entry).getCurrentValue())) {
                        // found the object we were looking for
                        return Boolean.TRUE;
                    }
                }
            }
        } catch (ClassCastException ioobe) {
            Log.error(getClass().getName() + ".eval(): first operand must be an " + IFList.class.getName() + "; it is a " +
                    this.operands[0].getClass().getName());
        }
        return Boolean.FALSE;
    }
}
