/*
 * Formats and rounds numeric cell values. toNumber rounds a Number to the precision set by the
 * maximum fraction digits, or to multiples of five in the last digit when fifths are on, and
 * createFormat configures a shared number format for display.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberCell extends NumberTextCell {

    /**
     * One format is shared by every NumberCell. createFormat overwrites its fraction digits on
     * each call, so the returned object keeps this cell's settings only until another cell calls
     * createFormat.
     */
    protected static java.text.NumberFormat numberFormat = null;

    static {

        numberFormat = java.text.NumberFormat.getNumberInstance(Locale.getDefault());

    }

    protected int minFractionDigits = 2;
    protected int maxFractionDigits = 2;
    protected int scale = 100;
    protected boolean roundToFifths = false;

    public NumberCell(int minFractionDigits, int maxFractionDigits) {
        super();
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        setMinFractionDigits(minFractionDigits);
        setMaxFractionDigits(maxFractionDigits);
    }

    public java.lang.Number toNumber(java.lang.Object obj) {
        if (obj instanceof Number) {
            // Non-numbers, null included, give null; a number is rounded by round and returned as
            // a Double.
            return new Double(round(((Number) obj).doubleValue()));
        } else {
            return null;
        }
    }

    public boolean isRoundToFifths() {
        return roundToFifths;
    }

    public NumberFormat createFormat() {
        numberFormat.setMinimumFractionDigits(this.minFractionDigits);
        numberFormat.setMaximumFractionDigits(this.maxFractionDigits);
        return numberFormat;
    }

    public int getMaxFractionDigits() {
        return maxFractionDigits;
    }

    public int getMinFractionDigits() {
        return minFractionDigits;
    }

    /**
     * Multiplies by scale, rounds half up and divides back. With scale 100, 1.234 gives 123 / 100
     * = 1.23; with fifths the scale is 20, so 1.234 gives 25 / 20 = 1.25.
     */
    public double round(double value) {
        return (double) Math.round(value * scale) / scale;
    }

    public void setRoundToFifths(boolean flag) {
        roundToFifths = flag;
        updateScale();
    }

    public void setMaxFractionDigits(int i) {
        maxFractionDigits = i;
        updateScale();
    }

    /**
     * Only the maximum affects scale, so this setter needs no updateScale call.
     */
    public void setMinFractionDigits(int i) {
        minFractionDigits = i;
    }

    /**
     * Digits are clamped to 0..5 before taking the power. With fifths and 0 digits the scale stays
     * at 1, so values round to whole numbers.
     */
    protected void updateScale() {
        scale = (int) Math.pow(10, Math.min(5, Math.max(0, maxFractionDigits)) );
        if (roundToFifths) {
            scale = Math.max(1, scale / 5);
        }
    }

    public void setCellBackground(Color color) {
        setBackground(color);
    }

}
