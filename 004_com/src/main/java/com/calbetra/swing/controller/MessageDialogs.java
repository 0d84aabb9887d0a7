package com.calbetra.swing.controller;

import java.awt.Component;
import java.awt.Frame;

/**
 * Messages of the forms' panels, shown over the application's frame.
 */
public final class MessageDialogs {

	private MessageDialogs() {
	}

	/**
	 * Shows the message as {@link ModalDialogController#showDialog} does.
	 *
	 * @return the index of the button that closed the dialog (0 for yes or OK), or -1
	 */
	public static int showDialog(String message, Frame owner, Component source) {
		return ModalDialogController.showDialog(message, owner, source);
	}
}
