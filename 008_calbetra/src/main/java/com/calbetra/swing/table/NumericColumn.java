package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

/**
*
* Column backed by a {@link LookupFloatField} (a {@link com.calbetra.swing.IFFloatField} that sums
* dictionary values for showing totals). 
*/
public class NumericColumn extends IFTableTextColumn {

  private double minValue = IFFloatField.getDefaultMinValue();

  private double maxValue = IFFloatField.getDefaultMaxValue();

  private int maxFractions = 2;

  private int minFractions = 2;

  protected boolean flagged = false;

  private String[] keys;
     
  /**
   * Creates a numeric column.
   * @param owner the owner of this column.
   * @param index the index of this column.
   * @param width the width in characters.
   * @param keys the keys used for dictionary lookups.
   */
  public NumericColumn(Object owner, int index, int width, String[] keys) {
    // The character width is kept in columns, while the pixel width is measured from a throwaway
    // field sized to it.
    super(owner, index);
    this.columns = width;
    this.keys = keys;
    LookupFloatField field = new LookupFloatField(this.keys);
    field.setColumns(width);
    int preferredWidth = field.getPreferredSize().width;
    // A column may be widened by the user to at most twice the measured preferred width.
    setMaxWidth(preferredWidth * 2);
    setWidth(preferredWidth);
  }

  /**
   * Creates a numeric column.
   * @param owner the owner of this column.
   * @param name the name of this column.
   * @param width the width in characters.
   * @param keys the keys used for dictionary lookups.
   */
  public NumericColumn(Object owner, String name, int width, String[] keys) {
    super(owner, name);
    this.columns = width;
    this.keys = keys;
    LookupFloatField field = new LookupFloatField(this.keys);
    field.setColumns(width);
    int preferredWidth = field.getPreferredSize().width;
    setMaxWidth(preferredWidth * 2);
    setWidth(preferredWidth);
  }

  /**
   * {@inheritDoc}
   */
  public IFTableCell getCellRenderer() {
    // Each call builds a fresh renderer, so setters on this column only affect cells created
    // afterwards.
    LookupFloatField f = new LookupFloatField(IFTable.isGlobalFlag(), keys);
    if (!nativeCellBorders) {
      f.setBorder(IFTableCell.FOCUS_BORDER);
    }
    f.setReadonly(readonly);
    f.setHorizontalAlignment(SwingConstants.RIGHT);
    if (background != null) {
      f.setBackground(background);
    }

    // minFractions and maxFractions are passed to these two setters as they stand.
    f.setMinFractionDigits(minFractions);

    f.setMaxFractionDigits(maxFractions);
    f.setMinValue(minValue);
    f.setMaxValue(maxValue);
    f.setMandatory(mandatory);
    f.setForceMandatoryDisplay(flagged);
    f.setSkipFocusWhenReadOnly(false);
    f.setDipId(dipId);
    addCellListeners((IFTableCell) f);
    return f;
  }

  /**
   * Sets the maximum number of fractional digits shown.
   */
  public void setMaxFractions(int maxFractions) {
    this.maxFractions = maxFractions;
  }

  /**
   * Sets the minimum number of fractional digits shown.
   */

  public void setMinFractions(int minFractions) {
    this.minFractions = minFractions;
  }
  
  /**
   * Gets the maximum permissible value for cells in this column.
   */
  public double getMaxValue() {
    return maxValue;
  }

  /**
   * Gets the minimum permissible value for cells in this column.
   */
  public double getMinValue() {
    return minValue;
  }

  /**
   * Sets the maximum permissible value for cells in this column.
   */
  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
  }

  /**
   * Sets the minimum permissible value for cells in this column.
   */
  public void setMinValue(double minValue) {
    this.minValue = minValue;
  }

  /**
   * Sets the forceMandatoryDisplay flag for cells in this column.
   */
  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }
  
  /**
   * {@inheritDoc}
   */
  public int compareValues(Object o1, Object o2) {
    // Both sides are summed over the same keys; a non-Hashtable or empty Hashtable yields null.
    Number n1 = LookupFloatField.lookupNumber(keys, o1);
    Number n2 = LookupFloatField.lookupNumber(keys, o2);
    // Null sorts before any number, and two nulls compare equal.
    if (n1 != null) {
      if (n2 != null) {
        if (n1.doubleValue() < n2.doubleValue()) {
          return -1;
        }
        // Numbers that are neither smaller nor equal() fall through to 1, so equal doubles of
        // different Number classes also give 1.
        if (n1.equals(n2)) {
          return 0;
        }
      }
      return 1;
    }
    else if (n2 != null) {
      return -1;
    }
    else {
      return 0;
    }
  }
  
  /**
   *{@inheritDoc}
   */
  public void writeAttributes(XmlExporter xe) {
    super.writeAttributes(xe);
    // Max-value is written whenever it is not NaN, while min-value is written only when it differs
    // from the field default.
    if (!Double.isNaN(getMaxValue())) {
      xe.writeAttribute("max-value", String.valueOf(getMaxValue()));
    }
    if (getMinValue() != IFFloatField.getDefaultMinValue()) {
      xe.writeAttribute("min-value", String.valueOf(getMinValue()));
    }
    // Two fraction digits is the default, so it is left out of the XML.
    if (maxFractions != 2) {
      xe.writeAttribute("max-fractions", String.valueOf(maxFractions));
    }
    if (minFractions != 2) {
      xe.writeAttribute("min-fractions", String.valueOf(minFractions));
    }
  }

  /**
   * {@inheritDoc}
   */
  public void writeXML(XmlExporter xe) {
    // The tag name differs from the class name; readers of the XML depend on it.
    xe.startTag("dictionary-total-column");
    writeAttributes(xe);
    xe.endEmptyTag();
  }
}
