package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.Alert;
import com.calbetra.util.CalendarUtil;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * A number field that formats values as integers. Can be used for numbers as
 * well as currency values or years (which do not have thousands separators).
 * This functionality is controlled by the "mode".
 * 
 * See also @link{IFNumberField}
 * 
 */
public class IFIntegerField extends IFNumberField implements XmlWritable {
	public static final int MODE_NUMBER = 0;
	public static final int MODE_CURRENCY = 1;
	public static final int MODE_YEAR = 2;

	/**
	 * Shared by every instance; getNumberFormat changes it in place.
	 */
	protected static NumberFormat numberFormat = NumberFormat
			.getNumberInstance(Locale.getDefault());

	protected static Currency currency = Currency.getInstance(Locale
			.getDefault());

	protected int mode = MODE_NUMBER;

	/**
	 * Create an integer field that is right-aligned and doesn't take on a floating point format.
	 */
	public IFIntegerField() {
		this(true);
	}

	
	/**
	 * Create a right-aligned integer field.
	 * 
	 * @param rightAligned passed on to the number field.
	 */
	public IFIntegerField(boolean rightAligned) {
		super(rightAligned);
		setHorizontalAlignment(JTextField.RIGHT);
	}

	/**
	 * Converts the argument to a Long; returns null if that is not possible.
	 * In year mode the value is converted to a full year.
	 */
	@Override
	protected Number convert(Object o) {
		// Year mode rounds the value and passes it through CalendarUtil.toFullYear before storing
		// it as a Long.
		if (isYear()) {
			if (o instanceof Number) {
				return new Long(CalendarUtil.toFullYear(
						(int) Math.round(((Number) o).doubleValue())));
			} else if (o instanceof String) {
				try {
					// Parses as Long before rounding, so a string with a fraction is rejected and
					// null is returned.
					return new Long(
							CalendarUtil.toFullYear(
							(int) Math.round(
							(new Long((String) o)).doubleValue())));
				} catch (Throwable t) {
					return null;
				}
			}
		} else {
			if (o instanceof Long) {
				return (Long) o;
			} else if (o instanceof Number) {
				return new Long(Math.round(((Number) o).doubleValue()));
			} else if (o instanceof String) {
				try {
					// Strings with fractions or grouping separators fail to parse and give null.
					return new Long((String) o);
				} catch (Throwable t) {
					return null;
				}
			}
		}
		// Reached for null and for any type other than Number or String.
		return null;
	}

	@Override
	protected NumberFormat createFormat() {
		// Fraction digits are forced to 0 on the shared static format each time, so values show as
		// whole numbers.
		numberFormat.setMaximumFractionDigits(0);
		return numberFormat;
	}

	/**
	 * Whether format is for year.
	 * 
	 * @return true if format is a year, false otherwise.
	 */
	public boolean isYear() {
		return (mode == MODE_YEAR);
	}

	/**
	 * Set whether format is for year.
	 * In addition, set any year bounds and disable grouping.
	 * 
	 * @param year true if format is for year, false otherwise.
	 */
	public void setYear(boolean year) {
		if (year) {
			setMode(MODE_YEAR);
		} else {
			setMode(MODE_NUMBER);
		}
	}

	/**
	 * Get the numeric display mode.
	 * 
	 * @return the numeric display mode.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Set the numeric display mode.
	 * @param mode the numeric display mode.  One of MODE_NUMBER, MODE_CURRENCY, or MODE_YEAR.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// Year mode turns grouping off so a year like 2024 is not shown as 2,024. It sets the
		// bounds 1890 to 2100 only where no bound is set yet (NaN).
		if (isYear()) {
			setGroupingEnabled(false);
			if (Double.isNaN(minValue)) {
				setMinValue(1890d);
			}
			if (Double.isNaN(maxValue)) {
				setMaxValue(2100d);
			}
		}
	}
	/** As setMode. */
	public void setFormatStyle(int mode) {
		setMode(mode);
	}

