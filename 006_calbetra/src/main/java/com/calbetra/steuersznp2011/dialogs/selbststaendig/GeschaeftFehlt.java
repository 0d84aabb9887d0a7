/*
 * Prompt shown when no business has been recorded, with an info icon, a message and two buttons.
 * Confirming opens Grundangaben on the same model and passes on the stored window listener. It
 * also marks the prompt accepted, disposes it and then shows the new dialog. Any other command,
 * including CANCEL, goes to the superclass. Callers set the model and window listener before
 * showing the prompt, as FirmInstantiatedListener.checkInstance does.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;

public class GeschaeftFehlt extends IFDialog {
	private javax.swing.JPanel contentPanel = null;
	private javax.swing.JLabel iconLabel = null;
	private javax.swing.JLabel messageLabel = null;
	private javax.swing.JPanel buttonPanel = null;
	private IFButton cancelButton;
	private IFButton confirmButton;
	/**
	 * Forwarded to the Grundangaben dialog on confirm; if it was never set, AWT ignores the null
	 * in addWindowListener.
	 */
	private WindowListener windowListener;
	
	public GeschaeftFehlt() {
		this(null);
	}
	
	public GeschaeftFehlt(Frame owner) {
		super(owner);
		// initDialog runs first, so the 450 by 150 size is already set when positionNear is
		// called.
		initDialog();
		positionNear(owner);
	}
	
	private void initDialog() {
		this.setTitle("Kein Geschäft erfasst");
		this.setContentPane(getContentPanel());
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(450, 150);
		this.setWantsShadowModel(false);
		// The ERFASSEN and CANCEL commands set on these buttons are the strings executeCommand
		// compares against.
		getConfirmButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}
	
	/**
	 * The inner getContentPanel calls return the panel being built, because the field is assigned
	 * before them and so avoids recursion. The button row spans both columns below the icon and
	 * message.
	 */
	private javax.swing.JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(12, 16, 16, 16);
			getContentPanel().add(getButtonPanel(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints1.insets = new java.awt.Insets(18, 16, 4, 16);
			getContentPanel().add(getIconLabel(), gridBagConstraints1);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(16, 4, 0, 16);
			getContentPanel().add(getMessageLabel(), gridBagConstraints3);
		}
		return contentPanel;
	}
	
	private javax.swing.JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new javax.swing.JLabel();
			iconLabel.setName("JLabel2");
			// If the icon resource is missing, getResource returns null and the ImageIcon
			// constructor fails, so the dialog cannot be built.
			iconLabel.setIcon(new ImageIcon(this.getClass().getResource(AppSettings.getIconPath("information2", 2, false))));
			iconLabel.setText("");
		}
		return iconLabel;
	}
	
	private javax.swing.JLabel getMessageLabel() {
		if (messageLabel == null) {
			messageLabel = new javax.swing.JLabel();
			messageLabel.setName("Display");
			messageLabel.setOpaque(false);
			messageLabel.setText("Bitte erfassen Sie zuerst ein Geschäft");
		}
		return messageLabel;
	}
	
	/**
	 * The confirm button sits on the left and the cancel button on the right.
	 */
	public javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			buttonPanel.add(getConfirmButton(), gridBagConstraints2);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			buttonPanel.add(getCancelButton(), gridBagConstraints);
		}
		return buttonPanel;
	}
	
	private IFButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IFButton();
			cancelButton.setText("Kein Geschäft erfassen");
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}
	
	private IFButton getConfirmButton() {
		if (confirmButton == null) {
			confirmButton = new IFButton();
			confirmButton.setText("Ja, Geschäft erfassen");
			confirmButton.setActionCommand("ERFASSEN");
		}
		return confirmButton;
	}
	
	@Override
	public void executeCommand(Component component, String command, Object data) {
		// The window listener is attached before showing, so closing Grundangaben reaches
		// FirmInstantiatedListener.windowClosed. accepted is set before dispose so the caller
		// reads true afterwards, and the prompt is disposed before the new dialog appears.
		if ("ERFASSEN".equals(command)) {
			IFDialog dialog = DialogFactory.createDialog(new Grundangaben(), getOwnerWindow());
			dialog.setModel(this.getModel());
			dialog.addWindowListener(this.getWindowListener());
			accepted = true;
			this.dispose();
			dialog.setVisible(true);
		} else
			super.executeCommand(component, command, data);
	}
	
	public void setWindowListener(WindowListener windowListener) {
		this.windowListener = windowListener;
	}
	
	public WindowListener getWindowListener() {
		return windowListener;
	}
	
}
