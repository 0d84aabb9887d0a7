package com.calbetra.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Small helpers on strings, maps, lists and arrays that the forms classes share.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/** Equal strings, where two nulls are equal. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean safeEquals(String a, String b) {
		return isEqual(a, b);
	}

	public static boolean equal(String a, String b) {
		return isEqual(a, b);
	}

	public static boolean matches(String a, String b) {
		return isEqual(a, b);
	}

	public static boolean matchesKey(String a, String b) {
		return isEqual(a, b);
	}

	/** Equal strings ignoring case, where two nulls are equal. */
	public static boolean sameText(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** True when the text differs from the other value's text. */
	public static boolean differs(String text, Object other) {
		return !isEqual(text, other == null ? null : other.toString());
	}

	/** The mapped value of the key, or the default when the map is null or has no entry for it. */
	public static Object getOrDefault(Map<String, String> map, String key, Object defaultValue) {
		if (map == null || key == null || !map.containsKey(key)) {
			return defaultValue;
		}
		return map.get(key);
	}

	public static Object lookup(Map<String, String> map, String key, Object defaultValue) {
		return getOrDefault(map, key, defaultValue);
	}

	public static Object get(Map<String, String> map, String key, Object defaultValue) {
		return getOrDefault(map, key, defaultValue);
	}

	/** Puts the entry into the map, creating the map when there is none, and returns the map. */
	public static Map<String, String> put(Map<String, String> map, String key, String value) {
		if (map == null) {
			map = new java.util.HashMap<String, String>();
		}
		map.put(key, value);
		return map;
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNullOrEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static <T> boolean contains(T value, T[] values) {
		for (T v : values) {
			if (v == null ? value == null : v.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** One array of the given element type holding the elements of all arrays in order. */
	@SuppressWarnings("unchecked")
	public static <T> T[] merge(Class<T> type, T[][] arrays) {
		List<T> all = new ArrayList<T>();
		for (T[] a : arrays) {
			if (a != null) {
				for (T t : a) {
					all.add(t);
				}
			}
		}
		return all.toArray((T[]) Array.newInstance(type, all.size()));
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] concat(Class<T> type, T[] first, T[] second) {
		return merge(type, (T[][]) new Object[][] { first, second });
	}

	/** The indices from start (inclusive) to end (exclusive). */
	public static List<Integer> range(int start, int end) {
		List<Integer> r = new ArrayList<Integer>();
		for (int i = start; i < end; i++) {
			r.add(i);
		}
		return r;
	}

	public static <T> T last(List<T> list) {
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** Moves each element at from.get(i) to position to.get(i); all moves read the old order. */
	public static <T> void moveElements(List<T> list, List<Integer> from, List<Integer> to) {
		List<T> old = new ArrayList<T>(list);
		for (int i = 0; i < from.size(); i++) {
			list.set(to.get(i), old.get(from.get(i)));
		}
	}

	public static <T> boolean addAll(Set<T> set, Collection<? extends T> values) {
		return set.addAll(values);
	}

	/** Adds the values to the set, creating a sorted set when there is none, and returns it. */
	public static Set<String> addToSet(Set<String> set, Collection<String> values) {
		if (set == null) {
			set = new TreeSet<String>();
		}
		if (values != null) {
			set.addAll(values);
		}
		return set;
	}

	/** The index of the first element whose extracted key equals the key, or -1. */
	public static <T, K> int indexOf(Iterable<T> items, K key, Extractor<T, K> extractor) {
		int i = 0;
		for (T item : items) {
			K k = extractor.get(item);
			if (k == null ? key == null : k.equals(key)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public static Object valueOrDefault(Object value, Object defaultValue) {
		return value == null ? defaultValue : value;
	}

	public static com.calbetra.data.GroupIndex select(java.lang.Object value, com.calbetra.data.Scope scope) {
		return null;
	}
}
