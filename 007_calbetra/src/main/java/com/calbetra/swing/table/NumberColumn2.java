/*
 * Defines a numeric table column whose cells are KeyedFloatTableCell instances built over a fixed
 * array of choices. Each constructor sizes the column from a sample cell with the given character
 * columns. getCellRenderer builds a fresh cell carrying the column's range, digit limits,
 * rounding, mandatory and read-only settings. compareValues orders rows by the numeric sum that
 * the cell class derives from the choices.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;

public class NumberColumn2 extends IFTableColumn {
	private double minValue;
	private double maxValue;
	private int maxFractionDigits;
	private int maxIntegerDigits;
	protected boolean roundValues;
    private String[] choices;
	
	public NumberColumn2(Object header, int modelIndex, int columns,
		String[] choices
		)
	{
		super(header, modelIndex);
		minValue = IFFloatField.getDefaultMinValue();
		maxValue = IFFloatField.getDefaultMaxValue();
		maxFractionDigits = 2;
		maxIntegerDigits = 2;
		roundValues = false;
        this.choices=choices;

		final KeyedFloatTableCell label = new KeyedFloatTableCell(choices);
		label.setColumns(columns);
        // The sample cell's preferred width is the starting width, and the column may grow to
        // twice that: a width of 60 allows up to 120.
        int w = label.getPreferredSize().width;
        setMaxWidth(w+w);
        setWidth(w);
	}

	public NumberColumn2(Object header, String formKey, int columns, 
		String[] choices
		)
	{
		super(header, formKey);
		minValue = IFFloatField.getDefaultMinValue();
		maxValue = IFFloatField.getDefaultMaxValue();
		maxFractionDigits = 2;
		maxIntegerDigits = 2;
		roundValues = false;
        this.choices=choices;

		final KeyedFloatTableCell label = new KeyedFloatTableCell(choices);
		label.setColumns(columns);
        int w = label.getPreferredSize().width;
        setMaxWidth(w+w);
        setWidth(w);
	}

	public IFTableCell getCellRenderer()
	{
		KeyedFloatTableCell label = new KeyedFloatTableCell(IFTable.getSharedFlag(), choices
			);
        if(!nativeCellBorders)
            label.setBorder(IFTableCell.FOCUS_BORDER);
		label.setReadonly(readonly);
		// 4 is SwingConstants.RIGHT, so the numbers are right-aligned; grouping separators are
		// turned off below.
		label.setHorizontalAlignment(4);
        if(background != null)
            label.setBackground(background);
		label.setMaxIntegerDigits(maxIntegerDigits);
		label.setMaxFractionDigits(maxFractionDigits);
		label.setMinValue(minValue);
		label.setMaxValue(maxValue);
		label.setMandatory(mandatory);
		label.setRoundValues(roundValues);
		label.setGroupingUsed(false);
		return label;
	}

	public void setMaxFractionDigits(int i)
	{
		maxFractionDigits = i;
	}

	public void setMaxIntegerDigits(int i)
	{
		maxIntegerDigits = i;
	}

	public double getMaxValue()
	{
		return maxValue;
	}

    public double getMinValue()
    {
        return minValue;
    }
	
	public void setMaxValue(double d)
	{
		maxValue = d;
	}

	public void setMinValue(double d)
	{
		minValue = d;
	}

	public void setRoundValues(boolean flag)
	{
		roundValues = flag;
	}
    
    public int compareValues(Object object1, Object object2)
    {
        Number d = KeyedFloatTableCell.sumValues(choices, object1);
        Number d1 = KeyedFloatTableCell.sumValues(choices, object2);
        int k = -1;

        // A null sum sorts before any number and two null sums compare equal; otherwise the sums
        // are compared numerically.
        if(d != null)
        {
            if(d1 != null)
            {
                if(d.doubleValue() < d1.doubleValue())
                    k = -1;
                else
                if(d.equals(d1))
                    k = 0;
                else
                    k = 1;
            } else
                k = 1;
        } else
        if(d1 != null)
            k = -1;
        else
            k = 0;
        return k;
    }
}
