/*
 * Defines numeric table columns that hold display and validation settings: range, grouping, mode,
 * opacity, compact layout and an input verifier. getCellRenderer copies these settings into each
 * NumericCell it creates. checkConstraints range-checks edited values, and compareValues orders
 * them for sorting. writeAttributes writes only the non-default settings, under an
 * "integer-column" element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.xml.XmlWriter;

import javax.swing.SwingConstants;

public class NumberColumn extends IFTableColumn
{
	public static final int MODE_GENERAL = 0;
	public static final int MODE_INTEGER = 1;
	public static final int MODE_YEAR	 = 2;	
	
	private double m_minValue;
	private double m_maxValue;
	private boolean		m_grouping;
	protected int m_mode;
	private boolean m_fullOpaque;
	private boolean m_readonlyEnabled;
	protected IFInputVerifier inputVerifier; 
	protected boolean			m_compact;
	
	public NumberColumn(Object itemId, int columnType, int precision)
	{
		super(itemId, columnType);
		m_minValue = IFIntegerField.getDefaultMinValue();
		m_maxValue = IFIntegerField.getDefaultMaxValue();
		m_grouping = true;
		m_mode = MODE_GENERAL;
		m_fullOpaque = false;
		m_readonlyEnabled = false;
		
		m_decimal = precision;
		m_horizontalAlignment = SwingConstants.RIGHT;
		// The column starts at the preferred width of a NumericCell sized to `precision` text
		// columns and may be widened to twice that.
		NumericCell cell = new NumericCell();
		cell.setColumns(precision);
		int cellWidth = cell.getPreferredSize().width;
		setMaxWidth(cellWidth*2);
		setWidth(cellWidth);
	}
	
	public NumberColumn(Object itemId, String name, int precision)
	{
		super(itemId, name);
		m_minValue = IFIntegerField.getDefaultMinValue();
		m_maxValue = IFIntegerField.getDefaultMaxValue();
		m_grouping = true;
		m_mode = MODE_GENERAL;
		m_fullOpaque = false;
		m_readonlyEnabled = false;
		
		m_decimal = precision;
		m_horizontalAlignment = SwingConstants.RIGHT; 
		NumericCell cell = new NumericCell();
		cell.setColumns(precision);
		int cellWidth = cell.getPreferredSize().width;
		setMaxWidth(cellWidth*2);
		setWidth(cellWidth);
	}
	
	@Override
	public IFTableCell getCellRenderer()
	{
		// A new cell is built on each call, so a setter on this column only affects cells created
		// after it runs.
		NumericCell cell = new NumericCell(TableView.getLocaleLanguage());
		if(m_focusabled == false)
			cell.setBorder(IFTableCell.FOCUS_BORDER);
		cell.setReadonly(m_readonly);
		cell.setMandatory(m_mandatory);
		cell.setHorizontalAlignment(m_horizontalAlignment);
		cell.setFullOpaque(m_fullOpaque);

		if(m_background != null)
			cell.setBackground(m_background);
		cell.setGrouping(m_grouping);
		cell.setMinValue(m_minValue);
		cell.setMaxValue(m_maxValue);
		cell.setMode(m_mode);
		
		cell.setSelectOnFocus(false);
		cell.setReadonlyEnabled(m_readonlyEnabled);
		// The column's enabled-colour string maps "yes" to true and "no" to false. Any other value
		// leaves the cell's own setting unchanged.
		if(this.getEnabledColor() != null && this.getEnabledColor().equals("yes"))
		{
			cell.setEnabledColor(true);
		}
		else if(this.getEnabledColor() != null && this.getEnabledColor().equals("no"))
		{
			cell.setEnabledColor(false);
		}
		
		cell.setCellInputVerifier(inputVerifier);
		cell.setCompact(m_compact);
		return cell;
	}

	public boolean isGrouping()
	{
		return m_grouping;
	}

	public double getMaxValue()
	{
		return m_maxValue;
	}

	public double getMinValue()
	{
		return m_minValue;
	}

	public void setGrouping(boolean grouping)
	{
		m_grouping = grouping;
	}

	public void setMaxValue(double maxValue)
	{
		m_maxValue = maxValue;
	}

	public void setMinValue(double minValue)
	{
		m_minValue = minValue;
	}

	public boolean isYearMode()
	{
		if(m_mode == MODE_YEAR)
			return true;
		else 
			return false;
	}

	public void setYearMode(boolean yearMode)
	{
		if(yearMode)
			setMode(MODE_YEAR);
		else
			setMode(MODE_GENERAL);
	}
	
	public boolean isReadonlyEnabled()
	{
		return m_readonlyEnabled;
	}

	public void setReadonlyEnabled(boolean todoEnabled)
	{
		m_readonlyEnabled = todoEnabled;
	}
	
	@Override
	public String getEnabledColor()
	{
		return m_enabledColor;
	}

	public void setEnabledColor(String enabledColor)
	{
		m_enabledColor = enabledColor;
	}
	
	public void setInputVerifier(IFInputVerifier verifier) {
		inputVerifier = verifier;
	}
	
	@Override
	public int compareValues(Object o1, Object o2) {
		// Two Numbers return -1 when the first is smaller, 0 when equals holds, and otherwise 1.
		// Equals also compares the Number type, so Integer 5 against Double 5.0 returns 1. A
		// Number against a non-Number returns 1, a non-Number against a Number returns -1, and two
		// non-Numbers return 0.
		if (o1 instanceof Number) {
			if (o2 instanceof Number) {
				if (((Number) o1).doubleValue() < ((Number) o2).doubleValue()) {
					return -1;
				} else if (o1.equals(o2)) {
					return 0;
				}
			}
			return 1;
		} else if (o2 instanceof Number) {
			return -1;
		}
		return 0;
	}

	public void setFullOpaque(boolean fullOpaque) {
		m_fullOpaque = fullOpaque;
	}
	
	@Override
	public boolean checkConstraints(Object value) {
		double val = 0;
		boolean valid = true;

		// An empty cell (null value) has nothing to range-check.
		if (value == null) {
			return valid;
		}
		// Values that are not Doubles are parsed from their text. A parse failure marks the value
		// invalid, and the range checks below cannot make it valid again.
		if (!(value instanceof Double)) {
			try {
				val = Double.parseDouble(value.toString());
			} catch (NumberFormatException e) {
				valid = false;
			}
		} else {
			val = ((Double) value).doubleValue();
		}

		// With both bounds set, the range is inclusive: with bounds 1890 and 2100, the value 2100
		// passes and 2101 fails. When only one bound is NaN, only the other bound is checked.
		if (!Double.isNaN(m_minValue) && !Double.isNaN(m_maxValue)) {
			if (m_minValue <= val && val <= m_maxValue) {
			} else {
				valid = false;
			}
		} else if (Double.isNaN(m_minValue)) {
			if (val <= m_maxValue) {
			} else {
				valid = false;
			}
		} else if (Double.isNaN(m_maxValue)) {
			if (val >= m_minValue) {
			} else {
				valid = false;
			}
		}

		return valid;
	}
	
	@Override
	public void writeAttributes(XmlWriter writ) {
		super.writeAttributes(writ);
		if (m_fullOpaque)
			writ.writeAttribute("full-opaque", "yes");
		// The maximum is written only when it is not NaN. The minimum is written only when it
		// differs from IFIntegerField's default minimum.
		if (!Double.isNaN(getMaxValue()))
			writ.writeAttribute("max-value", String.valueOf(getMaxValue()));
		if (getMinValue() != IFIntegerField.getDefaultMinValue())
			writ.writeAttribute("min-value", String.valueOf(getMinValue()));
		if (!isGrouping())
			writ.writeAttribute("grouping", "no");
		if (isYearMode())
			writ.writeAttribute("year", "yes");
		if (isReadonlyEnabled())
			writ.writeAttribute("enable-readonly", "yes");
		if(m_enabledColor.equals("yes"))
			writ.writeAttribute("enabled_color", "yes");
		else if(m_enabledColor.equals("no"))
			writ.writeAttribute("enabled_color", "no");
	}
	
	@Override
	public void writeXML(XmlWriter writ) {
		writ.startElement("integer-column");
		writeAttributes(writ);
		writ.endElement();
	}

    public int getMode() {
    	return m_mode;
    }
    
	/**
	 * Entering year mode turns grouping off and fills only NaN bounds with 1890 and 2100, so
	 * explicit bounds are kept. Switching back to another mode restores neither grouping nor the
	 * bounds.
	 */
	public void setMode(int mode) 
	{
		m_mode = mode;
		if (isYearMode()) 
		{
			setGrouping(false);
			if (Double.isNaN(m_minValue)) setMinValue(1890);
			if (Double.isNaN(m_maxValue)) setMaxValue(2100);
		}
	}

	public void setCompact(boolean compact) {
		m_compact = compact;
	}
	
}
