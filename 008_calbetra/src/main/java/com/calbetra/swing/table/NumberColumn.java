/*
 * Defines a right-aligned numeric table column. It stores value bounds, grouping, mode, opacity,
 * read-only handling, an enabled-colour setting, an input verifier and a highlight flag, and
 * copies them into a new `IntegerCell` each time `getCellRenderer` is called; changes therefore
 * reach only cells created afterwards. `checkConstraints` validates values against the bounds,
 * with NaN meaning no bound. `writeAttributes` and `writeXML` export non-default settings as an
 * `integer-column` element. Year mode turns grouping off and fills missing bounds with 1890 and
 * 2100.
 */
package com.calbetra.swing.table;

import javax.swing.SwingConstants;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.xml.XmlExporter;

public class NumberColumn extends IFTableTextColumn {
	
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALT = 1;
	public static final int MODE_YEAR = 2;
	
	/**
	 * Either bound may be NaN, which `checkConstraints` treats as unbounded on that side.
	 */
	private double minValue = IFIntegerField.getDefaultMinValue();
	private double maxValue = IFIntegerField.getDefaultMaxValue();
	private boolean grouping = true;
	protected int mode = MODE_DEFAULT;
	private boolean fullOpaque = false;
	private boolean enableReadonly = false;
    protected IFInputVerifier inputVerifier;
    protected boolean highlighted = false;
	
	public NumberColumn(Object name, int modelIndex, int columns) {
		super(name, modelIndex);
		this.columns = columns;
		
		alignment = SwingConstants.RIGHT;
		
		// The width comes from an `IntegerCell` sized to `columns` characters; the maximum is
		// twice that.
		IntegerCell intCell = new IntegerCell();
        intCell.setColumns(columns);
        int prefWidth = intCell.getPreferredSize().width;
        setMaxWidth(prefWidth * 2);
        setWidth(prefWidth);
	}
	
	public NumberColumn(Object name, String modelName, int columns) {
		super(name, modelName);
		this.columns = columns;
		
		alignment = SwingConstants.RIGHT;
		
		IntegerCell intCell = new IntegerCell();
        intCell.setColumns(columns);
        int prefWidth = intCell.getPreferredSize().width;
        setMaxWidth(prefWidth * 2);
        setWidth(prefWidth);
	}
	
	@Override
	public IFTableCell getCellRenderer() {
		IntegerCell c = new IntegerCell(IFTable.isGlobalFlag());
		if (!nativeCellBorders)
			c.setBorder(IFTableCell.FOCUS_BORDER);
		c.setReadonly(readonly);
		c.setMandatory(mandatory);
		c.setHorizontalAlignment(alignment);
		c.setFullOpaque(fullOpaque);
		if (background != null)
			c.setBackground(background);
        c.setGrouping(grouping);
        c.setMinValue(minValue);
        c.setMaxValue(maxValue);
        c.setMode(mode);
        c.setSkipFocusWhenReadOnly(false);
        c.setEnableReadonly(enableReadonly);
        // Only the exact strings "yes" and "no" set background painting; any other value, or null,
        // leaves the cell's default.
        if(getEnabledColor() != null && getEnabledColor().equals("yes")){
        	c.setPaintBackground(true);
        } else if(getEnabledColor() != null && getEnabledColor().equals("no")){
        	c.setPaintBackground(false);
        }
        c.setCellInputVerifier(inputVerifier);
        c.setForceMandatoryDisplay(highlighted);
		c.setDipId(dipId);
		c.setFocusable(focusable);
		addCellListeners(c);
		return c;
	}
	
	public boolean isGrouping() {
		return grouping;
	}
	
	public double getMaxValue() {
		return maxValue;
	}
	
	public double getMinValue() {
		return minValue;
	}
	
	
	public void setGrouping(boolean newGrouping) {
		grouping = newGrouping;
	}
	/** As setGrouping. */
	public void setGroupingUsed(boolean newGrouping) {
		setGrouping(newGrouping);
	}
	
	public void setMaxValue(double newMaxValue) {
		maxValue = newMaxValue;
	}
	/** As setMaxValue. */
	public void setMaximum(double newMaxValue) {
		setMaxValue(newMaxValue);
	}
	
	public void setMinValue(double newMinValue) {
		minValue = newMinValue;
	}	
	/** As setMinValue. */
	public void setMinimum(double newMinValue) {
		setMinValue(newMinValue);
	}
	
	public boolean isYearMode() {
		return mode == MODE_YEAR;
	}
	
