/*
 * Provides a borderless calculator-icon button that, when clicked, asks the model behind its
 * valueContainer to run the CONVERT command, passing a command name derived from the inherited
 * modelId. getParentFrame supplies the frame passed along with the command. getModelAncestor finds
 * the nearest CommandHandler in the component hierarchy.
 */
package com.calbetra.steuer.securities;

import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.resource.CoreMessages;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Calculator button that sends the CONVERT command to the model.
 */
public class ConvertButton extends IFButton implements ActionListener {
	/**
	 * The button cannot take focus and cannot be the dialog's default button, so a click leaves
	 * keyboard focus where it was and Enter never triggers it.
	 */
	public ConvertButton() {
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusable(false);
		setToolTipText(CoreMessages.getString("wvcalculator.tooltip"));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("calculator");
		setIconSize(1);
		setActionCommand("CONVERT");
		setUpdateMode(3);
		addActionListener(this);
	}

	/**
	 * Returns the model id without its "Button" suffix.
	 */
	public String getCommandName() {
		// Strips the last six characters, the length of "Button", without checking that they
		// actually are "Button". For example, "PriceButton" gives "Price". A null id, or one of
		// six characters or fewer such as "Button", gives null.
		if (modelId == null || modelId.length() <= "Button".length())
			return null;
		return modelId.substring(0, modelId.length() - "Button".length());
	}

	public Object getLegacyValue() {
		return getCommandName();
	}

	public void actionPerformed(ActionEvent evt) {
		if (valueContainer != null) {
			// Without a valueContainer a click does nothing.
			valueContainer.getModel().executeCommand(getParentFrame(), "CONVERT", getCommandName());
		}
	}

	public JFrame getParentFrame() {
		Component cmp = this;
		// Walks up from the button itself. A JFrame is returned directly; on reaching an IFDialog,
		// that dialog's owner frame is returned instead. The result is null when neither is found.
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
	 * Returns the nearest CommandHandler, starting with the button itself, or null if no ancestor
	 * implements it.
	 */
	public CommandHandler getModelAncestor() {
		Component cmp = this;
		while (cmp != null) {
			if (cmp instanceof CommandHandler) {
				return (CommandHandler) cmp;
			}
			cmp = cmp.getParent();
		}
		return null;
	}
}
