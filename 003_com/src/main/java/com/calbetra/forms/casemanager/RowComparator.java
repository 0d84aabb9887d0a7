/*
 * Orders StorageItem rows by a list of sort keys parsed from a space-separated string, where a
 * leading "-" makes a key descending. compare walks the keys in order and returns at the first one
 * whose values differ. The static helpers apply the same value rules without keys.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.ElementComparator;
import com.calbetra.storage.StorageItem;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class RowComparator implements ElementComparator {
	private Vector sortKeys = new Vector();

	public RowComparator() {
	}
	
	/**
	 * With no keys every pair compares equal. Per key, a null value sorts before a non-null one
	 * when ascending and after it when descending.
	 */
	public int compare(Object row1, Object row2) {
		for(Enumeration en = sortKeys.elements(); en.hasMoreElements(); ) {
			SortKey key = (SortKey) en.nextElement();
			Object v1 = ((StorageItem) row1).getProperty(key.column);
			Object v2 = ((StorageItem) row2).getProperty(key.column);
			int diff = 0;
			if(v1 != null) {
				if(v2 == null)
					return key.descending ? -1 : 1;
				// Calendars compare by time; other values compare by their lower-cased strings.
				if(v1 instanceof Calendar)
					diff = compareCalendars((Calendar) v1, (Calendar) v2);
				else
					diff = compareStrings(v1.toString(), v2.toString());
			} else if(v2 != null) {
				return key.descending ? 1 : -1;
			}
			// For "name -status", rows with equal names fall through to status, larger first.
			if(diff != 0)
				return key.descending ? -diff : diff;
		}
		return 0;
	}

	static public int compareCalendars(Calendar cal1, Calendar cal2) {
		if(cal1.before(cal2)) return -1;
		else if(cal1.after(cal2)) return 1;
		else return 0;
	}
	
	static public int compareStrings(String str1, String str2) {
		return str1.toLowerCase().compareTo(str2.toLowerCase());
	}
	
	/**
	 * Same rules as one ascending key: null first, then calendars by time, then case-insensitive
	 * strings.
	 */
	static public int compareValues(Object v1, Object v2) {
		if(v1 != null) {
			if(v2 == null)
				return 1;
			if(v1 instanceof Calendar)
				return compareCalendars((Calendar) v1, (Calendar) v2);
			else
				return compareStrings(v1.toString(), v2.toString());
		} else if(v2 != null) {
			return -1;
		} else {
			return 0;
		}
	}
	
	public String toSortString() {
		// Rebuilds the parse format from the keys, for example "name -status".
		String sortString = (sortKeys.size() > 0) ? String.valueOf(sortKeys.elementAt(0)) : "";
		for(int i = 1; i < sortKeys.size(); i++)
			sortString += " " + sortKeys.elementAt(i);
		return sortString;
	}
	
	public void parseSortString(String sortString) {
		// Replaces every existing key; an empty string leaves none.
		sortKeys = new Vector();
		StringTokenizer st = new StringTokenizer(sortString, " ");
		while(st.hasMoreTokens())
			sortKeys.addElement(new SortKey((String) st.nextToken()));
	}
	
	private class SortKey {
		public SortKey(String column) {
			// The "-" marker is stripped from the property name and stored as the descending flag.
			if(column.startsWith("-")) {
				this.column = column.substring(1, column.length());
				descending = true;
			} else {
				this.column = column;
				descending = false;
			}
		}
		public String toString() {
			return descending ? ("-" + column) : column;
		}
		public String column;
		public boolean descending;
	}

}
