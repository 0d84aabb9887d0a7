/*
 * Builds the dialog page for further professional expenses of an Alleinstehende(r) or Ehemann
 * around one BAAnderePanel named Ehemann, set to mode 2 through setGender3. updateTitle replaces
 * the caption with the loaded K1_EhemannName when there is one. setDipData chooses the panel tab
 * from a type key. onFormDataChanged adds this dialog's own two special ids before delegating.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;

import java.util.Hashtable;

public class BAAndereMann extends FormMainPanel {
	protected static final int 	MODE_OFF 	= 0;
	protected static final int 	MODE_ON 	= 1;
	private BAAnderePanel panel = null;

	public BAAndereMann() {
		super();
		buildUi();
	}

	/**
	 * The panel is created lazily once and reused by buildUi, setMode and every later call.
	 */
	private BAAnderePanel getPanel() {
		if (panel == null) {
			panel = new BAAnderePanel();
			panel.setName("Ehemann");
		}
		return panel;
	}
	
	private void buildUi() {
		setHelpTopic("berufsauslagen_uebrige");
		setName("BAAndereMann");
		
		setSize(699, 570);
		setCaption("Weitere Berufsauslagen - Alleinstehende(r) / Ehemann");
		add(getPanel(), "Center");
		// Mode 2 here, where the Ehefrau dialog uses 1.
		getPanel().setGender3(2);
	}
	
	/** 
	* Updates (frame) title depending on current data.
	* Custom implementation by subclasses is needed, if required.
	*/
	public void updateTitle() {
		// Loads spouse info first so the name lookup can find it; a null name keeps the default
		// caption.
		DialogUtilities.loadSpouseInfo(getModel3());
		String spouse = (String)  getModel3().getValue("K1_EhemannName");
		if (spouse != null)
			setCaption( "Weitere Berufsauslagen - " +  spouse);
	}

	/**
	 * The tab shown depends only on the second argument.
	 */
	protected void setMode(int mode, int specialMode) {
	    getPanel().selectTab( specialMode);
	}
	
	public void setDipData(Hashtable values) {
		if (values != null) {
			// Tab choice: neben gives 1, pauschal 2, weitere 3, and anything else, including a
			// missing type, 0. A null table is ignored.
			int specialMode = MODE_OFF;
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
	    // These ids are registered on the model before super.onFormDataChanged runs, so that call
	    // already sees them.
	    model.addSpecialId("F41_KBAUEBRIGPA02");
	    model.addSpecialId("F41_BBAUEBRIGPA02");
		super.onFormDataChanged(model);
	}
}
