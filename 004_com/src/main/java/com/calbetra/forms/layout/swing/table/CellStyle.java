package com.calbetra.forms.layout.swing.table;

import java.awt.Font;

/**
 * The style of a column's cells: a font of their own, when they have one.
 */
public interface CellStyle extends CellModel {

	boolean hasFont();

	Font getFont();
}
