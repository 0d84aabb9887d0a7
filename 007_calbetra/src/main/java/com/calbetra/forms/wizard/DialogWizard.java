/*
 * Runs wizard states as dialogs. For each state node, handleNode either sends a command to the
 * command handler and starts a new document, or creates the dialog class named by the node, gives
 * it the node's data, and shows it later on the event thread. canClose lets the open dialog refuse
 * to close; once it agrees, the dialog is disposed and an AUTO_SAVE command is issued.
 */
package com.calbetra.forms.wizard;

import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.wizard.StateElementNode;
import com.calbetra.wizard.WizardBase;

import java.awt.Frame;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

public class DialogWizard extends WizardBase
{
	protected IFWizardDialog wizardDialog = null;
	protected CommandHandler commandHandler = null;

	public DialogWizard( Frame frame, String wizardName, String wizardBase )
		throws IOException, SAXException
	{
		super( frame, wizardName, wizardBase );

		if (frame instanceof CommandHandler)
			commandHandler = (CommandHandler)frame;
	}
	
	/**
	 * Returns true when no dialog is open. The field is cleared before AUTO_SAVE runs, so a later
	 * call does not ask the disposed dialog again.
	 */
	public boolean canClose()
	{
		if (wizardDialog != null)
		{
			if (wizardDialog.confirmClose())
			{
				wizardDialog.dispose();
				wizardDialog = null;

				commandProcessor.executeCommand( getFrame(), "AUTO_SAVE", null );
			}
			else
				return false;
		}
		return true;
	}
	
	public void setCommandHandler( CommandHandler ch )
	{
		commandHandler = ch;
	}
	
	public void handleNode( StateElementNode node )
	{
		// For command nodes, the dialog-class attribute is used as the command name rather than as
		// a class to create.
		if ("command".equals( node.getAttribute( "type" ) ))
		{
			if (commandHandler != null)
				commandHandler.executeCommand( ownerFrame, node.getAttribute( "dialog-class" ), null );
			newDocument();
		}
		else
		{
			wizardDialog = (IFWizardDialog)FormWizardDialog.createDialog( node.getAttribute( "dialog-class" ), ownerFrame);
			if (wizardDialog != null)
			{
				Hashtable data = node.getData();
				if (data != null)
					wizardDialog.setData( data );

				// Wizard, properties and visibility are set on the event thread; the runnable
				// reads wizardDialog when it runs.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						wizardDialog.setWizard(DialogWizard.this);
						wizardDialog.setProperties(getProperties());
						wizardDialog.setVisible(true);
					}
				});
			}
		}
	}
}
