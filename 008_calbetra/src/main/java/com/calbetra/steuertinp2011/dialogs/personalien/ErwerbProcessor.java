/*
 * Keeps two groups of checkboxes mutually exclusive, the EM group and the EF group. Ticking
 * Dipendente or Indipendente clears the Senza box of the same group, and ticking Senza clears the
 * other two. The changed box is found by the suffix of its model id. Clearing writes Boolean.FALSE
 * into the F11_-prefixed temp value of each box it clears.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FCChangeProcessor;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.model.ModelContext;

public class ErwerbProcessor implements FCChangeProcessor {

  public void processChange(FormInputComponent component, ModelContext context) {
    String id = component.getModelId();
    // The cast requires the component to be an STGCheckBox; any other component type throws
    // ClassCastException here.
    STGCheckBox chk = (STGCheckBox) component;
    
    // The suffixes are tested in this order and the first match wins. An id that matches none of
    // the six changes nothing, and unticking a box never resets the others.
    if (id.endsWith("genereDipendenteEM")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereSenzaEM", Boolean.FALSE);
      }
    }
    else if (id.endsWith("IndipendenteEM")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereSenzaEM", Boolean.FALSE);
      }
    }
    else if (id.endsWith("SenzaEM")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereDipendenteEM", Boolean.FALSE);
        context.setTempValue("F11_genereIndipendenteEM", Boolean.FALSE);
      }
    }
    else if (id.endsWith("genereDipendenteEF")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereSenzaEF", Boolean.FALSE);
      }
    }
    else if (id.endsWith("IndipendenteEF")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereSenzaEF", Boolean.FALSE);
      }
    }
    else if (id.endsWith("SenzaEF")) {
      if (NumberMath.isTrue(chk.getValue())) {
        context.setTempValue("F11_genereDipendenteEF", Boolean.FALSE);
        context.setTempValue("F11_genereIndipendenteEF", Boolean.FALSE);
      }
    }
  }
}
