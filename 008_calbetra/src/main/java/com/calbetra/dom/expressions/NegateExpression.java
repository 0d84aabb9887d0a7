/*
 * Returns the negation of its one numeric operand and keeps its type, so a Long stays a Long and a
 * Double stays a Double.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class NegateExpression extends OpFunction {
    public static final String NEG_NAME = "neg";

    @Override
    public int arity() {
        return 1;
    }
    
    @Override
    public Object eval() {
        Object result = null;
        
        try {
            Number number = (Number) this.operands[0].eval();
            
            // A null operand, and any Number that is neither Long nor Double, fails both tests and
            // leaves the result null.
            if (number instanceof Long) {
                result = new Long(-1 * number.longValue());
            } else if (number instanceof Double) {
                result = new Double(-1 * number.doubleValue());
            }
        } catch (ClassCastException cce) {
            // A non-numeric operand is logged, and it also yields null.
            Log.error("\\" + NEG_NAME + ": operand " + this.operands[0].toString() +
                          " is not a number.");
        }

        return result;
    }

    @Override
    public String getOpName() {
        return NEG_NAME;
    }
}
