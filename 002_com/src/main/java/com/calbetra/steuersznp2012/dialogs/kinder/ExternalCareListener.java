/*
 * Adapts a table button to an ExternalCareAction created by its constructor. It reports the button
 * as enabled while that action exists and turns each button event into an ActionEvent, with the
 * clicked row number as the action command.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/*
 * Forwards table button clicks to an ExternalCareAction.
 */
public class ExternalCareListener extends AbstractConfigurableButtonListener {

	private ExternalCareAction action = null;

	public ExternalCareListener(DialogConfiguration dialogConfiguration) {
		// The configuration goes to the action. The no-argument constructor builds the action
		// without one.
		action = new ExternalCareAction(dialogConfiguration);
	}

	public ExternalCareListener() {
		action = new ExternalCareAction();
	}

	public boolean isButtonEnabled() {
		if (action != null) {
			// Both constructors assign the action, so this returns true for any listener built by
			// them.
			return true;
		}
		return false;
	}

	public Action getButtonAction() {
		return action;
	}

	public void onButtonEvent(TableButtonEvent e) {
		// Source and id are copied from the table event. The row becomes the command text, so row
		// 2 arrives as "2".
		ActionEvent actionEvent = new ActionEvent(e.getSource(), e.getId(), String
				.valueOf(e.getRow()));
		action.actionPerformed(actionEvent);
	}

}
