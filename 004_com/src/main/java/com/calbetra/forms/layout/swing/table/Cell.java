/*
 * A table cell that renders as part of a page and keeps a zoom value. Its focus, activation, font,
 * color and height hooks do nothing by default, and its TITLE and TEXT constants are null.
 */
package com.calbetra.forms.layout.swing.table;

public interface Cell extends com.calbetra.render.PageRenderer {

	default void focusFirstEnabled() {
	}

	void setZoom(double value);

	default void activateCell(int index) {
	}

	double getZoom();

	default void setCellFont(int index, java.awt.Font font) {
	}

	default void focusEditor() {
	}

	default void updateHeight() {
	}

	default void applyColor(int index) {
	}

	java.lang.Object TITLE = null;

	java.lang.Object TEXT = null;


	default void setColumnFont(int index, java.awt.Font font) {
	}

	boolean equals(java.lang.Object value);
}
