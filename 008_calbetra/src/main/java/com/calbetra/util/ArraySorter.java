package com.calbetra.util;

/**
 * This class applies the quicksort algorithm to an array 
 * to perform an in-place sorting
 */
public class ArraySorter {

	// The comparator used to sort the elements.
	private static ElementComparator comparator;

	/**
	 * Sorts the partition from left to right in the array.
	 * 
	 * @param array the array to be sorted
	 * @param left the left boundary
	 * @param right the right boundary
	 */
	private static void quickSort(Object[] array, int left, int right) {
		// Ranges with fewer than two elements are already sorted and end the recursion.
		if (right > left) {
			Object pivot = array[right];
			// The last element is the pivot; lIndex starts one before the range because it is
			// pre-incremented.
			int lIndex = left - 1;
			int rIndex = right;
			
			while (true) {
				// No bounds check is needed: the scan stops at the pivot itself at worst, since
				// compare(pivot, pivot) is 0.
				while (comparator.compare(array[++lIndex], pivot) < 0)
					;
				// The rIndex > 0 guard only bounds the scan at the array start, not at left, so
				// with left > 0 it can pass below the partition.
				while (rIndex > 0 && comparator.compare(array[--rIndex], pivot) > 0)
					;
				if (lIndex >= rIndex) {
					break;
				}
				
				swap(array, lIndex, rIndex);
			}
			
			// Puts the pivot in its final position, between the smaller and larger elements.
			swap(array, lIndex, right);
			
			quickSort(array, left, lIndex - 1);
			quickSort(array, lIndex + 1, right);
		}
	}
	
	
	/**
	 * Sets the comparator used to compare the elements, by which 
	 * the sorting algorithm sorts them.
	 * 
	 * @param c the comparator
	 */
	public static void setComparator(ElementComparator c) {
		comparator = c;
	}
	
	/**
	 * Sorts the specified array using the quicksort algorithm.
	 * The element comparator has to be defined before.
	 * 
	 * @param array the array to be sorted
	 */
	public static void sort(Object[] array) {
		// The static comparator must be set first; because it is shared, concurrent sorts with
		// different comparators interfere.
		quickSort(array, 0, array.length - 1);
	}
	
	
	/**
	 * Swaps the elements at positions <tt>i</tt> and <tt>j</tt> in the array.
	 * 
	 * @param array the array on which it operates
	 * @param i index of one element
	 * @param j index of the other element
	 */
	private static void swap(Object[] array, int i, int j) {
		Object tmp = array[i];
		array[i] = array[j];
		array[j] = tmp;
	}

}
