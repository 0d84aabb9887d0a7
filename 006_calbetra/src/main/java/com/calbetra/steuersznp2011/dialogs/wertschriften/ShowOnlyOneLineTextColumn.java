/*
 * A read-only text column with a fixed background, whose cells are ShowOnlyOneLineTextCell
 * instances. Each value is therefore shown as its first line only, cut to the cell width.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextTableCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextColumn {
    /**
     * @param title column header
     * @param width column width
     * @param background background color of the cells
     */
    public ShowOnlyOneLineTextColumn(Object title, int width, Color background) {
        super(title, -1, width);
        setReadonly(true);
        setBackground(background);
    }


  @Override
  public IFTableCell getCellRenderer()
  {
    // A new cell is created on each call and given the column's readonly, mandatory, background
    // and alignment settings.
    TextTableCell cell = new ShowOnlyOneLineTextCell(IFTable.isGlobalFlag());
    if (!nativeCellBorders)
      cell.setBorder(IFTableCell.FOCUS_BORDER);
    cell.setReadonly(readonly);
    cell.setMandatory(mandatory);
    if (background != null)
      cell.setBackground(background);
    cell.setHorizontalAlignment(alignment);
    // Wrapping is off, so the cell keeps the single line it was cut to.
    cell.setWrapText(false);
    return cell;
  }
    
}
