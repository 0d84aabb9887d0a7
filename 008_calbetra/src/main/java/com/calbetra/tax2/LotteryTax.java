/*
 * Specialises the calculator for prize and lottery winnings. The taxable amount is the sum of two
 * form amounts floored to hundreds, and every base getter returns it; the federal bases return 0
 * unless isArt16Applicable. totalTaxBase adds the federal tax and a canton or commune share to the
 * cantonal income tax only when the federal part applies. netTax and balanceDue compare that total
 * with the form's gross and withheld amounts. reload also reads a draws value that replaces the
 * family status when the federal part applies. The minimums are 1000 of income and a 5 percent
 * rate.
 */
package com.calbetra.tax2;

public class LotteryTax extends AbstractTaxCalculator {
	/**
	 * Defaults to 2. It is replaced from the form's email field on reload, and a non-numeric value
	 * there throws NumberFormatException.
	 */
	private int drawsPerYear = 2;

	public double taxableAmount() {
		return parseDoubleSafe(getTaxData().getMunicipality());
	}

	public double totalTaxBase() {
		double ret = totalIncomeTax();
		if (isArt16Applicable()) {
			ret += cantonalTotal() + cantonTaxLottery();
		}
		return ret;

	}


	public String formattedTotalBase() {
		return formatTwoDecimals(roundTo5Cents(totalTaxBase()));
	}

	/**
	 * Effective federal rate for lottery winnings: zero below 1000,
	 * otherwise at least 2.
	 */
	public double effectiveRateLottery(double base) {
		// Below 1000 it returns 0 without filling the cache, so a later call with a higher base
		// still computes.
		if (base < 1000) {
			return 0;
		} else if (Double.isNaN(federalEffectiveCache)) {
			federalEffectiveCache = super.effectiveRateLottery(base);
			if (federalEffectiveCache<2)
				federalEffectiveCache=2;
		}
		return federalEffectiveCache;
	}

	public double grossTax() {
		return parseDoubleSafe(getTaxData().getText());
	}

	public double withholdingTax() {
		return parseDoubleSafe(getTaxData().getPreviousDate());
	}

	public double netTax() {
		// Negative results are clamped to 0. For example, gross 500, total 800 and withheld 100
		// give 0 here and -200 from balanceDue.
		double ret = grossTax() - totalTaxBase() + withholdingTax();
		if (ret < 0)
			ret = 0;
		return ret;
	}

	public double balanceDue() {
		return grossTax() - totalTaxBase() + withholdingTax();
	}

	public double surplusTax() {
		return totalIncomeTax() - grossTax();
	}

	public double lotteryTax() {
		// Both the signature amount and the sum are floored to hundreds; this value serves as
		// every base getter's result.
		return floorToStep(lotteryRate() + taxableAmount(), 100);
	}

	public double communeTaxLottery() {
		// Uses tieredMaxTax when marriedFlag is set, then applies the commune multiplier as a
		// percent. For example, 1000 with a multiplier of 90 gives 900.00.
		double ret = taxAmount();
		if (isMarriedFlag())
			ret = tieredMaxTax();
		return roundTo5Cents(ret * calculateForName("comune_ti.xml") / 100);
	}

	public double cantonTaxLottery() {
		// Without the spouse flag it returns the communal share. With the flag, it returns the
		// percent total of the PercentageTaxResult that this class's buildResultTable always
		// builds, which the cast relies on.
		if (!isCantonExempt())
			return communeTaxLottery();
		else
			return roundTo5Cents(((PercentageTaxResult) buildResultTable())
					.totalPercentTax());

	}

	public double lotteryRate() {
		return floorToStep(parseDoubleSafe(getTaxData().getSignature()), 100);
	}

	public String formattedTaxableAmount() {
		return formatRoundedWhole(taxableAmount());
	}

	public String balanceLabel() {
		// A positive balance is labelled as a withholding to be credited or refunded; zero or
		// below is labelled as tax to pay.
		return balanceDue()>0 ?
				"Imposta preventiva da computare sulle imposte arretrate o da rimborsare":
					"Imposta da pagare";
	}
	
