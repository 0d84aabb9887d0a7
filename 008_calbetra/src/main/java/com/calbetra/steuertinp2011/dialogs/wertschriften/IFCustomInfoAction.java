package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.swing.IFPanel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that opens a modal info dialog showing the configured text, with an optional title.
 */
public class IFCustomInfoAction extends AbstractAction {

	private static final long serialVersionUID = -4017302787225428735L;

	IFPanel panel = null;
	String title = null;
	String text = null;

	int kind = 0;

	/**
	 * Creates the action.
	 */
	public IFCustomInfoAction(IFPanel p) {
		super();
		panel = p;
	}

	/**
	 * The action gets performed.
	 * 
	 * @param e
	 *            The meta data.
	 */
	public void actionPerformed(ActionEvent e) {
		// Get the parent frame - we need to be able to pass that to the modal
		// dialog
		// in order to make it parented properly. It this goes wrong, we handle
		// the situation crudely by displaying the dialog unparented.

		Frame ownerFrame = findOwnerFrame();

		// A missing owner frame is only logged. The dialog is still shown, without a parent.
		if (ownerFrame == null)
			Log.info("No owner frame found for IFInfoButton");

		IFCustomInfoDialog infoDialog = null;

		infoDialog = new IFCustomInfoDialog(ownerFrame);

		// A null or empty title keeps the dialog's default title.
		if ((title != null) && (title.length() > 0))
			infoDialog.setTitle(title);

		infoDialog.showText(text);
		infoDialog.setVisible(true);
	}

	public Frame findOwnerFrame() {
		Frame ownerFrame = null;
		Component comp = panel.getParent();

		// Walks up the parent chain until it reaches a Frame. It returns null when the panel is
		// not inside a frame.
		while (!(comp instanceof Frame) && (comp != null))
			comp = comp.getParent();

		ownerFrame = (Frame) comp;

		return ownerFrame;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
