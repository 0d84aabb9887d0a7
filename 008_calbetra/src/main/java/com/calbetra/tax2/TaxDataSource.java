/*
 * Declares the read side of a tax result table. fill loads it from a TaxNoticeForm and two
 * doubles, which callers pass as the tax amount and the getCantonalRate() base. The formatting,
 * date, period and text methods then supply display strings, and totalPercentTax supplies a
 * number.
 */
package com.calbetra.tax2;

/**
 *	interface to access the result table filled from a TaxNoticeForm
 */

public interface TaxDataSource {
	public int countMissingAmounts();

	public boolean isMarried();

	public boolean isSingle();

	public String formatTotalTax();

	public String formatGrossAmount();

	public String formatBaseAmount();

	public String breakdownText();

	public String formatTotalPercent();

	public String formatSpousePercent();

	public String formatSecondPercent();

	public String formatFirstAmount();
	
	public String formatThirdAmount();

	public String formatSecondAmount();

	public String formatMaxAmount();

	public String formatIncome();

	public boolean hasFirstAmount();

	public boolean hasThirdAmount();

	public boolean hasSecondAmount();

	/**
	 * Callers fill before reading: AbstractTaxCalculator refills a reused instance, while
	 * LotteryTax fills a new one on each build.
	 */
	public void fill(TaxNoticeForm data, double communeTax, double cantonTax);

	public String firstDate();

	public String secondDate();

	public String thirdDate();

	public String fourthDate();

	public String fifthDate();

	public String sixthDate();

	public String firstPeriod();

	public String secondPeriod();

	public String thirdPeriod();

	public String firstAmountText();

	public String thirdAmountText();
	
	public String secondAmountText();

	public String totalAmountText();

	public String secondPercentText();

	public String thirdPercentText();
	
	public String firstPercentText();

	/**
	 * LotteryTax uses this value, rounded to 5 cents, as the canton tax when the spouse flag is
	 * set.
	 */
	public double totalPercentTax();

}
