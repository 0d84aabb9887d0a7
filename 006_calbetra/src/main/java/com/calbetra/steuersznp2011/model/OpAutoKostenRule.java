/*
 * Expression function of five operands: a row index, then four lists whose values at that row are
 * enumerations. It returns the positions where the first enumeration has no value while any of the
 * other three has one. It returns null when no position qualifies or when an error occurs.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.ListValueEnumeration;

import java.util.ArrayList;
import java.util.List;

public class OpAutoKostenRule extends OpFunction
{

  public OpAutoKostenRule()
  {
  }

  @Override
  public Object eval()
  {
    List cols = new ArrayList();
    Object ro = operands[0].eval();
    if (ro == null)
    {
      ErrorLog
          .warn(getClass().getName()
              + ".eval: operand[1] (row index) cannot be null");
      return null;
    }
    if (!(ro instanceof Number))
    {
      ErrorLog
          .warn(getClass().getName()
              + ".eval: operand[1] (row index) must be a Number; it\'s a "
              + ro.getClass().getName());
      return null;
    }
    // Fractional row indexes are truncated by intValue.
    int row = ((Number) ro).intValue();
    try
    {
      ListValueEnumeration table_begin = (ListValueEnumeration) (((IFList) operands[1]).getValue(row));
      ListValueEnumeration rk_code_list = (ListValueEnumeration) (((IFList) operands[2]).getValue(row));
      ListValueEnumeration arb_weg_lst = (ListValueEnumeration) (((IFList) operands[3])
          .getValue(row));
      ListValueEnumeration heim_weg_lst = (ListValueEnumeration) (((IFList) operands[4])
          .getValue(row));
      if (table_begin != null)
      {
        int ri = 0;
        while (table_begin.hasMoreElements())
        {
          Object begin = table_begin.nextElement();
          // The other enumerations are advanced in step with table_begin; a shorter or missing one
          // contributes null for the remaining positions.
          Object rk_code = rk_code_list != null && rk_code_list.hasMoreElements() ? rk_code_list
              .nextElement() : null;
          Object arb_weg = arb_weg_lst != null && arb_weg_lst.hasMoreElements() ? arb_weg_lst
              .nextElement() : null;
          Object heim_weg = heim_weg_lst != null && heim_weg_lst.hasMoreElements() ? heim_weg_lst
              .nextElement() : null;
          // Example: begin values [d, null, null] and rk_code values [x, y, null], with the other
          // two lists null, give the list [1].
          if (begin == null && (rk_code != null || arb_weg != null || heim_weg != null))
          {
            cols.add(ri);
          }
          ++ri;
        }

        // An empty result is returned as null rather than as an empty list.
        return cols.size() == 0 ? null : cols;
      }
      else
      {
        return null;
      }
    }
    catch (Exception e)
    {
      ErrorLog.log(getClass().getName() + ".eval", e);
      return null;
    }

  }

  @Override
  public int arity()
  {
    return 5;
  }
}
