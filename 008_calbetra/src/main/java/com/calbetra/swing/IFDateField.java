package com.calbetra.swing;

import com.calbetra.util.Alert;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.PlatformUtils;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
   * iFactory date field - text field component extended by some
   * special features:
   * <ul>
   * <li> Date entry and display in the default locale's date format
   * <li> Valid year range checking
   * <li> Fill-in of a default year for short entries
   * </ul>
   * 
 */

public class IFDateField extends AbstractTextField implements XmlWritable {
    public static final int FULL = DateFormat.FULL;
    public static final int LONG = DateFormat.LONG;
    public static final int MEDIUM = DateFormat.MEDIUM;
    public static final int SHORT = DateFormat.SHORT;

    private static Locale defaultLocale = null;

    /**
     * One cached format per date style, indexed by FULL to SHORT (0 to 3) and shared by every date
     * field; setDateStyle keeps dateStyle within this array.
     */
    private static DateFormat[] formats = new DateFormat[4]; // one format per date style

    // //////////////////////////////////////////////////////////////////////////

    /**
     * Maximum year allowed for this field
     */
    protected int maxYear = 2100;

    /**
     * Default year to be used if entry has less than 5 characters
     */
    protected int defaultYear = -1;

    /**
     * Whether date parsing is lenient
     */
    protected boolean lenient = false;

    public IFDateField() {
        this(true);
    }

    /**
     * Minimum year allowed for this field
     */
    protected int minYear = 1890;
	
    public IFDateField(boolean focusPolicy) {
        super(focusPolicy);
    }
    /**
     * Returns the date format date.
     *
     * @return		DateFormat used to parse the given date.
     */
    public DateFormat getDateFormat() {
        // Get format for the current date style, following the default locale
    	if (formats[dateStyle] == null) {
    		formats[dateStyle] = DateFormat.getDateInstance(dateStyle, getDefaultLocale());
    	}
    	
        // The format is shared, so leniency is set again on every call and each field parses with
        // its own setting.
        formats[dateStyle].setLenient(lenient);

        return formats[dateStyle];
    }

    public static Locale getDefaultLocale() {
        // Resolved once: the platform locale first, then the JVM default. Formats already cached
        // keep the locale they were built with, even after setDefaultLocale.
        if (defaultLocale == null)
            defaultLocale = PlatformUtils.getLocale();

        if (defaultLocale == null)
            defaultLocale = Locale.getDefault();
        return defaultLocale;
    }

    protected String getTodayText() {
        return getDateFormat().format(new Date());
    }

    public boolean isLenient() {
        return lenient;
    }

    /**
     * Retrieve the field's maximum year
     */
    public int getMaxYear() {
        return maxYear;
    }

    /**
     * Retrieve the field's default year, -1 if none defined
     */
    public int getDefaultYear() {
        return defaultYear;
    }

    /** Retrieve the field's minimum year */
    public int getMinYear() {
        return minYear;
    }
	
	/**
	 * Returns the calendar object set for this field.
	 * If field is empty then null is returned.
	 *
	 * @return	calendar object of this text field or null.
	 */
	@Override
	public Object getValue() {
		// Reparses the current text so the value matches what is typed; this can show an error
		// alert and rewrite the text.
		canWriteModelValue();
		return lastValidValue;
	}
	
	public boolean inputValid() {
		// Read-only, disabled or optional fields always pass; otherwise the text must hold a date.
		if (!isEditable() || !isEnabled() || !isMandatory())
			return true;
		if (getValue() != null)
			return true;
		else
			return false;
	}

