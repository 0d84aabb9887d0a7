/*
 * Runs wizard states inside one reused FormsetDialog. For command nodes, onStateEntered sends a
 * command to the command handler and saves state. For other nodes, it builds the panel class named
 * by the node, passes it the node's parameters, and installs it in the dialog on the event thread,
 * creating the dialog on first use. isNavigationEnabled allows moving on only when the dialog
 * commits successfully; it then drops the panel reference and sends AUTO_SAVE to the model.
 */
package com.calbetra.forms.wizard;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsetDialog;
import com.calbetra.model.CommandHandler;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.wizard.StateElementNode;
import com.calbetra.wizard.WizardBase;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.SAXException;

public class FormWizard extends WizardBase
{
	protected FormsetDialog dialogWindow = null;
	protected IFMainPanel formPanel = null;
	protected CommandHandler commandHandler = null;

	public FormWizard( Frame frame, String wizardName, String wizardBase )
		throws IOException, SAXException
	{
		super( frame, wizardName, wizardBase );

		if (frame instanceof CommandHandler)
			commandHandler = (CommandHandler)frame;
	}
	
	/**
	 * With no panel or no dialog there is nothing to commit, so navigation is allowed.
	 */
	public boolean isNavigationEnabled()
	{
		if (formPanel != null && dialogWindow != null)
		{
			if (dialogWindow.commit())
			{
			    // Clean up referenced object
			    formPanel = null;
			    
				model.executeCommand( getFrame(), "AUTO_SAVE", null );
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
	
	public void onStateEntered( StateElementNode node )
	{
		if ("command".equals( node.getAttribute( "type" ) ))
		{
			if (commandHandler != null)
				commandHandler.executeCommand( frame, node.getAttribute( "dialog-class" ), null );
			saveState();
		}
		else
		{
			formPanel = (FormsMainPanel)FormsMainPanel.createPanel( node.getAttribute( "dialog-class" ));
			if (formPanel != null)
			{
				Hashtable data = node.getParameters();
				if (data != null)
					formPanel.setDipData( data );

				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (dialogWindow == null)
						{
							dialogWindow = new FormsetDialog( frame );
							// Clearing the field when the window closes makes the next state build
							// a new dialog instead of reusing the closed one.
							dialogWindow.addWindowListener( new WindowAdapter() {
								public void windowClosed( WindowEvent wev) {
									dialogWindow = null;
								}
							});
							dialogWindow.setWizard(FormWizard.this);
							dialogWindow.setModel2(getModel());
						}
						dialogWindow.setMainPanel( formPanel );
					}
				});
			}
		}
	}
}
