/*
 * Opens a dialog for entering the cohabiting partner's name, bound to the ModelContext passed to
 * setSignificantOther. The action counts as enabled only when that context is set and its
 * K1_KONKUBINAT02 value is Boolean.TRUE.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentFinder;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SignificantOtherAction extends AbstractAction {

	private static final long serialVersionUID = 2469957683021353475L;
	private ModelContext significantOther = null;

	/**
	 * Creates a dialog containing the SignificantOtherPanel and shows it.
	 * 
	 */
	public void actionPerformed(ActionEvent arg0) {
		ComponentFinder finder = new ComponentFinder();
		SignificantOtherPanel dialogPanel = new SignificantOtherPanel();
		IFDialog dialog = DialogFactory.createDialog(dialogPanel,
				finder.findAncestor(Frame.class, arg0));
		// If no context has been set, the dialog receives null as its model.
		dialog.setModel2(this.getSignificantOther());
		dialog.setVisible(true);

	}

	public void setSignificantOther(ModelContext significantOther) {
		this.significantOther = significantOther;
	}

	@Override
	public boolean isEnabled() {
		// The override recomputes the state from the model on each call, so setEnabled has no
		// effect on the result. A String "true" does not count, only Boolean.TRUE.
		if (this.significantOther != null
				&& Boolean.TRUE.equals(this.significantOther
						.getValue("K1_KONKUBINAT02"))) {
			return true;
		}
		return false;
	}

	public ModelContext getSignificantOther() {
		return significantOther;
	}

}
