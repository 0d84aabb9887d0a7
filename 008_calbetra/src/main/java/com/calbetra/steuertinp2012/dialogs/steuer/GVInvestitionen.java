/*
 * Wraps a GVInvestitionenPanel in a titled form dialog for net assets invested in companies.
 * initialize puts the panel in one GridBagLayout cell with weight 1 both ways and BOTH fill, so it
 * covers the dialog. getMainPanel builds the panel once and caches it. Errors go to logError,
 * which is empty here.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class GVInvestitionen extends FormsMainPanel {
	private static final long serialVersionUID = -1131750917168988638L;
	
	private GVInvestitionenPanel mainPanel = null;

	public GVInvestitionen() {
		super();
		initialize();
	}

	private GVInvestitionenPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new GVInvestitionenPanel();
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
			this.setTitle("Sostanza netta investita in società");

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			
			// As the only child with non-zero weights, the panel receives all surplus width and
			// height.
			this.add(getMainPanel(), gridBagConstraints);
		} catch (Throwable e) {
			logError(e);
		}
	}
}
