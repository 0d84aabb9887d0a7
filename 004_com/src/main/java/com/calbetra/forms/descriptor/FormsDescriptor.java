/*
 * Describes a forms application as both an application descriptor and a document type. It provides
 * plain and localized properties, strings and messages, icon paths for documents, forms and form
 * sets, and form hints. It also supplies print sequence defaults, toolbar and menu configuration,
 * wizard ids, import transfer settings and document names.
 */
package com.calbetra.forms.descriptor;

public interface FormsDescriptor extends com.calbetra.core.descriptor.ApplicationDescriptor, com.calbetra.core.DocType {

	com.calbetra.importtransfer.jaxb.ImportTransferConfig getImportTransferConfig();

	java.lang.String getLocalizedProperty(java.lang.String text, java.util.Locale locale);

	java.lang.String getProperty(java.lang.String text);

	java.util.List<java.lang.String> getWizardIds();

	java.lang.String getIconPath(java.lang.String text, java.util.Locale locale);

	java.lang.String getDocumentIconPath(java.lang.String text, java.util.Locale locale);

	/**
	 * The two flags choose between the custom and the standard icon, and between the active and
	 * the inactive variant, for the form with that id in that locale.
	 */
	java.lang.String getFormIconPath(java.lang.String id, boolean customIcon, boolean activeIcon, java.util.Locale locale);

	java.lang.String getFormsetIconPath(java.lang.String id, boolean customIcon, boolean activeIcon, java.util.Locale locale);

	java.lang.String getString(java.lang.String text, java.util.Locale locale);

	com.calbetra.mappings.jaxb.MappingNode getFormHint(java.lang.String text);

	com.calbetra.forms.settings.PrintDefaults getPrintSequenceConfig();

	java.lang.String getMessage(java.util.Locale locale, java.lang.String text, boolean flag, java.lang.Object[] objects);

	com.calbetra.actionitems.toolbar.jaxb.ToolbarConfig getToolbarConfig();

	com.calbetra.actionitems.menus.jaxb.MenusConfig getMenusConfig();

	com.calbetra.importtransfer.jaxb.ImportTransferConfig getImportConfig(java.lang.Object value);

	java.lang.String getDocumentName(java.lang.Object value);
}
