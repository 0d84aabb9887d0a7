package com.calbetra.util;

/**
 * Extracts a value, such as a key, from an object.
 */
public interface Extractor<T, V> {

	V get(T from);

}
