/*
 * UEAufstellung fixed to the side activity of the spouse or registered partner.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

public class UEEFNebenerwerb extends UEAufstellung
{
  public UEEFNebenerwerb()
  {
    super();
    
    configureActivity(true, true);
  }
}
