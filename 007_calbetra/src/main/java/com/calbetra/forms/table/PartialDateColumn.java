/*
 * A table column for dates in which the day, month or year can each be left out. It holds the
 * allowed year range, a default year and the three include flags. These are read from XML and
 * copied onto every new FormTableTextCell3 renderer. compareValues always throws
 * IllegalArgumentException.
 */
package com.calbetra.forms.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;

import org.w3c.dom.Element;

public class PartialDateColumn extends FormTableColumn {


    /**
     * Defaults for the year range and default year, used unless the column XML overrides them.
     */
    private int minYear = 1890;
    private int maxYear = 2100;
    private int defaultYear = -1;
    private boolean includeDay = true;
    private boolean includeMonth = true;
    private boolean includeYear = true;


    /**
     * Builds a new cell on every call and copies the current settings into it. A setter called
     * later affects only cells created after it.
     */
    public IFTableCell getCellRenderer() {
        FormTableTextCell3 cell = new FormTableTextCell3();
        // The focus border is set only when hideFocusBorder is false; the disabled text color
        // keeps read-only text in the normal text color.
        if (!hideFocusBorder)
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        cell.setFont(getScaledFont());
        cell.setReadonly(isReadonly());
        cell.setDisabledTextColor(SystemColor.textText);
        cell.setMinYear(minYear);
        cell.setMaxYear(maxYear);
        cell.setDefaultYear(defaultYear);
        cell.setIncludeDay(isIncludeDay());
        cell.setIncludeMonth(isIncludeMonth());
        cell.setIncludeYear(isIncludeYear());
        // The cell keeps its own background unless the column has one set.
        if (getBackground() != null)
            cell.setBackground(getBackground());
        return cell;
    }


    public int getMaxYear() {
        return maxYear;
    }


    public int getMinYear() {
        return minYear;
    }


    public String getTypeName() {
        return "partial-date-column";
    }

    public void loadXmlAttributesExact(Element columnElement) {
        // The base class loads the shared column attributes first; only the partial-date settings
        // are read after it.
        super.loadXmlAttributesExact(columnElement);
        if (columnElement.hasAttribute("min-year")) {
            // A year that does not parse is logged and the earlier value, default or not, is kept.
            try {
                setMinYear(Integer.parseInt(columnElement.getAttribute("min-year")));
            } catch (NumberFormatException e) {
                ErrorLog.log("Illegal minimum year: " + columnElement.getAttribute("min-year"));
            }
        }
        if (columnElement.hasAttribute("max-year")) {
            try {
                setMaxYear(Integer.parseInt(columnElement.getAttribute("max-year")));
            } catch (NumberFormatException e) {
                ErrorLog.log("Illegal maximum year: " + columnElement.getAttribute("max-year"));
            }
        }
        if (columnElement.hasAttribute("default-year")) {
            try {
                setDefaultYear(Integer.parseInt(columnElement.getAttribute("default-year")));
            } catch (NumberFormatException e) {
                ErrorLog.log("Illegal default year: " + columnElement.getAttribute("default-year"));
            }
        }
        // Each include flag becomes true only for exactly "yes", so any other value given turns
        // that part off. A missing attribute leaves the current setting unchanged.
        if (columnElement.hasAttribute("include-day"))
            setIncludeDay("yes".equals(columnElement.getAttribute("include-day")));
        if (columnElement.hasAttribute("include-month"))
            setIncludeMonth("yes".equals(columnElement.getAttribute("include-month")));
        if (columnElement.hasAttribute("include-year"))
            setIncludeYear("yes".equals(columnElement.getAttribute("include-year")));
    }


    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }


    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public int getDefaultYear() {
        return defaultYear;
    }

    public void setDefaultYear(int defaultYear) {
        this.defaultYear = defaultYear;
    }

    public boolean isIncludeDay() {
        return includeDay;
    }

    public void setIncludeDay(boolean includeDay) {
        this.includeDay = includeDay;
    }

    public boolean isIncludeMonth() {
        return includeMonth;
    }

    public void setIncludeMonth(boolean includeMonth) {
        this.includeMonth = includeMonth;
    }

    public boolean isIncludeYear() {
        return includeYear;
    }

    public void setIncludeYear(boolean includeYear) {
        this.includeYear = includeYear;
    }

    public int compareValues(Object o1, Object o2) {
        // Every call throws, so this column's values cannot be compared or sorted.
        throw new IllegalArgumentException(
            "compareValues() not supported for IFPartialDateColumn");
    }
}
