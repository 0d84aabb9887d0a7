package com.calbetra.common;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * implementation of Iterator for simple arrays
 * 
 * @param <T> Data Type
 */
public class ArrayIterator<T> implements Iterator<T> {
	private int index = 0;
	private T[] items = null;

	/**
	 * @param n array that will be enumerated
	 */
	public ArrayIterator(T[] n) {
		items = n;
	}

	/*
	 * @return boolean true if index within array bounds
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		// Throws NullPointerException if the iterator was built with a null array.
		if (index < items.length)
			return true;
		else
			return false;
	}

	/*
	 * @return T next item in array
	 * 
	 * @see java.util.Iterator#next()
	 */
	public T next() {
		if (hasNext()) {
			// Post-increment returns the current item and advances, so each element is returned
			// once.
			return items[index++];
		}
		throw new NoSuchElementException();
	}

	/*
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
