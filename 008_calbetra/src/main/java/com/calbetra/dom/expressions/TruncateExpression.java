/*
 * Rounds the first operand down to a multiple of the second and returns it as a Long. A null first
 * operand gives null; a null or non-numeric operand is logged and also gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class TruncateExpression extends OpFunction {
    public static final String TRUNC_NAME = "trunc";

    @Override
    public int arity() {
        return 2;
    }
    
    @Override
    public Object eval() {
        Object result = null;
        Number value = null;
        Number partitions = null;

        try {
            value = (Number) this.operands[0].eval();
        } catch (ClassCastException cce) {
            Log.error("\\" + TRUNC_NAME + ": one of the operands " +
                          this.operands[0].toString() + "is not a number.");
            return result;
        }
        
        // if value is null; then just return null.
        if (value == null) return null;

        try {
            partitions = (Number) this.operands[1].eval();
        } catch (ClassCastException cce) {
            Log.error("\\" + TRUNC_NAME + ": one of the operands " +
                          this.operands[1].toString() + "is not a number.");
            return result;
        }
        
        // The second operand is checked only after the first is known to be non-null, so a null
        // value never reaches this check.
        if (partitions == null) {
            Log.error("\\" + TRUNC_NAME + ": Range is null, which is not allowed");
            return result;
        }

        // The step is read with longValue, so 2.5 acts as 2. Example: value 17.8 with step 5 gives
        // floor(3.56) * 5 = 15, and value -3 gives floor(-0.6) * 5 = -5.
        double truncated = Math.floor(value.doubleValue() / partitions.longValue()) * partitions.longValue();

        result = new Long((long) truncated);

        return result;
    }

    @Override
    public String getOpName() {
        return TRUNC_NAME;
    }
}
