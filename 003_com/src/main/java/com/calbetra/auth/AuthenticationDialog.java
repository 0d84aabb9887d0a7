/*
 * Lays out a dialog that asks for a user name and password: a wrapped prompt, a host line, the two
 * input fields and an OK/Cancel panel, all on one GridBagLayout grid. Each component is created
 * lazily by its getter and cached in a field, so repeated calls return the same instance.
 * getDialogContentPane pulls them all in during initialize, which both constructors call. setHost
 * fills in the host line after construction. When the OK command arrives, handleCommand wraps the
 * entered values in a PasswordAuthentication and stores it as the dialog's user data.
 */
package com.calbetra.auth;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPasswordField;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.net.PasswordAuthentication;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AuthenticationDialog extends IFDialog {
	/**
	 * Component fields start null and are filled once by the matching private getter, so code
	 * outside the getters should go through them to avoid seeing a null field.
	 */
	private JPanel ivjDialogContentPane = null;
	private JLabel ivjHostLabel = null;
	private IFOKCancelPanel ivjOkCancelPanel = null;
	private IFPasswordField ivjPasswordField = null;
	private JLabel ivjPasswordLabel = null;
	private IFTextField ivjUserField = null;
	private JLabel ivjUserLabel = null;
	private JLabel ivjHostField = null;
	private IFTextArea ivjPromptLabel = null;

	public AuthenticationDialog() {
		super();
		initialize();
	}
	
	public AuthenticationDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Starts with the same bundle text as the host label; setHost later replaces it with the
	 * string passed to it.
	 */
	private JLabel getHostField() {
		if (ivjHostField == null) {
			ivjHostField = new javax.swing.JLabel();
			ivjHostField.setName("HostField");
			ivjHostField.setText(CoreBundle.getText("hostlabel.text"));
		}
		return ivjHostField;
	}   
    
    private JLabel getHostLabel() {
		if (ivjHostLabel == null) {
			ivjHostLabel = new javax.swing.JLabel();
			ivjHostLabel.setName("HostLabel");
			ivjHostLabel.setText(CoreBundle.getText("hostlabel.text")); //$NON-NLS-1$
		}
		return ivjHostLabel;
	}

     /**
      * Grid rows from top are 0 prompt (spanning both columns), 1 host, 2 user, 3 password and 4
      * OK/Cancel (spanning both); column 0 holds the labels and column 1 the values.
      */
     private JPanel getDialogContentPane() {
		if (ivjDialogContentPane == null) {
			// The field is assigned before the add calls below, so the nested
			// getDialogContentPane() calls return this panel instead of building it again.
			ivjDialogContentPane = new JPanel();
			ivjDialogContentPane.setName("IFDialogContentPane");
			ivjDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsUserLabel = new java.awt.GridBagConstraints();
			constraintsUserLabel.gridx = 0; constraintsUserLabel.gridy = 2;
			constraintsUserLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsUserLabel.insets = new Insets(4, 12, 2, 4);
			getDialogContentPane().add(getUserLabel(), constraintsUserLabel);

			java.awt.GridBagConstraints constraintsPasswordLabel = new java.awt.GridBagConstraints();
			constraintsPasswordLabel.gridx = 0; constraintsPasswordLabel.gridy = 3;
			constraintsPasswordLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPasswordLabel.insets = new Insets(0, 12, 4, 4);
			getDialogContentPane().add(getPasswordLabel(), constraintsPasswordLabel);

			java.awt.GridBagConstraints constraintsUserField = new java.awt.GridBagConstraints();
			constraintsUserField.gridx = 1; constraintsUserField.gridy = 2;
			constraintsUserField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsUserField.insets = new Insets(4, 4, 2, 12);
			getDialogContentPane().add(getUserField(), constraintsUserField);

			java.awt.GridBagConstraints constraintsPasswordField = new java.awt.GridBagConstraints();
			constraintsPasswordField.gridx = 1; constraintsPasswordField.gridy = 3;
			constraintsPasswordField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPasswordField.insets = new Insets(0, 4, 4, 12);
			getDialogContentPane().add(getPasswordField(), constraintsPasswordField);

			java.awt.GridBagConstraints constraintsPromptLabel = new java.awt.GridBagConstraints();
			constraintsPromptLabel.gridx = 0; constraintsPromptLabel.gridy = 0;
			constraintsPromptLabel.gridwidth = 2;
			constraintsPromptLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsPromptLabel.insets = new Insets(8, 12, 4, 12);
			getDialogContentPane().add(getPromptLabel(), constraintsPromptLabel);

			java.awt.GridBagConstraints constraintsHostLabel = new java.awt.GridBagConstraints();
			constraintsHostLabel.gridx = 0; constraintsHostLabel.gridy = 1;
			constraintsHostLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsHostLabel.insets = new Insets(4, 12, 2, 4);
			getDialogContentPane().add(getHostLabel(), constraintsHostLabel);
            
            java.awt.GridBagConstraints constraintsHostField = new java.awt.GridBagConstraints();
			constraintsHostField.gridx = 1; constraintsHostField.gridy = 1;
			constraintsHostField.anchor = java.awt.GridBagConstraints.WEST;
			constraintsHostField.insets = new Insets(4, 6, 2, 14);
			getDialogContentPane().add(getHostField(), constraintsHostField);

			java.awt.GridBagConstraints constraintsOkCancelPanel = new java.awt.GridBagConstraints();
			constraintsOkCancelPanel.gridx = 0; constraintsOkCancelPanel.gridy = 4;
			constraintsOkCancelPanel.gridwidth = 2;
			constraintsOkCancelPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsOkCancelPanel.insets = new Insets(8, 12, 12, 12);
			getDialogContentPane().add(getOkCancelPanel(), constraintsOkCancelPanel);
		}
		return ivjDialogContentPane;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if (ivjOkCancelPanel == null) {
			ivjOkCancelPanel = new IFOKCancelPanel();
			ivjOkCancelPanel.setName("OKCancelPanel");
		}
		return ivjOkCancelPanel;
	}

	private IFPasswordField getPasswordField() {
		if (ivjPasswordField == null) {
			ivjPasswordField = new IFPasswordField();
			ivjPasswordField.setName("PasswordField");
			ivjPasswordField.setColumns(15);
		}
		return ivjPasswordField;
	}

	private JLabel getPasswordLabel() {
		if (ivjPasswordLabel == null) {
			ivjPasswordLabel = new javax.swing.JLabel();
			ivjPasswordLabel.setName("PasswordLabel");
			ivjPasswordLabel.setText(CoreBundle.getText("passwordlabel.text")); //$NON-NLS-1$
		}
		return ivjPasswordLabel;
	}

	/**
	 * A read-only text area lets the prompt word-wrap at 23 columns; it is disabled, but its
	 * disabled text colour is forced to SystemColor.textText so the text shows in the normal
	 * colour instead of greyed out.
	 */
	private IFTextArea getPromptLabel() {
		if (ivjPromptLabel == null) {
			ivjPromptLabel = new IFTextArea();
			ivjPromptLabel.setName("PromptLabel");
			ivjPromptLabel.setLineWrap(true);
            ivjPromptLabel.setWrapStyleWord(true);
			ivjPromptLabel.setText(CoreBundle.getText("promptlabel.text")); //$NON-NLS-1$
			ivjPromptLabel.setColumns(23);
            ivjPromptLabel.setDisabledTextColor(SystemColor.textText);
            ivjPromptLabel.setEditable(false);
            ivjPromptLabel.setEnabled(false);
		}
		return ivjPromptLabel;
	}

	private IFTextField getUserField() {
		if (ivjUserField == null) {
			ivjUserField = new IFTextField();
			ivjUserField.setName("UserField");
			ivjUserField.setColumns(15);
		}
		return ivjUserField;
	}

	private JLabel getUserLabel() {
		if (ivjUserLabel == null) {
			ivjUserLabel = new javax.swing.JLabel();
			ivjUserLabel.setName("UserLabel");
			ivjUserLabel.setText(CoreBundle.getText("userlabel.text")); //$NON-NLS-1$
		}
		return ivjUserLabel;
	}


	/**
	 * The content pane is set before pack so the size comes from the laid-out components,
	 * replacing the 426x240 given by setSize; centering comes last so it uses the packed size.
	 */
	private void initialize() {
		setName("AuthenticationDialog"); //$NON-NLS-1$
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setTitle(CoreBundle.getText("authentication.title")); //$NON-NLS-1$
		setSize(426, 240);
		setResizable(false);
		setContentPane(getDialogContentPane());
        pack();
        pack();
        centerOn(getOwnerFrame());
	}

	/**
	 * Credentials are stored before super.handleCommand runs, so they are already in the user data
	 * whatever the base class then does with the command; other commands pass through unchanged.
	 * The user field value is cast to String.
	 */
	public void handleCommand(Component source, String command, Object data) {
		if (command.equals("OK")) { //$NON-NLS-1$
			setUserData(new PasswordAuthentication((String)getUserField().getValue(), getPasswordField().getPassword()));
		}
		super.handleCommand(source, command, data);
	}

	/**
	 * A null host shows as an empty label, and pack refits the dialog to the new text width.
	 */
	public void setHost(String host) {
		getHostField().setText(host != null ? host : ""); //$NON-NLS-1$
        pack();
	}
}
