/*
 * Builds a non-resizable form whose only child is a lazily created SEAufstellungPanel filling the
 * whole GridBag cell. It sets the help and footer text keys, the name and an Italian title, and
 * then calls configureTable(0, false) on that child. SelbstaendigerErwerbPanel opens this form in
 * a dialog for the NEBENERWERB command when its female flag is false.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SEEMNebenerwerb
	extends FormsMainPanel {
	private  SEAufstellungPanel  aufstellungPanel  = null;

	public SEEMNebenerwerb() {
		initialize();
	}

	/**
	 * Creates the panel on the first call and caches it. If construction throws, the Throwable is
	 * logged, null is returned and the next call tries again.
	 */
	private  SEAufstellungPanel getAufstellungPanel() {
		if ( aufstellungPanel  == null ) {
			try {
				aufstellungPanel  = new SEAufstellungPanel();
				aufstellungPanel.setName("Table");
			}
			catch(Throwable e) {
				logError(e);
			}
		}
		return  aufstellungPanel;
	}

	/**
	 * Passes every Throwable caught in this class on to the inherited logging.
	 */
	@Override
	protected void logError(Throwable e) {
		super.logError(e);
	}

	private void initialize() {
		try {
			GridBagConstraints gbc = new GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaIndipendente");
			this.setName("AufstellungSelbstaendigerErwerb");
			setResizable(false);
			setTitle("Reddito da attività indipendente - Dettagli");
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1d;
			gbc.weighty = 1d;
			this.add(getAufstellungPanel(), gbc);
		}
		catch(Throwable e) {
			logError(e);
		}
		getAufstellungPanel().configureTable(0, false);
	}

}
