package com.calbetra.dom.expressions;

/**
 * Abstract expression specialisation for numeric values.
 * Generated to handle value representation convertions.
 */
public abstract class NumericExpression extends ChildExpression implements NumericValue
	{
	public double toDouble()
		{
		Object value = eval();
		// A null value converts to zero; a non-Number value throws ClassCastException.
		return ((value != null) ? ((Number) value).doubleValue() : 0.0);
		}

	public int toInt()
		{
		Object value = eval();
		return ((value != null) ? ((Number) value).intValue() : 0);
		}

	public long toLong()
		{
		Object value = eval();
		return ((value != null) ? ((Number) value).longValue() : 0);
		}

	}
