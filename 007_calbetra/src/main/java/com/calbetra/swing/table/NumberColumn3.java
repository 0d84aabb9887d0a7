/*
 * Right-aligned numeric column that stores display and range settings and sizes itself from an
 * integer editor. Each getCellRenderer call builds a new integer editor configured from those
 * settings. Setters only change fields, so a change reaches cells through renderers built
 * afterwards. Enabling the year range also turns editing off and fills unset bounds, and values
 * are ordered by their double value.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;

import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * Column that displays, and allows editing of, integer values.
 */

public class NumberColumn3 extends IFTableColumn
{

  // ------------------------- fields -------------------------

  private double minValue = IFIntegerField.getDefaultMinimum();
  /**
   * Both bounds start at the integer field's defaults; setYearRange treats a NaN bound as unset.
   */
  private double maxValue = IFIntegerField.getDefaultMaximum();
  private boolean editable = true; // editable?
  private boolean yearRange = false;
  private boolean bold = false;
  private boolean highlighted = false;

  protected IFInputVerifier verifier;

  // ----------------------- constructors -----------------------

  public NumberColumn3(Object identifier, int labelResID, int columns)
  {
    super(identifier, labelResID);
    alignment = SwingConstants.RIGHT;

    IntegerCellEditor cellEditor = new IntegerCellEditor();
    cellEditor.setColumns(columns);
    // Example: with columns = 5, the editor's preferred width w becomes the initial width and 2w
    // the maximum.
    int width = cellEditor.getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  public NumberColumn3(Object identifier, String label, int columns)
  {
    super(identifier, label);
    alignment = SwingConstants.RIGHT;

    IntegerCellEditor cellEditor = new IntegerCellEditor();
    cellEditor.setColumns(columns);
    int width = cellEditor.getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  // ---------------------- public methods ----------------------

  public IFTableCell getCellRenderer()
  {
    IntegerCellEditor renderer = new IntegerCellEditor(IFTable.getSharedFlag());
    if (!nativeCellBorders) renderer.setBorder(IFTableCell.FOCUS_BORDER);
    renderer.setReadonly(readonly);
    renderer.setMandatory(mandatory);
    renderer.setHorizontalAlignment(alignment);
    // The bold font is derived from the editor's own font, so only the weight changes.
    if (bold) renderer.setFont(renderer.getFont().deriveFont(Font.BOLD));

    if (background != null) renderer.setBackground(background);
    renderer.setEditable(editable);
    renderer.setMinValue(minValue);
    renderer.setMaxValue(maxValue);
    renderer.setYear(yearRange);
    renderer.setSkipFocusWhenReadOnly(false);
    // The highlighted flag is handed to the cell as its read-only-when-disabled setting.
    renderer.setReadonlyWhenDisabled(highlighted);
    renderer.setVerifier(this.verifier);
    return renderer;
  }

  public boolean isEditable()
  {
    return editable;
  }

  public double getMaxValue()
  {
    return maxValue;
  }

  public double getMinValue()
  {
    return minValue;
  }

  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public void setMaxValue(double maxValue)
  {
    this.maxValue = maxValue;
  }

  public void setMinValue(double minValue)
  {
    this.minValue = minValue;
  }

  public boolean isYearRange()
  {
    return yearRange;
  }

  public void setYearRange(boolean yearRange)
  {
    this.yearRange = yearRange;
    if (this.yearRange) { // default range 1890-2100 where no bounds are set
      // Switching the year range on also turns editing off; switching it off restores neither
      // editing nor bounds.
      setEditable(false);
      // Only NaN bounds are replaced, so bounds set before this call, such as 1900 to 2000, are
      // kept.
      if (Double.isNaN(minValue)) setMinValue(1890);
      if (Double.isNaN(maxValue)) setMaxValue(2100);
    }
  }

  public boolean isHighlighted()
  {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted)
  {
    this.highlighted = highlighted;
  }

  public void setVerifier(IFInputVerifier v)
  {
    verifier = v;
  }

  /**
   * Numbers sort before non-numbers, and two non-numbers compare equal. Two numbers with equal
   * double values, such as Integer 2 and Double 2.0, compare as 0.
   */
  public int compareValues(Object valueA, Object valueB)
  {
    // A NaN value fails both tests below, so NaN against any number returns 1; a number against a
    // non-number also returns 1.
    if (valueA instanceof Number) {
      if (valueB instanceof Number) {
        if (((Number) valueA).doubleValue() < ((Number) valueB).doubleValue()) {
          return -1;
        } else if (((Number) valueA).doubleValue() == ((Number) valueB).doubleValue()) {
          return 0;
        }
      }
      return 1;
    } else if (valueB instanceof Number) {
      return -1;
    } else {
      return 0;
    }
  }

  public void setBold(boolean flag)
  {
    this.bold = flag;
  }
}
