/*
 * Builds the wife's dialog for further professional expenses. It places one lazily created
 * BAAnderePanel in the centre of the form. It retitles the form with the name taken from the
 * spouse data. Callers choose the panel's opening tab through a hashtable. Before the base class
 * handles a new form model, two extra ids are registered on that model.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;
import java.util.Hashtable;

public class BAAndereFrau extends FormMainPanel {
    protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ALT = 1;
    
	private BAAnderePanel panel = null;

	/**
	 * This is the default constructor
	 */
	public BAAndereFrau() {
		super();
		initialize();
	}

	private BAAnderePanel getPanel() {
		if (panel == null) {
			panel = new BAAnderePanel();
			panel.setName("Ehefrau");
		}
		return panel;
	}

	private void initialize() {
		this.setHelpTopic("berufsauslagen_uebrige");
		this.setName("BAAndereFrau");
		this.setSize(798, 589);
		this.setFormTitle("Weitere Berufsauslagen - Ehefrau");
		this.add(getPanel(), BorderLayout.CENTER);
		getPanel().setGender2(1);
	}
	
    public void updateTitle() {
        // Spouse data is loaded into the model before the name is read. If the name is still null,
        // the fixed title set in initialize stays in place.
        DialogUtilities.loadSpouseData(getModel3());
        String format = (String) getModel3().getValue("K1_EhefrauName");            
        if (format != null) {
        	setFormTitle("Weitere Berufsauslagen" + " - " + format);
        }
    }
    
    protected void applyMode(int mode, int selected) {        
        getPanel().selectTab(selected);    
    }
        
    public void setDipData(Hashtable data){        
        if (data != null) {
            Object type = data.get("type");
            int mode = BAAndereFrau.MODE_ALT;
                        
            // The "type" entry chooses the tab: "neben" gives 1, "pauschal" 2 and "weitere" 3. A
            // missing or unknown value, including a null entry, falls back to tab 0.
            if("neben".equals(type)){
                applyMode(mode, 1);
            } else if ("pauschal".equals(type)){
                applyMode(mode, 2);
            } else if ("weitere".equals(type)) {
                applyMode(mode, 3);
            } else {
                applyMode(mode, 0);
            }
        }
    }  
    
    public void onFormDataChanged(ExtendedFormData model) {
        // Both ids are added to the model before the base class processes it.
        model.addSpecialId("F41_EFKBAUEBRIGPA02");
        model.addSpecialId("F41_EFBBAUEBRIGPA02");
        super.onFormDataChanged(model);
    }
}
