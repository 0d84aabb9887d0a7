package com.calbetra.common;

import java.util.Comparator;

public class IntegerComparator implements Comparator<Integer> {

	/*
	 * @param Integer as n1
	 * @param Integer as n2
	 * @return 1 if n1> n2, -1 if n1< n2 and 0 in other case
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Integer n1, Integer n2) {
		// Nulls are not handled; callers must filter them first.
		return (n1.compareTo(n2));
	}
}
