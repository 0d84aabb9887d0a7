package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

/**
 * a special button for help (class differentiating)
 */
public class IFHelpButton extends IFButton implements XmlWritable {

	public IFHelpButton() {
		super();
		setMargin(new Insets(0,0,0,0));
		setHorizontalTextPosition(CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusHighlight(false);
		setToolTipText(CoreMessages.getString("helpbutton.tooltip"));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("help2");
		setIconStyle(1);		
	}
	
	/**
	 * Registers the button with the help source of its window's
	 * help context once it is added to a container.
	 */
	private boolean helpBound = false;

	@Override
	public void addNotify(){
		super.addNotify();
		// here we connect the topic with the context
		String helpId = getHelpId();
		// Help is wired in addNotify because the help context depends on the window, known only
		// once the button is in a hierarchy.
		if (!helpBound && helpId != null && helpId.length() > 0) {
			IFHelp.setButtonHelp(getHelpContext(), this, helpId);
			helpBound = true;
		}
	}
	
	public String getHelpId() {
		return IFHelp.getHelpId(this);
	}

	/** Sets the help topic shown by this button; it is registered with the help context in addNotify. */
	public void setHelpId(String helpId) {
		IFHelp.setHelpId(this, helpId);
	}

	public String getHelpContext(){
		Window win = getWindow();
		// Dialogs use their frame name as help context, frames their own context, anything else
		// DEFAULT.
		if (win instanceof IFDialog)
			return ((IFDialog)win).getFrameName();
		if (win instanceof IFFrame)
			return ((IFFrame)win).getHelpContext();
		return IFHelp.DEFAULT_KEY;
	}

	public Window getWindow(){
		Component c = getParent();
		// Walks up the parents; returns null when the button is in no window.
		while (c != null && !(c instanceof Window))
			c = c.getParent();
		return (Window)c;
	}
    
	@Override
   	public void writeXML(XmlExporter xe){
      xe.startTag("help-button");
      writeButtonAttributes(xe);    
      xe.endEmptyTag(); 
   }
}
