/*
 * Shows a form page titled "Arbeitsunterbruch / Studium" that holds one ArbeitsunterbruchPanel in
 * its centre; its only own logic is loading spouse data into the model when defaults are set.
 */
package com.calbetra.steuersznp2009.dialogs.grundangaben;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;

public class Arbeitsunterbruch extends FormMainPanel {
	private ArbeitsunterbruchPanel arbeitsunterbruchPanel = null;

	public Arbeitsunterbruch() {
		super();
		buildDialog();
	}
	
	private ArbeitsunterbruchPanel getArbeitsunterbruchPanel() {
		if (arbeitsunterbruchPanel == null) {
			arbeitsunterbruchPanel = new ArbeitsunterbruchPanel();
			arbeitsunterbruchPanel.setName("ArbeitsunterbruchPanel");
			
		}
		return arbeitsunterbruchPanel;
	}

	private void buildDialog() {
		this.setName("BAArbeitsunterbruch");
		this.setSize(465, 302);
		setTitle("Arbeitsunterbruch / Studium");
		this.add(getArbeitsunterbruchPanel(), BorderLayout.CENTER);
	}

	/**
	 * Delegates to DialogUtilities, passing it the form model from getModel3.
	 */
	public void setDefaultValues() {
		DialogUtilities.loadSpouseData(getModel3());
	}
	
}
