package com.calbetra.swing.table;

/**
 * Default object instantiating TableRowPanel objects for a table.
 */
 
public class RowFactory implements IFTableRowFactory {
		
	/**
	 * Returns a TableRowPanel instance.
	 */
	public IFTableRow createRow(IFTable _table,
								int _col_count, int _row_height)
	{
		return new TableRowPanel(_table instanceof TableView ? (TableView) _table : null);
	}
	
	/**
	 * Returns the preferred sidebar width.
	 */
	public int getPreferredWidth() {
		// The width is measured from a throwaway header panel on every call.
		return (new RowHeaderPanel()).getPreferredSize().width;
	}
}
