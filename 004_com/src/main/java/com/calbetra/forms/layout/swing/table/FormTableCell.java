package com.calbetra.forms.layout.swing.table;

import java.awt.Color;
import java.awt.Font;

/**
 * A cell of a form table: a component a column makes for each row.
 */
public interface FormTableCell {

	void setFont(Font font);

	void setBackground(Color color);
}
