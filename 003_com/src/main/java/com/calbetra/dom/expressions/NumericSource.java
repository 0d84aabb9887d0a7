package com.calbetra.dom.expressions;

/**
 * 
 * Interface for accessing the numeric value of an expression.
 */
public interface NumericSource {

    /**
     * Used by ListElementOperator to turn its index expression into a list position.
     */
    public int getIndex(); // return the current value as an index.

    public long getLongValue(); // return the current value as a long.

    public double getDoubleValue();// return the current value as a double.
}
