/*
 * Acts as a ValueFunction that reads one named property from the fields of a dictionary column,
 * addressed by row and field index. setup takes the dictionary column's name and the property name
 * from a space-separated parameter string, and also keeps the view column's source list. getValue
 * and isOverridden treat field index 0 as a value from that source list when one exists, and shift
 * later indexes down by one. affectedBy reports table events that hit the dictionary column.
 */
package com.calbetra.dom;

import com.calbetra.util.Log;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

import java.util.StringTokenizer;

/**
 * Get info from a dict list
 * Requires two dimensional list, first dimension column, 2nd dim rows
 */
public class DictListGetFunction implements ValueFunction
{
	protected String fieldName = null; // name of property
	protected IFList column = null; // single column of dictionary
	protected int columnIndex = -1; // index of that column
	protected IFList baseList = null;// external (non) dict list, used by first column

	public void setup(ViewColumnNode column, String params)
	{
		// For params "dict amount", "dict" is looked up as a column name and "amount" becomes
		// fieldName; a missing token or a failed lookup is logged, and fields set before the
		// failure keep their values.
		StringTokenizer tokenizer = new StringTokenizer(params, " ");
		try
		{
			IFTableModel table = column.getTable().getModel2();
			columnIndex = table.getColumnIndex(tokenizer.nextToken());
			// With a negative index no dictionary column is kept, so getValue then returns null
			// for fields.
			if (columnIndex >= 0) this.column = table.getColumn(columnIndex);
			fieldName = tokenizer.nextToken();
		}
		catch (Exception ignore)
		{
			Log.error("VFDictListGet.setup: error reading params: '" + params + "'");
			Log.errorThrowable(ignore);
		}
		// baseList is read even when the parameter parsing above failed.
		baseList = column.getSource();
	}

	public void reset()
	{
		column = null;
		baseList = null;
	}

	public Object getValue(int row, int column, int index)
	{
		// Trace with a source list: column 0 gives baseList.getValue(row), column 2 gives field 1
		// of the row's dictionary list; without one, column 2 gives field 2.
		if (baseList != null)
		{
			if (column == 0)
				return baseList.getValue(row);
			column--;
		}
		if (this.column != null)
		{
			// The row's entry must itself be an IFList and the field a PropertyHolder; otherwise
			// the result is null.
			IFListElement col = this.column.getEntry(row);
			if (col instanceof IFList)
			{
				IFList dictColumn = (IFList)col;
				IFListElement field = dictColumn.getEntry(column);
				if (field instanceof PropertyHolder)
				{
					return ((PropertyHolder)field).getOverrideValue(fieldName);
				}
			}
		}
		return null;
	}

	public Object getValueAt(int row, int column, int index)
	{
		return getValue(row, column, index);
	}

	public boolean isOverridden(int row, int index)
	{
		// The same index shift as getValue; a field counts as overridden when it holds the
		// property, as hasProperty reports.
		if (baseList != null)
		{
			if (index == 0)
				return baseList.isOverridden(row);
			index--;
		}
		if (this.column != null)
		{
			IFListElement col = this.column.getEntry(row);
			if (col instanceof IFList)
			{
				IFList dictColumn = (IFList)col;
				IFListElement field = dictColumn.getEntry(index);
				if (field instanceof PropertyHolder)
				{
					return ((PropertyHolder)field).hasProperty(fieldName);
				}
			}
		}
		return false;
	}
	
	public boolean affectedBy(IFTableModelEvent event)
	{
		// columnIndex stays -1 when setup found no column, so no event affects this function then.
		if (columnIndex >= 0)
		{
			if (event.getColumn() == columnIndex) return true;
		}
		return false;
	}

}
