/*
 * Shows the work-interruption and study form as a dialog whose fields all live in one
 * ArbeitsunterbruchPanel, placed in the centre. Once a model is attached, it is handed to
 * DialogUtilities.prepareModel.
 */
package com.calbetra.steuersznp2011.dialogs.grundangaben;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;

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
	
	private ArbeitsunterbruchPanel getArbeitsunterbruchPanel() {
		if (arbeitsunterbruchPanel == null) {
			arbeitsunterbruchPanel = new ArbeitsunterbruchPanel();
			arbeitsunterbruchPanel.setName("ArbeitsunterbruchPanel");
		}
		return arbeitsunterbruchPanel;
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("BAArbeitsunterbruch");
		this.setSize(465, 302);
		this.setTitleText("Arbeitsunterbruch / Studium");
		this.add(getArbeitsunterbruchPanel(), BorderLayout.CENTER);
	}

    /**
     * Passes the newly set model to the shared DialogUtilities preparation step.
     */
    @Override
    public void afterModelSet() {
        DialogUtilities.prepareModel(getModel());
    }
    
}
