package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;

/**
 * 
 * Diese Klasse bezweckt das Startenlassen von SE-Dialogs, die nach Anklicken
 * einer Action bewirkt werden sollen. Die Klasse generiert den SE-Dialog,
 * welche ueber die Implementierung der abstrakten Methode createPanel() in
 * den einzelnen Subtypen dieser Klasse spezifiziert werden kann, setzt das
 * Model des aufrufenden Dialogs und merkt sich, ob im Dialog Aenderungen
 * gemacht wurden.
 *  
 */
public abstract class SEAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	protected int tabIndex = 0;
	protected ObservedDataContainer host = null;
	/**
	 * Each action owns one listener that stays attached to every panel it opens, and keeps the
	 * changed state between openings.
	 */
	protected SEDataChangedListener dataListener = new com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener();

	public SEAction (ObservedDataContainer host) {
		super();
		this.host = host;
	}
	
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public boolean isChanged(){
		return dataListener.isChanged();
	}

	public void actionPerformed(ActionEvent e) {
		// Remembered so an earlier change is not lost when this run resets the flag.
		boolean alreadyChanged = dataListener.isChanged();
		IFMainPanel panel = createPanel();
		
		if (panel != null) {
			((ObservedDataContainer)panel).addDataChangedListener(dataListener);
			IFDialog dlg = DialogFactory.createDialog(panel, host.getFrame());
			if (shouldPassParams()) {
				dlg.setProperties(getParams());
			}
			dlg.setModelIndex(tabIndex);
			dlg.setModel2(host.getModel());
			dataListener.setChanged(false); // prevent former changes (not from this dialog...
											// from getting it "changed" by this dialog
			
			dlg.setVisible(true);
			// Example: no earlier change and the dialog cancelled gives false; an earlier change
			// gives true regardless of this run.
			if (alreadyChanged || dlg.getAccepted()) {
				// if we were changed before, or now has been accepted...use new changed flag
				dataListener.setChanged(panel.isChanged() || alreadyChanged);
			} else {
				dataListener.setChanged(false);
			}
		}
	}

	protected abstract Hashtable getParams();
	protected abstract boolean shouldPassParams();
	protected abstract IFMainPanel createPanel();
}
