/*
 * Keeps the Ja and Nein values of the DARUS21 flat-rate tax group mutually exclusive whenever a
 * form input changes. processChange passes the fixed group index 1 to enforceExclusive, which
 * compares the changed component's model id with the ids in that row of pauschalModelIds. Only a
 * value of Boolean.TRUE triggers a reset. Clearing a value, or a change to a component with any
 * other id, leaves the model untouched.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften.darus;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.model.ModelContext;

/**
 * 'Nein' setzt beide 'Ja' zurueck, ein 'Ja' setzt 'Nein' zurueck.
 */
public final class DaRusGenussPauschalSteuerFormularChecker implements FCChangeProcessor
{
	private final static String[][] pauschalModelIds = {
	    {
	        "DARUS11_PauschsteuerJa1",
	        "DARUS11_PauschsteuerJa2",
	        "DARUS11_PauschsteuerNein",
	    },
	    {
	        "DARUS21_PauschsteuerJa1",
	        "DARUS21_PauschsteuerJa2",
	        "DARUS21_PauschsteuerNein",
	    },
	};
	
    private final int groupIndex = 1;

	private final int jaFirstSlot = 0;
	private final int jaSecondSlot = 1;
	private final int neinSlot = 2;

	/**
	 * Row g of pauschalModelIds holds Ja1, Ja2 and Nein in slots 0, 1 and 2. Example: setting
	 * DARUS21_PauschsteuerJa2 to true sets DARUS21_PauschsteuerNein to false.
	 */
	private void enforceExclusive(int g, FormInputComponent component, ModelContext model)
	{
    	if (component.getModelId().equals(pauschalModelIds[g][neinSlot]))
    	{
    		Object value = model.getValue(component.getModelId());
    		if (Boolean.TRUE.equals(value))
    		{
                model.setValue(pauschalModelIds[g][jaFirstSlot], Boolean.FALSE);
                model.setValue(pauschalModelIds[g][jaSecondSlot], Boolean.FALSE);
    		}
    	}
		else if (component.getModelId().equals(pauschalModelIds[g][jaFirstSlot])
				||
				component.getModelId().equals(pauschalModelIds[g][jaSecondSlot]))
		{
    		Object value = model.getValue(component.getModelId());
    		if (Boolean.TRUE.equals(value))
    		{
                model.setValue(pauschalModelIds[g][neinSlot], Boolean.FALSE);
    		}
		}
	}

	public void processChange(FormInputComponent component, ModelContext model)
	{
		enforceExclusive(groupIndex, component, model);
	}
}
