package com.calbetra.swing;

import javax.swing.JMenuBar;

/**
 * Menu bar of the framework's frames; see {@link IFFrame#createMenuBar()}.
 */
public class IFMenuBar extends JMenuBar {

	public IFMenuBar() {
		super();
	}
}
