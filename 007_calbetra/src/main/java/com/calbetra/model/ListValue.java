package com.calbetra.model;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The value of a whole list: the entries' values, taken when it is made, handed on as an
 * enumeration (IFList.setValue(Object) reads it back entry by entry).
 */
public class ListValue implements Enumeration {

	private final Vector values = new Vector();
	private int index;

	public ListValue() {
	}

	public ListValue(IFList list) {
		for (int i = 0; i < list.size(); i++)
			values.addElement(list.getValue(i));
	}

	public void addValue(Object value) {
		values.addElement(value);
	}

	public boolean hasMoreElements() {
		return index < values.size();
	}

	public Object nextElement() {
		if (index >= values.size())
			throw new NoSuchElementException();
		return values.elementAt(index++);
	}
}
