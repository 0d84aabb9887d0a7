package com.calbetra.util;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Knows the text component that had the focus last, also while the focus is on a menu or a
 * button; see {@link ComponentHelper#internalizeFocusedValues(java.awt.Component)}.
 */
public class FocusedComponentAction extends TextAction {

	public FocusedComponentAction() {
		super("focused-component");
	}

	/**
	 * The text component that has or had the focus last, null if there is none.
	 */
	public JTextComponent fetchFocused() {
		return getFocusedComponent();
	}

	public void actionPerformed(ActionEvent e) {
	}
}
