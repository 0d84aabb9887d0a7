package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;

import org.w3c.dom.Element;

/**
 * Partial date table column, using the special date label cell.
 */

public class PartialDateColumn extends FormColumnBase
{
  /** Minimum selectable year. */
  private int minYear = 1890;

  /** Maximum selectable year. */
  private int maxYear = 2100;

  /** Default Year */
  private int defaultYear = -1;

  /** Whether the day is included */
  private boolean includeDay = true;

  /** Whether the month is included */
  private boolean includeMonth = true;

  /** Whether the year is included */
  private boolean includeYear = true;

  public IFTableCell getCellRenderer()
  {
    FormLabelCell2 cell = new FormLabelCell2();
    
    if (!focusDisabled)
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

    if (getBackground() != null)
      cell.setBackground(getBackground());

    return cell;
  }


  /**
   * Maximum year supported.
   * @return Maximum year supported.
   */
  public int getMaxYear()
  {
    return maxYear;
  }


  /**
   * Minimum year supported.
   * @return Minimum year supported.
   */
  public int getMinYear()
  {
    return minYear;
  }
  
  public String getDisplayText()
  {
    return "partial-date-column";
  }

  /**
   * Loads the column from the model definition XML node.
   * 
   * @param el
   *          XML node to load configuration from.
   */
  public void loadFromModelXml(Element el)
  {
    // Each numeric attribute is parsed on its own, so a bad value is logged and leaves that
    // setting at its default while the others still load. The range is not checked, so min-year
    // may be greater than max-year.
    super.loadFromModelXml(el);

    if (el.hasAttribute("min-year"))
    {
      try
      {
        setMinYear(Integer.parseInt(el.getAttribute("min-year")));
      }
      catch (NumberFormatException ignored)
      {
        Log.error("Illegal minimum year: " + el.getAttribute("min-year"));
      }
    }
    if (el.hasAttribute("max-year"))
    {
      try
      {
        setMaxYear(Integer.parseInt(el.getAttribute("max-year")));
      }
      catch (NumberFormatException ignored)
      {
        Log.error("Illegal maximum year: " + el.getAttribute("max-year"));
      }
    }
    if (el.hasAttribute("default-year"))
    {
      try
      {
        setDefaultYear(Integer.parseInt(el.getAttribute("default-year")));
      }
      catch (NumberFormatException ignored)
      {
        Log.error("Illegal default year: " + el.getAttribute("default-year"));
      }
    }
    if (el.hasAttribute("include-day"))
    {
      // When the attribute is present, any value other than "yes", including "true", turns the
      // part off; when it is absent, the part stays included.
      setIncludeDay("yes".equals(el.getAttribute("include-day")));
    }
    if (el.hasAttribute("include-month"))
    {
      setIncludeMonth("yes".equals(el.getAttribute("include-month")));
    }
    if (el.hasAttribute("include-year"))
    {
      setIncludeYear("yes".equals(el.getAttribute("include-year")));
    }

  }


  /**
   * Sets the maximum year supported.
   * 
   * @param year
   *          Maximum year to support.
   */
  public void setMaxYear(int year)
  {
    maxYear = year;
  }


  /**
   * Sets the minimum year supported.
   * 
   * @param year
   *          Minimum year to support.
   */
  public void setMinYear(int year)
  {
    minYear = year;
  }


  /**
   * Returns the default year. This value may be -1 which means that
   * no year is selected.
   *
   * @return the default year of this partial-date control
   */
  public int getDefaultYear()
  {
    return defaultYear;
  }
  
  
  /**
   * Sets the default year used by this partial-date control. A value
   * of -1 means the control has no year per default.
   *
   * @param v the default year
   */
  public void setDefaultYear(int v)
  {
    defaultYear = v;
  }


  /**
   * Is the day visible in this date column?
   * @return value of includeDay property.
   */
  public boolean isIncludeDay()
  {
    return includeDay;
  }
  
  /**
   * Sets whether the day is included.
   *
   * @param includeDay the value.
   */
  public void setIncludeDay(boolean includeDay)
  {
    this.includeDay = includeDay;
  }

  /**
   * Is the month visible in this date column?
   * @return value of includeMonth property.
   */
  public boolean isIncludeMonth()
  {
    return includeMonth;
  }
  
  /**
   * Sets whether the month is included.
   *
   * @param includeMonth the value.
   */
  public void setIncludeMonth(boolean includeMonth)
  {
    this.includeMonth = includeMonth;
  }

  /**
   * Is the year visible in this date column?
   * @return value of includeYear property.
   */
  public boolean isIncludeYear()
  {
    return includeYear;
  }
  
  /**
   * Sets whether the year is included.
   *
   * @param includeYear the value.
   */
  public void setIncludeYear(boolean includeYear)
  {
    this.includeYear = includeYear;
  }
  
  /**
   * Partial dates have no order defined, so sorting on this column always throws.
   */
  public int compareValues(Object o1, Object o2)
  {
    throw new IllegalArgumentException("compareValues() not supported"
        + " for IFPartialDateColumn");
  }
}
