/*
 * Static dialog helpers and shared state: the taxpayer and spouse display names and the married
 * flag loaded from a ModelContext, year labels and their placeholder translation, HTML label
 * styling, a cached border color, and factories for size-limited text documents. loadSpouseData
 * writes the static names and flag that getHusbandName, getWifeName, isMarried and
 * applyMarriedVisibility later read; until it runs, the defaults from the static initializer
 * apply. translateYears turns the "{Jahr01}" to "{Jahr03}" markers into indexed placeholders and
 * then formats them with yearLabels.
 */
package com.calbetra.steuersznp2012.dialogs.utilities;

import com.calbetra.util.StringUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.MaxHeightDocument;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFPlainDocument;
import com.calbetra.swing.IFTitledLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class DialogUtilities
{
    public static final String year2011 = "2011";
    public static final String year2012 = "2012";
    public static final String year2013 = "2013";
    public static final int firstYear = 2011;
    public static final int secondYear = 2012;
    public static final int thirdYear = 2013;
    /**
     * Index i holds the year that getYearFromIndex(i) computes, and also the value substituted for
     * "{i}" by translateYears.
     */
    public static final String[] yearLabels = new String[]{
        year2011, year2012, year2013
    };
    /**
     * Markers recognized in text by translateYears; the marker at position i becomes "{i}", so
     * "{Jahr01}" maps to yearLabels[0].
     */
    private static final String[] yearPlaceholders = new String[]{
        "{Jahr01}", "{Jahr02}", "{Jahr03}"
    };
    /**
     * Written only by loadSpouseData; false until then.
     */
    private static boolean isMarried = false;
    public static final int indexOne = 1;
    public static final Number zeroValue = new Double(0.0D);
    public static final int indexTwo = 2;
    public static final String wifeLabel = "Ehefrau";
    public static final String singleHusbandLabel = "Alleinstehende(r) / Ehemann";
    public static final String singleHusbandHtmlLabel = "<html>Alleinstehende(r) /<br>Ehemann</html>";
    public static String husbandName;
    public static String husbandHtmlName;
    public static String wifeName;
    /**
     * Pairs each spouse with a two-letter suffix returned by getKey: HUSBAND gives "EM", WIFE
     * gives "EF".
     */
    public static enum DIPSuffix {
    	HUSBAND ("EM"),
    	WIFE ("EF");
    	
    	private String key;
    	DIPSuffix(String key) {
    		this.key = key;
    	}
    	
    	public String getKey() {
    		return this.key;
    	}
    }
    /**
     * Stable values stored with the spouse entries in ComboUtilities, as opposed to the display
     * names, which change with the model.
     */
    public static final String husbandKey = "HUSBAND";
    public static final String wifeKey = "WIFE";
    public static final Font sansSerifFont = new Font("sansserif", 1, 14);
    public static final int labelFontSize = 3;
    private static final Color accentColor = new Color(0, 70, 213);
    /**
     * Filled lazily by getBorderColor and then kept.
     */
    private static Color borderColor = null;
    public static final Color lightAccentColor = new Color(51, 102, 204);
    public static final String accentHexColor = "#3366CC";
    public static String propertyChangeMessageName;

    public DialogUtilities()
    {
    }

    public static Color getAccentColor()
    {
        return accentColor;
    }

    /**
     * Returns the same color as getAccentColor.
     */
    public static Color getDefaultAccentColor()
    {
        return accentColor;
    }

    public static String getHusbandName()
    {
        return husbandName;
    }

    public static String getSpouseDisplayName(boolean isHtml)
    {
        return isHtml ? husbandHtmlName : husbandName;
    }

    public static String getWifeName()
    {
        return wifeName;
    }

    public static void applyMarriedVisibility(Component c)
    {
        // Reads the married flag at call time, so the component reflects the model only if
        // loadSpouseData ran first; later changes to the flag do not update it.
        c.setVisible(isMarried());
    }

    public static void loadSpouseData(ModelContext model)
    {
        // Overwrites the shared static fields, so every later call to the getters and to the
        // ComboUtilities spouse methods sees these values.
        isMarried = BooleanUtil.toBoolean(model.getValue("K1_IstVerheiratet"));
        if(model.getValue("K1_EhemannName") != null)
        {
            husbandName = (String)model.getValue("K1_EhemannName");
            // A stored name starting with "Alleinstehend" is swapped for the two-line HTML label
            // in the HTML variant; any other name is used unchanged in both.
            husbandHtmlName = husbandName.startsWith("Alleinstehend") ? "<html>Alleinstehende(r) /<br>Ehemann</html>" : husbandName;
        } else
        {
            husbandName = "Alleinstehende(r) / Ehemann";
            husbandHtmlName = "<html>Alleinstehende(r) /<br>Ehemann</html>";
        }
        // A missing wife name falls back to "Ehefrau", the same text as wifeLabel.
        if(model.getValue("K1_EhefrauName") != null)
            wifeName = (String)model.getValue("K1_EhefrauName");
        else
            wifeName = "Ehefrau";
    }

    public static boolean isMarried()
    {
        return isMarried;
    }

    public static int getYearFromIndex(int index)
    {
        // Index 0 maps to 2011, so this lines up with yearLabels, where index 0 is "2011";
        // e.g. index 1 gives 2012.
        return firstYear + index;
    }

    public static String getYearString(int index)
    {
        return String.valueOf(getYearFromIndex(index));
    }

    private static String replaceYearsWithPlaceholders(String in)
    {
        String out = in;
        for(int index = 0; index < yearPlaceholders.length; index++)
        {
            // Replaces every occurrence of each marker with its index in braces, rescanning from
            // the start after each replacement until none remain: "Einkommen {Jahr02}" becomes
            // "Einkommen {1}".
            for(int spot = out.indexOf(yearPlaceholders[index]); spot != -1; spot = out.indexOf(yearPlaceholders[index]))
                out = (new StringBuilder(String.valueOf(out.substring(0, spot)))).append("{").append(index).append("}").append(out.substring(spot + yearPlaceholders[index].length(), out.length())).toString();

        }

        return out;
    }

    public static void localizeLabels(JLabel labels[])
    {
        String out = null;
        for(int i = 0; i < labels.length; i++)
        {
            String in = labels[i].getText();
            out = in;
            // Each label's text is replaced by its translated form; text without markers passes
            // through the placeholder step unchanged.
            labels[i].setText(translateYears(out));
        }

    }

    public static void localizeComponents(JTextComponent components[])
    {
        String out = null;
        for(int i = 0; i < components.length; i++)
        {
            String in = components[i].getText();
            out = in;
            components[i].setText(translateYears(out));
        }

    }

    public static String translateYears(String in)
    {
        String out = null;
        out = in;
        // Markers must first become indexed placeholders because the format step that follows
        // fills them by position from yearLabels.
        out = replaceYearsWithPlaceholders(out);
        out = StringUtils.format(out, yearLabels);
        return out;
    }

    public static void setComponentsEnabled(JTextComponent components[], boolean enabled)
    {
        for(int i = 0; i < components.length; i++)
            setComponentEnabled(components[i], enabled);

    }

    public static void setComponentEnabled(JTextComponent component, boolean enabled)
    {
        // Both flags are set together, so a disabled component is also read-only and enabling
        // makes it editable again.
        component.setEnabled(enabled);
        component.setEditable(enabled);
    }

    public static boolean showYear2(int yearIndex)
    {
        boolean result = true;
        // Every index yields true; only index 2 is expected, and any other is logged as
        // unexpected.
        switch(yearIndex)
        {
        case 2:
            result = true;
            break;

        default:
            ErrorLog.logMessage((new StringBuilder("Unexpected YearIndex in showYear(yearIndex): ")).append(yearIndex).toString());
            break;
        }
        return result;
    }

    public static void boldLabel(JLabel label)
    {
        styleLabelWithSize(label, 4, true, false);
    }

    public static void styleLabel(JLabel label, boolean bold, boolean italic)
    {
        styleLabelWithSize(label, 4, bold, italic);
    }

    public static void styleLabelWithSize(JLabel label, int size, boolean bold, boolean italic)
    {
        // The label's current text is wrapped as it stands, so a second call nests another HTML
        // wrapper; bold and italic at size 4 on "Name" gives "<html><b><i><font
        // size=4>Name</font></i></b></html>".
        if(bold && italic)
            label.setText((new StringBuilder("<html><b><i><font size=")).append(size).append(">").append(label.getText()).append("</font></i></b></html>").toString());
        else
        if(bold)
            label.setText((new StringBuilder("<html><b><font size=")).append(size).append(">").append(label.getText()).append("</font></b></html>").toString());
        else
        if(italic)
            label.setText((new StringBuilder("<html><i><font size=")).append(size).append(">").append(label.getText()).append("</font></i></html>").toString());
        else
            label.setText((new StringBuilder("<html><font size=")).append(size).append(">").append(label.getText()).append("</font></html>").toString());
    }

    public static Font getSansSerifFont()
    {
        return sansSerifFont;
    }

    public static int getLabelFontSize()
    {
        // Returns the literal 3, the same value as labelFontSize.
        return 3;
    }

    public static String wrapInHtmlFont(String input)
    {
        // For example, "Summe" becomes "<html><font size=3>Summe</font></html>".
        return String.format("<html><font size=%d>%s</font></html>", new Object[] {
            Integer.valueOf(getLabelFontSize()), input
        });
    }

    public static Color getBorderColor()
    {
        // Computed on the first call from the look and feel's titled border when it is a
        // LineBorder, otherwise a fixed fallback; the cached value is not refreshed if the look
        // and feel changes later.
        if(borderColor == null)
        {
            Object borderObject = UIManager.get("TitledBorder.border");
            if(borderObject != null && (borderObject instanceof LineBorder))
                borderColor = ((LineBorder)borderObject).getLineColor();
            else
                borderColor = new Color(184, 207, 229);
        }
        return borderColor;
    }

    public static boolean setBarcodeFields(ModelContext newModel)
    {
        boolean result = true;
        // Copies the place and stamps the current application date as a Calendar; the result is
        // always true.
        newModel.setValue("K1_BarcodeOrt", newModel.getValue("K1_Ort"));
        Calendar c = Calendar.getInstance();
        c.setTime(BaseApplication.currentDate());
        newModel.setValue("K1_BarcodeDate", c);
        return result;
    }

    public static void configureTitledLine(IFTitledLine titledLine)
    {
        titledLine.setTopGap(0);
        titledLine.setBottomGap(5);
    }

    protected static void setMaxLengthMessage(IFPlainDocument doc)
    {
        // The message property is set only when the configuration string exists.
        String maxLength = BaseApplication.getConfigString("textcomponent.maxlength.message");
        if(maxLength != null)
            doc.putProperty("maxlengthmessage", maxLength);
    }

    public static IFPlainDocument createMaxLengthDocument(int maxLength)
    {
        MaxHeightDocument doc = new MaxHeightDocument();
        setMaxLengthMessage(doc);
        // The limit is passed as a document property on a MaxHeightDocument.
        doc.putProperty("maxlength", Integer.valueOf(maxLength));
        return doc;
    }

    public static IFPlainDocument createPrintDocument(int pixelsPerRow, int rowsPerPage, int fontSize)
    {
        MaxHeightDocument doc = new MaxHeightDocument();
        setMaxLengthMessage(doc);
        // rowsPerPage goes into "maxheight" and pixelsPerRow into "printwidth".
        doc.putProperty("maxheight", Integer.valueOf(rowsPerPage));
        doc.putProperty("printwidth", Integer.valueOf(pixelsPerRow));
        doc.putProperty("printfontsize", Integer.valueOf(fontSize));
        return doc;
    }

    /**
     * Sets the defaults that apply until loadSpouseData runs; the strings equal
     * singleHusbandLabel, singleHusbandHtmlLabel and wifeLabel.
     */
    static 
    {
        husbandName = "Alleinstehende(r) / Ehemann";
        husbandHtmlName = "<html>Alleinstehende(r) /<br>Ehemann</html>";
        wifeName = "Ehefrau";
        propertyChangeMessageName = "proptabchangemessage";
    }
}
