package com.calbetra.tax2;

import com.calbetra.tax.TaxCalculator;

/**
 * Adds printable texts to the base split by scaling each of the three shares with its own
 * percentage before rounding and formatting it. All percentages start at 100, so the shares show
 * unscaled until setPercents is called. The first share pairs with the dependents percentage, the
 * second with income and the third with wealth.
 */
public class PercentageTaxResult extends TaxResultBase {
	private double incomePercent = 100;
	private double dependentsPercent = 100;
	private double wealthPercent = 100;
	public String firstAmountText() { return AbstractTaxCalculator.formatTwoDecimals(AbstractTaxCalculator.roundTo5Cents((firstAmount * dependentsPercent) / 100)); }
	public String thirdAmountText() { return AbstractTaxCalculator.formatTwoDecimals(AbstractTaxCalculator.roundTo5Cents((thirdAmount * wealthPercent) / 100)); }
	public String secondAmountText() { return AbstractTaxCalculator.formatTwoDecimals(AbstractTaxCalculator.roundTo5Cents((secondAmount * incomePercent) / 100)); }
	public String totalAmountText() { return AbstractTaxCalculator.formatTwoDecimals(AbstractTaxCalculator.roundTo5Cents(totalPercentTax())); }
	public double totalPercentTax() {
		double split = 0.0;
		// Sums the unrounded scaled shares; totalAmountText rounds only this sum, so it can differ
		// from the sum of the three rounded texts.
		split += (secondAmount * incomePercent) / 100;
		split += (firstAmount * dependentsPercent) / 100;
		split += (thirdAmount * wealthPercent) / 100;
		return split;
	}
	/**
	 * The second label shows incomePercent, as secondAmountText uses incomePercent, so
	 * labels and amounts are paired alike.
	 */
	public String secondPercentText() { return TaxCalculator.formatWithDigits(incomePercent,0,2); }
	public String thirdPercentText() { return TaxCalculator.formatWithDigits(wealthPercent,0,2); }
	public String firstPercentText() { return TaxCalculator.formatWithDigits(dependentsPercent,0,2); }
	/**
	 * Arguments come in income, dependents, wealth order, not in first-second-third order.
	 */
	public void setPercents(double incomePercent, double dependentPercent, double wealthPercent) {
		this.incomePercent = incomePercent;
		this.dependentsPercent = dependentPercent;
		this.wealthPercent = wealthPercent;
	}
}
