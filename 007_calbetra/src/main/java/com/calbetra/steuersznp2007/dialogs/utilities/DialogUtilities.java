package com.calbetra.steuersznp2007.dialogs.utilities;

import com.calbetra.util.BooleanUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;
import com.calbetra.model.ModelContext;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/** A collection of static utility methods related to the dialogs. */

public class DialogUtilities {
    public static final String YEAR_SUFFIX_05 = "05";
    public static final String YEAR_SUFFIX_06 = "06";
    public static final String YEAR_SUFFIX_07 = "07";
    public static final String YEAR_SUFFIX_08 = "08";

    public static final int YEAR_2005 = 2005;
    public static final int YEAR_2006 = 2006;
    public static final int YEAR_2007 = 2007;
    public static final int YEAR_2008 = 2008;

    public static final int NO_SPOUSE_INDEX = 0;
    public static final int WIFE_INDEX = 1;

    /**
     * The first person shares index 1 with the wife, so disableSecondTab disables the tab at index
     * 1.
     */
    public static final int FIRST_PERSON_INDEX = DialogUtilities.WIFE_INDEX;

    public static final int HUSBAND_INDEX = 2;

    public static final String YEAR_TEXT_2006 = "2006";
    public static final String YEAR_TEXT_2007 = "2007";
    public static final String YEAR_TEXT_2008 = "2008";
    public static final String YEAR_TEXT_2005 = "2005";

    public static final String SPOUSE_CODE_01 = "01";
    public static final String SPOUSE_CODE_02 = "02";

    public static final String YEARS[] = {
            YEAR_TEXT_2005, YEAR_TEXT_2006, YEAR_TEXT_2007, YEAR_TEXT_2008
    };

    /**
     * Placeholder position i maps to YEARS[i], e.g. "{Jahr02}" becomes "{2}" and then "2007".
     */
    private static final String[] YEAR_PLACEHOLDERS = {"{Jahr00}", "{Jahr01}", "{Jahr02}", "{Jahr03}"};


    public static final GridBagConstraints DEFAULT_CONSTRAINTS = new GridBagConstraints();

    /** True in case the second year may be edited. */
    private static boolean yearTwoEnabled = true;

    /** True if married. */
    private static boolean married = false;

    static {
        // These values are shared static state; callers changing the object change it for all
        // users.
        DEFAULT_CONSTRAINTS.gridx = 0;
        DEFAULT_CONSTRAINTS.gridy = 0;
        DEFAULT_CONSTRAINTS.weightx = 1.0;
        DEFAULT_CONSTRAINTS.weighty = 1.0;
        DEFAULT_CONSTRAINTS.insets = new Insets(8, 8, 8, 8);
    }

    /** The name of the husband. */
    private static String husbandName = "Ehemann / Alleinstehende(r)";
    /** And the name of the wife. */
    private static String wifeName = "Ehefrau";

    /** Disables the second tab. */

    public static void disableSecondTab(JTabbedPane tabs) {
        tabs.setEnabledAt(FIRST_PERSON_INDEX, false);
    }

    /**
     * Returns the name of the husband, wife or the unknown in case someone came up with other numbers.
     *
     * @param spouseIndex
     * @return Value.
     */
    public static String getSpouseName(int spouseIndex) {

        String name;

        // Only index 2 (husband) and index 1 (wife) are known; any other index gives "Unbekanntes
        // Geschlecht".
        if (spouseIndex == DialogUtilities.HUSBAND_INDEX)
            name = DialogUtilities.getHusbandName();
        else if (spouseIndex == DialogUtilities.WIFE_INDEX)
            name = DialogUtilities.getWifeName();
        else
            name = "Unbekanntes Geschlecht";

        return name;
    }

    /** Retrieves the name of the husband. */

    public static String getHusbandName() {
        return husbandName;
    }

    /** Retrieves the name of the wife. */

    public static String getWifeName() {
        return wifeName;
    }

    public static String getYearString(int index) {
        String text = null;
        // Only YEAR_INDEX_2 is mapped; any other index returns null.
        if (index == DialogUtilities.YEAR_INDEX_2)
            text = DialogUtilities.YEAR_TEXT_2007;
        return text;
    }

    public static int getYearValue(int index) {
        int value = -1;
        // Any index other than YEAR_INDEX_2 yields -1.
        if (index == DialogUtilities.YEAR_INDEX_2)
            value = DialogUtilities.YEAR_2007;
        return value;
    }

    /** Parses a year string. */

    public static int parseYear(String yearText) {
        // A null or non-numeric text throws NumberFormatException.
        return Integer.parseInt(yearText);
    }

    /** Returns the spouse code for 1 = wife and 2 = husband. */

    public static String getSpouseCode(int spouseIndex) {
        // Index 1 maps to "01" and index 2 to "02"; other indexes return null.
        if (spouseIndex == DialogUtilities.WIFE_INDEX)
            return DialogUtilities.SPOUSE_CODE_01;
        else if (spouseIndex == DialogUtilities.HUSBAND_INDEX)
            return DialogUtilities.SPOUSE_CODE_02;
        else
            return null;
    }

    /** Returns the spouse year code for 1 = wife and 2 = husband. */

    public static String getSpouseYearCode(int spouseIndex) {
        // Index 1 maps to suffix "06" and index 2 to "07"; other indexes return null.
        if (spouseIndex == DialogUtilities.WIFE_INDEX)
            return DialogUtilities.YEAR_SUFFIX_06;
        else if (spouseIndex == DialogUtilities.HUSBAND_INDEX)
            return DialogUtilities.YEAR_SUFFIX_07;
        else
            return null;
    }

    /** Hides the passed component unless the user is married. */

