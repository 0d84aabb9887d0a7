/*
 * Builds a page that hosts a single BVAnderePanel filling the whole area. The constructor sets the
 * page texts, name and initial size, then adds the lazily created panel in a one-cell
 * GridBagLayout. Exceptions while creating the panel go to logError, which does nothing here.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Übriges bewegliches Vermögen
 */
public class BVAndere extends FormsMainPanel {
	private static final long serialVersionUID = 8617658851509856849L;

	/**
	 * Eingabebereich
	 */
	private BVAnderePanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public BVAndere() {
		super();
		initialize();
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.steuer.BVAnderePanel
	 */
	private BVAnderePanel getMainPanel() {
		// On a throw, mainPanel stays null and creation is tried again on the next call.
		if (mainPanel == null) {
			try {
				mainPanel = new BVAnderePanel();
				mainPanel.setName("MainPanel");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return mainPanel;
	}

	/**
	 * Errors while building the components are ignored.
	 */
	@Override
	protected void logError(Throwable e) {
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setHelpText("Note");
		// 492 by 227 is only the starting size; the layout resizes the content to match.
		this.setSize(new Dimension(492, 227));
		this.setFooterText("NotaSostanzaMobiliare");
		this.setName("AufstellungWeitereEinkuenfte");
		this.setTitle("Altra sostanze mobiliare");
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Weights of 1 with fill BOTH make the only cell, and so mainPanel, take all the space of
		// the page.
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		
		this.add(getMainPanel(), gridBagConstraints);
		
	}

}
