/*
 * Button that, when clicked, passes its command string to the nearest enclosing CommandHandler
 * container; the command comes from the element's command attribute, read after the base layout
 * attributes.
 */
package com.calbetra.forms;

import com.calbetra.util.Log;
import com.calbetra.model.CommandHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;

import org.w3c.dom.Element;

public class FormCommandButton extends AbstractFormButton {
	
	public static final String TAGNAME = "command-button";
	protected String command;
	
	public FormCommandButton() {
		super();
		// Clears any image so the button starts with the standard look-and-feel margin, border and
		// background.
		setImagePath(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
        // The running flag ignores clicks that arrive while a command is still executing; finally
        // clears it even after an error, and without a CommandHandler ancestor nothing happens.
        if (!running) {
            try {
            	running = true;
                Component parent = getParent();
                while (parent != null
                		&&
                	!(parent instanceof CommandHandler)) {
                    parent = parent .getParent();
                }
                
                if (parent != null) {
                    ((CommandHandler) parent).executeCommand(this, command, null);
                }
            } catch (Exception ex) {
            	Log.errorThrowable(ex);
            } finally {
            	running = false;
            }
        }
	}
   
	public String getCommand() {
		return command;
	}
	
	@Override
	public void readFromDOM(Element e, String instance) {
		super.readFromDOM(e, instance);
		command = e.getAttribute("command");
	}
	
	public void setCommand(String command) {
		this.command = command;
	}

}
