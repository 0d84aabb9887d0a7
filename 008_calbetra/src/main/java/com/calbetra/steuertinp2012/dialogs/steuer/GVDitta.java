/*
 * Wraps a GVDittaPanel in a titled form dialog for the assets of a sole proprietorship. initialize
 * places the panel in a single GridBagLayout cell with weight 1 both ways and BOTH fill, so it
 * covers the whole dialog. getMainPanel creates the panel once and caches it. A creation error
 * goes to logError, which is empty here.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class GVDitta extends FormsMainPanel {
	private static final long serialVersionUID = -3012345911331097186L;

	private GVDittaPanel mainPanel = null;

	public GVDitta() {
		super();
		initialize();
	}

	private GVDittaPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new GVDittaPanel();
				mainPanel.setName("MainPanel");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return mainPanel;
	}

	@Override
	protected void logError(Throwable e) {
		
	}

	private void initialize() {
		try {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			
			this.setLayout(new GridBagLayout());
			this.setName("AufstellungWeitereEinkuenfte");
			this.setTitle("Attivo della ditta individuale");

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			
			// This is the only child, so the panel gets all the dialog's space in both directions.
			this.add(getMainPanel(), gridBagConstraints);
		} catch (Throwable e) {
			logError(e);
		}
	}
}
