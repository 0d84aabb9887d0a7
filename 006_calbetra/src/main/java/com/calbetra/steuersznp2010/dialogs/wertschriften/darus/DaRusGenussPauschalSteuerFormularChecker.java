package com.calbetra.steuersznp2010.dialogs.wertschriften.darus;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.model.ModelContext;

/**
 * A FCChangeProcessor that keeps the flat-rate tax options of a line
 * consistent: selecting "Nein" clears both "Ja" options, selecting either
 * "Ja" option clears "Nein".
 * 
 */
public final class DaRusGenussPauschalSteuerFormularChecker implements
		FCChangeProcessor {
	/**
	 * Model ids per line: "Ja" option 1, "Ja" option 2, "Nein".
	 */
	private static final String[][] pauschalModelIds = new String[][] {
			{ "DARUS11_PauschsteuerJa1",
					"DARUS11_PauschsteuerJa2",
					"DARUS11_PauschsteuerNein" },
			{ "DARUS21_PauschsteuerJa1",
					"DARUS21_PauschsteuerJa2",
					"DARUS21_PauschsteuerNein" } };

	/**
	 * Only row 1 of pauschalModelIds, the "DARUS21" ids, is ever checked; row 0 is never read.
	 */
	private final int panelIndex = 1;
	/**
	 * The column indexes must match the order inside each row of pauschalModelIds: Ja1, Ja2, Nein.
	 */
	private final int ja1Index = 0;
	private final int ja2Index = 1;
	private final int neinIndex = 2;

	/**
	 * Checks the line at panelIndex after an input has changed.
	 * 
	 * @param input
	 *            the changed input component
	 * @param fdm
	 *            the data model
	 */
	public void processChange(FormInputComponent input, ModelContext fdm) {
		// Called for every changed input; checkLine ignores any model id that is not in the
		// checked row.
		checkLine(panelIndex, input, fdm);
	}

	/**
	 * Clears the contradicting options of the given line.
	 * 
	 * @param panelIndex
	 *            Row of pauschalModelIds to check.
	 * @param input
	 *            The changed input component.
	 * @param fdm
	 *            The FDM used.
	 */
	private void checkLine(int panelIndex, FormInputComponent input,
			ModelContext fdm) {

		// When "Nein" changes to true, both "Ja" options are set to false. When "Nein" changes to
		// false, nothing else is touched.
		if (input.getModelId().equals(pauschalModelIds[panelIndex][neinIndex])) {
			Object value = fdm.getValue(input.getModelId());
			// Boolean.TRUE.equals also handles a null or non-Boolean value, which counts as not
			// selected.
			if (Boolean.TRUE.equals(value)) {
				fdm.setValue(pauschalModelIds[panelIndex][ja1Index],
						Boolean.FALSE);
				fdm.setValue(pauschalModelIds[panelIndex][ja2Index],
						Boolean.FALSE);
			}
		}else if(input.getModelId().equals(pauschalModelIds[panelIndex][ja1Index]) || 
				 input.getModelId().equals(pauschalModelIds[panelIndex][ja2Index])){
			
			// If either "Ja" option becomes true, "Nein" is cleared. Clearing a "Ja" option never
			// sets "Nein" again, so all three options can end up false.
			Object ret = fdm.getValue(input.getModelId());
			if(Boolean.TRUE.equals(ret)){
				fdm.setValue(pauschalModelIds[panelIndex][neinIndex], Boolean.FALSE);
			}
			
			
		}
	}
}
