package com.calbetra.tax;

import java.beans.Beans;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class TaxCalculator extends Beans {
	protected int year;
	protected int matchedYear;
	protected int level;
	protected String name;
	public static final int TYPE_REF = 1;
	public static final int TYPE_CATH = 2;
	public static final int TYPE_OTHER = 3;
	protected static final int ROUND_HALF = 0;
	protected static final int ROUND_FLOOR = -1;
	protected static final int ROUND_CEIL = 1;
	protected static final int MODE_CEIL = 1;
	protected static final int MODE_FLOOR = -1;
	protected static final int MODE_ROUND = 0;
	protected static final int MODE_HALF_UP = 2;

	protected static NumberFormat integerFormat = null;
	protected static NumberFormat twoDecimalFormat = null;
	protected static Object LOCK = new Object();
	private static Hashtable propertiesCache = null;
	protected static Hashtable documentCache = null;


public TaxCalculator() {
	synchronized (LOCK) {
		if (integerFormat == null) {
			integerFormat = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
			integerFormat.setMaximumFractionDigits(0);
		}
		if (twoDecimalFormat == null) {
			twoDecimalFormat = NumberFormat.getNumberInstance(new Locale("de", "ch", ""));
			twoDecimalFormat.setMinimumFractionDigits(2);
			twoDecimalFormat.setMaximumFractionDigits(2);
		}
		if (documentCache == null)
			documentCache = new Hashtable();
		if (propertiesCache == null)
			propertiesCache = new Hashtable();
	}
}

protected double calculateFromResource(String resource, double taxBasis) {
	Document data = loadDocument(resource);

	if (data == null)
		return Double.NaN;

	return calculate(data, taxBasis);
}

/**
 * calculates the tax on the given basis from the steps defined in the
 * configuration, checking the minimum limit.
 * @param data the configuration containing the calculation parameters
 * @param taxBasis the amount the tax is calculated on
 * @return the calculated tax, NaN if there is no configuration
 */
protected double calculate(Document data, double taxBasis) {
	return calculateTiered(data, taxBasis, true);
}

/**
 * Returns NaN only for a missing document. If "percent" is missing where it is needed, parseDouble
 * throws out of this method.
 */
protected double calculateTiered(Document data, double taxBasis, boolean checkMinimum) {
	if (data == null) {
		return Double.NaN;
	}

// check for general limits, the minimum *ONLY* IF requested
	try {
		Element docEl = data.getDocumentElement();
		if (checkMinimum) {
		// check minimal limit
			try {
				// An absent or unparsable "minimum" throws and skips the check. A basis below the
				// minimum pays nothing, even if steps are defined.
				double minimum = parseDouble(docEl.getAttribute("minimum"));
				if (taxBasis < minimum)
					return 0; // nothing to pay
			} catch (Exception e1) {
			// no minimum --> no check
			}
		}
		try {
			double max = parseDouble(docEl.getAttribute("maximum"));
			if (taxBasis > max) {
				// Above the general maximum, the whole basis is taxed at the flat "max-percent"
				// and the steps are ignored. Example: max-percent 2.5 on 200000 gives 5000.
				return taxBasis * parseDouble(docEl.getAttribute("max-percent")) / 100;
			} else {
			// not more than maximum --> calculate and return below
			}
		} catch (Exception e1) {
		// no general maximum --> continue checking and at end...
		}
	} catch (Exception ex) {
	// there does not seem to be a top-level document element
	// just go on and continue with the calculation...
	}

	NodeList steps = data.getElementsByTagName("step");

	int iStep = 0;

	Element step = (Element) steps.item(iStep++);

	double ink = 0;
	double revoked = 0;

	// Each step covers the slice from the previous step's limit ("revoked") up to its own limit.
	// Once a step's limit reaches the basis, later steps are skipped. Example: basis 30000, steps
	// at 10000 (1%) and 50000 (2%) give 10000*1% + 20000*2% = 500.
	while (step != null) {
		if (!(revoked >= taxBasis)) { // should never revoke more than the whole property value
			double maxValue = Double.NaN;
			double relevantValue;
			double limit = Double.NaN;
			try {
				// parseDouble throws on an empty attribute, so an absent "limit" goes to the catch
				// below.
				limit = parseDouble(step.getAttribute("limit"));
				String offset = step.getAttribute("offset");
				if (offset.length() > 0) {
				// applied on the a single slice between boundaries --> from zero upward
					relevantValue = Math.max(0, Math.min(taxBasis, limit) - parseDouble(offset));
				} else {
				// applied on all values between boundaries --> limit value to full range of a partial slice ...
					relevantValue = Math.min(taxBasis, limit) - revoked;
				} // --> ... lower boundary is on revoked (not necessarily full) amounts!!

			// prepare for next iteration
				revoked = limit;
			} catch (NumberFormatException ex) {
				String offset = step.getAttribute("offset");
				if (offset.length() > 0) {
				// offset, no limit --> no limit to upper range
					relevantValue = Math.max(0, taxBasis - parseDouble(offset));
				} else {
					relevantValue = taxBasis - revoked;
				}
			// prepare for next iteration
				revoked = taxBasis;
			}
			try {
				maxValue = parseDouble(step.getAttribute("max-value"));
			// maximum tax has the precedence:
				if (!Double.isNaN(limit) && !(taxBasis < limit)) {
					ink = maxValue;
					if (taxBasis == limit)
						return ink; // finished calculation
				} else {
					double percent = parseDouble(step.getAttribute("percent"));
					ink += relevantValue * percent / 100;
				// uses the slice tax and adds it to the total ink
				}
			} catch (Exception ex) {
				double rate = parseDouble(step.getAttribute("percent"));
			// just round out the result before adding:
				ink += Math.round(relevantValue * rate) / 100.0;
			}
		} else {
		// added one step more then necessary --> skip...
		}

	// set the step to the following element
		step = (Element) steps.item(iStep++);
	}
	return ink;
}

protected double sumAttributesFromResource(String resource, String[] attrs) {
	Document data = loadDocument(resource);

	if (data == null)
		return 0.0;

	return sumAttributes(data, attrs);
}

/**
 * for each municipality several tax rates (or factors) are defined: one
 * for the reformed church, one for the catholic church and one for the
 * rest.  You have to define the weight to apply on each of these
 * three rates.
 */
protected double weightedRate(String resource, int catholicWeight, int reformedWeight, int otherWeight) {
	Document data = loadDocument(resource);

	NodeList municipalities = data.getElementsByTagName("commune");

	int iMunicipality = 0;

	Element municipality = (Element) municipalities.item(iMunicipality++);

	while (municipality != null) {
	String municipalityName = municipality.getAttribute("name");
	if (name.equalsIgnoreCase(municipalityName)) {
		matchedYear = year;

		double total = 0;
		double ref = parseDoubleSafe(municipality.getAttribute("ref"));
		double cat = parseDoubleSafe(municipality.getAttribute("cath"));
		double rest = parseDoubleSafe(municipality.getAttribute("other"));

		// Weighted mean of the three rates. Example: weights 1/0/0 yield the reformed rate alone.
		// Weights that sum to zero divide by zero and give NaN or infinity.
		total = (reformedWeight * ref + catholicWeight * cat + otherWeight * rest) /
			    (reformedWeight + catholicWeight + otherWeight);

		return total;
	} else {
	// look at next municipality
	}
	municipality = (Element) municipalities.item(iMunicipality++);
	}
	// Also returned when no commune matches; 100 is the neutral factor. matchedYear is then left
	// unchanged.
	return 100; // no matching municipality found
}

// for each municipality a number of different attributes (factors, rates, ...)
// are given in the same document.  The values of the attributes with the
// given names are summed up.
protected double sumAttributes(Document data, String[] attrs) {
	NodeList municipalities = data.getElementsByTagName("commune");

	int iMunicipality = 0;

	Element municipality = (Element) municipalities.item(iMunicipality++);

	while (municipality != null) {
	String municipalityName = municipality.getAttribute("name");
	if (name.equalsIgnoreCase(municipalityName)) {
		matchedYear = year;

		double total = 0;
		for (int i = 0; i < attrs.length; i++) {
			double rate = parseDoubleSafe(municipality.getAttribute(attrs[i]));
			total = total + rate;
		}
		return total;
	} else {
	// look at next municipality
	}
	municipality = (Element) municipalities.item(iMunicipality++);
	}
	return 100; // no matching municipality found
}


protected double calculateForName(String data) {
	double factor = yearlyFactor(data, name);
	return factor;
}

// factors are defined for single years for each municipality
protected double yearlyFactor(String resource, String municipalityName) {
	Document data = loadDocument(resource);

	NodeList communes = data.getElementsByTagName("commune");

	int iCommune = 0;

	Element commune = (Element) communes.item(iCommune++);

	while (commune != null) {
		String communeName = commune.getAttribute("name");
		if (municipalityName.equalsIgnoreCase(communeName)) {
			NodeList factors = commune.getElementsByTagName("factor");

			Element fact = (Element) factors.item(0);
			int iFactor = 1;

			double factorValue = Double.NaN;
			// Reset so the search keeps the newest year before the requested one. After the loop,
			// matchedYear tells which year was actually used.
			matchedYear = 0;

			while (fact != null) {
			// exact year returns directly, else the latest earlier year is kept
				int fYear = Integer.parseInt(fact.getAttribute("year"));
				if (fYear == year) {
					matchedYear = year;
					return parseDouble(fact.getAttribute("value")) ;
				} else if (fYear < year && fYear > matchedYear) {
					matchedYear = fYear;
					factorValue = parseDouble(fact.getAttribute("value"));
				}

				fact = (Element) factors.item(iFactor++);
			}
			if (!Double.isNaN(factorValue)) {
				return factorValue;
			} else {
			// no factor defined for municipality and given year or earlier year --> 100!
				return 100;
			}
		}
		commune = (Element) communes.item(iCommune++);
	}

	return 100;
}

protected int getLevel() {
	return level;
}

protected abstract void reset();

protected Properties findPropertiesByYear(String pattern, int startYear, String extension) {
	Properties props = null;
	int year = startYear;
	// Searches backwards year by year, down to 1996. Returns null if nothing exists in that range;
	// a start year of 1995 or earlier returns null at once.
	while (props == null && year > 1995) {
		props = loadProperties(pattern + year + extension);
		if (props != null) {
			return props;
		} else {
			year--;
		}
	}
	return null;
}

protected Document findDocumentByYear(String pattern, int startYear, String extension) {
	Document data = null;
	int year = startYear;
	while (data == null && year > 1995) {
		data = loadDocument(pattern + year + extension);
		if (data != null) {
			return data;
		} else {
			year--;
		}
	}
	return null;
}

public static double floorToStep(double value, double step) {
	return Math.floor(value / step) * step;
}

public static double ceilToStep(double value, double step) {
	return Math.ceil(value / step) * step;
}

public static String formatRounded(double value) {
	return formatDecimals(roundTo5CentsMode(value, MODE_ROUND), 2);
}

public static String formatTwoDecimals(double value) {
	return formatDecimals(value, 2);
}

public static String formatDecimals(double value, int decimals) {
	return formatWithDigits(value, decimals, decimals);
}

/**
 * twoDecimalFormat is shared and static, and this call changes its digit settings before
 * formatting. Calls must not run concurrently, and other users of the field see the last settings.
 */
public static String formatWithDigits(double value, int min, int max) {
	if (Double.isNaN(value))
		return "";

	try {
		twoDecimalFormat.setMinimumFractionDigits(min);
		twoDecimalFormat.setMaximumFractionDigits(max);
		return twoDecimalFormat.format(value);
	} catch (Exception ex) {
		return "";
	}
}

public static String formatRoundedWhole(double value) {
	if (Double.isNaN(value))
		return "";

	return formatWhole(Math.round(value));
}

public static String formatWhole(long value) {
	try {
		return integerFormat.format(value);
	} catch (Exception ex) {
		return "";
	}
}

protected Properties loadProperties(String resource) {
	synchronized (LOCK) {
		// Failed loads are not cached. A missing resource is looked up again on every call, and
		// the returned null stays null.
		if (!propertiesCache.containsKey(resource)) {
			InputStream lookupTables = getClass().getResourceAsStream(resource);
			if (lookupTables != null) {
				try {
					Properties props = new Properties();
					props.load(lookupTables);
					propertiesCache.put(resource, props);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					try {
						lookupTables.close();
					} catch (Exception ex) {
					}
				}
			}
		}
	}
	// Read outside the lock. The Hashtable itself is synchronized, and entries are only ever
	// added.
	return (Properties) propertiesCache.get(resource);
}

protected double lookupNumber(String resource, String itemName, String municipalityName, String valueIdentifier) {
	Document data = loadDocument(resource);
	return lookupNumber(data, itemName, municipalityName, valueIdentifier);
}

protected double lookupNumber(Document data, String itemName, String municipalityName, String valueIdentifier) {
	NodeList communes = data.getElementsByTagName(itemName);

	int iCommune = 0;

	Element commune = (Element) communes.item(iCommune++);

	while (commune != null) {
	String communeName = commune.getAttribute("name");
	if (municipalityName.equalsIgnoreCase(communeName)) {
		return parseDoubleSafe(commune.getAttribute(valueIdentifier));
	} else {
	// look at next municipality
	}
	commune = (Element) communes.item(iCommune++);
	}
	return 0.0;
}

protected Element findElementByName(Document top, String category, String name) {
	NodeList entries = top.getElementsByTagName(category);

	int iEntry = 0;
	Element entry = (Element) entries.item(iEntry++);
	while (entry != null) {
	if (name.equalsIgnoreCase(entry.getAttribute("name"))) {
		return entry;
	} else {
	// look at next entry
	}
	entry = (Element) entries.item(iEntry++);
	}
	return null;
}

public String getName() {
	return name;
}

public Vector listCommunes(String resource) {
	Document data = loadDocument(resource);

	NodeList communes = data.getElementsByTagName("commune");

	Vector result = new Vector();
	int iCommune = 0;
	Element commune = (Element) communes.item(iCommune++);
	while (commune != null) {
		result.addElement(commune.getAttribute("name"));

		commune = (Element) communes.item(iCommune++);
	}
	return result;
}

public String getYear() {
	return String.valueOf(year);
}

protected Document loadDocument(String resource) {
	synchronized (LOCK) {
		// Parsed documents are shared between all instances and every caller. Callers must not
		// modify them.
		if (!documentCache.containsKey(resource)) {
			InputStream lookup = getClass().getResourceAsStream(resource);

			if (lookup != null) {
				try {
					// The platform's own parser: the program makes crimson the default factory for
					// the forms DOM, and crimson knows no features.
					DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
					// no external entities are resolved
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document data = builder.parse(lookup);
					documentCache.put(resource, data);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	return (Document) documentCache.get(resource);
}

public String getLevelText() {
	return String.valueOf(getLevel());
}

public Object loadFusses(String resPrefix) {
	try {
	String resource = resPrefix + "_fusses.txt";
	Properties props = new Properties();
	// A missing resource gives a null stream, and load then throws. That is caught here, so the
	// method returns null.
	try (InputStream in = getClass().getResourceAsStream(resource)) {
		props.load(in);
	}
	return props;
	} catch (Throwable t) {
		t.printStackTrace();
	}
	return null;
}
protected static double parseDoubleSafe(String text) {
	try {
		return Double.parseDouble(text);
	} catch (NoSuchMethodError java1) {
		try {
			return Double.valueOf(text).doubleValue();
		} catch (Exception ex) {
			return 0.0;
		}
	} catch (Exception ex) {
		return 0.0;
	}
}

protected static int parseIntSafe(String text) {
	try {
		return Integer.parseInt(text);
	} catch (Exception ex) {
		return 0;
	}
}

/**
 * Unlike the Safe variants, this throws on empty or invalid text. The calculation code relies on
 * that to detect absent attributes.
 */
protected static double parseDouble(String value) {
	try {
		return Double.parseDouble(value);
	} catch (NoSuchMethodError java1) {
		return Double.valueOf(value).doubleValue();
	}
}

protected static long parseLongSafe(String value) {
	try {
		return Long.parseLong(value);
	} catch (Exception ex) {
		return 0;
	}
}

public static double roundToCents(double value) {
	if (Double.isNaN(value))
		return Double.NaN;

	return Math.round(value * 100) / 100.0;
}

public static double roundToDecimals(double value, int decimals) {
	if (Double.isNaN(value)) return Double.NaN;
	double exp = Math.pow(10, decimals);
	return Math.round(value * exp) / exp;
}

/**
 * rounds to the given number of decimals; an unknown type leaves the value unchanged.
 */
public static double roundTo(double value, int decimals, int type) {
	if (Double.isNaN(value)) return Double.NaN;

	double exp = Math.pow(10, decimals);
	double rounded = value;

	switch (type) {
		case ROUND_FLOOR:
			rounded = Math.floor(value * exp) / exp;
			break;
		case ROUND_CEIL:
			rounded = Math.ceil(value * exp) / exp;
			break;
		case ROUND_HALF:
			rounded = Math.round(value * exp) / exp;
			break;
	}
	return rounded;
}

protected static double roundTo5Cents(double value) {
	return roundTo5CentsMode(value, MODE_ROUND);
}

/**
 * Rounds to 0.05 steps by scaling by 20. Example: 12.37*20 = 247.4, which rounds to 247 and gives
 * 12.35. An unknown mode (including MODE_HALF_UP) returns the value unchanged.
 */
protected static double roundTo5CentsMode(double value, int mode) {
	switch (mode) {
		case MODE_FLOOR:
			value = Math.floor(value * 20) / 20.0;
			break;
		case MODE_ROUND:
			value = Math.round(value * 20) / 20.0;
			break;
		case MODE_CEIL:
			value = Math.ceil(value * 20) / 20.0;
			break;
	}
	return value;
}

/**
 * Every setter calls reset first, so values derived from name, year or level are cleared before
 * they change.
 */
public void setName (String municipality) {
	reset();
	name = municipality;
}

public void setYear (String year) {
	reset();
	// Throws NumberFormatException on text that isn't a whole number, after reset has already run.
	this.year = Integer.parseInt(year);
}
public void setLevel (String level) {
	reset();
	this.level = Integer.parseInt(level);
}

public void setLevel (int level) {
	reset();
	this.level = level;
}
}
