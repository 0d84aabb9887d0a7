package com.calbetra.tax2;

/**
 * Splits one income into shares in proportion to percentages taken from a tax notice form,
 * dropping any share below 30 and moving it elsewhere so the shares still add up to the income.
 * The split is two-way, or three-way when isSingle finds a phone field that is neither empty nor
 * "none". fill must come first: it stores the form, income and maximum and then runs splitAmounts,
 * which resets the cached percentages so they are recomputed from the form. Subclasses replace the
 * percentage methods and the placeholder text getters.
 */
public class TaxResultBase implements TaxDataSource {

	protected double totalTax = 0.0;
	protected double grossAmount = 0.0;
	protected double baseAmount = 0.0;
	protected TaxNoticeForm taxData = null;
	/**
	 * Set when an unequal split drops a share below 30.
	 */
	protected boolean limitExceeded = false;
	/**
	 * The three cached percentages use NaN to mean "not yet computed"; they start at 0.0, so
	 * before fill they read as 0 without touching the form.
	 */
	protected double percentTotal = 0.0;
	protected double percentSpouse = 0.0;
	protected double percentSecond = 0.0;
	protected double firstAmount = 0.0;
	protected double thirdAmount = 0.0;
	protected double secondAmount = 0.0;
	/**
	 * NaN until fill sets it; the base percentages divide by it.
	 */
	protected double maxAmount = Double.NaN;
	protected double income;

	protected double totalPercent() {
		if(Double.isNaN(percentTotal)) {
			// Percentage of the maximum: a street-name value of 250 against a maximum of 1000
			// gives 25.
			percentTotal = (100.0 * AbstractTaxCalculator.parseDouble(getTaxData().getStreetName())) / getMaxAmount();
		}
		return percentTotal;
	}
	protected double spousePercent() {
		if(Double.isNaN(percentSpouse)) {
			// In the two-way case the third share's percentage is always 0.
			if(!isSingle()) {
				percentSpouse = 0;
			} else {
				percentSpouse = (100.0 * AbstractTaxCalculator.parseDouble(getTaxData().getPostalCode())) / getMaxAmount();
			}
		}
		return percentSpouse;
	}

	protected double secondPercent() {
		if(Double.isNaN(percentSecond)) {
			percentSecond = (100.0 * AbstractTaxCalculator.parseDouble(getTaxData().getNationality())) / getMaxAmount();
		}
		return percentSecond;
	}

	protected double getMaxAmount() {
		return maxAmount;
	}

