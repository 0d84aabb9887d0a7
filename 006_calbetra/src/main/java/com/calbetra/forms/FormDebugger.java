/*
 * Stores debug marks numbered in order of insertion and prints them newest first, only while debug
 * option 128 is set.
 */
package com.calbetra.forms;

import com.calbetra.util.Debug;

import java.util.Hashtable;

public class FormDebugger {
	public static Hashtable s_marks = new Hashtable();

	public static int s_markcounter = 0;

	public static void addMark(String anInfo) {
		if (!Debug.isOptionSet(128))
			return;
		// Hashtable.contains checks values, so the same text is stored only once.
		if (!s_marks.contains(anInfo))
			s_marks.put(new Integer(++s_markcounter), anInfo);
	}

	public static void listMarks() {
		if (!Debug.isOptionSet(128))
			return;
		// Prints and removes entries from the highest number down, leaving the counter at 0.
		int mIterator = s_markcounter;
		while (mIterator > 0) {
			System.out.println(s_marks.remove(new Integer(s_markcounter--)));
			mIterator--;
		}
	}
}
