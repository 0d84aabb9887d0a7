/*
 * Reads five representative entries from the application preferences and treats their empty
 * concatenation as no data entered. Operand 0 is evaluated only when present, and any exception
 * during the check is logged and answered with TRUE.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;

/**
*
*  Liefert TRUE, wenn keine Vertreterdaten erfasst sind oder der erste Operand nicht leer ist.
* 
*/

public class OpVertreterDatenOK extends OpFunction {

    	public Object eval() 
    	{
      	   try   
      	   {
      	      IFPreferencesModel prefs = BaseApplication.getInstance().getPreferences();
      		  
      		  // Each missing key defaults to empty text, so the combined string is empty only if
      		  // all five are unset or empty.
      		  String daten = "";
      		  daten += prefs.getString("X_VFIRMA", "");
      		  daten += prefs.getString("X_VNAME", "");
      		  daten += prefs.getString("X_VADRESSE", "");
      		  daten += prefs.getString("X_VPLZORT", "");
      		  daten += prefs.getString("X_VTEL", "");
      		  
      		  String flag = null;
              if(operands[0] != null) 
              {
            	  // The result is cast to String; any other type throws ClassCastException, which
            	  // the catch below turns into TRUE.
            	  flag = (String)operands[0].eval();
              }
      		  
      		  if (daten.length() == 0 || (flag != null && flag.length()>0))
      		  {
      			  return Boolean.TRUE;
      		  }

      		  return Boolean.FALSE;
      	   } 
       	   catch(Exception e)
           {
           	  // Any failure, such as a null application instance or preferences, is logged with
           	  // its stack trace and yields TRUE.
           	  ErrorLog.log("OpVertreterDatenOK - eval");
           	  e.printStackTrace();
           	  return Boolean.TRUE;
           }
    	}

      @Override
      public int arity() {return 1;}
}
