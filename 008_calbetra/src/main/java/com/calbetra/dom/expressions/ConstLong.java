/*
 * Holds a fixed Long taken from an integer literal. Evaluating it returns that Long, and display
 * and unparse both print it. It has no operands to detach.
 */
package com.calbetra.dom.expressions;

/**
 * An {@link IFExpression} representing a constant long value.
 */
public class ConstLong extends NumericExpression {

    private Long value;

    public ConstLong(Long value) {
        this.value = value;
    }

    /**
     * @see com.calbetra.dom.expressions.IFExpression#eval()
     */
    public Object eval() {
        return value;
    }

    @Override
    public void disconnectOperands() {
        // nonesuch
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public String unparse() {
        // A null value unparses as the text null, because String.valueOf receives an Object here.
        return String.valueOf(this.value);
    }
}
