/*
 * Defines a numeric column that holds a value range, minimum and maximum decimal places, digit
 * grouping, commercial rounding and a sum-in-special flag. The settings come from either design
 * XML or regular XML, which use different attribute names, and writeXml writes the regular form.
 * getCellRenderer copies them onto a new TextTableCell on each call.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.Log;

import java.awt.SystemColor;

import org.w3c.dom.Element;

public class FloatColumn extends FormColumn
{
    private double      minValue;
    private double      maxValue;
    private int         minFractions;
    private int         maxFractions;
    private boolean     digitGrouping;
    private boolean     commercialRounding;
    private boolean     sumInSpecial;
	
    public FloatColumn()
    {
        super();
        
        // Defaults: the range limits of IFNumberField, exactly 2 decimals, and grouping, rounding
        // and sum-in-special all on.
        minValue = IFNumberField.getDefaultMinValue();
        maxValue = IFNumberField.getDefaultMaxValue();
        minFractions = 2;
        maxFractions = 2;
        digitGrouping = true;
        commercialRounding = true;
        sumInSpecial = true;
    }

    public IFTableCell getCellRenderer()
    {
        TextTableCell cell = new TextTableCell();
        // The focus border is applied only when native cell borders are off, which is an inherited
        // setting.
        if (!nativeCellBorders) {
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        }
        cell.setGroupingUsed(digitGrouping);
        cell.setCommercialRounding(commercialRounding);
        cell.setMinValue(minValue);
        cell.setMaxValue(maxValue);
        cell.setMinFractions(minFractions);
        cell.setMaxFractions(maxFractions);
        if (getBackground() != null) {
            cell.setBackground(getBackground());
        }
        cell.setFont(getColumnFont());
        cell.setReadonly(isReadonly());
        // Disabled text uses the system's regular text colour, so read-only cells stay readable.
        cell.setDisabledTextColor(SystemColor.textText);
        
        return cell;
    }
    
    public boolean getCommercialRounding()
    {
        return commercialRounding;
    }
    
    public boolean getDigitGrouping()
    {
        return digitGrouping;
    }
    
    public int getMaxFractions()
    {
        return maxFractions;
    }
    
    public double getMaxValue()
    {
        return maxValue;
    }
    
    public int getMinFractions()
    {
        return minFractions;
    }
    
    public double getMinValue()
    {
        return minValue;
    }
    
    public String getTypeName()
    {
        return "float-column";
    }
    
    public void readDesignXml(Element elem)
    {
        super.readDesignXml(elem);
        
        // Grouping stays on unless the attribute says "no" in any case. Rounding turns on only for
        // "yes", so an element without that attribute switches off the constructor's default of
        // true.
        setDigitGrouping(!elem.getAttribute("digit-grouping").equalsIgnoreCase("no"));
        setCommercialRounding(elem.getAttribute("commercial-rounding").equalsIgnoreCase("yes"));
        // A missing or unparsable number is skipped silently and the current value is kept.
        try {
            setMinValue(Double.valueOf(elem.getAttribute("min-value")));
        } catch (NumberFormatException e) {
        }
        try {
            setMaxValue(Double.valueOf(elem.getAttribute("max-value")));
        } catch (NumberFormatException e) {
        }
        try {
            setMinFractions(Integer.parseInt(elem.getAttribute("min-decimals")));
        } catch (NumberFormatException e) {
        }
        try {
            setMaxFractions(Integer.parseInt(elem.getAttribute("max-decimals")));
        } catch (NumberFormatException e) {
        }
    }
    
    public void readXml(Element elem)
    {
        super.readXml(elem);
        
        // This form uses the names "grouping", "min-fractions" and "max-fractions" where design
        // XML uses "digit-grouping", "min-decimals" and "max-decimals".
        setDigitGrouping(!elem.getAttribute("grouping").equalsIgnoreCase("no"));
        setCommercialRounding(elem.getAttribute("commercial-rounding").equalsIgnoreCase("yes"));
        if (elem.hasAttribute("min-value")) {
            String vStr = elem.getAttribute("min-value");
            // The literal "NaN" is set directly. Other text that fails to parse is logged and the
            // old minimum is kept.
            if ("NaN".equals(vStr)) {
                setMinValue(Double.NaN);
            } else {
	            try {
                    setMinValue(new Double(vStr));
	            } catch (NumberFormatException e) {
	            	Log.errorThrowable(e);
	            }
            }
        }
        if (elem.hasAttribute("max-value")) {
            try {
                setMaxValue(Double.valueOf(elem.getAttribute("max-value")));
            } catch (NumberFormatException e) {
                Log.error("Illegal maximum value: " + elem.getAttribute("max-value"));
            }
        }
        if (elem.hasAttribute("min-fractions")) {
            try {
                setMinFractions(Integer.parseInt(elem.getAttribute("min-fractions")));
            } catch (NumberFormatException e) {
                Log.error("Illegal minimum fractions: " + elem.getAttribute("min-fractions"));
            }
        }
        if (elem.hasAttribute("max-fractions")) {
            try {
                setMaxFractions(Integer.parseInt(elem.getAttribute("max-fractions")));
            } catch (NumberFormatException e) {
                Log.error("Illegal maximum fractions: " + elem.getAttribute("max-fractions"));
            }
        }
        // Changed only when the attribute is present, and only the exact lower-case "yes" turns it
        // on.
        if (elem.hasAttribute("sum-in-special"))
            setSumInSpecial("yes".equals(elem.getAttribute("sum-in-special")));
    }
    
    /**
     * Writes the attributes readXml reads, so a written column reads back with the same settings.
     */
    public void writeXml(Element elem)
    {
        super.writeXml(elem);
        
        elem.setAttribute("grouping", digitGrouping ? "yes" : "no");
        elem.setAttribute("commercial-rounding", commercialRounding ? "yes" : "no");
        // String.valueOf writes the double's Java text, for example "2.0" or "NaN", and readXml
        // parses that text back.
        elem.setAttribute("min-value", String.valueOf(minValue));
        elem.setAttribute("max-value", String.valueOf(maxValue));
        elem.setAttribute("min-fractions", String.valueOf(minFractions));
        elem.setAttribute("max-fractions", String.valueOf(maxFractions));
        elem.setAttribute("sum-in-special", sumInSpecial ? "yes" : "no");
    }
    
    public void setCommercialRounding(boolean b)
    {
        commercialRounding = b;
    }
    
    public void setDigitGrouping(boolean b)
    {
        digitGrouping = b;
    }
    
    public void setMaxFractions(int i)
    {
        maxFractions = i;
    }
    
    public void setMaxValue(double d)
    {
        maxValue = d;
    }
    
    public void setMinFractions(int i)
    {
        minFractions = i;
    }
    
    public void setMinValue(double d)
    {
        minValue = d;
    }

    /**
     * Numbers sort before non-numbers, and two non-numbers compare equal. Numbers that are
     * numerically equal compare as 0, whatever their types.
     */
    public int compareValues(Object v1, Object v2)
    {
        if (v1 instanceof Number) {
            if (v2 instanceof Number)
            {
                if (((Number)v1).doubleValue() < ((Number)v2).doubleValue())
                        return -1;
                if (((Number)v1).doubleValue() == ((Number)v2).doubleValue())
                        return 0;
            }
            // Also reached when a comparison involves NaN, since both tests are false. So (NaN,
            // 3.0) and (3.0, NaN) both give 1.
            return 1;
        }
        if (v2 instanceof Number)
            return -1;
        return 0;
    }
    
    /**
     * @return Returns the sumInSpecial.
     */
    public boolean getSumInSpecial()
    {
        return sumInSpecial;
    }
    
    /**
     * @param sumInSpecial The sumInSpecial to set.
     */
    public void setSumInSpecial(boolean sumInSpecial)
    {
        this.sumInSpecial = sumInSpecial;
    }
}
