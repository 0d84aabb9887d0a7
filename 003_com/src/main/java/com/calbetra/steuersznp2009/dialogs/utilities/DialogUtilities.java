/*
 * Keeps state and helpers shared by all dialogs: the married flag and spouse names loaded from a
 * `ModelContext`, lookups from small indexes (1 and 2) to year and month codes, an age check
 * against a tax year, and localisation of UI texts that contain "{JahrNN}" year markers. All state
 * is static, so every dialog sees the values from the most recent `loadSpouseData` call. Before
 * that call the names are the defaults and `isMarried` is false. Localisation first rewrites the
 * markers to numbered "{i}" indexes, then passes the text with `yearTexts` to
 * `StringUtils.format`.
 */
package com.calbetra.steuersznp2009.dialogs.utilities;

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

public class DialogUtilities  {

    public static final String shortYearCode07 = "07";
    public static final String shortYearCode08 = "08";
    public static final String shortYearCode09 = "09";
    public static final String shortYearCode10 = "10";

    public static final int year2007 = 2007;
    public static final int year2008 = 2008;
    public static final int year2009 = 2009;
    public static final int year2010 = 2010;
    
    public static final int zeroIndex = 0;
    public static final int oneIndex = 1;
    
    public static final int oneValue = 1;
    public static final int twoValue = 2;
  
    public static final String year2008Text = "2008";
    public static final String year2009Text = "2009";
    public static final String year2010Text = "2010";
    
    public static final String year2007Text = "2007";
    
    public static final String monthCode01 = "01";
    public static final String monthCode02 = "02";

    /**
     * Aligned by position with `yearPlaceholders`: "{Jahr01}" is rewritten to "{1}", and
     * `yearTexts[1]` is "2008". Both arrays must keep the same length and order.
     */
    public static final String[] yearTexts = new String[]{year2007Text, year2008Text, year2009Text, year2010Text};
    private static final String[] yearPlaceholders = new String[]{"{Jahr00}", "{Jahr01}", "{Jahr02}", "{Jahr03}"};

    /**
     * A single shared instance set up in the static block (cell 0,0, weights 1.0, 8-pixel insets
     * on every side). Because it is one mutable object, a caller that changes its fields changes
     * them for all later users.
     */
    public static final GridBagConstraints defaultGridBagConstraints = new GridBagConstraints();

    /**
     * Read by `isYearEnabled` for index 2.
     */
    private static boolean year2010Enabled = true;

    static{
        defaultGridBagConstraints.gridx=0;
        defaultGridBagConstraints.gridy=0;
        defaultGridBagConstraints.weightx=1.0;
        defaultGridBagConstraints.weighty=1.0;
        defaultGridBagConstraints.insets=new Insets(8,8,8,8);
    }
    
    /**
     * Disables the tab at index 1, the second tab. `JTabbedPane.setEnabledAt` throws if the pane
     * has fewer than two tabs.
     */
    public static void disableSecondTab(JTabbedPane tabbedPane) {
        tabbedPane.setEnabledAt(oneIndex, false);
    }
    
    /**
     * Compares against `husbandIndex` (2) and `wifeIndex` (1): 1 returns the current wife name, 2
     * the husband name, and any other value a fixed German text.
     */
    public static String getSpouseNameByGender(int gender){
        if (gender==husbandIndex) {return getHusbandName();}
        else if (gender==wifeIndex){return getWifeName();}                
        else {return "Unbekanntes Geschlecht";}
    }

    /**
     * Written only by `loadSpouseData` and read through `isMarried`.
     */
    private static boolean spouseMarried = false;
    public static final int wifeIndex = 1;
    public static final int husbandIndex = 2;

    public static final String wifeDefaultName = "Ehefrau";
    public static final String husbandDefaultName = "Ehemann / Alleinstehende(r)";

    /**
     * Current display names. They start as the defaults and are overwritten on every
     * `loadSpouseData` call.
     */
    private static String husbandName = husbandDefaultName;
    private static String wifeName = wifeDefaultName;
    
    public static final String HUSBAND_KEY = "HUSBAND";
    public static final String WIFE_KEY = "WIFE";

    public static String getHusbandName() { return husbandName; }
    public static String getWifeName() { return wifeName; }
    
    /**
     * The case labels mix the constants `oneIndex` (1) and `twoValue` (2). Only index 2 yields
     * "2009"; index 1 and every other index give null.
     */
    public static String getYearTextForSecondIndex(int secondIndex){
        String result;
        switch (secondIndex){
            case oneIndex:
                result=null; 
                break;
            case twoValue:
                result = year2009Text;
                break;
            default:
                result=null;
        }
        return result;
    }
    
    /**
     * Numeric counterpart of `getYearTextForSecondIndex`: 2 gives 2009, and every other index
     * gives -1.
     */
    public static int getYearValueForIndex(int index){
        int result;
        switch (index){
            case oneIndex:
                result=-1; 
                break;
            case twoValue:
                result = year2009; 
                break;
            default:
                result=-1;
        }
        return result;
    }


    
    /**
     * `Integer.parseInt` throws `NumberFormatException` for non-numeric text, including the " "
     * blank choice of the year lists.
     */
    public static int parseYear(String yearText){
        return Integer.parseInt(yearText);
    }
    
    /**
     * Index 1 gives "01" and index 2 gives "02"; with no default branch, any other index returns
     * null.
     */
    public static String getMonthCode(int yearIndex){
        String result = null;
        switch(yearIndex){
            case oneIndex:
                result = monthCode01;
                break;
            case twoValue:
                result = monthCode02;
                break;
        }
        return result;
    }

