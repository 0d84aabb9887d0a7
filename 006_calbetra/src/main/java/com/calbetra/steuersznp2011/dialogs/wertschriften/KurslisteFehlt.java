/*
 * Information dialog shown when no price list is installed. It offers an Update button that starts
 * the external price list update and a Weiter button that only closes. The layout is built once by
 * getContentPanel, called from initialize, which both constructors run. afterBinding attaches the
 * button listeners by reading the button fields directly, so the content panel must already exist.
 * executeCommand intercepts the update command to close the dialog before passing the command on.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class KurslisteFehlt extends IFDialog {

	private IFLabel helpLabel = null;

	private JTextArea messageArea = null;

	private JButton updateButton = null;

	private JButton continueButton = null;

	private JPanel contentPanel = null;

	/**
	 * Used only for positioning in initialize; the no-argument constructor leaves it null, and
	 * setLocationRelativeTo(null) centers the dialog on the screen.
	 */
	private Frame owner = null;

	/**
	 * This is the default constructor
	 */
	public KurslisteFehlt() {
		super();
		initialize();
	}

	/**
	 * This is the other constructor
	 */
	public KurslisteFehlt(Frame owner) {
		super(owner);
		// Must be assigned before initialize runs, since initialize positions the dialog relative
		// to it.
		this.owner = owner;
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			this.contentPanel = new JPanel();
			// Grid: icon in column 0 row 0 and message spanning columns 1 and 2 in row 0. In row
			// 1, the Update button sits in column 1, pushed right by its weight, and the Weiter
			// button in column 2.
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints7.gridy = 0;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridwidth = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 12);
			gridBagConstraints3.gridy = 1;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints1.gridy = 1;
			this.contentPanel.setLayout(new GridBagLayout());
			messageArea = new JTextArea();
			messageArea
					.setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button oder im Menü \"Internet\" auf den Menüpunkt Kursliste aktualisieren um zu überprüfen, ob ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem möglich.\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verfügbar sein.)");
			// Disabled, non-editable and transparent with black disabled text, the area looks like
			// a wrapped label; 50 columns set its preferred width.
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
			messageArea.setColumns(50);
			messageArea.setDisabledTextColor(Color.black);
			messageArea.setOpaque(false);
			messageArea.setEnabled(false);
			messageArea.setEditable(false);
			helpLabel = new IFLabel();
			helpLabel.setIconName("information2");
			helpLabel.setHorizontalAlignment(SwingConstants.CENTER);
			helpLabel.setIconSize(2);
			contentPanel.add(messageArea, gridBagConstraints2);
			contentPanel.add(helpLabel, gridBagConstraints7);
			contentPanel.add(getContinueButton(), gridBagConstraints3);
			contentPanel.add(getUpdateButton(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes the GUI
	 */
	public void initialize() {
		this.setSize(new Dimension(573, 176));
		this.setTitle("Information");
		this.setContentPane(getContentPanel());
		// Runs after setSize so the positioning uses the final dialog size.
		this.setLocationRelativeTo(owner);
	}

	@Override
	protected void afterBinding() {
		// Reads the fields rather than the getters, so getContentPanel must have run first;
		// otherwise these fields are null.
		updateButton.addActionListener(this);
		continueButton.addActionListener(this);
	}

	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("Update");
			// This command string must equal the one executeCommand compares, character for
			// character, or the dialog is not closed before the update.
			updateButton
					.setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2011KL.xml");
			updateButton
			.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
		}
		return updateButton;
	}

	private JButton getContinueButton() {
		if (continueButton == null) {
			continueButton = new JButton();
			continueButton.setText("Weiter");
			// CLOSE is passed unchanged to IFDialog by executeCommand.
			continueButton.setActionCommand("CLOSE");
			continueButton.setMargin(new Insets(2, 14, 2, 14));
			continueButton
			.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
		}
		return continueButton;
	}

	/**
	 * Closes the dialog before starting the price list update.
	 */
	@Override
	public void executeCommand(Component c, String n, Object s) {
		// For the update command, a CLOSE command is sent first and the original command second,
		// so closing is handled before the update starts.
		if ("EXTERN_update.kursliste_http://updates.example/update/SZnP2011KL.xml".equals(n)) {
			super.executeCommand(c, "CLOSE", s);
			super.executeCommand(c, n, s);
		} else
			super.executeCommand(c, n, s);
	}
}
