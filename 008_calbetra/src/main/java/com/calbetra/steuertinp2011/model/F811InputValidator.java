/*
 * Checks the owner codes of the F811 form instances when an owner checkbox changes, and rejects a
 * second form for the same owner. It walks the owner list kept as temp value F811_OwnerList and
 * marks each code 0, 1 or 2 as seen. On a repeated code it clears the changed component's value
 * and shows an alert. When the changed owner is 2, it copies _64RedditoAziendale into
 * _64RedditoAziendaleContribuente and clears _64RedditoAziendalePartner, under an id prefix
 * derived from the model id.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.util.Alert;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ListEnumeration;

import java.util.StringTokenizer;

public class F811InputValidator implements FCChangeProcessor{

	public void processChange(FormInputComponent component, ModelContext modelContext) {
        ListEnumeration ownerList = (ListEnumeration)modelContext.getTempValue("F811_OwnerList");
        boolean[] ownerUsed = new boolean[3];	// the different cases are coded by the values 0, 1, 2
        
        STGCheckBox c = (STGCheckBox)component;
        
        while (ownerList.hasMoreElements()) {
        	Object newOwnerObj = ownerList.nextElement();
        	// Null entries are skipped, so they are neither counted nor checked.
        	if (newOwnerObj == null) continue;
        	int newOwner = ((Long)newOwnerObj).intValue(); 
        	// On a repeated code, clearing the changed component's model value undoes the choice.
        	// The break stops the walk, so later entries are neither marked nor processed.
        	if (ownerUsed[newOwner]) {
        		modelContext.setTempValue(component.getModelId(), null);
        		Alert.showInfo(c, "<html>Non è possibile creare due o più moduli per dichiarare<br>" +
        							"partecipazioni qualificate nella sostanza aziendale per<br>" +
        							"quote di più società appartenenti alla stessa persona.<br>" +
        							"<br>Gli stessi vanno raggruppati in un unico modulo 8.1<br>" +
        							"(vedere istruzioni per la compilazione del modulo<br>" +
        							"pubblicate pubblicate anche nel nostro sito Internet alla<br>" +
        							"pagina http://www4.ti.ch/index.php?id=17849).</html>");
        		break;
        	}
        	ownerUsed[newOwner] = true;
        	
        	Object changedOwner = modelContext.getTempValue(component.getModelId());
        	// The model value must be a Number equal to 2; a null or non-numeric value leaves the
        	// fields untouched. The test runs on every pass, but it acts only on the pass that
        	// reaches owner code 2.
        	if (newOwner == 2 && changedOwner instanceof Number && ((Number)changedOwner).intValue() == 2) {
        		String instanceId	= component.getModelId();
        		StringTokenizer st 	= new StringTokenizer(instanceId, "_");
        		
        		// For a model id such as F81101_Owner, the first token is F81101, and replacing
        		// its first "11" gives F81201.
        		String basePartner	= st.nextToken().replaceFirst("11", "12");
        		
        		String modelId 	= basePartner + "_64RedditoAziendaleContribuente";
        		String modelId2 = basePartner + "_64RedditoAziendale";
        		String modelId3 = basePartner + "_64RedditoAziendalePartner";
        		
        		// The copy is made before the partner field is cleared, and it takes the value
        		// from _64RedditoAziendale, not from the partner field.
        		modelContext.setTempValue(modelId, modelContext.getTempValue(modelId2));
        		modelContext.setTempValue(modelId3, null);
        	}
        }
	}

}
