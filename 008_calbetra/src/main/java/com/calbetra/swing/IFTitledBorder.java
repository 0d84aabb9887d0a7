package com.calbetra.swing;

import javax.swing.border.TitledBorder;

/**
 * Titled border of the look and feel, created without a title; callers set it with setTitle.
 */
public class IFTitledBorder extends TitledBorder {

	public IFTitledBorder() {
		super("");
	}
}
