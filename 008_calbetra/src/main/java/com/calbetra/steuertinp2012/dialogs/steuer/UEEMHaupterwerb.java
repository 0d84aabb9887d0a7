/*
 * UEAufstellung fixed to the contributor's main activity, both flags false.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

public class UEEMHaupterwerb extends UEAufstellung
{
  public UEEMHaupterwerb()
  {
    super();
    
    configureActivity(false, false);
  }
}
