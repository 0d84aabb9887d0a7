/*
 * Holds static state and helpers shared by the dialogs: spouse names and the married flag, year
 * and code constants, a common layout constraint, and text translation that fills in year
 * placeholders. loadSpouseInfo must run before the spouse getters, isMarried and hideIfNotMarried
 * reflect a case; until then they return the default labels and false. The state is static, so
 * every dialog sees the values from the last load. translate turns the tokens {Jahr00} to {Jahr03}
 * into {0} to {3} and formats them with yearCodes.
 */
package com.calbetra.steuersznp2008.dialogs.utilities;

import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class DialogUtilities {
	public static final String code06 = "06";
	public static final String code07 = "07";
	public static final String code08 = "08";

	public static final String code09 = "09";

	public static final int year2006 = 2006;
	public static final int year2007 = 2007;
	public static final int year2008 = 2008;
	public static final int year2009 = 2009;

	/**
	 * wifeIndex, wifeIndexAlt and wifeIndexValue are all 1, and husbandIndex and husbandIndexAlt
	 * are both 2; getSpouseName uses husbandIndex and wifeIndexValue.
	 */
	public static final int noneIndex=0;
	public static final int wifeIndex=1;
	public static final int wifeIndexAlt=1;
	public static final int husbandIndexAlt=2;

	public static final String year2007Text="2007";
	public static final String year2008Text="2008";
	public static final String year2009Text="2009";
	public static final String year2006Text="2006";

	public static final String code01 = "01";
	public static final String code02 = "02";

	/**
	 * A translated placeholder refers to a position in this array, so {Jahr02} ends up as {2}, the
	 * slot holding 2008.
	 */
	public static final String[] yearCodes =
		new String[]{DialogUtilities.year2006Text, DialogUtilities.year2007Text, DialogUtilities.year2008Text, DialogUtilities.year2009Text};

	private static final String[]placeholderTokens={"{Jahr00}", "{Jahr01}", "{Jahr02}", "{Jahr03}"};



	/**
	 * One shared, mutable instance: changes made by any caller persist for all later users.
	 */
	public static final GridBagConstraints layoutConstraints = new GridBagConstraints();
	static {
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 0;
		layoutConstraints.weightx = 1.0;
		layoutConstraints.weighty = 1.0;
		layoutConstraints.insets = new Insets(8, 8, 8, 8);
	}
	private static boolean yearDetailEnabled=true;
    private static boolean married=false;

	public final static int wifeIndexValue = 1;
	public final static int husbandIndex = 2;
    public final static String wifeLabel="Ehefrau";
    public final static String husbandLabel="Ehemann / Alleinstehende(r)";
    /**
     * These start as the generic labels and are replaced by loadSpouseInfo.
     */
    private static String husbandName=husbandLabel;
    private static String wifeName=wifeLabel;


    public final static String husbandKey="HUSBAND";
    public final static String wifeKey="WIFE";

	public static void disableSecondTab(JTabbedPane tabbedPane) {
		tabbedPane.setEnabledAt(1, false);
	}

	/**
	 * Index 2 gives the husband name and 1 the wife name; anything else, such as noneIndex 0,
	 * gives a fixed unknown text.
	 */
	public static String getSpouseName(int index) {
		if (index == DialogUtilities.husbandIndex) {
			return getHusbandName();
		}
		else if (index == DialogUtilities.wifeIndexValue){
			return getWifeName();
		}
		else {
			return "Unbekanntes Geschlecht";
		}
	}

	public static String getHusbandName(){
		return husbandName;
	}

	public static String getWifeName(){
		return wifeName;
	}

	/**
	 * Only index 2 is mapped, to 2008; other indices give null here and -1 in getYearValue.
	 */
	public static String getYearText(int yearIndex) {
		if (yearIndex == 2) {
			return year2008Text;
		}
		else {
			return null;
		}
	}

	public static int getYearValue(int yearIndex) {
		if (yearIndex == 2) {
			return DialogUtilities.year2008;
		}
		else {
			return -1;
		}
	}
	/**
	 * Throws NumberFormatException for non-numeric text, including the blank " " entry that
	 * fillYearBox can add.
	 */
	public static int parseYear(String year) {
		return Integer.parseInt(year);
	}

	public static String getMonthCode(int yearIndex) {
		if (yearIndex == 1) {
			return DialogUtilities.code01;
		}
		else if (yearIndex == 2){
			return DialogUtilities.code02;
		}
		else {
			return null;
		}
	}

	public static String getDayCode(int yearIndex) {
		if (yearIndex == 1) {
			return DialogUtilities.code07;
		}
		else if (yearIndex == 2){
			return DialogUtilities.code08;
		}
		else {
			return null;
		}
	}

    /**
     * This only hides; when married, visibility is left unchanged, so a component hidden earlier
     * is not shown again.
     */
    public static void hideIfNotMarried(java.awt.Component component){
    	if (!isMarried()) {
    		component.setVisible(false);
    	}
    }

    /**
     * A missing name resets to the default label, so a name from a previously loaded model does
     * not carry over.
     */
    public static void loadSpouseInfo(ModelContext model){
    	married=NumberMath.toBoolean(model.getValue("K1_IstVerheiratet"));

    	if (model.getValue("K1_EhemannName")!=null) {
    		husbandName=(String)model.getValue("K1_EhemannName");
    	} else {
    		husbandName=husbandLabel;
    	}
    	if (model.getValue("K1_EhefrauName")!=null) {
    		wifeName=(String)model.getValue("K1_EhefrauName");
    	} else {
    		wifeName=wifeLabel;
    	}
    }

	/**
	 * Adulthood is judged against 2008: true when the 18th birthday falls in 2008 or earlier.
	 */
	public static boolean isAdult(Calendar birthday) {
		return isAdultBeforeYear(birthday, Integer.parseInt(year2008Text));
	}

	/**
	 * True when the 18th birthday falls before January 1 of the year after beforeYear, that is,
	 * within that year or earlier. Example: born 1990-12-31 and beforeYear 2008 gives 2008-12-31,
	 * which is before 2009-01-01, so true. Both calendars are cleared first, so only the dates
	 * are compared.
	 */
	public static boolean isAdultBeforeYear(Calendar birthday, int beforeYear) {
		if (birthday == null) {
			return false;
		}
		Calendar adultBirthday = Calendar.getInstance();
		adultBirthday.clear();
		// Calendar is lenient by default, so a February 29 birthday whose 18th year is not a leap
		// year rolls over to March 1, e.g. 1992-02-29 gives 2010-03-01.
		adultBirthday.set(birthday.get(Calendar.YEAR) + 18, birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));

		Calendar yearFilter = Calendar.getInstance();
		yearFilter.clear();
		yearFilter.set(beforeYear + 1, Calendar.JANUARY, 1);

		return adultBirthday.before(yearFilter);
	}

	public static boolean isMarried() {
		return married;
	}

	/** As isMarried. */
	public static boolean hasSpouse() { return isMarried(); }

	/**
	 * Replaces every occurrence of each token with its index in braces, rescanning after each
	 * replacement; the loop ends because the replacement never contains the token. Example: "Stand
	 * {Jahr01}" becomes "Stand {1}". text must not be null.
	 */
	private static String expandYearPlaceholders(String text){
		for (int i=0;i<placeholderTokens.length;i++) {
			int index=text.indexOf(placeholderTokens[i]);
			while (index!=-1) {
				text=text.substring(0,index)+"{"+i+"}"+text.substring(index+placeholderTokens[i].length(),text.length());
				index=text.indexOf(placeholderTokens[i]);
			}
		}
		return text;
	}

	/**
	 * Works in place: the given array is overwritten and also returned.
	 */
	public static String[] translateAll(String[] strings) {
		for (int i = 0; i < strings.length; i++) {
				strings[i] = translate(strings[i]);
		}
		return strings;
	}

	/**
	 * Each button's own text is run through translate and written back.
	 */
	public static final void translateButtons(AbstractButton[] buttons){
		AbstractButton button=null;
		for (int i = 0; i < buttons.length; i++) {
			button=buttons[i];
			String text=button.getText();
            buttons[i].setText(translate(text));
        }
	}
	public static void translateLabels(JLabel[] labels) {
		JLabel label=null;
		for (int i = 0; i < labels.length; i++) {
			label=labels[i];
			String text=label.getText();
			labels[i].setText(translate(text));
        }
	}
	public static void translateTexts(JTextComponent[] texts) {
		JTextComponent text=null;
		for (int i = 0; i < texts.length; i++) {
			text=texts[i];
			String val=text.getText();
			texts[i].setText(translate(val));
        }
	}
	public static String translate(String text){
		String translation=text;
		translation=expandYearPlaceholders(translation);
		return StringUtils.format(translation,DialogUtilities.yearCodes);
	}

	public static void setTextsEnabled(JTextComponent[] texts, boolean enabled) {
		for (int i = 0; i < texts.length; i++) {
			setTextEnabled(texts[i], enabled);
        }
	}

	/**
	 * Both flags are set together, so a disabled field is also read-only.
	 */
	public static void setTextEnabled(JTextComponent text, boolean enabled) {
		text.setEnabled(enabled);
		text.setEditable(enabled);
	}

	public static boolean isYearDetailEnabled() {
		return yearDetailEnabled;
	}
	
	/**
	 * Only index 2 has a rule, returning the year detail flag; any other index is logged as a
	 * warning and treated as enabled.
	 */
	public static boolean isYearEnabled(int yearIndex) {
		switch (yearIndex) {
			case 2: {
				return DialogUtilities.isYearDetailEnabled();
			}
			default: {
				Log.warn("Unexpected YearIndex in showYear(yearIndex): "+yearIndex);
				return true;
			}
		}
	}
}
