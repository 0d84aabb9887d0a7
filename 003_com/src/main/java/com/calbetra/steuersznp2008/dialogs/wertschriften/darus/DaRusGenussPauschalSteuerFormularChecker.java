/*
 * Keeps the Ja and Nein boolean fields of one Pauschalsteuer row apart. processChange hands each
 * changed component to applyRadioRule for row defaultRow, which selects the DARUS21 ids.
 * applyRadioRule compares the component's model id with that row's ids and sets the opposite
 * fields to FALSE in the ModelContext.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften.darus;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.model.ModelContext;

/**
 * Haelt die Ja- und Nein-Felder der Pauschalsteuer gegenseitig exklusiv.
 */

public final class DaRusGenussPauschalSteuerFormularChecker implements FCChangeProcessor {

	
	private final static String[][] modelIds = {
		{"DARUS11_PauschsteuerJa1", "DARUS11_PauschsteuerJa2", "DARUS11_PauschsteuerNein"},
		{"DARUS21_PauschsteuerJa1", "DARUS21_PauschsteuerJa2", "DARUS21_PauschsteuerNein"}
	};
	
	private final int defaultRow = 1;
	
	private final int jaIndex1 = 0;
	private final int jaIndex2 = 1;
	private final int neinIndex = 2;

	public DaRusGenussPauschalSteuerFormularChecker() {
	}
	/**
	 * Setzt bei gewaehltem Nein die Ja-Felder zurueck und umgekehrt.
	 */
	private void applyRadioRule(int row, FormInputComponent comp, ModelContext m){
		
		
		
		// Only Boolean.TRUE triggers a reset, so FALSE or null leaves the other fields as they
		// are. Ja1 and Ja2 are not cleared against each other. Example: setting
		// DARUS21_PauschsteuerJa2 to TRUE clears only DARUS21_PauschsteuerNein.
		if (comp.getModelId().equals(modelIds[row][neinIndex])) {
			Object value = m.getValue(comp.getModelId());
			if (Boolean.TRUE.equals(value)) {
				m.setValue(modelIds[row][jaIndex1], Boolean.FALSE);
				m.setValue(modelIds[row][jaIndex2], Boolean.FALSE);
			}
		}else if (comp.getModelId().equals(modelIds[row][jaIndex1]) ||
			comp.getModelId().equals(modelIds[row][jaIndex2])
		) {
			Object value = m.getValue(comp.getModelId());
			if (Boolean.TRUE.equals(value)) {
				m.setValue(modelIds[row][neinIndex], Boolean.FALSE);
			}
		}
	
	}
	/**
	 * @param comp FormInputComponent
	 * @param m com.calbetra.model.IFModel
	 */
	public void processChange(FormInputComponent comp, ModelContext m) {
		
		applyRadioRule(defaultRow, comp, m);
	}
}
