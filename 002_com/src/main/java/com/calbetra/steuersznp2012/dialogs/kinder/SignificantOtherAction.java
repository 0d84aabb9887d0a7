/*
 * Opens a popup form for the concubinage partner on top of the frame that contains the event's
 * source, with the stored model as its data. The action counts as enabled only while a model is
 * set and its K1_KONKUBINAT02 value equals Boolean.TRUE.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.util.ComponentFinder;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the significant-other popup window.
 */
public class SignificantOtherAction extends AbstractAction {
	private static final long serialVersionUID2 = 2469957683021353475L;

	/**
	 * Stays null until setModel; until then isEnabled returns false.
	 */
	private ModelContext model = null;

	@Override
	public void actionPerformed(ActionEvent event) {

		ComponentFinder imgLocator = new ComponentFinder();
		IFDialog popupWindow;
		popupWindow = DialogFactory.createDialog(new SignificantOtherPanel(),
				imgLocator.findAncestor(Frame.class, event));
		// The model is handed over before the window is shown, so the form is bound to its data
		// when it appears.
		popupWindow.setDataModel(getModel());

		popupWindow.setVisible(true);

	}

	public void setModel(ModelContext model) {
		this.model = model;
	}

	@Override
	public boolean isEnabled() {
		// Boolean.TRUE.equals treats null or non-Boolean values as false. Because the state is
		// computed on every call, any value given to setEnabled is ignored.
		if (model != null
				&& Boolean.TRUE.equals(model.getValue("K1_KONKUBINAT02"))) {
			return true;
		}
		return false;
	}

	public ModelContext getModel() {
		return model;
	}

}
