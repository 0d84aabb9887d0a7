package com.calbetra.swing;

/**
 * A text field for a whole number between a minimum and a maximum.
 */
public class NumberField extends javax.swing.JTextField {

	private static final long serialVersionUID = 1L;

	private double minimumValue = Double.NEGATIVE_INFINITY;
	private double maximumValue = Double.POSITIVE_INFINITY;

	public java.lang.Object setMinimumValue(double value) {
		this.minimumValue = value;
		return null;
	}

	public void setMaximumValue(double value) {
		this.maximumValue = value;
	}

	/** Shows the value; null empties the field. */
	public void setValue(Object value) {
		setText(value != null ? String.valueOf(value) : "");
	}

	/** The number in the field, kept within the bounds; null when the field holds no number. */
	public Integer getValue() {
		try {
			double v = Double.parseDouble(getText().trim());
			return (int) Math.max(minimumValue, Math.min(maximumValue, v));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private String dipId;

	/** The id the field's preference is known by in the preferences dialog. */
	public void setDipId(String dipId) {
		this.dipId = dipId;
	}

	public String getDipId() {
		return dipId;
	}
}
