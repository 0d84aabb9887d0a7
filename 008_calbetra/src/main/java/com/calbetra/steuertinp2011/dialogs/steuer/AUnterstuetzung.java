/*
 * Wraps one AUnterstuetzungPanel in a FormsMainPanel titled for permanent charges, using the same
 * single stretched cell as ABezahlteRenten.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

public class AUnterstuetzung extends FormsMainPanel {

	private static final long serialVersionUID = 273790149929196109L;
	
	private AUnterstuetzungPanel ivjMainPanel = null;
	
	public AUnterstuetzung() {
		buildLayout();
	}
	
	/**
	 * Return the MainPanel property value.
	 * 
	 * @return AUnterstuetzungPanel
	 */
	private AUnterstuetzungPanel getMainPanel() {
		// The panel is created once and cached; if construction fails, the field stays null and
		// the next call tries again.
		if (ivjMainPanel == null) {
			try {
				ivjMainPanel = new AUnterstuetzungPanel();
				ivjMainPanel.setName("MainPanel");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ivjMainPanel;
	}
	
	/**
	 * Exceptions are ignored.
	 * 
	 * @param ivjExc
	 *            java.lang.Throwable
	 */
	@Override
	protected void logError(java.lang.Throwable ivjExc) {
	}
	
	 private void buildLayout() {			
	 	// The whole layout sits in one try and logError does nothing here, so an exception ends
	 	// buildLayout silently with only the earlier steps applied.
	 	try {
	 	java.awt.GridBagConstraints constraintsWEursprungPanel = new
	 	java.awt.GridBagConstraints();
	 	
	 	setLayout(new java.awt.GridBagLayout());
	 	setName("AufstellungWeitereEinkuenfte");
	 	
	 	setTitle("Oneri permanenti");
	 	
		constraintsWEursprungPanel.gridx = 0;
		constraintsWEursprungPanel.gridy = 0;
	 	constraintsWEursprungPanel.weightx = 1.0;
	 	constraintsWEursprungPanel.weighty = 1.0;
	 	constraintsWEursprungPanel.fill = java.awt.GridBagConstraints.BOTH;
		this.add(this.getMainPanel(), constraintsWEursprungPanel);
	 } catch (Throwable ivjExc) {
		 logError(ivjExc);
	 }

	 }	
}
