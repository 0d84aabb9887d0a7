/*
 * Change handler for the split of business income between taxpayer and partner, active only when
 * this instance's owner entry is 2. It compares the two shares' sum with the consolidated amount.
 * On a mismatch it may show an error, then sets the other share to the consolidated amount minus
 * the edited share. All values are temp values keyed by the changed field's prefix.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Alert;

import java.util.StringTokenizer;

/**
 * Keeps the contribuente's and the partner's shares of the business income
 * in line with the consolidated amount of 6.4.
 */
public class CheckSum81RedditoAziendale implements FCChangeProcessor {
	public void processChange(final FormInputComponent component, final ModelContext model) {
		if ((component != null) && (component.getModelId() != null)) {
			final STGIntField field = (STGIntField)component;
			final String id = field.getModelId();
			// The prefix is the first underscore-separated token; characters 4 and 5 of it select
			// the owner entry.
			final String p = new StringTokenizer(id, "_").nextToken();
			final String contribuenteId = p + "_64RedditoAziendaleContribuente";
			final String partnerId = p + "_64RedditoAziendalePartner";
			final String consId = p + "_64RedditoAziendale";

			final String f811String = p.substring(4, 6);
			final Object ownerObject = model.getTempValue("F811"+ f811String + "_Owner");

			// A missing owner entry or any other value skips the check entirely.
			if (ownerObject != null && ((Long)ownerObject).intValue() == 2) {
				Long zero= new Long(0);
				Object contribuente64 = model.getTempValue(contribuenteId);
				Object partner64 = model.getTempValue(partnerId);
				boolean isMarried = false;
				Object value24 = model.getTempValue("Married");
				if (value24 != null) { 
					isMarried = ((Boolean)value24).booleanValue(); 
				}

				// Adding to a zero Long first gives a Number even when both shares are null.
				Number sum = NumberMath.addObjects(NumberMath.addObjects(zero, contribuente64), partner64); 
				Long consolidated = (Long)model.getTempValue(consId);
				if (consolidated != null) { 
					if (sum.longValue() != consolidated.longValue()) {
						// The error appears only once the taxpayer share exists and, for married
						// people, the partner share too.
						if ((!isMarried || partner64 != null) && contribuente64 != null) { 
							Alert.showErrorDialog(field,
									"La somma delle quote parti non corrisponde all'importo della cifra 6.4 Reddito aziendale."
							);
						}
						// the other share takes the remainder of the consolidated amount
						model.setTempValue(
								(id.equals(contribuenteId) ? partnerId : contribuenteId),
								NumberMath.subtractObjects(consolidated ,(id.equals(contribuenteId) ? contribuente64 : partner64))
						);
					}
				}
			}
		}
	}
}
