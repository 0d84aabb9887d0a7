/*
 * Declares resource-bundle key strings as interface constants, which are implicitly public, static
 * and final, so any implementing class can use them without qualification.
 */
package com.calbetra.model;

/**
 * Keys looked up in the application resource bundle.
 */
public interface ApplicationKeys {

    static String FRAME_TITLE_ROOT = "framestitle.root";
    static String UNTITLED_NAME = "untitled.name";
    static String APPLICATION_NAME = "application.name";
    static String APPLICATION_EXECUTABLE = "application.executable";
    static String APPLICATION_VERSION = "application.version";
    static String MACOS_SIGNATURE = "macos.signature";
    static String NO_SUCH_LOCALE_MESSAGE = "nosuchlocale.message";
    /**
     * Generic, warning and info variants of the marked-component color key share one prefix.
     */
    static String MARKED_COMPONENT_COLOR = "color.markedifcomponent";    
    static String MARKED_COMPONENT_WARNING_COLOR = "color.markedifcomponent.warning";
    static String MARKED_COMPONENT_INFO_COLOR = "color.markedifcomponent.info";
    /**
     * Two update-check keys and an update id, paired with the separate version key below.
     */
    static String UPDATE_CHECK = "update.check";
    static String UPDATE_CHECK_I4J = "update.check.i4j";
    static String UPDATE_ID_I4J = "update.id.i4j";
    static String VERSION = "version";
    static String NAVIGATION_BACK_ICON = "navigation.back.icon";
    static String NAVIGATION_FORWARD_ICON = "navigation.forward.icon";
    static String SHOW_MINOR_CURRENCY_UNITS = "show.minor.currency.units";
    static String WIZARD_MARK_MANDATORY_MISSING = "wizard.mark.mandatory.missing";
    static String WIZARD_SELECTION = "wizard.selection";
    static String DIALOG_BOLD_COLOR = "dialog.bold.color";
    static String SAVE_LAST_OPEN_DOCUMENT_PATH = "save.last.open.document.path";
    static String SAVE_LAST_OPEN_FORMSET = "save.last.open.formset";
    /**
     * The value of this key is a property name string, not a flag.
     */
    static String PDFVIEWER_USECUSTOMPROPS = "pdfviewer.usecustomprops";
    static String TRIM_NOTES = "trim.notes";
    static String PREPRINT_RECALCULATION = "preprint.recalculation";

}
