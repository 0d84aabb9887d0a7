/*
 * A button's id, text and icon id, with a ButtonLayout that is read as its orientation.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface ButtonConfig {

	java.lang.String getIconId();

	java.lang.String getId();

	java.lang.String getText();

	com.calbetra.fk.api.dialog.buttons.ButtonLayout getOrientation();

}
