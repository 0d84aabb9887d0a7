/*
 * Names the forms application's configuration keys as string constants and adds them to those
 * inherited from ApplicationKeys, so any type implementing the interface can use both sets
 * unqualified. The values are compile-time constants and are copied into the classes that use
 * them, so changing one means recompiling those classes.
 */
package com.calbetra.forms.model;

import com.calbetra.model.ApplicationKeys;

public interface FormsConfigKeys extends ApplicationKeys {
    
    /**
     * The case-manager keys all start with "casemanager.", and the two toolbar-button keys sit one
     * level deeper under "casemanager.toolbarbutton.".
     */
    public final static String CASE_MANAGER_TITLE              = "casemanager.title";
    public final static String CASE_MANAGER_DEFAULT_FOLDER     = "casemanager.defaultfolder";
    public final static String CASE_MANAGER_PRINT              = "casemanager.print";
    /**
     * The constant name and the key differ in word order here: the value ends in
     * "toolbarbutton.print", not "print.button". Configuration files must use the value text.
     */
    public final static String CASE_MANAGER_TOOLBAR_PRINT_BUTTON               = "casemanager.toolbarbutton.print";
    public final static String CASE_MANAGER_TOOLBAR_PREFS_BUTTON               = "casemanager.toolbarbutton.prefs";
    public final static String CASE_MANAGER_FILTER             = "casemanager.filter";
    public final static String CASE_MANAGER_SORT_COLUMNS       = "casemanager.sortcolumns";
    public final static String DOCUMENT_FACTORY                = "document.factory";
    public final static String DOCUMENT_NAME                   = "document.name";
    public final static String OPEN_FILE_TITLE                 = "openfile.title";
    public final static String OPEN_FILE_SHOW_YEAR             = "openfile.showyear";
    public final static String APPLICATION_HELP                = "application.help";
    public final static String PROXY_SUPPORTED                 = "proxy.supported";
    public final static String AUTOCHECK_SUPPORTED             = "autocheck.supported";
    public final static String PREFS_UPDATE_CHECK_TEXT         = "prefs.updatecheck.text";
    public final static String UPDATES_AUTOCHECK_QUESTION      = "updates.autocheck.question";
    public final static String CASE_MANAGER_HELP_ITEM          = "casemanager.helpitem";
    public final static String CASE_MANAGER_HELP_TARGET        = "casemanager.helptarget";
    /**
     * The five column keys share the stem "casemanager.col". CASE_MANAGER_COL_SOURCE maps to the
     * shortened "colsrc".
     */
    public final static String CASE_MANAGER_COL_TITLE          = "casemanager.coltitle";
    public final static String CASE_MANAGER_COL_SOURCE         = "casemanager.colsrc";
    public final static String CASE_MANAGER_COL_FORMAT         = "casemanager.colformat";
    public final static String CASE_MANAGER_COL_WIDTH          = "casemanager.colwidth";
    public final static String CASE_MANAGER_COL_PRINT          = "casemanager.colprint";
    public final static String STANDARD_FILE_DIALOGS           = "standard.filedialogs";
    public final static String APPLICATION_SKIP_NEW_DIALOG     = "application.skipnewdialog";
    public final static String HAS_BACKUP                      = "has.backup";
    public final static String CASE_MANAGER_POPUP              = "casemanager.popup";
    public final static String IMPORT_PATH_SUPPORTED           = "importpath.supported";
    /**
     * The two print keys share "print." and end in ".settable", as does the form-status key below
     * them.
     */
    public final static String PRINT_TIME_SETTABLE             = "print.time.settable";
    public final static String PRINT_SYSTEM_SETTABLE           = "print.system.settable";
    public final static String FORM_STATUS_SETTABLE            = "form.status.settable";
    public final static String FORM_STATUS_CLOSE_ALL_SUPPORTED = "form.status.closeall.supported";
    public final static String CASE_MANAGER_SHOW_SUBFOLDERS    = "casemanager.showsubfolders";
    public final static String WINDOWS_ZOOMED_DEFAULT          = "windows.zoomed.default";
    /**
     * The four wizard keys share the prefix "wizard.", while the rules-wizard keys below start
     * with "rules.wizard." instead.
     */
    public final static String WIZARD_TOOLBAR_BUTTON           = "wizard.toolbar.button";
    public final static String WIZARD_TOOLBAR_BUTTON_ICON      = "wizard.toolbar.button.icon";
    public final static String WIZARD_ITEMS_POSITION           = "wizard.items.position";
    public final static String WIZARD_PROGRESS_POSITION        = "wizard.progress.position";
    public final static String KURSLISTE_SPEZIAL               = "kursliste.spezial";
    public final static String DOCUMENT_TYPE_DIALOG_PATH       = "document.type.dialog.path";
    public final static String BARCODE_EXPERT_PATH             = "barcodeexpert.path";
    public final static String BARCODE_EXPERT_NAME             = "barcodeexpert.name";
    public final static String RULES_WIZARD_HIDE               = "rules.wizard.hide";
    public final static String RULES_WIZARD_SENSITIVE          = "rules.wizard.sensitive";
    public final static String RULES_WIZARD_TEXT               = "rules.wizard.text";
    /**
     * The two PDF-export keys do not share a prefix: one is "export.pdf" and the other is
     * "pdf.export.class".
     */
    public final static String EXPORT_PDF                      = "export.pdf";
    public final static String PDF_EXPORT_CLASS                = "pdf.export.class";
    public final static String UPDATE_NO_ITEM                  = "update.noitem";
    public final static String IMPORT_WAIT_DIALOG              = "import.wait.dialog";
    /**
     * The three customized-icon keys all start with "customizedicon.", written without the
     * underscore that the constant names use.
     */
    public final static String CUSTOMIZED_ICON_GUIDANCE        = "customizedicon.guidance";
    public final static String CUSTOMIZED_ICON_ADD_TABLE_ROW   = "customizedicon.addtablerow";
    public final static String CUSTOMIZED_ICON_DELETE_TABLE_ROW = "customizedicon.deletetablerow";
    /**
     * The two custom-preferences keys differ only in their last part, "text" and "id".
     */
    public final static String CUSTOM_PREFS_CHECK_TEXT         = "custom.prefs.check.text";
    public final static String CUSTOM_PREFS_CHECK_ID           = "custom.prefs.check.id";
    public final static String USE_IFFONT                      = "use.iffont";
    public final static String ICEPDF_OPENSOURCE               = "icepdf.opensource";
     
}
