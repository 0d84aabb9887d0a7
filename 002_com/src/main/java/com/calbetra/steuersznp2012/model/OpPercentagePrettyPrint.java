/*
 * Renders a percentage value as display text: recognised PercentageComboItem entries show their
 * typable text, plain numbers become an italic HTML whole-percent label, and anything unparsable
 * falls back to its toString.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt.PercentageComboItem;

public class OpPercentagePrettyPrint extends OpFunction
{
  @Override
  public Object eval()
  {
    return format(operands[0].eval());
  }

  public static Object format(Object obj)
  {
    if (obj == null)
      return null;
    
    PercentageComboItem pItem = PercentageComboItem.parse(obj);
    
    // FRACTION_1_1 is sent through the numeric branch by replacing obj with its double value, so
    // it renders like a typed number.
    if (pItem == PercentageComboItem.FRACTION_1_1)
    {
      // Always print 100% the same
      pItem = null;
      obj = PercentageComboItem.FRACTION_1_1.getDoubleValue();
    }
    
    if (pItem == null)
    {
      try
      {
        double percent = Double.parseDouble(obj.toString());
        // Rounds down, not to nearest: 33.7 becomes "<html><i>33 %</i></html>" and -0.5 becomes
        // -1; %% emits a literal percent sign.
        return String.format("<html><i>%d %%</i></html>", (int) Math.floor(percent));
      }
      catch (NumberFormatException e)
      {
        return obj.toString();
      }
    }
    else
    {
      String txt = pItem.getTypableText();
      // Only REST gets the italic HTML wrapper; every other item returns its bare text.
      if (pItem == PercentageComboItem.REST)
        return String.format("<html><i>%s</i></html>", txt);
      else
        return txt;
    }        
  }

  @Override
  public int arity()
  {
    return 1;
  }
}
