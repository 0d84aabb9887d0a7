/*
 * Shows a fixed print-rules error message beside an error icon, with a show button and a cancel
 * button. The parts are built lazily by getters and wired in initialize, which registers the
 * dialog as listener on both buttons, packs, and places the dialog near its owner frame. Its
 * command handler turns SHOW into a RULES command on the owner frame after disposing the dialog;
 * every other command, including CANCEL, goes to the superclass.
 */
package com.calbetra.forms.swing;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrintRulesWarningDialog extends IFDialog implements FormCommands {
	private JPanel contentPanel = null;
	private JTextArea errorArea = null;
	private JPanel buttonPanel = null;
	private JLabel iconLabel = null;
	private JButton showButton = null;
	private IFButton cancelButton = null;
	/**
	 * This is the default constructor
	 */
	public PrintRulesWarningDialog() {
		super();
		initialize();
	}
	public PrintRulesWarningDialog(Frame owner) {
		super(owner);
		initialize();
	}
	/**
	 * This method initializes iconLabel
	 * 
	 */
	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			// initialize replaces this label's text with an empty string and sets the platform
			// error icon.
			iconLabel.setName("IconLabel");
			iconLabel.setIconTextGap(0);
			iconLabel.setText("Icon");
		}
		return iconLabel;
	}
	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// contentPanel is assigned before these calls, so the nested getContentPanel() calls
			// return it instead of recursing.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.fill = GridBagConstraints.BOTH;
			gridBagConstraints20.insets = new java.awt.Insets(12,0,0,12);
			this.getContentPanel().add(getErrorArea(), gridBagConstraints20);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new java.awt.Insets(12,12,0,12);
			this.getContentPanel().add(getIconLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new java.awt.Insets(12,12,12,12);
			// The button row spans both columns under the icon and the message, and it stretches
			// horizontally.
			this.getContentPanel().add(getButtonPanel(), gridBagConstraints);
		}
		return contentPanel;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,0,12);
			// buttonPanel is already assigned here, so this.getButtonPanel() returns it. The show
			// button's weight pushes the cancel button to the right edge.
			this.getButtonPanel().add(getShowButton(), gridBagConstraints1);
			buttonPanel.add(getCancelButton(), gridBagConstraints21);
		}
		return buttonPanel;
	}
	/**
	 * This method initializes errorArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getErrorArea() {
		if (errorArea == null) {
			errorArea = new JTextArea();
			errorArea.setName("JTextArea1");
			// The area is transparent, read-only and disabled. The disabled text colour is set to
			// the normal text colour so the message still reads as ordinary text.
			errorArea.setOpaque(false);
			errorArea.setText(FormsBundle.getText("printrules.error.message"));
			errorArea.setDisabledTextColor(SystemColor.textText);
			errorArea.setEditable(false);
            errorArea.setEnabled(false);
		}
		return errorArea;
	}
	/**
	 * This method initializes showButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setName("ShowButton");
			showButton.setText(FormsBundle.getText("printrules.showerror"));
			showButton.setActionCommand("SHOW");
		}
		return showButton;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setUseShadowModel(false);
		this.setName("PrintRulesWarnings");
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// pack() below resizes the dialog to its preferred size, so the layout decides the final
		// size.
		this.setSize(710, 240);
		this.setTitle(FormsBundle.getText("printrules.error.title"));
		this.setContentPane(getContentPanel());
		getIconLabel().setIcon(PlatformUtils.getErrorIcon());
		getIconLabel().setText("");
		getShowButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		pack();
		positionNear(getOwnerFrame());
	}
	public void executeCommand(Component source, String command, Object information) {
		if (command.equals("SHOW")) {
			// The owner frame is read before dispose. The owner must be an IFFrame, or the cast in
			// the next step fails.
			Frame main = getOwnerFrame();
			dispose();
			((IFFrame)main).executeCommand(main, "RULES", null);
		}
		else {
			super.executeCommand(source, command, information);
		}
	}
	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IFButton();
			cancelButton.setText(FormsBundle.getText("common.cancel"));
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}
}
