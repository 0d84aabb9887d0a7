package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * operand 0 is the list of autonumbers
 * operand 1 is the canton list
 * operand 2 is the city list
 * every given autonumber must contain a digit. Within the minimum
 * entries an autonumber is required if canton or city is set;
 * beyond them it is always required.
 */
public class OpAutonrValid extends OpFunction {

  public OpAutonrValid (){
  }

  @Override
  public Object eval (){
    try{
      IFList autonrs = (IFList) operands[0];
      IFList cantons = (IFList) operands[1];
      IFList cities = (IFList) operands[2];

      // Rows below getMinEntries may stay blank when both canton and city are null.
      for (int i = 0; i < autonrs.getMinEntries (); i++){
        String autonr = (String)autonrs.getValue (i);
        // Canton and city are read only for the first getMinEntries rows.
        Object canton = cantons.getValue (i);
        Object city = cities.getValue (i);

        if (canton != null || city != null){
          if (autonr == null)
            return new Boolean (false);

          else if (!containsDigit (autonr))
            return new Boolean (false);
        }
        else if (autonr != null && !containsDigit (autonr)){
          return new Boolean (false);
        }
      }
      // Rows past the minimum always need an autonumber, whatever their canton or city.
      for (int i = autonrs.getMinEntries (); i < autonrs.size (); i++){
        String autonr = (String)autonrs.getValue (i);

        if (autonr == null || !containsDigit (autonr)){
          return new Boolean (false);
        }
      }
    }
    catch (ClassCastException e){
      return new Boolean (false);
    }

    return new Boolean (true);
  }

  private boolean containsDigit (String number){
    char[] c = number.toCharArray ();
    for (int i = 0; i < c.length; i++){
      // Only the ASCII digits '0' to '9' count as digits.
      if (c[i] <= '9' && c[i] >= '0')
        return true;
    }

    return false;
  }

  @Override
  public  int  arity (){
    // The operand count is 3, as eval reads operands 0 to 2.
    return 3;
  }


}
