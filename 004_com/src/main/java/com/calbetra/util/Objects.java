package com.calbetra.util;

import com.calbetra.data.Scope;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.forms.layout.swing.FormLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Comparing values, and following pages that were moved.
 */
public final class Objects {

	private Objects() {
	}

	/** Whether both are null or equal. */
	public static boolean equal(Object a, Object b) {
		return java.util.Objects.equals(a, b);
	}

	/** The index a page at the index has after the pages at the from indices moved to the to ones. */
	public static int mapIndex(int index, List<Integer> from, List<Integer> to) {
		int i = from.indexOf(index);
		return i >= 0 && i < to.size() ? to.get(i) : index;
	}

	/** Moves the pages at the from indices to the to indices; pages not moved keep their order. */
	public static void updateRanges(List<FormLayout> pages, List<Integer> from, List<Integer> to) {
		List<FormLayout> old = new ArrayList<>(pages);
		for (int i = 0; i < from.size() && i < to.size(); i++) {
			int f = from.get(i);
			int t = to.get(i);
			if (f >= 0 && f < old.size() && t >= 0 && t < pages.size()) {
				pages.set(t, old.get(f));
			}
		}
	}

	/** The value as a data context in the scope; the scope's global context when it is none. */
	public static DataContext getScopedValue(Object value, Scope scope) {
		return value instanceof DataContext ? (DataContext) value : DataContext.GLOBAL;
	}
}
