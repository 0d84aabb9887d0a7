/*
 * Text column that renders with ShowOnlyOneLineTextCell, so each cell shows one line cut to fit.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextTableCell;

public class ShowOnlyOneLineTextColumn extends TextColumn {

	public ShowOnlyOneLineTextColumn(Object label, int width, int maxWidth) {
		super(label,width,maxWidth);
	}
	@Override
	public IFTableCell getCellRenderer() {
		// Returns a new cell on every call, set up from the column's settings; the focus border is
		// set only without native borders, and the background only when non-null.
		TextTableCell tc = new ShowOnlyOneLineTextCell(IFTable.isGlobalFlag());
		if (!nativeCellBorders) tc.setBorder(IFTableCell.FOCUS_BORDER);
		tc.setReadonly(readonly);
		tc.setMandatory(mandatory);
		if (background != null) tc.setBackground(background);
		tc.setHorizontalAlignment(alignment);
		tc.setSkipFocusWhenReadOnly(false);
		return tc;
	}
}