	private void splitAmounts() {
		thirdAmount = 0;
		firstAmount = 0;
		secondAmount = 0;
		percentSpouse = Double.NaN;
		percentTotal = Double.NaN;
		percentSecond = Double.NaN;
		double carriedAmount = 0;
		if(isSingle()) {
			// Exact double comparison, so only identical percentages take the equal-thirds path.
			if(secondPercent() == totalPercent() && secondPercent() == spousePercent()) {
				double halfAmount = AbstractTaxCalculator.roundTo5Cents(income / 3);
				secondAmount = halfAmount;
				thirdAmount = halfAmount;
				firstAmount = halfAmount;
				// When equal thirds fall under 30, for example income 60 giving 20 each, the whole
				// income goes to the third share and limitExceeded stays as it was.
				if(secondAmount<30) {
					secondAmount = 0.0;
					firstAmount = 0.0;
					thirdAmount = income;
					return;
				}
			} else {
				double correctedAmount;
				// Each share is computed and tested on its own; a share under 30 is zeroed and
				// flagged, and its value reaches another share only through the delta below.
				correctedAmount = AbstractTaxCalculator.roundTo5Cents((secondPercent() * income) / 100);
				if(correctedAmount >= 30) {
					secondAmount = correctedAmount;
				} else {
					secondAmount = 0.0;
					carriedAmount += correctedAmount;
					limitExceeded = true;
				}
				correctedAmount = AbstractTaxCalculator.roundTo5Cents((totalPercent() * income) / 100);
				if(correctedAmount >= 30) {
					firstAmount = correctedAmount;
				} else {
					firstAmount = 0.0;
					carriedAmount += correctedAmount;
					limitExceeded = true;
				}
				correctedAmount = AbstractTaxCalculator.roundTo5Cents((spousePercent() * income) / 100);
				if(correctedAmount >= 30) {
					thirdAmount = correctedAmount;
				} else {
					thirdAmount = 0.0;
					carriedAmount += correctedAmount;
					limitExceeded = true;
				}
			}
			// delta covers both the rounding leftovers and any dropped shares. It goes to the
			// first share of 30 or more, checked third, then first, then second, or to the third
			// share when none is, so the shares add up to the income.
			double delta = (income - (secondAmount + firstAmount + thirdAmount));
			if(thirdAmount >= 30) {
				thirdAmount += delta;
			} else if(firstAmount >= 30) {
				firstAmount += delta;
			} else if(secondAmount >= 30) {
				secondAmount += delta;
			} else {
				thirdAmount += delta;
			}
		} else {
			if(secondPercent() == totalPercent()) {
				firstAmount = secondAmount = AbstractTaxCalculator.roundTo5Cents(income / 2);
				// If the halves fall under 30, the whole income goes to the first share.
				if(secondAmount<30) {
					secondAmount = 0.0;
					firstAmount = income;
					return;
				}
				// The first share takes whatever rounding left over, so the two halves sum to the
				// income.
				firstAmount += income - (firstAmount + secondAmount);
			} else {
				secondAmount = AbstractTaxCalculator.roundTo5Cents((secondPercent() * income) / 100);
				// A second share under 30 hands the whole income to the first share and returns
				// before the first share is computed.
				if(secondAmount<30) {
					limitExceeded = true;
					firstAmount = income;
					secondAmount = 0.0;
					return;
				}
				firstAmount = AbstractTaxCalculator.roundTo5Cents((totalPercent() * income) / 100);
				if(firstAmount<30) {
					secondAmount = income;
					limitExceeded = true;
					firstAmount = 0.0;
					return;
				}
				// Percentages need not add to 100: with 40 and 50 percent of 1000 the shares are
				// 400 and 500, and a delta of 100 makes the first share 600.
				double delta = (income - (secondAmount + firstAmount));
				if(firstAmount >= 30) {
					firstAmount += delta;
				} else if(secondAmount >= 30) {
					secondAmount += delta;
				}
			}
		}
	}

	public int countMissingAmounts() {
		int missingCount = 0;
		if(!hasSecondAmount()) missingCount ++;
		if(!hasFirstAmount()) missingCount ++;
		// The third share counts only in the three-way case.
		if(isSingle()&&!hasThirdAmount()) missingCount ++;
		return missingCount;
	}

	public boolean isMarried() {
		double totalTax1 = baseAmount+totalTax+grossAmount;
		// Exact equality between the maximum and the sum of the three parsed fields; grossAmount
		// is 0 in the two-way case because fill zeroes the postal code first.
		if(getMaxAmount() == totalTax1) {
			return true;
		}
		return false;
	}

	public boolean isSingle() {
		// A null phone matches neither string, so it also counts as three-way.
		if(!"none".equals(getTaxData().getPhone()) && !"".equals(getTaxData().getPhone())) {
			return true;
		}
		return false;
	}

	public String formatTotalTax() { return AbstractTaxCalculator.formatTwoDecimals(totalTax); }

	public String formatGrossAmount() { return AbstractTaxCalculator.formatTwoDecimals(grossAmount); }

	public String formatBaseAmount() { return AbstractTaxCalculator.formatTwoDecimals(baseAmount); }

	protected TaxNoticeForm getTaxData() {
		return taxData;
	}