	public void setYearMode(boolean yearMode) {
		if (yearMode)
			setMode(MODE_YEAR);
		else
			setMode(MODE_DEFAULT);
	}
	
	public boolean isEnableReadonly() {
		return enableReadonly;
	}
	
	public void setEnableReadonly(boolean enableReadonly) {
		this.enableReadonly = enableReadonly;
	}
	
	@Override
	public String getEnabledColor() {
		return enabledColor;
	}

	public void setEnabledColor(String enabledColor) {
		this.enabledColor = enabledColor;
	}
	
    public void setInputVerifier(IFInputVerifier inputVerifier) {
    	this.inputVerifier = inputVerifier;
    }
	
	/**
	 * Numbers are compared by their double value, so 2 and 2.0 compare equal, and two NaN Doubles
	 * give 0 through `equals`. A number against a non-number gives 1, a non-number against a
	 * number gives -1, and two non-numbers compare equal.
	 */
	@Override
	public int compareValues(Object obj1, Object obj2) {
		if (obj1 instanceof Number) {
			if (obj2 instanceof Number) {
				double nv1 = ((Number)obj1).doubleValue();
				double nv2 = ((Number)obj2).doubleValue();
				if (nv1 < nv2)
					return -1;
				else if (nv1 == nv2 || obj1.equals(obj2))
					return 0;
			}
			return 1;
		} else {
			if (obj2 instanceof Number)
				return -1;
			else
				return 0;
		}
	}
	
	
	public void setFullOpaque(boolean newFullOpaque) {
	    fullOpaque = newFullOpaque;
	}
 	
	/**
	 * Null passes. Any other non-Double is parsed from its `toString`, and unparsable text fails.
	 * With min 0 and max 100, "150" fails and "42" passes; if both bounds are NaN, every number
	 * passes.
	 */
	@Override
	public boolean checkConstraints(Object value) {
		double d = 0;
		if (value == null)
			return true;
		if (!(value instanceof Double)) {
		    try {
				d = Double.parseDouble(value.toString());
			} catch (NumberFormatException e) {
				return false;
			}
		} else {
		   d = ((Double)value).doubleValue();
		}
		
		if (!Double.isNaN(minValue) && !Double.isNaN(maxValue)) {
		    if (minValue <= d && d <= maxValue)
		        return true;
		    return false;
		} else {
		    if (Double.isNaN(minValue)) {
		        if (d <= maxValue)
		            return true;
		        return false;
		    } else { 
		        if (Double.isNaN(maxValue)) {
		            if (d >= minValue)
		                return true;
		            return false;
		        } else 
		            return true;
		    }
		}
	}

	/**
	 * The maximum is written whenever it is set (not NaN), but the minimum only when it differs
	 * from the `IFIntegerField` default.
	 */
	@Override
	public void writeAttributes(XmlExporter out) {
		super.writeAttributes(out);
		if (fullOpaque)
			out.writeAttribute("full-opaque", "yes");		
		if (!Double.isNaN(getMaxValue()))
			out.writeAttribute("max-value", String.valueOf(getMaxValue()));
		if (getMinValue() != IFIntegerField.getDefaultMinValue())
			out.writeAttribute("min-value", String.valueOf(getMinValue()));
		if (!isGrouping())
			out.writeAttribute("grouping", "no");
		if (isYearMode())
			out.writeAttribute("year", "yes");
		if (isEnableReadonly())
			out.writeAttribute("enable-readonly", "yes");
		if(enabledColor.equals("yes")){
			out.writeAttribute("enabled_color", "yes");
		} else if(enabledColor.equals("no")){
			out.writeAttribute("enabled_color", "no");
		}
	}
	
	@Override
	public void writeXML(XmlExporter out) {
		out.startTag("integer-column");		
		writeAttributes(out);
		out.endEmptyTag();
	}
	
	public int getMode() {
		return mode;
	}
	
	/**
	 * Year mode disables grouping and fills in only the bounds that are NaN, so explicit bounds
	 * are kept. Switching back to the default mode does not turn grouping back on.
	 */
	public void setMode(int newMode) {
		mode = newMode;
		if (isYearMode())
		{
			setGrouping(false);
			if (Double.isNaN(minValue))
				setMinValue(1890);
			if (Double.isNaN(maxValue))
				setMaxValue(2100);
		}
	}
	
    /**
     * The flag reaches new cells as forced mandatory display.
     */
    public void setHighlighted(boolean flag) {
        highlighted = flag;
    }
}
