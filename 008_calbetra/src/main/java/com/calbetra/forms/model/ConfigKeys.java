/*
 * Lists the string keys under which per-formset settings are looked up. Constants of an interface
 * are implicitly public, static and final, so a class such as FormSet implements it to use the
 * names without qualification. FormSet hands such a key to getOption, which asks
 * FormsDocumentRegistry for the string stored under it for the current formset.
 */
package com.calbetra.forms.model;

/** Schluessel der Formularkonfiguration.
 */
public interface ConfigKeys {
    /**
     * Each value is the literal entry name a configuration must contain. The Java constant name
     * can be changed freely, but altering the string stops existing configurations from matching.
     */
    public static final String WIZARDSTATE_ID_KEY = "wizardstate.id";
    public static final String WIZARD_RESIZE_ALWAYS_KEY = "wizard.resize.always"; 
    public static final String WIZARD_START_ALWAYS_KEY = "wizard.start.always";

    public static final String PREWIZARD_KEY = "prewizard";
	
    public static final String FORMSMANAGER_CLASS_KEY = "formsmanager.class";

    public static final String READONLY_KEY = "readonly"; 
    public static final String EXTERNAL_KEY = "external"; 
    public static final String OPENONLY_KEY = "openonly";

    // Dokumentformat
    public static final String DOCTYPE_TITLE_KEY = "doctype.title";
    /**
     * FormSet.getDoctypeTitle returns an empty string when the value under
     * DOCTYPE_HIDDEN_FOR_FRAME_KEY is exactly yes. Otherwise it returns the value under
     * DOCTYPE_TITLE_KEY as stored, which can be null when that entry is unset.
     */
    public static final String DOCTYPE_APPLICATION_KEY = "doctype.application";
    public static final String DOCTYPE_HIDDEN_FOR_FRAME_KEY = "doctype.hidden.for.frame";
    public static final String DOCTYPE_EXTENSION_KEY = "doctype.extension";
    public static final String DOCTYPE_AUXEXTENSION_KEY = "doctype.auxextension";

    public static final String MACOS_TYPE_KEY = "macos.type";

    // import stipulations
    public static final String IMPORT_DELAYED_KEY = "import.delayed";
    public static final String IMPORT_HAS_WIZARD_STATE_KEY = "import.haswizardstate";
    public static final String IMPORT_CHOICE_LABEL_KEY = "import.choice.label";

    public static final String RULES_COMPLEX_KEY = "rules.complex";
    public static final String RULES_FORMCOL_VISIBLE_KEY = "rules.formcol.visible";
    public static final String RULES_ICON_KEY = "rules.icon";
    public static final String RULES_MANUAL_KEY = "rules.manual";

    public static final String HELP_SHOW_HINT_ITEMS_KEY = "help.showhintitems";
    public static final String INSTANCES_HINT_KEY = "instances.hint";
    public static final String INSTANCES_HINT_TITLE_KEY = "instances.hint.title";
    public static final String NAVIGATION_HINT_KEY = "navigation.hint";
    public static final String NAVIGATION_HINT_NOTEBUTTON_KEY = "navigation.hint.notebutton";

    public static final String HELP_PATH_KEY = "helppath";
    public static final String HELP_ITEM_KEY = "help.item";
    public static final String HELP_TARGET_KEY = "help.target";
    
    public static final String ICEPDF_HELP_ITEM_KEY = "icepdf.help.item";
    public static final String ICEPDF_HELP_DISPLAY_KEY = "icepdf.help.display";
    public static final String ICEPDF_HELP_FILE_KEY = "icepdf.help.file";
    public static final String ICEPDF_HELP_TARGET_KEY = "icepdf.help.target";

    public static final String META_ATTR_KEY = "meta.attr";
    public static final String META_SRC_KEY = "meta.src";

    public static final String ATTR_NAME_KEY = "attr.name";
    public static final String ATTR_SRC_KEY = "attr.src";

    public static final String BROKEN_RULES_PATH_KEY = "broken.rules.path";
    public static final String PRINT_DIALOG_PATH_KEY = "print.dialog.path";

    public static final String PRINT_FILLED_TITLE_KEY = "print.filled.title";
    public static final String PRINT_FILLED_BOLD_KEY = "print.filled.bold";
    public static final String PRINT_ANALYSE_ONLY_ERRORS_KEY = "print.analyse.only.errors";
    public static final String PRINT_FILLED_MENUITEM_KEY = "print.filled.menuitem";
    public static final String PRINT_FILLED_TOP_KEY = "print.filled.top";
    public static final String PRINT_FILLED_INFO_KEY = "print.filled.info";
    public static final String PRINT_FILLED_SELECTED_KEY = "print.filled.selected";

    public static final String PRINT_DIALOG_NOFORM_DEFAULT_KEY = "print.dialog.noform.default";
    public static final String PRINT_DIALOG_FORM_DEFAULT_KEY  = "print.dialog.form.default";

