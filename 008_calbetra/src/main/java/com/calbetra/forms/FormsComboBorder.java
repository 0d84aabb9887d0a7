package com.calbetra.forms;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Border of a combo box drawn on a form (outside the native look and feel): a thin dark line
 * like the outline of the other form fields.
 */
public class FormsComboBorder extends LineBorder {

	private static final long serialVersionUID = 1L;

	public FormsComboBorder() {
		super(Color.darkGray, 1);
	}
}
