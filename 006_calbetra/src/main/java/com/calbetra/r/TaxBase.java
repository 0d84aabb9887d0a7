package com.calbetra.r;

import com.calbetra.tax.TaxCalculator;

import org.w3c.dom.Document;

/**
 * Base of the Schwyz tax calculators (com.calbetra.r.tax): the framework's TaxCalculator under the
 * names the Schwyz calculators use, plus the commune and civil status they calculate for.
 */
public abstract class TaxBase extends TaxCalculator {

	/** Civil status: 1 single, 2 married, 3 single with splitting, 0 unknown. */
	protected int maritalStatus = 0;

	/** Name of the commune the commune rates are looked up for. */
	protected String communeName;

	/** Clears the results derived from the inputs. */
	public abstract void resetResult();

	protected void reset() {
		resetResult();
	}

	public void setCommune(String commune) {
		setName(commune);
		communeName = commune;
	}

	public void setCivilStatus(int status) {
		reset();
		maritalStatus = status;
	}

	/** Loads prefix + year + extension, falling back to earlier years when it is missing. */
	protected Document loadDocument(String prefix, int year, String extension) {
		return findDocumentByYear(prefix, year, extension);
	}

	protected Document loadFile(String resource) {
		return loadDocument(resource);
	}

	/** The tax on the given basis from the steps of the tariff document. */
	protected double lookupRate(Document tariff, double basis) {
		return calculate(tariff, basis);
	}

	protected double lookupRate(Document tariff, double basis, boolean checkMinimum) {
		return calculateTiered(tariff, basis, checkMinimum);
	}

	/** The value cut down to whole steps. */
	protected double lookupRate(double value, double step) {
		return floorToStep(value, step);
	}

	/** The commune's rate, weighting the catholic, reformed and other rates. */
	protected double communeRate(String resource, int catholicWeight, int reformedWeight, int otherWeight) {
		return weightedRate(resource, catholicWeight, reformedWeight, otherWeight);
	}

	/** The amount cut down to whole steps: incomes are taxed in full hundreds, 61250 gives 61200. */
	public static double divide(double amount, double divisor) {
		return floorToStep(amount, divisor);
	}

	public static double roundTo(double value, int decimals) {
		return roundToDecimals(value, decimals);
	}

	/** Cuts the amount down to whole francs. */
	public static double truncateFrancs(double amount) {
		return floorToStep(amount, 1.0);
	}

	public static long roundAmount(double amount) {
		return Math.round(amount);
	}

	public static String formatAmount(long amount) {
		return formatWhole(amount);
	}

	public static String formatAmount(double amount) {
		return formatRoundedWhole(amount);
	}

	public static String formatFixed(double value, int decimals) {
		return formatDecimals(value, decimals);
	}

	public static String formatPercent(double value, int minDecimals, int maxDecimals) {
		return formatWithDigits(value, minDecimals, maxDecimals);
	}

	public static String formatMoney(double amount) {
		return formatTwoDecimals(amount);
	}

	protected static long parseAmount(String text) {
		return parseLongSafe(text);
	}

	protected static int parseInt(String text) {
		return parseIntSafe(text);
	}

	protected static double parseRate(String text) {
		return parseDoubleSafe(text);
	}
}
