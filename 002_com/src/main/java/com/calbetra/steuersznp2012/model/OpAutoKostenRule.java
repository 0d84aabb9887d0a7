package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.ListValueEnumeration;

import java.util.ArrayList;
import java.util.List;

public class OpAutoKostenRule extends OpFunction
{
  public OpAutoKostenRule (){
  }

  /**
   * 0 = rowNumber
   * 1 = StartDate
   * 2 = EndDate
   * 3 = IsUmwandelbar
   * 4 = IstBesitzZyl
   * Result is the list of indexes where StartDate is not selected
   * but one of the other groups is, or null if there are none.
   */
  @Override
  public Object eval (){
    // Operand 0 is evaluated, while operands 1 to 4 are used as lists and indexed by the row
    // number.
    Object rowNumberObj = operands[0].eval ();
    if (rowNumberObj == null){
      ErrorLog.error (getClass ().getName () + ".eval: operand[1] (row index) cannot be null");
      return null;
    }

    if (!(rowNumberObj instanceof Number)){
      ErrorLog.error (getClass ().getName () + ".eval: operand[1] (row index) must be a Number; it's a " + rowNumberObj.getClass ().getName ());
      return null;
    }

    // A fractional row number is cut off by intValue.
    int rowNumber = ((Number)rowNumberObj).intValue ();
    try{
      // get the selection groups of the row.
      ListValueEnumeration startDate = (ListValueEnumeration) ((IFList) operands[1]).getValue (rowNumber);
      ListValueEnumeration endDate = (ListValueEnumeration) ((IFList) operands[2]).getValue (rowNumber);
      ListValueEnumeration convertibleGroup = (ListValueEnumeration) ((IFList) operands[3]).getValue (rowNumber);
      ListValueEnumeration besitzZyl = (ListValueEnumeration) ((IFList) operands[4]).getValue (rowNumber);

      // With no start date group there is nothing to walk, so null is returned, the same as when
      // nothing matches.
      if (startDate == null)
        return null;

      List matches = new ArrayList ();
      int count = 0;

      // Every group advances once per position, so all groups stay in step with count.
      while (startDate.hasMoreElements ()){
        // read the entry of each group at this position before testing them
        Object start = startDate.nextElement ();
        boolean endSelected = endDate != null && endDate.hasMoreElements () && endDate.nextElement () != null;
        boolean convertibleSelected = convertibleGroup != null && convertibleGroup.hasMoreElements () && convertibleGroup.nextElement () != null;
        boolean besitzSelected = besitzZyl != null && besitzZyl.hasMoreElements () && besitzZyl.nextElement () != null;
        if (start == null && (endSelected || convertibleSelected || besitzSelected))
          matches.add (Integer.valueOf (count));

        count++;
      }

      // An empty result is returned as null, never as an empty list.
      return matches.size () == 0 ? null : matches;
    }catch (Exception e){
      ErrorLog.exception (getClass ().getName () + ".eval", e);
    }

    return null;
  }


  @Override
  public  int  arity (){
    return 5;
  }

}
