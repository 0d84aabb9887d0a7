/*
 * Declares what a document type exposes: settings, files, texts and messages, exporters, dialogs,
 * field locations, validation rules, print defaults and value lookups, all to be supplied by
 * implementers. It also takes on PropertySource and ExportTargets. DocTypes holds implementations
 * by id and reads them through getSetting and the two extension methods.
 */
package com.calbetra.core;

public interface DocType extends com.calbetra.core.PropertySource, ExportTargets {

	java.lang.String getProperty(java.lang.String text);

	/**
	 * DocTypes compares this to "yes" for the keys "hidden" and "readonly"; any other value, or
	 * null, counts as no.
	 */
	java.lang.String getSetting(java.lang.String text);

	java.lang.String getFileName(com.calbetra.core.config.FileLocation fileLocation);

	java.lang.Object getBaseFolder();

	java.lang.Object getOutputFormat();

	com.calbetra.help.HelpFile getHelpFiles();

	com.calbetra.exports.Exporter getExporter(java.lang.String text);

	com.calbetra.data.ModelContext getValueBase();

	java.lang.Iterable<java.lang.String> getWizardItems(java.lang.String text);

	com.calbetra.dialogs.jaxb.DialogConfigNode getDialogConfig();

	com.calbetra.forms.fieldlocations.jaxb.FieldLocationsMap getFieldLocations();


	com.calbetra.model.validation.ValidationRules getValidationRules();

	java.lang.String getText(java.lang.String text, java.util.Locale locale);

	boolean hasRulesIcon();

	java.lang.String findText(java.lang.String text, java.util.Locale locale);

	java.lang.Object getResourcePath();

	java.lang.String getLabel(java.lang.String text, java.util.Locale locale, java.lang.Object value, java.lang.Object value2);

	/**
	 * DocTypes.typeForExtension matches this ignoring case, so a request for ".ABC" finds a type
	 * whose default is ".abc".
	 */
	java.lang.String getDefaultExtension();

	/**
	 * May be null; entries are matched with contains, so case must agree exactly, unlike the
	 * default extension.
	 */
	java.util.List<java.lang.String> getAlternateExtensions();

	com.calbetra.forms.settings.PrintDefaults getPrintSettings();

	java.lang.String getMessage(java.util.Locale locale, java.lang.String text, java.lang.Object[] objects);

	boolean isAvailable(java.lang.String text, com.calbetra.data.DataSet dataSet, com.calbetra.data.DataScope dataScope);

	java.util.HashMap<java.lang.Integer,com.calbetra.data.ValueContext> resolveValue(java.lang.Object value, com.calbetra.data.DocumentState documentState, com.calbetra.data.ContextScope contextScope);

	java.util.List<java.lang.String> findKeys(java.lang.Object kindKey, java.lang.Object modelKey, com.calbetra.data.DataScope dataScope);

	java.util.List<com.calbetra.notes.Note> getNotes(java.lang.Object calculator, java.lang.Object valueBase, java.util.Locale locale);

	org.w3c.dom.Document getPage(java.lang.String text);

	java.lang.String getLocalizedString(java.lang.String text, java.util.Locale locale);

	/** The text of the key; with optional true, null when the key has none. */
	java.lang.String getText(java.util.Locale locale, java.lang.String key, boolean optional, java.lang.Object[] arguments);
	/** The vouchers the document asks for, with the settings, in the locale's language. */
	java.util.List<Object> getVouchers(Object settings, java.util.Locale locale);
}
