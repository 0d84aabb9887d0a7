package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * Returns the largest (closest to positive infinity) {@code long}
 * value that is less than or equal
 * to the argument and is equal to a mathematical integer.
 */
public class OpFloor extends OpFunction {

    public static final String FLOOR_NAME = "floor";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        Number operand = null;
        try {
            // A non-number result is logged and gives null; a null result also gives null.
            operand = (Number)operands[0].eval();
        }
        catch (ClassCastException e) {
            Log.error("\\floor: the operand " + operands[0].toString() + "is not a number.");
            return null;
        }

        if (operand == null)
            return null;
        // The result goes through double, so very large longs can lose precision; for example,
        // -2.5 gives -3.
        return new Long((long)Math.floor(operand.doubleValue()));
    }

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity() {
        return 1;
    }
}
