/*
 * Shows a library of cases in a sortable table, with a menu bar and toolbar whose commands are
 * passed to a CaseManager helper along with the selected row. The constructor builds the layout
 * and the helper. setDocumentModel must be called next: it builds the toolbar, creates the
 * CaseController from the application model's case path and sort order, and connects the
 * controller to the table, the filter panel and the helper. The `manager` field stays null until
 * then, yet window activation and most commands use it. Selection changes in the table re-enable
 * or disable the row actions, and disposing the frame saves the column layout.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.dom.DocumentModel;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.model.CaseListener;
import com.calbetra.forms.model.FormRecord;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.forms.preferences.ActionListener2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.i18n.Messages;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.ColumnHeader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The document frame for a case library.
 */
public class CaseManagerFrame extends IFFrame implements CaseListener, ActionListener2, CaseManagerActions, IFTableSelectionListener {
    /**
     * Controller for the listed cases, created in setDocumentModel from the application model;
     * shared by the table, the filter panel and every command that handleCommand passes to the
     * helper.
     */
    private CaseController manager = null;

    private JPanel contentPane = null;
    private JScrollPane casesScrollPane = null;
    private CaseTable casesTable = null;
    private IFButton newButton = null;
    private IFButton openButton = null;
    private IFButton sortButton = null;
    private IFButton printButton = null;
    private IFButton prefsButton = null;
    private JPanel tablePanel = null;
    private IFButton updateButton = null;
    private CaseFilterPanel filterPanel = null;

    // the actual command implementions for the menus
    private CaseManager actions;

    /**
     * initialize builds the window and its layout first; the CaseManager helper is created
     * afterwards and is given this frame.
     */
    public CaseManagerFrame() {
        super();
        initialize();
        actions = new CaseManager(this);
    }

    /**
     * Appends path without checking for duplicates, then the record path and document path derived
     * from it, each only if that file exists, is readable and is not already in the vector.
     */
    protected static void addFileCandidates(Vector candidates, String path) {
        candidates.addElement(path);
        String form = null;

        String recPath = FormRecord.getRecordPath(path);
        File recFile = new File(recPath);
        if (recFile.exists() && recFile.canRead() && !candidates.contains(recPath)) {
            candidates.addElement(recPath);
        }

        String docPath = DocumentModel.getDocumentPath(path);
        File docFile = new File(docPath);
        if (docFile.exists() && docFile.canRead() && !candidates.contains(docPath)) {
            candidates.addElement(docPath);
        }
    }

    /**
     * Of these four actions, updateMenuState enables COPY_FILE and DELETE only while a row is
     * selected; SORT and UPDATE are never toggled there.
     */
    private JMenu createEditMenu() {
        JMenu editMenu = new JMenu(Messages.getString("editmenu.title"));
        editMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.copy"), "COPY_FILE")));
        editMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.delete"), "DELETE")));
        editMenu.addSeparator();
        editMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.sort"), "SORT")));
        editMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.update"), "UPDATE")));
        return editMenu;
    }

    /**
     * Look-and-feel type 1 selects the Mac title for the menu and the Mac wording for page setup.
     */
    private JMenu createFileMenu() {
        String key = "filemenu.title";
        // 1 is the Mac look and feel
        if (PlatformUtils.getLookAndFeelType() == 1) {
            key = "filemenu.mac.title";
        }
        JMenu fileMenu = new JMenu(Messages.getString(key));
        fileMenu.add(new IFMenuItem(createAction(Messages.getString("filemenu.new"), "NEW")));
        fileMenu.add(new IFMenuItem(createAction(Messages.getString("filemenu.open"), "OPEN")));
        fileMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.close"), "CLOSE")));
        fileMenu.addSeparator();

        // The print entries appear only when the config value is exactly "yes"; any other value,
        // or none, leaves them out.
        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.print"))) {
            IFMenuItem item;
            if (PlatformUtils.getLookAndFeelType() == 1) {
                item = new IFMenuItem(createAction(Messages.getString("filemenu.pagesetup.mac"), "PAGE_SETUP"));
            } else {
                item = new IFMenuItem(createAction(Messages.getString("filemenu.pagesetup"), "PAGE_SETUP"));
            }
            // Page setup and print use the same letter in different cases, 'P' and 'p', so they
            // get separate accelerators.
            item.setAcceleratorKey('P');
            fileMenu.add(item);
            item = new IFMenuItem(createAction(Messages.getString("filemenu.print"), "PRINT"));
            item.setAcceleratorKey('p');
            fileMenu.add(item);
            fileMenu.addSeparator();
        }