	/**
	 * Lists the form labels of the zero shares, joined with " e ": in the three-way case with the
	 * second and third shares missing, the result is the commune name, " e ", then the phone, each
	 * passed through toProperCase.
	 */
	public String breakdownText() {
		String breakdownText = "";
		if(!hasSecondAmount()) {
			breakdownText += getTaxData().toProperCase(getTaxData().getCommuneName());
			if(countMissingAmounts() > 1) breakdownText += " e ";
		}
		if(!hasFirstAmount()) {
			breakdownText += getTaxData().toProperCase(getTaxData().getZipCode());
			if(isSingle() && thirdAmount == 0) breakdownText+=" e ";
		}
		if(isSingle() && !hasThirdAmount()) {
			breakdownText += getTaxData().toProperCase(getTaxData().getPhone());
		}
		return breakdownText;
	}

	public String formatTotalPercent() { return AbstractTaxCalculator.formatTwoDecimals(totalPercent()); }

	public String formatSpousePercent() { return AbstractTaxCalculator.formatTwoDecimals(spousePercent()); }

	public String formatSecondPercent() { return AbstractTaxCalculator.formatTwoDecimals(secondPercent()); }

	public String formatFirstAmount() { return AbstractTaxCalculator.formatTwoDecimals(firstAmount); }

	public String formatThirdAmount() { return AbstractTaxCalculator.formatTwoDecimals(thirdAmount); }

	public String formatSecondAmount() { return AbstractTaxCalculator.formatTwoDecimals(secondAmount); }

	public String formatMaxAmount() { return AbstractTaxCalculator.formatTwoDecimals(getMaxAmount()); }

	public String formatIncome() { return AbstractTaxCalculator.formatTwoDecimals(income); }

	/**
	 * Any nonzero value counts as present.
	 */
	public boolean hasFirstAmount() {
		if(firstAmount != 0 ) return true;
		return false;
	}

	public boolean hasThirdAmount() {
		if(thirdAmount != 0) return true;
		return false;
	}

	public boolean hasSecondAmount() {
		if(secondAmount != 0) return true;
		return false;
	}

	public void fill(TaxNoticeForm form, double income, double maxAmount) {
		taxData = form;
		this.maxAmount = maxAmount;
		this.income = income;
		// Changes the caller's form: the two-way case zeroes the postal code, which is read below
		// as grossAmount and is the source of the third share.
		if(!isSingle()) {
			getTaxData().setPostalCode("0");
		} else {
			getTaxData().setPostalCode(getTaxData().getPostalCode());
		}
		// A parse failure leaves that field and the ones after it at their previous values.
		try {
			baseAmount = AbstractTaxCalculator.parseDouble(getTaxData().getNationality());
			totalTax = AbstractTaxCalculator.parseDouble(getTaxData().getStreetName());
			grossAmount = AbstractTaxCalculator.parseDouble(getTaxData().getPostalCode());
		} catch (Exception ex) {
		}
		// Runs last, because the split reads the form, income and maximum stored just above.
		splitAmounts();
	}

	/**
	 * Placeholders returned when a subclass adds no dates, periods or texts.
	 */
	public String firstDate() { return "Not set"; }

	public String secondDate() { return "Not set"; }

	public String thirdDate() { return "Not set"; }

	public String fourthDate() { return "Not set"; }

	public String fifthDate() { return "Not set"; }

	public String sixthDate() { return "Not set"; }

	public String firstPeriod() { return "Not set"; }

	public String secondPeriod() { return "Not set"; }

	public String thirdPeriod() { return "Not set"; }

	public String firstAmountText() { return ""; }

	public String thirdAmountText() { return ""; }

	public String secondAmountText() { return ""; }

	public String totalAmountText() { return ""; }

	public String secondPercentText() { return ""; }

	public String thirdPercentText() { return ""; }

	public String firstPercentText() { return ""; }

	public double totalPercentTax() { return 0.0; }

}