    /**
     * Unlike the dotted keys, these five values are bare words. FormSet uses the words page and
     * form as XML tag names, but writes them as literals and does not go through these constants.
     */
    public static final String PAGE_KEY = "page";
    public static final String FORM_KEY = "form";
    public static final String CHECKED_KEY = "checked";
    public static final String ALL_KEY = "all";
    public static final String FILLED_KEY = "filled";
    public static final String PRINT_ALL_SHOWN_KEY = "print.all.shown";
    public static final String PRINT_ALL_TOP_KEY = "print.all.top";
    /**
     * FormSet.getPostPrintDialog and getPrePrintDialog return the raw strings under
     * POST_PRINT_FILLED_DIALOG_KEY and PRE_PRINT_FILLED_DIALOG_KEY without interpreting them. The
     * condition key is not consulted by either.
     */
    public static final String POST_PRINT_FILLED_DIALOG_KEY = "postprintfilled.dialog";
    public static final String PRE_PRINT_FILLED_DIALOG_CONDITION_KEY = "preprintfilled.dialog.condition";
    public static final String PRE_PRINT_FILLED_DIALOG_KEY = "preprintfilled.dialog";

    public static final String PRINT_COPIES_MARKED_KEY = "print.copies.marked";
    public static final String FINAL_EXPORT_MARKED_KEY = "final.export.marked";
    /**
     * FormSet.isSinglePageFormset treats this entry as set only for the exact value yes.
     */
    public static final String SINGLEPAGE_FORMSET_DOCUMENT_KEY = "singlepage.formset.document";
    /**
     * FormSet.getLastOpenFormset falls back to the value under this key when the stored
     * LAST_OPEN_FORMSET property is null or contains only whitespace.
     */
    public static final String INITIAL_FORMSET_KEY = "initial.formset";
    public static final String INITIAL_IMPORTPATH_KEY = "initial.importpath";
    public static final String READONLY_WARNING_KEY = "readonly.warning";
    public static final String DOCTYPE_SUPPORT_CLASS_KEY = "doctype.support.class";
    /**
     * FormSet.getFieldColor passes this value to Color.decode, so it must be an integer string
     * such as #FFFF00 or 0xFFFF00. An unset entry yields FormsDocumentRegistry.LIGHT_YELLOW.
     */
    public static final String FIELD_COLOR_KEY = "field.color";
    /**
     * FormSet reads the weak-background, black, for-scanning and navigation-hidden entries as
     * flags. Only the exact lower-case text yes counts as true, so Yes, true or a missing entry
     * all read as false.
     */
    public static final String PRINT_WEAK_BACKGROUND_KEY = "print.weak.background";
    public static final String PRINT_BLACK_KEY = "print.black";
    public static final String PRINT_FORSCANNING_KEY = "print.forscanning";    
    public static final String PRINT_HEADER_TEXT_KEY = "print.header.text";
    public static final String NAVIGATION_HIDDEN_KEY = "navigation.hidden";
    
    public static final String CORRECTION_ASSISTANT_KEY = "correction.assistant";
    public static final String UNTITLED_NAME_KEY = "untitled.name";

    public static final String MARK_FORM_TOOLBAR_BUTTON_KEY = "mark.form.toolbar.button";

    public static final String PROBLEMS_FINISHED_KEY = "problems.finished";
    
    public static final String IMPORT_NOFILE_TITLE_KEY = "import.nofile.title";
    public static final String IMPORT_NOFILE_MESSAGE_KEY = "import.nofile.message";
    public static final String IMPORT_NOIMPORT_KEY = "import.noimport";
    public static final String IMPORT_NOIMPORT_TITLE_KEY = "import.noimport.title";
    public static final String IMPORT_NOIMPORT_MESSAGE_KEY = "import.noimport.message";
    
    public static final String IMPORTDIALOG_SHOW_VERSION_LABEL_KEY = "importdialog.showversionlabel";
    
    public static final String WIZARDDIALOG_MIN_WIDTH_KEY = "wizarddialog.minwidth";
    public static final String WIZARDDIALOG_MIN_HEIGHT_KEY = "wizarddialog.minheight";
    public static final String WIZARDDIALOG_VERTICAL_OFFSET_PERCENT_KEY = "wizarddialog.verticaloffset.percent";
    
    public static final String PRINT_FINAL_NEW_KEY = "print.final.new";
    public static final String PRINT_FINAL_OFFSET_KEY = "print.final.offset";
    public static final String PRINT_ALWAYS_NEW_KEY = "print.always.new";
    
    public static final String HELP_PDF_PATH_KEY = "help.pdf.path";
    public static final String HELP_PDF_MESSAGE_KEY = "help.pdf.message";
    public static final String HELP_PDF_EN_PATH_KEY = "help.pdf.en.path";
    public static final String HELP_PDF_MESSAGE_EN_KEY = "help.pdf.message.en";
    public static final String ALLG_PDF_PATH_KEY = "allg.pdf.path";
    public static final String ALLG_PDF_MESSAGE_KEY = "allg.pdf.message";

    public static final String FAQ_PATH_KEY = "faq.path";
    
    public static final String ENCRYPTED_KEY = "encrypted";

    public static final String ALWAYS_OPEN_INITIAL_FORM_KEY = "always.open.initial.form";
    public static final String INSTANCE_EMPTYVIEW_CLASS_KEY = "instance.emptyview.class";

    public static final String FILEMENU_SHOW_NEW_KEY = "filemenu.show.new";
    public static final String FILEMENU_SHOW_OPEN_KEY = "filemenu.show.open";
    public static final String FILEMENU_SHOW_QUIT_KEY = "filemenu.show.quit";

    public static final String RULE_PDF_HELP_FILE_KEY = "rule.pdf.help.file";
    public static final String RULE_PDF_HELP_TARGET_KEY = "rule.pdf.help.target";
    
}