        if ("yes".equals(FormsDocumentApplication.getConfigValue("has.backup"))) {
            fileMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.backup"), "BACKUP")));
            fileMenu.add(new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.restore"), "RESTORE")));
            fileMenu.addSeparator();
        }

        // This item appears when the key is set at all, whatever its value. That value is also the
        // page name that PREFS_DEFAULT_PAGE passes on, and the label is the model's prefs defaults
        // title followed by "...".
        if (FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.prefs") != null) {
            String prefsPageName = ((FormsDocumentApplication) getDocumentModel()).getPrefsDefaultsTitle();
            addPrefsMenuItem(fileMenu, prefsPageName + "...");
        }

        addPreferencesMenuItem(fileMenu, Messages.getString("filemenu.preferences"));

        addQuitMenuItem(fileMenu, Messages.getString("filemenu.quit"));

        return fileMenu;
    }

    public void addPrefsMenuItem(JMenu fileMenu, String prefsPageName) {
        fileMenu.add(new IFMenuItem(createAction(prefsPageName, "PREFS_DEFAULT_PAGE")));
    }

    private JMenu createHelpMenu() {
        JMenu helpMenu = new JMenu();
        helpMenu.setName("HelpMenu");
        helpMenu.setText(Messages.getString("helpmenu.title"));
        int idx = 0;
        // The help menu may be an arbitrary size that is configured with
        //  helpitem0..helpitemN. The loop stops at the first index
        //  without a configured item.
        String arg = null;
        do {
            arg = FormsDocumentApplication.getConfigValue("casemanager.helpitem" + idx);
            if (arg != null) {
                IFMenuItem mItem = new IFMenuItem(arg);
                // Each item's help target is read from the helptarget key with the same index as
                // its helpitem key.
                IFHelp.registerHelp("DEFAULT", mItem, FormsDocumentApplication.getConfigValue("casemanager.helptarget" + idx));
                helpMenu.add(mItem);
            }
            // Example: if helpitem0 and helpitem1 are set and helpitem2 is not, two items are
            // added and the loop ends after reading index 2.
            idx++;
        } while (arg != null);
        if (FormsDocumentApplication.getConfigValue("update.check") != null) {
            helpMenu.addSeparator();
            helpMenu.add(new IFMenuItem(createAction(Messages.getString("helpmenu.update"), "CHECK_UPDATE")));
        }

        addAboutMenuItem(helpMenu, Messages.getString("helpmenu.about"));
        return helpMenu;
    }

    @Override
    public JMenuBar createMenuBar() {
        // The three menus are appended after whatever the base menu bar already holds, in the
        // order File, Edit, Help.
        JMenuBar menuBar = super.createMenuBar();
        menuBar.add(createFileMenu());
        menuBar.add(createEditMenu());
        menuBar.add(createHelpMenu());
        return menuBar;
    }

    @Override
    public void updateMenuState() {
        super.updateMenuState();
        // The table allows only single selection, and an index of -1 means no row is selected.
        boolean selected = (getCasesTable().getSelectedCaseIndex() != -1);
        setActionEnabled("COPY_FILE", selected);
        setActionEnabled("DELETE", selected);
        setActionEnabled("OPEN", selected);
    }

