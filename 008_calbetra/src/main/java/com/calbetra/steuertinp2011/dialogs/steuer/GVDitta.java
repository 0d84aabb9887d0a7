/*
 * Shows a single GVDittaPanel as the whole content of a titled dialog, stretched over the only
 * grid cell in both directions. getMainPanel builds the panel lazily. The empty logError drops
 * errors from both getMainPanel and initialize, so a failed build leaves the dialog without
 * content.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class GVDitta extends FormsMainPanel {

	private static final long serialVersionUID = -3012345911331097186L;
	private GVDittaPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public GVDitta() {
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.GVDittaPanel
	 */
	private GVDittaPanel getMainPanel() {
		// If the GVDittaPanel constructor throws, the field stays null and null is returned.
		// Adding null to the dialog in initialize would then throw, and that error is dropped too.
		if (mainPanel == null) {
			try {
				
			mainPanel = new GVDittaPanel();
			mainPanel.setName("MainPanel");
			} catch (Throwable th) {
				logError(th);
			}
		}
		return mainPanel;
	}

	@Override
	protected void logError(Throwable th) {
		// errors during initialization are ignored
	}

	private void initialize() {
		try {
			GridBagConstraints c1 = new GridBagConstraints();

			this.setLayout(new GridBagLayout());
			this.setName("AufstellungWeitereEinkuenfte");
			this.setTitle("Attivo della ditta individuale");
			
			// The panel is the only component, so fill BOTH with weights of 1 makes it track the
			// dialog's size exactly.
			c1.gridx=0;
			c1.gridy=0;
			c1.fill = GridBagConstraints.BOTH;
			c1.weightx = 1.0;
			c1.weighty =1.0;
			this.add(getMainPanel(), c1);			
		} catch (Throwable th) {
			logError(th);
		}
	}

}
