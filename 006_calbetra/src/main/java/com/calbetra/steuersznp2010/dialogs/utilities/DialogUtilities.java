/*
 * Holds static year constants, the marital status and the two person labels shared by the tax
 * dialogs, plus helpers for dialog text and text fields. loadMaritalData copies the married flag
 * and both names from a ModelContext into static fields, and the getters and setVisibleWhenMarried
 * read them, so it must run first for those to reflect the current model. translateLabels and
 * translateTexts pass each component's text through translate, which rewrites year placeholders as
 * numbered slots and hands the result with YEARS to StringUtils.format.
 */
package com.calbetra.steuersznp2010.dialogs.utilities;

import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.StringUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class DialogUtilities {
    public static final String YEAR_2009 = "2009";   
    public static final String YEAR_2010 = "2010";
    public static final String YEAR_2011 = "2011";
    
    public static final int YEAR_2009_NUMBER = 2009;   
    public static final int YEAR_2010_NUMBER = 2010;
    public static final int YEAR_2011_NUMBER = 2011;
    
    /**
     * Ordered so YEARS[k] sits at the same index k that replaceYearPlaceholders writes for
     * YEAR_PLACEHOLDERS[k]; for example {Jahr02} becomes {1}, and YEARS[1] is "2010".
     */
    public static final String[] YEARS = {YEAR_2009, YEAR_2010, YEAR_2011};
    private static final String[] YEAR_PLACEHOLDERS = {"{Jahr01}", "{Jahr02}", "{Jahr03}"};
    
    /**
     * Static, so every dialog shares one flag; it stays false until loadMaritalData sets it from
     * the model.
     */
    private static boolean married = false;
    
    public static final int YEAR_INDEX_1 = 1;
    public static final Number ZERO_VALUE = new Double(0.0); 
    public static final int YEAR_INDEX_2 = 2;
    
    public static final String DEFAULT_WIFE_LABEL = "Ehefrau";
    public static final String DEFAULT_HUSBAND_LABEL = "Alleinstehende(r) / Ehemann";
    
    public static String husbandName = DEFAULT_HUSBAND_LABEL;
	public static String wifeName = DEFAULT_WIFE_LABEL;
	public static final String HUSBAND_KEY = "HUSBAND";
	public static final String WIFE_KEY = "WIFE";
	
	private static final Color ACCENT_COLOR = new Color(0, 70, 213);
	
    public static Color getAccentColor(){
    	return ACCENT_COLOR;	
    }
    
    public static Color getAccentColorAlt(){
    	return ACCENT_COLOR;	
    }
    
    
    public static String getHusbandName()
    {
    	return husbandName;	
    }

    /** As getHusbandName. */
    public static String getFirstPersonLabel() { return getHusbandName(); }
    
    public static String getWifeName(){
    	return wifeName;
    }
    
    public static void setVisibleWhenMarried(Component comp){
    	comp.setVisible(isMarried());
    }
    
    
    public static void loadMaritalData(final ModelContext dataModel)
    {
        DialogUtilities.married = BooleanUtil.toBoolean(dataModel.getValue("K1_IstVerheiratet"));
        
        // A null name falls back to the default label, so a name from an earlier model does not
        // linger; a non-null value must be a String or the cast throws ClassCastException.
        if(dataModel.getValue("K1_EhemannName") != null)
        	DialogUtilities.husbandName = (String) dataModel.getValue("K1_EhemannName");
        else
        	DialogUtilities.husbandName = DialogUtilities.DEFAULT_HUSBAND_LABEL;
        
    	if(dataModel.getValue("K1_EhefrauName") != null)
        	DialogUtilities.wifeName = (String) dataModel.getValue("K1_EhefrauName");
        else
        	DialogUtilities.wifeName = DialogUtilities.DEFAULT_WIFE_LABEL;        	            
    }
    
    public static boolean isMarried()
    {
        return married;
    }

    /** As isMarried. */
    public static boolean hasSecondPerson() { return isMarried(); }
        
    /**
     * Offsets from 2010 with no range check: index 0 gives 2010 and index 1 gives 2011.
     */
    public static int yearFromIndex(int index) {
        return 2010 +index;
    }
    
    public static String yearStringFromIndex(int index) {
        return String.valueOf(2010 +index);        
    }
    
    
    /**
     * Rewrites the placeholder at array index k as {k}, so "Einkommen {Jahr01} und {Jahr03}"
     * becomes "Einkommen {0} und {2}"; text without placeholders comes back unchanged.
     */
    private static String replaceYearPlaceholders(String sourcetext) {
        String outputText = sourcetext;
        
        for (int k =0; k < YEAR_PLACEHOLDERS.length ; k++) {
            int matchIndex= outputText.indexOf(YEAR_PLACEHOLDERS[k]);
                    
            // After each splice the search starts again at the beginning of the new string, so
            // every occurrence is replaced; the inserted {k} cannot match a placeholder, so the
            // loop ends.
            while(matchIndex != -1) {
                StringBuffer buf = new StringBuffer(outputText.substring(0, matchIndex));
                
                buf.append("{");
                buf.append(k);
                buf.append("}");
                
                buf.append(outputText.substring(matchIndex + YEAR_PLACEHOLDERS[k].length(),
                                                outputText.length()));                
                outputText = buf.toString();
    
                matchIndex = outputText.indexOf(YEAR_PLACEHOLDERS[k]);
            }
        }
        
        return outputText;
        
    }
    
    /** replaces the year placeholders in the text of each label */
    public static void translateLabels(final JLabel[] labels) {
        String labeltext = null;
        
        for (int k = 0; k < labels.length; k++) {
            labeltext = labels[k].getText();
            labels[k].setText( translate(labeltext) );
        }
    }
    
    public static void translateTexts(final JTextComponent[] components) {
        String componentText = null;    
        for (int k = 0; k < components.length; k++) {
            componentText = components[k].getText();
            components[k].setText( translate(componentText) );
        }
    }

    
    public static String translate(final String sourceText) {
        String outputText = replaceYearPlaceholders(sourceText);
        
        return StringUtils.format(outputText, YEARS);
    }
    
    public static void setFieldsEnabled(final JTextComponent[] components,
                                        final boolean enabled) {
        for (int k = 0; k < components.length; k++) {
            setFieldEnabled(components[k], enabled);
        }
    }

    
    /**
     * Sets the enabled flag of the given JTextComponent. Also
     * sets its editability.
     */
    public static void setFieldEnabled(final JTextComponent component,
                                        final boolean enabled) {
        // Editability follows the enabled flag, so a disabled field also refuses edits and
        // enabling it makes it editable again.
        component.setEnabled(enabled);
        component.setEditable(enabled);
    }

    public static boolean showYear2(int year) {
        
        // Only YEAR_INDEX_2 passes without a log entry; any other value is logged through
        // ErrorLog, and both branches return true.
        switch (year) {
        case YEAR_INDEX_2: 
            return true;
        default: 
            ErrorLog.logError("Unexpected YearIndex in showYear(yearIndex): " + year);
            return true;
        }
    }

}
