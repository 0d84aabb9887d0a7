/*
 * Shows a small fixed-size dialog saying no business is recorded, with a confirm button and a
 * cancel button. Both buttons send their commands to executeCommand. ERFASSEN opens a Grundangaben
 * creation dialog on the same model, gives it the window listener stored by setWindowListener,
 * marks the prompt accepted and disposes the prompt before showing the new dialog. Every other
 * command goes to the superclass. FirmInstantiatedListener sets the listener before showing this
 * dialog and reads getAccepted afterwards to decide whether the form stays open.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppSettings;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeschaeftFehlt extends IFDialog {

	private JPanel contentPane = null;
	private JLabel iconLabel = null;
	private JLabel messageLabel = null;
	private JPanel buttonPanel = null;
	private IFButton cancelButton, confirmButton;

	/**
	 * Null until setWindowListener is called; it is not used by this dialog itself, only passed on
	 * to the creation dialog.
	 */
	private WindowListener windowListener;

	/**
	 * This is the default constructor
	 */
	public GeschaeftFehlt() {
		// Passes a null owner frame, which is also what positionNear receives.
		this(null);
	}

	public GeschaeftFehlt(Frame frame) {
		super(frame);
		initialize();
		positionNear(frame);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setTitle("Kein Geschäft erfasst");
		this.setContentPane(createContentPane());
		// Closing through the window frame disposes the prompt without reaching executeCommand, so
		// accepted is not set to true on that path.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(450,150);
		setWantsShadowModel(false);
		// The getters create each button once, so these listeners go onto the same instances that
		// getButtonPanel places.
		createConfirmButton().addActionListener(this);
		createCancelButton().addActionListener(this);
	}

	private JPanel createContentPane() {
		if (contentPane == null) {
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new java.awt.Insets(12,16,16,16);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new java.awt.Insets(18,16,4,16);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(16,4,0,16);
			
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new java.awt.GridBagLayout());
			contentPane.add(getButtonPanel(),gridBagConstraints8);
			// contentPane is already assigned above, so these nested createContentPane calls
			// return the same panel instead of recursing.
			createContentPane().add(createIconLabel(), gridBagConstraints5);
			createContentPane().add(createMessageLabel(), gridBagConstraints6);
		}
		return contentPane;
	}

	/**
	 * This method initializes JLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			iconLabel.setName("JLabel2");

			// The icon is loaded as a class-path resource from the path AppSettings builds for
			// this name.
			iconLabel.setIcon(new ImageIcon(getClass().getResource(
				AppSettings.getIconPath("information2",
				2,
				false))));
			iconLabel.setText("");
		}
		return iconLabel;
	}

	/**
	 * This method initializes Display
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel createMessageLabel() {
		if (messageLabel == null) {
			messageLabel = new JLabel();
			messageLabel.setName("Display");
			messageLabel.setOpaque(false);
			messageLabel.setText("Bitte erfassen Sie zuerst ein Geschäft"); 
		}
		return messageLabel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// Confirm sits at the left of row 0 and cancel at the right.
			buttonPanel.add(createConfirmButton(), gridBagConstraints2);
			buttonPanel.add(createCancelButton(), gridBagConstraints3);
		}
		return buttonPanel;
	}


	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private IFButton createCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IFButton();
			cancelButton.setText("Kein Geschäft erfassen");
			// CANCEL has no branch here and goes to the superclass's executeCommand.
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}

	/**
	 * This method initializes confirmButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private IFButton createConfirmButton() {
		if (confirmButton == null) {
			confirmButton = new IFButton();
			confirmButton.setText("Ja, Geschäft erfassen");
			confirmButton.setActionCommand("ERFASSEN");
		}
		return confirmButton;
	}

	/**
	 * Handle button presses.
	 * @param source The source component.
	 * @param command The button command string.
	 * @param data The data associated with the button command.
	 */
	public void executeCommand(java.awt.Component source,
			String command,
			Object data) {
		if ("ERFASSEN".equals(command)) {
			IFDialog dialog = DialogFactory.createDialog(
					new Grundangaben(), getOwnerFrame());
			// The creation dialog receives this prompt's model through setModel2.
			dialog.setModel2(getModel());
			// Forwards the caller's listener so its windowClosed sees the creation dialog close;
			// AWT ignores a null listener here.
			dialog.addWindowListener(getWindowListener());
			// accepted is set and the prompt disposed before the creation dialog is shown, so
			// accepted is already true when the caller reads getAccepted, and the prompt is gone
			// before the new dialog appears.
			this.accepted = true;
			this.dispose();
			dialog.setVisible(true);
		} else {
			super.executeCommand(source, command, data);
		}
	}

	public void setWindowListener(WindowListener source) {
		windowListener = source;
	}

	public WindowListener getWindowListener() {
		return windowListener;
	}

}
