package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.swing.table.ActionColumn;
import com.calbetra.swing.table.TableComponent;

/**
 * The ButtonColumn column represents a regular button.
 */
public class ButtonColumn extends BaseFormTableColumn<FTButtonCell> implements ActionColumn
{
	/**
	 * the tag name for this column type
	 */
	public static final String TAGNAME = "button-column";


	/**
	 * Create a new ButtonColumn.
	 */
	public ButtonColumn()
	{
		super();
	}

    @Override
    protected FTButtonCell createCell(TableComponent cell, DataValue cellinfo) 
    {
        return new FTButtonCell();
    }

	/**
	 * @return The tag name of this type
	 */
	@Override
	public String getTypeName()
	{
		return TAGNAME;
	}

    @Override
    public String getActionId()
    {
        return getColumnId();
    }
}
