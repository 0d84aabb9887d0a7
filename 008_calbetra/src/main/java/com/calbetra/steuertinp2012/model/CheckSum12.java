/*
 * After a field changes, reads the month total stored under "<prefix>_4AnzMonate" and, if it is
 * above 12, shows an error and clears the changed field.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Alert;

/**
 * Field change processor; checks the sum <= 12 which is the maximum number of months 
 * in a year.
 */
public class CheckSum12 implements FCChangeProcessor {

	public void processChange(FormInputComponent comp, ModelContext ctx) {
		if (comp == null || comp.getModelId() == null)
			return;

		STGIntField field = (STGIntField) comp;
		String fieldId = field.getModelId();
		
		// The prefix is the id up to its first underscore, e.g. "P1_x" gives "P1"; an id without
		// an underscore makes substring throw.
		String pagePrefix = fieldId.substring(0, fieldId.indexOf("_")); 

		Object feld4Obj = ctx.getTempValue(pagePrefix + "_4AnzMonate");

		if (feld4Obj != null) {
			// The stored total must be a Long.
			int iFeld4 = ((Long) feld4Obj).intValue();

			if (iFeld4 > 12) {
				Alert.showErrorDialog(field, "Il numero totale dei mesi non può essere superiore a 12.");
				// Reset value
				ctx.setTempValue(fieldId, null);
			} 
		}	

	}

}
