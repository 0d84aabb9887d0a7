package com.calbetra.fk.api.dialog.buttons;

public interface ButtonLayout {

	/** The buttons of the bar in their order; null when the layout names none. */
	java.util.List<com.calbetra.fk.api.dialog.buttons.ButtonSpec> getButtons();

	java.util.List<java.util.List<com.calbetra.fk.api.dialog.buttons.ButtonSpec>> getWidthRows();

	java.util.List<java.util.List<com.calbetra.fk.api.dialog.buttons.ButtonSpec>> getHeightRows();

	boolean isTopDown();
}
