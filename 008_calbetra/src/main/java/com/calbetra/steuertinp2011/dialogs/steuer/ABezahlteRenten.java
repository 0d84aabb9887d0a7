/*
 * Wraps one ABezahlteRentenPanel in a FormsMainPanel titled for paid life annuities. The
 * constructor runs buildLayout, which gets the panel through getMainPanel and stretches it over
 * the only grid cell.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

public class ABezahlteRenten extends FormsMainPanel {

	private static final long serialVersionUID = 5862801851045635589L;
	
	private ABezahlteRentenPanel ivjMainPanel = null;
	
	public ABezahlteRenten() {
		buildLayout();
	}
	
	/**
	 * Return the MainPanel property value.
	 * 
	 * @return ABezahlteRentenPanel
	 */
	private ABezahlteRentenPanel getMainPanel() {
		// The panel is built once and cached. logError does nothing in this class, so if the
		// constructor throws, the field stays null and the next call tries again.
		if (ivjMainPanel == null) {
			try {
				ivjMainPanel = new ABezahlteRentenPanel();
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
	 	java.awt.GridBagConstraints constraintsWEursprungPanel = new
	 	java.awt.GridBagConstraints();
	 	setLayout(new java.awt.GridBagLayout());
	 	setName("AufstellungWeitereEinkuenfte");
	 	
	 	setTitle("Rendite vitalizie pagate");

	 	constraintsWEursprungPanel.gridx = 0;
	 	constraintsWEursprungPanel.gridy = 0;
	 	constraintsWEursprungPanel.fill = java.awt.GridBagConstraints.BOTH;
	 	// Weights of 1.0 with fill BOTH give the panel all spare space when the screen is resized.
	 	constraintsWEursprungPanel.weightx = 1.0;
	 	constraintsWEursprungPanel.weighty = 1.0;
	 	this.add(this.getMainPanel(), constraintsWEursprungPanel);
	 }
}
