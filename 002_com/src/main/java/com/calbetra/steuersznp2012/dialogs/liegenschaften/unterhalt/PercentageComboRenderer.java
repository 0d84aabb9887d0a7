/*
 * Renders percentage combo entries as right-aligned labels with a 2-pixel right margin, showing
 * the display text of the item the value parses to.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class PercentageComboRenderer extends JLabel implements ListCellRenderer {
    private static final long serialVersionUID = 5691952276221220460L;

    public PercentageComboRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.RIGHT);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        PercentageComboItem item;
        String valueStr = null;
        if (value != null) {
            item = PercentageComboItem.parse(value);
            if (item != null) {
                valueStr = item.getDisplayText();
            }
        }
        // Null values, values that parse to no item and EMPTY's empty text all become a single
        // space, so the label keeps the height of a text line.
        if (valueStr == null || valueStr.length() == 0)
            valueStr = " ";
        setText(valueStr);
        return this;
    }
}
