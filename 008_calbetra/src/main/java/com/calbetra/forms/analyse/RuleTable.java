/*
 * Table of rules with four columns and no grid lines. createRow builds each row as a RuleRowPanel,
 * carrying the details flag, when compact rows are on, and otherwise as a RuleRowPanel2.
 */
package com.calbetra.forms.analyse;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;

/**
 * Shows the list of rules
 */

public class RuleTable extends IFTable
{
	private boolean compactRows = false;
	private boolean showDetails = false;
	public RuleTable()
	{
		super();
		setGridVisible(false);
	}

	@Override
	protected IFTableRow createRow(int i)
	{ 
		if(compactRows)
		{
			RuleRowPanel row = new RuleRowPanel(this,showDetails);
			return row;
		}
		else
			return new RuleRowPanel2();
	}
	
	@Override
	public int getColumnCount()
	{
		return 4;
	}
	
	@Override
	public boolean getScrollableTracksViewportWidth()
	{
		return true;
	}

	/**
	 * Both flags are read only in createRow, so they must be set before the table builds its rows.
	 */
	public void setCompactRows(boolean compactRows)
	{
		this.compactRows = compactRows;
	}
	
	public void setShowDetails(boolean showDetails)
	{
		this.showDetails = showDetails;
	}
	

}