    /**
     * Index 1 gives "08" and index 2 gives "09"; other indexes return null.
     */
    public static String getShortYearCode(int yearIndex){
        String result = null;
        switch(yearIndex){
            case oneIndex:
                result = shortYearCode08;
                break;
            case twoValue:
                result = shortYearCode09;
                break;
        }
        return result;
    }

    // Hides the component unless the taxpayer is married
    public static void setVisibleIfMarried(Component comp){
        if (!isMarried()){comp.setVisible(false);}
    }
    
    /**
     * Reads the married flag through `NumberMath.toBoolean` and casts the name values to `String`.
     * A null name falls back to its default, so reloading a context without names also clears
     * names from an earlier context.
     */
    public static void loadSpouseData(ModelContext d){
        spouseMarried = NumberMath.toBoolean(d.getValue("K1_IstVerheiratet"));
        if (d.getValue("K1_EhemannName")!=null){husbandName = (String)d.getValue("K1_EhemannName");}
        else {husbandName = husbandDefaultName;}
        if (d.getValue("K1_EhefrauName")!=null){wifeName = (String)d.getValue("K1_EhefrauName");}
        else {wifeName = wifeDefaultName;}
    }
    
    /**
     * Uses the fixed year 2009, so a person counts as adult when their 18th birthday falls before
     * January 1st, 2010.
     */
    public static boolean isAdult(Calendar birthday){
        return isAdultBeforeYear(birthday, parseYear(year2009Text));
    }        

    // True if the 18th birthday falls before January 1st of the following year
    public static boolean isAdultBeforeYear(Calendar birthday, int year){
        if (birthday==null) return false;
        Calendar adultHappyDay = Calendar.getInstance();
        // Both dates are cleared first, so they compare on the date alone. A birthday on January
        // 1st, 1991 gives January 1st, 2009, which is before January 1st, 2010, so it counts as
        // adult for 2009.
        adultHappyDay.clear();
        // The calendar is lenient by default, so a February 29th birthday whose 18th year is not a
        // leap year rolls over to March 1st. For example, 29.2.1992 gives 1.3.2010.
        adultHappyDay.set(birthday.get(Calendar.YEAR)+18, birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        Calendar tax = Calendar.getInstance();
        tax.clear();
        tax.set(year+oneValue, Calendar.JANUARY, oneValue);
        return adultHappyDay.before(tax);
    }
    
    public static boolean isMarried(){return spouseMarried;}
    
    // Turns "{JahrNN}" placeholders into "{i}" format indices
    private static String replaceYearsWithPlaceholders(String s){
        int index;
        for(int i=0; i<yearPlaceholders.length; i++){
            // After each replacement the search restarts on the new string, so every occurrence is
            // replaced. For example, "{Jahr02} und {Jahr02}" becomes "{2} und {2}". The loop ends
            // because "{2}" no longer contains the marker.
            for(index = s.indexOf(yearPlaceholders[i]); index != -1; index = s.indexOf(yearPlaceholders[i])){
                s = (new StringBuffer(s.substring(zeroIndex, index)))
                .append("{")
                .append(i)
                .append("}")
                .append(s.substring(index+yearPlaceholders[i].length(),s.length())).toString();
            }
        }
        return s;
    }
    
    /**
     * Overwrites the given array in place and returns that same array, not a copy.
     */
    public static String[] localizeAllTexts(String[] texts) {
    	for (int i = 0; i < texts.length; i++) {
    		String text = texts[i];
    		
    		texts[i] = localize(text);
    	}
    	return texts;
    }
    
    /**
     * Reads each button's text, localises it and writes it back. The array must not contain null
     * elements.
     */
    public static final void localizeButtons(AbstractButton[] buts){
        AbstractButton but = null;
        String text = null;
        for(int i=0; i<buts.length; i++){
            but=buts[i];
            text = but.getText();
            but.setText(localize(text));
        }
    }
    
    public static void localizeLabels(JLabel[] buts){
        JLabel but = null;
        String text = null;
        for(int i=0; i<buts.length; i++){
            but=buts[i];
            text = but.getText();
            but.setText(localize(text));
        }
    }

    public static void localizeTextComponents(JTextComponent[] comps){
        JTextComponent comp = null;
        String text = null;
        for(int i=0; i<comps.length; i++){
            comp=comps[i];
            text = comp.getText();
            comp.setText(localize(text));
        }
    }
    
    /**
     * The two steps must run in this order, because format only understands the numbered "{i}"
     * form, not the "{JahrNN}" markers.
     */
    public static String localize(String text){
        return StringUtils.format(replaceYearsWithPlaceholders(text), yearTexts);
    }
    
    public static void setComponentsEnabled(JTextComponent[] comps, boolean enable){
        for (int i = 0; i < comps.length; i++) {
            setComponentEnabled(comps[i], enable);
        }
    }

    /**
     * Sets both enabled and editable, so turning a field off also makes it read-only, and turning
     * it on restores both.
     */
    public static void setComponentEnabled(JTextComponent comp, boolean enable){
        comp.setEnabled(enable);
        comp.setEditable(enable);
    }
    
    public static boolean isYear2010Enabled(){
        return year2010Enabled;
    }
    
    /**
     * Only index 2 is handled, returning the 2010 flag. Any other index logs a warning and returns
     * true, so unknown indexes are treated as enabled.
     */
    public static boolean isYearEnabled(int yearIndex){
        boolean enabled;
        switch (yearIndex) {
            case twoValue:
                enabled = isYear2010Enabled();
                break;
            default:
                Log.warn("Unexpected YearIndex in showYear(yearIndex): " + yearIndex); 
                enabled = true;
        }
        return enabled;
    }
    

    
    
}
