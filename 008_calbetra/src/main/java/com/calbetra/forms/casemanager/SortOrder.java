package com.calbetra.forms.casemanager;

import com.calbetra.storage.StorageItem;
import com.calbetra.util.ElementComparator;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * The <code>sortOrder</code> class defines a comparator for <code>StorageItem</code> objects
 * based on a space separated list of sort columns; a leading hyphen sorts a column in descending order.
 *
 * <code>

	• Compare two StorageItems
	• For each column in the sort order
	•	get the value of that property in "a" and "b"
	•	Compare the values
	•	if the values are unequal
	•		if the column is sorted in descending order return 1 if a.compare(b)<0, -1 if a.compare(b) > 0, 0 if a.compare(b)==0
	•		if the column is sorted in ascending order return 1 if a.compare(b)>0, -1 if a.compare(b) < 0, 0 if a.compare(b)==0
	• return 0

 *
 * </code>
 *
 */
public class SortOrder implements ElementComparator
{
    /**
     * A single sort column; "-date" gives columnName "date" with descending set.
     */
    private class SortKey
    {
        String columnName;
        boolean descending;

        public SortKey(String spec)
        {
            if (spec.startsWith("-"))
            {
                columnName = spec.substring(1, spec.length());
                descending = true;
            }
            else
            {
                columnName = spec;
                descending = false;
            }
        }

        @Override
        public String toString()
        {
            if (descending)
            {
                return "-" + columnName;
            }
            else
            {
                return columnName;
            }
        }
    }

    private Vector keys = new Vector();

    /**
     * Keys are tried in order and the first unequal key decides. A null value sorts before a
     * non-null one when ascending and after it when descending; two nulls fall through to the next
     * key.
     */
    public int compare(Object a, Object b)
    {
        for (Enumeration e = keys.elements(); e.hasMoreElements();)
        {
            SortKey key = (SortKey) e.nextElement();
            Object oa = ((StorageItem) a).getProperty(key.columnName);
            Object ob = ((StorageItem) b).getProperty(key.columnName);
            int compared = 0;

            if (oa != null)
            {
                if (ob == null)
                {
                    compared = 1;
                    return key.descending ? -compared : compared;
                }
                else if (oa instanceof Calendar)
                {
                    // Assumes both values of a column share a type; a Calendar paired with a
                    // non-Calendar throws ClassCastException.
                    compared = compareCalendars((Calendar) oa, (Calendar) ob);
                }
                else
                {
                    compared = compareIgnoreCase(oa.toString(), ob.toString());
                }
            }
            else if (ob != null)
            {
                return key.descending ? 1 : -1;
            }

            if (compared != 0)
            {
                return key.descending ? -compared : compared;
            }
        }

        return 0;
    }
    
    public static int compareCalendars( java.util.Calendar c1, java.util.Calendar c2 ) 
    {
        if( c1.before(c2) ) {
            return -1;
        }
        else if( c1.after(c2) ) {
            return 1;
        }
        else {
            // c1.equals(c2) == true  
            return 0;
        }
    }
    
    public static int compareIgnoreCase( String s1, String s2 ) 
    {
        int result = s1.toLowerCase().compareTo(s2.toLowerCase());
        return result;
    }
    
    /**
     * Any value that fails to parse makes the result 1, so the order is not symmetric for
     * non-numeric input.
     */
    public static int compareNumeric( String s1, String s2 ) 
    {
        try {
            Long n1 = Long.valueOf(Long.parseLong(s1));
            Long n2 = Long.valueOf(Long.parseLong(s2));
            return n1.compareTo(n2);
        }
        catch (Exception e) {
            return 1;
        }
    }

    public static int compareValues(Object ao, Object bo)
    {
        if (ao != null)
        {
            if (bo == null) return 1;

            if (ao instanceof Calendar)
                return compareCalendars((Calendar) ao, (Calendar) bo);
            else if (ao instanceof Long)
                return compareNumeric(ao.toString(), bo.toString());
            else
                return compareIgnoreCase(ao.toString(), bo.toString());
        }
        else if (bo != null)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    public String toSortString()
    {
        String result = keys.size() > 0 ? String.valueOf(keys.elementAt(0)) : "";

        for (int i = 1; i < keys.size(); i++)
        {
            result += " " + keys.elementAt(i);
        }

        return result;
    }

    /**
     * Replaces all keys; runs of spaces are skipped, and an empty spec leaves no keys, so every
     * pair compares equal.
     */
    public void setSortString(String spec)
    {
        keys = new Vector();
        StringTokenizer st = new StringTokenizer(spec, " ");

        while (st.hasMoreTokens())
            keys.addElement(new SortKey(st.nextToken()));
    }

}
