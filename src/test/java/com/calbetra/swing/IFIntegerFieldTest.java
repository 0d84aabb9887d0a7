package com.calbetra.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Integer fields hold whole numbers; in year mode they take two-digit years and no grouping.
 */
public class IFIntegerFieldTest {

	@BeforeClass
	public static void ticinoLocale() {
		// the launcher sets the region before any field is made; the field's currency needs one
		Locale.setDefault(new Locale("it", "CH"));
	}

	@Test
	public void numbersAreRoundedToWholeNumbers() {
		IFIntegerField field = new IFIntegerField();
		assertEquals(Long.valueOf(3), field.convert(Double.valueOf(2.5)));
		assertEquals(Long.valueOf(42), field.convert("42"));
		// a string with a fraction is no integer
		assertNull(field.convert("4.2"));
		assertNull(field.convert(Boolean.TRUE));
	}

	@Test
	public void yearModeTurnsGroupingOffAndBoundsTheYear() {
		IFIntegerField field = new IFIntegerField();
		assertTrue(field.isGroupingUsed());
		field.setYear(true);
		assertTrue(field.isYear());
		assertFalse(field.isGroupingUsed());
		// only an unset (NaN) bound gets the year bound; the minimum keeps its default
		assertEquals(2100d, field.getMaxValue(), 0d);
		assertEquals(IFNumberField.getDefaultMin(), field.getMinValue(), 0d);
		// year input is strict
		assertFalse(field.isLenient());
	}
}
