/*
 * Keeps the employment checkboxes of two groups, ending in EM and EF, consistent with each other
 * in the model context's temporary values. Ticking a dependent or independent box clears the
 * matching Senza box of its group. Ticking a Senza box clears both the dependent and the
 * independent box of that group. Unticking any box changes nothing.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.model.ModelContext;

public class ErwerbProcessor implements FCChangeProcessor {
    
    @Override
    public void processChange(FormInputComponent component, 
                              ModelContext ctx) {

        String modelId = component.getModelId();
        // The component is cast to STGCheckBox before any model id is tested, so every component
        // routed to this processor is expected to be that checkbox type.
        STGCheckBox cb = (STGCheckBox)component;

        // Matching uses endsWith, so any prefix before the name is accepted, while the keys
        // written below always carry the F11_ prefix. Example: ticking F11_genereSenzaEF fails the
        // first five tests and sets F11_genereDipendenteEF and F11_genereIndipendenteEF to FALSE.
        if (modelId.endsWith("genereDipendenteEM")) {
            if (NumberMath.isTrue(cb.getValue())) {
                ctx.setTempValue("F11_genereSenzaEM", Boolean.FALSE);
            }
        } else
            if (modelId.endsWith("IndipendenteEM")) {
                if (NumberMath.isTrue(cb.getValue())) {
                    ctx.setTempValue("F11_genereSenzaEM", Boolean.FALSE);
                }
            } else
                if (modelId.endsWith("SenzaEM")) {
                    if (NumberMath.isTrue(cb.getValue())) {
                        ctx.setTempValue("F11_genereDipendenteEM", Boolean.FALSE);
                        ctx.setTempValue("F11_genereIndipendenteEM", Boolean.FALSE);
                    }
                } else if (modelId.endsWith("genereDipendenteEF")) {
                    if (NumberMath.isTrue(cb.getValue())) {
                        ctx.setTempValue("F11_genereSenzaEF", Boolean.FALSE);
                    }
                } else
                    if (modelId.endsWith("IndipendenteEF")) {
                        if (NumberMath.isTrue(cb.getValue())) {
                            ctx.setTempValue("F11_genereSenzaEF", Boolean.FALSE);
                        }
                    } else
                        if (modelId.endsWith("SenzaEF")) {
                            if (NumberMath.isTrue(cb.getValue())) {
                                ctx.setTempValue("F11_genereDipendenteEF", Boolean.FALSE);
                                ctx.setTempValue("F11_genereIndipendenteEF", Boolean.FALSE);
                            }
                        }
    }
}
