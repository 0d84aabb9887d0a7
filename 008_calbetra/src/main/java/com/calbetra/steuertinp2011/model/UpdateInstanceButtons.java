/*
 * Keeps the number of F811 form instances in line with the civil status. A status change passes
 * through isMarried to updateButtonsState, which enables NEW_FORM while there are fewer than 3
 * instances for a married or registered-partnership status and fewer than 1 otherwise. If a change
 * to another status would leave forms of a non-zero owner, the user chooses between deleting them
 * via removeNonOwnerInstances and restoring the previous status. F11_ZivilstandReturnValue keeps
 * the status seen on the last call, so that it can be restored.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.util.Alert;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.swing.IFFrame;

public class UpdateInstanceButtons implements FCChangeProcessor {
	/**
	 * Owner code 0. Instances with this code are kept by removeNonOwnerInstances and are not
	 * treated as another person's form.
	 */
	public static Long noOwner = new Long(0);
	
	public UpdateInstanceButtons() {
		super();
	}

	/**
	 * @see com.calbetra.forms.FCChangeProcessor#processChange(FormInputComponent, ModelContext)
	 */
	public void processChange(FormInputComponent changedComponent, ModelContext modelContext) {
		updateButtonsState(isMarried(changedComponent.getValue()), modelContext);
	}

	/**
	 * Only these two exact strings count as married; null or any other value gives false.
	 */
	public static boolean isMarried(Object zivilstand) {
        if ("Coniugato/a".equals(zivilstand) ||
        	"In unione domestica registrata".equals(zivilstand)) return true;
        return false;
	}

	public static boolean updateButtonsState(boolean marriedNew, ModelContext modelContext) {
	    FormNode form 	= (FormNode)modelContext.findElement("F811");
	    int instCount 	= form.getInstanceCount();
	    // Example: married with 2 instances gives 2 < 3, so the action is enabled; not married
	    // with 1 instance gives 1 < 1, so it is disabled.
	    boolean enabled = instCount < (marriedNew ? 3 : 1);
	    
	    boolean res 	= true;
	    IFFrame frame	= (IFFrame)modelContext.getApplication().getActiveFrame();
	    if (!marriedNew) {
			Object zivilstandReturnValue = modelContext.getTempValue("F11_ZivilstandReturnValue");
			boolean oldMarried = isMarried(zivilstandReturnValue);
			// && binds tighter than ||, so the dialog appears for more than one instance, or for a
			// single instance whose owner is not 0 when the previous status was married.
			if (instCount > 1 || oldMarried && instCount == 1 && !noOwner.equals(modelContext.getTempValue("F81100_Owner"))) {
				int opt = Alert.showYesNoAt(frame, "Partecipazioni qualificate nella sostanza aziendale", 
	    			"ATTENZIONE: Il modulo 8.1 è stato compilato per la moglie/partner registrato,\n" +
	    			"ma con l'azione scelta Lei sta cancellando questa persona dalla dichiarazione.\n\n" +
	    			"Vuole cancellare anche le partecipazioni qualificate aziendali di questa persona?\n" +
	    			"Se vuole cancellare le partecipazioni che non appartengono al contribuente\n" +
	    			"cliccare \"Cancellare\",\n" +
	    			"se non vuole cambiare lo stato civile cliccare \"Non cambiare stato civile\".",
	    			new String[] { "Cancellare", "Non cambiare lo stato civile" }, 1);
	    		// Option 0 deletes the non-zero-owner instances and recounts from the form. Option
	    		// 1 writes the old status back, recomputes the limit from it and returns false, so
	    		// the caller sees that the change was refused.
	    		switch (opt) {
	    			case 0:
			    	    removeNonOwnerInstances(modelContext, "F811", "F811.._Owner");
			    	    enabled = form.getInstanceCount() < (marriedNew ? 3 : 1);
						break;
	    			case 1:
						modelContext.setTempValue("F11_Zivilstand", zivilstandReturnValue);
		    			marriedNew = oldMarried;
		    			enabled = instCount < (marriedNew ? 3 : 1);
		    			res = false;
		    			break;
	    			case 2:
						break;
	    		}
			}
		} else if (instCount == 1 && !marriedNew) {
			modelContext.setTempValue("F81100_Owner", noOwner);
		}
	    
		frame.setActionEnabled("NEW_FORM", enabled);
		// The status is saved after any revert, so it holds the status now in force for the next
		// comparison.
		modelContext.setTempValue("F11_ZivilstandReturnValue", modelContext.getTempValue("F11_Zivilstand"));
		return res;
	}

	public static void removeNonOwnerInstances(ModelContext modelContext, String formId, String ownerPrototype) {
	    FormNode form = (FormNode)modelContext.findElement(formId);
	    int instCount = form.getInstanceCount();
		FormsetNode formsetNode = form.getParentForm();
		// Example: owners [0, 1, 2] remove index 2 and then index 1, leaving instance 0. Removing
		// from the top never shifts the lower indices still to be visited.
		for (int i = instCount-1; i >= 0 ; i--) {	// reverse order, to compensate for renumbering
			Object formOwner = modelContext.getTempValue(ModelUtils.replaceIndex(ownerPrototype,i));
			if (!noOwner.equals(formOwner)) {
				formsetNode.removeInstance(FormNode.appendIndex(formId,i));
			}
		}
	}

	public static void noop(ModelContext modelContext) {
		
	}
}
