/*
 * Yields the length of its one operand's toString() form as a Long, so the Double 12.5 gives 4; a
 * null operand gives zero rather than null.
 */
package com.calbetra.dom.expressions;

public class LengthExpression extends OpFunction {
    public static final String LENGTH_NAME = "length";
    private static final Long ZERO_LENGTH = new Long(0);

    @Override
    public int arity() {
        return 1;
    }
    
    @Override
    public Object eval() {
        Object result = null;
        Object value = this.operands[0].eval();

        if (value != null) {
            String string = value.toString();
            result = new Long(string.length());
        } else {
            result = ZERO_LENGTH;
        }

        return result;
    }

    @Override
    public String getOpName() {
        return LENGTH_NAME;
    }
}
