/*
 * Passes its one numeric operand through unchanged, except that any zero becomes null. A
 * NullPointerException while evaluating gives null, and a non-numeric operand also gives null
 * after it is logged.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class ZeroToNullExpression extends OpFunction {
    public static final String ZERO_TO_NULL_NAME = "zeroToNull";

    @Override
    public int arity() {
        return 1;
    }
    
    @Override
    public Object eval() {
        Number value = null;

        try {
            value = (Number) this.operands[0].eval();
        } catch (NullPointerException npe) {
            // a missing operand yields null
        } catch (ClassCastException cce) {
            Log.error("\\" + ZERO_TO_NULL_NAME + ": operand " + this.operands[0].toString() +
                          " is not a number.");
        }
        
        // Comparing through doubleValue lets Long 0, Double 0.0 and -0.0 all match.
        if (value != null && value.doubleValue() == 0) {
            value = null;
        }

        return value;
    }

    @Override
    public String getOpName() {
        return ZERO_TO_NULL_NAME;
    }
}
