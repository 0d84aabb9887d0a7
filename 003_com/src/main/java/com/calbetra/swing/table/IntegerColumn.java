package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.xml.XmlExporter;

import javax.swing.JLabel;

public class IntegerColumn extends IFTableColumn {
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_PLAIN = 1;
	public static final int MODE_YEAR   = 2;

	private double minValue = IFIntegerField.getDefaultMinValue();
	private double maxValue = IFIntegerField.getDefaultMaxValue();
	private boolean grouping = true;
	protected int mode = MODE_DEFAULT;
	private boolean fullOpaque = false;
	private boolean enableReadonly = false;
	protected IFInputVerifier verifier;
	protected boolean filled = false;

	public IntegerColumn(Object key, int position, int columns) {
		super(key, position);
		this.columns = columns;
		alignment = JLabel.RIGHT;

		IntegerCell f = new IntegerCell();
		f.setColumns(columns);
		// The width comes from a sample cell sized for the given character count. The column may
		// grow to at most twice that width.
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	public IntegerColumn(Object key, String name, int columns) {
		super(key, name);
		this.columns = columns;
		alignment = JLabel.RIGHT;

		IntegerCell f = new IntegerCell();
		f.setColumns(columns);
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	public IFTableCell getCellRenderer() {
		// Each call builds a new cell and copies the column's current settings into it. A setter
		// called later affects only cells created afterwards.
		IntegerCell field = new IntegerCell(IFTable.isEnabledByDefault());
		if (!nativeCellBorders) {
			field.setBorder(IFTableCell.FOCUS_BORDER);
		}
		field.setReadonly(readonly);
		field.setMandatory(mandatory);
		field.setHorizontalAlignment(alignment);
		field.setFullOpaque(fullOpaque);
		if (background != null) {
			field.setBackground(background);
		}
		field.setGrouping(grouping);
		field.setMinValue(minValue);
		field.setMaxValue(maxValue);
		field.setMode(this.mode);
		field.setSkipFocusWhenReadOnly(false);
		field.setDisableAsReadonly(enableReadonly);
		field.setVerifier(verifier);
		field.setForceMandatoryDisplay(filled);
		return field;
	}

	/**
	 * Returns whether grouping is enabled.
	 */
	public boolean isGrouping() {
		return grouping;
	}

	/**
	 * Returns the maximum value that is allowed in this field.
	 */
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * Returns the minimum value that is allowed in this field.
	 */
	public double getMinValue() {
		return minValue;
	}

	/**
	 * Enables or disables grouping.
	 */
	public void setGrouping(boolean grouping) {
		this.grouping = grouping;
	}

	/**
	 * Sets the maximum value that is allowed in this column.
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Sets the minimum value that is allowed in this column.
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * Returns true if mode is MODE_YEAR.
	 */
	public boolean isYear() {
		return (this.mode == MODE_YEAR);
	}

	/**
	 * Switches between MODE_YEAR and MODE_DEFAULT.
	 */
	public void setYear(boolean year) {
		if (year) {
			setMode(MODE_YEAR);
		} else {
			setMode(MODE_DEFAULT);
		}
	}

	/**
	 * Returns whether the enable-readonly option is set for the cells.
	 */
	public boolean isEnableReadonly() {
		return this.enableReadonly;
	}

	/**
	 * Sets the enable-readonly option that is passed to the cells.
	 */
	public void setEnableReadonly(boolean enableReadonly) {
		this.enableReadonly = enableReadonly;
	}

	/**
	 * Sets the input verifier that checks the numerical input.
	 */
	public void setVerifier(IFInputVerifier verifier) {
		this.verifier = verifier;
	}

	/**
	 * Compares two numeric values.
	 */
	public int compareValues(Object a, Object b) {
		// Non-numbers sort before numbers, and two non-numbers count as equal.
		if (!(a instanceof Number)) {
			if (b instanceof Number) {
				return -1;
			}
			return 0;
		}
		if (!(b instanceof Number)) {
			return 1;
		}

		double c1 = ((Number)a).doubleValue();
		double c2 = ((Number)b).doubleValue();
		if (c1 < c2) {
			return -1;
		} else if (a.equals(b)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Specifies if opaque text fields should fill the whole cell with
	 * a color background.
	 */
	public void setFullOpaque(boolean fullOpaque) {
		this.fullOpaque = fullOpaque;
	}

	/* Overrides IFTableColumn.checkConstraints(). */
	public boolean checkConstraints(Object object) {
		double value;
		if (object instanceof Double) {
			value = ((Double) object).doubleValue();
		} else {
			try {
				// Anything that is not a Double is parsed from its text, so a String "42" or an
				// Integer 42 both work. Unparseable text fails the check, while a null object
				// throws here.
				value = Double.parseDouble(object.toString());
			} catch (NumberFormatException ne) {
				return false;
			}
		}

		// A NaN bound means that side is unbounded. With both bounds NaN every parsed value
		// passes, and with one NaN only the other bound is checked.
		if (Double.isNaN(minValue) || Double.isNaN(maxValue)) {
			if (Double.isNaN(minValue)) {
				if (value <= maxValue) {
					return true;
				}
				return false;
			} else if (Double.isNaN(maxValue)) {
				if (value >= minValue) {
					return true;
				}
				return false;
			}
			return true;
		}
		return ((minValue <= value) && (value <= maxValue));
	}

	/**
	 * Writes the column's attributes in XML format.
	 */
	public void writeAttributes(XmlExporter stream) {
		super.writeAttributes(stream);

		if (this.fullOpaque) {
			stream.writeAttribute("full-opaque", "yes");
		}

		if (!Double.isNaN(this.getMaxValue())) {
			stream.writeAttribute("max-value", String.valueOf(this.getMaxValue()));
		}

		// The minimum is written only when it differs from the field default, while the maximum is
		// written whenever it is not NaN.
		if (this.getMinValue() != IFIntegerField.getDefaultMinValue()) {
			stream.writeAttribute("min-value", String.valueOf(this.getMinValue()));
		}

		if (!this.isGrouping()) {
			stream.writeAttribute("grouping", "no");
		}

		if (this.isYear()) {
			stream.writeAttribute("year", "yes");
		}

		if (this.isEnableReadonly()) {
			stream.writeAttribute("enable-readonly", "yes");
		}
	}

	/**
	 * Writes the table column in XML format.
	 *
	 * @param stream
	 *            Where the XML output goes.
	 */
	public void writeXML(XmlExporter stream) {
		stream.startTag("integer-column");
		this.writeAttributes(stream);
		stream.endEmptyTag();
	}

	/**
	 * Returns the column's mode.
	 */
	public int getMode() {
		return this.mode;
	}

	/**
	 * Sets the column's mode. Year mode turns grouping off and sets
	 * default bounds where none are given.
	 */
	public void setMode(int mode) {
		this.mode = mode;

		// Year mode always turns grouping off, so a year shows as 2024 and not 2,024. The bounds
		// 1890 and 2100 apply only where no bound was set, i.e. where it is NaN.
		if (this.isYear()) {
			setGrouping(false);
			if (Double.isNaN(minValue)) setMinValue(1890);
			if (Double.isNaN(maxValue)) setMaxValue(2100);
		}
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}
}
