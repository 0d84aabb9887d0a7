/*
 * Table button listener for education. It always holds an EducationAction, with or without a
 * configuration, and forwards button events to it as ActionEvents.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class EducationListener extends AbstractConfigurableButtonListener
{
	private EducationAction action = null;
	
	public EducationListener(DialogConfiguration configuration) {
		this.action = new EducationAction(configuration);
	}
	
	public EducationListener() {
		this.action = new EducationAction();
	}

	public boolean isButtonEnabled() {
		// Both constructors assign action, so with these constructors this always returns true.
		if (this.action != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Action getButtonAction() {
		return action;
	}

	public void onButtonEvent(TableButtonEvent event) {
		// Keeps the source and id of the table event and puts the row index into the command
		// string, so row 3 becomes "3".
		ActionEvent e = new ActionEvent(event.getSource(), event.getId(),  String.valueOf(event.getRow()));
		action.actionPerformed(e);
	}

}
