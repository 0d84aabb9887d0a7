package com.calbetra.swing;

import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.CommandHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action wrapper around CommandHandler instance.
 */
public class IFCommandAction extends AbstractAction {
  /**
   * Performs the work; the action only forwards its command name.
   */
  private CommandHandler commandHandler;

  /**
   * @param aLabel displayed for the action.
   * @param aCommandName name of the command.
   * @param aHandler object that does the work.
   */
  public IFCommandAction( String aLabel, String aCommandName, 
      CommandHandler aHandler ) {
    super();
    putValue( ACTION_COMMAND_KEY, aCommandName );
    putValue( SHORT_DESCRIPTION, aLabel );
    putValue( NAME, aLabel );
    commandHandler = aHandler;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed( ActionEvent anEvent ) {
    try {
      // The event source must be a Component, or the cast fails. No extra argument is passed.
      commandHandler.executeCommand( (Component) anEvent.getSource(), 
          (String) getValue( ACTION_COMMAND_KEY ), null );
    } catch( CommandAbortedError err ) {
      // An aborted command is ignored
    }
  }

}
