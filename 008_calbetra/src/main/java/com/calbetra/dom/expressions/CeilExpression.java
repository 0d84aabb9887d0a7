/*
 * Rounds its one operand up to a whole number and returns it as a Long; a null operand gives null,
 * and a non-numeric one is logged and also gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class CeilExpression extends OpFunction {
    public static final String CEIL_NAME = "ceil";

    @Override
    public int arity() {
        return 1;
    }
    
    @Override
    public Object eval() {
        Object result = null;
        Number value = null;

        try {
            value = (Number) this.operands[0].eval();
        } catch (ClassCastException cce) {
            Log.error("\\" + CEIL_NAME + ": the operand " +
                          this.operands[0].toString() + "is not a number.");
            return result;
        }

        if (value == null) return null;

        // Example: -2.7 gives -2, because ceil rounds toward positive infinity before the cast.
        result = new Long((long) Math.ceil(value.doubleValue()));

        return result;
    }
}
