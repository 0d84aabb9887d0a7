package com.calbetra.forms.casemanager;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableSelectionModel;

/**
 * Table of the case manager window: one row per case of the CaseManagerController it shows.
 */
public class CaseTable extends IFTable
{
	/** As getSelectedRowIndex. */
	public int getSelectedCaseRow() { return getSelectedRowIndex(); }

	/** As getColumnModel. */
	public com.calbetra.swing.table.TableColumnModel getCaseColumnModel() { return getColumnModel(); }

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

	// Members the case manager of the later forms generation (004_com) calls.

	private boolean sortingEnabled = true;
	private Object controller;

	/** Whether the user may sort the cases by a column. */
	public void setSortingEnabled(boolean enabled)
	{
		sortingEnabled = enabled;
	}

	public boolean isSortingEnabled()
	{
		return sortingEnabled;
	}

	/** With multi-selection several cases can be selected at a time. */
	public void setMultiSelect(boolean multi)
	{
		setSingleSelectionMode(!multi);
	}

	/** The folder of cases the table shows; a folder that is a table model gives the rows. */
	public void setController(Object controller)
	{
		this.controller = controller;
		if (controller instanceof com.calbetra.swing.table.IFTableModel)
			setModel3((com.calbetra.swing.table.IFTableModel) controller);
	}

	public Object getController()
	{
		return controller;
	}

	/** The command a double click on a case runs in the window of the table. */
	public void setDefaultAction(final String command)
	{
		addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent e) {
				if (e.getClickCount() == 2) {
					for (java.awt.Component c = CaseTable.this; c != null; c = c.getParent()) {
						if (c instanceof com.calbetra.model.CommandHandler) {
							((com.calbetra.model.CommandHandler) c).executeCommand(CaseTable.this, command, null);
							return;
						}
					}
				}
			}
		});
	}
}
