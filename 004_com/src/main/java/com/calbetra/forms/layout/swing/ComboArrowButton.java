package com.calbetra.forms.layout.swing;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The arrow button of a form combo box, pointing in the given SwingConstants direction.
 */
public class ComboArrowButton extends BasicArrowButton {

	private static final long serialVersionUID = 1L;

	private final JComboBox<Object> comboBox;

	public ComboArrowButton(int direction, JComboBox<Object> comboBox) {
		super(direction);
		this.comboBox = comboBox;
	}

	public JComboBox<Object> getComboBox() {
		return comboBox;
	}
}
