package com.calbetra.common;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ArraySorter<T> {

	/*
	 * @return Integer[] containing indices of the values of the given list
	 * sorted in the order defined by Class Cls 
	 */
	public Integer[] sortedIndices(Class<T> cls, List<Object> vals) {
		Object[] sortArray = new Object[vals.size()];
		vals.toArray(sortArray);
		IndexComparator c = new IndexComparator(sortArray,
				comparatorFor(cls));
		Integer[] indices = c.indices();

		// Sorts the indices, not the values, so the result maps sorted position to original list
		// position.
		Arrays.sort(indices, c);
		return indices;
	}
	
	/*
	 * @return Comparator<T> for the class cls.  
	 */
	private Comparator<T> comparatorFor(Class<T> cls) {
		// String
		if (String.class.isAssignableFrom(cls))
			return (Comparator<T>) String.CASE_INSENSITIVE_ORDER;
		// Integer
		if (Integer.class.isAssignableFrom(cls))
			return (Comparator<T>) new IntegerComparator();
		// Todo: whatever adapters are needed for our types to Java Comparators
		// can go here.
		if (Date.class.isAssignableFrom(cls))
			return (Comparator<T>) new DateComparator();
		// default: no comparator:
		return null;
	}
}
