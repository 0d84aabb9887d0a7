package com.calbetra.steuer.wv;

import com.calbetra.steuer.valorpayments.FieldEntry;

/**
 * A field of a securities position as the manual entry's controls bind it: a connected control
 * shows the position's value (getMinValue) and is shown while the position shows the field
 * (isMandatory2).
 */
public class ValorField extends FieldEntry {

	public ValorField(String name, ValorContext position) {
		super(name, position);
	}

	public Object getMinValue() {
		return getCurrentValue();
	}

	public boolean isMandatory2() {
		return isVisible();
	}
}
