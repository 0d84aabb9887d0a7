package com.calbetra.swing;

import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;

public class IFFloatLabel extends IFNumberLabel implements XmlWritable {

	/**
	 * format used for displaying float labels
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
	
	/**
	 * the minimum of fractional digits shown 
	 */
	protected int minFractions = 2;
	/**
	 * the maximum of fractional digits shown
	 */
	protected int maxFractions = 2;
	
	/**
	 * power of ten used for rounding values to the displayed precision
	 */
	protected int scale = 100;
	
	protected boolean commercialRounding = false;

	public IFFloatLabel() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	@Override
	public Number convert(Object dummy){	
	    // the value is rounded to the displayed precision
		if (dummy instanceof Number){		   
		   // The value is rounded at double precision. Non-numbers yield null.
		   return new Double(round(((Number)dummy).doubleValue()));
		}
		return null;
	}

	public boolean isCommercialRounding() {
		return commercialRounding;
	}

	@Override
	public NumberFormat createFormat() {
		// The format is static and shared by every float label, so its digit settings are
		// reapplied on each call.
		numberFormat.setMinimumFractionDigits(minFractions);
		numberFormat.setMaximumFractionDigits(maxFractions);
		return numberFormat;
	}

	public int getMaxFractions() {
		return maxFractions;
	}

	public int getMinFractions() {
		return minFractions;
	}

	public void setCommercialRounding(boolean commercialRounding) {
		this.commercialRounding = commercialRounding;
		updateScale();  
	}

	public void setMaxFractions(int maxFractions) {
		this.maxFractions = maxFractions;
		updateScale();
	}

	public void setMinFractions(int minFractions) {
		// Only maxFractions affects rounding, so the scale is not recomputed here.
		this.minFractions = minFractions;
	}
	
	public double round(double d) {
		return (double)Math.round(d*scale)/scale;
	}
	
	protected void updateScale() {
		// Clamps the exponent to 0..5, so scale is 1 to 100000; a negative maxFractions rounds to
		// whole numbers.
		scale = (int)Math.pow(10, Math.min(5, Math.max(0,maxFractions)));
		// With commercial rounding the step is widened fivefold: maxFractions 2 gives scale 20, so
		// round(1.23) is 1.25 (steps of 0.05). With maxFractions 0 the scale stays 1.
		if (commercialRounding)
			scale = Math.max(1, scale / 5);
	}
	
	/**
	 * @see com.calbetra.swing.xml.XmlWritable#writeAttributes(XmlExporter)
	 */
	@Override
	public void writeAttributes(XmlExporter xe) {
		super.writeAttributes(xe);
		// 2 is the field default, so only non-default values are exported.
		if (getMaxFractions()!= 2)
			xe.writeAttribute("max-fractions", String.valueOf(getMaxFractions()));
		if (getMinFractions()!= 2)
			xe.writeAttribute("min-fractions", String.valueOf(getMinFractions()));
		if (isCommercialRounding()) 
			xe.writeAttribute("commercial-rounding","yes");
	}

	/*
	 * @see com.calbetra.swing.xml.XmlWritable#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	@Override
	public void writeXML(XmlExporter xe) {
		xe.startTag("float-label");
		writeAttributes(xe);
		xe.endEmptyTag();
	}
}
