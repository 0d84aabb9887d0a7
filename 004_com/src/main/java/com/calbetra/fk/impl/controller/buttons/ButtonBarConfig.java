/*
 * Configures a dialog's button bar: model action handlers, label and text buttons, a ButtonLayout
 * and the default StandardButtonId. For each standard button it also answers whether the button is
 * visible and enabled, and gives its action command, text, tool tip, icon id and text position.
 */
package com.calbetra.fk.impl.controller.buttons;

public interface ButtonBarConfig {

	java.util.List<com.calbetra.fk.api.dialog.actions.ModelActionHandler> getModelActionHandlers();

	java.util.List<com.calbetra.fk.api.dialog.buttons.LabelButtonConfig> getLabelButtons();

	java.util.List<com.calbetra.fk.api.dialog.buttons.TextButtonConfig> getTextButtons();

	com.calbetra.fk.api.dialog.buttons.ButtonLayout getLayout();

	com.calbetra.fk.api.dialog.buttons.StandardButtonId getDefaultButton();

	boolean isVisible(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	boolean isEnabled(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	/**
	 * The bar's own command for the button, whereas StandardButtonId.getCommand always gives the
	 * constant's name, for example OK.
	 */
	java.lang.String getActionCommand(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	/**
	 * Returns Object, unlike the tool tip and icon id, which are Strings.
	 */
	java.lang.Object getText(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	java.lang.String getToolTipText(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	java.lang.String getIconId(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);

	com.calbetra.swing.PanelLocation getTextPosition(com.calbetra.fk.api.dialog.buttons.StandardButtonId standardButtonId);
}
