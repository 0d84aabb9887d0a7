/*
 * Conversions of a numeric value to int, long and double.
 */
package com.calbetra.dom.expressions;

public interface NumericValue {

    public int toInt();

    public long toLong();

    public double toDouble();
}
