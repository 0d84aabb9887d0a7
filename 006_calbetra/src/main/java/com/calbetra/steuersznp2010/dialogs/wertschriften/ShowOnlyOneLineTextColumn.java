/*
 * Read-only text column whose cells are ShowOnlyOneLineTextCell renderers, so each value shows as
 * a single truncated line on the given background colour.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextTableCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextColumn {

    public ShowOnlyOneLineTextColumn(Object header, int size, Color bgColor) {
        super(header, -1, size);
        setReadonly(true);
        setBackground(bgColor);
    }

    /**
     * Builds a new cell on each call and copies in the column's border choice, readonly,
     * mandatory, background and alignment settings. Multi-line display is switched off explicitly.
     */
    public IFTableCell getCellRenderer() {
        TextTableCell tc;

        tc = new ShowOnlyOneLineTextCell(IFTable.isGlobalFlag());
        if (!this.nativeCellBorders) {
            tc.setBorder(IFTableCell.FOCUS_BORDER);
        }

        tc.setReadonly(this.readonly);
        tc.setMandatory(this.mandatory);

        if (background != null) {
            tc.setBackground(background);
        }
        tc.setHorizontalAlignment(alignment);

        tc.setMultiLine(false);

        return tc;
    }

}
