/*
 * Serves as the base for actions that open a detail dialog on the container's model and keep a
 * modified flag across repeated openings. Subclasses supply the panel and any dialog properties.
 * actionPerformed builds and shows the dialog, then merges the panel's change state into one
 * SEDataChangedListener that lives as long as the action.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;

public abstract class SEAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The model index given to every dialog this action opens; it stays 0 unless setMode is called
	 * before the action fires.
	 */
	protected int mode = 0;
	protected ObservedDataContainer container = null;
	protected SEDataChangedListener changeListener = new SEDataChangedListener();

	public SEAction(ObservedDataContainer container) {
		this.container = container;
	}

	public void setMode(int m) {
		mode = m;
	}
	
	public boolean hasDataChanged() {
		return changeListener.isChanged();
	}

	public void actionPerformed(ActionEvent e) {
		
		// The flag from earlier openings is saved here because it is reset below so that only this
		// opening's edits count.
		boolean changed = changeListener.isChanged();
		
		IFMainPanel panel = createPanel();
		if ( panel!=null ) {
			((ObservedDataContainer)panel).addDataChangedListener(changeListener);
			IFDialog d = DialogFactory.createDialog(panel, container.getFrame());

			if ( hasDialogParams() ) {
				d.setProperties(getDialogParams());
			}
			
			d.setModelIndex(mode);
			d.setModel2(container.getModel());
			changeListener.setChanged(false);
			d.setVisible(true);
			
			// Runs after setVisible returns. An earlier change or an accepted dialog sets the flag
			// to panel.isChanged() OR the saved flag; otherwise it is cleared. Example: saved
			// false and dialog cancelled gives false; saved true and dialog cancelled gives true.
			if ( changed || d.getAccepted() )
				changeListener.setChanged(panel.isChanged() || changed);
			else
				changeListener.setChanged(false);
		}
	}

	// an Subklassen delegiert
	protected abstract Hashtable getDialogParams();

	protected abstract boolean hasDialogParams();

	protected abstract IFMainPanel createPanel();
}
