/*
 * A column for dates that may leave out the day, month or year. It keeps year bounds, a default
 * year and three include flags, and reads them from XML on top of the base column attributes. It
 * copies all of them into a new FormTableLabelCell each time a renderer is requested.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;

import org.w3c.dom.Element;

import com.calbetra.util.Log;

public class PartialDateColumn extends FormColumn {
  /**
   * Year limits and default year handed to each renderer; -1 for defaultYear is passed through
   * unchanged.
   */
  private int minYear = 1890;
  private int maxYear = 2100;
  private int defaultYear = -1;
  private boolean includeDay = true;
  private boolean includeMonth = true;
  private boolean includeYear = true;

  public PartialDateColumn() {
    super();
  }

  public IFTableCell getCellRenderer() {
    // A fresh cell is made on each call, so later setter changes reach only renderers made
    // afterwards.
    FormTableLabelCell cell = new FormTableLabelCell();
    // The focus border is used only when the table isn't drawing native cell borders.
    if (!nativeCellBorders) {
      cell.setBorder(IFTableCell.FOCUS_BORDER);
    }
    cell.setFont(getScreenFont());
    cell.setReadonly(isReadonly());
    cell.setDisabledTextColor(SystemColor.textText);
    cell.setMinYear(minYear);
    cell.setMaxYear(maxYear);
    cell.setDefaultYear(defaultYear);
    cell.setIncludeDay(isIncludeDay());
    cell.setIncludeMonth(isIncludeMonth());
    cell.setIncludeYear(isIncludeYear());
    // A null column background leaves the cell's own background in place.
    if (getBackground() != null)
      cell.setBackground(getBackground());
    return cell;
  }

  @Override
  public String getTypeName() {
    return "partial-date-column";
  }

  public int getMaxYear() {
    return maxYear;
  }

  public int getMinYear() {
    return minYear;
  }

  @Override
  public void readXml(Element elem) {
    // Base width, height, read-only flag, id and font are read first.
    super.readXml(elem);

    // A non-numeric year is logged and the current value kept, so one bad attribute doesn't stop
    // the rest from loading.
    if (elem.hasAttribute("min-year")) {
      try {
        int minYear = Integer.parseInt(elem.getAttribute("min-year"));
        setMinYear(minYear);
      } catch (NumberFormatException nfe) {
        Log.error("Illegal minimum year: " + elem.getAttribute("min-year"));
      }
    }
    if (elem.hasAttribute("max-year")) {
      try {
        int maxYear = Integer.parseInt(elem.getAttribute("max-year"));
        setMaxYear(maxYear);
      } catch (NumberFormatException nfe) {
        Log.error("Illegal maximum year: " + elem.getAttribute("max-year"));
      }
    }
    if (elem.hasAttribute("default-year")) {
      try {
        int defaultYear = Integer.parseInt(elem.getAttribute("default-year"));
        setDefaultYear(defaultYear);
      } catch (NumberFormatException nfe) {
        Log.error("Illegal default year: " + elem.getAttribute("default-year"));
      }
    }
    // Only the exact value "yes" enables a part. Any other value that is present disables it, and
    // a missing attribute keeps the default of true.
    if (elem.hasAttribute("include-day")) {
      boolean enabled = "yes".equals(elem.getAttribute("include-day"));
      setIncludeDay(enabled);
    }
    if (elem.hasAttribute("include-month")) {
      boolean enabled = "yes".equals(elem.getAttribute("include-month"));
      setIncludeMonth(enabled);
    }
    if (elem.hasAttribute("include-year")) {
      boolean enabled = "yes".equals(elem.getAttribute("include-year"));
      setIncludeYear(enabled);
    }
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

  public void setDefaultYear(int defYear) {
    this.defaultYear = defYear;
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

    /**
     * Always throws, so partial-date values cannot be compared through this column.
     */
    public int compareValues(java.lang.Object object1,
                             java.lang.Object object2) {
        throw new java.lang.IllegalArgumentException(
                "compareValues() not supported for IFPartialDateColumn");
    }
}
