package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.ActionItemId;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandAbortedException;
import com.calbetra.core.CommandHandler;
import com.calbetra.core.CommandSwitchboard;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.Arguments;
import com.calbetra.core.DocType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.descriptor.ApplicationDescriptor;
import com.calbetra.core.lock.ScopeLock;
import com.calbetra.fk.api.data.DataRecord;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.dialogs.jaxb.DialogConfigNode;
import com.calbetra.dialogs.jaxb.DialogNode;
import com.calbetra.document.Document2;
import com.calbetra.document.DocumentHandler;
import com.calbetra.document.importing.ImportDocument;
import com.calbetra.fk.api.TextProviders;
import com.calbetra.fk.api.action.ActionDefinition;
import com.calbetra.fk.api.data.PageContext;
import com.calbetra.fk.api.model.DialogModel;
import com.calbetra.fk.api.model.TextProvider;
import com.calbetra.fk.api.formsets.FormCollectionModel;
import com.calbetra.fk.api.ui.context.ContextFeature;
import com.calbetra.fk.api.ui.context.ContextInfo;
import com.calbetra.fk.api.ui.forms.PrintOrExportCommand;
import com.calbetra.fk.api.ui.forms.model.state.FormsetInfo;
import com.calbetra.fk.api.validation.RuleSet;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.wizard.Wizard;
import com.calbetra.fk.impl.controller.print.PrintActionCommand;
import com.calbetra.fk.api.data.ModelEvent;
import com.calbetra.fk.impl.events.ModelListener;
import com.calbetra.fk.impl.imports.ImportSource;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.fk.impl.scope.GlobalScope;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.FormsHooks;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.commands.FormCommands;
import com.calbetra.forms.descriptor.FormsDescriptor;
import com.calbetra.forms.descriptor.FormsDescriptors;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.DialogHost;
import com.calbetra.forms.dialogs.IFImportDialog;
import com.calbetra.forms.dialogs.ImportTransferDialogAction;
import com.calbetra.forms.dialogs.WizardAction;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.events.FormEvent;
import com.calbetra.forms.events.FormEventListener;
import com.calbetra.forms.events.FormPagesEvent;
import com.calbetra.forms.events.FormRangeEvent;
import com.calbetra.forms.events.PageChangeListener;
import com.calbetra.forms.layout.swing.FormLayout;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PageFormats;
import com.calbetra.forms.print.PrintDialog;
import com.calbetra.forms.print.PrintJobRunner;
import com.calbetra.forms.print.PrintTask;
import com.calbetra.forms.print.layout.PageInfo;
import com.calbetra.forms.print.layout.PrintInfo;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;
import com.calbetra.forms.swing.FormCache;
import com.calbetra.forms.swing.FormCopiesHint;
import com.calbetra.forms.swing.FormFrame;
import com.calbetra.forms.swing.FormFrameHelper;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.FormsNavigationHint;
import com.calbetra.forms.swing.FormsetAction;
import com.calbetra.forms.swing.FormsetListModel;
import com.calbetra.forms.swing.PrintRulesErrors;
import com.calbetra.forms.swing.PrintRulesHints;
import com.calbetra.forms.swing.PrintRulesWarnings;
import com.calbetra.forms.swing.controller.FormDialogController;
import com.calbetra.forms.swing.controller.wizard.FormsProgressWizardTMController;
import com.calbetra.importtransfer.jaxb.ImportTransferConfig;
import com.calbetra.logging.Loggable;
import com.calbetra.messages.Messages2;
import com.calbetra.model.ContextException;
import com.calbetra.model.ModelElement;
import com.calbetra.model.ModelNode;
import com.calbetra.model.ModelTree;
import com.calbetra.model.adapter.response.PrintAction;
import com.calbetra.preferences.AppPreferences;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.prefs.Preferences2;
import com.calbetra.settings.SettingsUtils;
import com.calbetra.swing.ActionDesktop;
import com.calbetra.swing.ActionItem;
import com.calbetra.swing.BaseFrame;
import com.calbetra.swing.ContentButton;
import com.calbetra.swing.ContentModel;
import com.calbetra.swing.DesktopFrame;
import com.calbetra.swing.DialogActionItem;
import com.calbetra.swing.FormsBaseDialog;
import com.calbetra.swing.IBackgroundFrame;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.PageAction;
import com.calbetra.swing.WizardActionItem;
import com.calbetra.swing.actions.IFSwingModelAction;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.Platform;
import com.calbetra.util.StringUtils;
import com.calbetra.viewer.pdf.PdfViewers;
import com.calbetra.wizard.WizardHost;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

