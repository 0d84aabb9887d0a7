/*
 * Turns a per-row font spec, read from one column of a table model, into a font and derives
 * screen-scaled and print-scaled copies of it on demand. loadRow parses the current row's spec and
 * clears both cached copies. setScale changes the screen factor and also clears them. Each getter
 * builds its copy on the first request after a reset and returns null while no base font is
 * loaded, so loadRow must run for a row before its fonts are asked for.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Font;

public class FormCellFont {
    private IFTableModel table;
    /**
     * Screen scale factor for getScaledFont; stays 0.0 until setScale is called.
     */
    private double scale;
    private int column = -1;
    private Font font;
    private Font scaledFont;
    private Font printFont;

    public FormCellFont(IFTableModel table, int column) {
        this.table = table;
        this.column = column;
    }

    /**
     * The spec is an optional "b", then an optional "i", in that order, then an integer size:
     * "bi12" gives bold italic 12. Any other leftover text, such as "ib12" leaving "b12", makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void loadRow(int index) {
        // read font spec from the table model
        String fontSpec = (String)table.getValue(index, column);
        boolean isBold = false;
        boolean isItalic = false;

        if (fontSpec != null) {
            if (fontSpec.startsWith("b")) {
                isBold = true;
                fontSpec = fontSpec.substring(1);
            }
            if (fontSpec.startsWith("i")) {
                isItalic = true;
                fontSpec = fontSpec.substring(1);
            }
            font = FormUtils.getFont(Integer.parseInt(fontSpec), isBold, isItalic);
        } else
            font = null;

        // remove cached font
        scaledFont = null;
        // Both caches must go, or the getters would keep returning fonts derived from the previous
        // row's base font.
        printFont = null;
    }

    public boolean hasFont() {
        if (font != null)
            return true;
        else
            return false;
    }

    public Font getScaledFont() {
        if (scaledFont == null && hasFont()) {
            scaledFont = FormUtils.scaleFont(font, scale);
        }

        return scaledFont;
    }

    public Font getPrintFont() {
        if (printFont == null && hasFont()) {
            printFont = FormUtils.scaleFont(font, PrintUtils.getPrintScale());
        }

        return printFont;
    }

    /**
     * Shares the printFont cache with the no-argument overload, so whichever one runs first after
     * a reset fixes the scale that both return.
     */
    public Font getPrintFont(PrintRenderer renderer) {
        if (printFont == null && hasFont()) {
            printFont = FormUtils.scaleFont(font, renderer.getScale());
        }

        return printFont;
    }

    public void setScale(double scale) {
        this.scale = scale;
        // remove cached font
        scaledFont = null;
        printFont = null;
    }

}
