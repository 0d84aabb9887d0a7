/*
 * Sorts StorageItem rows by a list of sort keys parsed from a space-separated spec, where a
 * leading minus marks a key as descending. parseSpec replaces the key list, and compare tries the
 * keys in order, returning at the first one that tells two items apart. toSpecString writes the
 * keys back in the same format. Calendar values compare by time and all other values compare as
 * case-insensitive text.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.storage.StorageItem;
import com.calbetra.util.ElementComparator;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

class CaseComparator implements ElementComparator {
	private Vector sortKeys = new Vector();
	
	private class SortKey {
		String columnName;
		boolean descending;
		
		/**
		 * For "-status" the column is "status" and the key is descending; a lone "-" gives an
		 * empty column name.
		 */
		public SortKey(String spec) {
			if(spec.startsWith("-")) {
				this.columnName = spec.substring(1, spec.length());
				descending = true;
			} else {
				this.columnName = spec;
				descending = false;
			}
		}
		
		public String toString() {
			if(descending) {
				return "-" + columnName;
			}
			return columnName;
		}
	}
	
	public CaseComparator() {
		
	}
	
	public int compare(Object o1, Object o2) {
		for (Enumeration e = sortKeys.elements(); e.hasMoreElements();) {
			SortKey key = (SortKey) e.nextElement();
			Object val1 = ((StorageItem) o1).getProperty(key.columnName);
			Object val2 = ((StorageItem) o2).getProperty(key.columnName);
			// A missing value sorts before a present one for an ascending key and after it for a
			// descending key; two missing values fall through to the next key.
			if (val1 != null) {
				if (val2 == null)
					return key.descending ? -1 : 1;
				int comparison;
				if (val1 instanceof Calendar)
					comparison = compareDates((Calendar) val1, (Calendar) val2);
				else
					comparison = compareStrings(val1.toString(), val2.toString());
				if (comparison != 0)
					return key.descending ? -comparison : comparison;
			}
			else if (val2 != null) {
				return key.descending ? 1 : -1;
			}
		}
		// Items are equal when every key ties, and also when no spec has been parsed yet.
		return 0;
	}
	
	public static int compareDates(Calendar c1, Calendar c2) {
		if (c1.before(c2)) return -1;
		if (c1.after(c2)) return 1;
		return 0;
	}


	public static int compareStrings(String s1, String s2) {
		return s1.toLowerCase().compareTo(s2.toLowerCase());
	}

	public static int compareValues(Object o1, Object o2) {
		if (o1 != null) {
			if (o2 == null) {
				return 1;
			}
			if (o1 instanceof Calendar) {
				return compareDates((Calendar) o1, (Calendar) o2);
			}
			return compareStrings(o1.toString(), o2.toString());
		}
			  else if (o2 != null) {
				  return -1;
			  } else {
				  return 0;
			  }
	  }

	public String toSpecString() {
		String specString = sortKeys.size() > 0 ? sortKeys.elementAt(0) + "" : "";
		for(int i = 1; i < sortKeys.size(); i++) {
			specString += " " + sortKeys.elementAt(i);
		}
		return specString;
	}

	public void parseSpec(String sortSpec) {
		sortKeys = new Vector();
		for (StringTokenizer stok = new StringTokenizer(sortSpec, " "); stok.hasMoreTokens();) {
			sortKeys.addElement(new SortKey(stok.nextToken()));
		}
	}

}
