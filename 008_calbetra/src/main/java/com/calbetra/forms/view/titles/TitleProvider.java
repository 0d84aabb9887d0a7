package com.calbetra.forms.view.titles;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.forms.mask.NodeTitleFormatter;
import com.calbetra.model.FrameMenuProvider;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFFrame;

import javax.swing.JMenu;

/**
 * Implementation of a FrameMenuProvider; it does not provide any
 * functionality for menus but only the node and note dialog titles.
 * 
 */
public class TitleProvider implements FrameMenuProvider {

	/**
	 * This implementation does nothing.
	 * 
	 * @param frame
	 */
	public void updateMenuState(IFFrame frame) {
		// nothing
	}

	/**
	 * Returns null because this provider contributes no menu of its own.
	 */
	public JMenu createMenu(IFFrame frame) {
		return null;
	}

	public boolean handleMenuCommand(IFFrame frame, String str) {
		return false;
	}

	public void populateMenu(IFFrame frame, JMenu menu) {
		// nothing
	}

	public void releaseFrame(IFFrame frame) {
		// nothing
	}

	public String getNodeTitle(Descriptor descriptor,
			ModelContext context, int id, int instance) {
		// Bracketed parts of the pattern are presumably optional sections of the title; which ones
		// appear is decided by TitleFormatter.
		return NodeTitleFormatter.format(context, descriptor, id, instance,
				"[Formular {form}, ][Nr. {instance} ]{name} [, Ziffer {paragraph}, ]");
	}
	public String getNoteDialogTitle(Descriptor descriptor, ModelContext context){
		// Passes -1 for id and instance, so only the name part of the pattern is used.
		return NodeTitleFormatter.format(context, descriptor, -1, -1, "[{name}]");
	}
}
