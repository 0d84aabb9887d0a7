/*
 * Resolves localized texts and definitions by id: wizard and form names, labels and descriptions
 * by form id, help file, target and title by form and page, and dialog captions. It also gives
 * action definitions and menu entries. Model.getTextProvider returns it.
 */
package com.calbetra.fk.api.model;

public interface TextProvider {

	java.lang.Object getLayoutProvider();

	java.lang.String getWizardName(java.util.Locale locale, java.lang.String wizardId);

	java.lang.String getFormName(java.util.Locale locale, java.lang.String formId);

	com.calbetra.fk.api.action.ActionDefinition getActionDefinition(java.lang.String id);

	/**
	 * The three help lookups take the locale last, whereas getWizardName, getFormName, getLabel
	 * and getDescription take it first.
	 */
	java.lang.String getHelpFile(java.lang.String formId, java.lang.String pageId, java.util.Locale locale);

	java.lang.String getHelpTarget(java.lang.String formId, java.lang.String pageId, java.util.Locale locale);

	java.lang.String getHelpTitle(java.lang.String formId, java.lang.String pageId, java.util.Locale locale);

	java.lang.String getLabel(java.util.Locale locale, java.lang.String formId);

	java.lang.String getDescription(java.util.Locale locale, java.lang.String formId);

	java.lang.Object getMetaModelName();

	com.calbetra.fk.api.menu.MenuEntries getMenuEntries();

	/**
	 * Needs a DialogModel and an extra Object beyond the locale and the dialog id.
	 */
	java.lang.String getDialogCaption(java.util.Locale locale, java.lang.String dialogId, com.calbetra.fk.api.model.DialogModel dialogModel, java.lang.Object value);

	/**
	 * Takes a Model and an Object besides the locale and the text key.
	 */
	java.lang.String localize(java.util.Locale locale, java.lang.String textKey, com.calbetra.fk.api.model.Model model, java.lang.Object value);
}
