/*
 * UEAufstellung fixed to the main activity of the spouse or registered partner.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

public class UEEFHaupterwerb extends UEAufstellung
{
  public UEEFHaupterwerb()
  {
    super();
    
    configureActivity(true, false);
  }

}
