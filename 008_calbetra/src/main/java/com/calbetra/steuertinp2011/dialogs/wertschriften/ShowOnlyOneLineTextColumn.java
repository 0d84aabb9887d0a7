package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextTableCell;

/**
 * Text column whose renderer shows one line of text cut to fit, instead of wrapping or
 * overflowing.
 */
public class ShowOnlyOneLineTextColumn extends TextColumn {

	public ShowOnlyOneLineTextColumn(Object caption, int relativeWidth,
			int horizontalAlignment) {
		super(caption, relativeWidth, horizontalAlignment);
	}

	/**
	 * Creates a renderer cell that shows only the first line of the text,
	 * cut to the cell width.
	 * 
	 * @return ShowOnlyOneLineTextCell
	 */
	@Override
	public IFTableCell getCellRenderer() {
		// The renderer cell copies the column's border choice, read-only and mandatory flags,
		// background and alignment, so it matches an ordinary text column.
		TextTableCell cell = new ShowOnlyOneLineTextCell(IFTable.isGlobalFlag());
		if (!nativeCellBorders) {
			cell.setBorder(IFTableCell.FOCUS_BORDER);
		}
		cell.setReadonly(readonly);
		cell.setMandatory(mandatory);
		if (background != null)
			cell.setBackground(background);
		cell.setHorizontalAlignment(this.alignment);

		// Focus is not skipped on read-only cells, so they can still receive focus.
		cell.setSkipFocusWhenReadOnly(false);
		return cell;
	}
}
