/*
 * Shows the dialog page for maintenance paid to a divorced or separated spouse or partner by
 * wrapping one AAlimentePartnerPanel, created on the first call to getMainPanel and cached.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class AAlimentePartner extends FormsMainPanel {

	private static final long serialVersionUID = -4297996678276173599L;
	private AAlimentePartnerPanel mainPanel = null;

	public AAlimentePartner() {
		super();
		initialize();
	}

	private AAlimentePartnerPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new AAlimentePartnerPanel();
				mainPanel.setName("MainPanel");
			} catch (Throwable t) {
				logError(t);
			}
		}
		return mainPanel;
	}

	/**
	 * Passes a failure while creating the panel on to the inherited logging.
	 */
	@Override
	protected void logError(Throwable t) {
		super.logError(t);
	}

	private void initialize() {
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		setName("AufstellungWeitereEinkuenfte");
		setTitle("Alimenti versati al coniuge / partner divorziato o separato");
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		// With fill BOTH and both weights at 1.0, the single panel at cell (0,0) takes all the
		// space of the page.
		add(getMainPanel(), constraints);
	}

}
