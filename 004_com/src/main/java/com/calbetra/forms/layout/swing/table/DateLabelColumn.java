package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.TableComponent;

import java.util.Calendar;

/**
 * Read-only date column. It uses the same tag name and Calendar ordering as DateColumn, but cells
 * get no decoration.
 */
public class DateLabelColumn extends AbstractFormTableColumn<FTDateLabelCell>
{
	/**
	 * Create a new DateLabelColumn.
	 */
	public DateLabelColumn()
	{
		super();
	}

    @Override
    protected FTDateLabelCell createCell(TableComponent cell, DataValue cellinfo) 
    {
        return new FTDateLabelCell();
    }

    @Override
    protected void decorateCell(FTDateLabelCell cell)
    {
        
    }
	
	/**
	 * Returns the tag name used for this type of formable element.
	 * 
	 * @return The tag-name used for this component-type in document instances.
	 */
	@Override
	public String getTypeName()
	{
		return "date-column";
	}


	public int compareValues(Object o1, Object o2) {
		if (o1 instanceof Calendar)
		{
			if (((Calendar)o1).before(o2))
				return -1;
			else if (o1.equals(o2))
				return 0;
			else 
				return 1;
		}
		else if (o2 instanceof Calendar)
			return -1;
		else
			return 0;
	}

    public boolean isDateOnly() {
        return true;
    }

}
