package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.event.IFTableModelAdapter;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;

/**
 * Keeps column 10 in line with columns 9 and 11 of the same row, in both directions.
 */
class LiegenschaftenTableListener extends IFTableModelAdapter 
{
	public static final int COLUMN_VALUE_B = 11;
	public static final int COLUMN_VALUE_A = 9;

	/** A value typed in a cell reaches the table model's listeners as this event, with its column (fireCellsChanged). */
	public void rowsDeleted(IFTableModelEvent eve)
	{
		onTableRowsChanged(eve);
	}

	public void onTableRowsChanged(IFTableModelEvent eve)
	{
		IFTableModel tableModel= (IFTableModel) eve.getSource();

		// Only rows before the working rows are recalculated
		if(eve.getStart() < tableModel.getRowCount()- tableModel.getWorkingRowCount())
		{

			// If value in column B changed, recompute the percentage column
			if(eve.getColumn() == COLUMN_VALUE_B)
			{
				tableModel.setValue(eve.getStart(), 
						COLUMN_VALUE_B - 1,
						BooleanUtil.scale(
								BooleanUtil.divide(
										tableModel.getValue(eve.getStart(),COLUMN_VALUE_B),
										tableModel.getValue(eve.getStart(),COLUMN_VALUE_A)),
								GeschaeftsLiegenschaften.HUNDRED_PERCENT.doubleValue()));	
			}
			// If value in column A or percentage changed, recompute column B
			else if(eve.getColumn() == COLUMN_VALUE_B - 1 || eve.getColumn() == COLUMN_VALUE_A)
			{
				// Column 11 is derived from column 10, HUNDRED_PERCENT and column 9, the reverse
				// of the branch above.
				tableModel.setValue(eve.getStart(), COLUMN_VALUE_B,
						BooleanUtil.multiply(
								BooleanUtil.divide(
										tableModel.getValue(eve.getStart(),COLUMN_VALUE_B - 1),
										GeschaeftsLiegenschaften.HUNDRED_PERCENT),
								tableModel.getValue(eve.getStart(),COLUMN_VALUE_A)));	
			}	
		}		
	}
}
