/*
 * Form change handler that reads the month count stored under the changed field's prefix plus
 * "_4AnzMonate". When the count exceeds 12, it shows an error and clears the changed field.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Alert;

public class CheckSum12 implements FCChangeProcessor {
	public void processChange(final FormInputComponent component, final ModelContext model) {
		if ((component != null) && (component.getModelId() != null)) {
			final STGIntField field = (STGIntField)component;
			final String id = field.getModelId();
			// The prefix is the text before the first underscore, e.g. "A3_x" gives "A3".
			final String p = id.substring(0, id.indexOf("_"));
			final Object value44 = model.getTempValue(p + "_4AnzMonate");
			long m = 0;
			if (value44 != null) {
				// The stored value must be a Long; 12 passes, 13 raises the alert.
				m = ((Long)value44).intValue(); 
				if (m > 12) {
					Alert.showErrorDialog(field, "Il numero totale dei mesi non pu" + ((char)0xf2) + " essere superiore a 12.");
					model.setTempValue(id, null);
				}														
			}
		}
	}
}
