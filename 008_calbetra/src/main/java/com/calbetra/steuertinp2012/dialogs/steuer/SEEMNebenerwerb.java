/*
 * Builds a details form whose whole area is filled by one SEAufstellungPanel, and sets the form's
 * title, its help and footer keys, and switches the option off. The constructor builds the layout
 * once, and the table panel then gets configure(0, false) after it has been added.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SEEMNebenerwerb extends FormsMainPanel {

	private SEAufstellungPanel aufstellungPanel = null;

	public SEEMNebenerwerb() {
		buildLayout();
	}

	/**
	 * Creates the table panel on the first call and returns the same instance after that; if
	 * construction throws, the error is logged and null is returned.
	 */
	private SEAufstellungPanel getAufstellungPanel() {
		if (aufstellungPanel == null) {
			try {
				aufstellungPanel = new SEAufstellungPanel();
				aufstellungPanel.setName("Table");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return aufstellungPanel;
	}

	@Override
	protected void logError(Throwable e) {
		// errors during layout setup go to the inherited logging
		super.logError(e);
	}

	private void buildLayout() {
		try {
			GridBagConstraints gridBagConstraints;

			gridBagConstraints = new GridBagConstraints();
			setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaIndipendente");
			this.setName("AufstellungSelbstaendigerErwerb");
			this.setOptionEnabled(false);
			this
							.setDialogTitle("Reddito da attivit\u00e0 indipendente - Dettagli");

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			add(getAufstellungPanel(), gridBagConstraints);
		} catch (Throwable e) {
			logError(e);
		}
		
		getAufstellungPanel().configure(0, false);
	}

}
