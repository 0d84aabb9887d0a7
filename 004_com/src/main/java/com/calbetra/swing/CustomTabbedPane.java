package com.calbetra.swing;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose tabs show components of their own.
 */
public abstract class CustomTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;
}
