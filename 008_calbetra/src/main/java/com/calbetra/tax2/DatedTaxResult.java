/*
 * Turns pairs of day-and-month fields on the tax notice form into 30/360 day counts and uses them
 * as the percentages by which the inherited fill splits the income, instead of the base class's
 * amount ratios. The tax year is appended to each field before DateUtils parses it. The
 * reason–subject pair drives the first share, protocol–code the second and, only in the three-way
 * case, doc number–tax type the third; the date and period getters show the same fields and spans
 * as text.
 */
package com.calbetra.tax2;

public class DatedTaxResult extends TaxResultBase {

	/**
	 * Appended to every date field; setTaxYear replaces this default.
	 */
	String taxYear = "2001";

	protected double totalPercent() {
		if(Double.isNaN(percentTotal)) {
			// A full year scores 100: 1.1 to 31.12 starts on a first and ends on a last day, so 11
			// month steps plus one give 360 days.
			percentTotal = (100.0 * DateUtils.monthsBetween(appendTaxYear(getTaxData().getReason()), appendTaxYear(getTaxData().getSubject()))) / 360.0;
		}
		return percentTotal;
	}

	protected double spousePercent() {
		if(Double.isNaN(percentSpouse)) {
			if(!isSingle()) {
				percentSpouse = 0;
			} else {
				percentSpouse = (100.0 * DateUtils.monthsBetween(appendTaxYear(getTaxData().getDocNumber()), appendTaxYear(getTaxData().getTaxType()))) / 360.0;
			}
		}
		return percentSpouse;
	}

	protected double secondPercent() {
		if(Double.isNaN(percentSecond)) {
			percentSecond = (100.0 * DateUtils.monthsBetween(appendTaxYear(getTaxData().getProtocol()), appendTaxYear(getTaxData().getCode()))) / 360.0;
		}
		return percentSecond;
	}

	public String firstDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getReason()));
	}

	public String secondDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getDocNumber()));
	}

	public String thirdDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getProtocol()));
	}

	public String fourthDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getSubject()));
	}

	public String fifthDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getTaxType()));
	}

	public String sixthDate() {
		return DateUtils.formatDate(appendTaxYear(getTaxData().getCode()));
	}

	public String firstPeriod() {
		return DateUtils.daysBetween(appendTaxYear(getTaxData().getReason()), appendTaxYear(getTaxData().getSubject()));
	}

	public String secondPeriod() {
		return DateUtils.daysBetween(appendTaxYear(getTaxData().getDocNumber()), appendTaxYear(getTaxData().getTaxType()));
	}

	public String thirdPeriod() {
		return DateUtils.daysBetween(appendTaxYear(getTaxData().getProtocol()), appendTaxYear(getTaxData().getCode()));
	}

	public boolean isMarried() {
		int monthsBetween = 0;
		monthsBetween += DateUtils.monthsBetween(appendTaxYear(getTaxData().getProtocol()), appendTaxYear(getTaxData().getCode()));
		monthsBetween += DateUtils.monthsBetween(appendTaxYear(getTaxData().getReason()), appendTaxYear(getTaxData().getSubject()));
		if (isSingle()) {
			monthsBetween += DateUtils.monthsBetween(appendTaxYear(getTaxData().getDocNumber()), appendTaxYear(getTaxData().getTaxType()));
		}
		// True only for a combined span of 359 to 361 days, so the pairs together must cover about
		// one 360-day year.
		return (monthsBetween > 358 && monthsBetween < 362);
	}

	/**
	 * Adds the dot only when it is missing, so "1.7" and "1.7." both become "1.7." followed by the
	 * year; value must not be null.
	 */
	private String appendTaxYear(String value) {
		if (value.endsWith(".")) {
			return value + getTaxYear();
		}
		else {
			return value + "." + getTaxYear();
		}
	}

	private String getTaxYear() {
		return taxYear;
	}

	public void setTaxYear(String taxYear) {
		this.taxYear = taxYear;
	}
}
