/*
 * Each test builds a calculator with setYear first, then sets amounts as strings and reads one
 * derived figure. The year decides both the capital rate and whether a deduction counts.
 */
package com.calbetra.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Schwyz 2008/2009 tax calculator's own rules: the capital tax rate by year and when the
 * deduction counts.
 */
public class TaxBaseTest {

    private static TaxBase calculator(String year) {
        TaxBase tax = new TaxBase();
        tax.setYear(year);
        return tax;
    }

    @Test
    public void capitalTaxFrom2007IsFivePerMilleOfWholeThousands() {
        TaxBase tax = calculator("2008");
        tax.setCapital("123456");
        // The expected 61.5 is 0.5 per mille of 123'000, the capital cut down to whole thousands.
        assertEquals(61.5, tax.capitalTaxAmount(), 1e-9);
    }

    @Test
    public void capitalTaxBefore2007IsEightPerMille() {
        TaxBase tax = calculator("2006");
        tax.setCapital("10999");
        // 8.0 is 0.8 per mille of 10'000: the 999 below the next thousand adds nothing.
        assertEquals(8.0, tax.capitalTaxAmount(), 1e-9);
    }

    @Test
    public void deductionCountsOnlyFrom2007AndWhenPositive() {
        TaxBase tax = calculator("2006");
        tax.setDeduction("5000");
        assertFalse(tax.isDeductionApplicable());

        tax = calculator("2009");
        // With no deduction set, 2009 still gives false, so it takes both a qualifying year and a
        // positive amount.
        assertFalse(tax.isDeductionApplicable());
        tax.setDeduction("5000");
        assertTrue(tax.isDeductionApplicable());
    }

    @Test
    public void federalRateOfNoWealthIsZero() {
        TaxBase tax = calculator("2008");
        assertEquals(0.0, tax.postalRateFor(0.0), 0.0);
    }

    @Test
    public void unreadableAmountCountsAsZero() {
        TaxBase tax = calculator("2008");
        // A text that is no number counts as zero capital instead of raising an error.
        tax.setCapital("viel");
        assertEquals(0.0, tax.capitalTaxAmount(), 1e-9);
    }
}
