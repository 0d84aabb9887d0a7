/*
 * Holds shared static dialog state and helpers for the tax dialogs. It covers the accent color
 * used for borders, titles and info text, the marital status and the two person names read from a
 * ModelContext, the mapping from a year index to a calendar year, and the rewriting of year
 * placeholders in the texts of labels and text components. Marital data lives in static fields, so
 * loadMaritalData or prepareModel has to run before showIfMarried, isMarried or the name getters,
 * which otherwise see false and the default names. Label styling wraps the label's current text in
 * HTML.
 */
package com.calbetra.steuersznp2011.dialogs.utilities;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class DialogUtilities {
	
	public static final String YEAR_2010_TEXT = "2010";
	public static final String YEAR_2011_TEXT = "2011";
	public static final String YEAR_2012_TEXT = "2012";

    public static final int YEAR_2010 = 2010;
    public static final int YEAR_2011 = 2011;
    public static final int YEAR_2012 = 2012;

    public static final String[] YEAR_TEXTS = {
			YEAR_2010_TEXT,
			YEAR_2011_TEXT,
			YEAR_2012_TEXT};
	
	/**
	 * Position i of this array is the placeholder that gets rewritten to the token {i}, which
	 * lines up with YEAR_TEXTS[i], so both arrays must keep the same length and order.
	 */
	private static final String[] YEAR_PLACEHOLDERS = {"{Jahr01}","{Jahr02}","{Jahr03}"};
	
	/**
	 * Written only by loadMaritalData and read by isMarried and its aliases; it stays false until
	 * a model has been loaded.
	 */
	private static boolean married = false;
	
    public static final int YEAR_INDEX_1 = 1;
    public static final Number ZERO_VALUE = new Double(0.0);
    public static final int YEAR_INDEX_2 = 2;
	public static final String DEFAULT_WIFE_NAME = "Ehefrau";
	public static final String DEFAULT_HUSBAND_NAME = "Alleinstehende(r) / Ehemann";
	
	public static String husbandName = DEFAULT_HUSBAND_NAME; // "Alleinstehende(r) / Ehemann";
	public static String wifeName = DEFAULT_WIFE_NAME; // "Ehefrau";
	public static final String HUSBAND_KEY = "HUSBAND";
	public static final String WIFE_KEY = "WIFE";
	
	// blue:
	private static final Color ACCENT_COLOR = new Color(0, 70, 213);
	
	public static Color getAccentColor() {
		return ACCENT_COLOR;
	}
	
	public static Color getHighlightColor() {
		return ACCENT_COLOR;
	}

	public static Color getBorderColor() {
		return getAccentColor();
	}

	/** As getBorderColor. */
	public static Color getInformativeBorderColor() { return getBorderColor(); }

	/** As getAccentColor. */
	public static Color getTitleColor() { return getAccentColor(); }

	public static Color getInfoColor() {
		return getHighlightColor();
	}
	
	public static String getHusbandName() {
		return husbandName;
	}

	/** As getHusbandName. */
	public static String getFirstPersonTitle() { return getHusbandName(); }

	public static String getWifeName() {
		return wifeName;
	}
	
	public static void showIfMarried(Component comp) {
		comp.setVisible( isMarried() );
	}
	
	public static void loadMaritalData(ModelContext data) {
		// Each key is read from the model twice. A non-null name value that is not a String throws
		// ClassCastException at the cast. A null name resets to the default, so names from an
		// earlier model do not linger.
		married = BooleanUtil.toBoolean(data.getValue("K1_IstVerheiratet"));
		if (data.getValue("K1_EhemannName") != null) {
			
			husbandName = (String) data.getValue("K1_EhemannName");
		} else {
			husbandName = DEFAULT_HUSBAND_NAME;
		}
		if (data.getValue("K1_EhefrauName") != null) {
			wifeName = (String) data.getValue("K1_EhefrauName");
		} else {
			wifeName = DEFAULT_WIFE_NAME;
		}
	}
	
	public static void prepareModel(ModelContext data) {
		loadMaritalData(data);
	}

	public static boolean isMarried() {
		return married;
	}

	/** As isMarried. */
	public static boolean hasPartner() { return isMarried(); }

	/** As isMarried. */
	public static boolean hasSpouse() { return isMarried(); }

	/** As isMarried. */
	public static boolean hasSecondPerson() { return isMarried(); }
	
	public static int yearFromIndex(int yearIndex) {
		// Offsets from 2011, so index 1 gives 2012 and index -1 gives 2010; no range check is
		// made.
		return 2011 + yearIndex;
	}
	
	public static int getYear(int yearIndex) {
		return yearFromIndex(yearIndex);
	}

	public static String toYearString(int yearIndex) {
		return String.valueOf(2011 + yearIndex);
	}
	
	private static String replaceYearsWithPlaceholders(String text) {
		for (int i=0; i<YEAR_PLACEHOLDERS.length; i++) {
			// Each match is replaced by the index token; with i = 1, "Jahr {Jahr02}" becomes "Jahr
			// {1}". The search restarts from the beginning each time and ends because the token
			// never contains the placeholder.
			int index = text.indexOf(YEAR_PLACEHOLDERS[i]);
			while (index != -1) {
				text = text.substring(0, index) + "{" 
				+ i + "}" + text.substring(index + YEAR_PLACEHOLDERS[i].length(), text.length());
				index = text.indexOf(YEAR_PLACEHOLDERS[i]);
			}
		}
		return text;
	}
	
	public static void replaceYearsInLabels(JLabel[] labels) {
		String str = null; 
		for (int i=0; i<labels.length; i++) {
			str = labels[i].getText();
			labels[i].setText(replaceYears(str));
		}
	}
	
	public static void replaceYearsInComponents(JTextComponent[] comps) {
		String str = null; 
		for (int i=0; i<comps.length; i++) {
			str = comps[i].getText();
			comps[i].setText(replaceYears(str));
		}
	}
	
	public static String replaceYears(String str) {
		// Placeholders become {0}, {1} or {2} first, and the result is handed with YEAR_TEXTS to
		// StringUtils.format. A null text fails with NullPointerException inside
		// replaceYearsWithPlaceholders.
		return StringUtils.format(replaceYearsWithPlaceholders(str),YEAR_TEXTS);
	}

	public static String resolvePath(String str) {
		return replaceYears(str);
	}

	public static void setComponentsEditable(JTextComponent[] comps, boolean editable) {
	    for (int i=0; i<comps.length; i++) {
			setComponentEditable(comps[i], editable);
	    }
	}
	
	public static void setComponentEditable(JTextComponent comp, boolean editable) {
		// Both flags are switched together, so a read-only component is also disabled.
		comp.setEnabled(editable);
		comp.setEditable(editable);
	}
	   
	public static boolean isValidYearIndex(int yearIndex) {
		// Every path returns true. Index 2 is the only one that passes without a logged warning,
		// so index 0 or 1 still writes one.
		switch (yearIndex) {
		case YEAR_INDEX_2: {
			break;} 
		default: {
				ErrorLog.warn(
						"Unexpected YearIndex in showYear(yearIndex): " + yearIndex);
				return true;
		} }
		return true;
	}
	
	public static void applyHeadingStyle(JLabel label) {
		applySizedLabelStyle(label, 4, true, false);
	}
	
	public static void applyLabelStyle(JLabel label, boolean bold, boolean italic) {
		applySizedLabelStyle(label, 4, bold, italic);
	}
	
	/**
	 * Wraps whatever text the label holds now, so a second call nests the earlier markup inside
	 * the new tags; size goes into the font size attribute unchanged.
	 */
	public static void applySizedLabelStyle(JLabel label, int size, boolean bold, boolean italic) {
		if (bold && italic) {
			label.setText("<html><b><i>" +
					"<font size=" + size + ">" + label.getText() + "</font></i></b></html>");			
		} else if (bold) {
			label.setText("<html><b>" +
					"<font size=" + size + ">" + label.getText() + "</font></b></html>");
		} else if (italic) {
			label.setText("<html><i>" +
					"<font size=" + size + ">" + label.getText() + "</font></i></html>");
		} else {
			label.setText("<html>" +
					"<font size=" + size + ">" + label.getText() + "</font></html>");
		}

	}
	


}
