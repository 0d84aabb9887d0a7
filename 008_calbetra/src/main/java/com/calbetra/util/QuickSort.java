package com.calbetra.util;

import java.util.Comparator;

public class QuickSort {

	/**
	 * Shared static state. Two sorts running at once with different comparators would interfere,
	 * and the comparator must be set before sort is called.
	 */
	private static Comparator comparator;
	/**
	 * Recursively sorts a range in an Object array
	 * 
	 * @param objects
	 *        The collection of objects to be sorted
	 * @param low The first index of the range
	 * @param high The last index of the range
	 */
	private static void sortRange(Object[] objects, int low, int high) {
	
		int lo, hi;
		Object pivot;
	
		// Lomuto/Hoare-style partition around the last element. The range is finished when it has
		// fewer than 2 elements.
		if (high > low) {
			pivot = objects[high];
			lo = low - 1;
			hi = high;
	
			while (true) {
				while (comparator.compare(objects[++lo], pivot) < 0)
					;
				// hi > 0 stops the leftward scan from running past index 0. The rightward scan
				// stops at the latest at high, because the pivot there is not less than itself.
				while (hi > 0 && comparator.compare(objects[--hi], pivot) > 0)
					;
				if (lo >= hi) {
					break;
				}
				else {
					swap(objects, lo, hi);
				}
			}
			// Puts the pivot into its final slot at lo. Both sides are then sorted without
			// including it.
			swap(objects, lo, high);
			
			sortRange(objects, low, lo - 1);
			sortRange(objects, lo + 1, high);
		}
	}
	/**
	 * Sets the comparator to use for sorting two objects. This should only
	 * be used immediately before calling sort(). Otherwise concurrency problems
	 * could arise.
	 * 
	 * @param c The comparator to use.
	 */
	public static void setComparator(Comparator c) {
		comparator = c;
	}
	/**
	 * Sort a collection of objects
	 * 
	 * @param objects
	 *        The collection of objects to be sorted
	 */
	public static void sort(Object[] objects) {
	    
		// An empty array gives high = -1, so no work is done.
		sortRange(objects, 0, objects.length - 1);
	}
	/**
	 * Swaps two elements within an Object array
	 *
	 * @param objects The Object array whose elements will be swapped
	 * @param i The first element to be swapped
	 * @param j The second element to be swapped
	 */
	private static void swap(Object[] objects, int i, int j) {
	 	
		Object tmp = objects[i];
		objects[i] = objects[j];
		objects[j] = tmp;
	}

}
