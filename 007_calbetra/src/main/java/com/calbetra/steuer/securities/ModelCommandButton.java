/*
 * Provides a generic button whose action command names a model command. On click it first commits
 * the value of whichever IFComponent owns focus in its window, then runs the command on the model
 * of its valueContainer. Setting the action command also sets the model id to the command plus
 * "Button"; ConvertButton's getCommandName strips that same suffix back off.
 */
package com.calbetra.steuer.securities;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ModelCommandButton extends IFButton implements ActionListener {
	/**
	 * The button is not focusable, so clicking it does not move focus. The field being edited
	 * therefore remains the focus owner that internalizeFocusedValue commits.
	 */
	public ModelCommandButton() {
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusable(false);
		setUpdateMode(3);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt) {
		if (valueContainer != null) {
			// Commits the focused field before executing, so the command sees a value the user has
			// typed but not yet committed.
			internalizeFocusedValue();
			// The command name is the button's own action command, and no parameter is passed.
			valueContainer.getModel().executeCommand(getParentFrame(), getActionCommand(), null);
		}
	}
	
	public JFrame getParentFrame() {
		Component cmp = this;
		while (cmp != null) {
			if (cmp instanceof JFrame) {
				return (JFrame) cmp;
			}
			else if (cmp instanceof IFDialog) {
				return (JFrame) ((IFDialog) cmp).getOwnerFrame();
			}
			cmp = cmp.getParent();
		}
		return null;
	}

	/**
	 * Returns the nearest Window ancestor, including a dialog. getParentFrame, by contrast, jumps
	 * from an IFDialog to its owner frame.
	 */
	public Window getParentWindow() {
		Component cmp = this;
		while (cmp != null) {
			if (cmp instanceof Window) {
				return (Window) cmp;
			}
			cmp = cmp.getParent();
		}
		return null;
	}
	
	// Commits the value of the focused component before the command runs.
	public void internalizeFocusedValue() {
		// Without a window, or when the focus owner is not an IFComponent, nothing is committed.
		Window parentWnd = getParentWindow();
		if (parentWnd != null) {
			Component focusOwner = parentWnd.getFocusOwner();
			if (focusOwner instanceof IFComponent) {
				((IFComponent) focusOwner).internalizeValue();
			}
		}
	}
	
	// The model id is derived from the action command.
	public void setActionCommand(String cmd) {
		super.setActionCommand(cmd);
		// For example, "Save" gives model id "SaveButton". A null command leaves the model id
		// unchanged.
		if (cmd != null) {
			setModelId(cmd + "Button");
		}
	}
}
