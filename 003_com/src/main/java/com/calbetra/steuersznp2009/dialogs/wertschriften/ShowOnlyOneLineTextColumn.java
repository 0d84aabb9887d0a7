/*
 * Defines a read-only text table column that draws its cells with ShowOnlyOneLineTextCell. That
 * cell keeps only the text before the first newline and trims the rest to fit the cell's width.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextFieldCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextColumn {

	public ShowOnlyOneLineTextColumn(Object label, int columns, Color bgColor) {
		super(label, -1, columns);
		setReadonly(true);
		setBackground(bgColor);
	}

	public IFTableCell getCellRenderer() {
		// Creates a new single-line renderer on every call and copies the column's inherited
		// border, readonly, mandatory, background and alignment settings onto it.
		TextFieldCell textfield = new ShowOnlyOneLineTextCell(false);

		if (!nativeCellBorders) textfield.setBorder(IFTableCell.FOCUS_BORDER);
		textfield.setReadonly(readonly);
		textfield.setMandatory(mandatory);
		if (background != null) textfield.setBackground(background);
		textfield.setHorizontalAlignment(alignment);
		textfield.setMultiLine(false);
		return textfield;
	}

}
