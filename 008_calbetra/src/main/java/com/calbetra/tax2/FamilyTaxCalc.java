package com.calbetra.tax2;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes communal tax on income plus wealth from rates held in text fields of the tax notice
 * form, and from fiscal year 2011 on reduces taxable income by a per-dependent deduction. reload
 * fills zeroed fields from their counterparts before the inherited reload runs, and clearInputs
 * zeroes those fields and more. The dependent count comes from the form, or from values stored
 * with putExtraValue when no form is attached.
 */
public class FamilyTaxCalc extends AbstractTaxCalculator {

	/**
	 * Fallback inputs keyed by name; they are read only when getTaxData() is null and hold Number
	 * values.
	 */
	private Map extraValues = new HashMap();

	public double getRate() {
		return parseDouble(getTaxData().getMailing());
	}

	public double effectiveRate() {
		return floorToStep(parseDouble(getTaxData().getBodyText()), 100);
	}

	public double getFixedRate() {
		return floorToStep(parseDouble(getTaxData().getLanguage()), 100);
	}

	public double getCantonalRate() {
		return floorToStep(parseDouble(getTaxData().getFax()), 100);
	}

	public double communeTax() {
		double amount = wealthTaxAmount();
		// The three cases are exclusive and checked in this order, so the 2004 rule wins over the
		// married flag.
		if (isTwoThousandFour()) {
			amount += taxAmount();
		}
		else if (isMarriedFlag()) {
			amount += tieredMaxTax();
		}
		else {
			amount += totalIncomeTax();
		}
		double allPercent = calculateForName("comune_ti.xml");
		return roundTo5Cents(amount * allPercent / 100.0);
	}

	public double baseTotal() {
		return wealthTaxAmount() + totalIncomeTax();
	}

	public String formatCommuneTax() {
		return formatTwoDecimals(communeTax());
	}

	public String formatBaseTotal() {
		return formatTwoDecimals(baseTotal());
	}

	public String formatWealthTax() {
		return formatTwoDecimals(wealthTaxAmount());
	}

	public String formatWealthRate() {
		// Years before 2003 show three decimals, later ones four.
		return formatDecimals(wealthRateCache(), isBeforeTwoThousandThree() ? 3 : 4);
	}

	public void reload() {
		// These steps run before super.reload so the inherited reload sees the filled values.
		if ("0".equals(getTaxData().getBodyText()) ) getTaxData().setBodyText(getTaxData().getFax());
		if ("0".equals(getTaxData().getMailing())) getTaxData().setMailing(getTaxData().getLanguage());
		if ("0".equals(getTaxData().getLogo())) getTaxData().setLogo(getTaxData().getRecipientName());
		super.reload();
	}

	public double getTaxableIncome() {
		double taxableIncome = cantonalTotal();
		if (getFiscalYear() >= 2011) {
			taxableIncome = Math.max(0, taxableIncome - deductionAmount());
		}
		return taxableIncome;
	}

	public String formatNetOrRate(boolean useText) {
		// Uses cantonalTotal(), so the shown figure is before the dependent deduction.
		return useText ? formattedRateNote() : formatDecimals(cantonalTotal(), 2);
	}

	public double deductionAmount() {
		if (getFiscalYear() < 2011) {
			return 0.0;
		}
		double total = yearlyDeduction() * getDependentCount();
		if (hasDivergentRates()) {
			// Scales the deduction by the fixed-to-rate ratio, capped at 1: 2 dependents in 2011
			// give 500, and a fixed rate of 60000 over a rate of 80000 gives the factor 0.75,
			// leaving 375 before rounding.
			double relevantIncomePercent = Math.min(1.0, getFixedRate() / getRate());
			total = roundTo5Cents(total * relevantIncomePercent);
		}
		return total;
	}

	private double yearlyDeduction() {
		return getFiscalYear() == 2012 ? 251.0 : 250.0;
	}

	public int getDependentCount() {
		int numberChildren = 0;
		if (getTaxData() != null) {
			try {
				// Unparsable or null notes throw NumberFormatException and leave the count at 0;
				// the extra values are not consulted in that case.
				numberChildren = Integer.parseInt(getTaxData().getNotes());
			} catch (NumberFormatException ex) {
				// ignore
			}
		}
		else if (extraValues.containsKey("numberDependentPeople")) {
			numberChildren = ((Number) extraValues.get("numberDependentPeople")).intValue();
		}
		return numberChildren;
	}

	public void clearInputs() {
		getTaxData().setFax("0");
		getTaxData().setBodyText("0");
		getTaxData().setLanguage("0");
		getTaxData().setMailing("0");
		getTaxData().setLogo("0");
		getTaxData().setRecipientName("0");
		getTaxData().setNotes("0");
		super.clearInputs();
	}

	public void putExtraValue(String key, Number value) {
		extraValues.put(key, value);
	}

	public void configureLayout() {
		getTaxData().setStatus(0);
	}

	public boolean hasDependents() {
		return (getFiscalYear() >= 2011 && getDependentCount() > 0);
	}
}