	public String formattedBalance() {
		// A non-negative balance shows the clamped net tax; a negative one shows its absolute
		// value, so -200 is displayed as 200.00.
		return balanceDue() >= 0 ? formattedNetTax() 
				: formatTwoDecimals(roundTo5Cents(balanceDue()*-1));
	}

	public String headerLottery() {
		return getTaxData().boldRow(0, 0, 14,
				"Imposta annua intera sui proventi da concorsi, pronostici e simili") 
				+
				getTaxData().boldRow(0, 2, 14,
						"(Art. 36 LT" + (isArt16Applicable() ? " e 16 LIFD)" : ")") )
		+
		getTaxData().buildDecisionTitle();
	}

	public String formattedGrossTax() {
		return formatTwoDecimals(grossTax());
	}

	public String formattedWithholding() {
		return formatTwoDecimals(withholdingTax());
	}

	public String formattedNetTax() {
		return formatTwoDecimals(roundTo5Cents(netTax()));
	}

	public String formattedSurplus() {
		return formatTwoDecimals(surplusTax());
	}

	public String formattedLotteryTax() {
		return formatRoundedWhole(lotteryTax());
	}

	public String formattedCommuneTaxLottery() {
		return formatTwoDecimals(communeTaxLottery());
	}

	public String formattedCantonTax() {
		return formatTwoDecimals(cantonTaxLottery());
	}

	public String formattedRate() {
		return formatRoundedWhole(lotteryRate());
	}

	public boolean isArt16Applicable() {
		return this.getTaxData().isCantonShown();
	}

	public void reload() {
		super.reload();
		loadDraws();
	}

	public void clearInputs() {
		// Zeroes the lottery-specific fields before the form's own reset runs in the superclass.
		getTaxData().setCount(0);
		getTaxData().setMunicipality("0");
		getTaxData().setText("0");
		getTaxData().setPreviousDate("0");
		getTaxData().setSignature("0");
		super.clearInputs();
	}

	public void configureLayout() {
		getTaxData().setStatus(2);
	}

	public void setLevel(String level) {
		// Ignores the argument and always sets level 2.
		super.setLevel(Integer.toString(2));
	}

	public void loadDraws() {
		if (isArt16Applicable()) {
			drawsPerYear = Integer.parseInt(getTaxData().getEmail());
		}
	}

	public double getRate() {
		return isArt16Applicable() ? lotteryTax() : 0;
	}

	public double effectiveRate() {
		return lotteryTax();
	}

	public double getFixedRate() {
		return isArt16Applicable() ? lotteryTax() : 0;
	}

	public double getCantonalRate() {
		return lotteryTax();
	}

	public int getFamilyStatus() {

		// When the federal part applies, the draws value chooses the federal tariff (con_ for 2)
		// instead of the level.
		return isArt16Applicable() ? drawsPerYear : getLevel();
	}

	public boolean hasRateDivergence() {
		// Only 2004 and 2005 qualify, and only when the multiplied total differs from the plain
		// taxAmount.
		if (super.isTwoThousandFour())
				if (this.totalIncomeTax()!=this.taxAmount()) return true;
		return false;

	}

	public TaxDataSource buildResultTable() {
		// Creates a fresh PercentageTaxResult on every call with the commune multipliers for three
		// form fields, fills it and stores it in resultTable.
		PercentageTaxResult ret = new PercentageTaxResult();
		ret.setPercents(yearlyFactor("comune_ti.xml", getTaxData()
				.getRegistrant()), yearlyFactor("comune_ti.xml",
				getTaxData().getPhone()), yearlyFactor("comune_ti.xml",
						getTaxData().getZipCode()));
		ret.fill(getTaxData(), isMarriedFlag() ? tieredMaxTax() : taxAmount(),
				this.getCantonalRate());
		resultTable = ret;
		return resultTable;
	}

	public double minimumIncome() {
		return 1000;
	}
	public double minimumRate() {
		return 5;
	}

}
