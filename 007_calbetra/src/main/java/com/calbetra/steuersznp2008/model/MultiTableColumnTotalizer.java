/*
 * Totals several columns of an IFTableModel into one IFNumberField and recomputes whenever a
 * tracked column changes. Columns are given by index or by name, and names become indexes when
 * attach runs.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.BooleanUtil;
import com.calbetra.font.ErrorLog;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableModel;


public class MultiTableColumnTotalizer extends ColumnTotalizer
{
	protected int[] columnIndexes;
	protected String[] columnNames;


	public MultiTableColumnTotalizer (int columnIdxs[], IFNumberField field)
	{
		super(-1); 
		
		columnIndexes = new int[columnIdxs.length];
		for (int i = 0; i < columnIndexes.length; i++)
			columnIndexes[i] = columnIdxs[i];
		numberField = field; 

	}
	
	public MultiTableColumnTotalizer (String[] columnNames, IFNumberField field)
	{
		super(-1);
		
		this.columnNames = new String[columnNames.length];
		for (int i = 0; i < columnNames.length; i++)
			this.columnNames[i] = columnNames[i];
		numberField = field; 
	}
	
	public void attach (IFTableModel table)
	{
		// Names are resolved only while no indexes exist, so the first table attached fixes the
		// indexes for any later table.
		if (columnIndexes == null && columnNames != null)
		{
			columnIndexes = new int[columnNames.length];
			for (int i=0; i<columnIndexes.length; i++)
				columnIndexes[i] = table.getColumnIndex(columnNames[i]);
		}
		table.addModelListener (this);
		updateTotal2 (table);
	}
	
	public void onTableChanged(IFTableModelEvent event) 
	{
		int j;
		boolean totalNeedUpdt = false;
		// Recomputes only when the event's column is one of the tracked columns.
		for (j = 0; j < columnIndexes.length; j++)
			totalNeedUpdt |= (columnIndexes[j] == event.getColumnIndex());
		if (totalNeedUpdt)
			updateTotal2 ((IFTableModel) event.getSource());
	}
	

	
	/**
	 * Adds each column total with BooleanUtil.add starting from null, and marks the field imported
	 * if any tracked column is imported; a missing field or missing indexes are only logged.
	 */
	public void updateTotal2 (IFTableModel table)
	{
		if(numberField == null) 
		{
			ErrorLog.logError("MultiTableColumnTotalizer: must override updateTotal() if m_total == null.");
		}
		else 
		{
			if (columnIndexes != null)
			{
				Number total = null;
				boolean imported = false;
				for (int i=0; i<columnIndexes.length; i++)
				{
					total = BooleanUtil.add(total, table.getColumnTotal(columnIndexes[i]));
					imported |= table.getColumn(columnIndexes[i]).isImported();
					
				}
				numberField.setValue(total);
				numberField.setImported(imported);
			}
			else
				ErrorLog.logError("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");			
		}		
	}
	
}
