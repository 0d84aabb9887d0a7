/*
 * Defines a read-only table column with a fixed background whose renderer is
 * ShowOnlyOneLineTextCell, so each cell shows only the first line of its text and trims trailing
 * characters until it fits the cell's width inside its border.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TextFieldTableCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn
    extends TextFieldColumn {

  /**
   * Constructor.
   */
  public ShowOnlyOneLineTextColumn(Object label, int max, Color color) {
    super(label, -1, max);
    setReadonly(true);
    setBackground(color);
  }

  /**
   * Construct cell renderer for this column.
   * Overridden to use the ShowOnlyOneLineTextCell class.
   */
  public IFTableCell getCellRenderer() {
    // A new renderer is built on every call and takes IFTable's shared flag as its useTableFont
    // argument.
    TextFieldTableCell textField = new ShowOnlyOneLineTextCell(IFTable.
        getSharedFlag());
    // The focus border is set only when native cell borders are off, and it also sets the inset
    // width that the cell trims its text to.
    if (!nativeCellBorders) {
      textField.setBorder(IFTableCell.FOCUS_BORDER);
    }
    textField.setReadonly(readonly);
    textField.setMandatory(mandatory);
    if (background != null) {
      textField.setBackground(background);
    }
    textField.setHorizontalAlignment(alignment);
    textField.setOpaqueForced(false);
    return textField;
  }

}
