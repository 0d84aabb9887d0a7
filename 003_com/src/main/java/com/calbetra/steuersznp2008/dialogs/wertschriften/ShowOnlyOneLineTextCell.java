package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.swing.table.TextFieldCell;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class ShowOnlyOneLineTextCell extends TextFieldCell {
    public ShowOnlyOneLineTextCell(boolean isStopCellEditing) {
        super(isStopCellEditing);
    }
    
    /**
     * Changing the border changes the usable width, so the current value is set again to re-trim
     * the text.
     */
    public void setBorder(Border border) {
        super.setBorder(border);
        if(getDocument() != null) {
            //to refresh the text in case of a border size change
            this.setValue(getValue());            
        }
    }

    /**
     * A change in width also re-runs the trimming.
     */
    public void setBounds(int parm1, int parm2, int parm3, int parm4) {
        super.setBounds(parm1, parm2, parm3, parm4);
        if(getDocument() != null) {
            //to refresh the text in case of a width size change
            this.setValue(getValue());            
        }
    }

    /**
     * Keeps only the first line of the text, then drops characters from the end until the text
     * fits inside the width minus the border insets. A null value is passed through unchanged.
     */
    public void setText(String strg) {
        if(strg != null) {
            if(strg.indexOf("\n") > -1)
                strg = strg.substring(0, strg.indexOf("\n"));
            //to adjust the text to the cell width
            Rectangle bounds = getBounds();
            Insets in = getBorder() != null ? getBorder().getBorderInsets(this) : new Insets(0, 0, 0, 0);
            int w = bounds.width - in.left - in.right;
            int sw = getFontMetrics(getFont()).stringWidth(strg);
            while(strg.length() > 0 && sw > w) {
                strg = strg.substring(0,strg.length()-1);
                sw = getFontMetrics(getFont()).stringWidth(strg);
            }
        }
        super.setText(strg);        
    }
}
