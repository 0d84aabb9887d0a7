package com.calbetra.swing.table;

/**
 * Moves the rows of a table model such that they
 * are sorted by the data at a particular column.
 */
public class ColumnSorter
{
	private IFTableColumn column;
	private int columnIndex;
	private IFTableModel model;

	/**
	 * @param iftm the table model whose rows are moved
	 * @param ftc the column to sort by
	 */
	public ColumnSorter(IFTableModel iftm, IFTableColumn ftc)
	{
		model = iftm;
		column = ftc;
		columnIndex = column.getModelIndex();
	}
	
	/**
	 * Compares row i with row i+1, so workingRows must be the last index that may be compared.
	 * After a swap it steps back one row to re-check.
	 */
	private void bubbleSortRows(int workingRows)
	{
		Object opnd1, opnd2;
		IFTableModel iftm = model;
		int i = 0;
		while (i < workingRows)
		{
			opnd1 = iftm.getValue(i, columnIndex);
			opnd2 = iftm.getValue(i + 1, columnIndex);
			// Less than 1 means the pair is in order, so equal values are never swapped.
			if (column.compareValues(opnd1, opnd2) < 1)
			{
				i++;
			}
			else
			{
				swapRows(i, i + 1);
				if (i > 0)
				{
					i--;
				}
			}
		}
		
	}
	
	/**
	 * Sorts the rows of the model by the column's values.
	 */
	public void sort()
	{
		IFTableModel iftm = model;
		/* ignore working rows at the end of the table */
		int workingRows = iftm.getRowCount() - iftm.getWorkingRowCount() - 1;
		
		bubbleSortRows(workingRows);
		
	}
	
	/**
	 * Swaps two rows of the model.
	 */
	private void swapRows(int row, int other)
	{
		IFTableModel iftm = model;
		
		if (row < other)
		{
			// For adjacent rows, one move swaps them. For distant rows, a second move puts the
			// displaced row back in the gap.
			iftm.moveRow(other, row);
			if (other - row > 1)
			{
				iftm.moveRow(row + 1, other + 1);
			}
		}
		else if (row > other)
		{
			iftm.moveRow(row, other);
			if (row - other > 1)
			{
				iftm.moveRow(other + 1, row + 1);
			}
		}
	}
}
