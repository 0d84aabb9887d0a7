/*
 * Keeps the Ja and Nein fields of one DARUS group exclusive in the model. processChange passes the
 * changed component and the model, together with a fixed group index, to applyExclusionRules. When
 * Nein becomes true, both Ja values are set to false. When either Ja value becomes true, Nein is
 * set to false.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften.darus;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.model.ModelContext;

public final class DaRusGenussPauschalSteuerFormularChecker implements FCChangeProcessor
{
	/**
	 * Each row holds one group's model ids, in the order given by the three index constants below.
	 */
	private static final String[][] modelIdGroups = {
		{"DARUS11_PauschsteuerJa1", "DARUS11_PauschsteuerJa2", "DARUS11_PauschsteuerNein"},
		{"DARUS21_PauschsteuerJa1", "DARUS21_PauschsteuerJa2", "DARUS21_PauschsteuerNein"},
	};
	
	// only the DARUS21 group is checked
	private final int groupIndex = 1;

	private final int jaFirstIndex = 0;
	private final int jaSecondIndex = 1;
	private final int neinIndex = 2;
	
	private void applyExclusionRules(int group, FormInputComponent changedComponent, ModelContext model)
	{
		// Only a value of Boolean.TRUE triggers clearing. A value of false or null leaves the
		// other fields alone, and ids outside the group match neither branch.
		if(changedComponent.getModelId().equals(modelIdGroups[group][neinIndex]))
		{
			Object neinPressedValue = model.getValue(changedComponent.getModelId());
			if(Boolean.TRUE.equals(neinPressedValue)) // Nein gewählt -> clear both Ja fields
			{
					model.setValue(modelIdGroups[group][jaFirstIndex], Boolean.FALSE);
					model.setValue(modelIdGroups[group][jaSecondIndex], Boolean.FALSE);
			}
		}
		else if(changedComponent.getModelId().equals(modelIdGroups[group][jaFirstIndex]) || 
			changedComponent.getModelId().equals(modelIdGroups[group][jaSecondIndex]))
		{
			Object jaPressedValue = model.getValue(changedComponent.getModelId());
			if(Boolean.TRUE.equals(jaPressedValue)) // Ja button gedrückt -> clear Nein button
			{
					model.setValue(modelIdGroups[group][neinIndex], Boolean.FALSE);
			}
		}
	}
	
	public void processChange(FormInputComponent changedComponent, ModelContext model)
	{
				applyExclusionRules(groupIndex, changedComponent, model);
	}

}