	@Override
	protected boolean canWriteModelValue(){
		String s = getText().trim();
		try {
			if (s.length() != 0) {
				// Dot-free entries of 4 to 8 characters are split by position, so day and month
				// must have two digits each: "3112" becomes "31.12", "31121999" becomes
				// "31.12.1999".
				if (s.indexOf(".") < 0 && s.length() >= 4 && s.length() <= 8) {
					if (s.length() == 4) // 3112 ==> 31.12
						s = s.substring(0, 2) + "." + s.substring(2);
					else // 31121996 ==> 31.12.1996
						s = s.substring(0, 2) + "." + s.substring(2, 4) + "." + s.substring(4);
				}

				// 31.12.00 ==> 31.12.2000 not 31.12.1900
				if (s.endsWith(".00"))
					s = s.substring(0, s.length() - 2) + "2000";

				// 31.12.0 ==> 31.12.2000
				if (s.endsWith(".0"))
					s = s.substring(0, s.length() - 1) + "2000";

				// Runs after the ".00" and ".0" rewrites and only adds a year to entries ending in
				// a dot or shorter than five characters, so "1.12" gets the default year but
				// "31.12" does not.
				if (defaultYear != -1) {
					// automatically set default year
					if (s.endsWith(".")) // 31.11. ==> 31.11.<default year>
						s = s + defaultYear;
					else if (s.length() < 5) // 1.12 ==> 1.12.<default year>
						s = s + "." + defaultYear;
				}
				
				// parse the date string
				Calendar newValue = Calendar.getInstance();
				newValue.clear();
				newValue.setTime(getDateFormat().parse(s));
				// normalize the parsed year
				newValue.set(Calendar.YEAR, CalendarUtil.toFullYear(
								 newValue.get(Calendar.YEAR)));
				
				// really has the user changed the value?
				if (newValue.equals(lastValidValue)) {
					// reformat the new value
					displayValue(lastValidValue);
					// An unchanged date is only reformatted; the year range and validateValue are
					// not checked again.
					return true;
				}

				if (!Float.isNaN(minYear)
					&& newValue.get(Calendar.YEAR) < minYear) {
					// An out-of-range year restores the last valid date in the text before
					// reporting; if no alert can be shown, a beep is the only feedback.
					displayValue(lastValidValue);
					try {
						Alert
							.showErrorFromKey(
											  getRootPane(),
											  "yeartoosmall",
											  new String[] { String.valueOf(minYear) });
						return false;
					} catch (Throwable ex) {
						Toolkit.getDefaultToolkit().beep();
						return false;
					}
				}

				if (!Float.isNaN(maxYear)
					&& newValue.get(Calendar.YEAR) > maxYear) {
					displayValue(lastValidValue);
					try {
						Alert
							.showErrorFromKey(
											  getRootPane(),
											  "yeartoobig",
											  new String[] { String.valueOf(maxYear) });
						return false;
					} catch (Throwable ex) {
						Toolkit.getDefaultToolkit().beep();
						return false;
					}
				}	

				// Runs only after the year range passes; a rejection leaves lastValidValue and the
				// text as they were.
				if (!validateValue(newValue))
					return false;

				// We have a new, valid value
				lastValidValue = newValue;

				displayValue(lastValidValue);

				return true;
			} else {
				// Blank text clears the value and is always accepted; inputValid decides whether
				// that is allowed for a mandatory field.
				lastValidValue = null;
				return true;
			}
		} catch (ParseException exception) {
			// Unparseable text is replaced by the last valid date, and the message shows the
			// rejected entry next to today's date as an example of the format.
			displayValue(lastValidValue);
			try {
				Alert.showErrorFromKey(
									   getRootPane(),
									   "illegaldate",
									   new String[] { s, getTodayText()});
			} catch (Throwable e) {
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}
	}
	@Override
	protected void displayValue(Object value) {

		if (value == null) {
			setText("");
		} else {
			// reformat the new value
			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
			int length = getText().length();

			// The old selection is kept only when a range was selected and the new text has the
			// same length, so the offsets still cover matching characters.
			setText(getDateFormat().format(((Calendar) value).getTime()));

			// Restore original selection if text length has not changed
			if (selectionStart != selectionEnd
				&& length == getText().length()) {
				setSelectionStart(selectionStart);
				setSelectionEnd(selectionEnd);
			}
		}
	}
    /**
     * Sets the default locale used for all date fields
     */
    public static void setDefaultLocale(Locale dfLocale) {
        defaultLocale = dfLocale;
    }

    /**
     * Set if input is parsed leniently or not
     */
    public void setLenient2(boolean on) {
        lenient = on;
    }
    /** As setLenient2. */
    public void setLenient(boolean on) {
        setLenient2(on);
    }

    /**
     * Set the field's maximum year
     */
    public void setMaxYear(int year) {
        maxYear = year;
    }

    /**
     * Set the field's default year, affects only new input
     */
    public void setDefaultYear(int year) {
        defaultYear = year;
    }

    /**
     * Set the field's minimum year
     */
    public void setMinYear(int year) {
        minYear = year;
    }

	@Override
	public void setValue(Object value) {
		if (value instanceof Calendar) {
			lastModelValue = value;
			lastValidValue = lastModelValue;
			displayValue(lastModelValue);		
		} else if (value instanceof String) {
			try {
				String val = ((String) value).trim();
                // value is given as day.month.year
                int i = val.indexOf('.');
                int k = val.lastIndexOf('.');
				// The string must be day.month.year; any parse or index failure clears the field
				// instead of throwing. GregorianCalendar months are zero-based and out-of-range
				// days roll over, so "32.1.2000" becomes 1 February.
				int day = Integer.parseInt(val.substring(0, i));
                int month = Integer.parseInt(val.substring(i + 1, k));
                int year = Integer.parseInt(val.substring(k + 1));				
				GregorianCalendar dt =
					new GregorianCalendar(year, month - 1, day);
				lastModelValue = dt;
				lastValidValue = lastModelValue;
				displayValue(lastModelValue);
			} catch (Exception e) {
				lastModelValue = null;
				lastValidValue = null;
				displayValue(lastModelValue);
			}
		} else {
			lastModelValue = null;
			lastValidValue = null;
			displayValue(null);
		}
	}

	/**
	 * Date style used for formatting; one of FULL, LONG, MEDIUM or SHORT.
	 */
	protected int dateStyle = MEDIUM;
	
	/**
	 * Returns the length of the date when formatted as a string.
	 * The return value is one of: FULL, LONG, MEDIUM, or SHORT.
	 *
	 * @return	a format flag.
	 */
	public int getDateStyle() {
		return dateStyle;
	}
	/**
	 * Sets the date style (how long the date shows up). 
	 *
	 * @param style new style flag value
	 */
	public void setDateStyle(int style) {
		
		// Styles outside 0 to 3 are ignored, keeping the format cache index valid.
		if (style < 0 || style >= formats.length)
			return;

		dateStyle = style;
	}
	/** As setDateStyle. */
	public void setFormatStyle(int style) {
		setDateStyle(style);
	}

		/**
		* Write attributes for xml
		*/
	@Override
	public void writeAttributes (XmlExporter writer) {
		super.writeAttributes (writer);
		// date-format carries the locale name, not a pattern.
		writer.writeAttribute ("date-format", getDefaultLocale ().toString ());
		// Only non-default settings are written; these defaults must match the field initialisers
		// (MEDIUM, 1890, 2100).
		if (getDateStyle() != this.MEDIUM)
			writer.writeAttribute ("date-length", 
					writer.dateLengthToString (getDateStyle()));  
		if (getMinYear() != 1890) 
			writer.writeAttribute ("min-year", 
					String.valueOf(getMinYear())); 
		if (getMaxYear() != 2100)
			writer.writeAttribute ("max-year",
					String.valueOf(getMaxYear()));
	}
	
	/**
		* Write xml 
		*/
	public void writeXML (XmlExporter writer) {
		writer.startTag ("date-field");
		writeAttributes (writer);
		writer.endEmptyTag();
	}

}
