/*
 * Shows that print rules reported errors, with an error icon, a read-only localized message, and
 * Show and Cancel buttons. The components are created lazily by private getters, each building its
 * part once. initialize assembles them, registers this dialog as action listener on both buttons,
 * packs and centres on the owner. The message text is also used as the content pane's accessible
 * name. Because addActionListener(this) compiles, the inherited type acts as the ActionListener
 * that receives the SHOW and CANCEL commands.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Platform;
import com.calbetra.forms.commands.FormCommands;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrintRulesErrors extends AbstractPrintRulesProblems implements FormCommands {

    private static final long serialVersionUID = 5844808388196469738L;
	private JPanel contentPanel = null;
	private JTextArea messageArea = null;
	private JPanel buttonPanel = null;
	private JLabel iconLabel = null;
	private JButton showButton = null;
	private IdentifiedButton cancelButton = null;

	/**
	 * This is the default constructor
	 */
	public PrintRulesErrors() {
		super();
		initialize();
	}

	/**
	 * Creates the dialog for the given owner.
	 * @param owner The frame who owns the dialog.
	 */
	public PrintRulesErrors(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Creates the dialog for the given owner.
	 * @param owner The dialog who owns the dialog.
	 */
	public PrintRulesErrors(Dialog owner) {
		super(owner);
		initialize();
	}



	/**
	 * This method initializes iconLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIconLabel() {
		// The "Icon" text only fills the label until initialize sets the error icon and clears the
		// text.
		if (iconLabel == null) {
			iconLabel = new JLabel();
			// A gap of zero keeps no space between the icon and the empty text.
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
		// The nested getContentPanel calls below return the panel just assigned, because the field
		// is set before them. Moving the assignment below those calls would make the method call
		// itself without end.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The message sits in column 1 of row 0 and fills its cell both ways.
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(12, 0, 0, 12);
			this.getContentPanel().add(getMessageArea(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// The icon sits in column 0 of row 0 and stays in its upper left corner.
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(12, 12, 0, 12);
			this.getContentPanel().add(getIconLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The button panel spans both columns of row 1 and stretches horizontally, so the
			// buttons follow the dialog's width.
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
		// The nested getButtonPanel call returns the panel assigned below, because the field is
		// set before it is used.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The show button takes weightx 1.0 and a west anchor, so it stays left and the cancel
			// button in column 1 is pushed to the right edge.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 12);
			this.getButtonPanel().add(getShowButton(), gridBagConstraints);
			buttonPanel.add(getCancelButton(), gridBagConstraints5);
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
			// With no opaque background, the panel's background shows behind the text.
			messageArea.setOpaque(false);
			messageArea.setText(Messages2.getMessage (getLocale(), "printrules.error.message"));
			// The area is disabled so it can't be edited or take focus. The disabled text colour
			// is set to the normal text colour so the message does not look greyed out.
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
			showButton = new IdentifiedButton();
			showButton.setText(Messages2.getMessage (getLocale(), "printrules.showerror"));
			// The action event carries this command, which lets the shared listener tell this
			// button from Cancel.
			showButton.setActionCommand("SHOW");
		}
		return showButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The JFrame constant has the same value as the WindowConstants one that dialogs accept.
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setSize(710, 240);
		this.setTitle(Messages2.getMessage (getLocale(), "printrules.error.title"));
		this.setContentPane(getContentPanel());
		getIconLabel().setIcon(Platform.getErrorIcon());
		getIconLabel().setText("");
		getShowButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		// pack replaces the 710x240 size set above with the size the layout needs, and centring
		// comes after it so the packed size is used.
		pack();
		centerOn(getOwner());
        // Screen readers announce the message text as the content pane's name, and the pane can
        // take focus to let them reach it.
        this.getContentPane().getAccessibleContext().setAccessibleName(this.getMessageArea().getText());
        this.getContentPane().setFocusable(true);
	}

	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return com.calbetra.swing.IdentifiedButton	
	 */
	private IdentifiedButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IdentifiedButton();
			cancelButton.setText(Messages2.getMessage (getLocale(), "common.cancel"));
			// The listener receives "CANCEL" for this button and "SHOW" for the show button.
			cancelButton.setActionCommand("CANCEL");
		}
		return cancelButton;
	}

}
