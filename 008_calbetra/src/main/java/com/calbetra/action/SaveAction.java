/*
 * Save action that sends a SAVE command to its frame, either for a registered dialog that is
 * showing or for the component that fired the event.
 */
package com.calbetra.action;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SaveAction extends AbstractAction 
{
	private static final long serialVersionUID = -5625129671110788734L;
	private IFFrame frame;
	private IFDialog dialog;

	public SaveAction(IFFrame countFrame) 
	{
		putValue(Action.SHORT_DESCRIPTION, CoreMessages.getString("common.save"));
		putValue(Action.NAME, CoreMessages.getString("common.save"));
		this.frame = countFrame;
	}

	public void actionPerformed(ActionEvent event) 
	{
	  Component c;
	  if (dialog != null && dialog.isVisible())
	  {
	    // While the registered dialog is visible, saving happens only if its commit returns true.
	    if (dialog.commit())
	      frame.executeCommand(dialog, "SAVE", null);
	  }
	  else
    {
      c = (Component) event.getSource();
      frame.executeCommand(c, "SAVE", null);
    }
	}
  
  public void setDialog (IFDialog dlg)
  {
    this.dialog = dlg;
  }
  
  public void releaseDialog (IFDialog dlg)
  {
    // Clears only when the same dialog is released, so a newer registration is kept.
    if (dialog == dlg)
      dialog = null;
  }
  
}
