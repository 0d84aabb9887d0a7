package com.calbetra.dom.expressions;

/**
 * A trivial expression class that just returns a constant
 * value. This value is never recalculated.
 */
public class NumberConstant extends NumericExpression {
    private Double value;

    public NumberConstant(Double value1) {
        value = value1;
    }

    public void disconnectOperands() {
    }

    public Object eval() {
        // The same Double is returned on every call; a null constant evaluates to null and prints
        // as "null".
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }

    public String unparse() {
        return String.valueOf(value);
    }
}
