/*
 * Computes communal tax as a commune-multiplier percentage of wealth tax plus one income tax
 * figure. The bases are set through setters rather than read from the form. The communal base
 * falls back to the cantonal base while it is unset, and both setters floor to hundreds.
 */
package com.calbetra.tax2;

import java.util.Enumeration;

public class MunicipalTax extends FamilyTaxCalc {
	double taxBase;
	/**
	 * communeRate starts as NaN so that effectiveRate can detect "unset"; cantonRate starts at 0.
	 */
	double communeRate = Double.NaN, cantonRate;

	public double getTaxBase() {
		return taxBase;
	}

	public void setTaxBase(double taxBase) {
		this.taxBase = taxBase;
	}

	public double wealthTaxAmount() {
		if (Double.isNaN(wealthTaxCache)) {
			// Taxes taxBase floored to thousands on the sos_ tariff, with no reference scaling,
			// and caches the result.
			wealthTaxCache = roundTo5Cents(calculate(
					findDocumentByYear("sos_", year, ".xml"), floorToStep(
							getTaxBase(), 1000)));
		}
		return wealthTaxCache;
	}

	public boolean isKnownCommune() {
		// A null name is unknown; otherwise the name is matched case-insensitively against the
		// comune_ti.xml list.
		String name = getName();
		if (name == null)
			return false;
		for (Enumeration names = listCommunes("comune_ti.xml").elements(); names
				.hasMoreElements();) {
			if (name.equalsIgnoreCase((String) names.nextElement()))
				return true;
		}
		return false;

	}

	public double communeTax() {
		double base = wealthTaxAmount();
		// The income part is taxAmount in 2004 and 2005, tieredMaxTax when marriedFlag is set, and
		// totalIncomeTax otherwise. A commune that is not listed gives 0.
		if (isTwoThousandFour())
			base += taxAmount();
		else if (isMarriedFlag())
			base += tieredMaxTax();
		else
			base += totalIncomeTax();
		if (isKnownCommune())
			return roundTo5Cents(base * calculateForName("comune_ti.xml")
					/ 100d);
		else
			return 0d;

	}

	public double getCommuneRate() {
		return communeRate;
	}

	public void setCommuneRate(double communeRate) {
		this.communeRate = floorToStep(communeRate, 100);
	}

	public double getCantonRate() {
		return cantonRate;
	}

	public void setCantonRate(double cantonRate) {
		this.cantonRate = floorToStep(cantonRate, 100);
	}

	public double getRate() {
		return effectiveRate();
	}

	public double effectiveRate() {
		double rate = getCommuneRate();
		if (Double.isNaN(rate)) {
			// fall back to the cantonal rate when no communal rate is set
			rate = getCantonRate();
		}

		return rate;
	}

	public double getFixedRate() {
		return getCantonRate();
	}

	public double getCantonalRate() {
		return getCantonRate();
	}

}
