/*
 * Turns table button clicks into calls on an ExternalCareAction. Each constructor creates that
 * action, with or without a dialog configuration, and handleButtonEvent passes it the clicked row
 * as the command string of a new ActionEvent.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.gui.DialogConfiguration;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExternalCareListener extends AbstractConfigurableButtonListener
{
  private ExternalCareAction careAction = null;
  
  public ExternalCareListener(DialogConfiguration config)
  {
    super();
    careAction = new ExternalCareAction(config);
  }
  
  public ExternalCareListener()
  {
    super();
    careAction = new ExternalCareAction();
  }
  
  /**
   * Both constructors assign the action and nothing in this class clears it, so this returns true.
   */
  public boolean hasCareAction()
  {
    if(careAction != null)
    {
      return(true);
    }
    
    return false;
  }
  
  public Action getCareAction()
  {
    return( careAction);
  }
  
  /*
   * Forwards the table button event to the care action.
   */
  public void handleButtonEvent(TableButtonEvent e)
  {
    // The row index is sent as text in the action command, e.g. row 3 becomes "3".
    ActionEvent ev = new ActionEvent(e.getSource(), e.getEventId(), String.valueOf(e.getRow()));
    
    careAction.actionPerformed(ev);
  }
}
