/*
 * Shows numbers right-aligned and rounds them to a step that follows from the maximum number of
 * fraction digits. In fifths mode the step is five times coarser. The scale field links rounding
 * to the digit settings and is recomputed whenever the maximum digits or the fifths flag change.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

public class NumericCell extends AbstractNumberTableCell
{

  /**
   * Static, so every NumericCell shares this one format object. createNumberFormat applies this
   * cell's digit counts again on each call, because other instances change the same object.
   */
  protected static NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
  protected int minFractionDigits = 2;
  protected int maxFractionDigits = 2;
  protected int scale = 100;
  protected boolean useFifths = false;

	public NumericCell(int minFractionDigits, int maxFractionDigits, boolean useFifths)
	{
		super(useFifths);
		// The flag must be set before setMaxFractionDigits, whose updateScale reads it to build
		// the fifths scale.
		this.useFifths = useFifths;
		setHorizontalAlignment(RIGHT);
    setMinFractionDigits(minFractionDigits);
		setMaxFractionDigits(maxFractionDigits);
	}

	public Number parseNumber(Object a_value)
	{
		if (a_value instanceof Number)
			return new Double(round(((Number) a_value).doubleValue()));
		else
			return null;
	}

	public boolean isUseFifths() {
		return this.useFifths;
	}
	
	public NumberFormat createNumberFormat(){
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		return format;
	}
	
	public int getMaxFractionDigits() {
		return maxFractionDigits;
	}

	public int getMinFractionDigits() {
		return minFractionDigits;
	}

	public double round(double a_value){
		// Math.round returns a long, and the cast to double keeps the division from being an
		// integer division. For example, with scale 20, 1.234 * 20 = 24.68 rounds to 25, which
		// gives 1.25.
		return (double) Math.round(a_value * scale) / scale;
	}

  public void setUseFifths(boolean a_yes)
	{
		this.useFifths = a_yes;
    updateScale();
	}

	public void setMaxFractionDigits(int maxFractionDigits){
		this.maxFractionDigits = maxFractionDigits;
    updateScale();
	}

	public void setMinFractionDigits(int minFractionDigits) {
    this.minFractionDigits = minFractionDigits;
	}

  protected void updateScale(){
    // The digits are clamped to 0..5, so scale runs from 1 to 100000. For example, 2 digits give
    // 100, or 20 in fifths mode.
    scale = (int) Math.pow(10, Math.min(5, Math.max(0, maxFractionDigits)));
    // With 0 digits in fifths mode, 1 / 5 is 0, so the max with 1 keeps the scale from being 0 and
    // round from dividing by zero.
    if (this .useFifths) scale = Math.max(1, scale / 5);
  }
	
	public void setCellBackground(Color a_color)
	{
			this.setBackground(a_color);
	}

}
