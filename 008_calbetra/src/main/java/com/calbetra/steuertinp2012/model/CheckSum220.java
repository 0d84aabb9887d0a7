package com.calbetra.steuertinp2012.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.zusatz.BKEssenPanel;
import com.calbetra.steuertinp2012.dialogs.zusatz.BKWochenaufenthaltPanel;
import com.calbetra.util.Alert;

/**
 * Field change processor; checks the sum <= 220 which is the maximum number of allowed days 
 * for a dual household.
 */
public class CheckSum220 implements FCChangeProcessor {

	public void processChange(FormInputComponent comp, ModelContext ctx) {
		if (comp == null || comp.getModelId() == null)
			return;

		STGIntField field = (STGIntField) comp;
		String fieldId = field.getModelId();
		// The prefix is the text before the first "_" and must be there, or substring throws.
		String pagePrefix = fieldId.substring(0, fieldId.indexOf("_"));
		// The days from both panels are added by NumberMath and turned into a whole number,
		// with 0 as the fallback.
		long total = NumberMath.toIntOrZero(NumberMath.addObjects(BKEssenPanel.getYearlySums(ctx, pagePrefix), BKWochenaufenthaltPanel.sumDays(ctx, pagePrefix)));
		

		if (total > 220) {
			Alert.showErrorDialog(
					field, 
					"Le deduzioni per doppia economia domestica / lavoro a turni vengono\nconcesse per un numero di giorni che, complessivamente, non deve essere\n"
					+"superiore a 220 (somma dei giorni inseriti nelle schede \"Pasti\" e \"Soggiorno\nsettimanale\").");
			// Reset value
			ctx.setTempValue(fieldId, null);
		} 
	}

}
