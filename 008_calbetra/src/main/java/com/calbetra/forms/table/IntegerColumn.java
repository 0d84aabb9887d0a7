package com.calbetra.forms.table;

import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.Log;

import java.awt.SystemColor;

import org.w3c.dom.Element;

/**
 * A column that accepts integer values.
 *
 */
public class IntegerColumn extends FormColumn {

  /** The lower limit of the allowed range for the number. */
  private double minValue = IFNumberField.getDefaultMin();
  /** The upper limit of the allowed range for the number. */
  private double maxValue = IFNumberField.getDefaultMax();
  /** The indicator of whether to show the '1000' separator. */
  private boolean digitGrouping = true;
  
  /**
   * 0 is the default kind and 2 is a year. Any non-zero kind turns digit grouping off.
   */
  protected int dataKind = 0;

  private boolean sumInSpecial = true;

  /** Returns the cell renderer for this column. */
  @Override
  public IFTableCell getCellRenderer() {
    TextCell cell = new TextCell();
    if (!nativeCellBorders)
        cell.setBorder(IFTableCell.FOCUS_BORDER);
    cell.setGroupingUsed(digitGrouping);
    cell.setMinValue(minValue);
    cell.setMaxValue(maxValue);
    cell.setMode(dataKind);
    if (getBackground() != null)
        cell.setBackground(getBackground());
    cell.setFont(getScreenFont());
    cell.setReadonly(isReadonly());
    cell.setDisabledTextColor(SystemColor.textText);
    return cell;
  }

	/**
	 * Returns the indicator of whether to show the group separator. 
	 *
	 * @return <CODE>boolean</CODE>the column's group separator indicator. 
	 */
	public boolean isDigitGrouping() {
	  return digitGrouping;
	}


	/**
	 * Returns the maximum allowed value of this column. 
	 *
	 * @return <CODE>double</CODE>the column's maximum value. 
	 */
	public double getMaxValue() {
	  return maxValue;
	}


	/**
	 * Returns the minimum allowed value of this column. 
	 *
	 * @return <CODE>double</CODE>the column's minimum value. 
	 */
	public double getMinValue() {
	  return minValue;
	}

  /**
  * Returns this column type name.
  *
  * @return the column type canonical name.
  */
  @Override
  public String getTypeName() {
    return "integer-column";
  }   

  /** 
   * Read the design-time attributes for this column from the given XML element. 
   * @param e <CODE>Element</CODE> the element from which the attributes 
   * should be read. 
   */
  @Override
  public void readDesignXml(Element e) {
    super.readDesignXml(e);

    // Only "no", in any case, turns grouping off. An absent or non-numeric limit throws here and
    // leaves the current limit as it is.
    if (e.hasAttribute("digit-grouping"))
	    setDigitGrouping(!e.getAttribute("digit-grouping").equalsIgnoreCase("no"));
    try {
	    setMinValue(Double.valueOf(e.getAttribute("min-value")));
    } catch (NumberFormatException nfe) {
    	// Ignore it, there will be no minimum value.
    }
    try {
	    setMaxValue(Double.valueOf(e.getAttribute("max-value")));
    } catch (NumberFormatException nfe) {
    	// Ignore it, there will be no maximum value.
    }
  }

  /** 
   * Read the attributes for this column from the given XML element. 
   * @param e <CODE>Element</CODE> the element from which the attributes 
   * should be read. 
   */
  @Override
  public void readXml(Element e) {
    super.readXml(e);
    
    // This uses a different attribute name than the design XML, and only an exact "no" turns
    // grouping off.
    setDigitGrouping(!"no".equals(e.getAttribute("grouping")));
    if (e.hasAttribute("min-value")) {
    	String value = e.getAttribute("min-value");
      // "NaN" clears the minimum, so a year kind set below can fill in its default.
      if ("NaN".equals(value))
        setMinValue(Double.NaN);
      else {
	      try {
          // Truncates toward zero: "12.9" gives 12 and "-3.7" gives -3. The maximum is not
          // truncated.
          setMinValue(new Double(value).longValue()); // the minimum is truncated to a whole number
	      } catch (NumberFormatException nfe) {
		      Log.errorThrowable(nfe);
	      }
      }
    }
    if (e.hasAttribute("max-value")) {
      try {
        setMaxValue(Double.valueOf(e.getAttribute("max-value")));
      } catch (NumberFormatException nfe) {
        Log.error("Illegal maximum value: " + e.getAttribute("max-value"));
      }
    }
    // The limits are read first, so year defaults only fill limits still NaN. data-kind wins over
    // year="yes", and a non-numeric data-kind throws out of readXml.
    if (e.hasAttribute("data-kind")) {
      setDataKind(Integer.parseInt(e.getAttribute("data-kind")));
    }
    else if ("yes".equals(e.getAttribute("year"))) {
      setDataKind(2);
    }
    if (e.hasAttribute("sum-in-special")) {
      setSumInSpecial("yes".equals(e.getAttribute("sum-in-special")));
    }
  }

	/**
	 * Sets the indicator of whether to divide numbers into 1000's groups. 
	 *
	 * @param b <CODE>boolean</CODE>whether to show the group separator. 
	 */
	public void setDigitGrouping(boolean b) {
	  digitGrouping = b;
	}


	/**
	 * Sets the maximal allowed value for this column. 
	 *
	 * @param d <CODE>double</CODE>the column's maximal value. 
	 */
	public void setMaxValue(double d) {
	  maxValue = d;
	}


	/**
	 * Sets the minimal allowed value for this column. 
	 *
	 * @param d <CODE>double</CODE>the column's minimal value. 
	 */
	public void setMinValue(double d) {
	  minValue = d;
	}
  
  public int getDataKind() {
    return dataKind;
  }
  
  /**
   * Setting the kind back to 0 does not turn grouping on again. Year defaults of 1890 and 2100
   * replace only NaN limits.
   */
  public void setDataKind(int dataKind) {
    this.dataKind = dataKind;
    if (dataKind != 0)
      setDigitGrouping(false);
    // data kind 2: year
    if (2 == dataKind) {
      if (Double.isNaN(minValue))
        setMinValue(1890);
      if (Double.isNaN(maxValue))
        setMaxValue(2100);
    }
  }
  
  /** 
   * Compare two values of this column, for example when sorting a table.
   * Null values sort before non-null values.
   */
  @Override
  public int compareValues(Object v1, Object v2) {
    // Numbers sort after non-numbers and are ordered by doubleValue, so Integer 5 against Long 5
    // gives 0.
    if (v1 instanceof Number) {
      if (v2 instanceof Number) {
        if (((Number)v1).doubleValue() < ((Number)v2).doubleValue())
            return -1;
        else if (((Number)v1).doubleValue() == ((Number)v2).doubleValue())
            return 0;
      }
      return 1;
    }
    else if (v2 instanceof Number)
      return -1;
    else
      return 0;
  }

  public boolean isSumInSpecial() {
    return sumInSpecial;
  }

  public void setSumInSpecial(boolean b) {
    sumInSpecial = b;
  }
}
