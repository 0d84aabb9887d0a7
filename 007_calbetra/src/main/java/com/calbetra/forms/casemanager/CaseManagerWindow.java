/*
 * Builds the case manager frame: a tree panel on the left and a single-selection case table on the
 * right, plus menus and a toolbar whose actions all come back through performAction. The
 * constructor only lays out components; setDocumentModel must run next, because it creates the
 * toolbar, the CaseController and the listener wiring, and caseController stays null until then.
 * Table selection changes re-run updateActionStates, and "path" changes from the tree panel go to
 * the controller through propertyChange. Each window activation reloads the tree and the cases,
 * and closeWindow saves column widths and window bounds through the CaseManager helper.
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
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The main window containing the case manager.
 */
public class CaseManagerWindow extends IFFrame
        implements CaseListener, ActionListener2
        , CaseManagerActions
        , IFTableSelectionListener, PropertyChangeListener
{
    /**
     * Created in setDocumentModel from the document's case manager path and sort; it is shared by
     * performAction, processWindowEvent, propertyChange and the filter panel.
     */
    private CaseController caseController = null;
    private JPanel contentPane = null;
    private JScrollPane casesScrollPane = null;
    private CaseTable casesTable = null;
    private IFButton newButton = null;
    private IFButton openButton = null;
    private IFButton sortButton = null;
    private JPanel formPanel = null;
    private IFButton updateButton = null;
    private JSplitPane splitPane = null;
    private CaseTreePanel treePanel = null;
    private CaseFilterPanel filterPanel = null;
    private IFButton prefsButton = null;
    private IFButton printButton = null;
    /**
     * Assigned in the constructor only after initialize() returns, so nothing reached from
     * initialize may use it.
     */
    private CaseManager actionHandler;

    public CaseManagerWindow() {
        initialize();
        // Receives this window so the helper can act back on the frame for dialogs, column setup
        // and saved bounds.
        actionHandler = new CaseManager(this);
    }

    /**
     * The given path is always appended, even if it is already in the vector. Each of the two
     * companion paths is appended only if that file exists, is readable and is not already listed.
     * So one call adds one to three entries, for example two when just the FormRecord companion
     * file is present.
     */
    protected static void addFileIfExists(Vector data, String path) {
        data.addElement(path);
        String temp;
        File tFile;
        temp = FormRecord.getCompanionPath(path);
        tFile = new File(temp);
        if (tFile.exists() && tFile.canRead() && !data.contains(temp))
            data.addElement(temp);
        temp = DocumentModel.getCompanionPath(path);
        tFile = new File(temp);
        if (tFile.exists() && tFile.canRead() && !data.contains(temp))
            data.addElement(temp);
    }

    /**
     * Each item's action name is the key that performAction dispatches on. COPY_FILE and DELETE
     * are switched on and off by updateActionStates according to the table selection.
     */
    private JMenu createEditMenu() {
        JMenu menu = new JMenu(Messages.getString("editmenu.title"));
        
        menu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.copy"), "COPY_FILE")));
        menu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.delete"), "DELETE")));
        menu.addSeparator();
        menu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.sort"), "SORT")));
        menu.add(new IFMenuItem(createAction(Messages.getString("casemgr.editmenu.update"), "UPDATE")));
        return menu;
    }

    private JMenu createFileMenu() {
        // When getLookAndFeelType returns 1, the .mac message keys are used for the menu title and
        // for page setup.
        JMenu menu =
                new JMenu(PlatformUtils.getLookAndFeelType() == 1
                          ? Messages.getString("filemenu.mac.title")
                          : Messages.getString("filemenu.title"));
        IFMenuItem item;
        item = new IFMenuItem(createAction(Messages.getString("filemenu.new"), "NEW"));
        menu.add(item);
        item = new IFMenuItem(createAction(Messages.getString("filemenu.open"), "OPEN"));
        menu.add(item);
        item = new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.close"), "CLOSE"));
        menu.add(item);
        menu.addSeparator();
        // The print group appears only when the config value is exactly "yes"; a missing or any
        // other value leaves out both items and their separator.
        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.print"))) {
            if (PlatformUtils.getLookAndFeelType() == 1) {
                item = new IFMenuItem(createAction(Messages.getString("filemenu.pagesetup.mac"), "PAGE_SETUP"));
            } else {
                item = new IFMenuItem(createAction(Messages.getString("filemenu.pagesetup"), "PAGE_SETUP"));
            }
            // The two shortcuts are different characters: uppercase for page setup, lowercase for
            // print.
            item.setShortcut('P');
            menu.add(item);
            item = new IFMenuItem(createAction(Messages.getString("filemenu.print"), "PRINT"));
            item.setShortcut('p');
            menu.add(item);
            menu.addSeparator();
        }
        // The backup and restore items follow the same exact-"yes" rule, using has.backup.
        if ("yes".equals(FormsDocumentApplication.getConfigValue("has.backup"))) {
            item = new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.backup"), "BACKUP"));
            menu.add(item);
            
            item = new IFMenuItem(createAction(Messages.getString("casemgr.filemenu.restore"), "RESTORE"));
            menu.add(item);
            menu.addSeparator();
        }

        // Preferences and quit are always added, through helpers inherited from the base frame.
        addPreferencesItem(menu, Messages.getString("filemenu.preferences"));

        addQuitItem(menu, Messages.getString("filemenu.quit"));

        return menu;
    }

    /**
     * Help items are read from numbered config keys starting at casemanager.helpitem0 and stop at
     * the first missing number. If items 0 and 1 are set and item 2 is not, the menu gets two
     * entries, even when item 3 exists. The about item always comes last.
     */
    private JMenu createHelpMenu() {
        JMenu helpMenu;
        IFMenuItem helpEntry;
        String usedTag;
        String targetAnchor;

        helpMenu = new JMenu();
        helpMenu.setName("HelpMenu");
        helpMenu.setText(Messages.getString("helpmenu.title"));

        int entryNumber = 0;

        do {
            usedTag = FormsDocumentApplication.getConfigValue("casemanager.helpitem" + entryNumber);

            if (usedTag != null) {
                helpEntry = new IFMenuItem(usedTag);
                targetAnchor = FormsDocumentApplication.getConfigValue("casemanager.helptarget" + entryNumber);

                IFHelp.registerHelpTarget("DEFAULT", helpEntry, targetAnchor);
                helpMenu.add(helpEntry);
            }

            entryNumber++;
        } while (usedTag != null);

        addAboutItem(helpMenu, Messages.getString("helpmenu.about"));

        return helpMenu;
    }

    /**
     * Adds the File, Edit and Help menus after whatever the base frame's menu bar already
     * contains.
     */
    public JMenuBar createMenuBar() {
        JMenuBar mb = super.createMenuBar();

        mb.add(createFileMenu());
        mb.add(createEditMenu());
        mb.add(createHelpMenu());
        return mb;
    }

    /**
     * The base update runs first, so the three states set here are the last ones written for these
     * actions.
     */
    public void updateActionStates() {

        super.updateActionStates();

        boolean selected;
        // An index of -1 means no case is selected. In that case OPEN, COPY_FILE and DELETE are
        // all disabled.
        selected = getCasesTable().getSelectedCaseIndex() != -1;
        
        setActionEnabled("COPY_FILE", selected);
        setActionEnabled("DELETE", selected);
        setActionEnabled("OPEN", selected);
    }

    /**
     * Called from setDocumentModel. The prefs button appears whenever its config key has any
     * value, while the print button and the filter panel need exactly "yes". When the filter is
     * off, filterPanel stays null; setDocumentModel checks for this before handing the panel the
     * controller.
     */
    private void createToolBar() {
        IFToolBar tb = new IFToolBar();
        tb.setName("CaseManagerToolBar");
        tb.add(getNewButton());
        tb.add(getOpenButton(), getOpenButton().getName());
        tb.addSeparator();
        tb.add(getSortButton(), getSortButton().getName());
        tb.addSeparator();
        tb.add(getUpdateButton(), getUpdateButton().getName());
        if (FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.prefs") != null) {
            tb.addSeparator();
            tb.add(getPrefsButton());
        }

        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.toolbarbutton.print"))) {
            tb.addSeparator();
            tb.add(getPrintButton());
        }

        if ("yes".equals(FormsDocumentApplication.getConfigValue("casemanager.filter"))) {
            tb.addSeparator();
            tb.add(createFilterPanel());
        }

        setToolBar(tb);
    }
    
    /**
     * Makes a new panel on each call and overwrites the field. createToolBar is its only caller.
     */
    private CaseFilterPanel createFilterPanel() {
        filterPanel = new CaseFilterPanel();
        return filterPanel;
    }

    private JScrollPane getCasesScrollPane() {
        if (casesScrollPane == null) {
            casesScrollPane = new JScrollPane();
            casesScrollPane.setName("CasesScrollPane");
            casesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            casesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Calling the getter again does not recurse into creation, because the field was
            // already assigned above.
            getCasesScrollPane().setViewportView(getCasesTable());
        }
        return casesScrollPane;
    }

    private CaseTable getCasesTable() {
        if (casesTable == null) {
            casesTable = new CaseTable();
            casesTable.setName("CasesTable");
            casesTable.setBounds(0, 0, 360, 320);
            // Single selection keeps getSelectedCaseIndex meaningful as the one case that OPEN,
            // DELETE and COPY_FILE act on.
            casesTable.setSingleSelection(true);
        }
        return casesTable;
    }

    public FormsDocumentApplication getModel() {
        // Assumes the document model is a FormsDocumentApplication; any other model type throws
        // ClassCastException here.
        return (FormsDocumentApplication) getDocumentModel();
    }

    /**
     * Only the form panel is placed at creation; setDocumentModel adds the toolbar panel at North
     * later.
     */
    private JPanel getMainContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("JFrameContentPane");
            contentPane.setLayout(new BorderLayout());
            // The field is already set, so this call returns the new panel without re-entering
            // creation.
            getMainContentPane().add(getFormPanel(), "Center");
        }
        return contentPane;
    }

    /**
     * Uses one grid cell with weight 1.0 in both directions and BOTH fill, so the split pane takes
     * all the space in the frame.
     */
    private JPanel getFormPanel() {
        if (formPanel == null) {
            GridBagConstraints constraints;
            constraints = new GridBagConstraints();
            formPanel = new JPanel();
            formPanel.setName("JPanel1");
            formPanel.setLayout(new GridBagLayout());
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            formPanel.add(getSplitPane(), constraints);
        }
        return formPanel;
    }

    private IFButton getUpdateButton() {
        if (updateButton == null) {
            // The button shares the UPDATE action with the menu item, so enabling or disabling
            // that action affects both. Clearing the text leaves only the icon.
            updateButton = new IFButton(getAction("UPDATE"));
            updateButton.setName("JToolBarButton1");
            updateButton.setText("");
            updateButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("refresh", 1, false))));

        }
        return updateButton;
    }

    private IFButton getNewButton() {
        if (newButton == null) {
            // Shares the NEW action; the empty text makes it an icon-only button.
            newButton = new IFButton(getAction("NEW"));
            newButton.setName("NewButton");
            newButton.setText("");
            newButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new", 1, false))));

        }
        return newButton;
    }

    private IFButton getOpenButton() {
        if (openButton == null) {
            // Shares OPEN, so it is greyed out together with the menu item while no case is
            // selected.
            openButton = new IFButton(getAction("OPEN"));
            openButton.setName("OpenButton");
            openButton.setText("");
            openButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out", 1, false))));

        }
        return openButton;
    }

    /**
     * Builds "rst_" plus year, month and day, with month and day padded to two digits, under
     * directory. Calendar.MONTH counts from 0, hence the +1, so month 3 becomes "03". The
     * directory is concatenated directly, so it must already end with a separator.
     */
    protected String buildBackupName(String directory) {
        String fileName;
        String extension, number;
        int counter = 0;
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH)+1);
        String day  = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        fileName = directory + "rst_" + year + month + day;
        extension = ".zip";
        File name;
        number = "";
        // The first candidate has no suffix, then "_1", "_2", and so on until a name is free. For
        // example, if base.zip and base_1.zip exist, the loop stops at base_2.zip. The result is
        // rebuilt from directory plus that file's bare name.
        do {
          name = new File(fileName+number+extension);
          number = "_" + (++counter);
        } while (name.exists());
        
        return directory + name.getName();
    }
    private IFButton getSortButton() {
        if (sortButton == null) {
            // Shares the SORT action, which performAction routes to showCaseDetails.
            sortButton = new IFButton(getAction("SORT"));
            sortButton.setName("SortButton");
            sortButton.setText("");
            sortButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("up_down_question", 1, false))));

        }
        return sortButton;
    }

    private void initialize() {
        this.setName("CaseMangerWindow");
        // Swing itself does nothing on the close button; any closing has to come from the frame's
        // own handling.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setLocale(Locale.GERMAN);
        // This size is replaced by 780x550 further down, before initializeFrame runs.
        this.setSize(708, 538);
        this.setTitle(Messages.getString("casemgr.window.title"));

        this.setContentPane(getMainContentPane());

        // Puts a ColumnHeader built on the table's case column model into the scroll pane, as the
        // header shown above the table.
        ColumnHeader header = new ColumnHeader(getCasesTable().getCaseColumnModel(), getCasesTable());
        getCasesScrollPane().setColumnHeaderView(header);

        // A casemanager.title config value, when present, overrides the localized title.
        String tmp = FormsDocumentApplication.getConfigValue("casemanager.title");

        if (tmp != null) {
            setTitle(tmp);
        }
        setSize(780, 550);

        initializeFrame();

        getCasesTable().setCellEditingEnabled(false);
        getCasesTable().getCaseColumnModel().setSortable(true);
        // Makes OPEN the table's default action, the same action the OPEN menu item and button
        // use.
        getCasesTable().setDefaultAction("OPEN");
    }

    /**
     * Dispatches on the action name. OPEN, DELETE and COPY_FILE pass the selected index, which is
     * -1 when nothing is selected. UPDATE reloads the tree before the controller. Any name not
     * listed here, such as PREFS_DEFAULT_PAGE from the preferences button, goes to the base frame.
     */
    public void performAction(Component component, String actionName, Object payload) {
        if (actionName.equals("OPEN")) {
            actionHandler.openCase(caseController, getCasesTable().getSelectedCaseIndex());
        } else if (actionName.equals("DELETE")) {
            actionHandler.deleteCase(caseController, getCasesTable().getSelectedCaseIndex());
        } else if (actionName.equals("COPY_FILE")) {
            actionHandler.copyCase(caseController, getCasesTable().getSelectedCaseIndex());
        } else if (actionName.equals("SORT")) {
            actionHandler.showCaseDetails(caseController);
        } else if (actionName.equals("UPDATE")) {
            getTreePanel().refresh();
            caseController.refresh();
        } else if (actionName.equals("PRINT")) {
            actionHandler.printCases(caseController, getCasesTable().getCaseColumnModel());
        } else if (actionName.equals("PAGE_SETUP")) {
            PrintUtils.showPageSetup(getDocumentModel().getPreferences());
        } else if (actionName.equals("BACKUP")) {
            actionHandler.backupCases();
        } else if (actionName.equals("RESTORE")) {
            actionHandler.restoreCases(caseController);
        } else {
            super.performAction(component, actionName, payload);
        }
    }

    public void processWindowEvent(WindowEvent we) {
        // Each activation rebuilds the tree and reloads the cases. This uses caseController, so
        // setDocumentModel must have run first. The event is then passed on to the base class in
        // every case.
        if (we.getID() == WindowEvent.WINDOW_ACTIVATED) {
            getTreePanel().initializeTree();
            caseController.refresh();
        }
        super.processWindowEvent(we);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.calbetra.swing.event.IFTableSelectionListener#selected(com.calbetra.swing.event.IFTableSelectionEvent)
     */
    public void selected(IFTableSelectionEvent itse) {
        // The event itself is not inspected; every selection change simply recomputes the enabled
        // actions.
        updateActionStates();
    }

    public void setDocumentModel(IFDocumentModel model) {
        // The base model must be set first, because getModel, getAction and getDocumentModel below
        // all read it. Each call to this method makes a new toolbar and controller and registers
        // this window as a listener again.
        super.setDocumentModel(model);
        createToolBar();
        getMainContentPane().add(getToolBarPanel(), "North");
        // Columns are loaded before their saved widths are restored below.
        actionHandler.loadColumns(getCasesTable());

        getTreePanel().setFrameContext(getFrameContext());
        getTreePanel().addPropertyChangeListener("path",
                                                 this);
        FormsDocumentApplication doc = getModel();
        // The controller exists only from here on; the filter panel and the table are given it
        // next.
        caseController = new CaseController(doc, doc.getCaseManagerPath());
        caseController.setSort(doc.getCaseManagerSort());
        if (filterPanel != null) {
            filterPanel.setController(caseController);
        }
        actionHandler.restoreColumnWidths(getCasesTable().getCaseColumnModel());
        getCasesTable().setController(caseController);
        getCasesTable().getTableSelection().addTableSelectionListener(this);
        // Runs once with the initial selection, so the selection-dependent actions start out
        // matching the table.
        updateActionStates();
        actionHandler.restoreWindowBounds();
    }

    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane();
            // Tree on the left, cases on the right, with the divider at 200 pixels and continuous
            // relayout while dragging.
            splitPane.setRightComponent(getCasesScrollPane());
            splitPane.setLeftComponent(getTreePanel());
            splitPane.setContinuousLayout(true);
            splitPane.setOneTouchExpandable(false);
            splitPane.setDividerLocation(200);
        }
        return splitPane;
    }

    private CaseTreePanel getTreePanel() {
        if (treePanel == null) {
            treePanel = new CaseTreePanel();
        }
        return treePanel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("path".equals(evt.getPropertyName())) {
            // The new value is cast to String and becomes the controller's case path.
            caseController.setPath((String) evt.getNewValue());
        }
    }

    /**
     * Column widths and window bounds are saved before the base class closes the frame.
     */
    protected void closeWindow() {
        actionHandler.saveColumnWidths(getCasesTable().getCaseColumnModel());
        actionHandler.saveWindowBounds();
        super.closeWindow();
    }

    private IFButton getPrefsButton() {
        if (prefsButton == null) {
            // The label is a fixed string, not a Messages key, and it is cleared below anyway.
            // PREFS_DEFAULT_PAGE has no branch in performAction, so it is handled by the base
            // frame.
            Action prefsAction = createAction("Preferences",  "PREFS_DEFAULT_PAGE");
            prefsButton = new IFButton(prefsAction);
            prefsButton.setText("");
            prefsButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences", 1, false))));

        }
        return prefsButton;
    }

    private IFButton getPrintButton() {
        if (printButton == null) {
            // Shares the PRINT action used by the File menu item; it is added only when
            // casemanager.toolbarbutton.print is exactly "yes".
            printButton
                    = new IFButton(getAction("PRINT"));
            printButton.setText("");
            printButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3", 1, false))));
        }
        return printButton;
    }

}
