/*
 * Read-only text column with a fixed background colour whose renderer is a
 * ShowOnlyOneLineTextCell. getCellRenderer creates a new cell on every call and copies the
 * column's focus border, read-only, mandatory, background and alignment settings onto it, with
 * auto-select turned off.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TextFieldTableCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextFieldColumn {

	public ShowOnlyOneLineTextColumn(Object headerText, int charLength, Color bgColor) {
		super(headerText, -1, charLength);

		setReadonly(true);
		setBackground(bgColor);
	}

	/**
	 * Create a text cell for use as a renderer.
	 */
	public IFTableCell getCellRenderer() {
		TextFieldTableCell cell = new ShowOnlyOneLineTextCell(IFTable.getSharedFlag());
		if (!noFocusBorder)
			cell.setBorder(IFTableCell.FOCUS_BORDER);
		cell.setReadonly(readonly);
		cell.setMandatory(mandatory);
		if (backgroundColor != null)
			cell.setBackground(backgroundColor);
		
		cell.setHorizontalAlignment(this.horizontalAlignment);
		cell.setAutoSelect(false);
		
		return cell;
	}

	
}
