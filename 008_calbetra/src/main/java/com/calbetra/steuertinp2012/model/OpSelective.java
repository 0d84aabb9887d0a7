package com.calbetra.steuertinp2012.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

/**
 * OpSelective
 * <p>
 * Sums the values of the fourth operand (a list) at all positions where the
 * third operand (a list of ids) holds the value of the second operand.
 * In mode 1 (first operand) the matches are counted instead.
 * If the id is <code>null</code> or nothing matches, the result is 0.
 * <p>
 * Beware Arity: All 4 operands are required, even if not meaningful.
 */
public class OpSelective extends OpFunction
{
  public static final long MODE_FIRST = 1;
  public static final long MODE_SECOND = 2;
  

  @Override
  public Object eval()
  {
    // A null id returns 0 before the mode is read, so the mode operand is not evaluated in that
    // case.
    Object id = operands[ 1 ].eval();
    if (id == null)
      return 0;

    long mode = ((Number) operands[0].eval()).longValue();
    
    Number value = null;
    try
    {
      // The list operands are cast directly, not evaluated, so they must themselves be IFList
      // nodes.
      IFList left = (IFList) operands[2];
      IFList right = (IFList) operands[3];

      if( left != null )
        for (int i = 0; i < left.size(); i++)
        {
          IFListElement element = left.getEntry(i);
          // Any mode other than MODE_FIRST sums the value operand at the same index; MODE_FIRST
          // counts matches instead.
          if( element != null && element instanceof IFListElement && id.equals( element.getCurrentValue() ) )
            value = NumberMath.addObjects(value, mode == MODE_FIRST ? Integer.valueOf(1) : right.getValue(i));                    
        }
    } catch (ClassCastException e) {
      // After a cast failure the partial sum so far is returned, and 0 if nothing matched yet.
      Log.error(getClass().getName()
              + ".eval(): second and third operand must be an " + IFList.class.getName()
              + "; it is a " + operands[1].getClass().getName()+" "+operands[2].getClass().getName());
    }    

    return value == null ? Integer.valueOf(0) : value;
  }


  // arity 4 
  @Override
  public int arity()
  {
    return 4;
  }
}
