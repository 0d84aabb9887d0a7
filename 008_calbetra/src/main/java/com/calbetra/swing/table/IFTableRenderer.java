package com.calbetra.swing.table;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

public class IFTableRenderer extends NumberTextCell
//~ Static fields/initializers ---------------------------------------------------------------------------------------
{
	/**
	 * One static format is shared by every renderer, so the zero-fraction setting from
	 * createFormat applies to all of them.
	 */
	protected static NumberFormat numberFormat=NumberFormat.getNumberInstance(Locale.getDefault());

//~ Methods ----------------------------------------------------------------------------------------------------------

	/**
	 * When set (the default), values are rounded to whole numbers and shown without fractions;
	 * otherwise they are shown as they are, in the default number format.
	 */
	protected boolean integerLabel = true;

	public void setIntegerLabel(boolean integerLabel)
	{
		this.integerLabel = integerLabel;
	}

	@Override
	protected NumberFormat createFormat()
	{
			if (!integerLabel)
				return NumberFormat.getNumberInstance(Locale.getDefault());
			numberFormat.setMaximumFractionDigits(0);
			return numberFormat;
	}

	public void setCellEditable(boolean editable)
	{
		// Editability is ignored; this cell only displays values.
		return;
	}
	public void setCellBackground(Color color) {
		setBackground(color);
	}
	
	@Override
	public Number toNumber(Object val)
	{
		if (val instanceof Long)
		{
			return (Long)val;
		}
		else if (val instanceof Number && !integerLabel)
		{
			return (Number)val;
		}
		else if (val instanceof Number)
		{
			// Other numbers are rounded half up to a whole number. For example, 2.5 gives 3 and
			// -2.5 gives -2.
			return new Long(Math.round(((Number)val).doubleValue()));
		}

		// Non-numeric values, including null, yield null.
		return null;
  }
}
