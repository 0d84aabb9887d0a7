/*
 * Shows one GVInvestitionenPanel as the only content of a titled dialog, stretched over the full
 * grid cell. The panel is built lazily in getMainPanel. The empty logError drops errors from both
 * getMainPanel and initialize.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class GVInvestitionen extends FormsMainPanel {

	private static final long serialVersionUID = -1131750917168988638L;
	private GVInvestitionenPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public GVInvestitionen() {
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.GVInvestitionenPanel
	 */
	private GVInvestitionenPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				
			// If this constructor throws, mainPanel stays null. The dialog then has nothing to
			// show, because the resulting add failure is swallowed as well.
			mainPanel = new GVInvestitionenPanel();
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
			this.setTitle("Sostanza netta investita in societ\u00e0");
			
			// The panel is the only component, with weights of 1 and fill BOTH, so it takes the
			// dialog's full size.
			c1.gridx=0;
			c1.gridy=0;
			c1.weightx = 1.0;
			c1.weighty =1.0;
			c1.fill = GridBagConstraints.BOTH;
			this.add(getMainPanel(), c1);			
		} catch (Throwable th) {
			logError(th);
		}
	}

}
