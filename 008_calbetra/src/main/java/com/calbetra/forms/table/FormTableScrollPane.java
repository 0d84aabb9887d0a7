package com.calbetra.forms.table;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * A scroll pane that uses a FormViewport.
 */

public class FormTableScrollPane extends JScrollPane {
	public FormTableScrollPane() {
		super();
	}

	/**
	 * Called by JScrollPane while it is built, so the scroll pane uses a FormViewport from the
	 * start.
	 */
	public JViewport createViewport() {
		return new FormViewport();
	}
}
