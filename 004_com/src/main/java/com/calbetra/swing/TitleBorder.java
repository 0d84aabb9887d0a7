package com.calbetra.swing;

import javax.swing.border.TitledBorder;

/**
 * A border with a title above the content.
 */
public class TitleBorder extends TitledBorder {

	private static final long serialVersionUID = 1L;

	public TitleBorder() {
		super("");
	}

	public TitleBorder(String title) {
		super(title);
	}
}
