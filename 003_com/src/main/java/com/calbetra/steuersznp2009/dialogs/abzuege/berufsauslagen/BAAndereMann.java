/*
 * Builds the dialog for further professional expenses of a single person or husband, around one
 * lazily created BAAnderePanel. The fixed title is replaced by the husband's name from the spouse
 * data once updateTitle runs. setDipData turns a "type" key into the panel tab to show.
 * onFormDataChanged registers two extra ids on the model before handing it to the base class.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;

import java.awt.BorderLayout;
import java.util.Hashtable;

public class BAAndereMann extends FormMainPanel {        
	protected static final int MODE_DEFAULT = 0;
    protected static final int MODE_ALT = 1;
	private BAAnderePanel panel = null;

	/**
	 * This is the default constructor
	 */
	public BAAndereMann() {
		super();
		initialize();
	}

	private BAAnderePanel getPanel() {
		if (panel == null) {
			panel = new BAAnderePanel();
			panel.setName("Ehemann");
		}
		return panel;
	}

	private void initialize() {
		this.setHelpTopic("berufsauslagen_uebrige");
		this.setName("BAAndereMann");
		this.setSize(699, 570);
		this.setFormTitle("Weitere Berufsauslagen - Alleinstehende(r) / Ehemann");
		this.add(getPanel(), BorderLayout.CENTER);
		getPanel().setGender2(2);
	}
	
    public void updateTitle() {
        // The spouse data must be loaded first so the name lookup can succeed. A null name leaves
        // the current title unchanged.
        DialogUtilities.loadSpouseData(getModel3());
        String format = (String) getModel3().getValue("K1_EhemannName");            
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
            int mode = BAAndereMann.MODE_DEFAULT;
                        
            // The mapping is "neben" to 1, "pauschal" to 2 and "weitere" to 3. Every other value,
            // or no "type" key at all, selects tab 0.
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
        model.addSpecialId("F41_KBAUEBRIGPA02");
        model.addSpecialId("F41_BBAUEBRIGPA02");
        super.onFormDataChanged(model);
    }
}
