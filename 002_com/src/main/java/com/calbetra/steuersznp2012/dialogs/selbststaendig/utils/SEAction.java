/*
 * Base class for menu actions that open a detail panel in a dialog over the owner's model and
 * track whether it was edited. Subclasses supply the panel and optional parameters.
 * actionPerformed wires one per-action SEDataChangedListener into the panel, shows the dialog, and
 * sets the flag from the outcome, which isChanged then reports.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.panel.DataPanel;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;

/**
 * Superklasse for all Actions that open a detail dialog and track its changes
 */
public abstract class SEAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Passed as the shadow index to each dialog this action opens; it is 0 unless setMode is
	 * called.
	 */
	protected int mode = 0;

	/**
	 * Supplies both the parent window for the dialog and the model it edits.
	 */
	protected DataPanel owner = null;

	/**
	 * One listener per action, reused on every opening. It is attached to each newly created
	 * panel.
	 */
	protected SEDataChangedListener changeListener = new SEDataChangedListener();

	public SEAction(DataPanel owner) 
	{
		this.owner = owner;
	}

	public void setMode(int mode) 
	{
		this.mode = mode;
	}

	public boolean isChanged() 
	{
		return changeListener.isChanged();
	}

	public void actionPerformed(ActionEvent arg0) 
	{
		// Captured before any setup, so edits from earlier openings survive a cancelled session.
		boolean changedbefore = changeListener.isChanged();      
		IFMainPanel ifmp = createPanel();
		// A null panel (for example an unmatched NoDialogParamsAction label) makes the click do
		// nothing.
		if (ifmp != null) 
		{
			((DataPanel) ifmp).addDataChangedListener(changeListener);
			IFDialog dialog =  DialogFactory.createDialog(ifmp, owner.getParentWindow());
			if (hasParams()) 
				dialog.applyParameters(getParameters());
			dialog.setShadowIndex(mode);
			dialog.setModel2(owner.getModel());
			// Cleared after all setup, so only events from this session count when the dialog
			// closes.
			changeListener.setChanged(false);
			// The lines after this read the outcome, so they rely on setVisible returning only
			// once the dialog is closed.
			dialog.setVisible(true);
			// Cases: not changed before and cancelled gives false even after edits. Changed before
			// gives true regardless. Accepted and not changed before gives ifmp.isChanged(). For
			// BesondereLeistungen, that is this same listener's flag.
			if (changedbefore || dialog.getAccepted()) 
			{
				changeListener.setChanged(ifmp.isChanged() || changedbefore);
			} 
			else 
			{
				changeListener.setChanged(false);
			}
		}
	}

	protected abstract Hashtable getParameters();

	protected abstract boolean hasParams();

	protected abstract IFMainPanel createPanel();
}
