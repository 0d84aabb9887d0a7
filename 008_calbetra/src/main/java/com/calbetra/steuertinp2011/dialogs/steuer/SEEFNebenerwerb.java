package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Detail dialog of SelbstaendigerErwerbPanel for the attivit\u00e0 accessoria of the moglie/partner registrato: the list of
 * SEAufstellungPanel filling the page, as SEEMNebenerwerb shows the contributor's secondary activity.
 */
public class SEEFNebenerwerb extends FormsMainPanel {

	private SEAufstellungPanel aufstellungPanel = new SEAufstellungPanel();

	public SEEFNebenerwerb() {
		setLayout(new GridBagLayout());
		setHelpText("Note");
		setFooterText("NotaIndipendente");
		setName("AufstellungSelbstaendigerErwerb");
		setOptionEnabled(false);
		setDialogTitle("Reddito da attivit\u00e0 indipendente - Dettagli");
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		aufstellungPanel.setName("Table");
		add(aufstellungPanel, constraints);
		aufstellungPanel.configureTable(0, true);
	}
}
