/*
 * A button config that adds an importance flag and redeclares getId unchanged.
 */
package com.calbetra.fk.api.dialog.buttons;

public interface TextButtonConfig extends com.calbetra.fk.api.dialog.buttons.ButtonConfig {

	java.lang.String getId();

	boolean isImportant();
}
