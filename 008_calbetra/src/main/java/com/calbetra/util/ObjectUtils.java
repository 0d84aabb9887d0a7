/*
 * Null-aware equality and first-non-null selection; two nulls count as equal, while a null against
 * a non-null counts as unequal.
 */
package com.calbetra.util;

public class ObjectUtils {
	public static boolean equalsNullSafe(Object o1, Object o2) {
		boolean b;
		if (o1 == o2) {
			b = true;
		} else {
			if (o1 == null){
				b = false;
			} else {
				b = o1.equals(o2);
			}
		}
		return b;
	}
	public static <T> T coalesce(T o1, T o2) {
		T o;
		if (o1 != null) {
			o = o1;
		} else {
			o = o2; // will be null if both are null
		}
		return o;
	}
}
