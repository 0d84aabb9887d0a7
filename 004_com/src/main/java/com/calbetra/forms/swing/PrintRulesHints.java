/*
 * Shows hints from the print rules, with a hint icon, a read-only localized message, a Show button
 * and a Continue button. Private getters create each component once on first use. initialize puts
 * them together, registers this dialog as action listener on the Show button, packs the dialog and
 * centres it on its owner. The message text also becomes the accessible name of the content pane.
 * The icon here is held by an ActionIconButton rather than a plain label.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Platform;
import com.calbetra.forms.commands.FormCommands;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.DialogButton;
import com.calbetra.swing.ActionIconButton;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrintRulesHints extends AbstractPrintRulesProblems implements FormCommands {

    /**
     * Keeps serialized instances matching this class's layout.
     */
    private static final long serialVersionUID = 3250490451780111100L;
	private JPanel contentPanel = null;
	private JTextArea messageArea = null;
	private JPanel buttonPanel = null;
	private DialogButton continueButton = null;
	private ActionIconButton iconLabel = null;
	private JButton showButton = null;

	/**
	 * This is the default constructor
	 */
	public PrintRulesHints() {
		super();
		initialize();
	}

	/**
	 * Creates the dialog for the given owner.
	 * @param owner The frame who owns the dialog.
	 */
	public PrintRulesHints(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Creates the dialog for the given owner.
	 * @param owner The dialog who owns the dialog.
	 */
	public PrintRulesHints(Dialog owner) {
		super(owner);
		initialize();
	}



	/**
	 * This method initializes iconLabel	
	 * 	
	 * @return com.calbetra.swing.ActionIconButton	
	 */
	private ActionIconButton getIconLabel() {
		// Created once. The "Icon" text is a placeholder that initialize replaces with the hint
		// icon and an empty text.
		if (iconLabel == null) {
			iconLabel = new ActionIconButton();
			// No gap is left between the icon and the empty text.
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
		// The nested getContentPanel calls below return the panel already assigned to the field.
		// Without that earlier assignment, the method would keep calling itself.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The message fills column 1 of the first row both ways.
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(12, 0, 0, 12);
			this.getContentPanel().add(getMessageArea(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// The icon goes in column 0 of the first row, held at its upper left.
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 12);
			this.getContentPanel().add(getIconLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The button panel spans both columns of the second row and widens with the dialog.
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
			this.getContentPanel().add(getButtonPanel(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// The field is assigned before the nested getButtonPanel calls, so those calls return this
		// same panel.
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// The continue button takes column 1, so it ends up to the right of the show button.
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			this.getButtonPanel().add(getContinueButton(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			// The show button has weightx 1.0 and a west anchor, so the spare width lies between
			// it and the continue button.
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 12);
			this.getButtonPanel().add(getShowButton(), gridBagConstraints);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes messageArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getMessageArea() {
		if (messageArea == null) {
			messageArea = new JTextArea();
			// A transparent background lets the panel colour show behind the message.
			messageArea.setOpaque(false);
			messageArea.setText(Messages2.getMessage (getLocale(), "printrules.hints.message"));
			// Disabled and not editable, the area can't be changed or focused, and the disabled
			// colour keeps its text in the normal text colour.
			messageArea.setDisabledTextColor(SystemColor.textText);
			messageArea.setEditable(false);
			messageArea.setEnabled(false);
		}
		return messageArea;
	}

	/**
	 * This method initializes continueButton	
	 * 	
	 * @return com.calbetra.swing.DialogButton	
	 */
	private DialogButton getContinueButton() {
		if (continueButton == null) {
			continueButton = new DialogButton();
			// The caption is set through DialogButton.setCaption rather than setText.
			continueButton.setCaption(Messages2.getMessage (getLocale(), "common.continue"));
		}
		return continueButton;
	}

	/**
	 * This method initializes showButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new IdentifiedButton();
			showButton.setText(Messages2.getMessage (getLocale(), "printrules.showhints"));
			// This command is what the dialog's listener gets in the action event when the button
			// is pressed.
			showButton.setActionCommand("SHOW");
			 
		}
		return showButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The JFrame constant has the same value as the dialog close constant, so the dialog is
		// disposed when closed.
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setSize(622, 240);
		this.setTitle(Messages2.getMessage (getLocale(), "printrules.hints.title"));
		this.setContentPane(getContentPanel());
		getIconLabel().setIcon(Platform.getHintIcon());
		getIconLabel().setText("");
		getShowButton().addActionListener(this);
		// pack drops the 622x240 size in favour of the layout's size. Centring after it uses that
		// packed size.
		pack();
		centerOn(getOwner());
		
        // The message text becomes the content pane's accessible name for screen readers, and the
        // pane is made focusable so they can reach it.
        this.getContentPane().getAccessibleContext().setAccessibleName(this.getMessageArea().getText());
        this.getContentPane().setFocusable(true);
        
	}

}
