/*
 * Wraps a BVAnderePanel in a FormsMainPanel. The constructor sets the help text, footer, name,
 * title and a 492 by 227 size, then places the lazily created inner panel in one grid cell.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class BVAndere extends FormsMainPanel {
	private static final long serialVersionUID = 8617658851509856849L;
	private BVAnderePanel mainPanel = null;
	
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.BVAnderePanel	
	 */
	private BVAnderePanel getMainPanel() {
		// Created on the first call only; initLayout makes that call once.
		if (mainPanel == null) {
			try {
				mainPanel = new BVAnderePanel();
				mainPanel.setName("MainPanel");
			}
			catch (Throwable e) {
				// logError has an empty body here, so a failure leaves mainPanel null or partly
				// set.
				logError(e);
			}
		}
		return mainPanel;
	}
	
	@Override
	protected void logError(Throwable exception)
    {
    }
	
	/**
	 * This is the default constructor
	 */
	public BVAndere() {
		initLayout();
	}
	
	/**
	 * Initializes the layout of this dialog with the main panel
	 * 
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Replaces the inherited layout before the main panel is added with its
		// GridBagConstraints.
		this.setLayout(new GridBagLayout());
		this.setHelpText("Note");
		this.setSize(new Dimension(492, 227));
		this.setFooterText("NotaSostanzaMobiliare");
		this.setName("AufstellungWeitereEinkuenfte");
		this.setTitle("Altra sostanze mobiliare");
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Weights of 1.0 with BOTH fill let the inner panel take all the space of this page.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		this.add(getMainPanel(), gridBagConstraints);
	}		
}
