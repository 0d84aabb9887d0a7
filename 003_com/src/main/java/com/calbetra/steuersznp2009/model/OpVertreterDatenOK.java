/*
 * Unary check on the representative data held in the application preferences. It concatenates the
 * five X_V preference strings and returns true when all of them are empty or when the operand's
 * string value is non-empty. Any exception is logged and also yields true.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;

public class OpVertreterDatenOK extends OperatorExpression {
    
    public Object eval() {
        try {
            IFPreferencesModel prefs = BaseApplication.getInstance().getPreferences();
            
            String firma = "";
            firma += prefs.getString("X_VFIRMA", "");
            // Each variable takes over the running concatenation, so phone ends up holding all
            // five values, and only its length is tested.
            String nameVorname = firma;
            
            nameVorname += prefs.getString("X_VNAME", "");
            String adresse = nameVorname;
            adresse += prefs.getString("X_VADRESSE", "");
            String ortPLZ = adresse;
            
            ortPLZ += prefs.getString("X_VPLZORT", "");
            String phone = ortPLZ;
            
            phone += prefs.getString("X_VTEL", "");
              
            String telFeld = null;
            
            // A missing operand leaves telFeld null, which gives false once any preference data
            // exists.
            if (operands[0] != null) {
                telFeld = (String) operands[0].eval();
            }
            
            // && binds tighter than ||, so false results only when some data is stored and the
            // field is null or empty.
            if (phone.length()==0||telFeld!=null&&telFeld.length()>0) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            Log.warn("OpVertreterDatenOK - eval");
            e.printStackTrace();
            return Boolean.TRUE;
        }
    }
    
    public int getArity() {
        return 1;
    }
}