    public static void hideUnlessMarried(Component component) {
        if (!isMarried())
            component.setVisible(false);
    }

    /** Retrieves the spouse information. */
    public static void loadSpouseInfo(ModelContext model) {

        // Ehepartner
        married = BooleanUtil.toBoolean(model.getTempValue("K1_IstVerheiratet"));
        // A missing name falls back to the default caption, so an earlier loaded name never
        // survives a later load.
        if (model.getTempValue("K1_EhemannName") != null)
            husbandName = (String) model.getTempValue("K1_EhemannName");
        else
            husbandName = "Ehemann / Alleinstehende(r)";
        if (model.getTempValue("K1_EhefrauName") != null)
            wifeName = (String) model.getTempValue("K1_EhefrauName");
        else
            wifeName = "Ehefrau";
    }

    public static boolean isAdultInTaxYear(Calendar birthDate) {
        return isAdultInYear(birthDate, Integer.parseInt(DialogUtilities.YEAR_TEXT_2007));
    }

    public static boolean isAdultInYear(Calendar birthDate, int year) {
        // A null birth date counts as not adult.
        if (birthDate == null)
            return false;

        // Ueber/gleich 18 Jahren im Jahresende
        Calendar v = Calendar.getInstance();
        // This gives the 18th birthday; a 29 February birth in a non-leap target year rolls over
        // to 1 March by lenient Calendar.
        v.set(
                birthDate.get(Calendar.YEAR) + 18,
                birthDate.get(Calendar.MONTH),
                birthDate.get(Calendar.DAY_OF_MONTH));
        // Being 18 on any day up to 31 December counts, e.g. born 31.12.1989 gives adult in 2007,
        // born 1.1.1990 does not.
        Calendar taxYearEnd = Calendar.getInstance();
        // first day in the next year
        taxYearEnd.set(year + 1, Calendar.JANUARY, 1);
        return v.before(taxYearEnd);
    }

    public static boolean isMarried() {
        return married;
    }

    private static String normalizeYearPlaceholders(String source) {

        // Replace year placeholders.
        String value = source;

        // Replace all year placeholders.
        for (int i = 0; i < YEAR_PLACEHOLDERS.length; i++)
            for (int index = value.indexOf(YEAR_PLACEHOLDERS[i]); index != -1; index = value.indexOf(YEAR_PLACEHOLDERS[i]))
                value = value.substring(0, index) + "{" + i + "}" + value.substring(index + YEAR_PLACEHOLDERS[i].length(), value.length());

        return value;
    }

    /** Localizes the strings for the current tax year. */

    public static String[] localizeStrings(String[] text) {
        // The array is changed in place and returned for convenience.
        for (int i = 0; i < text.length; i++)
            text[i] = localize(text[i]);
        return text;
    }

    /** Replaces {JahrXX} with the current tax year. */

    public static final void localizeButtons(AbstractButton[] buttons) {
        String text = null;
        for (int i = 0; i < buttons.length; i++) {
            text = buttons[i].getText();
            buttons[i].setText(localize(text));
        }
    }

    /** Replaces {JahrXX} with the current tax year. */
    public static void localizeLabels(JLabel[] labels) {
        String text = null;
        for (int i = 0; i < labels.length; i++) {
            text = labels[i].getText();
            labels[i].setText(localize(text));
        }
    }

    /** Replaces {JahrXX} with the current tax year. */
    public static void localizeTextComponents(JTextComponent[] components) {
        String text = null;
        for (int i = 0; i < components.length; i++) {
            text = components[i].getText();
            components[i].setText(localize(text));
        }
    }

    /**
     * @param value The text containing year placeholders.
     * @return The value with replaced parameters.
     */
    public static String localize(String value) {
        // Placeholders are first turned into "{0}".."{3}" and then filled from YEARS.
        return StringUtils.formatTemplate(normalizeYearPlaceholders(value), YEARS);
    }

    /** Sets the enabled state of the components without having a list. */

    public static void setComponentsEnabled(JTextComponent fields[], boolean enabled) {
        for (int i = 0; i < fields.length; i++)
            setComponentEnabled(fields[i], enabled);
    }

    /** Sets the enabled state of the component and syncs the editable value. */

    public static void setComponentEnabled(JTextComponent field, boolean enabled) {
        // Enabled and editable are always set together, so a disabled field cannot stay editable.
        field.setEnabled(enabled);
        field.setEditable(enabled);
    }

    /**
     * True in case the second tab should allow edits.
     */

    public static boolean isYearTwoEnabled() {
        return yearTwoEnabled;
    }

    /**
     * True in case the year at the given index may be edited.
     */
    public static boolean isYearEnabled(int yearIndex) {

        // Depending on the requested year, return the enabled flag.
        boolean enabled;
        switch (yearIndex) {
            case DialogUtilities.YEAR_INDEX_2:
                enabled = isYearTwoEnabled();
                break;
            // Unknown indexes are logged but still treated as editable.
            default:
                enabled = true;
                ErrorLog.log("Unexpected YearIndex in showYear(yearIndex): " + yearIndex);
        }
        return enabled;
    }


    /** The index of the second year. */
    public static final int YEAR_INDEX_1 = 1;
    /** The index of the third year. */
    public static final int YEAR_INDEX_2 = 2;

    /** The caption of the wife. */
    public static final String WIFE_LABEL = "Ehefrau";
    /** The caption of the husband. */
    public static final String HUSBAND_LABEL = "Ehemann / Alleinstehende(r)";

    /** The key of the husband. */
    public static final String HUSBAND = "HUSBAND";
    /** The key of the wife. */
    public static final String WIFE = "WIFE";

}