    private void createToolBar() {
        // Build the toolbar and hand it to the frame
        IFToolBar toolbar = new IFToolBar();
        toolbar.setName("CaseManagerToolBar");
        toolbar.add(getNewButton());
        // Open, sort and update are added under their component names; the new button is added
        // without a name.
        toolbar.add(getOpenButton(), getOpenButton().getName());
        toolbar.addSeparator();
        toolbar.add(getSortButton(), getSortButton().getName());
        toolbar.addSeparator();
        toolbar.add(getUpdateButton(), getUpdateButton().getName());
        // The filter panel is built only when the value is "yes". Otherwise filterPanel stays
        // null, and setDocumentModel checks for that before connecting it.
        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.filter"))) {
            toolbar.addSeparator();
            toolbar.add(createFilterPanel());
        }
        if (FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.prefs") != null) {
            toolbar.addSeparator();
            toolbar.add(createPrefsButton());
        }
        // The toolbar print button uses its own config key, separate from "casemanager.print",
        // which controls the menu entries.
        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.print"))) {
            toolbar.addSeparator();
            toolbar.add(createPrintButton());
        }
        setToolBar(toolbar);
    }

    /**
     * Stores the new panel in filterPanel so setDocumentModel can later give it the controller.
     */
    private CaseFilterPanel createFilterPanel() {
        filterPanel = new CaseFilterPanel();
        return filterPanel;
    }

    /**
     * Return the PrintButton property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton createPrintButton() {
        if (printButton == null) {
            // The button takes its action from getAction by command name, and clears its text so
            // only the icon shows.
            printButton = new IFButton(getAction("PRINT"));
            printButton.setText("");
            printButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3", 1, false))));
        }
        return printButton;
    }

    /**
     * Return the preferences button property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton createPrefsButton() {
        if (prefsButton == null) {
            // The button's action has a fixed label and the same command as the File menu item, so
            // both end up in the same PREFS redirect in handleCommand.
            Action order = createAction("Preferences", "PREFS_DEFAULT_PAGE");
            prefsButton = new IFButton(order);
            prefsButton.setText("");
            prefsButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences", 1, false))));
        }
        return prefsButton;
    }

    /**
     * Return the JScrollPane property value.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getCasesScrollPane() {
        if (casesScrollPane == null) {
            casesScrollPane = new JScrollPane();
            casesScrollPane.setName("CasesScrollPane");
            casesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            casesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // The field is already set by this point, so the nested getter call returns the new
            // pane and does not build another.
            getCasesScrollPane().setViewportView(getCasesTable());
        }
        return casesScrollPane;
    }

    /**
     * Return the JTable property value.
     *
     * @return com.calbetra.forms.casemanager.CaseTable
     */
    private CaseTable getCasesTable() {
        if (casesTable == null) {
            casesTable = new CaseTable();
            casesTable.setName("CasesTable");
            // Single selection keeps getSelectedCaseIndex referring to exactly one row for open,
            // copy and delete.
            casesTable.setBounds(0, 0, 360, 320);
            casesTable.setSingleSelection(true);
        }
        return casesTable;
    }

    public FormsDocumentApplication getModel() {
        // Casts the frame's document model, so setDocumentModel must have been given a
        // FormsDocumentApplication.
        return (FormsDocumentApplication) getDocumentModel();
    }

    private JPanel getMainPanel() {
        // Only the table panel is added here. setDocumentModel adds the toolbar to the NORTH
        // position, because the toolbar's contents depend on config that is read there.
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JFrameContentPane");
            contentPane.setLayout(new BorderLayout());
            getMainPanel().add(getTablePanel(), BorderLayout.CENTER);
        }
        return contentPane;
    }

    /**
     * Return the JPanel1 property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel();
            tablePanel.setName("JPanel1");
            tablePanel.setLayout(new GridBagLayout());
            GridBagConstraints constraintsCasesScrollPane = new GridBagConstraints();
            constraintsCasesScrollPane.gridx = 0;
            constraintsCasesScrollPane.gridy = 0;
            // Fill BOTH with weights of 1.0 lets the scroll pane take all the space in the panel,
            // inside a 4-pixel margin.
            constraintsCasesScrollPane.fill = GridBagConstraints.BOTH;
            constraintsCasesScrollPane.weightx = 1.0;
            constraintsCasesScrollPane.weighty = 1.0;
            constraintsCasesScrollPane.insets = new Insets(4, 4, 4, 4);
            getTablePanel().add(getCasesScrollPane(), constraintsCasesScrollPane);
        }
        return tablePanel;
    }

    /**
     * Return the JToolBarButton1 property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getUpdateButton() {
        if (updateButton == null) {
            // Unlike new, open and sort, which look up existing actions, this button creates its
            // own UPDATE action with a localized label.
            updateButton = new IFButton(createAction(Messages.getString("casemgr.toolbar.update.title"), "UPDATE"));
            updateButton.setName("JToolBarButton1");
            updateButton.setText("");
            updateButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("refresh", 1, false))));
        }
        return updateButton;
    }

    /**
     * Return the NewButton property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getNewButton() {
        if (newButton == null) {
            newButton = new IFButton(getAction("NEW"));
            newButton.setText("");
            newButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new", 1, false))));
        }
        return newButton;
    }

    /**
     * Return the OpenButton property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getOpenButton() {
        if (openButton == null) {
            openButton = new IFButton(getAction("OPEN"));
            openButton.setText("");
            openButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out", 1, false))));
        }
        return openButton;
    }

    /**
     * Generates the name of a new, not yet existing backup file in the
     * given directory.
     *
     * @return String
     */
    protected String createBackupFileName(String backupDir) {
        // Calendar.MONTH starts at zero, so one is added. Month and day are padded to two digits;
        // for example, month 3 and day 7 become "03" and "07".
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String date = String.valueOf(cal.get(Calendar.DATE));
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (date.length() < 2) {
            date = "0" + date;
        }
        // backupDir is joined to the name with no separator, so it must already end with one.
        String baseName = backupDir + "rst_" + year + month + date;
        File file;
        int batch = 0;
        String batchPrefix = "";
        String batchSuffix = ".zip";
        // The first name tried is base + ".zip", then "_1", "_2" and so on. If base.zip and
        // base_1.zip exist, the loop checks both, sees each exists, and stops at base_2.zip.
        do {
            file = new File(baseName + batchPrefix + batchSuffix);
            batchPrefix = "_" + (++batch);
        } while (file.exists());
        // The result is built from backupDir and the file's name, not from the File object's full
        // path.
        return backupDir + file.getName();
    }

    /**
     * Return the SortButton property value.
     *
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getSortButton() {
        if (sortButton == null) {
            sortButton = new IFButton(getAction("SORT"));
            sortButton.setName("SortButton");
            sortButton.setText("");
            sortButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("up_down_question", 1, false))));
        }
        return sortButton;
    }

    private void initialize() {
        setName("CaseMangerWindow");
        // Closing the window does not dispose it on its own, so closing is left to the frame's own
        // handling.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setLocale(java.util.Locale.GERMAN);
        setSize(708, 538);
        setTitle(Messages.getString("casemgr.window.title"));
        setContentPane(getMainPanel());

        // Add a "column header" to the casesScrollPane that taps into the same column model as the casesTable
        ColumnHeader header = new ColumnHeader(getCasesTable().getCaseColumnModel(), getCasesTable());
        getCasesScrollPane().setColumnHeaderView(header);
        // A configured title replaces the localized title set above.
        String casemanagerTitle = FormsDocumentApplication.getConfigValue("casemanager.title");
        if (casemanagerTitle != null) {
            setTitle(casemanagerTitle);
        }
        setSize(780, 550);
        // Runs after the content pane and title are set, so the frame is set up with the final
        // layout.
        initializeFrame();

        getCasesTable().setPopupManaged(false);
        // Turns on sorting through the shared column model, which the scroll pane's header also
        // uses.
        getCasesTable().getCaseColumnModel().setSortable(true); // turn on sorting

        // The popup offers OPEN only, and is added only when the config value is "yes".
        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.popup"))) {
            getCasesTable().addPopupMenu("OPEN");  // add popup menu to table
        }
    }

    /**
     * Command dispatch method
     */
    @Override
    public void handleCommand(Component source, String command, Object args) {
        // OPEN, DELETE and COPY_FILE pass the table's selected index; updateMenuState disables
        // these actions when that index is -1.
        if (command.equals("OPEN")) {
            actions.openCase(manager, getCasesTable().getSelectedCaseIndex());
        } else if (command.equals("DELETE")) {
            actions.deleteCase(manager, getCasesTable().getSelectedCaseIndex());
        } else if (command.equals("COPY_FILE")) {
            actions.copyCase(manager, getCasesTable().getSelectedCaseIndex());
        } else if (command.equals("SORT")) {
            actions.sortCases(manager);
        } else if (command.equals("UPDATE")) {
            // Reloads the case list straight from the controller, the same refresh that runs on
            // window activation.
            manager.refresh();
        } else if (command.equals("PRINT")) {
            actions.printCases(manager, getCasesTable().getCaseColumnModel());
        } else if (command.equals("PAGE_SETUP")) {
            PrintUtils.pageSetup(getDocumentModel().getPreferences());
        } else if (command.equals("BACKUP")) {
            actions.backupCases();
        } else if (command.equals("RESTORE")) {
            actions.restoreCases(manager);
        } else if (command.equals("PREFS_DEFAULT_PAGE")) {
            // Sends the command again as PREFS, with the configured page name as its argument.
            // This class has no PREFS branch, so the call reaches the superclass.
            handleCommand(this, "PREFS", FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.prefs"));
        } else {
            // Any other command, including PREFS, NEW and CLOSE, is handled by the superclass.
            super.handleCommand(source, command, args);
        }
    }

    public void processWindowEvent(java.awt.event.WindowEvent e) {
        // Refresh the case list whenever the window is activated
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            manager.refresh();
            // Refreshing can change what the toolbar holds, for example the filter panel, so its
            // layout is recomputed.
            getToolBar().revalidate();
        }
        // The superclass still receives every event, activation included, after the refresh.
        super.processWindowEvent(e);
    }

    @Override
    public void onTableSelectionChanged(IFTableSelectionEvent event) {
        // Re-checks the selection so the copy, delete and open actions follow the current row.
        updateMenuState();
    }

    @Override
    public void setDocumentModel(IFDocumentModel model) {
        // The superclass stores the model first, because getModel and the config-driven toolbar
        // depend on it.
        super.setDocumentModel(model);
        // createToolBar sets filterPanel, so it has to run before the filter is connected to the
        // controller below.
        createToolBar();
        getMainPanel().add(getToolBar(), BorderLayout.NORTH);

        actions.setCaseTable(getCasesTable());

        // create a model for the manager
        FormsDocumentApplication casesModel = (FormsDocumentApplication) getModel();
        // The controller reads cases from the model's case manager path and starts with the
        // model's saved sort order.
        manager = new CaseController(casesModel, casesModel.getCaseManagerPath());
        manager.setSort(casesModel.getCaseManagerSort());

        // associate the filter with the manager
        if (filterPanel != null) {
            filterPanel.setCaseController(manager);
        }

        // associate the manager with the table
        getCasesTable().setCaseController(manager);

        // The saved column layout is restored before the selection listener is added, so the
        // restore does not trigger menu updates.
        actions.restoreColumnLayout(getCasesTable().getCaseColumnModel());
        getCasesTable().getSelectionSupport().addTableSelectionListener(this);

        // update menu
        updateMenuState();

        // The helper is activated last, once the table, controller and listener are all connected.
        actions.activate();
    }

    @Override
    protected void disposeResources() {
        // The column layout is saved while the table still exists, before the helper is
        // deactivated and the frame's resources are released.
        actions.saveColumnLayout(getCasesTable().getCaseColumnModel());
        actions.deactivate();
        super.disposeResources();
    }
}
