/*
 * Builds the dialog page for the Ehefrau's further professional expenses around one BAAnderePanel
 * named Ehefrau, set to mode 1 through setGender3. updateTitle puts the loaded spouse name into
 * the caption. setDipData picks the panel's tab from a type key. onFormDataChanged registers two
 * special ids before the superclass handles the model.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;

import java.util.Hashtable;

public class BAAndereFrau extends FormMainPanel {
	protected static final int 	MODE_OFF = 0;
	protected static final int 	MODE_ON = 1;
	private BAAnderePanel panel = null;

	public BAAndereFrau() {
		super();
		buildUi();
	}

	/**
	 * Creates the panel on the first call only, so buildUi and setMode work on the same instance.
	 */
	private BAAnderePanel getPanel() {
		if (panel == null) {
			panel = new BAAnderePanel();
			panel.setName("Ehefrau");
		}
		return panel;
	}
	
	private void buildUi() {
		setHelpTopic("berufsauslagen_uebrige");
		setName("BAAndereFrau");
		
		setSize(798, 589);
		setCaption("Weitere Berufsauslagen - Ehefrau");
		add(getPanel(), "Center");
		// Passes 1 here; the matching BAAndereMann dialog passes 2.
		getPanel().setGender3(MODE_ON);
	}
	
	/** 
	* Updates (frame) title depending on current data.
	* Custom implementation by subclasses is needed, if required.
	*/
	public void updateTitle() {
		// Spouse data is loaded into the model before the name is read; if K1_EhefrauName is still
		// null, the caption set in buildUi stays.
		DialogUtilities.loadSpouseInfo(getModel3());
		String spouse = (String)  getModel3().getValue("K1_EhefrauName");
		if (spouse != null)
			setCaption( "Weitere Berufsauslagen - " +  spouse);
	}

	/**
	 * Selects the panel tab from specialMode alone; for example, setDipData's pauschal case passes
	 * 2 and shows tab 2.
	 */
	protected void setMode(int mode, int specialMode) {
	    getPanel().selectTab( specialMode);
	}
	
	public void setDipData(Hashtable values) {
		if (values != null) {
			// The type maps to a tab: neben to 1, pauschal to 2, weitere to 3. Any other value, or
			// no type key, selects tab 0, and a null table changes nothing.
			int specialMode = MODE_ON;
			Object value = values.get("type");
			if ("neben".equals(value)) {
				setMode( specialMode, 1 );
			} else if ("pauschal".equals(value)) {
				setMode( specialMode, 2 );
			} else if ("weitere".equals(value)) {
				setMode( specialMode, 3 );
			} else {
				setMode( specialMode, 0);
			}
		}
	}
	
	public void onFormDataChanged(ExtendedFormData model) {
	    // The ids are added before the superclass call, so its handling of the model already sees
	    // them.
	    model.addSpecialId("F41_EFKBAUEBRIGPA02");
	    model.addSpecialId("F41_EFBBAUEBRIGPA02");
		super.onFormDataChanged(model);
	}
}
