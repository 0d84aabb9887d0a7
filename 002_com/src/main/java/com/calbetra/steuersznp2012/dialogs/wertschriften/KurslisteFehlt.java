/*
 * Shows a small information dialog saying that no Kursliste is installed, with an Update button
 * and a Weiter button. Both constructors build the content panel and place the dialog relative to
 * the parent frame, or centre it on the screen when there is none. afterBinding registers this
 * dialog as the listener of both buttons. Clicks arrive in executeCommand. For the update command,
 * it first closes the dialog with "CLOSE" and then passes the update command to the inherited
 * handler. Every other command goes straight to that handler.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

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

	private IFLabel infoLabel = null;

	private JTextArea messageArea = null;

	private JButton updateButton = null;

	private JButton continueButton = null;

	private JPanel contentPanel = null;

	/**
	 * Stays null with the no-argument constructor, which makes setLocationRelativeTo centre the
	 * dialog on the screen.
	 */
	private Frame parentFrame = null;

	public KurslisteFehlt() {
		super();
		initDialog();
	}

	public KurslisteFehlt(Frame parent) {
		super(parent);
		// Stored before initDialog, because initDialog positions the dialog relative to it.
		parentFrame = parent;
		initDialog();
	}

	/**
	 * Layout: the info icon sits at column 0, row 0, with the message beside it spanning columns 1
	 * and 2. Row 1 holds the Update button, pushed right by its weight, and then Weiter at column
	 * 2.
	 */
	private JPanel createContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints1;

			GridBagConstraints gridBagConstraints2;
			gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints1.gridx = 1;

			gridBagConstraints1.anchor = GridBagConstraints.EAST;

			gridBagConstraints1.weightx = 1.0D;

			gridBagConstraints1.insets = new Insets(0, 0, 0, 4);

			gridBagConstraints1.gridy = 1;
			gridBagConstraints2 = new GridBagConstraints();

			gridBagConstraints2.gridx = 2;

			gridBagConstraints2.gridwidth = 1;

			gridBagConstraints2.anchor = GridBagConstraints.EAST;

			gridBagConstraints2.insets = new Insets(0, 4, 0, 12);

			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;

			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

			gridBagConstraints.insets = new Insets(0, 12, 0, 12);

			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridheight = 1;

			gridBagConstraints3.gridx = 1;

			gridBagConstraints3.gridy = 0;

			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints3.gridwidth = 2;
			contentPanel = new JPanel();

			contentPanel.setLayout(new GridBagLayout());

			messageArea = new JTextArea();
			messageArea
					.setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button oder im Menü \"Internet\" auf den Menüpunkt Kursliste aktualisieren um zu überprüfen, ob ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem möglich.\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verfügbar sein.)");
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
			messageArea.setColumns(50);
			// The text area is disabled and transparent so it reads as a plain label; black
			// disabled text keeps it legible.
			messageArea.setDisabledTextColor(Color.black);
			messageArea.setOpaque(false);
			messageArea.setEnabled(false);
			messageArea.setEditable(false);
			infoLabel = new IFLabel();

			infoLabel.setIconName("information2");
			infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
			infoLabel.setIconStyle(2);

			contentPanel.add(messageArea, gridBagConstraints3);
			contentPanel.add(infoLabel, gridBagConstraints);
			contentPanel.add(getContinueButton(), gridBagConstraints2);
			contentPanel.add(getUpdateButton(), gridBagConstraints1);
		}
		return contentPanel;
	}

	public void initDialog() {
		// Size is set before centring, since setLocationRelativeTo uses the current size.
		setSize(new Dimension(573, 176));
		setTitle("Information");
		setContentPane(createContentPanel());
		this.setLocationRelativeTo(parentFrame);
	}

	/**
	 * Uses the button fields directly, so the content panel must already be built; both
	 * constructors do that through initDialog.
	 */
	@Override
	protected void afterBinding() {
		// Both buttons report to this dialog, so their action commands arrive in executeCommand.
		updateButton.addActionListener(this);
		continueButton.addActionListener(this);
	}

	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("Update");
			// The action command carries the update target after the "EXTERN_" prefix;
			// executeCommand compares against this exact string, so both must be changed together.
			updateButton.setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2012KL.xml");
			updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
		}
		return updateButton;
	}

	private JButton getContinueButton() {
		if (continueButton == null) {
			continueButton = new JButton();
			continueButton.setText("Weiter");
			// "CLOSE" is handled by the inherited handler; executeCommand also sends it itself
			// before an update.
			continueButton.setActionCommand("CLOSE");
			continueButton.setMargin(new Insets(2, 14, 2, 14));
			continueButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
		}
		return continueButton;
	}

	@Override
	public void executeCommand(Component source, String action, Object data) {
		if ("EXTERN_update.kursliste_http://updates.example/update/SZnP2012KL.xml".equals(action)) {
			// close this dialog before passing the update command on
			super.executeCommand(source, "CLOSE", data);
			// The received action is then forwarded unchanged, so the inherited handler sees the
			// full command with its "EXTERN_" prefix.
			super.executeCommand(source, action, data);
		} else {
			super.executeCommand(source, action, data);
		}
	}

}
