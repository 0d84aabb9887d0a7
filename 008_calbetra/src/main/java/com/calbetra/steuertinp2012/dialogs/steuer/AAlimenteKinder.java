/*
 * Shows the dialog page for maintenance paid for minor children by wrapping one
 * AAlimenteKinderPanel, created lazily and stretched over the whole page.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class AAlimenteKinder extends FormsMainPanel {

	private static final long serialVersionUID = -4488805214986607531L;
	private IFPanel mainPanel = null;

	public AAlimenteKinder() {
		super();
		initialize();
	}

	/**
	 * The field is typed as IFPanel but holds an AAlimenteKinderPanel; it is built on the first
	 * call and reused afterwards.
	 */
	private IFPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new AAlimenteKinderPanel();
				mainPanel.setName("MainPanel");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return mainPanel;
	}

	/**
	 * Passes a failure while creating the panel on to the inherited logging.
	 */
	@Override protected void logError(Throwable exception) { super.logError(exception); }

	private void initialize() {
		java.awt.GridBagConstraints gridBagConstraints = new java.awt
				.GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setName("AufstellungWeitereEinkuenfte");
		this.setSize(new Dimension(617, 388));
		this.setTitle("Alimenti versati per i figli minorenni");
		// The constraints take their values before the panel is added.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 0;
		// Fill value 1 is GridBagConstraints.BOTH, so with both weights at 1.0 the panel fills the
		// page in both directions.
		gridBagConstraints.fill = 1;
		this.add(getMainPanel(), gridBagConstraints);
	}

}
