package com.calbetra.forms.casemanager;

import com.calbetra.font.ErrorLog;
import com.calbetra.forms.model.FormRecord;

import java.util.StringTokenizer;

/**
 * This class is a representation of a single condition in
 * a filter.  These look like "<name> <op> <value>", separated
 * by tabs, where <name> is the name of the column, <op> is the
 * operation, and <value> is the string representation of a
 * primitive object (String, Integer, Date, etc.).
 * 
 * The <value> is optional; a missing value compares against null.
 */
public class FilterCondition {

	private static final int EQUAL = 0;
	private static final int NOT_EQUAL = EQUAL+1;
	private static final int LESS_THAN = NOT_EQUAL+1;
	private static final int LESS_OR_EQUAL = LESS_THAN+1;
	private static final int GREATER_THAN = LESS_OR_EQUAL+1;
	private static final int GREATER_OR_EQUAL = GREATER_THAN+1;
	private static final int CONTAINS = GREATER_OR_EQUAL+1;

	private int operator;
	private Object value;
	private String columnName;
	
	public FilterCondition(String condition) {
		parseCondition(condition);
	}
	
	private void parseCondition(String condition) {
		StringTokenizer tk = new StringTokenizer(condition, "\t");
		// A condition without a column name or operator throws NoSuchElementException; only the
		// value may be missing.
		columnName = tk.nextToken();
		
		operator = operatorCode(tk.nextToken());
		
		if (tk.hasMoreTokens()) {
			value = FormRecord.parseValue(tk.nextToken());
		} else {
			value = null;
		}
	}

	private int operatorCode(String op) {
		if ("EQ".equals(op)) {
			return EQUAL;
		}
		if ("NE".equals(op)) {
			return NOT_EQUAL;
		}
		if ("LT".equals(op)) {
			return LESS_THAN;
		}
		if ("LE".equals(op)) {
			return LESS_OR_EQUAL;
		}
		if ("GT".equals(op)) {
			return GREATER_THAN;
		}
		if ("GE".equals(op)) {
			return GREATER_OR_EQUAL;
		}
		if ("CT".equals(op)) {
			return CONTAINS;
		}
		
		ErrorLog.logMessage("Unknown operator "+op);
		// Unknown operators are logged and treated as equality instead of rejecting the condition.
		return EQUAL;
	}
	
	private boolean containsIgnoreCase(Object lhs, Object rhs) {
		if (lhs != null) {
			if (rhs != null) {
				if (lhs.toString().toLowerCase() 
					.indexOf(rhs.toString().toLowerCase()) >= 0) {
					return true;
				} else {
					return false;
				}
			} else {
				// A null search value matches every non-null field, and a null field matches only
				// a null search value.
				return true;
			}
		} else {
			if (rhs == null) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean matches(FormRecord rowData) {
		Object fieldValue = rowData.getValue(columnName);
		
		switch (operator) {
			case EQUAL:
				return ValueComparator.compare(fieldValue, value) == 0;
			case NOT_EQUAL:
				return ValueComparator.compare(fieldValue, value) != 0;
			case LESS_THAN:
				return ValueComparator.compare(fieldValue, value) < 0;
			case LESS_OR_EQUAL:
				return ValueComparator.compare(fieldValue, value) <= 0;
			case GREATER_THAN:
				return ValueComparator.compare(fieldValue, value) > 0;
			case GREATER_OR_EQUAL:
				return ValueComparator.compare(fieldValue, value) >= 0;
			case CONTAINS:
				return containsIgnoreCase(fieldValue, value);
		}
		
		// Reached only if the operator is outside the known codes, and then every row matches.
		return true;
	}
}
