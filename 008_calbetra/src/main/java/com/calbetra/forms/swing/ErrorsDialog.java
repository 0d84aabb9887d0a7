/*
 * Shows a localized print-rules warning text next to a warning icon, above a row that holds a show
 * button and an OK/cancel panel whose OK text is a "continue" label. Both constructors call
 * initComponents, which builds each component through its lazy getter, installs the main panel as
 * content pane, sets the icon, registers the dialog as the show button's action listener, then
 * packs and positions the dialog near its owner frame. executeCommand handles the "SHOW" command
 * carried by that button by disposing the dialog and sending "RULES" to the owner frame; any other
 * command goes to the superclass.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Dialog that shows the print rules warning, with a button to open the rules.
 */
public class ErrorsDialog extends IFDialog implements FormsActions {
	
	/**
	 * Each component field stays null until its getter first runs, which creates, configures and
	 * stores it, so later getter calls return the same instance.
	 */
	private JPanel contentPane = null;
	private JTextArea warningText = null;
	private JPanel buttonPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JLabel iconLabel = null;
	private JButton showButton = null;
	
	public ErrorsDialog() {
		super();
		initComponents();
	}

	public ErrorsDialog(Frame frame) {
		super(frame);
		initComponents();
	}

	/**
	 * Retrieval method for an automatically generated component
	 * 
	 * @return JLabel iconLabel
	 */
	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			iconLabel.setName("IconLabel");
			iconLabel.setIconTextGap(0);
			// The placeholder text "Icon" is cleared in initComponents once the real icon is set.
			iconLabel.setText("Icon");
		}
		return iconLabel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getDialogMainPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			// The grid has the icon in column 0 and the warning text in column 1 on row 0, with
			// the button panel spanning both columns on row 1.
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(12, 0, 0, 12);
			// getDialogMainPanel() is called inside its own initializer; contentPane is already
			// assigned, so the nested call returns it instead of building it again.
			getDialogMainPanel().add(getWarningText(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(12, 12, 0, 12);
			getDialogMainPanel().add(getIconLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(12, 12, 12, 12);
			getDialogMainPanel().add(getButtonPanel(), gridBagConstraints11);

		}
		return contentPane;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setName("JPanel1");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			// As in getDialogMainPanel, buttonPanel is already assigned here, so this nested call
			// returns it rather than recursing.
			getButtonPanel().add(getOkCancelPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			// Giving the show button all the spare width keeps it pinned left and pushes the
			// OK/cancel panel to the right edge.
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 12);
			getButtonPanel().add(getShowButton(), gridBagConstraints21);

		}
		return buttonPanel;
	}

	/**
	 * This method initializes warningText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */    
	private JTextArea getWarningText() {
		if (warningText == null) {
			warningText = new JTextArea();
			warningText.setName("JTextArea1");
			// A transparent, disabled, non-editable text area reads like a multi-line label; the
			// disabled text colour is set to the normal text colour so the message is not greyed
			// out.
			warningText.setOpaque(false);
			warningText.setText(FormsMessages.getString("printrules.warning.message"));
			warningText.setDisabledTextColor(SystemColor.textText);
			warningText.setEditable(false);
			warningText.setEnabled(false);

		}
		return warningText;
	}

	/**
	 * Retrieval method for an automatically generated component
	 * 
	 * @return IFOKCancelPanel okCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		    okCancelPanel.setOkText(FormsMessages.getString("common.continue"));
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes button	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setName("ShowButton");
			showButton.setText(FormsMessages.getString("printrules.showhints"));
			// executeCommand matches this command string exactly.
			showButton.setActionCommand("SHOW");

		}
		return showButton;
	}

	/**
	 * Builds the dialog's components.
	 */
	private void initComponents() {
		setWantsShadowModel(false);
		setName("PrintRulesWarnings");
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(622,240);
		this.setTitle(FormsMessages.getString("printrules.warning.title"));
		this.setContentPane(getDialogMainPanel());
		// The icon is set here, and the placeholder text cleared, so the label shows only the
		// platform warning icon.
		getIconLabel().setIcon(PlatformUtils.getWarningIcon());
		getIconLabel().setText("");
		
		getShowButton().addActionListener(this);

		// pack sizes the dialog to its components' preferred sizes, replacing the size set above.
		pack();
		positionNear(getOwnerFrame());
	}

	 /**
	 * Handles the dialog's action commands.
	 */
	@Override
	public void executeCommand(Component compSource, String actionCommand, Object argument) {
		if(actionCommand.equals("SHOW")) {
			
			// Close this dialog and show the rules frame.
			Frame frame = getOwnerFrame();
			// The owner frame is read before dispose; the cast on the next line requires the owner
			// to be an IFFrame.
			this.dispose();
			((IFFrame)frame).executeCommand(frame, "RULES", null);
			
		}
		else {
			super.executeCommand(compSource, actionCommand, argument);
		}
	}
}
