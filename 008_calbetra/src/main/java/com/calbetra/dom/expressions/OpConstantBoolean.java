/*
 * Wraps a fixed Boolean. Display and unparse both write $T for true and $F otherwise, so a null
 * value also prints as $F.
 */
package com.calbetra.dom.expressions;

/**
 * An {@link IFExpression} representing a constant boolean value.
 */
public class OpConstantBoolean extends ChildExpression {

    private Boolean value;

    public OpConstantBoolean(Boolean value) {
        this.value = value;
    }

    /**
     * @see com.calbetra.dom.expressions.IFExpression#eval()
     */
    public Object eval() {
        // Returns the held object itself, null included.
        return value;
    }

    @Override
    public void disconnectOperands() {
        // nonesuch
    }

    @Override
    public String toString() {
        if (Boolean.TRUE.equals(value))
            return "$T";
        else
            return "$F";
    }

    @Override
    public String unparse() {
        if (Boolean.TRUE.equals(value))
            return "$T";
        else
            return "$F";
    }
}
