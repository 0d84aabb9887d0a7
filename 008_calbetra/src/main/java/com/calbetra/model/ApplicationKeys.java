/*
 * Holds the property key strings, plus the yes/no values, that BaseApplication and its subclasses
 * read from config/application.properties through getConfigString, which gives null for a key that
 * is absent.
 */
package com.calbetra.model;

/**
 * Constant names used as keys to properties.
 */
public interface ApplicationKeys {

    /**
     * findPdfViewerProperties compares the custom-props setting with this exact, case-sensitive
     * string, so a value such as "Yes" leaves custom viewer properties off.
     */
    public static final String VALUE_YES = "yes";
    public static final String VALUE_NO = "no";
    public static final String KEY_FRAMES_TITLE_ROOT = "framestitle.root";
    /**
     * Without this key, getUntitledName falls back to the "untitled.name" message;
     * createDocumentName then appends a space and a counter, e.g. base "Untitled" gives "Untitled
     * 1", then "Untitled 2".
     */
    public static final String KEY_UNTITLED_NAME = "untitled.name";

	/**
	 * Preferences are created only when both this key and the version key are present.
	 */
	public static final String KEY_APPLICATION_NAME = "application.name";
	public static final String KEY_APPLICATION_EXECUTABLE = "application.executable";
    
    public static final String KEY_APPLICATION_VERSION = "application.version";
    /**
     * A configured signature is used only if it is exactly four characters long; otherwise "????"
     * stays.
     */
    public static final String KEY_MACOS_SIGNATURE = "macos.signature";
    public static final String KEY_NO_SUCH_LOCALE_MESSAGE = "nosuchlocale.message";
    /**
     * The value is parsed with Color.decode, e.g. "#FFDCDC"; if the key is absent,
     * getMarkedIfColor returns defaultMarkedColor, RGB 255,220,220.
     */
    public static final String KEY_MARKED_IF_COMPONENT_COLOR = "color.markedifcomponent";
    /**
     * Read only for type "warn"; if it is missing, the lookup falls back to the base marked color
     * key.
     */
    public static final String KEY_MARKED_IF_COMPONENT_WARNING_COLOR = "color.markedifcomponent.warning";
    public static final String KEY_MARKED_IF_COMPONENT_INFO_COLOR = "color.markedifcomponent.info";
    public static final String KEY_UPDATE_CHECK = "update.check";
    /**
     * Passed with the update id to UpdateLauncher; quiet Boolean.FALSE makes the launch
     * non-interactive.
     */
    public static final String KEY_UPDATE_CHECK_I4J = "update.check.i4j";
    public static final String KEY_UPDATE_ID_I4J = "update.id.i4j";
    /**
     * getVersion reads this same "version" string, and its result feeds the update check.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_NAVIGATION_BACK_ICON = "navigation.back.icon";
    public static final String KEY_NAVIGATION_FORWARD_ICON = "navigation.forward.icon";
    public static final String KEY_SHOW_MINOR_CURRENCY_UNITS = "show.minor.currency.units";
    public static final String KEY_NUMBERFIELD_PREVENT_COMMA = "numberfield.prevent.comma";
    public static final String KEY_WIZARD_MARK_MANDATORY_MISSING = "wizard.mark.mandatory.missing";
    public static final String KEY_WIZARD_SELECTION = "wizard.selection";
    public static final String KEY_DIALOG_BOLD_COLOR = "dialog.bold.color";
    public static final String KEY_SAVE_LAST_OPEN_DOCUMENT_PATH = "save.last.open.document.path";
    public static final String KEY_SAVE_LAST_OPEN_FORMSET = "save.last.open.formset";
    public static final String KEY_PDFVIEWER_USE_CUSTOM_PROPS = "pdfviewer.usecustomprops";
    public static final String KEY_TRIM_NOTES = "trim.notes";
    public static final String KEY_PREPRINT_RECALCULATION = "preprint.recalculation";
    public static final String KEY_EXCEL_IMPORTER_DIALOG_CLASS = "excelimporter.dialogclass";
    
    public static final String KEY_DIALOG_BUTTON_DEFAULT_SIZE = "dialogbutton.defaultsize";
    public static final String KEY_DIALOG_BUTTON_FOCUS_BORDER = "dialogbutton.focusborder";
    
    public static final String KEY_MANDATORY_ALERT_BUTTON = "mandatoryalert.button";
    public static final String KEY_MANDATORY_ALERT_DEFAULT_BUTTON = "mandatoryalert.defaultbutton";
    public static final String KEY_MANDATORY_ALERT_OK_BUTTON = "mandatoryalert.okbutton";

    public static final String KEY_NOTES_MAXLENGTH = "notes.maxlength";
    public static final String KEY_NOTES_MAXLENGTH_MESSAGE = "notes.maxlength.message";
    public static final String KEY_NOTES_NOTE_AREA_CONFIGURATOR = "notes.noteareaconfigurator";
    
    public static final String KEY_TEXTCOMPONENT_MAXLENGTH_MESSAGE = "textcomponent.maxlength.message";
    public static final String KEY_TEXTCOMPONENT_CARET_POSITION_0 = "textcomponent.caret.position.0";
    
    public static final String KEY_DIP_SUPPORT = "dip.support";
    public static final String KEY_DIP_DIVIDER_TEXT = "dip.dividertext";
    public static final String KEY_MACOS_SHOW_FILE_EXISTS_WARNING = "macos.showfileexistswarning";

}
