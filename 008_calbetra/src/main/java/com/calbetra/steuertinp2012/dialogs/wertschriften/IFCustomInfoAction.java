/*
 * Swing action that opens a modal info dialog owned by the frame containing a given panel. Title
 * and text are set beforehand through the setters. Each time the action fires, it creates a new
 * dialog and passes it the stored text and title.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class IFCustomInfoAction extends AbstractAction
{
	private static final long serialVersionUID = -4017302787225428735L;
	IFPanel panel = null;

	String title = null;

	String text = null;
	
	int code = 0;

	public IFCustomInfoAction(IFPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		Frame owner = getOwnerFrame();
		if (owner == null)
			Log.info("No owner frame found for IFInfoButton");
		IFCustomInfoDialog infoDialog = new IFCustomInfoDialog(owner);
		// A null or empty title leaves the default title that the dialog sets in its own
		// initialize.
		if (title != null && title.length() > 0)
		{
			infoDialog.setTitle(title);
		}
		infoDialog.showMessage(text);
		infoDialog.setVisible(true);
	}

	/**
	 * Gets the frame that contains the panel of this action
	 * 
	 * @return The owner frame, or null if there is none
	 */
	public Frame getOwnerFrame()
	{
		Component c = panel.getParent();
		// Walks up the parent chain until it reaches a Frame or runs out of parents. It returns
		// null when the panel is not inside any Frame, for example before it is added to a window.
		while (!(c instanceof Frame) && !(c == null))
		{
			c = c.getParent();
		}// end while
		return (Frame) c;
	}

	/*
	 * Setters
	 */

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setCode(int code)
	{
		this.code = code;
	}
}
