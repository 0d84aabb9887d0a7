/*
 * Form change handler that adds the day totals of the meals panel and the weekly-stay panel for
 * the changed field's prefix. When the sum exceeds 220, it shows an error and clears the changed
 * field's value.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.zusatz.BKEssenPanel;
import com.calbetra.steuertinp2011.dialogs.zusatz.BKWochenaufenthaltPanel;
import com.calbetra.util.Alert;

public class CheckSum220 implements FCChangeProcessor {
	public void processChange(final FormInputComponent component, final ModelContext model) {
		if ((component != null) && (component.getModelId() != null)) {
			final STGIntField field = (STGIntField)component;
			final String id = field.getModelId();
			// The prefix is the text before the first underscore; both panels read their values
			// under it.
			final String p = id.substring(0, id.indexOf("_"));
			// The days of both panels are added, and their sum is checked against 220.
			final int t44 = NumberMath.toIntOrZero(NumberMath.addObjects(
					BKEssenPanel.getSumTotals(model, p),
					BKWochenaufenthaltPanel.sumStayDays(model, p)
				));
			// The limit is inclusive: 150 + 70 = 220 passes, while 150 + 71 = 221 is rejected.
			if (t44 > 220) {
				Alert.showErrorDialog(field,
						"Le deduzioni per doppia economia domestica / lavoro a turni vengono\n" +
						"concesse per un numero di giorni che, complessivamente, non deve essere\n" +
						"superiore a 220 (somma dei giorni inseriti nelle schede \"Pasti\" e \"Soggiorno\n" +
						"settimanale\").");
				// Only the changed field is cleared; the entries in the other panel keep their
				// values.
				model.setTempValue(id, null);
			}
		}
	}
}
