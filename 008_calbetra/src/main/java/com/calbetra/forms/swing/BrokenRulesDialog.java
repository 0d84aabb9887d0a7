/*
 * Builds a warning dialog with an error icon, a read-only message and two buttons, each created
 * lazily by its getter on first call. initialize assembles the content pane through those getters,
 * replaces the placeholder icon text with the platform error icon and registers the dialog with
 * both buttons. executeCommand handles the SHOW command by closing the dialog and sending RULES to
 * the owner frame. Every other command, CANCEL included, goes to the superclass handler.
 */
package com.calbetra.forms.swing;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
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

/**
 * Dialog for notifying the user that some rules were violated upon printing.
 * Displays a warning message and allows optionally navigating to the
 * rule browser.
 */
public class BrokenRulesDialog extends IFDialog implements FormsActions {
	/**
	 * These fields stay null until their getter first runs, which builds and caches the component,
	 * so code should use the getters rather than the fields.
	 */
	private JPanel mainPanel = null;
	private JTextArea messageArea = null;
    private JPanel buttonPanel = null;
    private JLabel iconLabel = null;
    private javax.swing.JButton showButton = null;
    private IFButton cancelButton = null;

	/**
	 * This is the default constructor
	 */
	public BrokenRulesDialog() {
		super();
		initialize();
	}

	public BrokenRulesDialog(Frame owner) {
		super(owner);
		initialize();
	}

    /**
     * This method initializes iconLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new JLabel();
            iconLabel.setName("IconLabel");
            iconLabel.setIconTextGap(0);
            // initialize clears this placeholder text once the error icon is set.
            iconLabel.setText("Icon");
        }
        return iconLabel;
    }

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel15() {
	    GridBagConstraints gridBagConstraints2;
	    GridBagConstraints gridBagConstraints1;
	    GridBagConstraints gridBagConstraints;
		// mainPanel is assigned before the children are added, so the nested getMainPanel15 calls
		// below return this same panel and do not recurse again.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("IFDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			gridBagConstraints = new GridBagConstraints();
			// In the grid the icon sits at column 0, row 0, the message at column 1, row 0, and
			// the button panel spans both columns in row 1.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(12, 0, 0, 12);
			getMainPanel15().add(getMessageArea(), gridBagConstraints);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
			getMainPanel15().add(getIconLabel(), gridBagConstraints1);
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			// Spanning two columns with weightx 1 lets the button row take the full dialog width.
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
			getMainPanel15().add(getButtonPanel(), gridBagConstraints2);
		}
		return mainPanel;
	}

    /**
     * This method initializes buttonPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getButtonPanel() {
        GridBagConstraints gridBagConstraints3;
        GridBagConstraints gridBagConstraints11;
        if (buttonPanel == null) {
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            // weightx 1 gives the show button's cell all spare width, and WEST keeps the button at
            // its left edge, so the cancel button ends up at the right.
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 12);
            buttonPanel = new JPanel();
            buttonPanel.setName("JPanel1");
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getShowButton(), gridBagConstraints11);
            buttonPanel.add(getCancelButton(), gridBagConstraints3);
        }
        return buttonPanel;
    }

	private JTextArea getMessageArea() {
		if (messageArea == null) {
			messageArea = new JTextArea();
			messageArea.setName("JTextArea1");
			// An opaque-free, disabled, non-editable text area works as a multi-line label;
			// setting the disabled text color to the normal text color keeps the message from
			// looking greyed out.
			messageArea.setOpaque(false);
			messageArea.setText(FormsMessages.getString("printrules.error.message"));
			messageArea.setDisabledTextColor(SystemColor.textText);
			messageArea.setEditable(false);
			messageArea.setEnabled(false);
		}
		return messageArea;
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
			showButton.setText(FormsMessages.getString("printrules.showerror"));
			// executeCommand compares against this exact string, so the two must change together.
			showButton.setActionCommand("SHOW");
		}
		return showButton;
	}

	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setWantsShadowModel(false);
		this.setName("PrintRulesWarnings");
		this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		this.setSize(710, 240);
		this.setTitle(FormsMessages.getString("printrules.error.title"));
		this.setContentPane(getMainPanel15());
		getIconLabel().setIcon(PlatformUtils.getErrorIcon());
		getIconLabel().setText("");
		// The action commands of the two buttons choose the branch taken in executeCommand.
		getShowButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		// pack runs after all components are added, so the dialog takes their preferred size in
		// place of the 710 by 240 set above.
		pack();
        positionNear(getOwnerFrame());
	}

	@Override
	public void executeCommand(Component source, String command,
			Object parameter) {
		// command must be non-null because equals is called on it.
		if (command.equals("SHOW")) {
			// The owner is read before dispose and must be an IFFrame, since it is cast to one to
			// run RULES.
			Frame owner = getOwnerFrame();
			dispose();
			((IFFrame)owner).executeCommand(owner, "RULES", null);
		} else {
			// CANCEL and any other command fall through to the superclass.
			super.executeCommand(source, command, parameter);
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
			cancelButton.setText(FormsMessages.getString("common.cancel"));
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}

}
