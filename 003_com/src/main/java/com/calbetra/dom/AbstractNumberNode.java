/*
 * Exposes the inherited value, which must be a Number or null, as a double, int or long; any other
 * value type makes the casts throw ClassCastException.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.NumericSource;

import org.w3c.dom.Element;

public abstract class AbstractNumberNode extends ValueField implements NumericSource {

    public AbstractNumberNode(Element node)
    {
        super(node);
    }
    
    /**
     * A number reduces itself to a double.
     */
    public double getDoubleValue() {
        if (value == null)
            return Double.NaN;
        else
            return ((Number)value).doubleValue();
    } 

    public int getIndex() {
        // Null maps to 0 here, unlike the NaN of getDoubleValue, so an unset value cannot be told
        // apart from a stored zero.
        if (value == null)
            return 0;
        else 
            return ((Number)value).intValue();
    }

    public long getLongValue() {
        if (value == null)
            return 0;
        else
            return ((Number)value).longValue();
    }
}
