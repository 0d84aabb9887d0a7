/*
 * Orders case record documents by a list of sort keys read from a space-separated spec. setSpec
 * parses the spec into keys, and getSpec writes the keys back in the same syntax. compare walks
 * the keys in order and returns the first non-zero result, negated for a descending key. Nulls
 * sort before values, Calendars compare by instant, and all other values compare by their
 * lower-cased string form.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.document.Document2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class RecordComparator implements Comparator<Document2>
{
	/**
	 * Empty until setSpec runs; with no keys every pair compares equal.
	 */
	private List<SortKey> keys;
	
	public RecordComparator()
	{
		keys = new ArrayList<SortKey>();
	}
	private class SortKey
	{
		String columnName;
		boolean descending;
		public SortKey(String s)
		{
			// A leading '-' marks descending order, so "-date" gives column "date", descending.
			if (s.startsWith("-"))
			{
				columnName = s.substring(1, s.length());
				descending = true;
			}
			else
			{
				columnName = s;
				descending = false;
			}
		}
		@Override
		public String toString()
		{
			if (descending)
				return "-" + columnName;
			else
				return columnName;
		}
	}

	@Override
	public int compare(Document2 arg0, Document2 arg1)
	{
		for (SortKey k : keys)
		{
			Object d0 = arg0.getValue(k.columnName);
			Object d1 = arg1.getValue(k.columnName);
			int cmp = 0;
			// A null value sorts before any non-null one; two nulls tie and the next key decides.
			if (d0 != null)
			{
				if (d1 == null)
					cmp = 1;
				else
				{
					// When the first value is a Calendar, the second is cast to Calendar as well,
					// so a column must hold one type.
					if (d0 instanceof Calendar)
					{
						cmp = compareDates((Calendar)d0, (Calendar)d1);
					}
					else
					{
						cmp = compareStrings(d0.toString(), d1.toString());
					}
				}
			}
			else if (d1 != null)
				cmp = -1;
			
			if (cmp != 0)
			{
				// Example: with spec "name -date", equal names fall through to date, and the later
				// date sorts first.
				return k.descending ? -cmp : cmp;
			}
		}
		return 0;
	}
	
	static public int compareDates(Calendar d0, Calendar d1)
	{
		if (d0.before(d1))
			return -1;
		else if (d0.after(d1))
			return 1;
		else
			return 0;
	}
	
	static public int compareStrings(String s0, String s1)
	{
		// Both strings are lower-cased before the natural String comparison, so "abc" and "ABC"
		// tie.
		return s0.toLowerCase().compareTo(s1.toLowerCase()); 
	}
	

	/**
	 * Applies the same null, Calendar and string rules as a single key in compare, without a
	 * descending flag.
	 */
	static public int compareValues(Object v0, Object v1)
	{
		int cmp = 0;
		if (v0 != null)
		{
			if (v1 == null)
				cmp = 1;
			else
			{
				if (v0 instanceof Calendar)
				{
					cmp = compareDates((Calendar)v0, (Calendar)v1);
				}
				else
				{
					cmp = compareStrings(v0.toString(), v1.toString());
				}
			}
		}
		else if (v1 != null)
			cmp = -1;
		
		return cmp;
	}

	
	// Sort spec: a space-separated list of sort key elements,
	// where a leading '-' indicates descending sort for the given element,
	// e.g. "field field1 -field2 f3".
	public String getSpec()
	{
		String s = keys.size() > 0 ? ("" + keys.get(0)) : "";
		for (int i = 1; i < keys.size(); i++)
			s += " " + keys.get(i);

		return s;
	}
	
	public void setSpec(String spec) 
	{
		keys = new ArrayList<SortKey>();
		// Runs of spaces produce no empty tokens, and an empty spec leaves the key list empty.
		StringTokenizer tok = new StringTokenizer(spec, " "); 
		while (tok.hasMoreTokens())
		{
			String ks = tok.nextToken();
			keys.add(new SortKey(ks));
		}
	}
}
