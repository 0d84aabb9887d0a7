package com.calbetra.util;

/**
 * This interface helps comparing the elements for the quicksort algorithm
 *
 */
public interface ElementComparator {
	
	/**
	 * Compares the two specified elements.
	 * 
	 * @param ele1 the first element to be comapred
	 * @param ele2 the second element to be compared
	 * @return value less than <tt>0</tt> if ele1 is less than ele2; <tt>0</tt> if both are equal; 
	 * value greater than <tt>0</tt> if ele1 is greater than ele2
	 */
	public int compare(Object ele1, Object ele2);
}
