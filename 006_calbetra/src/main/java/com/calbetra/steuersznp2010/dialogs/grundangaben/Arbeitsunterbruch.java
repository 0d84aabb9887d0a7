/*
 * Shows the dialog titled "Arbeitsunterbruch / Studium", whose whole form is one lazily created
 * ArbeitsunterbruchPanel placed in the centre. initialize names, sizes and titles the dialog.
 * configureColumns hands the dialog's model to DialogUtilities to load marital data.
 */
package com.calbetra.steuersznp2010.dialogs.grundangaben;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

public class Arbeitsunterbruch extends FormDialog {

	private ArbeitsunterbruchPanel arbeitsunterbruchPanel = null;
	/**
	 * This is the default constructor
	 */
	public Arbeitsunterbruch() {
		super();
		initialize();
		
	}


	/**
		* This method initializes arbeitsunterbruchPanel	
		* 	
		* @return com.calbetra.steuersznp2010.dialogs.grundangaben.ArbeitsunterbruchPanel	
		*/
	private ArbeitsunterbruchPanel getArbeitsunterbruchPanel() {
		
		if (arbeitsunterbruchPanel == null) {
			arbeitsunterbruchPanel = new ArbeitsunterbruchPanel();
			arbeitsunterbruchPanel.setName("ArbeitsunterbruchPanel");
		}
		return arbeitsunterbruchPanel;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setName("BAArbeitsunterbruch");
		this.setSize(465, 302);
		this.setTitleText("Arbeitsunterbruch / Studium");
		add(getArbeitsunterbruchPanel(), BorderLayout.CENTER);

	}

	/**
	 * All preparation is delegated to DialogUtilities.loadMaritalData with the dialog's model; the
	 * panel itself is not accessed here.
	 */
	public void configureColumns() {
		DialogUtilities.loadMaritalData(getModel());
	}
}
