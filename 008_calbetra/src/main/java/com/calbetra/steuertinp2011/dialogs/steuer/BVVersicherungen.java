/*
 * Hosts one BVVersicherungenPanel as the only, fully stretched content of a forms main panel.
 * buildLayout, called from the constructor, sets the help text key, footer text key, name and
 * title, and sets an initial size of 828 by 350. The wrapped panel is a different instance from
 * the insurance panel that BeweglichesVermoegen puts in its first tab.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class BVVersicherungen extends FormsMainPanel {
	private BVVersicherungenPanel mainPanel = null;

	public BVVersicherungen() {
		buildLayout();
	}

	/**
	 * Creates the panel once. If construction throws, logError receives the exception and null is
	 * returned.
	 */
	private BVVersicherungenPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new BVVersicherungenPanel();
				mainPanel.setName("MainPanel");
			} catch (Throwable exc) {
				logError(exc);
			}
		}
		return mainPanel;
	}

	@Override
	protected void logError(Throwable exc) {

	}

	/**
	 * This uses the same help and footer keys as the vehicles dialog. The single cell at 0,0 with
	 * fill BOTH and both weights at 1 gives the panel all the available space.
	 */
	private void buildLayout() {
		try {
			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("AufstellungWeitereEinkuenfte");
			this.setSize(828, 350);
			this.setTitle("Assicurazione private sulla vita e di rendita vitalizia");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			this.add(getMainPanel(), gridBagConstraints);

		} catch (Throwable exc) {
			logError(exc);
		}
	}

}
