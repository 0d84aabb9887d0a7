package com.calbetra.calc;

import org.w3c.dom.Document;

/**
 * Base of the Schwyz 2008 and 2009 tax calculators (com.calbetra.tax.TaxBase, TaxComputation): the
 * framework's com.calbetra.tax.TaxCalculator under the names these calculators use, plus the tax
 * year, civil status and commune they calculate for.
 */
public abstract class TaxCalculator extends com.calbetra.tax.TaxCalculator {

	/** Year of the tax tables, set with setYear. */
	protected int taxYear;

	/** Civil status: 1 single, 2 married, 3 single with children, 0 unknown. */
	protected int maritalStatus = 0;

	/** Name of the commune the commune rates are looked up for. */
	protected String communeName;

	/** Year of the commune rate table last used. */
	protected int communeRateYear;

	/** Clears the results derived from the inputs; subclasses that keep results override it. */
	public void invalidate() {
	}

	protected void reset() {
		invalidate();
	}

	public void setYear(String year) {
		super.setYear(year);
		taxYear = this.year;
	}

	public void setCommune(String commune) {
		setName(commune);
		communeName = commune;
	}

	public void setCivilStatus(int status) {
		reset();
		maritalStatus = status;
	}

	/** The civil status given as its code text ("1", "2", "3"). */
	public void setCivilStatus(String status) {
		setCivilStatus(parseCount(status));
	}

	/**
	 * Reads a tariff or commune table next to the calculator class, once; the platform's own XML
	 * parser reads it, as the program's default parser (crimson) offers no parser features.
	 */
	protected Document loadDocument(String resource) {
		synchronized (LOCK) {
			if (!documentCache.containsKey(resource)) {
				java.io.InputStream in = getClass().getResourceAsStream(resource);
				if (in != null) {
					try {
						javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newDefaultInstance();
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						documentCache.put(resource, factory.newDocumentBuilder().parse(in));
					} catch (Exception ex) {
						com.calbetra.util.Log.errorThrowable(ex);
					}
				}
			}
		}
		return (Document) documentCache.get(resource);
	}

	/** Loads prefix + year + extension, falling back to earlier years when it is missing. */
	protected Document loadDocument(String prefix, int year, String extension) {
		return findDocumentByYear(prefix, year, extension);
	}

	/** The tax on the given basis from the steps of the tariff document. */
	protected double lookupBracket(Document tariff, double basis) {
		return calculate(tariff, basis);
	}

	/** As lookupBracket(tariff, basis), checking the tariff's minimum only when asked. */
	protected double lookupBracket(Document tariff, double basis, boolean checkMinimum) {
		return calculateTiered(tariff, basis, checkMinimum);
	}

	/** The commune's rate, weighting the catholic, reformed and other rates. */
	protected double communeRate(String resource, int catholicWeight, int reformedWeight, int otherWeight) {
		return weightedRate(resource, catholicWeight, reformedWeight, otherWeight);
	}

	/** The value cut down to whole steps, e.g. scaleBy(1234, 100) is 1200. */
	public static double scaleBy(double value, int step) {
		return floorToStep(value, step);
	}

	public static double scaleBy(long value, int step) {
		return floorToStep(value, step);
	}

	public static double roundTo(double value, int decimals) {
		return roundToDecimals(value, decimals);
	}

	public static long roundAmount(double amount) {
		return Math.round(amount);
	}

	public static long roundToFrancs(double amount) {
		return Math.round(amount);
	}

	public static String formatAmount(long amount) {
		return formatWhole(amount);
	}

	public static String formatAmount(double amount) {
		return formatRoundedWhole(amount);
	}

	public static String formatPrecise(double value, int decimals) {
		return formatDecimals(value, decimals);
	}

	public static String formatFrancs(double amount) {
		return formatTwoDecimals(amount);
	}

	public static String formatPercent(double value, int minDecimals, int maxDecimals) {
		return formatWithDigits(value, minDecimals, maxDecimals);
	}

	protected static long parseAmount(String text) {
		return parseLongSafe(text);
	}

	/** A count given as whole or decimal text ("1", "1.0"); 0 when it is no number. */
	protected static int parseCount(String text) {
		try {
			return (int) Double.parseDouble(text);
		} catch (Exception ex) {
			return 0;
		}
	}

	protected static double parseRate(String text) {
		return parseDoubleSafe(text);
	}
}
