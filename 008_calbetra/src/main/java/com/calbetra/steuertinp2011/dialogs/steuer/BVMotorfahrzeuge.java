/*
 * Wraps one BVMotorfahrzeugePanel as the sole, fully stretched content of a forms main panel.
 * buildLayout, which the constructor calls, also sets the help text key, footer text key, name and
 * title. This wrapped panel is a separate instance from the vehicles panel that
 * BeweglichesVermoegen creates for its tab.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Dialog containing a <code>BVMotorfahrzeugePanel</code> as main content
 */
public class BVMotorfahrzeuge extends FormsMainPanel {

	public BVMotorfahrzeuge() {
		buildLayout();
	}

	/**
	 * Field initialisers run before the constructor body, so mainPanel is already null when
	 * buildLayout calls getMainPanel, even though the field is declared below the constructor.
	 */
	private BVMotorfahrzeugePanel mainPanel = null;

	private static final long serialVersionUID = 5044741375547643876L;

	/**
	 * Creates the panel once. If construction throws, logError receives the exception and null is
	 * returned.
	 */
	private BVMotorfahrzeugePanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new BVMotorfahrzeugePanel();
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
	 * A single cell at 0,0 with fill BOTH and both weights at 1 gives the wrapped panel all of
	 * this grid's space.
	 */
	private void buildLayout() {
		try {
			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			this.setLayout(new GridBagLayout());
			this.setHelpText("Note");
			this.setFooterText("NotaSostanzaMobiliare");
			this.setName("AufstellungWeitereEinkuenfte");
			this.setTitle("Veicoli a motore");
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
