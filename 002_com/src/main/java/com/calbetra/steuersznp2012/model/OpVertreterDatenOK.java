/*
 * Answers true when the five stored representative preferences are all empty or when the operand
 * yields a non-empty string, and false when some preference is set but the operand is empty or
 * null.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.forms.model.DocumentApplication;

public class OpVertreterDatenOK extends OpFunction
{

  @Override
  public Object eval()
  {
    try
    {
      IFPreferencesModel prefs = DocumentApplication.getInstance().getPreferences();
      
      // Only whether the joined text is empty matters, so the five values are concatenated without
      // separators; any one non-empty entry makes it non-empty.
      String vdaten = "";
      vdaten += prefs.getString("X_VFIRMA", "");
      vdaten += prefs.getString("X_VNAME", "");

      vdaten += prefs.getString("X_VADRESSE", "");
      vdaten += prefs.getString("X_VPLZORT", "");

      vdaten += prefs.getString("X_VTEL", "");

      String vtel = null;

      // A missing operand leaves vtel null, which counts as empty.
      if (operands[0] != null)
        vtel = (String) operands[0].eval();

      if ((vdaten.length() == 0)
          || (vtel != null && vtel.length() > 0))
        return Boolean.TRUE;
      return Boolean.FALSE;
    }
    catch (Exception ex)
    {
      ErrorLog.error("OpVertreterDatenOK - eval");
      ex.printStackTrace();
    }

    // Reached only after an exception, so a failure here reports the data as OK.
    return Boolean.TRUE;
  }

  @Override
  public int arity()
  {
      return 1;
  }

}
