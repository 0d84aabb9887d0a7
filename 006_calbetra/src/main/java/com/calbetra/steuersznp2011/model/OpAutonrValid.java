package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpAutonrValid extends OpFunction
{

  public OpAutonrValid()
  {
  }

  /*
   * Within the minimum rows a name is required when one of the other two
   * columns is filled; beyond them every row needs a name. Every given name
   * must contain a digit.
   */
  @Override
  public Object eval()
  {
    try
    {
      IFList names = (IFList) operands[0];
      IFList minfo = (IFList) operands[1];
      IFList winfo = (IFList) operands[2];

      // Columns m and w are read only within the minimum entries.
      for (int i = 0; i < names.getMinEntries(); ++i)
      {
        String name = (String) names.getValue(i);
        Object m = minfo.getValue(i);
        Object w = winfo.getValue(i);

        if (m != null || w != null)
        {
          if (name == null)
          {
            return new Boolean(false);
          }
          else if (!containsDigit(name))
          {
            return new Boolean(false);
          }
        }
        else if (name != null)
        {
          if (!containsDigit(name))
          {
            return new Boolean(false);
          }
        }
      }
      for (int i = names.getMinEntries(); i < names.size(); ++i)
      {
        String name = (String) names.getValue(i);
        if (name == null)
        {
          return new Boolean(false);
        }
        else if (!containsDigit(name))
        {
          return new Boolean(false);
        }
      }
      return new Boolean(true);
    }
    catch (ClassCastException e)
    {
      // operands of an unexpected type are invalid
    }
    return new Boolean(false);
  }

  private boolean containsDigit(String word)
  {
    char[] array = word.toCharArray();
    for (int j = 0; j < array.length; ++j)
    {
      // Only the ASCII digits 0 to 9 count as digits.
      if (array[j] <= '9' && array[j] >= '0')
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public int arity()
  {
    return 3;
  }
}
