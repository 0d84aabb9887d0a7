package com.calbetra.forms.casemanager;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableSelectionModel;

import javax.swing.JViewport;

/**
 * Table of the case manager window: one row per case of the CaseManagerController it shows.
 */
public class CaseTable extends IFTable
{
	// when set, a table shorter than its viewport is stretched to the viewport's height
	private boolean fillViewport = false;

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

	public void setFillViewport(boolean fill)
	{
		fillViewport = fill;
		revalidate();
	}

	@Override
	public boolean getScrollableTracksViewportHeight()
	{
		if (fillViewport && getParent() instanceof JViewport)
			return getParent().getHeight() > getPreferredSize().height;
		return super.getScrollableTracksViewportHeight();
	}
}
