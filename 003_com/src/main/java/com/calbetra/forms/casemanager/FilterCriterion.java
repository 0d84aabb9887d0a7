/*
 * Parses a tab-separated filter expression into an attribute name, a two-letter operator code and
 * an optional value, then tests storage items against it. matches reads the named property from an
 * item and compares it with the parsed value through RowComparator.compareValues. The contains
 * operator instead does a case-insensitive substring test.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.Log;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.storage.StorageItem;

import java.util.StringTokenizer;

public class FilterCriterion {
	private static final int EQUAL = 0;
	private static final int NOT_EQUAL = 1;
	private static final int LESS = 2;
	private static final int LESS_EQUAL = 3;
	private static final int GREATER = 4;
	private static final int GREATER_EQUAL = 5;
	private static final int CONTAINS = 6;
	
	private String attributeName;
	private int operator;
	private Object value;

	public FilterCriterion(String mnemonic) {
		parse(mnemonic);
	}

	private void parse(String mnemonic) {
		// Tabs separate the fields, so a value with spaces stays one token; e.g.
		// "status\tNE\tclosed" yields attribute status, operator NOT_EQUAL and whatever
		// FormsDesktopStorageItem.parseValue returns for closed. Empty tokens are skipped, so a
		// missing name or operator makes nextToken throw NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(mnemonic, "\t");
		attributeName = tokenizer.nextToken();
		operator = parseOperator(tokenizer.nextToken());
		if (tokenizer.hasMoreTokens()) {
			value = FormsDesktopStorageItem.parseValue(tokenizer.nextToken());
		} else {
			// Without a third token the value is null, and the comparisons and contains receive
			// that null as is.
			value = null;
		}
	}

	private int parseOperator(String oper) {
		if ("EQ".equals(oper)) { return EQUAL;}
		else if ("NE".equals(oper)) { return NOT_EQUAL; }
		else if ("LT".equals(oper)) { return LESS; }
		else if ("LE".equals(oper)) { return LESS_EQUAL; }
		else if ("GT".equals(oper)) { return GREATER; }
		else if ("GE".equals(oper)) { return GREATER_EQUAL; }
		else if ("CT".equals(oper)) { return CONTAINS; }
		// An unrecognised code is logged and falls back to EQUAL, so a mistyped operator filters
		// for equality instead of failing.
		Log.warn("Unknown operator " + oper);
		return EQUAL;
	}
	
	/**
	 * A null pattern matches everything, and a null left side matches only a null pattern.
	 * Otherwise both sides go through toString and lower case, so "Smith" contains "MIT".
	 */
	private boolean contains(Object left, Object right) {
		if (left != null) {
			if (right != null) {
				if (left.toString().toLowerCase().indexOf(right.toString().toLowerCase()) >= 0) {
					return true;
				}
				return false;
			} else {
				return true;
			}
		} else if (right == null) {
			return true;
		} else {
			return false;
		}	
	}
	
	public boolean matches(StorageItem item) {
		Object attributeValue = item.getProperty(attributeName);
		switch (operator) {
			case EQUAL :
				if (RowComparator.compareValues(attributeValue, value) == 0) { return true; }
				return false;
			case NOT_EQUAL :
				if (RowComparator.compareValues(attributeValue, value) != 0) { return true; } 
				return false;
			case LESS :
				if (RowComparator.compareValues(attributeValue, value) < 0) { return true; } 
				return false;
			case LESS_EQUAL :
				if (RowComparator.compareValues(attributeValue, value) <= 0) { return true; } 
				return false;
			case GREATER :
				if (RowComparator.compareValues(attributeValue, value) > 0) { return true; } 
				return false;
			case GREATER_EQUAL :
				if (RowComparator.compareValues(attributeValue, value) >= 0) { return true; } 
				return false;
			case CONTAINS :
				return contains(attributeValue, value);
		}
		// Reached only if operator holds a code outside the seven cases, and parseOperator never
		// returns such a code.
		return true; 
	}
}
