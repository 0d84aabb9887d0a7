/*
 * Checks FilterCondition.matches against storage items whose properties come from a map, and one
 * real file read by FormsDesktopStorageItem. The value part of the condition starts with a type
 * letter: S for text compared without case, D for a day.month.year date compared as a calendar.
 */
package com.calbetra.forms.casemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.storage.StorageItem;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The case manager's filter (the condition built by the filter panel: field, operator and a
 * typed value, tab separated) applied to case file properties.
 */
public class FilterConditionTest
{
	/**
	 * Proxy item: getProperty answers from the map (null when a key is absent), and every other
	 * call returns null.
	 */
	private static StorageItem item(final Map<String, Object> properties)
	{
		return (StorageItem) Proxy.newProxyInstance(StorageItem.class.getClassLoader(),
			new Class[] { StorageItem.class },
			(proxy, method, args) -> "getProperty".equals(method.getName()) ? properties.get(args[0]) : null);
	}

	private static StorageItem named(String name, Calendar date)
	{
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("name", name);
		p.put("date", date);
		return item(p);
	}

	@Test
	public void containsIsCaseInsensitive()
	{
		// CT finds the text anywhere. The value mül matches an upper-case Mü inside the name.
		FilterCondition c = new FilterCondition("name\tCT\tSmül");
		assertTrue(c.matches(named("Müller Hans", null)));
		assertFalse(c.matches(named("Meier", null)));
	}

	@Test
	public void equalsIgnoresCase()
	{
		FilterCondition c = new FilterCondition("name\tEQ\tSmeier");
		assertTrue(c.matches(named("Meier", null)));
		// EQ compares whole text, so a longer name with the same start does not match.
		assertFalse(c.matches(named("Meierhans", null)));
	}

	@Test
	public void datesCompareAsCalendars()
	{
		// LT with D1.1.2012: a day in 2011 is before it, a day in 2013 is not.
		FilterCondition before = new FilterCondition("date\tLT\tD1.1.2012");
		assertTrue(before.matches(named("a", new GregorianCalendar(2011, Calendar.MAY, 5))));
		assertFalse(before.matches(named("b", new GregorianCalendar(2013, Calendar.JANUARY, 2))));
	}

	@Test
	public void caseFileWhoseMetaTagEndsWithAPlainBracketIsFilteredByItsPerson() throws Exception
	{
		// A real file whose meta line ends in a plain closing bracket, written as ISO-8859-1. The
		// person property is then taken from that tag.
		File file = File.createTempFile("fall", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "<meta version=\"x\" person=\"Muster Hans\">\n".getBytes("ISO-8859-1"));
		StorageItem item = new FormsDesktopStorageItem(file);
		assertTrue(new FilterCondition("person\tEQ\tSMuster Hans").matches(item));
	}

	@Test
	public void missingPropertyIsBelowAnyValue()
	{
		FilterCondition c = new FilterCondition("date\tGE\tD1.1.2012");
		// A missing date counts as lower than any value, so GE fails.
		assertFalse(c.matches(named("c", null)));
	}
}
