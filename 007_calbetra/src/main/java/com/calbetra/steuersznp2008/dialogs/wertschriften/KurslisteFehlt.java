/*
 * Shows a fixed notice, with an information icon, that no Kursliste is installed, and offers an
 * update button and a continue button. Both constructors run initialize(), which builds the panel
 * through lazy getters, sets size and title and positions the dialog relative to the stored parent
 * frame. registerListeners() must come after initialize(), because it uses the button fields that
 * the getters fill. When the update button's command arrives, handleCommand first hands the base
 * class a CLOSE command and only then passes the update command on.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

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

/**
 * Informiert den Benutzer, dass noch keine Kursliste installiert ist.
 * Diese kann dann entweder aktualisiert werden oder der Benutzer f&auml;hrt ohne Kursliste weiter.
 *
 */
public class KurslisteFehlt extends IFDialog {

	private IFLabel infoLabel = null;
	private javax.swing.JTextArea messageArea = null;
	private javax.swing.JButton updateButton = null;
	private javax.swing.JButton closeButton = null;
	private javax.swing.JPanel contentPanel = null;

	private Frame parentFrame = null;
	
	/**
	 * This is the default constructor
	 */
	public KurslisteFehlt() {
		super();
		initialize();
	}

	/**
	 * Constructor.
	 * @param frame parent window
	 */
	public KurslisteFehlt(Frame frame) {
		super(frame);
		
		// Stored before initialize() runs, because initialize() positions the dialog relative to
		// this frame; the default constructor leaves it null.
		parentFrame = frame;
		
		initialize();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			// Two-row grid: row 0 holds the icon label in column 0 and the message spanning
			// columns 1 and 2; row 1 holds the update button in column 1 and the close button in
			// column 2. The update button's weightx of 1 gives column 1 the spare width, and its
			// EAST anchor pushes it against the close button, so both buttons sit at the right
			// edge.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(0, 4, 0, 12);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints.gridwidth = 2;
			contentPanel.setLayout(new GridBagLayout());
			messageArea = new javax.swing.JTextArea();
			messageArea.setText("Es ist zur Zeit noch keine Kursliste installiert. Bitte klicken Sie auf den Update-Button oder im Men\u00fc \"Internet\" auf den Men\u00fcpunkt Kursliste aktualisieren um zu \u00fcberpr\u00fcfen, ob ein Kurslisten-Update vorhanden ist. Eingaben im WV sind aber trotzdem m\u00f6glich.\n(Voraussichtlich wird die neue Kursliste ab Ende Januar verf\u00fcgbar sein.)");
			messageArea.setLineWrap(true);
			messageArea.setWrapStyleWord(true);
			messageArea.setColumns(50);
			// The area is disabled so it cannot take focus or be edited, and the disabled text
			// colour is set to black so the message is not shown greyed out; with setOpaque(false)
			// the panel background shows through.
			messageArea.setDisabledTextColor(java.awt.Color.black);
			messageArea.setOpaque(false);
			messageArea.setEnabled(false);
			messageArea.setEditable(false);
			infoLabel = new IFLabel();
			infoLabel.setIconName("information2");
			infoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			infoLabel.setIconPosition(javax.swing.SwingConstants.LEFT);
			contentPanel.add(messageArea, gridBagConstraints);
			contentPanel.add(infoLabel, gridBagConstraints1);
			contentPanel.add(getCloseButton(), gridBagConstraints2);
			contentPanel.add(getUpdateButton(), gridBagConstraints3);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 */
	public void initialize() {
		this.setSize(new Dimension(573, 176));
		this.setTitle("Information");
		this.setContentPane(getContentPanel());
		this.setLocationRelativeTo(parentFrame);
	}

	@Override
	public void registerListeners()
	{
		// The button fields are only filled by getContentPanel() during initialize(), so calling
		// this earlier would throw a NullPointerException on the null fields.
		updateButton.addActionListener(this);
		closeButton.addActionListener(this);		
	}
	
	/**
	 * This method initializes updateButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("Update");
			// handleCommand compares against this exact string; if only one of the two copies is
			// changed, the button's command no longer gets the CLOSE step there.
			updateButton.setActionCommand("EXTERN_update.kursliste_http://updates.example/update/SZnP2008KL.xml");
			updateButton.setToolTipText("Klicken Sie hier, um die neuste Kursliste herunterzuladen.");
		}
		return updateButton;
	}

	/**
	 * This method initializes closeButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Weiter");
			closeButton.setActionCommand("CLOSE");
			closeButton.setMargin(new Insets(2, 14, 2, 14));
			closeButton.setToolTipText("Weiter ohne die Kursliste herunterzuladen.");
		}
		return closeButton;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFDialog#handleCommand(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	public void handleCommand(java.awt.Component source, String command, Object data) {
		// For the update command the base class receives CLOSE first and then the original command
		// with the same source and data, so whatever the base class does for CLOSE happens before
		// it handles the update. Every other command, including the close button's CLOSE, goes to
		// the base class unchanged.
		if ("EXTERN_update.kursliste_http://updates.example/update/SZnP2008KL.xml".equals(command)) {
			super.handleCommand(source, "CLOSE", data);
			super.handleCommand(source, command, data);
		}
		else {
			super.handleCommand(source, command, data);
		}
	}

}
