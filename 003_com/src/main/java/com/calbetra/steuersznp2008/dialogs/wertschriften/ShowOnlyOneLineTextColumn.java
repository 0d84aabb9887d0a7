/*
 * Defines a read-only table text column whose cells are drawn by ShowOnlyOneLineTextCell. That
 * cell shows only the first line of a value and drops trailing characters until the text fits the
 * cell width.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextFieldCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextColumn {

    public ShowOnlyOneLineTextColumn(Object p_label, int p_minWidth, Color p_bg) {
        super(p_label, -1, p_minWidth);
        setReadonly(true);
        setBackground(p_bg);
    }
    
    public IFTableCell getCellRenderer() {
        // Each call builds a new cell and configures it from the column's inherited settings; the
        // background is set only when one was given.
        TextFieldCell result = new ShowOnlyOneLineTextCell(false);   

        if (!nativeCellBorders) {
            result.setBorder(IFTableCell.FOCUS_BORDER);
        }
        result.setReadonly(readonly);
        result.setMandatory(mandatory);
        if (background != null) {
            result.setBackground(background);
        }
        result.setHorizontalAlignment(alignment);
        result.setSkipFocusWhenReadOnly(false);
        return result;
    } 

}
