/*
 * Checks that a representative value is present whenever representative details are stored. The
 * five stored preference values are concatenated, and FALSE is returned only if that text is
 * non-empty while the operand's value is null or empty. Any exception is logged with its stack
 * trace, and the check falls back to TRUE.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;

/**
 * Liefert true, wenn keine Vertreterdaten erfasst sind oder das Argument nicht leer ist.
 *
 */
public class OpVertreterDatenOK extends OpFunction {
    public Object eval() {
        try {
            IFPreferencesModel prefs = BaseApplication.getInstance().getPreferences();
            String vvalues = "";
            vvalues += prefs.getString("X_VFIRMA", "");
            vvalues += prefs.getString("X_VNAME", "");
            vvalues += prefs.getString("X_VADRESSE", "");
            vvalues += prefs.getString("X_VPLZORT", "");
            vvalues += prefs.getString("X_VTEL", "");
            
            String ret = null;
            // A missing operand is treated like an empty value.
            if (operands[0] != null) {
                ret = (String) operands[0].eval();
            }
            if (vvalues.length() != 0 && (ret == null || ret.length() <=0))
                return Boolean.FALSE;
            return Boolean.TRUE;
        } catch (Exception e) {
            ErrorLog.logMessage("OpVertreterDatenOK - eval");
            e.printStackTrace();
        }
        return Boolean.TRUE;
    }

    @Override
    public int arity() {
        return 1;
    }

}
