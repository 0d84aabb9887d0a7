/*
 * Keeps the contributor's and partner's shares of business income consistent with the total under
 * "<prefix>_64RedditoAziendale". It acts only when the owner value for the year is 2. When the sum
 * of the shares differs from the total, it may show an error and then fills the other share with
 * the remainder.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGIntField;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Alert;

import java.util.StringTokenizer;

/**
 * Field change processor; checks that the contributor's and the partner's shares add up to 
 * the business income (6.4) and fills in the other share with the remainder.
 */
public class CheckSum81RedditoAziendale implements FCChangeProcessor {

	public void processChange(FormInputComponent comp, ModelContext ctx) {
		if (comp == null || comp.getModelId() == null)
			return;

		STGIntField field = (STGIntField) comp;
		String fieldId = field.getModelId();
		StringTokenizer tok = new StringTokenizer(fieldId, "_");
		String prefix = tok.nextToken();
		String contributor = prefix + "_64RedditoAziendaleContribuente";
		String partner = prefix + "_64RedditoAziendalePartner";
		
		String total = prefix + "_64RedditoAziendale";
		
		// Characters 4 and 5 of the prefix give the year, e.g. prefix "ABCD12" gives "12" and the
		// key "F81112_Owner"; the prefix needs at least six characters.
		String year = prefix.substring(4, 6);
		Object isSelfEmployedObj = ctx.getTempValue("F811" + year + "_Owner");
		if (isSelfEmployedObj == null || ((Long)isSelfEmployedObj).intValue() != 2) {
			return;
		}
		
		Long zero = new Long(0);
		Object contributorObj = ctx.getTempValue(contributor);
		Object partnerObj = ctx.getTempValue(partner);
		Object maritalStatusObj = ctx.getTempValue("Married");
		boolean isMarried = (maritalStatusObj != null) ? ((Boolean)maritalStatusObj).booleanValue() : false;
		Number sum = NumberMath.addObjects(zero, contributorObj);
		sum = NumberMath.addObjects(sum, partnerObj);
		Long totalObj = (Long) ctx.getTempValue(total);
		
		if (totalObj != null && sum.longValue() != totalObj.longValue()) {
			// The error appears only when a contributor share is set and either the taxpayer is
			// not married or a partner share is set.
			if (!isMarried || partnerObj != null) {
				if (contributorObj != null) {
					Alert.showErrorDialog(field, "La somma delle quote parti non corrisponde all'importo della cifra 6.4 Reddito aziendale.");
				}
			}
			// The share not being edited receives the remainder even after an error; e.g. total
			// 1000 with contributor edited to 600 sets partner to 400.
			if (fieldId.equals(contributor)) {
				ctx.setTempValue(partner, NumberMath.subtractObjects(totalObj, contributorObj));
			} else {
				ctx.setTempValue(contributor, NumberMath.subtractObjects(totalObj, partnerObj));
			}
		} 

	}

}
