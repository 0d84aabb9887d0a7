package com.calbetra.model;

import java.util.EventObject;

/**
 * An EventObject that holds an index value in addition to the source.
 */
public class IndexedEvent
	extends java.util.EventObject
{
/**
 * Identifies which element the event refers to.
 */
private int index;
/**
 * IndexedEvent constructor comment.
 * @param source java.lang.Object
 */
public IndexedEvent(Object source, int theIndex) {
	super(source);
	index = theIndex;
}
/**
 * @return The index for this change event.
 */
public int getIndex() {
	return index;
}
}
