package com.calbetra.common;

import java.util.Comparator;

public class IndexComparator<T> implements Comparator<Integer> {

	private final T[] values;
	private Comparator<T> comparator;

	public IndexComparator(T[] values, Comparator<T> aComparator) {
		this.values = values;
		this.comparator = aComparator;
	}

	/*
	 * return an array of integers from 0 to values.length - 1
	 * @return Integer[]
	 */
	public Integer[] indices() {
		// For an empty array this returns an empty array and sorting is a no-op.
		Integer[] result = new Integer[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = i;
		}
		return result;
	}

	/*
	 * Compares index values, null returns 1 (natural ordering)
	 * @param i1
	 * @param i2
	 * @return 1 if i1 > i2, -1 if i1 < i2, 0 if i1 ==i2
	 */
	public int compare(Integer i1, Integer i2) {
		boolean i1Null = (values[i1] == null);
		boolean i2Null = (values[i2] == null);
		// natural sorting: null values are last
		if (i1Null || i2Null)
			return (i1Null == i2Null) ? 0 : ((i1Null) ? 1 : -1);
		// comparator must be non-null once two non-null values meet.
		return comparator.compare(values[i1], values[i2]);
	}

}
