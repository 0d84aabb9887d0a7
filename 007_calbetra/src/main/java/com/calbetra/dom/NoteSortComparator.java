/*
 * Orders note nodes by getIndex, then getRowIndex, then getListIndex, returning -1 or 1 at the
 * first key that differs and 0 only when all three match.
 */
package com.calbetra.dom;

import com.calbetra.util.ElementComparator;

public class NoteSortComparator implements ElementComparator {

	public NoteSortComparator() {
		super();
	}

	public int compare(Object o1, Object o2) {
		// Both arguments must be NoteNode instances, otherwise the cast throws ClassCastException.
		NoteNode note1 = (NoteNode)o1;
		NoteNode note2 = (NoteNode)o2;

		// first compare sort-Index
		int sort1 = note1.getIndex();
		int sort2 = note2.getIndex();
		if (sort1 < sort2) {
			return -1;
		}
		else if (sort1 > sort2) {
			return 1;
		}
		else {
			// second, compare Index of parent-entry
			int index1 = note1.getRowIndex();
			int index2 = note2.getRowIndex();
			if (index1 < index2) {
				return -1;
			}
			else if (index1 > index2) {
				return 1;
			}
			else {
				// third, compare index in list
				index1 = note1.getListIndex();
				index2 = note2.getListIndex();
				if (index1 < index2) {
					return -1;
				}
				else if (index1 > index2) {
					return 1;
				}
				return 0;
			}
		}
	}

}
