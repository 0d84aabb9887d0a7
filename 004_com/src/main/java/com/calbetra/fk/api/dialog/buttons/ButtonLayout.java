package com.calbetra.fk.api.dialog.buttons;

public interface ButtonLayout {

	boolean getButtons();

	java.util.List<java.util.List<com.calbetra.fk.api.dialog.buttons.ButtonSpec>> getWidthRows();

	java.util.List<java.util.List<com.calbetra.fk.api.dialog.buttons.ButtonSpec>> getHeightRows();

	boolean isTopDown();
}
