package com.calbetra.forms.casemanager;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableSelectionModel;

/**
 * Table of the case manager window: one row per case of the CaseManagerController it shows.
 */
public class CaseTable extends IFTable
{
	public CaseTable()
	{
		super();
	}

	/**
	 * With single selection only one case can be selected at a time.
	 */
	public void setSingleSelectionMode(boolean single)
	{
		setSelectionModel(new IFTableSelectionModel(!single));
	}
}
