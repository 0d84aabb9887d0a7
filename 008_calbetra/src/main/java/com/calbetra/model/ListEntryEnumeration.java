package com.calbetra.model;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ListEntryEnumeration implements Enumeration 
	{
		/**
		 * The list is walked by index from 0 to the size captured at construction.
		 */
		private IFList list;
		private int index;
		private int last;
	/**
	 * Constructor
	 * @param aList IFList
	 * The java.util.Enumeration returned from the call iterates all entries
	 * in the associated IFList
	 */
	public ListEntryEnumeration( IFList aList ) {
		list = aList;
		index = 0;
		// An empty list gives last = -1, so hasMoreElements is false at once.
		last = list.size() - 1;
	}
	/**
	 * 
	 * @return boolean
	 */
	public boolean hasMoreElements() {
		if( index <= last )
			return true;
		else
		return false;
	}
	/**
	 * 
	 * @return java.lang.Object
	 */
	public Object nextElement() {
		if( index <= last ) {
			// Returns the entry object; ListValueEnumeration returns values instead.
			return list.getEntry(index++);
		}
		else
			throw new NoSuchElementException();
	}
}
