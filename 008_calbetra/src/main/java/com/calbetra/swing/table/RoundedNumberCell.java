package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number cell which rounds values to a configurable number of fraction
 * digits and renders them with the default locale's number format.
 */
public class RoundedNumberCell extends NumberTextCell {
    
    /**
     * The maximum must be set after the alignment and minimum; setMaxFractionDigits also rebuilds
     * the rounding scale.
     */
    public RoundedNumberCell(int minFracDigits, int maxFracDigits) {
        setHorizontalAlignment (RIGHT);
        setMinFractionDigits (minFracDigits);
        setMaxFractionDigits (maxFracDigits);
    }
    
    //--- Abstract TextCell methods
    
    /** Converts values that are not stored in this cell to their numerical double value */
    @Override
    public Number toNumber(Object value) {
        if (value instanceof Number) {
            // The value is rounded to the current scale before display, e.g. 1.236 with scale 100
            // becomes 1.24.
            return new Double(roundValue(((Number) value).doubleValue()));
        } else {
            return null;
        }
    }
    
    /** return if the scale of this cell is divided by 5 */
    public boolean isHalfScale() {
        return halfScale;
    }
    
    //-- NumberTextCell methods
    
    /** Custom formatter for representing value */
    @Override
    public NumberFormat createFormat() {
        // numberFormat is static and shared by all instances, so each call overwrites the digit
        // settings for every cell using it.
        numberFormat.setMinimumFractionDigits (minFractionDigits);
        numberFormat.setMaximumFractionDigits (maxFractionDigits);
        return numberFormat;
    }
    
    /** The maximum number of fraction digits to be displayed */
    public int getMaxFractionDigits() {
        return maxFractionDigits;
    }
    
    /** The minimum number of displayed digits */
    public int getMinFractionDigits() {
        return minFractionDigits;
    }
    
    /**
     * Round a value according to the current scale.
     */
	public double roundValue(double value) {
		// Math.round rounds half up, e.g. 2.345 * 100 = 234.5 rounds to 235, giving 2.35 (subject
		// to double representation).
		return (double) Math.round(value * scale) / (double) scale;
	}
    
    /** 
     * Change whether the scale of this cell is divided by 5.
     */
    public void setHalfScale(boolean halfScale) {
        this.halfScale = halfScale;
        updateScale ();
    }
    
    /** Change the maximum number of rendered fraction digits */
    public void setMaxFractionDigits(int digits) {
        maxFractionDigits = digits;
        updateScale ();
    }
    /** As setMaxFractionDigits. */
    public void setMaxFractions(int digits) {
        setMaxFractionDigits(digits);
    }
    
    /** Change the minimum number of rendered fraction digits */
    public void setMinFractionDigits(int digits) {
        // The minimum affects formatting only, not the rounding scale.
        minFractionDigits = digits;
    }
    /** As setMinFractionDigits. */
    public void setMinFractions(int digits) {
        setMinFractionDigits(digits);
    }
    
    /** rebuild scale value from new digit count */
    protected void updateScale () {
        // The digit count is clamped to 0..5, so scale ranges from 1 to 100000; e.g. 2 digits
        // gives 100.
        scale = (int) Math.pow (10, Math.min(5, Math.max(0, maxFractionDigits)));
        if (halfScale) {
            // Half scale rounds to coarser steps: 100 / 5 = 20 rounds to 0.05; 1 stays 1.
            scale = Math.max(1, scale / 5);
        }
    }
    
    // //-- IFTextComponent methods
    
    /** Set the cell's background color */
    public void setCellBackground(Color color) {
        setBackground(color);
    }
    
    //-- local data members
    protected static NumberFormat numberFormat
		= NumberFormat.getNumberInstance(Locale.getDefault());
    
    /** The minimum number of digits to render */
    protected int minFractionDigits = 2;
    
    /** The maximum number of digits to render */
    protected int maxFractionDigits = 2;
    
    /**
     * Integer scaling of current fraction digit setting.
     */
	protected int scale = 100;
    
    /** whether the scale of this cell is divided by 5 */
    protected boolean halfScale = false;
    
}