public class FormsDesktop extends DesktopFrame implements FormCommands, CommandHandler, ActionHandler, WizardHost,
        PageChangeListener, FormEventListener, PreferenceKeys {

    private static final long serialVersionUID = 6971748682514506670L;

    // the format for dialog menu items
    public static final String DIALOG_CAPTION_FORMAT = "%s...";

    /**
     * Eight distinct int codes, 0 through 7, one for each named range of pages or forms; being
     * compile-time constants they are compared by value.
     */
    public static final int CURRENT_PAGE = 0;
    public static final int CURRENT_FORM = 1;
    public static final int SELECTED_FORMS = 2;
    public static final int ALL_FORMS = 3;
    public static final int FINAL_FORMS = 4;
    public static final int FINAL_SELECTED_FORM = 5;
    public static final int NEEDED_FORMS = 6;
    public static final int PRINT_AND_EXPORT_FINAL_FORMS = 7;
    /**
     * Size code passed, together with largeIcons, to Platform.getIconPath whenever loadIcon
     * resolves a bare icon name; the setters only change fields, so icons already loaded keep
     * their size.
     */
    private int iconSize = 1;
    private boolean largeIcons = false;

    // local state
    // do we have a pending navigation hint?
    protected boolean navigationHintPending = true;

    // do we have a pending instance hint?
    protected boolean instancesHintPending = true;

    /**
     * Ids of forms whose hint dialog has already been offered during this desktop's life;
     * showFormHint checks it before adding, so each id appears at most once.
     */
    protected List<String> hintedForms = new ArrayList<String>();

    /**
     * Default desktop font is plain sans serif at 10 points; only the getter and setter below
     * touch it here.
     */
    private Font desktopFont = new Font("sansserif", Font.PLAIN, 10);

    /**
     * At most one rules dialog at a time: showRulesDialog reuses it and only refreshes its rules,
     * and its window listener sets this back to null when it closes.
     */
    protected RulesDialog rulesDialog;

    // the active Wizard
    protected Wizard wizard;

    // model listeners
    protected ModelListener modelListener = new ModelListener() {
        // Runs on every model event; action states are refreshed first, then updateCurrentPage
        // checks that the shown page still exists and may move the page or bring back the
        // background frame.
        public void modelChanged(ModelEvent modelEvent) {
            refreshActionStates();
            updateCurrentPage();
        }
    };

    /**
     * Created on first use by getFormCache; several methods read this field directly, so they rely
     * on getFormCache having been called before them.
     */
    protected FormCache formCache;

    // the frame shown while no form frame is open
    protected BaseFrame backgroundFrame;

    /**
     * One watcher instance is registered on every FormsetAction created by createFormsetActions,
     * so all form and formset actions share it.
     */
    private EnabledWatcher enabledWatcher = new EnabledWatcher();

    /**
     * Closes the frame of a form or formset whose action has just become disabled, so no frame
     * stays open for a form that can no longer be used.
     */
    public class EnabledWatcher implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Reacts only to the enabled property turning false; an action becoming enabled again
            // does nothing here.
            if ("enabled".equals(evt.getPropertyName())) {
                if (evt.getNewValue().equals(Boolean.FALSE)) {
                    // The cast holds because this watcher is only added to FormsetAction
                    // instances; the form id is captured in a final local for the deferred task.
                    final String command = ((FormsetAction) evt.getSource()).getFormId();
                    // Deferred with invokeLater so the frame is closed on the event thread after
                    // the current property-change notification has finished, not in the middle of
                    // it.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // showBackground runs before the close so the workspace button is
                            // unlinked from the frame first; the background frame is only shown if
                            // at most one internal frame remains.
                            showBackground(command);
                            commandHelper.closeForm(command, getDesktopPane(), formCache);
                        }
                    });
                }
            }
        }

        /**
         * Each watcher owns its own FormFrameHelper, used only to close frames in the desktop pane
         * through the form cache.
         */
        private FormFrameHelper commandHelper = new FormFrameHelper();
    }

    /**
     * Builds the cache on first call from the forms document and the text provider's layout
     * provider, so a document must already be attached; later calls return the same instance.
     */
    protected FormCache getFormCache() {
        if (formCache == null) {
            TextProvider textProvider = getTextProvider();
            formCache = new FormCache(getFormsModel(), textProvider.getLayoutProvider());
            // Registers the desktop as listener so that page and form events from the cache reach
            // the pagesAdded, formChanged and related callbacks, each of which refreshes command
            // states.
            formCache.addListener(this);
        }
        return formCache;
    }

    /**
     * Flips on every focus gain so that focus alternates between the workspace and the background
     * or current form frame.
     */
    private boolean focusToggle = false;
    /**
     * Command id chosen by createOpenHelpPdfAction, either a numbered viewer command or
     * OPEN_HELP_PDF; showHelp compares incoming commands with it to decide on context-sensitive
     * help.
     */
    private String helpCommand;
    /**
     * Shared import-transfer action, created at most once by createTransferImportedAction; while
     * null, updateImportTransfer hides the import-transfer menu and toolbar item.
     */
    private ImportTransferDialogAction importAction;

    /**
     * Switched on only while a multi-instance form frame is active and off again on deactivation
     * and at initialize.
     */
    private NewFormEnabler newFormEnabler;

    /**
     * The menu and toolbar controllers both receive every enable and visibility change through
     * setMenuCommandEnabled and setMenuCommandVisible, so the two stay consistent.
     */
    private MenuBarController menuBuilder;

    private FormPanelController toolBarBuilder;

    /**
     * Configuration is loaded before the controllers are built; no actions, menus or frames exist
     * until initialize is called.
     */
    public FormsDesktop(String configFile) {
        loadConfiguration(configFile);
        this.newFormEnabler = new NewFormEnabler(this);
        menuBuilder = new MenuBarController(this);
        toolBarBuilder = new FormPanelController(this);
        installFocusListener();
    }

    /**
     * Reads a comma-separated list of dialog ids from the descriptor property named by the
     * argument and shows each one in global scope, each with its own new scope lock.
     */
    protected void openDialogs(String dialogListParameter) {
        // readListProperty does not trim, so the trim below turns an entry such as " info" into
        // "info" before the dialog lookup.
        List<String> openDialogsList = readListProperty(dialogListParameter);
        if (openDialogsList != null) {
            for (String dialogId : openDialogsList) {
                // Dialogs are shown one after another in list order.
                DialogAction.showDialog(dialogId.trim(), GlobalScope.GLOBAL, null, this,
                        getFormsModel().getModel(), ActionScope.createLock(this), null, null);
            }
        }
    }

    protected EnabledWatcher getEnabledWatcher() {
        return enabledWatcher;
    }

    public MenuBarController getMenuBuilder() {
        return menuBuilder;
    }

    public FormPanelController getToolBarBuilder() {
        return toolBarBuilder;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public boolean isLargeIcons() {
        return largeIcons;
    }

    public void setLargeIcons(boolean largeIcons) {
        this.largeIcons = largeIcons;
    }

    public Font getDesktopFont() {
        return desktopFont;
    }

    public void setDesktopFont(Font font) {
        this.desktopFont = font;
    }
    
    public String getDialogCaptionFormat() {
        return DIALOG_CAPTION_FORMAT;
    }

    /**
     * The listener sends focus onward instead of keeping it on the desktop window; focusLost is
     * deliberately left empty.
     */
    protected void installFocusListener() {
        addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent focusevent) {

            }

            @Override
            public void focusGained(FocusEvent focusevent) {
                // On odd-numbered focus gains the visible background frame gets focus, otherwise
                // the current form frame, if any.
                if (focusToggle) {
                    if (backgroundFrame != null && backgroundFrame.isVisible()) {
                        backgroundFrame.requestFocus();
                    }
                    else {
                        FormFrame currentForm = FormsDesktop.this.getCurrentForm();
                        if (currentForm != null) {
                            currentForm.requestFocus();
                        }
                    }
                }
                else {
                    // On even-numbered focus gains, starting with the first, focus goes to the
                    // workspace.
                    FormsDesktop.this.getWorkspace().requestFocus();
                }
                // Example: first gain, toggle false, workspace gets focus and toggle becomes true;
                // second gain, background frame or current form gets focus and toggle becomes
                // false again.
                focusToggle = !focusToggle;
            }
        });
    }

    /**
     * Installs a desktop manager that keeps dragged internal frames and their icons from moving
     * above the top edge of the desktop pane.
     */
    protected void installDesktopManager() {
        getDesktopPane().setDesktopManager(new DefaultDesktopManager() {

            /**
             * Keeps dragged frames from being moved above the top edge of the
             * desktop.
             */
            private static final long serialVersionUID = 8284729934199003691L;

            @Override
            public void dragFrame(JComponent f, int newX, int newY) {
                // Only the vertical position is clamped: a drag to x=40, y=-15 becomes x=40, y=0,
                // while other component types pass through unchanged.
                if ((f instanceof JInternalFrame || f instanceof JInternalFrame.JDesktopIcon)
                        && newY < 0) {
                    newY = 0;
                }

                super.dragFrame(f, newX, newY);
            }
        });
    }

    /**
     * Creates the internal frame for a form id and, when the workspace shows a content button for
     * that id, links the button's formset list model to the new frame.
     */
    public BaseFrame createFormFrame(String id, String title){
        // The id RULES is rejected with null and an error log because rules are shown by
        // RulesDialog instead of a frame.
        if (id.equals("RULES")) {
            getLogger().error("Id '{}' is invalid: we no longer have rule frames", "RULES");
            return null;
        }
        FormFrame frame = new FormFrame(id, title, getFormsModel(),  formCache, true, true, true, true);
        // The workspace button shares the form id, which is how a frame is matched to its
        // navigation entry.
        Component p = getWorkspace().findComponent(id);
        if (p instanceof ContentButton) {
            ContentModel m = ((ContentButton) p).getContentModel();
            if (m instanceof FormsetListModel) {
                ((FormsetListModel) m).setFrame(frame);
            }
        }
        return frame;
    }

    protected void createActions() {
        createDialogActions();
        createWizardActions();
    }

    /**
     * Creates one DialogAction per dialog in the descriptor's dialog configuration and registers
     * it under the dialog id; captions come from the text provider in the JVM default locale.
     */
    protected void createDialogActions() {
        ApplicationDescriptor appResources = getDescriptor();
        FormModel dialogModel = getFormsModel().getModel();
        DialogConfigNode dialogDefinitions = appResources.getDialogConfig();
        ImportTransferConfig importTransferConfig = appResources.getImportTransferConfig();

        TextProvider textProvider = getTextProvider();

        // get a list of all dialogs for our document model and create caption corresponding actions
        List<DialogNode> lst = dialogDefinitions.getDialogs();

        for (DialogNode d : lst) {

            // import transfer dialogs get their own actions
            if ((importTransferConfig != null) && (importTransferConfig.isImportTransferDialogId(d.getId()))) {
                continue;
            }

            String dialogCaption;
            try {
                // A caption that cannot be resolved becomes the dialog id wrapped in exclamation
                // marks, so the menu still shows an entry and the gap is visible.
                dialogCaption = textProvider.getDialogCaption(Locale.getDefault(), d.getId(), dialogModel,
                        dialogModel.getContext());
            } catch (MissingResourceException mre) {
                // dialog name resolution going wrong
                dialogCaption = "!" + d.getId() + "!";
            }
            // DIALOG_CAPTION_FORMAT appends three dots, so a caption "Settings" becomes
            // "Settings...".
            DialogAction action = new DialogAction(String.format(DIALOG_CAPTION_FORMAT, dialogCaption),
                    d.getId(), this, dialogModel);
            putAction(d.getId(), action);
        }
    }

    /**
     * For the specified wizardList, creates an action. You may override this method to
     * create your own action.
     *
     */
    protected void createWizardActions() {
        // Creates one WizardAction per wizard id in the descriptor, registered under that id, with
        // the wizard name from the text provider or the id in exclamation marks when the name is
        // missing.
        ApplicationDescriptor appResources = getDescriptor();
        FormModel dialogModel = getFormsModel().getModel();

        List<String> wizardList = appResources.getWizardIds();
        TextProvider textProvider = getTextProvider();
        for (String wizardId : wizardList) {
            String wizardName;
            try {
                wizardName = textProvider.getWizardName(Locale.getDefault(), wizardId);
            } catch (MissingResourceException mre) {
                // wizard name resolution going wrong
                wizardName = "!" + wizardId + "!";
            }
            // Appends the three dots directly, which gives the same result as
            // DIALOG_CAPTION_FORMAT.
            WizardAction wizardAction = new WizardAction(wizardName
                    + "...", wizardId, this, dialogModel);
            putAction(wizardId, wizardAction);
        }
    }

    /**
     * Registers extra actions for a few special commands only when no action exists yet under the
     * command name, then lets the superclass build the command action, except for the two commands
     * that return early.
     */
    @Override
    public Action createCommandAction(String id, String command) {
        // Once an action is registered under the command, later calls skip straight to the
        // superclass.
        if (findAction(command) == null) {
                if ("CLEAR_FORM".equals(command)) {
                    createClearFormAction(id);
                }
                else if ("TRANSFER_IMPORTED".equals(command)) {
                    if (importAction == null) {
                        createTransferImportedAction(id);
                    }
                    // Returned without the superclass step; this is null when the descriptor has
                    // no import-transfer configuration.
                    return importAction;
                } else if ("OPEN_HELP_PDF".equals(command)) {
                    return createOpenHelpPdfAction(id);
                } else if ("PREVIOUS_PAGE".equals(command) || "NEXT_PAGE".equals(command)) {
                    // Both page commands use PageAction, registered under the command id so that
                    // later calls find it.
                    putAction(command, new PageAction(id, command, this));
                }
            }
        return super.createCommandAction(id, command);
    }

    /**
     * For a formset key, creates one FormsetAction per form, registered as key plus "|index", and
     * one formset action under the bare key; with key K and two forms the ids are K|0, K|1 and K.
     */
    public ISwingAction createFormsetActions(String key) {
        if (getAction(key) == null) {

            String displayName = getTextProvider().getFormName(getLocale(), key);
            // The count comes from the form cache, so it reflects the forms the cache knows for
            // this key at creation time.
            int indexLimit = getFormCache().getFormCount(key);
            // first create the individual form actions
            for (int i = 0; i < indexLimit; i++) {
                FormLayout formLayout = getFormCache().getFormLayout(key, i);
                FormsetAction formAction = new FormsetAction(getFormCache(), formLayout, this);
                // Watching every form action means disabling any one of them closes that form's
                // frame.
                formAction.addPropertyChangeListener(getEnabledWatcher());
                putAction(key + indexSuffix(i), formAction);
                formAction.setDisplayName(displayName);
                formAction.setFormsetKey(key, i);
                formAction.setTitle(formLayout.getTitle());
                formAction.setIndex(i);
            }

            // then create the formset action
            FormsetAction formsetAction = new FormsetAction(getFormCache(), key, this, -1);
            // The formset action is watched too, so disabling it closes the frame opened for the
            // whole formset.
            formsetAction.addPropertyChangeListener(getEnabledWatcher());
            putAction(key, formsetAction);
            formsetAction.setDisplayName(displayName);
            formsetAction.setFormsetKey(key, -1); // to differentiate formset actions from form actions
        }

        return getAction(key);
    }

    /**
     * Builds the suffix that formIdFromCommand and pageFromCommand parse back: index 2 gives "|2",
     * and any negative index gives an empty string.
     */
    public static String indexSuffix(int index) {
        return index < 0 ? "" : "|" + index;
    }

    /**
     * The clear action starts with no definition; updateClearFormAction assigns the definition
     * matching the active form, or null when no form is active.
     */
    private void createClearFormAction(String actionId) {
        IFSwingModelAction clearAction = new IFSwingModelAction(actionId, null, this, getFormsModel().getModel());
        clearAction.putValue(Action.SHORT_DESCRIPTION, actionId);
        putAction("CLEAR_FORM", (Action) clearAction);
    }

    /**
     * Registers an ImportTransferDialogAction under each import-transfer dialog id; the first id
     * also gets a second instance stored in importAction and registered as "form." plus the id.
     */
    private void createTransferImportedAction(String actionId) {
        FormsDescriptor resources = getDescriptor();
        if (resources != null) {
            ImportTransferConfig config = resources.getImportTransferConfig();
            if (config != null) {
                Collection<String> ids = config.getImportTransferDialogIds();
                DialogModel dmd = getFormsModel().getModel();
                if (ids != null) {
                    for (String id : ids) {
                        // A non-null action id is used as the label for every dialog; otherwise
                        // each dialog's caption comes from the text provider in the desktop's
                        // locale.
                        String label = (actionId != null) ? actionId : getTextProvider()
                                .getDialogCaption(getLocale(),
                                id, dmd, dmd.getContext());
                        putAction(id,
                                new ImportTransferDialogAction(label, id, this, getFormsModel().getModel()));
                        // Only the first dialog id in the configuration's iteration order becomes
                        // the shared import action; later ids get their plain actions only.
                        if (importAction == null) {
                            importAction = new ImportTransferDialogAction(label, id, this, getFormsModel().getModel());
                            putAction("form." + id, importAction);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the shared import action exists or the descriptor has an import-transfer
     * configuration; TRANSFER_IMPORTED is enabled from this.
     */
    private boolean hasTransferImport() {
        if (importAction != null) {
            return true;
        }
        FormsDescriptor resources = getDescriptor();
        if (resources != null) {
            return resources.getImportTransferConfig() != null;
        }

        return false;
    }

    /**
     * Decides which command the help action runs: a numbered viewer command when no localized help
     * PDF path exists and the main help index property is an integer, otherwise OPEN_HELP_PDF.
     */
    private Action createOpenHelpPdfAction(String actionId) {
        helpCommand = null;
        if (getDescriptor().getLocalizedProperty("help.pdf.path", getLocale()) == null) {
            String index = getDescriptor().getProperty("icepdf.help.mainhelpindex");
            if (index != null) {
                try {
                    // Integer.valueOf normalises the index, so "02" gives PDF_VIEWER2, while " 2"
                    // with a space fails to parse and ends in the fallback below.
                    helpCommand = "PDF_VIEWER" + Integer.valueOf(index);
                    return super.createCommandAction(actionId, helpCommand);
                }
                catch (NumberFormatException e) {
                    getLogger().error("Value '{}' of NLS-property {} is not valid. It must be parsable as integer",  new Object[]{ index, "icepdf.help.mainhelpindex", e });
                }
            }
        }

        // Reached when a help PDF path exists, when no index is configured or when the index does
        // not parse.
        helpCommand = "OPEN_HELP_PDF";
        return super.createCommandAction(actionId, helpCommand);
    }

    /**
     * True when either help source is configured; isCommandEnabled uses this for OPEN_HELP_PDF.
     */
    protected boolean hasHelpPdf() {
        return getDescriptor().getLocalizedProperty("help.pdf.path", getLocale()) != null
                || getDescriptor().getProperty("icepdf.help.mainhelpindex") != null;
    }

    /**
     * Falls back to an action definition from the text provider when no action is registered and
     * caches the new model action, so the next lookup finds it directly.
     */
    @Override
    public ISwingAction getAction(String id) {
        ISwingAction action = super.getAction(id);

        if (action == null) {
            // An id unknown to both the registry and the text provider yields null.
            ActionDefinition def = getTextProvider().getActionDefinition(id);
            if (def != null) {
                action = new IFSwingModelAction(def, id, this, getFormsModel().getModel());
                putAction(id, action);
            }
        }
        return action;
    }

    /**
     * When the superclass cannot build an action for a menu or toolbar item, dialog and wizard
     * items get their own actions with the item's tooltip text as caption; other item types stay
     * null.
     */
    @Override
    public ISwingAction createActionFor(String key, ActionItem actionItem) {
        ISwingAction action = super.createActionFor(key, actionItem);

        // Only items that produced an action are registered under the key; a null result is not
        // stored, so the next call tries again.
        if (action == null && actionItem != null) {
            if (actionItem instanceof DialogActionItem) {
                DialogActionItem dialogItem = (DialogActionItem) actionItem;
                action = new DialogAction(dialogItem.getToolTipText(), dialogItem.getDialogId(),
                        this, getFormsModel().getModel());
            } else if (actionItem instanceof WizardActionItem) {
                WizardActionItem wizardItem = (WizardActionItem) actionItem;
                WizardAction wizardAction = new WizardAction(wizardItem.getToolTipText(),
                        wizardItem.getWizardId(), this, getFormsModel().getModel());
                wizardAction.setWizardCommand(wizardItem.getWizardCommand());
                wizardAction.setStateId(wizardItem.getStateId());
                action = wizardAction;
            }

            if (action != null) {
                putAction(key, action);
            }
        }
        return action;
    }

    /**
     * Asks every registered action to recompute its own state, then sets the new and delete form
     * actions from the current form frame.
     */
    private void refreshActionStates() {
        // iterate over all actions

        for (ISwingAction action : actions.values()) {
            action.updateState();
        }

        // With no form frame selected both form actions end up disabled.
        FormFrame form = getCurrentForm();
        setActionEnabled("NEW_FORM",
                form != null && form.canAddForm());
        setActionEnabled("DELETE_FORM",
                form != null && form.canDeleteForm());
    }

    @Override
    public JMenuBar createMenuBar() {
        return menuBuilder.createMenuBar();
    }

    /**
     * A layout from the document's hooks wins; a default DesktopLayout is used when there are no
     * hooks or they return null.
     */
    protected DesktopLayout createDesktopLayout() {
        FormsHooks formsHooks = getFormsHooks();
        DesktopLayout layout = null;
        if (formsHooks != null) {
            layout = formsHooks.createDesktopLayout(this);
        }
        if (layout == null) {
            layout = new DesktopLayout();
        }
        return layout;
    }

    /**
     * Same fallback rule as createDesktopLayout: hooks first, then a default WorkspaceLayout.
     */
    protected WorkspaceLayout createWorkspaceLayout() {
        FormsHooks formsHooks = getFormsHooks();
        WorkspaceLayout layout = null;
        if (formsHooks != null) {
            layout = formsHooks.createWorkspaceLayout(this);
        }
        if (layout == null) {
            layout = new WorkspaceLayout();
        }
        return layout;
    }

    /**
     * Creates the rules dialog on the first call and only refreshes it while it stays open; the
     * owner and severity level come from the optional parameters map.
     */
    private void showRulesDialog(Map<String, Object> params) {
        if (rulesDialog == null) {
            Object owner = null;
            Object ruleLevelParam = null;
            if (params != null) {
                owner = params.get("dialogOwner");
                // rule level
                ruleLevelParam = params.get("problemSeverity");
            }
            // Owner rules: no owner gives the desktop frame, a Frame or a Dialog is used as owner,
            // and any other type is logged and replaced by the desktop frame.
            if (owner == null) { // Default RuleDialog owner to Frame.
                rulesDialog = new RulesDialog(this);
            } else if (owner instanceof Frame) {
                rulesDialog = new RulesDialog((Frame) owner);
            } else if (owner instanceof Dialog) {
                rulesDialog = new RulesDialog((Dialog) owner);
            } else {
                getLogger()
                        .error(
                                "Param {} must be a {} or a {}; {} is not valid",
                                new Object[] { "dialogOwner", Frame.class.getName(), Dialog.class.getName(),
                                        owner.getClass().getName() });
                rulesDialog = new RulesDialog(this);
            }
            // The severity parameter is passed on as found, so it is null when the map is missing
            // or has no problemSeverity entry.
            rulesDialog.setRuleLevel(ruleLevelParam);
            rulesDialog.setRulesPanel(((FormsDocument) document).getModel());
            // Clearing the field on close is what makes the next call build a fresh dialog instead
            // of refreshing a disposed one.
            rulesDialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    rulesDialog = null;
                }
            });
            // The dialog is placed at the top-left corner of the alignment bounds computed for the
            // desktop.
            Rectangle alignTo = ActionScope.getAlignmentBounds(this);
            rulesDialog.setVisible(true);
            rulesDialog.setLocation(alignTo.x, alignTo.y);
        } else {
            rulesDialog.refreshRules();
        }
    }

    /**
     * Loads the wizard model only when the descriptor lists wizard ids; a null name defaults to
     * wizard.main, and the result is stored in wizard for WIZARD_START and WIZARD_CONTINUE.
     */
    public void createFormsWizard(String modelName) {
        if (getDescriptor().getWizardIds() != null) {
            if (modelName == null) {
                modelName = "wizard.main";
            }
            DialogModel dmd = getFormsModel().getModel();
            // The wizard is resolved against the model's current context at this moment.
            wizard = dmd.getWizard(modelName, dmd.getContext());
        }
    }

    private void startPrewizard(String wizardId) {
       
    }

    /**
     * Undoes the model-listener registration made in initialize and drops the wizard, so the
     * wizard commands stop applying.
     */
    public void removeModelListener() {
        getFormsModel().getModel().getModelEvents().removeListener(modelListener);
        if (wizard != null) {
            wizard = null;
        }
        if (getDocument() != null) {
        }
    }

    /**
     * Called when the visible page of the form frame changes: refreshes command states and the
     * import-transfer item, then offers the form hint if the selected frame is a form frame.
     */
    @Override
    public void pageChanged(int currentPage) {
        updateCommandStates();

        FormFrame form = getCurrentForm();
        updateImportTransfer(form, true);

        JInternalFrame activeFrame = getSelectedFrame();

        if (activeFrame instanceof FormFrame) {
            showFormHint((FormFrame) activeFrame);
        }
    }

    /**
     * Keeps the current form frame on an existing page after the model changes; if the whole
     * formset disappeared the background frame is brought back.
     */
    public void updateCurrentPage() {

        FormFrame form = getCurrentForm();
        if (form == null) {
            return;
        }
        FormCache cache = form.getFormCache();
        if (cache == null) {
            return;
        }

        // The form id is used both for the cache lookups and for showBackground.
        String formId = form.getFormId();
        if (!cache.isFormsetAvailable(formId)) {
            showBackground(formId);
        }
        else {
            // A negative current page means no page is shown, so no page check is made.
            int currentPage = form.getCurrentPage();
            if (currentPage >= 0) {
                // Example: page 3 is no longer available; the form moves to the previous page if
                // there is one, else to the next, and with neither the background frame is shown.
                if (!cache.isPageAvailable(formId, currentPage)) {
                    if (form.hasPreviousPage()) {
                        form.previousPage();
                    }
                    else if (form.hasNextPage()) {
                        form.nextPage();
                    }
                    else {
                        showBackground(formId);
                    }
                }
            }
        }
    }

    /**
     * Recomputes the desktop's command states from the document and the current form frame; the
     * document is expected to be a FormsDocument.
     */
    @Override
    public void updateCommandStates() {
        setActionEnabled("SAVE_AS", !((FormsDocument) getDocument()).isReadOnly());
        setActionEnabled("IMPORT", !((FormsDocument) getDocument()).isReadOnly());

        // Page setup does not depend on the document or the form, so it is always enabled.
        setActionEnabled("PAGE_SETUP", true);

        FormFrame form = getCurrentForm();
        setActionEnabled("ZOOM_IN", form != null && form.canZoomIn());
        setActionEnabled("ZOOM_OUT", form != null && form.canZoomOut());
        // NEXT_PAGE additionally needs a shown page (index 0 or more), while PREVIOUS_PAGE only
        // asks the form.
        setActionEnabled("NEXT_PAGE",
                form != null && form.getCurrentPage() >= 0 && form.hasNextPage());
        setActionEnabled("PREVIOUS_PAGE",
                form != null && form.hasPreviousPage());

        setActionEnabled("NEW_FORM",
                form != null && form.canAddForm());
        setActionEnabled("DELETE_FORM",
                form != null && form.canDeleteForm());

        // Hooks run after the defaults above, so they can override any of these states.
        FormsHooks hooks = getFormsHooks();
        if (hooks != null) {
            hooks.updateCommandStates((ActionDesktop) this);
        }

        // The superclass update runs last.
        super.updateCommandStates();
    }

    /**
     * Strips the FORM_ prefix and any "|index" suffix: FORM_K|2 gives K and FORM_K gives K; the
     * command is expected to start with FORM_, which FORM_START checks before calling this.
     */
    private String formIdFromCommand(String command) {
        int index = command.indexOf("|");
        if (index == -1) {
            return command.substring("FORM_".length(), command.length());
        } else {
            return command.substring("FORM_".length(), index);
        }
    }

    /**
     * Parses the number after the first "|", or returns -1 when there is none or it is not an
     * integer: FORM_K|2 gives 2, NEXT_PAGE gives -1, NEXT_PAGE|x gives -1.
     */
    private int pageFromCommand(String command) {
        try {
            int index = command.indexOf("|");
            return index > -1 ? Integer.parseInt(command.substring(index + 1, command.length()))
                    : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    protected FormsApplication getFormsApplication() {
        return (FormsApplication) getApp();
    }

    /**
     * Descriptor and text provider are both looked up by the attached document's doc type on every
     * call, so a document must be attached.
     */
    public FormsDescriptor getDescriptor() {
        return FormsDescriptors.lookup(getDocument().getDocType());
    }

    public TextProvider getTextProvider() {
        return TextProviders.lookup(getDocument().getDocType());
    }

    public FormsDocument getFormsModel() {
        return (FormsDocument) getDocument();
    }

    /**
     * Returns null while no document is attached, which makes every hook-aware caller fall back to
     * its default behaviour.
     */
    public FormsHooks getFormsHooks() {
        if (getDocument() != null) {
            return getFormsModel().getFormsHooks();
        }
        return null;
    }

    /**
     * Returns the selected frame only if it is a form frame; with the background frame or nothing
     * selected the result is null.
     */
    private FormFrame getCurrentForm() {
        JInternalFrame frame = getSelectedFrame();
        if (frame instanceof FormFrame) {
            return (FormFrame) frame;
        }
        return null;
    }

    private FormFrame getFormByName(String id) {
        JInternalFrame frame = getFrame(id);
        if (frame instanceof FormFrame) {
            return (FormFrame) frame;
        }
        return null;
    }

    /**
     * With a descriptor, the import.showimportoncreation property is parsed with true as the
     * fallback; with no descriptor the answer is false.
     */
    private boolean shouldShowImportOnCreation() {
        boolean showImport = false;
        FormsDescriptor descriptor = getDescriptor();
        if (descriptor != null) {
            String s = descriptor.getProperty("import.showimportoncreation");
            // The parsed value is returned immediately; the final return only covers the
            // missing-descriptor case.
            showImport = SettingsUtils.Booleans.parse(s, true);
            return showImport;
        }

        return showImport;
    }

    /**
     * Updates the clear-form action and the import-transfer item for the given frame; null stands
     * for no active form frame.
     */
    protected void activateForm(FormFrame form) {
        updateClearFormAction(form);
        updateImportTransfer(form, true);
    }

    /**
     * Points the shared CLEAR_FORM action at the clear action named by the active form's formset,
     * or at no definition when no form is active or the formset names none.
     */
    protected void updateClearFormAction(FormFrame form) {
        Action action = findAction("CLEAR_FORM");
        if (action != null && (action instanceof IFSwingModelAction)) {
            IFSwingModelAction modelAction = (IFSwingModelAction) action;
            String formName = null;
            if (form != null) {
                formName = formCache.getFormset(form.getFormId()).getClearActionName();
            }

            // A null definition leaves the action without a model action to run.
            if (formName == null) {
                modelAction.setDefinition((ActionDefinition) null);
            } else {
                modelAction.setDefinition(getTextProvider().getActionDefinition(formName));
            }
        }
    }

    /**
     * Updates the shared import action for a form frame; the item's visibility is only changed
     * when activateForm is true, but the controller is always replaced, with null when no form is
     * given.
     */
    protected void updateImportTransfer(FormFrame form, boolean activateForm) {
        if (importAction != null) {
            FormDialogController dialogController = null;
            boolean isVisible = false;
            if (form != null) {
                dialogController = form.getDialogController();
                // Visibility, enablement and target dialog come from the form's context info for
                // the import-transfer feature.
                if (activateForm && dialogController != null) {
                    ContextInfo contextInfo = dialogController.getContextInfo();
                    if (contextInfo != null) {
                        isVisible = contextInfo.isVisible(ContextFeature.IMPORT_TRANSFER);
                        // Enablement and dialog id are only updated while the feature is visible,
                        // so a hidden item keeps its last values.
                        if (isVisible) {
                            setMenuCommandEnabled(ActionItemId.IMPORT_TRANSFER.getId(), contextInfo.isEnabled(ContextFeature.IMPORT_TRANSFER));
                            importAction.setDialogId(contextInfo.getDialogId());
                        }
                    }
                }
            }

            // Example: called with a null form and activateForm true, isVisible stays false and
            // the item is hidden.
            if (activateForm) {
                setMenuCommandVisible(ActionItemId.IMPORT_TRANSFER.getId(), isVisible);
            }
            // Without a form the controller becomes null.
            importAction.setController(dialogController);
        } else {
            // Without any import action the item is always hidden.
            setMenuCommandVisible(ActionItemId.IMPORT_TRANSFER.getId(), false);
        }
    }

    public ImportTransferDialogAction getImportAction() {
        return importAction;
    }

    /**
     * Menu and toolbar are both updated so the same command never looks different in the two.
     */
    protected void setMenuCommandEnabled(String commandId, boolean enabled) {
        menuBuilder.setCommandEnabled(commandId, enabled);
        toolBarBuilder.setCommandEnabled(commandId, enabled);
    }

    protected void setMenuCommandVisible(String commandId, boolean visible) {
        menuBuilder.setCommandVisible(commandId, visible);
        toolBarBuilder.setCommandVisible(commandId, visible);
    }

    /**
     * Uses the given icon name or else the default, turns a bare name (not a path) into a platform
     * icon path for the current size settings, and loads it as a class-path resource; any failure
     * is logged and null returned.
     */
    protected Icon loadIcon(String iconName, String defaultIcon) {
        Icon icon = null;
        String icImg = iconName;
        if (icImg == null) {
            icImg = defaultIcon;
        }
        if (icImg != null) {
            // Names already shaped as paths are used unchanged.
            if (!StringUtils.isPath(icImg)) {
                icImg = Platform.getIconPath(icImg, getIconSize(), isLargeIcons());
            }
            if (icImg != null) {
                // A missing resource gives a null URL, which the ImageIcon constructor rejects
                // with an exception; that lands in the catch, so the method returns null.
                try {
                    icon = new ImageIcon(this.getClass().getResource(icImg));
                } catch (Exception e) {
                    getLogger().error("Can't load image from path:{} or fallback:{}", new Object[]{ icImg, defaultIcon, e });
                }
            }
        }

        return icon;
    }

    protected Icon loadIconForKey(String iconKey, String defaultIcon) {
        FormsDescriptor descriptor = getDescriptor();
        String iconName = descriptor.getIconPath(iconKey, getLocale());
        return loadIcon(iconName, defaultIcon);
    }

    /**
     * The default name doubles as the lookup key for the descriptor's document icon; when no path
     * comes back, document_plain is used.
     */
    protected Icon loadDocumentIcon(String defaultIcon) {
        FormsDescriptor descriptor = getDescriptor();
        String iconName = descriptor.getDocumentIconPath(defaultIcon, getLocale());
        return loadIcon(iconName, "document_plain");
    }

    /**
     * Form and formset icons differ by custom and active flags; the fallback is document_plain for
     * forms and document_set for formsets.
     */
    protected Icon loadFormIcon(String id, boolean customIcon, boolean activeIcon) {
        FormsDescriptor descriptor = getDescriptor();
        String iconName = descriptor.getFormIconPath(id, customIcon, activeIcon, getLocale());
        return loadIcon(iconName, "document_plain");
    }

    protected Icon loadFormSetIcon(String id, boolean customIcon, boolean activeIcon) {
        FormsDescriptor descriptor = getDescriptor();
        String iconName = descriptor.getFormsetIconPath(id, customIcon, activeIcon, getLocale());
        return loadIcon(iconName, "document_set");
    }

    /**
     * When a form frame is activated, refreshes its view, enables page and zoom actions,
     * subscribes to its page changes, marks it active in the cache and switches its workspace
     * button to the active icon; hint dialogs follow after the event.
     */
    @Override
    public void internalFrameActivated(InternalFrameEvent evt) {
        if (evt.getSource() instanceof FormFrame) {

            FormFrame form = (FormFrame) evt.getSource();
            form.refreshView();
            setActionEnabled("ZOOM_IN",
                    form.canZoomIn());
            setActionEnabled("ZOOM_OUT",
                    form.canZoomOut());
            setActionEnabled("NEXT_PAGE",
                    form.hasNextPage());
            setActionEnabled("PREVIOUS_PAGE",
                    form.hasPreviousPage());

            // Paired with removePageChangeListener in internalFrameDeactivated, so page events
            // only come from the active frame.
            form.addPageChangeListener((PageChangeListener) this);
            // Uses the formCache field directly, so the cache is expected to exist before any form
            // frame is activated.
            formCache.setActiveFrame(form);
            activateForm(form);

            // Only multi-instance forms turn on the new-form enabler and the new and delete form
            // actions here.
            if (form.isMultiInstance()) {
                newFormEnabler.setActive(true);
                setActionEnabled("NEW_FORM", form.canAddForm());
                setActionEnabled("DELETE_FORM", form.canDeleteForm());
            }

            // The button is looked up by form id and checked first as a form, then as a formset,
            // to pick the matching icon kind.
            String id = form.getFormId();
            Component p = getWorkspace().findComponent(id);
            if (p instanceof ContentButton) {
                ContentButton b = (ContentButton) p;
                if (b.getId() != null) {
                    if (getFormCache().isForm(b.getId())) {
                        b.setIcon(loadFormIcon(form.getFormId(),
                                formCache.hasCustomIcon(id), true));
                    } else if (getFormCache().isFormset(b.getId())) {
                        b.setIcon(loadFormSetIcon(form.getFormId(),
                                formCache.hasCustomIcon(id), true));
                    }
                }
            }
        }
        // The superclass handles the activation after the desktop's own updates.
        super.internalFrameActivated(evt);
        if (evt.getSource() instanceof FormFrame) {
            final FormFrame activated = (FormFrame) evt.getSource();
            // Hints are deferred until after the activation event has been handled.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    final AppPreferences prefs = IFDefaultApplication.getInstance().getPreferences();

                    // do we still have a pending navigation hint?
                    if (navigationHintPending
                            && getApp().getBooleanPreference("hintnavigation", true)
                            && !"no".equals(Preferences2.getInstance().getProperty("hintnavigation.setable"))) {
                        // Cleared before showing, so the navigation hint appears at most once per
                        // desktop, and only when hintnavigation is on and hintnavigation.setable
                        // is not "no".
                        navigationHintPending = false;
                        FormsNavigationHint hint = new FormsNavigationHint(FormsDesktop.this);
                        hint.initDialog();
                        hint.setModel(getFormsModel().getModel());
                        hint.setVisible(true);
                    }
                    // do we still have a pending instances hint?
                    if (instancesHintPending && activated.isMultiInstance()
                            && prefs.getBoolean("hintinstances", true)) {
                        // The copies hint appears at most once per desktop, only for a
                        // multi-instance form and only while the hintinstances preference is on.
                        instancesHintPending = false;
                        FormCopiesHint hint = new FormCopiesHint(FormsDesktop.this,
                                getFormsModel().getDocType());
                        hint.setModel(getFormsModel().getModel());
                        hint.setVisible(true);
                    }

                    // showFormHint keeps its own per-form record, so this may show nothing.
                    showFormHint(activated);
                }
            });
        }
    }

    /**
     * Closing a form frame unlinks its workspace button and may bring back the background frame.
     */
    @Override
    public void internalFrameClosed(InternalFrameEvent evt) {
        if (evt.getSource() instanceof FormFrame) {
            showBackground(((FormFrame) evt.getSource()).getFormId());
        }
        super.internalFrameClosed(evt);
    }

    /**
     * Unlinks the workspace button for the id from any frame, then shows the background frame
     * maximised when at most one internal frame is left in the desktop pane.
     */
    public void showBackground(String id) {
        Component p = getWorkspace().findComponent(id);
        if (p instanceof ContentButton) {
            ContentButton b = (ContentButton) p;

            // Only formset list models hold a frame link to clear.
            ContentModel m = b.getContentModel();
            if (m instanceof FormsetListModel) {
                ((FormsetListModel) m).setFrame((FormFrame) null);
            }

        }
        // The count includes the background frame itself: with the background and one form frame
        // present the count is 2 and nothing happens.
        if (backgroundFrame != null && getDesktopPane().getAllFrames().length < 2) {
            backgroundFrame.setVisible(true);
            try {
                // A vetoed maximise is logged; the frame stays visible at its current size.
                backgroundFrame.setMaximum(true);
            } catch (PropertyVetoException e) {
                getLogger().error("PropertyVeto", e);
            }

            // Focus is requested after pending events so it is not taken back by the frame change
            // in progress.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    backgroundFrame.requestFocus();
                }
            });

        }
    }

    /**
     * Mirrors internalFrameActivated: disables page, zoom and form actions, stops page events from
     * the frame, clears the cache's active frame and switches the workspace button to the inactive
     * icon.
     */
    @Override
    public void internalFrameDeactivated(InternalFrameEvent evt) {
        if (evt.getSource() instanceof FormFrame) {
            FormFrame form = (FormFrame) evt.getSource();
            setActionEnabled("ZOOM_IN", false);
            setActionEnabled("ZOOM_OUT", false);
            setActionEnabled("NEXT_PAGE", false);
            setActionEnabled("PREVIOUS_PAGE", false);
            // Removes the listener added on activation.
            form.removePageChangeListener(this);
            formCache.setActiveFrame((FormFrame) null);
            // With null, the clear-form action loses its definition and the import-transfer item
            // is hidden.
            activateForm(null);
            newFormEnabler.setActive(false);
            setActionEnabled("NEW_FORM", false);
            setActionEnabled("DELETE_FORM", false);

            String id = form.getFormId();
            Component p = getWorkspace().findComponent(id);
            if (p instanceof ContentButton) {
                ContentButton b = (ContentButton) p;
                if (b.getId() != null) {
                    if (getFormCache().isForm(b.getId())) {
                        b.setIcon(loadFormIcon(form.getFormId(),
                                formCache.hasCustomIcon(id), false));
                    } else if (getFormCache().isFormset(b.getId())) {
                        b.setIcon(loadFormSetIcon(form.getFormId(),
                                formCache.hasCustomIcon(id), false));
                    }
                }
            }
        }
        super.internalFrameDeactivated(evt);
    }

    /**
     * Any internal frame opening hides the background frame; showBackground shows it again later.
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent evt) {
        if (backgroundFrame != null) {
            backgroundFrame.setVisible(false);
        }
        super.internalFrameOpened(evt);
    }

    public boolean isFormFrameActive() {

        return getSelectedFrame() instanceof FormFrame;
    }

    /**
     * Export PDF
     *
     * @param considerRemoteOutputFileName whether the calculator may provide the file name
     * @param forms form ids
     */
    public Document2 exportPdf(boolean considerRemoteOutputFileName, String... forms) {

        // Chooses the document to export from: a new PDF_EXPORT document at the application's
        // default location when the pdf.export.decided.by.preferences property is "yes", otherwise
        // the current storage document.
        Document2 pdfDocument;
        String pdfProxy = Preferences2.getInstance().getProperty("pdf.export.decided.by.preferences");

        if ("yes".equals(pdfProxy)) {
            pdfDocument = getApp().getDocumentFactory("PDF_EXPORT").create(((FormsApplication) getApp()).getDefaultLocation());
        } else {
            pdfDocument = getDocument().getStorageDocument();
        }

        // The handler gets all given form ids, while the title below uses only the first.
        DocumentHandler handler = getApp().getDocumentHandler("PDF_EXPORT");
        handler.setFormIds(forms);

        // The title is the export.dialogtitle message with the first form id appended directly,
        // without a separator.
        String title = getMessage("export.dialogtitle");
        if (forms != null && forms.length > 0) {
            title += forms[0];
        }

        return handler.showExportDialog(this, title, "PDF", null,
                pdfDocument, getPdfFileName(considerRemoteOutputFileName) );
    }

    /**
     * Determine the target name
     *
     * @param considerRemoteOutputFileName whether the calculator may provide the file name
     * @return the file name
     */
    private String getPdfFileName(boolean considerRemoteOutputFileName) {
        // Starts from the storage document's name and replaces it with a value taken from the
        // model only when asked to and when the configured node yields a non-empty string.
        String targetFileName = getDocument().getStorageDocument().getName();
        if (considerRemoteOutputFileName) {
            FormModel dm = getFormsModel().getModel();
            String outputFileNameVPProvider = dm.getConfiguration().getProperty("print.export.pdf.calulator.nameprovider");
            // The configuration property names a node of the model tree; its value is read in
            // global data scope.
            if (outputFileNameVPProvider != null) {
                ModelElement child = dm.getModelTree().getNode(outputFileNameVPProvider);
                if (child instanceof ModelNode) {
                    try {
                        Object value = ((ModelNode) child).getValue(dm.getData(), DataScope.GLOBAL);
                        // A null, empty or non-string value is logged and the storage name kept; a
                        // node that is not a ModelNode keeps the storage name without a log.
                        if (value instanceof String && !((String) value).isEmpty()) {
                            targetFileName = (String) value;
                        } else {
                            getLogger().error("The file name provider for PDF of calculator must be a non-empty string.");
                        }
                    } catch (GroupException e) {
                        getLogger().error("The file name provider for PDF of calculator could not be found.", e);
                    }
                }
            }
        }

        return targetFileName;
    }

    /**
     * Three tiers in order: hooks, then the DesktopCommand constants, then the superclass; a
     * command stops at the first tier that reports it handled.
     */
    @Override
    public void processCommand(Component senderComponent, String command, Arguments arguments) {
        FormsHooks hooks = getFormsHooks();
        boolean commandDone = false;
        // Hooks get the first chance, so they can replace any built-in command.
        if (hooks != null) {
            commandDone = hooks.handleCommand(this, command);
        }
        if (!commandDone) {
            // The switchboard tries every DesktopCommand constant against the command string.
            commandDone = CommandSwitchboard.dispatch(this, DesktopCommand.values(), senderComponent, command, arguments);
        }
        if (!commandDone) {
            dispatchCommand(senderComponent, command, arguments);
        }
    }

    /**
     * Goes straight to the superclass, skipping hooks and the enum; ABOUT, NEWS and PREFS use it
     * because going through processCommand would reach their own constant again.
     */
    protected void dispatchCommand(Component senderComponent, String command, Arguments arguments) {
        super.processCommand(senderComponent, command, arguments);
    }

    /**
     * Uses the same order as processCommand, so the command found here is the one that would run.
     */
    @Override
    public ActionCommand findCommand(String command) {
        ActionCommand m = null;
        FormsHooks hooks = getFormsHooks();
        if (hooks != null) {
            m = hooks.findCommand(command);
        }

        if (m == null) {
            // first give the enum switchboard chance
            m = CommandSwitchboard.find(this, DesktopCommand.values(), command);
            // now forward to super class
            if (m == null) {
                m = super.findCommand(command);
            }
        }

        return m;
    }

    /**
     * Three commands get dedicated checks; any other command counts as enabled exactly when some
     * tier can find it.
     */
    protected boolean isCommandEnabled(String commandString) {

        if ("TRANSFER_IMPORTED".equals(commandString)) {
            return hasTransferImport();
        }

        if ("INSTANCES_HINTS".equals(commandString)) {
            return shouldShowInstancesHint();
        }

        if ("OPEN_HELP_PDF".equals(commandString)) {
            return hasHelpPdf();
        }

        return findCommand(commandString) != null;
    }

    /**
     * True when the form cache reports forms with several instances; relies on the cache already
     * existing.
     */
    protected boolean shouldShowInstancesHint() {
        return formCache.hasInstances();
    }

    /**
     * Opens a help PDF in three modes: context help for the current form and page, numbered help
     * from descriptor properties, or explicit file, bookmark and title from the arguments.
     */
    public void showHelp(Component senderComponent, String command, Arguments arguments) {
        String file = null;
        String target = null;
        String title = null;
        boolean ok = false;

        // contextual help
        if (command.equals(helpCommand)) {
            // get the current form and page
            TextProvider textProvider = getTextProvider();
            // Context help needs a current form frame with both a form id and a page id; otherwise
            // the other modes are tried.
            FormFrame currentForm = getCurrentForm();
            if (currentForm != null) {
                String formId = currentForm.getFormId();
                String pageId = currentForm.getPageId();
                if ((formId != null) && (pageId != null)) {
                    file = textProvider.getHelpFile(formId, pageId, getLocale());
                    target = textProvider.getHelpTarget(formId, pageId, getLocale());
                    title = textProvider.getHelpTitle(formId, pageId, getLocale());
                    ok = true;
                }
            }
        }
        // not contextual help
        if (!ok) {
            // Any command other than exactly PDF_VIEWER is treated as numbered help, such as
            // PDF_VIEWER2.
            if (!"PDF_VIEWER".equals(command)) {

                // the help index is the last character of the command
                String toReplace = command.substring(command.length() - 1);
                // Only the last character of the command is used as suffix, so PDF_VIEWER2 reads
                // the help file, target and title properties ending in 2; indexes beyond one digit
                // share keys with their last digit.
                file = getDescriptor().getLocalizedProperty("icepdf.help.file"
                        + toReplace, getLocale());
                target = getDescriptor().getLocalizedProperty("icepdf.help.target"
                        + toReplace, getLocale());
                title = getDescriptor().getLocalizedProperty("icepdf.help.title"
                        + toReplace, getLocale());
            } else {

                // coming from the action
                if (arguments != null) {
                    // Plain PDF_VIEWER takes its values from the arguments; without arguments all
                    // three stay null.
                    file = StringUtils.asString(arguments.get("PDF_FILENAME"));
                    target = StringUtils.asString(arguments.get("PDF_BOOKMARK"));
                    title = StringUtils.asString(arguments.get("PDF_TITLE"));
                }
            }
        }

        // The file name is resolved through the preferences before use.
        String screenFile = Preferences2.getInstance().resolveFile(file);

        // A missing title falls back to the descriptor's help.title and, if that is missing too,
        // to a fixed literal after logging.
        if (title == null) {
            try {
                title = getDescriptor().getString("help.title", getLocale());
            } catch (MissingResourceException e) {
                getLogger().error("Can't process pdf help (command:{})", command, e);
                title = "Wegleitung";
            }
        }

        // With a window around the sender, the viewer opens there and jumps to the bookmark;
        // without one, the values are forwarded to the superclass's PDF_VIEWER handling.
        Window w = (Window) ActionScope.findAncestor(Window.class, senderComponent);
        if (w != null) {
            PdfViewers.getInstance().openViewer(screenFile, FormsApplication.getPdfViewerConfig(),
                    title, FormsApplication.getFormsInstance().getApplicationIcon(), w).gotoBookmark(target);
        } else {
            // An arguments object is created when none was given so the three values can be passed
            // on.
            if (arguments == null) {
                arguments = new Arguments();
            }
            arguments.put("PDF_FILENAME", screenFile);
            arguments.put("PDF_BOOKMARK", target);
            arguments.put("PDF_TITLE", title);
            super.processCommand(senderComponent, "PDF_VIEWER", arguments);
        }
    }

    /**
     * Runs an import: an optional info dialog may cancel it, then an import dialog is shown and a
     * confirmed document is imported; if the info dialog cancels, defaultCommand runs instead, and
     * the state is saved in every case.
     */
    private void runImport(boolean isWizardImport, Wizard wizard, boolean showImportDialog, String defaultCommand) {
        boolean runImport = true;

        // The info dialog only exists when requested and when the hooks supply one.
        if (showImportDialog) {
            FormsHooks hooks = getFormsHooks();
            if (hooks != null) {
                IFDialog infoDialog = hooks.createImportInfoDialog(this);
                if (infoDialog != null) {
                    infoDialog.setModel(getFormsModel().getModel());
                    infoDialog.setVisible(true);
                    // Only an explicit FALSE cancels; a null or TRUE result goes on with the
                    // import.
                    if (Boolean.FALSE.equals(infoDialog.getResult())) {
                        runImport = false;
                    }
                }
            }
        }

        // the hooked import dialog or the regular import dialog
        if (runImport) {
            // Hooks may supply the import dialog host; otherwise createImportDialog picks a
            // configured class or the default dialog.
            FormsHooks hooks = getFormsHooks();
            DialogHost dialogHost;

            if (hooks != null) {
                dialogHost = hooks.createImportDialog((ActionDesktop) this);
            }
            else {
                dialogHost = createImportDialog();
            }

            dialogHost.setDocument(getFormsModel());
            dialogHost.setWizardMode(wizard != null);
            dialogHost.setWizardImport(isWizardImport);
            IFDialog dc = dialogHost.getDialog();

            // Dialogs based on FormsBaseDialog need initDialog before they are shown.
            if (dc instanceof FormsBaseDialog) {
                ((FormsBaseDialog) dc).initDialog();
            }
            dc.setModel(getFormsModel().getModel());
            dc.showDialog();

            // Nothing is imported unless the user confirmed the dialog.
            if (dc.isConfirmed()) {
                ImportDocument document = dialogHost.getImportDocument();
                if (document != null) {
                    // The encrypted flag follows the import configuration for the local
                    // previous-year source, whatever source the user picked.
                    if (getDescriptor().getImportConfig(ImportSource.LOCAL_PREVIOUS_YEAR.getId()).isImportFileEncrypted()) {
                        document.setEncrypted(true);
                    }
                    // The import runs inside an entered action scope, which is exited in finally
                    // even when performImport throws.
                    ScopeHandle scopeHandle = ActionScope.open(this, this);
                    ActionScope.enter(scopeHandle);
                    boolean imported;
                    try {
                        imported = getFormsModel().performImport(document,
                                dialogHost.getImportSource(), false, this);
                    } finally {
                        ActionScope.exit(scopeHandle);
                    }
                    // A success message is shown only when performImport reports that something
                    // was imported.
                    if (imported) {
                        DialogUtil.showInfo(this, Messages2
                                .getMessage(getLocale(),
                                        "import.success.title", new Object[0]),
                                Messages2.getMessage(getLocale(),
                                        "import.success.message", new Object[0]));
                    }
                }

                // Starting the wizard passes import=false so WIZARD_START does not offer the
                // import a second time.
                if (dialogHost.shouldStartWizard()) {
                    openDialogs("afterImportIdList");
                    processCommand(this, DesktopCommand.WIZARD_START.getCommandId(),
                            CommandSwitchboard.createArguments("import", Boolean.FALSE));
                }
            }

        }
        else if (defaultCommand != null) {
            // Example: WIZARD_START passes its own command here; if the info dialog is declined
            // the command is sent again without arguments, so it goes to the wizard branch instead
            // of importing.
            processCommand(this, defaultCommand, null);
        }
        // Saved whether the import ran, was declined or was cancelled.
        saveState();
    }

    /**
     * Builds the import dialog from the class named by import.dialog.path; a missing property or
     * any creation failure leads to the default IFImportDialog.
     */
    private DialogHost createImportDialog() {
        String dialogClassName = getDescriptor().getProperty("import.dialog.path");
        if (dialogClassName != null) {
            try {
                return (DialogHost) FormsDialog.createDialogByClass(dialogClassName, this);
            } catch (Exception e) {
                getLogger().error("Import dialog can not be created.", e);
            }
        }

        return new IFImportDialog(this);
    }

    /**
     * Offers the hint dialog for a form at most once per form id; forms without a name or id get
     * no hint.
     */
    private void showFormHint(FormFrame comp) {
        // only show if the form has a name
        // and the form has not already been hinted

        String formName = comp.getFormName();
        String formId = comp.getFormId();
        // Checked before adding, so a form is recorded only once.
        if (formName == null || formId == null || hintedForms.contains(formId)) {
            return;
        }
        // Recorded even if the preference below is off, so the preference is not checked again for
        // this form.
        hintedForms.add(formId);
        String key = "formhint." + comp.getPageId();
        // The preference key is formhint. plus the page id, lower-cased, with true as default; the
        // dialog class comes from the descriptor's hint for the form name.
        if (getApp().getBooleanPreference(key.toLowerCase(), true)) {
            showDialogOnce(getDescriptor().getFormHint(formName).getMappingClass());
        }

    }

    /**
     * Shows the print dialog: a class named by print.dialog.path, owned by the sender when it is a
     * window, or the built-in PrintDialog when no class is configured or creation fails.
     */
    private void showPrintDialog(Component senderComponent, Map<String, String> arguments) {
        IFDialog dialog = null;

        // Creation errors only print a stack trace and then fall through to the default dialog.
        String dialogClassName = getDescriptor().getProperty("print.dialog.path");
        if (dialogClassName != null) {
            try {
                dialog = FormsDialog.createDialogByClass(dialogClassName,
                        senderComponent != null && senderComponent instanceof Window ?
                        (Window) senderComponent : (Window) this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dialog == null) {
            PrintDialog printDialog = new PrintDialog(this);
            printDialog.initDialog();
            dialog = printDialog;
        }
        // The parameters may be null, as the PRINT command passes none.
        dialog.setParameters(arguments);

        dialog.setModel(getFormsModel().getModel());
        dialog.showDialog();
    }

    /**
     * Prints or exports the bundle passed in the arguments: official output that requires
     * validation is checked first and may be stopped, then a print task is built and run with the
     * bundle's output mode.
     */
    protected void processPrintOrExport(Component senderComponent, Arguments arguments) {
        PrintOrExportCommand commandBundle = null;
        try {
            commandBundle = (PrintOrExportCommand) CommandSwitchboard.getArgument(arguments,
                    "PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND");
        } catch (ClassCastException cce) {
            // class cast failure
            getLogger().error("Parameter '{}' is not a {} (it's a {}) => cannot print",
                    new Object[] { "PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND",
                            PrintOrExportCommand.class.getName(),
                            CommandSwitchboard.getArgument(arguments,
                                    "PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND")
                                    .getClass().getName() });
            return;
        }

        // A missing bundle or one of the wrong type is logged and nothing is printed.
        if (commandBundle == null) {
            getLogger().error(
                    "Mandatory parameter '{}' is missing => cannot print",
                    "PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND");
            return;
        }

        // first validate the To-be-Printed
        if (commandBundle.isOfficial() && commandBundle.isValidationRequired()) {
            // Validation dialogs belong to the nearest window at or above the sender, or to the
            // desktop.
            Window p = (Window) ActionScope.findAncestorOrSelf(Window.class, senderComponent);
            if (p == null) {
                p = this;
            }
            // True from validateForPrint means errors were found or the user declined, so printing
            // stops here.
            boolean done = validateForPrint(p);
            if (done) {
                return;
            }
        }

        // the print task
        PrintTask printTask = createPrintTask(commandBundle);
        // The runner is created per call with the bundle's output mode.
        PrintJobRunner printer = new PrintJobRunner(commandBundle.getOutputMode());
        printer.run(null, printTask, senderComponent, this);
    }

    /**
     * @param commandBundle the print or export command
     * @return the print task
     */
    protected PrintTask createPrintTask(PrintOrExportCommand commandBundle) {
        // Takes the print sequence named by the bundle; when the bundle lists no form ids the
        // sequence decides the printable forms for the current content model.
        PrintSequenceNode config = getDescriptor().getPrintSequenceConfig()
                .getPrintSequence(commandBundle.getPrintSequence().getId());
        PrintInfo printInfo;
        if (CollectionUtils.isEmpty(commandBundle.getFormIds())) { // no explicit forms: print the sequence's forms
            printInfo = new PrintInfo(config
                    .getPrintableFormIds(getFormsModel().getContentModel()));
        }
        else {
            printInfo = new PrintInfo(commandBundle.getFormIds());
        }

        // A fresh, empty PageInfo is used for every task.
        PageInfo pageInfo = new PageInfo();
        // the print task
        return new PrintTask(config, printInfo, pageInfo,
                commandBundle.isOfficial(), commandBundle
                        .isPdf(), false, commandBundle.getOptions(), getFormsModel()
                        .getModel());
    }

    /**
     * Opens the save dialog for the current document, named after the descriptor's document name
     * when one exists; a chosen target is saved via SAVE_AS on the document, and cancelling throws
     * CommandAbortedException so callers stop.
     */
    protected void saveAs() {
        Document2 documentModel = getDocument().getStorageDocument();

        String formName = getDescriptor().getDocumentName(getFormsModel().getContentModel());
        if (formName != null) {
            // derive gives a document model named after the form name for the dialog.
            documentModel = documentModel.derive(formName);
        }
        // The default format is the doctype property of the storage document, or the attached
        // document's doc type when that property is missing.
        String defaultFormatId = (String) documentModel.getProperty("doctype");
        if (defaultFormatId == null) {
            defaultFormatId = getDocument().getDocType();
        }
        DocumentHandler docHandler = getApp().getDocumentHandler("DOCUMENT");
        Document2 result = docHandler.showSaveDialog(this, getMessage("saveas.dialogtitle"),
                defaultFormatId, "FILTER_NEW", documentModel);
        if (result != null) {
            getDocument().processCommand(this, "SAVE_AS", CommandSwitchboard.createArguments("storage.item", result));
        } else {
            // Cancelling is signalled by exception rather than a return value.
            throw new CommandAbortedException();
        }
    }

    /**
     * After default window handling, activation of the desktop window refreshes the current form's
     * view.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        super.processWindowEvent(evt);
        if (evt.getID() == WindowEvent.WINDOW_ACTIVATED) {
            FormFrame form = getCurrentForm();
            if (form != null) {
                form.refreshView();
            }
        }
    }

    /**
     * Returns the collection model held by the form cache, creating the cache if needed.
     */
    protected FormCollectionModel getFormCollectionModel() {
        if (getFormCache() != null) {
            return getFormCache().getFormCollectionModel();
        }
        return null;
    }

    public FormsetInfo getActiveFormset() {
        return getFormCollectionModel().getActiveFormset();
    }

    /**
     * Builds the FORM_ command that opens the form to show first: the last open formset stored in
     * the document wins, otherwise the active formset, optionally with its form index.
     */
    public String getInitialFormCommand() {
        String initialCommand = null;

        // Example: a stored lastOpenFormSet K gives FORM_K and no index is added.
        String activeFormsetName = (String) getFormsModel().getStorageDocument().getProperty("lastOpenFormSet");
        if (activeFormsetName != null) {
            return DesktopCommand.FORM_START.getCommandId() + activeFormsetName;
        }

        FormsetInfo activeFormset = getActiveFormset();

        // With no active formset the result is null.
        if (activeFormset != null) {
            initialCommand = DesktopCommand.FORM_START.getCommandId() + activeFormset.getName();
            if (activeFormset.getPageContext() != null) {
                try {
                    int formIndex = formCache.getFormset(activeFormset.getName()).indexOf(getFormsModel()
                            .getModel(), activeFormset.getPageContext(), GlobalScope.GLOBAL);
                    // Example: formset K with a page context at form index 1 gives FORM_K|1; an
                    // index of -1 adds nothing; a failure is logged and the command keeps no
                    // suffix.
                    initialCommand = initialCommand + indexSuffix(formIndex);
                } catch (Exception e) {
                    getLogger().error("Can't get the initial form command.", e);
                }
            }
        }
        return initialCommand;
    }

    /**
     * Completes setup once a document is attached: actions and the wizard are created before the
     * menu and toolbar are built and installed, then the background frame, the initial action
     * states and the model listener are set up.
     */
    @Override
    public void initialize() {
        createActions();
        createFormsWizard(null);
        menuBuilder.build();
        toolBarBuilder.build();
        toolBarBuilder.install();

        // create background frame
        String backgroundClass = getFormsModel().getModel().getConfiguration()
                .getProperty("background.frame.class");

        // The background frame is created only when the formsmodestart preference is off and the
        // model configuration names a background frame class.
        if (!getApp().getPreferences().getBoolean("formsmodestart", false) && backgroundClass != null) {
            backgroundFrame = BaseFrame.create(backgroundClass);
            if (backgroundFrame != null) {
                backgroundFrame.setFrameIcon(new ImageIcon(
                        getFormsApplication().getApplicationIcon()));
                backgroundFrame.setVisible(true);
                backgroundFrame.setDesktop(this);
                backgroundFrame.setDocument(getDocument());
                // Background frames of this type are told which formset is active, if any.
                if (backgroundFrame instanceof IBackgroundFrame) {
                    FormsetInfo activeFormSet = getActiveFormset();
                    if (activeFormSet != null) {
                        ((IBackgroundFrame) backgroundFrame)
                                .showFormset(activeFormSet.getName());
                    }
                }

                // The frame is added to the desktop pane before it is maximised.
                getDesktopPane().add(backgroundFrame);

                try {
                    backgroundFrame.setMaximum(true);
                } catch (PropertyVetoException e) {
                    getLogger().error("PropertyVeto", e);
                }
                backgroundFrame.toFront();

                // Focus is requested after pending events.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        backgroundFrame.requestFocus();
                    }
                });
            }
        }
        // No form frame is active yet, so the clear-form action and import-transfer item are
        // reset.
        activateForm(null);

        // The state is saved before the command states are computed.
        saveState();

        newFormEnabler.setActive(false);
        updateCommandStates();

        // update actions
        refreshActionStates();

        // Registered after the initial refresh; removeModelListener undoes this.
        getFormsModel().getModel().getModelEvents().addListener(modelListener);
        // Packing and centring happen only when the desktop.frame.pack.width property is "yes".
        if ("yes".equals(Preferences2.getInstance().getProperty("desktop.frame.pack.width"))) {
            packFrame();
            centerFrame();
        }
    }

    /**
     * Creates the dialog class by name, shows it each time it is called and returns whether it was
     * confirmed; showFormHint keeps track of repeats.
     */
    private boolean showDialogOnce(String className) {
        if (className != null) {
            boolean ok = false;
            try {
                IFDialog dialog = FormsDialog.createDialogByClass(className, this);
                dialog.setModel(getFormsModel().getModel());
                dialog.setVisible(true);
                ok = dialog.isConfirmed();
            } catch (NullPointerException e) {
                ok = false;
            } catch (Throwable e) {
                getLogger().error("Can't show dialog of class:{}", className, e);
            }

            return ok;
        }
        return false;
    }

    /**
     * True while the wizard is not finished, and also true when no wizard is loaded.
     */
    public boolean isWizardPending() {
        if (wizard != null) {
            return (wizard.isFinished(getFormsModel().getModel()) ? false
                    : true);
        }
        return true;
    }

    /**
     * Checks the model's rule results before printing and shows a dialog for the most severe level
     * present; returns true when printing should stop.
     */
    public boolean validateForPrint(Window window) {
        boolean processed = false;
        DocType appDescriptor = getDescriptor();
        // Two descriptor switches narrow what is checked: with only.errors just errors matter,
        // with only.errors.and.warnings hints are ignored.
        boolean onlyErrors = "yes".equals(appDescriptor.getProperty("print.analyse.only.errors"));
        boolean onErrorsAndWarnings = "yes".equals(appDescriptor.getProperty("print.analyse.only.errors.and.warnings"));

        // Without a rule set nothing is checked and printing goes on.
        RuleSet rules = getFormsModel().getModel().getRuleSet();
        if (rules != null) {
            List severitySet = rules.getResults(null).getRuleIds();
            // Any error always stops printing, with the dialog class named by broken.rules.path
            // when it can be created, else PrintRulesErrors.
            if (rules.count(Severity.ERROR, severitySet) > 0) {
                String errorDialogPath = appDescriptor.getProperty("broken.rules.path");
                IFDialog dialog = null;
                if (errorDialogPath != null) {
                    try {
                        dialog = FormsDialog.createDialogByClass(errorDialogPath,
                                window == null ? this : window);
                    } catch (Exception e) {
                        getLogger().error("Broken rules dialog can not be created.", e);
                    }
                }
                if (dialog != null) {
                    showValidationDialog(window, dialog);
                } else {
                    PrintRulesErrors brokenRulesDialog = null;
                    if (window != null && window instanceof Dialog) {
                        brokenRulesDialog = new PrintRulesErrors(
                                (Dialog) window);
                    } else {
                        brokenRulesDialog = new PrintRulesErrors(this);
                    }
                    brokenRulesDialog.setReferenceWindow(window);
                    showValidationDialog(window, brokenRulesDialog);
                }
                // The error case stops printing whatever the user does in the dialog.
                processed = true;
            } else if (!onlyErrors && rules.count(Severity.WARNING, severitySet) > 0) {
                PrintRulesWarnings brokenRulesDialog = null;
                if (window != null && window instanceof Dialog) {
                    brokenRulesDialog = new PrintRulesWarnings(
                            (Dialog) window);
                } else {
                    brokenRulesDialog = new PrintRulesWarnings(this);
                }
                brokenRulesDialog.setReferenceWindow(window);
                showValidationDialog(window, brokenRulesDialog);
                // Declining the warnings dialog stops printing; the hints dialog below follows the
                // same rule.
                processed = !brokenRulesDialog.isConfirmed();
            } else if (!onlyErrors && !onErrorsAndWarnings
                    && rules.count(Severity.INFO, severitySet) > 0) {
                PrintRulesHints brokenRulesDialog = null;
                if (window != null && window instanceof Dialog) {
                    brokenRulesDialog = new PrintRulesHints(
                            (Dialog) window);
                } else {
                    brokenRulesDialog = new PrintRulesHints(this);
                }
                brokenRulesDialog.setReferenceWindow(window);
                showValidationDialog(window, brokenRulesDialog);
                processed = !brokenRulesDialog.isConfirmed();
            }
        }
        return processed;
    }

    /**
     * Sets the model, and the owner window when one is given, before showing the dialog.
     */
    private void showValidationDialog(Window window, IFDialog dialog) {
        dialog.setModel(getFormsModel().getModel());
        if (window != null) {
            dialog.setOwnerWindow(window);
        }
        dialog.setVisible(true);
    }

    /**
     * By default the background frame is kept open.
     */
    @Override
    public void closeFrames() throws PropertyVetoException {
        closeFrames(false);
    }

    /**
     * Closes every internal frame except the background frame, each brought to front first, after
     * the superclass closes its frames when closeAll is set.
     */
    public void closeFrames(boolean closeAll) throws PropertyVetoException {
        if (closeAll) {
            super.closeFrames();
        }

        JInternalFrame frames[] = getDesktopPane().getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            // A vetoed close throws PropertyVetoException out of the loop, leaving later frames
            // open.
            if (!frames[i].equals(backgroundFrame)) {
                frames[i].toFront();
                frames[i].setClosed(true);
            }
        }

        // Focus returns to the background frame after pending events.
        if (backgroundFrame != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    backgroundFrame.requestFocus();
                }
            });
        }
        repaint();
    }

    /**
     * Closes the form frames and, when there is no background frame, opens the initial form so the
     * desktop is not left empty; a veto is logged and the result is always true.
     */
    public boolean closeDesktop() {
        try {
            closeFrames();
            // With a background frame, that frame fills the desktop instead.
            if (backgroundFrame == null) {
                // No background frame - so the application has to show the
                // open form.
                String initialFormCommand = getInitialFormCommand();
                if (initialFormCommand != null) {
                    processCommand(this, initialFormCommand, null);
                }
            }
         } catch (PropertyVetoException e) {
            getLogger().error("The request was rejected.", e);
        }
        return true;
    }

    /**
     * Opens a form frame through the CREATE command with id, title and bring-to-front flag, then
     * shows the requested page with its context; the result is always true.
     */
    public boolean openForm(String id, String page, PageContext context,
            boolean bringToFront) {
        String displayName = getTextProvider().getFormName(getLocale(), id);
        Arguments formArgs = CommandSwitchboard.createArguments();
        formArgs.put("iframe.id", id);
        formArgs.put("iframe.title", displayName);
        formArgs.put("iframe.bringtofront", bringToFront);
        processCommand(this, "CREATE", formArgs);

        // Without a page the frame keeps whatever page it opens on.
        if (page != null) {
            FormFrame form = getFormByName(id);
            if (form != null) {
                form.showPage(page, context);
                if (bringToFront) {
                    setActionEnabled(DesktopCommand.PREVIOUS_PAGE.getCommandId(), form.hasPreviousPage());
                    setActionEnabled(DesktopCommand.NEXT_PAGE.getCommandId(), form.hasNextPage());
                }
            }
        }
        return true;
    }

    /**
     * gets the message from descriptor or messages resource bundle
     */
    public String getMessage(String key) {
        // Non-optional: a missing key is logged and returned as the key in exclamation marks.
        return getMessageOptional(key, false);
    }

    /**
     * gets the (optional) message from descriptor or messages resource bundle
     *
     * @param key the message key
     * @param optional if true a missing message returns null instead of being logged
     */
    public String getMessageOptional(String key, boolean optional) {
        // The descriptor is asked first with its optional flag set; only a null answer falls back
        // to the message bundle, which gets the caller's flag.
        try {
            String msg = null;
            if (getDescriptor() != null) {
                msg = getDescriptor().getMessage(getLocale(), key, true,
                        (Object[]) null);
            }
            if (msg == null) {
                msg = Messages2.getMessage(getLocale(), key, optional,
                        (Object[]) null);
            }
            return msg;
        } catch (MissingResourceException mre) {
            if (optional) {
                return null;
            } else {
                getLogger().error("Key '{}' not found in descriptor {}", new Object[]{key, getDescriptor(),
                mre});
                // Example: a missing non-optional key abc gives "!abc!".
                return String.format("!%s!", key);
            }
        }
    }

    /**
     * Each page and form event from the cache only refreshes the command states, since any of them
     * can change page count, page position or form availability.
     */
    @Override
    public void pagesAdded(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesRemoved(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void rangeChanged(FormRangeEvent rangeEvent) {
        updateCommandStates();
    }

    @Override
    public void formChanged(FormEvent formEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesChanged(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesMoved(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesInserted(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesDeleted(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    @Override
    public void pagesRotated(FormPagesEvent pagesEvent) {
        updateCommandStates();
    }

    /**
     * Splits a descriptor property on commas without trimming: "a, b" gives "a" and " b"; a
     * missing descriptor or property gives an empty list.
     */
    private List<String> readListProperty(String initialDialogsParameter) {
        List<String> initialDialogsList = new ArrayList<String>();
        if (getDescriptor() != null) {
            String initialDialogs = getDescriptor().getProperty(initialDialogsParameter);

            if (initialDialogs != null) {
                // Arrays.asList returns a fixed-size list, so callers cannot add or remove
                // entries.
                initialDialogsList = Arrays.asList(initialDialogs.split(","));
            }
        }
        return initialDialogsList;
    }

    /**
     * Returns the current timezone offset in seconds.
     *
     * @return Offset in seconds (positive for timezones east of UTC, negative
     *         for those west of it)
     */
    public int getTimezoneOffsetSeconds() {
        // Uses the system default time zone at the moment of the call, so the value follows
        // daylight saving changes.
        OffsetDateTime nowWithTimeZoneInfo = OffsetDateTime.now();
        ZoneOffset offset = nowWithTimeZoneInfo.getOffset();
        // Example: UTC+02:00 gives 7200 and UTC-05:00 gives -18000.
        int offsetSeconds = offset.getTotalSeconds();
        return offsetSeconds;
    }

    /**
     * Command id values to identify application commands.
     * A {@link CommandSwitchboard} processes these to send them to
     * their intended targets.
     */
    public enum DesktopCommand implements ActionCommand, Loggable {
        /**
         * Delegates to startPrewizard with no wizard id.
         */
        PREWIZARD_START("PREWIZARD_START") {

            @Override
            protected void execute(FormsDesktop target, Component source,
                    String command, Arguments arguments) {
                target.startPrewizard(null);
            }

        },

        /**
         * Shows the startup dialogs and then opens the initial form, starts the wizard or offers
         * an import, depending on preferences and descriptor settings.
         */
        INITIAL_GUI("INITIAL_GUI") {
            // Id compared with the custom.prefs.check.id property to decide whether the greeting
            // dialog is configured.
            public static final String GREETING = "greeting";
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                String greetingDialog = Preferences2.getInstance().getProperty("custom.prefs.check.id");
                Boolean defaultGreeting = "yes".equals(Preferences2.getInstance().getProperty("greetingdefault"));
                // The greeting appears only when the property equals greeting and the preference
                // of that name is on; the preference default is true only when greetingdefault is
                // "yes".
                if (GREETING.equals(greetingDialog) && IFDefaultApplication.getInstance().getPreferences().getBoolean(greetingDialog, defaultGreeting)) {
                    DialogAction.showDialog(greetingDialog, GlobalScope.GLOBAL, null, self,
                            self.getFormsModel().getModel(), ActionScope.createLock(self), null, null);
                }

                // Dialogs listed under this property key open before any form or wizard.
                self.openDialogs("intialDialogIdList");

                // The form and wizard steps only run while the desktop is visible on screen.
                if (self.isShowing()) {
                    AppPreferences preferences = self.getApp().getPreferences();
                    ApplicationDescriptor descriptor = self.getDescriptor();
                    boolean autoStartWizard = preferences.getBoolean(
                            "autostartwizard",
                            Preferences2.getInstance()
                                    .isAutoStartWizard());
                    boolean formsModeStart =
                            preferences.getBoolean("formsmodestart",
                                    false);
                    // always.open.initial.form set to "yes" opens the initial form even when the
                    // wizard starts automatically.
                    boolean alwaysOpenInitialForm = "yes".equals(descriptor
                            .getProperty("always.open.initial.form"));

                    // Same rule as initialize uses for creating the background frame.
                    boolean hasBackgroundFrame =
                            !formsModeStart
                                    && descriptor.getProperty("background.frame.class") != null;

                    // Example: wizard autostart on and always-open off skips the initial form;
                    // autostart off and no background frame opens it, with import=true.
                    if (formsModeStart || alwaysOpenInitialForm
                            || !autoStartWizard && !hasBackgroundFrame) {
                        String defaultCommand = self.getInitialFormCommand();
                        if (defaultCommand != null) {
                            self.processCommand(eventComp, defaultCommand,
                                    CommandSwitchboard.createArguments("import", Boolean.TRUE));
                        }
                    }

                    // In forms mode only the initial form opens; no wizard or import follows.
                    if (!formsModeStart) {
                        // The wizard's import flag is the inverse of always-open, so an import
                        // already offered with the initial form is not offered again.
                        if (autoStartWizard) {
                            self.processCommand(eventComp, WIZARD_START.getCommandId(),
                                    CommandSwitchboard.createArguments("import",
                                            Boolean.valueOf(!alwaysOpenInitialForm)));
                        }
                        // if this is a new doc
                        else if (Boolean.TRUE.equals(CommandSwitchboard.getArgument(parameters,
                                "is.new"))) {
                            // A new document without wizard autostart may get the import first,
                            // then the after-import dialogs.
                            if (self.shouldShowImportOnCreation()) {
                                self.runImport(true, null, true, null);
                                self.openDialogs("afterImportIdList");
                            }

                            // process initial dialog
                            String initialDialogId = descriptor
                                    .getProperty("initial.dialog");
                            if (initialDialogId != null) {
                                // The initial dialog only opens when the desktop's scope lock can
                                // be acquired.
                                ScopeLock scopeLock = ActionScope.createLock(self);
                                try {
                                    if (scopeLock.tryAcquire()) {
                                        DialogAction.showDialog(initialDialogId, GlobalScope.GLOBAL, null, self,
                                                self.getFormsModel().getModel(),
                                                scopeLock, null, null);
                                    }
                                } finally {
                                    // The lock is released in finally whether or not it was
                                    // acquired.
                                    if (scopeLock != null) {
                                        scopeLock.release();
                                    }
                                }
                            }
                        }
                    }
                    // States are refreshed after the forms, dialogs and wizard steps above.
                    self.updateCommandStates();
                }
            }

        },

        /**
         * Starts the wizard or, when requested and configured, an import that may lead into it.
         */
        WIZARD_START("WIZARD_START") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                boolean parent = super.isApplicableTo(command, target);
                // Applies only when a wizard is loaded or import on creation is enabled; otherwise
                // the command falls through to the superclass.
                return parent && (target.wizard != null || target.shouldShowImportOnCreation());
            }

            @Override
            protected void execute(FormsDesktop target, Component source,
                    String command, Arguments arguments) {
                // check whether we need an import here
                if (Boolean.TRUE.equals(CommandSwitchboard.getArgument(arguments,
                        "import"))
                        && target.shouldShowImportOnCreation()) {
                    // The command itself becomes the default command, so declining the import info
                    // dialog sends WIZARD_START again without arguments and reaches the wizard
                    // branch.
                    target.runImport(true, target.wizard, true, command);
                } else if (target.wizard != null) {
                    // The wizard only runs when the desktop's scope lock can be acquired.
                    ScopeLock wizardScope = ActionScope.createLock(target);
                    if (wizardScope.tryAcquire()) {
                        FormsProgressWizardTMController wizardController = new FormsProgressWizardTMController(
                                target.getFormsModel().getModel(), target,
                                target.getFormsModel().getModel().getContext(),
                                target.wizard, wizardScope, null, null);
                        wizardController.initModel(target.getFormsModel().getModel());
                        // The controller receives the lock it runs under.
                        wizardScope.setController(wizardController);
                        wizardController.processCommand(target, command, null);
                    } else {
                        // A lock that could not be acquired is released right away.
                        wizardScope.release();
                    }

                }
            }

        },

        /**
         * Resumes the loaded wizard with a new controller; unlike WIZARD_START it skips initModel,
         * and it applies only while a wizard is loaded.
         */
        WIZARD_CONTINUE("WIZARD_CONTINUE") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return super.isApplicableTo(command, target)
                        && target.wizard != null;
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String command, Arguments parameters) {
                if (self.wizard != null) {
                    ScopeLock wizardScope = ActionScope.createLock(self);
                    if (wizardScope.tryAcquire()) {
                        FormsProgressWizardTMController wizardController = new FormsProgressWizardTMController(
                                self.getFormsModel().getModel(), self,
                                self.getFormsModel().getModel().getContext(),
                                self.wizard, wizardScope, null, null);
                        wizardScope.setController(wizardController);
                        wizardController.processCommand(self, command, null);
                    } else {
                        wizardScope.release();
                    }
                }
            }

        },

        /**
         * Opens the print dialog with no parameters.
         */
        PRINT("PRINT") {

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                self.showPrintDialog(eventComp, null);
            }

        },

        /**
         * Saves first, then prints official output; without arguments a print action with
         * official=true is wrapped as the print-or-export bundle, while given arguments are passed
         * on unchanged.
         */
        PRINT_FINAL("PRINT_FINAL") {

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                self.saveWithReset();
                // create print action
                PrintAction printAction = new PrintAction();
                if (parameters == null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("official", String.valueOf(true));
                    printAction.setParameters(params);

                    parameters = CommandSwitchboard.createArguments();
                    parameters.put("PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND",
                            new PrintActionCommand(printAction));
                }
                // Validation and printing follow the rules of processPrintOrExport.
                self.processPrintOrExport(eventComp, parameters);
            }

        },

        /**
         * Runs the print validation with the desktop as owner window, which may show a rules
         * dialog.
         */
        EXPORT_FINAL_PDF("EXPORT_FINAL_PDF") {

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                if (!self.validateForPrint(self)) {
                }
            }
        },

        PRINT_AND_EXPORT_FINAL("PRINT_AND_EXPORT_FINAL") {

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
            }
        },

        /**
         * Always builds a new argument bundle around a fresh print action, so incoming arguments
         * only decide whether that action gets parameters.
         */
        EXPORT_PDF("EXPORT_PDF") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                PrintAction printAction = new PrintAction();
                // Example: with no arguments the action carries official=true and pdf=true; with
                // arguments it carries none.
                if (parameters == null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("official", String.valueOf(true));
                    params.put("pdf", String.valueOf(true));
                    printAction.setParameters(params);
                }

                Arguments commandParams = CommandSwitchboard.createArguments();
                commandParams.put("PARAM_PROCESS_PRINT_OR_EXPORT_COMMAND",
                        new PrintActionCommand(printAction));

                self.processPrintOrExport(eventComp, commandParams);
            }

        },

        /**
         * The arguments must contain the print-or-export bundle; otherwise processPrintOrExport
         * logs and stops.
         */
        PROCESS_PRINT_OR_EXPORT("PROCESS_PRINT_OR_EXPORT") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                self.processPrintOrExport(eventComp, parameters);
            }
        },

        /**
         * Matches by prefix, so NEXT_PAGE|2 also applies; a numeric suffix skips that many extra
         * pages.
         */
        NEXT_PAGE("NEXT_PAGE") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return command != null && command.startsWith(this.getCommandId());
            }

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    // Example: on page 4, NEXT_PAGE|2 goes to page 7 and NEXT_PAGE|0 to page 5;
                    // plain NEXT_PAGE uses nextPage.
                    int rel = target.pageFromCommand(command);
                    if (rel >= 0) {
                        form.setPage(form.getCurrentPage() + rel + 1);
                    } else {
                        form.nextPage();
                    }
                    target.updateCommandStates();
                }
            }


        },

        /**
         * Mirror of NEXT_PAGE: on page 5, PREVIOUS_PAGE|1 goes to page 3, and plain PREVIOUS_PAGE
         * uses previousPage.
         */
        PREVIOUS_PAGE("PREVIOUS_PAGE") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return command != null && command.startsWith(this.getCommandId());
            }

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    int rel = target.pageFromCommand(command);
                    if (rel >= 0) {
                        form.setPage(form.getCurrentPage() - rel - 1);
                    } else {
                        form.previousPage();
                    }
                    target.updateCommandStates();
                }
            }

        },

        /**
         * Both zoom states are refreshed because one zoom step can change whether either direction
         * is still possible.
         */
        ZOOM_IN("ZOOM_IN") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    form.zoomIn();
                    target.setActionEnabled(ZOOM_IN.getCommandId(), form.canZoomIn());
                    target.setActionEnabled(ZOOM_OUT.getCommandId(), form.canZoomOut());
                }
            }

        },

        ZOOM_OUT("ZOOM_OUT") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    form.zoomOut();
                    target.setActionEnabled(ZOOM_OUT.getCommandId(), form.canZoomOut());
                    target.setActionEnabled(ZOOM_IN.getCommandId(), form.canZoomIn());
                }
            }

        },

        /**
         * States are refreshed only when the form reports that a form was deleted.
         */
        DELETE_FORM("DELETE_FORM") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    if (form.deleteForm()) {
                        target.updateCommandStates();
                    }
                }
            }

        },

        /**
         * Adds a form instance to the current frame and refreshes states; without a current form
         * frame nothing happens.
         */
        NEW_FORM("NEW_FORM") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                FormFrame form = target.getCurrentForm();
                if (form != null) {
                    form.newForm();
                    target.updateCommandStates();
                }
            }

        },

        /**
         * Saves and opens the rules dialog under a scope lock taken on the owner component from
         * the arguments, or on the desktop when no component is given.
         */
        RULES("RULES") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                Object dialogOwner = CommandSwitchboard.getArgument(arguments, "dialogOwner");
                Component activeComp = dialogOwner != null && dialogOwner instanceof Component ?
                        (Component) dialogOwner : target;
                ScopeLock ruleScope = ActionScope.createLock(activeComp);
                try {
                    if (ruleScope.tryAcquire()) {
                        target.saveWithReset();
                        target.showRulesDialog(arguments);
                    }
                } finally {
                    // The lock is released in finally whether or not it was acquired.
                    if (ruleScope != null) {
                        ruleScope.release();
                    }
                }
            }

        },

        /**
         * Applies only when the form collection can be cleared; it then fires the registered clear
         * action with a synthetic event.
         */
        CLEAR_FORM("CLEAR_FORM") {
            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return super.isApplicableTo(command, target)
                        && target.getFormCollectionModel().canClear();
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                getLogger().error("FormsDesktopFrame.processCommand: clear current form: do we really need this?");
                self.getAction(cmd).actionPerformed(new ActionEvent(self, 0, cmd));
            }
        },

        /**
         * Prefix FORM_ opens the form named after it, for example FORM_K|1 opens form K and sets
         * page 1; unlike NEXT_PAGE, the suffix here is an absolute page.
         */
        FORM_START("FORM_") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return command != null && command.startsWith(this.getCommandId());
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                // An import is offered first only when the arguments ask for it and import on
                // creation is enabled.
                if (Boolean.TRUE.equals(CommandSwitchboard.getArgument(parameters,
                        "import"))
                        && self.shouldShowImportOnCreation()) {
                    self.runImport(true, null, true, null);
                }

                int relPage = self.pageFromCommand(cmd);
                String id = self.formIdFromCommand(cmd);

                TextProvider textProvider = self.getTextProvider();
                String displayName = textProvider.getFormName(self.getLocale(),
                        id);

                Arguments formArgs = CommandSwitchboard.createArguments();
                formArgs.put("iframe.id", id);
                formArgs.put("iframe.title", displayName);
                // The frame is created through the CREATE command before the page is set on it.
                self.processCommand(eventComp, "CREATE", formArgs);

                if (relPage >= 0) {
                    FormFrame form = self.getCurrentForm();
                    if (form != null) {
                        // The page is set on the selected frame, which is expected to be the one
                        // just created.
                        form.setPage(relPage);
                        self.setActionEnabled(PREVIOUS_PAGE.getCommandId(), form.hasPreviousPage());
                        self.setActionEnabled(NEXT_PAGE.getCommandId(), form.hasNextPage());
                    }
                }
            }

        },

        /**
         * Prefix URL_ names a model value that holds the address to open, for example URL_x reads
         * the value at x in global scope.
         */
        URL_START("URL_") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return command != null && command.startsWith(this.getCommandId());
            }

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                String urlId = command.substring("URL_".length());
                if (urlId != null) {
                    FormModel dmd = target.getFormsModel().getModel();
                    ModelTree tree = dmd.getModelTree();
                    DataRecord data = dmd.getData();
                    DataScope scope = DataScope.GLOBAL;
                    Object value = null;
                    try {
                        // Lookup failures are logged and leave the value null, which is logged
                        // again below.
                        value = tree.getValue(data, scope, urlId);
                    } catch (ContextException | GroupException e) {
                        getLogger().error("Can't retrieve the URL from the model:{}", urlId, e);
                    }
                    // Any non-null value is opened through its string form.
                    if(value != null) {
                        Platform.openUrl(value.toString());
                    }
                    else {
                        getLogger().error("Url is null for id:{}", urlId);
                    }
                }
            }

        },

        /**
         * Expects form, page and pageContext entries in the arguments and always brings the form
         * to front; without arguments nothing happens.
         */
        DISPLAY_FORM("DISPLAY_FORM") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                if (parameters != null) {
                    self.openForm((String) parameters
                            .get("form"), (String) parameters
                            .get("page"), (PageContext) parameters.get("pageContext"), true);
                }
            }

        },

        /**
         * Manual import: no wizard, no info dialog and no default command.
         */
        IMPORT("IMPORT") {

            @Override
            protected void execute(FormsDesktop target, Component source, String command, Arguments arguments) {
                target.runImport(false, null, false, null);
            }

        },

        /**
         * ABOUT, NEWS and PREFS go directly to the superclass through dispatchCommand, bypassing
         * hooks and the enum.
         */
        ABOUT("ABOUT") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                self.dispatchCommand(self, cmd, parameters);
            }

        },

        /**
         * Shows the navigation hint on request, regardless of the pending flag used at first
         * activation.
         */
        NAVIGATION_HINTS("NAVIGATION_HINTS") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                FormsNavigationHint hint = new FormsNavigationHint(self);
                hint.initDialog();
                hint.prepareForMenu();
                hint.setModel(self.getFormsModel().getModel());

                hint.setVisible(true);
            }

        },

        /**
         * Shows the copies hint on request; unlike the automatic hint, no model is set on it here.
         */
        INSTANCES_HINTS("INSTANCES_HINTS") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                FormCopiesHint hint = new FormCopiesHint(self, self.getFormsModel()
                        .getDocType());
                hint.prepareForMenu();
                hint.setVisible(true);
            }

        },

        NEWS("NEWS") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                self.dispatchCommand(self, cmd, parameters);
            }

        },

        /**
         * Only asks the JVM to collect garbage; the JVM may ignore the request.
         */
        COLLECT_GARBAGE("COLLECT_GARBAGE") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                System.gc();
            }

        },

        PAGE_SETUP("PAGE_SETUP") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                PageFormats.showPageSetup();
            }

        },

        /**
         * The command id is PREFS, not the constant's name.
         */
        PREFERENCES("PREFS") {

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                self.dispatchCommand(self, cmd, parameters);
            }

        },

        /**
         * Prefix match routes PDF_VIEWER and numbered forms like PDF_VIEWER3 to showHelp.
         */
        PDF_VIEWER("PDF_VIEWER") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return command != null && command.startsWith(this.getCommandId());
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                self.showHelp(eventComp, cmd, parameters);
            }

        },

        /**
         * Expects a dialogId argument and shows that dialog in global scope with a new scope lock.
         */
        OPEN_DIALOG("OPEN_DIALOG") {
            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {

                DialogAction.showDialog(parameters.get("dialogId").toString(), GlobalScope.GLOBAL, null, self,
                        self.getFormsModel().getModel(), ActionScope.createLock(self), null, null);
            }

        },

        /**
         * Applies only to the exact command and only when a localized help PDF path is configured;
         * otherwise the command falls through to the superclass.
         */
        OPEN_HELP_PDF("OPEN_HELP_PDF") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return CollectionUtils.isEqual(command, this.getCommandId())
                        && target.getDescriptor().getLocalizedProperty("help.pdf.path", target.getLocale()) != null;
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                String file = self.getDescriptor().getLocalizedProperty("help.pdf.path",
                        self.getLocale());
                if (file != null) {
                    File helpFile = new File(file);
                    // An existing file opens with the platform's default application; a missing
                    // one is logged with its absolute path.
                    if (helpFile.exists()) {
                        Platform.openFile(helpFile.getAbsolutePath());
                    } else {
                        getLogger().error("Path:{} not found", helpFile.getAbsolutePath());
                    }
                }
            }

        },

        /**
         * Applies only when faq.path is configured; the value is opened as a URL.
         */
        OPEN_FAQ("OPEN_FAQ") {

            @Override
            protected boolean isApplicableTo(String command, FormsDesktop target) {
                return CollectionUtils.isEqual(command, this.getCommandId())
                        && target.getDescriptor().getProperty("faq.path") != null;
            }

            @Override
            protected void execute(FormsDesktop self, Component eventComp, String cmd, Arguments parameters) {
                String url = self.getDescriptor().getProperty("faq.path");
                Platform.openUrl(url);
            }

        };

        /**
         * For prefix commands such as FORM_ and URL_ this is only the prefix of the full command
         * string.
         */
        private String commandId;

        DesktopCommand(String commandString) {
            commandId = commandString;
        }

        public String getCommandId() {
            return commandId;
        }

        /**
         * Constants apply only to FormsDesktop targets; any other target is always refused.
         */
        @Override
        public boolean isApplicable(String commandString, CommandTarget target) {
            if (target instanceof FormsDesktop) {
                return isApplicableTo(commandString, (FormsDesktop) target);
            }
            return false;
        }

        /**
         * Default rule: exact match with the command id; prefix commands override this.
         */
        protected boolean isApplicableTo(String command, FormsDesktop target) {
            return CollectionUtils.isEqual(command, this.getCommandId());
        }

        /**
         * Runs execute inside an entered action scope for the sender, exiting it in finally, and
         * reports the command as handled for any FormsDesktop target.
         */
        @Override
        public <T extends CommandTarget> boolean dispatch(T target,
                Component source, String command, Arguments arguments) {
            if (target instanceof FormsDesktop) {
                FormsDesktop desktop = (FormsDesktop) target;
                ScopeHandle scopeHandle = ActionScope.open(source, desktop);
                ActionScope.enter(scopeHandle);

                try {
                    execute(desktop, source, command, arguments);
                } finally {
                    ActionScope.exit(scopeHandle);
                }
                return true;
            }

            return false;
        }

        /**
         * Each constant supplies its own behaviour; dispatch has already entered the action scope
         * when this runs.
         */
        protected abstract void execute(FormsDesktop target, Component source,
                String command, Arguments arguments);

    }

}
