package com.calbetra.swing.controller;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Shows a message in a modal dialog over a window, and tells which button closed it. A question
 * (a message that ends with a question mark) is answered yes or no; any other message is
 * acknowledged.
 */
public final class ModalDialogController {

	private ModalDialogController() {
	}

	/**
	 * @param message the message
	 * @param owner the window the dialog is shown over, or null
	 * @param source the component the message is about; the dialog is shown over it without an
	 *            owner
	 * @return the index of the button that closed the dialog (0 for yes or OK), or -1 when it was
	 *         closed otherwise
	 */
	public static Integer showDialog(String message, Window owner, Component source) {
		Component parent = owner != null ? owner : source;
		String text = message == null ? "" : message;
		if (text.trim().endsWith("?")) {
			return JOptionPane.showConfirmDialog(parent, text, null, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}
		JOptionPane.showMessageDialog(parent, text, null, JOptionPane.INFORMATION_MESSAGE);
		return 0;
	}
}
