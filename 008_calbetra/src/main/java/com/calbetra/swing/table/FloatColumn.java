/*
 * Table column for floating-point values. It holds range limits, fraction-digit counts, an
 * optional input verifier and display flags, and copies them onto a new FloatTableCell each time a
 * renderer is requested. checkConstraints tests values against the range, and compareValues orders
 * them. writeXML emits a float-column element whose attributes appear for non-default settings,
 * plus the maximum whenever it is a number.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

public class FloatColumn
  extends IFTableTextColumn
{
  /**
   * A NaN bound leaves that side open in checkConstraints.
   */
  private double minValue = IFFloatField.getDefaultMinValue();
  private double maxValue = IFFloatField.getDefaultMaxValue();
  /**
   * Both fraction counts default to 2, which is the value writeAttributes omits.
   */
  private int maxFractions = 2;
  
  private int minFractions = 2;
  
  protected IFInputVerifier inputVerifier = null;
  
  private boolean fullOpaque = false;
  
  protected boolean forceValidate = false;
  
  public FloatColumn(Object id, int width, int digits) {
    super(id, width);
    this.columns = digits;
    
    // Width is measured from a throwaway FloatTableCell sized for the given number of digit
    // columns. The column starts at that width and may grow to twice it.
    FloatTableCell cell = new FloatTableCell();
    cell.setColumns(digits);
    int wd = cell.getPreferredSize().width;
    
    setMaxWidth(2 * wd);
    setWidth(wd);
  }
  
  public FloatColumn(Object id, String name, int digits) {
    super(id, name);
    this.columns = digits;
    
    FloatTableCell cell = new FloatTableCell();
    cell.setColumns(digits);
    int wd = cell.getPreferredSize().width;
    
    setMaxWidth(2 * wd);
    setWidth(wd);
  }
  
  /**
   * Builds a new cell on each call, so settings changed later apply only to renderers created
   * afterwards.
   */
  public IFTableCell getCellRenderer() {
    FloatTableCell cell = new FloatTableCell(IFTable.isGlobalFlag());
    if (!nativeCellBorders) {
      cell.setBorder(IFTableCell.FOCUS_BORDER);
    }
    cell.setReadonly(this.readonly);
    // Numbers line up on the right.
    cell.setHorizontalAlignment(SwingConstants.RIGHT);
    cell.setFullOpaque(fullOpaque);
    if (background != null) {
      cell.setBackground(background);
    }
    cell.setMinFractions(minFractions);
    cell.setMaxFractions(maxFractions);
    cell.setMinValue(minValue);
    cell.setMaxValue(maxValue);
    cell.setMandatory(mandatory);
    cell.setSkipFocusWhenReadOnly(false);
    cell.setFieldVerifier(this.inputVerifier);
    cell.setForceMandatoryDisplay(forceValidate);
    cell.setDipId(dipId);
    cell.setFocusable(focusable);
    
    addCellListeners(cell);
    
    return cell;
  }
  
  public void setMaxFractions(int maxFractions) {
    this.maxFractions = maxFractions;
  }
  /** As setMaxFractions. */
  public void setMaxDecimals(int maxFractions) {
      setMaxFractions(maxFractions);
  }
  
  public void setMinFractions(int minFractions) {
    this.minFractions = minFractions;
  }
  /** As setMinFractions. */
  public void setDecimals(int minFractions) {
      setMinFractions(minFractions);
  }
  
  public double getMaxValue() {
    return maxValue;
  }
  
  public double getMinValue() {
    return minValue;
  }
  
  public void setMaxValue(double d) {
    maxValue = d;
  }
  
  public void setMinValue(double d) {
    minValue = d;
  }
  
  public void setInputVerifier(IFInputVerifier inputVerifier) {
    this.inputVerifier = inputVerifier;
  }
  
  public int compareValues(Object value1, Object value2)
  {
    // Numbers sort before non-numbers. Two numbers that are equal in value (for example Integer 1
    // and Double 1.0) compare as 0.
    if ((value1 instanceof Number)) {
      if ((value2 instanceof Number)) {
        if (((Number)value1).doubleValue() < ((Number)value2).doubleValue())
          return -1;
        if (((Number)value1).doubleValue() == ((Number)value2).doubleValue()) {
          return 0;
        }
      }
      // A Number against a non-Number returns 1, and the reverse returns -1, so non-numbers order
      // first. If either number is NaN, neither test above holds and 1 is returned.
      return 1;
    }
    if ((value2 instanceof Number)) {
      return -1;
    }
    // Any two non-numbers compare as equal, whatever their content.
    return 0;
  }
  
  public void setFullOpaque(boolean fullOpaque) {
    this.fullOpaque = fullOpaque;
  }
  

  public void writeAttributes(XmlExporter exporter)
  {
    super.writeAttributes(exporter);
    if (fullOpaque) {
      exporter.writeAttribute("full-opaque", "yes");
    }
    // The maximum is written whenever it is a number, even if it equals the default. The minimum
    // is written only when it differs from the default.
    if (!Double.isNaN(getMaxValue())) {
      exporter.writeAttribute("max-value", String.valueOf(getMaxValue()));
    }
    if (getMinValue() != IFFloatField.getDefaultMinValue()) {
      exporter.writeAttribute("min-value", String.valueOf(getMinValue()));
    }
    if (maxFractions != 2) {
      exporter.writeAttribute("max-fractions", String.valueOf(maxFractions));
    }
    if (minFractions != 2) {
      exporter.writeAttribute("min-fractions", String.valueOf(minFractions));
    }
  }
  
  public void writeXML(XmlExporter exporter) {
    exporter.startTag("float-column");
    writeAttributes(exporter);
    exporter.endEmptyTag();
  }
  
  /**
   * Non-Double values are parsed from toString, so Integer 5 and the String "5" both become 5.0.
   * Unparsable text returns false, and a null value throws NullPointerException. A NaN value fails
   * every comparison, so it passes only when both bounds are NaN.
   */
  public boolean checkConstraints(Object value)
  {
    double d;
    if (!(value instanceof Double)) {
      try {
        d = Double.parseDouble(value.toString());
      } catch (NumberFormatException ne) {
        return false;
      }
    } else
      d = ((Double)value).doubleValue();
    // a NaN bound means that side is unbounded
    if ((!Double.isNaN(this.minValue)) && (!Double.isNaN(this.maxValue))) {
      // Inclusive at both ends: with bounds 0 and 100, the values 0, 50 and 100 pass and 150
      // fails.
      if ((this.minValue <= d) && (d <= this.maxValue)) {
        return true;
      }
      return false;
    }
    // Minimum open: only the maximum is tested, so a maximum of 10 rejects 12.
    if (Double.isNaN(this.minValue)) {
      if (Double.isNaN(this.maxValue) || d <= this.maxValue) {
        return true;
      }
      return false;
    }
    // Minimum set and maximum open: a minimum of 0 rejects -1.
    if (Double.isNaN(this.maxValue)) {
      if (d >= this.minValue) {
        return true;
      }
      return false;
    }
    return true;
  }
  
  public void setForceValidate(boolean flag) {
    forceValidate = flag;
  }
}
