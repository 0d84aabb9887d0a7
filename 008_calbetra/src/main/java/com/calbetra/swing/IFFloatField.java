/*
 * Number field for decimal values that rounds each incoming number to a fixed step and formats it
 * with configurable fraction digits. Setting the maximum fraction digits, through any of its alias
 * setters, or commercial rounding recomputes scale, which convert uses through roundToScale. The
 * minimum digits only affect display. Settings that differ from the defaults are written as XML
 * attributes of a float-field tag.
 */
package com.calbetra.swing;

import com.calbetra.util.Alert;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;

public class IFFloatField extends IFNumberField implements XmlWritable {

    /**
     * One format is shared by every instance; createFormat sets this field's digits on it, so it
     * carries the digits of whichever instance called last.
     */
    protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());

    protected int minFractionDigits = 2;
    protected int maxFractionDigits = 2;

    /** 
	Values are rounded to this many steps per unit, based on the
	maximum fraction digits.
    */
    protected long scale = 100;

    /**
       When set, values are rounded to multiples of five in the last
       fraction digit.
     */
    protected boolean commercialRounding = false;


    public IFFloatField() {
	this(true);
    }
	
    public IFFloatField(boolean requirePress) {
	super(requirePress);
	setHorizontalAlignment(SwingConstants.RIGHT);

	updateScale();
    }


    @Override
    protected Number convert(Object in) {
	Number out = null;

        if (in instanceof Number) {
	    // Anything that is not a Number, null included, converts to null.
	    out = new Double(roundToScale(((Number) in).doubleValue()));
	}

	return out;
    }


    public boolean isCommercialRounding() {
	return commercialRounding;
    }


    public int getMaxFractionDigits() {
	return maxFractionDigits;
    }


    public int getMinFractionDigits() {
	return minFractionDigits;
    }


    @Override
    protected NumberFormat createFormat() {
	numberFormat.setMinimumFractionDigits(minFractionDigits);
	numberFormat.setMaximumFractionDigits(maxFractionDigits);
	return numberFormat;
    }


    protected double roundToScale(double value) {
	// With scale 100, 1.237 becomes 123.7, which rounds to 124 and gives 1.24; with scale 20 it
	// becomes 24.74, which rounds to 25 and gives 1.25.
	return ((double) Math.round(value * scale)) / scale;
    }


    public void setCommercialRounding(boolean value) {
	commercialRounding = value;
	updateScale();
    }


    public void setMaxFractionDigits(int value) {
	maxFractionDigits = value;
	updateScale();
    }
    /** As setMaxFractionDigits. */
    public void setMaximumFractionDigits(int value) {
        setMaxFractionDigits(value);
    }

    /** As setMaxFractionDigits. */
    public void setFractionDigits(int value) {
        setMaxFractionDigits(value);
    }

    /** As setMaxFractionDigits. */
    public void setPrecision(int value) {
        setMaxFractionDigits(value);
    }

    /** As setMaxFractionDigits. */
    public void setScale(int value) {
        setMaxFractionDigits(value);
    }
    /** As setMaxFractionDigits. */
    public void setMaxFractions(int value) {
        setMaxFractionDigits(value);
    }


    public void setMinFractionDigits(int value) {
	minFractionDigits = value;

	// changing the minimum fraction digits does not effect the scale
    }
    /** As setMinFractionDigits. */
    public void setMinimumFractionDigits(int value) {
        setMinFractionDigits(value);
    }
    /** As setMinFractionDigits. */
    public void setMinFractions(int value) {
        setMinFractionDigits(value);
    }


    /**
     * With true the decimals are always shown (as many as the maximum), with false trailing
     * zero decimals are left out.
     */
    public void setShowFraction(boolean show) {
	// This copies the maximum as it is now; a later change of the maximum does not update the
	// minimum.
	setMinFractionDigits(show ? maxFractionDigits : 0);
    }
    /** As setShowFraction. */
    public void setShowDecimals(boolean show) {
        setShowFraction(show);
    }


    protected void updateScale() {
	// The digits are clamped to 0..10, so scale ranges from 1 to 10^10; two digits give 100.
	scale = (long) Math.pow(10, Math.min(10, Math.max(0, maxFractionDigits)));

	if (commercialRounding) {
	    // Dividing by five makes the step five units of the last digit: two digits give scale 20,
	    // which means steps of 0.05, and zero digits give 1/5 = 0, which is raised to 1.
	    scale = Math.max(1, scale / 5);
	}
    }


    @Override
    public void writeAttributes(XmlExporter ex) {
	super.writeAttributes(ex);
	// Only values that differ from the defaults of 2 are written.
	if (getMaxFractionDigits() != 2) {
	    ex.writeAttribute("max-fractions", String.valueOf(getMaxFractionDigits()));
	}
	if (getMinFractionDigits() != 2) {
	    ex.writeAttribute("min-fractions", String.valueOf(getMinFractionDigits()));
	}
	if (isCommercialRounding()) {
	    ex.writeAttribute("commercial-rounding", "yes");
	}
    }


    public void writeXML(XmlExporter ex) {
	ex.startTag("float-field");
	writeAttributes(ex);
	ex.endEmptyTag();
    }


    @Override
    protected Number getImportValue() {
	Object value = null;
	
	if (modelObject != null) {
	    value = modelObject.getSavedValue();
	} else {
	    value = importValue;
	}

	if (value == null) {
	    return null;
	}

	Number result = null;

	try {
	    // The value is parsed from its text with Double.valueOf, which expects a dot as decimal
	    // separator whatever the locale; text that does not parse yields null.
	    result = Double.valueOf(value.toString());
	} catch (NumberFormatException ex) {
	    result = null;
	}

	return result;
    }


    @Override
    protected void showCommaError() {
	Alert.showErrorFromKey((Component) getRootPane(), "illegalCommaFloatField", (String[]) null);
    }

}
