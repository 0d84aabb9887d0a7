/*
 * Makes a form button that hands its command string to the nearest enclosing CommandPanel when
 * clicked.
 */
package com.calbetra.forms;

import com.calbetra.util.Debug;
import com.calbetra.model.CommandPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import org.w3c.dom.Element;

public class FormCommandButton extends AbstractFormButton {

	public static final String TAGNAME = "command-button";

	protected String command;

	public FormCommandButton() {
		super();
		// Forces the default button look.
		setImagePath(null);
	}

	/**
	 * The flag stops a nested click from re-entering while a command runs. Without an enclosing
	 * CommandPanel the click is ignored; exceptions are logged, and the flag is reset in every
	 * case.
	 */
	public void actionPerformed(ActionEvent e) {
		if (actionRunning)
			return;
		try {
			actionRunning = true;
			Component mIterator = getParent();
			while ((mIterator != null) && (!(mIterator instanceof CommandPanel)))
				mIterator = mIterator.getParent();
			if (mIterator != null)
				((CommandPanel) mIterator).handleCommand(this, command, null);
		} catch (Exception anException) {
			Debug.printException(anException);
		} finally {
			actionRunning = false;
		}
	}

	public String getCommand() {
		return command;
	}

	public void readFromDOM(Element anElement, String anInstance) {
		super.readFromDOM(anElement, anInstance);
		// A missing attribute yields an empty command string.
		command = anElement.getAttribute("command");
	}

	public void setCommand(String aCommand) {
		command = aCommand;
	}

}