	/** As setMode. */
	public void setNumberFormat(int mode) {
		setMode(mode);
	}

	/** As setMode. */
	public void setFormatMode(int mode) {
		setMode(mode);
	}

	/** As setMode. */
	public void setFormatType(int mode) {
		setMode(mode);
	}

	/**
	 * Report an illegal number to the user. Beeps if the message
	 * cannot be shown.
	 * 
	 * @param num string representation of illegal number
	 */
	@Override
	protected void showIllegalNumber(String num) {
		try {
			if (isYear()) {
				Alert.showErrorFromKey(getRootPane(), "illegalyear", new String[] { num });
			} else {
				Alert.showErrorFromKey(getRootPane(), "illegalnumber", new String[] { num });
			}
		} catch (Throwable t) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Report a value above the maximum to the user. Beeps if the message
	 * cannot be shown.
	 */
	@Override
	protected void showTooBigError() {
		try {
			switch (getMode()) {
			case MODE_CURRENCY:
					// When the config value "show.minor.currency.units" is "yes", ".-" is appended
					// to the amount, for example "500.-".
					String amount = createFormat().format(maxValue);
					if ("yes".equals(BaseApplication
							.getConfigString("show.minor.currency.units"))) {
						amount = amount + ".-";
					}
					Alert
							.showErrorFromKey(getRootPane(), "ccytoobig",
									new String[] { amount,
										currency.getCurrencyCode() });
					break;
			case MODE_YEAR:
				Alert.showErrorFromKey(getRootPane(), "yearvaluetoobig",
						new String[] { createFormat().format(maxValue) });
				break;
			default:
				Alert.showErrorFromKey(getRootPane(), "valuetoobig",
						new String[] { createFormat().format(maxValue) });
				break;
			}
		} catch (Throwable t) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Report a value below the minimum to the user. Beeps if the message
	 * cannot be shown.
	 */
	@Override
	protected void showTooSmallError() {
		try {
			switch (getMode()) {
			case MODE_CURRENCY:
					String amount = createFormat().format(minValue);
					if ("yes".equals(BaseApplication
							.getConfigString("show.minor.currency.units"))) {
						amount = amount + ".-";
					}
					Alert
							.showErrorFromKey(getRootPane(), "ccytoosmall",
									new String[] { amount,
										currency.getCurrencyCode() });
					break;
			case MODE_YEAR:
				Alert.showErrorFromKey(getRootPane(), "yearvaluetoosmall",
						new String[] { createFormat().format(minValue) });
				break;
			default:
				Alert.showErrorFromKey(getRootPane(), "valuetoosmall",
						new String[] { createFormat().format(minValue) });
				break;
			}
		} catch (Throwable t) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Year input is strict; every other mode is lenient.
	 */
	@Override
	protected boolean isLenient() {
		return (!isYear());
	}

	@Override
	public void writeAttributes(XmlExporter writer) {
		super.writeAttributes(writer);
		if (isLenient()) {
			writer.writeAttribute("lenient", "yes");
		}
		if (isYear()) {
			writer.writeAttribute("year", "yes");
		}
	}

	@Override
	public void writeXML(XmlExporter writer) {
		// write start tag and exit
		writer.startTag("integer-field");
		writeAttributes(writer);
		writer.endEmptyTag();
	}

	@Override
	protected Number getImportValue() {
		Object obj = null;
		if (modelObject != null) {
			obj = modelObject.getSavedValue();
		} else {
			obj = importValue;
		}
		if (obj == null) {
			return null;
		}
		try {
			// Parses the stored value's string form, so a stored Double such as 5.0 gives "5.0"
			// and returns null.
			return Long.valueOf(obj.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	protected void showCommaError() {
		Alert.showErrorFromKey((Component) getRootPane(),
				"illegalCommaIntegerField", ((String[]) null));
	}
}
