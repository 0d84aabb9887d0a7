package com.calbetra.model;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the imported values of a list rather than the plain ones.
 */
public class ListValueEnumeration implements Enumeration 
{
	private IFList list;
	private int index;
	private int last;
/**
 * Constructor
 * @param aList IFList
 * The java.util.Enumeration returned from the call iterates all values
 * in the associated IFList
 */
public ListValueEnumeration( IFList aList ) {
	list = aList;
	index = 0;
	// The size is captured once, so entries added later are not seen, and entries removed during
	// iteration can make later indices invalid.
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
		// The index advances only after the value is read.
		return list.getImportedValue(index++);
	}
	else
		throw new NoSuchElementException();
}
}
