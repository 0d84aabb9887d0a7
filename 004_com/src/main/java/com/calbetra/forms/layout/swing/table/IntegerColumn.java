/*
 * Shows integer values in a right-aligned table column. The alignment can be overridden from the
 * layout element's "align" attribute, and compareValues orders numbers by their double value.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

/**
 * The IntegerColumn column represents integer fields.
 */
public class IntegerColumn extends AbstractFormTableColumn<FTIntegerCell>
{
	/**
	 * Create a new IntegerColumn.
	 */
	public IntegerColumn()
	{
		super();
		// Right alignment is the default, and readFromElement may replace it later.
		setDefaultAlignment();
	}

	protected void setDefaultAlignment()
	{
		setHorizontalAlignment(SwingConstants.RIGHT);		
	}

    @Override
    protected FTIntegerCell createCell(TableComponent cell, DataValue cellinfo) 
    {
        return new FTIntegerCell();
    }

	/**
	 * @return the type-name of this column type.
	 */
	@Override
	public String getTypeName()
	{
		return "integer-column";
	}

	@Override
	public void readFromElement(Element el)
	{
		super.readFromElement(el);
		// The attribute must be a numeric SwingConstants value. On a parse failure the error is
		// logged and the current alignment is kept.
		if (el.hasAttribute("align"))
		{
			try {
				setHorizontalAlignment(Integer.parseInt(el.getAttribute("align")));
			}
			catch(NumberFormatException e)
			{
				getLogger().error("Illegal horizontal alignment:{}",el.getAttribute("align"));
			}
		}
	}

	/**
	 * The double comparison only decides "less". Otherwise equals() decides, so Integer 5 against
	 * Long 5 gives 1. A number compared with a non-number gives 1, a non-number against a number
	 * gives -1, and two non-numbers give 0.
	 */
	public int compareValues(Object o1, Object o2) {
		if (o1 instanceof Number)
		{
			if (o2 instanceof Number)
			{
				double v1 = ((Number)o1).doubleValue();
				double v2 = ((Number)o2).doubleValue();
				if (v1 < v2)
					return -1;
				else if (o1.equals(o2))
					return 0;
				else 
					return 1;

			}
			else 
				return 1;

		}
		else if (o2 instanceof Number)
			return -1;
		else
			return 0;
	}

    public boolean isDateOnly()
    {
    	return false;
    }

}
