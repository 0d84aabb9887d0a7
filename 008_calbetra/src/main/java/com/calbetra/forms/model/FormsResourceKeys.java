/*
 * Collects, as interface constants, the resource bundle keys the Forms framework looks up, and
 * extends ApplicationKeys so an implementor sees both sets of keys. Each field is a compile-time
 * constant, so classes using it inline the string and must be recompiled when a value changes.
 * Because the string itself is the bundle key, changing it breaks lookups against bundles that
 * still carry the old key.
 */
package com.calbetra.forms.model;

import com.calbetra.model.ApplicationKeys;

/**
 * A collection of Strings that are used as keys to
 * ResourceBundles for the Forms framework.
 *
 * Keys are of the general form:
 *     <type> [. <component>] *
 */
public interface FormsResourceKeys 
    extends ApplicationKeys
{
    /**
     * Most CASE_MANAGER_ constants have values beginning with "casemanager."; they are scattered
     * through the interface, so search by prefix before adding a new one.
     */
    public final static String CASE_MANAGER_TITLE = "casemanager.title";

    public final static String CASE_MANAGER_DEFAULT_FOLDER = "casemanager.defaultfolder";
    
    public final static String CASE_MANAGER_CLOSE_ITEM  = "casemanger.close.item";
    
    public final static String CASE_MANAGER_PRINT = "casemanager.print";
    
    public final static String PATHS_RESET_SUPPORTED = "paths.reset.supported";
    
    /**
     * The two toolbar button keys add a third component, giving a type.component.component shape.
     */
    public final static String CASE_MANAGER_TOOLBAR_BUTTON_PRINT = "casemanager.toolbarbutton.print";
    
    public final static String CASE_MANAGER_TOOLBAR_BUTTON_PREFS = "casemanager.toolbarbutton.prefs";
    
    public final static String CASE_MANAGER_FILTER = "casemanager.filter";

    public final static String CASE_MANAGER_SORT_COLUMNS = "casemanager.sortcolumns";
    
    public final static String CASE_MANAGER_SUPPORT_CLASS = "casemanager.support.class";

    public final static String DOCUMENT_FACTORY = "document.factory";
    
    public final static String DOCUMENT_NAME = "document.name";
    
    public final static String OPEN_FILE_TITLE = "openfile.title";
    
    public final static String OPEN_FILE_SHOW_YEAR = "openfile.showyear";

    public final static String APPLICATION_HELP = "application.help";

    public final static String PROXY_SUPPORTED = "proxy.supported";
    
    public final static String AUTOCHECK_SUPPORTED = "autocheck.supported";
    
    /**
     * Unlike the other keys, this value is one camel-case word with no dots; bundle keys are
     * case-sensitive, so it must be written exactly so in the bundle.
     */
    public final static String DATABASE_DOCUMENT_STORE = "DatabaseDocumentStore";
    
    public final static String PREFS_UPDATE_CHECK_TEXT = "prefs.updatecheck.text";
    
    public final static String UPDATES_AUTOCHECK_QUESTION = "updates.autocheck.question";
    
    public final static String CASE_MANAGER_HELP_ITEM = "casemanager.helpitem";
    
    public final static String CASE_MANAGER_HELP_TARGET = "casemanager.helptarget";

    /**
     * The icepdf help keys mirror the helpitem and helptarget pair above and add a helpfile key
     * between them.
     */
    public final static String CASE_MANAGER_ICEPDF_HELP_ITEM = "casemanager.icepdf.helpitem";
    
    public final static String CASE_MANAGER_ICEPDF_HELP_FILE = "casemanager.icepdf.helpfile";

    public final static String CASE_MANAGER_ICEPDF_HELP_TARGET = "casemanager.icepdf.helptarget";

    // COL TITLES and the like

    public final static String CASE_MANAGER_COL_TITLE = "casemanager.coltitle";
    /**
     * The column keys use shortened components such as colsrc and colformat, so the constant name
     * and its value differ in spelling.
     */
    public final static String CASE_MANAGER_COL_SOURCE = "casemanager.colsrc";
    public final static String CASE_MANAGER_COL_FORMAT = "casemanager.colformat";
    
    public final static String CASE_MANAGER_COL_WIDTH = "casemanager.colwidth";
    public final static String CASE_MANAGER_COL_PRINT = "casemanager.colprint";

    public final static String STANDARD_FILE_DIALOGS = "standard.filedialogs";
    
    public final static String APPLICATION_SKIP_NEW_DIALOG = "application.skipnewdialog";

    /**
     * The value "has.backup" puts dots between words, whereas keys like casemanager.showunsaved
     * join words into one component.
     */
    public final static String HAS_BACKUP = "has.backup";
        
    public final static String CASE_MANAGER_POPUP = "casemanager.popup";

    public final static String IMPORT_PATH_SUPPORTED = "importpath.supported";

    public final static String IMPORT_PATH_CREATE_IF_ABSENT = "importpath.createifabsent";

    public final static String CASE_MANAGER_MESSAGE = "casemanager.message";

    public final static String PRINT_TIME_SETTABLE = "print.time.settable";
    
    public final static String PRINT_SYSTEM_SETTABLE = "print.system.settable";

    public final static String FORM_STATUS_SETTABLE = "form.status.settable";

    public final static String FORM_STATUS_CLOSE_ALL_SUPPORTED = "form.status.closeall.supported";

    public final static String CASE_MANAGER_SHOW_SUBFOLDERS = "casemanager.showsubfolders";
    
    public final static String CASE_MANAGER_SHOW_UNSAVED = "casemanager.showunsaved";
    
    public final static String WINDOWS_ZOOMED_DEFAULT = "windows.zoomed.default";

    /**
     * The start button and its icon key share a prefix, with the icon key appending ".icon"; the
     * plain wizard toolbar button below follows the same scheme.
     */
    public final static String WIZARD_START_TOOLBAR_BUTTON = "wizard.start.toolbar.button";
    
    public final static String WIZARD_START_TOOLBAR_BUTTON_ICON = "wizard.start.toolbar.button.icon";

    public final static String WIZARD_TOOLBAR_BUTTON = "wizard.toolbar.button";
    
    public final static String WIZARD_TOOLBAR_BUTTON_ICON = "wizard.toolbar.button.icon";

    public final static String WIZARD_ITEMS_POSITION = "wizard.items.position";
    
    public final static String WIZARD_CONTINUE_ITEM_POSITION = "wizard.continue.item.position";

    public final static String WIZARD_PROGRESS_POSITION = "wizard.progress.position";

    public final static String KURSLISTE_SPEZIAL = "kursliste.spezial";

    public final static String DOCUMENT_TYPE_DIALOG_PATH = "document.type.dialog.path";

    public final static String BARCODE_EXPERT_PATH = "barcodeexpert.path";

    public final static String BARCODE_EXPERT_NAME = "barcodeexpert.name";
    
    /**
     * Four keys share the "rules.wizard." prefix; RULE_WIZARD_MIN_SEVERITY further down uses
     * "rule.wizard." instead, so it is a separate family despite the similar name.
     */
    public final static String RULES_WIZARD_HIDE = "rules.wizard.hide";

    public final static String RULES_WIZARD_SENSITIVE = "rules.wizard.sensitive";

    public final static String RULES_WIZARD_EXTRA_SENSITIVE = "rules.wizard.extrasensitive";

    public final static String RULES_WIZARD_TEXT = "rules.wizard.text";
    
    /**
     * export.pdf and pdf.export.class are distinct keys; only the second ends in ".class".
     */
    public final static String EXPORT_PDF = "export.pdf";

    public final static String PDF_EXPORT_CLASS = "pdf.export.class";

    public final static String UPDATE_NO_ITEM = "update.noitem";
    
    public final static String IMPORT_WAIT_DIALOG = "import.wait.dialog";
    
    public final static String CUSTOMIZED_ICON_GUIDANCE = "customizedicon.guidance";
    
    public final static String CUSTOMIZED_ICON_ADD_TABLE_ROW = "customizedicon.addtablerow";    
    
    public final static String CUSTOMIZED_ICON_DELETE_TABLE_ROW = "customizedicon.deletetablerow";
    
    /**
     * The custom preference checks come in TEXT and ID pairs; after an unnumbered first pair, the
     * numbering runs from 2 to 4.
     */
    public final static String CUSTOM_PREFS_CHECK_TEXT = "custom.prefs.check.text";
    
    public final static String CUSTOM_PREFS_CHECK_ID = "custom.prefs.check.id";

    public final static String CUSTOM_PREFS_CHECK2_TEXT = "custom.prefs.check2.text";
    
    public final static String CUSTOM_PREFS_CHECK2_ID = "custom.prefs.check2.id";

    public final static String CUSTOM_PREFS_CHECK3_TEXT = "custom.prefs.check3.text";
    
    public final static String CUSTOM_PREFS_CHECK3_ID = "custom.prefs.check3.id";

    public final static String CUSTOM_PREFS_CHECK4_TEXT = "custom.prefs.check4.text";
    
    public final static String CUSTOM_PREFS_CHECK4_ID = "custom.prefs.check4.id";

    public final static String USE_IF_FONT = "use.iffont";
	
	public final static String ICEPDF_OPEN_SOURCE = "icepdf.opensource";

    public final static String SHOW_POST_PRINT_MESSAGE = "show.post.print.message";
    
    /**
     * rule.table.dimensions also uses the singular "rule." prefix.
     */
    public final static String RULE_TABLE_DIMENSIONS = "rule.table.dimensions";
    
    public final static String RULE_WIZARD_MIN_SEVERITY = "rule.wizard.minseverity";
    
    /**
     * Both notes keys share the "notes." prefix; the values carry no unit.
     */
    public final static String NOTES_MAX_HEIGHT = "notes.maxheight";
    public final static String NOTES_PRINT_WIDTH = "notes.printwidth";

    public final static String RULES_DIP_ID = "rules.dipid";
    
    /**
     * The patterns that follow build per-module and per-tab variants of this key, e.g.
     * String.format(PREFERENCES_DIP_ID_PATTERN, "abc") yields "preferences.abc.dipid".
     */
    public final static String PREFERENCES_DIP_ID = "preferences.dipid";
    
    /** Format pattern; %s is replaced by a module name. */
    public final static String PREFERENCES_DIP_ID_PATTERN = "preferences.%s.dipid";

    /** Format pattern; %s is replaced by a tab name. */
    public final static String PREFERENCES_TAB_DIP_ID_PATTERN = "preferences.tab.%s.dipid";
    
    /**
     * The two wv keys form a help file and target pair like the icepdf keys.
     */
    public final static String WV_MUTATIONS_PDF_HELP_FILE = "wv.mutations.pdf.help.file";

    public final static String WV_MUTATIONS_PDF_HELP_TARGET = "wv.mutations.pdf.help.target";
    
    public final static String IMPORT_NOT_STARTED_SEVERITY = "importnotstarted.severity";
}
