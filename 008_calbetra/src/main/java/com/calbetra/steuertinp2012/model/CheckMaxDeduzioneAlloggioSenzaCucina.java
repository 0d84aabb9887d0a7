/*
 * Validates the lodging deduction (without kitchen) on each field change. It reads the maximum
 * from "CONST_MAX_DEDUZ_ALLOGGIO_SZA_CUCINA" and, if the entered value is larger, shows an error
 * and sets the field back to null.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Alert;

/**
 * Field change processor; checks the value of the deduction 
 * for lodging (variant "apartment without kitchen") 
 * against the allowed maximum.
 */
public class CheckMaxDeduzioneAlloggioSenzaCucina implements FCChangeProcessor {

	public void processChange(FormInputComponent comp, ModelContext ctx) {
		if (comp == null || comp.getModelId() == null)
			return;

		STGIntField field = (STGIntField) comp;
		String fieldId = field.getModelId();

		Object value = ctx.getTempValue(fieldId);
		// A null or non-Long value counts as 0.
		int iValue = (value instanceof Long) ? ((Long) value).intValue() : 0;

		Object maxObj = ctx.getTempValue("CONST_MAX_DEDUZ_ALLOGGIO_SZA_CUCINA");
		// A String maximum goes through Integer.parseInt, which throws NumberFormatException on
		// non-numeric text; a missing maximum becomes 0.
		int max = (maxObj instanceof Long) ? ((Long) maxObj).intValue()
				: (maxObj instanceof String) ? Integer.parseInt((String) maxObj) : 0;

		if (iValue > max) {
			Alert.showErrorDialog(field, "La deduzione per alloggio senza cucina non deve sorpassare il valore di fr. " + max);
			// Reset value
			ctx.setTempValue(fieldId, null);
		}

	}

}
