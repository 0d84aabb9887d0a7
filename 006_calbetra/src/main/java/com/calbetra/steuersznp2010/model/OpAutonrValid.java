package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * TRUE when every required entry (index below getMinEntries) is either fully empty or has a number
 * containing a digit, and when every optional entry after that has a digit. The operands are used
 * as lists directly, not evaluated, and a wrong type gives FALSE.
 */
public class OpAutonrValid extends OpFunction
{

  public Object eval()
  {
    try {
      IFList autonrs = (IFList)operands[0];
      IFList autonrtypes = (IFList)operands[1];
      IFList autonrcantons = (IFList)operands[2];
      boolean entryok;
      for (int i = 0; i<autonrs.getMinEntries(); i++) {
        String nrstring = (String)autonrs.getValue(i);
        Object cantontype = autonrtypes.getValue(i);
        Object antoncode = autonrcantons.getValue(i);
        // With no type and no canton, a text without digits is rejected, while an empty entry is
        // accepted.
        if (cantontype == null && antoncode == null) {
          if (nrstring == null || containsDigit(nrstring)) {
            // the entry is either completely empty or contains an autonr
            entryok = true;
          } else {
            entryok = false;
          }
        } else {
          if (nrstring == null) {
            entryok = false;
            // it's not ok, because it should have an autonr and it doesn't
          } else {
            if (containsDigit(nrstring)) {
              entryok = true;
              // yes it has an autonr, it's ok
            } else {
              entryok = false;
              // yes it has an autonr, but it's not a valid autonr
            }
          }
        }
        if( ! entryok) {
          return new Boolean(false);
        }
      }
      for (int i = autonrs.getMinEntries(); i<autonrs.size(); i++) {
        String nrstring = (String)autonrs.getValue(i);
        if (nrstring != null && containsDigit(nrstring)) {
          // yes it has an autonr, it's ok
          entryok = true;
        } else {
          entryok = false;
          // it has no autonr or not a valid one
        }
        if( ! entryok) {
          return new Boolean(false);
        }
      }
    } catch ( ClassCastException e ) {
      return new Boolean( false );
    }
    return new Boolean(true);
  }

  /**
   * Only ASCII digits 0-9 count. An empty string gives false.
   */
  private boolean containsDigit( String testtarget )
  {
    char[] chars = testtarget.toCharArray();
    for ( int i = 0; i < chars.length; ++i ) {
      if ( chars[i] <= '9' && chars[i] >= '0' ) {
        return true;
      }
    }
    return false;
  }

  public int arity()
  {
    return 3;
  }

}
