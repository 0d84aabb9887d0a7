package com.calbetra.common;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Values of a subclass of Date are sorted with the Date comparator.
 */
public class ArraySorterTest {

	@Test
	public void sqlDatesSortByDate() {
		List<Object> dates = Arrays.<Object>asList(java.sql.Date.valueOf("2011-05-01"),
				java.sql.Date.valueOf("2010-01-31"), java.sql.Date.valueOf("2012-12-24"));
		Integer[] order = new ArraySorter<java.sql.Date>().sortedIndices(java.sql.Date.class, dates);
		assertArrayEquals(new Integer[] { 1, 0, 2 }, order);
	}
}
