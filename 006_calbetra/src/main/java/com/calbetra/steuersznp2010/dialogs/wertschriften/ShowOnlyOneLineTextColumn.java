package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextCell;

import java.awt.Color;

public class ShowOnlyOneLineTextColumn extends TextColumn {

    public ShowOnlyOneLineTextColumn(Object header, int size, Color bgColor) {
        super(header, -1, size);
        setReadonly(true);
        setBackground(bgColor);
    }

    public IFTableCell getCellRenderer() {
        TextCell tc;

        tc = new ShowOnlyOneLineTextCell(TableView.isCellPaintingEnabled());
        if (!this.borderless) {
            tc.setBorder(IFTableCell.FOCUS_BORDER);
        }

        tc.setReadonly(this.readonly);
        tc.setMandatory(this.mandatory);

        if (background != null) {
            tc.setBackground(background);
        }
        tc.setHorizontalAlignment(horizontalAlignment);

        tc.setMultiLine(false);

        return tc;
    }

}
