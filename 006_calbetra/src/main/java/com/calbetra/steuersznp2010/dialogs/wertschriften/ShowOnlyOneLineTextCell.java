/*
 * Table cell that shows only the first line of its text, cut one character at a time until it fits
 * the width inside the border. setBorder and setBounds re-apply the current value, so the cut is
 * redone whenever the insets or the size change.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.swing.table.TextTableCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextTableCell {

    public ShowOnlyOneLineTextCell(boolean paintCell) {
        super(paintCell);
    }

    @Override
    public void setBorder(Border b) {
        super.setBorder(b);
        // Skipped while getDocument() returns null, so nothing is re-applied before the text
        // component has a document.
        if (getDocument() != null) {
            setValue(getValue());
        }
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);

        if (getDocument() != null) {
            setValue(getValue());
        }
    }

    public void setText(String s) {
        // keep only the first line
        if (s != null) {
            if (s.indexOf("\n") > -1) {
                s = s.substring(0, s.indexOf("\n"));
            }

            // cut until cell is big enough to display the result
            Rectangle bounds = getBounds();
            Insets borderInsets = this.getBorder().getBorderInsets(this);
            int contentWidth = bounds.width - (borderInsets.left + borderInsets.right);

            // cut the string until content is small enough to fit into the cell
            int stringWidth = getFontMetrics(getFont()).stringWidth(s);
            // Each pass removes one trailing character and measures again. If the inner width is
            // zero or negative, the text ends up empty. Example: "Zeile1\nZeile2" is first reduced
            // to "Zeile1".
            while (s.length() > 0 && stringWidth > contentWidth) {
                s = s.substring(0, s.length() - 1);
                stringWidth = getFontMetrics(getFont()).stringWidth(s);
            }

        }

        super.setText(s);
    }

}
