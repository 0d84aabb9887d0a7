package com.calbetra.tax2;

/**
 * Computes the tax on extraordinary income from rates typed into the tax notice form. The base tax
 * is the tiered maximum when the married flag is set, otherwise the total income tax, and it is
 * scaled by the communal percentage and rounded. getResultTable passes the tiered maximum or
 * taxAmount to a DatedTaxResult, with the cantonal rate as maximum, which splits it by date spans.
 */
public class ExtraordinaryIncomeCalc extends AbstractTaxCalculator {

	public void clearInputs() {
		getTaxData().setRecipient("0");
		getTaxData().setDueDate("0");
		super.clearInputs();
	}



	public double getRate() {
		// Sum of the two form rates, also returned as the fixed rate.
		return parseDouble(getTaxData().getRecipient()) + parseDouble(getTaxData().getDueDate());
	}



	public double effectiveRate() {
		return floorToStep(parseDouble(getTaxData().getRecipient()), 100);
	}



	public double getFixedRate() {
		return getRate();
	}

	public double getCantonalRate() {
		return effectiveRate();
	}

	public double extraordinaryTax() {
		double totalRate = totalIncomeTax();
		if (isMarriedFlag()) {
			totalRate = tieredMaxTax();
		}
		double amount = calculateForName("comune_ti.xml");
		// calculateForName yields a percentage, hence the division by 100.
		return roundTo5Cents(totalRate * amount / 100.0);
	}

	public String formatBaseTax() {
		return formatTwoDecimals(totalIncomeTax());
	}

	public String formatExtraordinaryTax() {
		return formatTwoDecimals(extraordinaryTax());
	}

	public String formattedRate() {
		return formatRoundedWhole(floorToStep(effectiveRate(), 100));
	}

	public void configureLayout() {
		getTaxData().setStatus(3);
	}

	public String extraordinaryDescription() {
		int level = getTaxData().getLevel();
		// level indexes both two-entry arrays, so only 0 and 1 are valid.
		String[] type = new String[] {
			/* 0 */
			"Imposta annua intera sui proventi straordinari",
			/* 1 */
			"Imposta annua intera sui proventi straordinari e sui proventi da concorsi, pronostici e simili" };

		String[] norma = new String[] {
			/* 0 */
			"(art. 321e LT)",
			/* 1 */
			"(art. 218 cpv. 2 e 3 LIFD)" };

		String description = "";
		description += getTaxData().boldRow(0, 0, 14, type[level]);
		description += getTaxData().boldRow(0, 2, 14, norma[level]);
		description += getTaxData().buildDecisionTitle();
		return description;
	}

	public TaxDataSource getResultTable() {
		DatedTaxResult multipleRateResult = new DatedTaxResult();
		// The year must be set before fill, because fill runs the split and the date percentages
		// read the year.
		multipleRateResult.setTaxYear(getYear());
		multipleRateResult.fill(
			getTaxData(),
			(isMarriedFlag() ? tieredMaxTax() : taxAmount()),
			getCantonalRate());
		resultTable = multipleRateResult;
		return resultTable;
	}


}
