/*
 * Orders two strings by their lower-cased forms; non-String arguments fail the cast.
 */
package com.calbetra.util;

public class CaseInsensitiveComparator2 implements ElementComparator 
{
	public int compare(Object obj1, Object obj2) 
	{
		String s1 = (String)obj1;
		String s2 = (String)obj2;
		return s1.toLowerCase().compareTo(s2.toLowerCase());
	}
}
