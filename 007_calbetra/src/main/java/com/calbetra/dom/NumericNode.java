/*
 * Exposes the stored value, cast to Number, as a double, int or long; a null value reads as NaN
 * for double and 0 for int and long.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.NumericValue;

import org.w3c.dom.Element;

public abstract class NumericNode extends ValueElement implements NumericValue {

    public NumericNode(Element element) {
        super(element);
    }

    public double toDouble() {
        return (value == null ? Double.NaN : ((Number) value).doubleValue());
    }

    public int toInt() {
        return (value == null ? 0 : ((Number) value).intValue());
    }

    public long toLong() {
        return (value == null ? 0 : ((Number) value).longValue());
    }
}
