package com.calbetra.tax2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The federal tax's deduction for dependent people, which the tax figures of a return rest on: an
 * amount per dependent by year, never more than the tax, and scaled down when only part of the
 * income that sets the rate is taxable. Figures from the sample tariff rows the program ships.
 */
public class MunicipalTaxTest {

	private static MunicipalTax couple(String year, double taxable, double rateIncome, int dependents) {
		MunicipalTax tax = new MunicipalTax();
		tax.setLevel("2");
		tax.setName("Lugano");
		tax.setYear(year);
		tax.setCantonRate(taxable);
		tax.setCommuneRate(rateIncome);
		tax.putExtraValue("numberDependentPeople", Integer.valueOf(dependents));
		return tax;
	}

	@Test
	public void eachDependentLowersTheFederalTaxByTheYearsAmount() {
		// married scale on 90'000: 1'470.95 before the deduction
		assertEquals(1470.95, couple("2012", 90000, 90000, 0).getTaxableIncome(), 0.001);
		assertEquals(1470.95 - 2 * 251, couple("2012", 90000, 90000, 2).getTaxableIncome(), 0.001);
		assertEquals(1470.95 - 2 * 250, couple("2011", 90000, 90000, 2).getTaxableIncome(), 0.001);
		// 117.00 on 40'000 leaves nothing to pay, and no negative tax
		assertEquals(0.0, couple("2012", 40000, 40000, 2).getTaxableIncome(), 0.001);
	}

	@Test
	public void theDeductionFollowsTheTaxableShareOfTheIncome() {
		// half of the 90'000 that set the rate is taxable: 735.50, less half of 2 x 251
		assertEquals(735.50 - 251, couple("2012", 45000, 90000, 2).getTaxableIncome(), 0.001);
	}
}
