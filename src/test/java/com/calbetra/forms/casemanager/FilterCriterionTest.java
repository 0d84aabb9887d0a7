/*
 * Checks FilterCriterion.matches on proxy storage items that know only a name and a date, and
 * checks RowComparator's sort order. In the search text, S marks a text value and D a date. A
 * leading minus in the sort string means descending.
 */
package com.calbetra.forms.casemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.storage.StorageItem;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The Schwyz import wizard's search (a tab separated "column, operator, value" text) applied to
 * the case files of the import list, and the list's sort order.
 */
public class FilterCriterionTest
{
	/**
	 * getProperty answers name and date from the arguments. Any other property or method gives
	 * null.
	 */
	private static StorageItem item(final String name, final Calendar date)
	{
		return (StorageItem) Proxy.newProxyInstance(StorageItem.class.getClassLoader(),
			new Class[] { StorageItem.class },
			(proxy, method, args) -> !"getProperty".equals(method.getName()) ? null
				: "name".equals(args[0]) ? name : "date".equals(args[0]) ? date : null);
	}

	@Test
	public void searchTextSelectsCaseFiles()
	{
		FilterCriterion contains = new FilterCriterion("name\tCT\tSmül");
		assertTrue(contains.matches(item("Müller Hans", null)));
		assertFalse(contains.matches(item("Meier", null)));

		// NE is the negation of the case-blind equality: meier excludes Meier.
		FilterCriterion notEqual = new FilterCriterion("name\tNE\tSmeier");
		assertFalse(notEqual.matches(item("Meier", null)));
		assertTrue(notEqual.matches(item("Muster", null)));
	}

	@Test
	public void datesAndUnknownOperators()
	{
		FilterCriterion from = new FilterCriterion("date\tGE\tD1.1.2011");
		// GE includes the boundary day itself, 1 January 2011, and excludes the day before.
		assertTrue(from.matches(item("a", new GregorianCalendar(2011, Calendar.JANUARY, 1))));
		assertFalse(from.matches(item("b", new GregorianCalendar(2010, Calendar.DECEMBER, 31))));
		// an unknown operator code is taken as equality
		FilterCriterion odd = new FilterCriterion("name\tXX\tSmeier");
		assertTrue(odd.matches(item("Meier", null)));
		assertFalse(odd.matches(item("Muster", null)));
	}

	@Test
	public void rowsSortByPropertyDescending()
	{
		// With -name, Meier sorts before Abt, so compare returns a negative number. toSortString
		// gives the same string back.
		RowComparator order = new RowComparator();
		order.parseSortString("-name");
		assertTrue(order.compare(item("Meier", null), item("Abt", null)) < 0);
		assertEquals("-name", order.toSortString());
	}
}
