package com.calbetra.forms.casemanager;

import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Log;

import java.util.StringTokenizer;

/**
 * Class for analyzing the filter condition that is used for filtering cases
 * for the case documentapplication
 */

public class FilterCondition
{
	private String fieldName;
	private int operator;
	private Object value;

	private static final int OP_EQ = 0;
	private static final int OP_NE = 1;
	private static final int OP_LT = 2;
	private static final int OP_LE = 3;
	private static final int OP_GT = 4;
	private static final int OP_GE = 5;
	private static final int OP_CT = 6;
	
	public FilterCondition(String condition)
	{
		parse(condition);
	}
	
	private void parse(String condition)
	{
		// The condition is tab-separated as field, operator and an optional value. Fewer than two
		// tokens throws NoSuchElementException.
		StringTokenizer tok = new StringTokenizer(condition, "\t");
		fieldName = tok.nextToken();
		String op = tok.nextToken();
		this.operator = parseOperator(op);
		if (tok.hasMoreTokens())
		{
			this.value = FormsDesktopStorageItem.parseValue(tok.nextToken());			
		}
		else
		{
			// Without a value token the comparison runs against null.
			this.value = null;
		}
	}
	
	private int parseOperator(String op)
	{
		if ("EQ".equals(op))
		{
			return OP_EQ;
		}
		else if ("NE".equals(op))
		{
			return OP_NE;
		}
		else if ("LT".equals(op))
		{
			return OP_LT;
		}
		else if ("LE".equals(op))
		{
			return OP_LE;
		}
		else if ("GT".equals(op))
		{
			return OP_GT;	
		}
		else if ("GE".equals(op))
		{
			return OP_GE;
		}
		else if ("CT".equals(op))
		{
			return OP_CT;  
		}
		// this should not happen . .. 
		Log.error("Unknown operator " + op);
		// An unknown operator is logged and then behaves as OP_EQ.
		return 0;
	}
	
	/**
	 * This is a case-insensitive substring test on toString(). A null search value matches any
	 * non-null property. A null property matches only a null value.
	 */
	private boolean containsIgnoreCase(Object v1, Object v2)
	{
		if (v1 != null)
		{
			if (v2 != null)
			{
				return v1.toString().toLowerCase().indexOf(v2.toString().toLowerCase()) >= 0; 
			}
			else
			{
				return true; 
			}
		}
		else
		{
			return v2 == null;
		}
	}

	/**
	 * Test, if the conditions matches a specific item for the application of the filter
	 * 
	 * @param item The item to compare with the condition
	 * @return True, if the item matches the filter
	 */
	public boolean matches(StorageItem item)
	{
		// The property is the left operand, so OP_LT means the property is less than the condition
		// value.
		Object propertyValue = item.getProperty(fieldName);
		switch (operator)
		{
			case OP_EQ :
				return SortOrder.compareValues(propertyValue, value) == 0;
			case OP_NE :
				return SortOrder.compareValues(propertyValue, value) != 0;
			case OP_LT :
				return SortOrder.compareValues(propertyValue, value) < 0;
			case OP_LE :
				return SortOrder.compareValues(propertyValue, value) <= 0;
			case OP_GT :
				return SortOrder.compareValues(propertyValue, value) > 0;
			case OP_GE :
				return SortOrder.compareValues(propertyValue, value) >= 0;
			case OP_CT :
				return containsIgnoreCase(propertyValue, value);	
		}
		return true;
	}
}
