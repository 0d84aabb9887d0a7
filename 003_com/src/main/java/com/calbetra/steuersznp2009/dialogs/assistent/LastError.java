/*
 * Shows an information icon and a fixed message saying the problem list has no further entries,
 * with a heading set and the footer hidden. initialize() builds everything directly from the
 * constructor. Icon and message share row 1, with the icon in column 0 to the left of the message
 * in column 1.
 */
package com.calbetra.steuersznp2009.dialogs.assistent;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LastError extends FormMainPanel {
	
	private JLabel messageLabel = null;
	private IFLabel infoLabel = null;

	/**
	 * This is the default constructor
	 */
	public LastError() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		java.awt.GridBagConstraints constraints1; {
			constraints1 = new GridBagConstraints();
			constraints1.gridheight = 1;
			constraints1.gridx = 1;
			constraints1.gridy = 1;
			constraints1.gridwidth = 1;
			this.setLayout(new GridBagLayout());
		}
		this.setSize(new Dimension(526, 227));
        setFooterVisible(false);
		setHeading("Korrektur beendet");
		messageLabel = new JLabel();
		messageLabel.setText("Es wurden keine weiteren Einträge in der Problemliste gefunden.");
		infoLabel = new IFLabel();
		infoLabel.setIconName("information2");
		infoLabel.setIconSize(2);
		this.add(messageLabel, constraints1);
		// No weights are set, so GridBagLayout keeps the icon and message together in the middle
		// of the panel. The insets leave 12 px between icon and text.
		java.awt.GridBagConstraints constraints; {
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new Insets(0,0,0,12);
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 0, 0, 12);
			this.add(infoLabel, constraints);
		}
	}

}
