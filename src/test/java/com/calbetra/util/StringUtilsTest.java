package com.calbetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void formatTemplateKeepsQuotesAndRepeatsPlaceholders() {
		assertEquals("WHERE NAME LIKE 'AB%' OR CODE = 'AB%'",
			StringUtils.formatTemplate("WHERE NAME LIKE '{0}' OR CODE = '{0}'", new String[] { "AB%" }));
		assertEquals("Page 2 of 5", StringUtils.formatTemplate("Page {0} of {1}", "2", "5"));
		assertEquals("Page {0}", StringUtils.formatTemplate("Page {0}", (String[]) null));
		assertEquals("a  b", StringUtils.formatTemplate("a {0} b", new String[] { null }));
	}

	@Test
	public void percentPlaceholdersCountFromOne() {
		String[] args = new String[10];
		for (int i = 0; i < args.length; i++)
			args[i] = "v" + (i + 1);
		assertEquals("open \"v1\" v10", StringUtils.fillPercentPlaceholders("open \"%1\" %10", args));
		assertEquals("viewer %1", StringUtils.fillPercentPlaceholders("viewer %1", null));
	}

	@Test
	public void extensionsAndSuffixes() {
		assertEquals(".pdf", StringUtils.getExtension("/tmp/a.b/report.pdf"));
		assertNull(StringUtils.getExtension("/tmp/a.b/report"));
		assertNull(StringUtils.getExtension("report."));
		assertEquals("calbetra", StringUtils.removeSuffixIgnoreCase("calbetra.LOG", ".log"));
		assertEquals("/home/", StringUtils.ensureTrailingChar("/home", '/'));
		assertEquals("/home/", StringUtils.ensureTrailingChar("/home/", '/'));
	}

	@Test
	public void htmlEscapesRoundTrip() {
		String text = "a < b & \"c\" > 'd'";
		assertEquals("a &lt; b &amp; &quot;c&quot; &gt; &#39;d&#39;", StringUtils.escapeHtml(text, false));
		assertEquals("a &lt; b &amp; \"c\" &gt; 'd'", StringUtils.escapeHtml(text, true));
		assertEquals(text, StringUtils.unescapeHtml(StringUtils.escapeHtml(text, false)));
		assertEquals("&unknown; &", StringUtils.unescapeHtml("&unknown; &amp;"));
		assertEquals("Bold", StringUtils.stripTags("<html><b>Bold</b></html>"));
	}

	@Test
	public void escapeJavaWritesPropertyEscapes() {
		assertEquals("C:\\\\tax\\nZ\\u00fcrich", StringUtils.escapeJava("C:\\tax\nZ\u00fcrich"));
	}

	@Test
	public void tests() {
		assertTrue(StringUtils.isDigits("0123"));
		assertFalse(StringUtils.isDigits(""));
		assertFalse(StringUtils.isDigits("12a"));
		assertTrue(StringUtils.isBlank(" \t"));
		assertNull(StringUtils.blankToNull("  "));
		assertEquals("x", StringUtils.blankToNull("x"));
	}

	@Test
	public void datesAreShownWithTwoDigitDayAndMonth() {
		assertEquals("05.03.2012", StringUtils.formatObject(new GregorianCalendar(2012, 2, 5)));
		assertEquals("", StringUtils.formatObject(null));
	}
}
