/*
 * Orders two strings by String.compareTo; non-String arguments throw ClassCastException and null
 * ones NullPointerException.
 */
package com.calbetra.util;

import java.io.Serializable;
import java.util.Comparator;

public class StringComparator implements Comparator, Serializable {

	public int compare(Object o1, Object o2) {
		
		return compareStrings((String)o1, (String)o2);
	}
	
	public int compareStrings(String s1, String s2) {
		return s1.compareTo(s2);
	}
}
