/*
 * UEAufstellung fixed to the contributor's side activity, ef false and nb true.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

public class UEEMNebenerwerb extends UEAufstellung
{
  public UEEMNebenerwerb()
  {
    super();
    
    configureActivity(false, true);
  }
}
