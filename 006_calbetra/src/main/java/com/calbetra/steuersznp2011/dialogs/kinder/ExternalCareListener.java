/*
 * Turns a table-button click into a call of an ExternalCareAction: the clicked row number becomes
 * the action command of a new ActionEvent with the event's source and id. Both constructors create
 * the action and it is never reset, so the button always reports enabled; a table filler set here
 * is also handed to the action.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.utils.ButtonAccessTableFiller;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExternalCareListener extends AbstractConfigurableButtonListener {
	private ExternalCareAction action = null;
	
	public ExternalCareListener(DialogConfiguration configuration) {
		super();
		this.action = new ExternalCareAction(configuration);
	}

	public ExternalCareListener() {
		super();
		this.action = new ExternalCareAction();
	}

	public boolean isButtonEnabled() {
		if (action != null) {
			return true;
		}
		return false;
	}

	public Action getButtonAction() {
		return action;
	}

	public void onButtonEvent(TableButtonEvent e) {
		ActionEvent evt = new ActionEvent(e.getSource(), e.getId(),
			String.valueOf(e.getRow()));
		action.actionPerformed(evt);
	}

	@Override
	public void setTableFiller(ButtonAccessTableFiller tableFiller) {
		super.setTableFiller(tableFiller);
		action.setTableFiller(tableFiller);
	}

}
