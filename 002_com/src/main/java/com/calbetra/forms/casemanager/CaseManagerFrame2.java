/*
 * Shows a window that lists cases in a table, with a navigation panel to its left, and routes
 * menu, toolbar and double-click commands to case operations. The constructor lays out the window,
 * but setDocumentModel must run next: it builds the toolbar, creates the CasePresenter, loads the
 * default path, and wires the filter, table and selection listener. Commands arrive as strings in
 * handleAction, which passes most of them to CaseActions with the presenter and the selected row
 * index. Unknown commands go to the model support's ActionDelegate, then to the superclass. A path
 * change in the navigation panel reaches the presenter through propertyChange, and activating the
 * window reloads the cases. Many menu items and buttons appear only when AppHolder properties are
 * set.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.AppFonts;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.model.AppHolder;
import com.calbetra.forms.print.PageSetup;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.TableHeaderView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

public class CaseManagerFrame2 extends IFFrame implements com.calbetra.forms.model.ModelView, com.calbetra.forms.preferences.PreferencesAware, CaseManagerListener, IFTableSelectionListener, PropertyChangeListener
{
    /**
     * Stays null until setDocumentModel creates it, so handleAction, processWindowEvent and
     * propertyChange rely on that call having run first.
     */
    private CasePresenter caseController = null;
    private JPanel contentPane = null;
    private JScrollPane casesScrollPane = null;
    private CaseTable casesTable = null;
    private IFButton newButton = null;
    private IFButton openButton = null;
    private IFButton sortButton = null;
    private JPanel mainPanel = null;
    private IFButton updateButton = null;
    private JSplitPane splitPane = null;
    private NavigationPanel navigationPanel = null;
    private CaseFilter filterPanel = null;
    private IFButton prefsButton = null;
    private IFButton printButton = null;

    /**
     * Assigned after initWindow returns. It is bound to the table and its selection in
     * setDocumentModel, and unbound again in releaseResources.
     */
    private CaseActions actionHandler;

public CaseManagerFrame2() {
	initWindow();
	actionHandler = new CaseActions(this);
}

    private JMenu createEditMenu() {
        JMenu editMenu = new JMenu(Messages.get("editmenu.title"));
        editMenu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.copy"), "COPY_FILE")));
        editMenu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.delete"), "DELETE")));
        editMenu.addSeparator();
        editMenu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.sort"), "SORT")));
        editMenu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.update"), "UPDATE")));
        return editMenu;
    }

private JMenu createFileMenu() {
	// When AppFonts.getPlatform() returns 1, the mac variant of the label is used; the same test
	// picks the page-setup label below.
	JMenu fm = new JMenu( AppFonts.getPlatform() == 1 ? Messages.get("filemenu.mac.title") : Messages.get("filemenu.title"));
	JMenuItem newItem = new IFMenuItem(createAction(Messages.get("filemenu.new"), "NEW"));
	JMenuItem openItem = new IFMenuItem(createAction(Messages.get("filemenu.open"), "OPEN"));

    // The property key is used exactly as spelled. When it is set, its value replaces the
    // translated Close label.
    String mi_label = AppHolder.getProperty("casemanger.close.item");
    IFMenuItem closeItem = mi_label != null ? new IFMenuItem(createAction(mi_label, "CLOSE")) :
                                              new IFMenuItem(createAction(Messages.get("casemgr.filemenu.close"), "CLOSE"));

	fm.add(newItem);
	fm.add(openItem);
	fm.add(closeItem);
	fm.addSeparator();

	// Page Setup and Print appear only when the property is exactly "yes". Their shortcuts are the
	// distinct characters 'P' and 'p'.
	if ("yes".equals(AppHolder.getProperty("casemanager.print"))) {
		IFMenuItem pageSetupItem = AppFonts.getPlatform() == 1 ?
			new IFMenuItem(createAction(Messages.get("filemenu.pagesetup.mac"), "PAGE_SETUP"))
			: new IFMenuItem(createAction(Messages.get("filemenu.pagesetup"), "PAGE_SETUP"));
		pageSetupItem.setShortcut('P');
		fm.add(pageSetupItem);

		IFMenuItem pi = new IFMenuItem(createAction(Messages.get("filemenu.print"), "PRINT"));
		pi.setShortcut('p');
		fm.add(pi);
		fm.addSeparator();
	}

	if ("yes".equals(AppHolder.getProperty("has.backup"))) {
        fm.add(new IFMenuItem(createAction(Messages.get("casemgr.filemenu.backup"), "BACKUP")));
        fm.add(new IFMenuItem(createAction(Messages.get("casemgr.filemenu.restore"), "RESTORE")));
		fm.addSeparator();
	}

    // The cast assumes the document model is an AppHolder; any other model makes it fail.
    AppHolder app = (AppHolder) getDocumentModel();
    Collection entries = app.getPreferenceEntries();
    
    if (entries != null) {
    	// Only pages flagged as default get an item. The item's name is the page name, so the
    	// PREFS_DEFAULT_PAGE branch of handleAction reads it back through src.getName() and
    	// forwards it to PREFS.
    	for (com.calbetra.forms.preferences.PreferencePage pe : (Collection<com.calbetra.forms.preferences.PreferencePage>) entries) {
    		if (pe.isDefaultPage()) {
    			IFMenuItem mi = new IFMenuItem(createAction(pe.getName(), "PREFS_DEFAULT_PAGE"));
    			mi.setText(pe.getName());
    			mi.setName(pe.getName());
    			fm.add(mi);
    		}
    	}
    }

	addPreferencesItem(fm, Messages.get("filemenu.preferences"));

	addQuitItem(fm, Messages.get("filemenu.quit"));

	return fm;
}

private JMenu createHelpMenu() {
	JMenu hm = new JMenu();
	hm.setName("HelpMenu");
	hm.setText(Messages.get("helpmenu.title"));
	// Help items are numbered from zero; the first missing property ends the list.
	int helpno = 0;
	String helpItem;
	do {
		helpItem = AppHolder.getProperty("casemanager.helpitem" + helpno);
		if (helpItem != null) {
			IFMenuItem helpMenuItem = new IFMenuItem(helpItem);
            // Each item's help target comes from the helptarget property with the same index and
            // is registered under the "DEFAULT" help set.
            IFHelp.register("DEFAULT", helpMenuItem, AppHolder.getProperty("casemanager.helptarget" + helpno));
    		hm.add(helpMenuItem);
		}
		helpno++;
	} while (helpItem != null);

	// ICEPDF help items, numbered the same way.
	int icepdfno = 0;
	String icepdfItem;
	do {
		icepdfItem = AppHolder.getProperty("casemanager.icepdf.helpitem" + icepdfno);
		if (icepdfItem != null) {
			hm.add(new IFMenuItem(createAction(icepdfItem, "ICEPDF" + icepdfno)));
		}
		icepdfno++;
	} while (icepdfItem != null);

	// Any value for either update property enables its item. If both are set, two items with the
	// same label appear, each after its own separator.
	String cu = AppHolder.getProperty("update.check");
	if (cu != null) {
		hm.addSeparator();
		JMenuItem checkUpdate = new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE"));
		hm.add(checkUpdate);
	}

	cu = AppHolder.getProperty("update.check.i4j");
	if (cu != null) {
		hm.addSeparator();
		JMenuItem checkUpdateI4JCmd = new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE_I4J_CMD"));
		hm.add(checkUpdateI4JCmd);
    	}
	addAboutItem(hm, Messages.get("helpmenu.about"));

	return hm;
}

@Override
public JMenuBar createMenuBar() {
	JMenuBar mb = super.createMenuBar();

	mb.add(createFileMenu());
	mb.add(createEditMenu());
	mb.add(createHelpMenu());

	return mb;
}

/**
 * Uses the same command as the default-page items but sets no name, so handleAction resolves the
 * page from whatever getName returns for this item.
 */
public void addPrefsItem(JMenu  fm, String label) {
    JMenuItem mi = new IFMenuItem(createAction(label, "PREFS_DEFAULT_PAGE"));
    fm.add(mi);
}

@Override
public void updateActionStates() {
	super.updateActionStates();

	// Provide appropriate feedback based on the state of the caseTable. For example, the menu
	// items Copy and Delete should be disabled when no selection exists (and enabled when a
	// row is selected).

	boolean hasSelection = getCasesTable().getSelectedCaseIndex() != -1;
	setActionEnabled("COPY_FILE", hasSelection);
	setActionEnabled("DELETE", hasSelection);
	setActionEnabled("OPEN", hasSelection);
}

/**
	This method defines the buttons in the Main Toolbar, and their Actions
*/
private void createToolBar() {
	IFToolBar tb = new IFToolBar();
	tb.setName("CaseManagerToolBar");

	// The getter fills the field that the next line adds; its return value is not needed here.
	getNewButton();
	tb.add(newButton);

	getOpenButton();
	tb.add(openButton, openButton.getName());
	tb.addSeparator();

	getSortButton();
	tb.add(sortButton, sortButton.getName());

	tb.addSeparator();
	getUpdateButton();
	tb.add(updateButton, updateButton.getName());

	// The prefs button needs only the property to be present, while print and filter need exactly
	// "yes".
	if (AppHolder.getProperty("casemanager.toolbarbutton.prefs") != null) {
		tb.addSeparator();
		tb.add(getPrefsButton());
	}
 
	if ("yes".equals(AppHolder.getProperty("casemanager.toolbarbutton.print"))) {
		tb.addSeparator();
		tb.add(getPrintButton());
	}

	// filterPanel is assigned only here, so setDocumentModel can connect it to the presenter only
	// because it calls createToolBar first.
	if ("yes".equals(AppHolder.getProperty("casemanager.filter"))) {
		tb.addSeparator();
		tb.add(createFilterPanel());
	}

	setToolBar(tb);
}

/**
 * Builds a new panel on every call and replaces the field.
 */
private CaseFilter createFilterPanel() {
	filterPanel = new CaseFilter();

	return filterPanel;
}

/**
 * Built once. The inner getCasesScrollPane() call returns the field just assigned, so it does not
 * recurse further.
 */
private JScrollPane getCasesScrollPane() {
	if (casesScrollPane == null) {
		casesScrollPane = new JScrollPane();
		casesScrollPane.setName("CasesScrollPane");
		casesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		casesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getCasesScrollPane().setViewportView(getCasesTable());
	}
	return casesScrollPane;
}

private CaseTable getCasesTable() {
	if (casesTable == null) {
		// Single selection keeps getSelectedCaseIndex to one row, which all the row commands act
		// on.
		casesTable = new CaseTable();
		casesTable.setName("CasesTable");
		casesTable.setBounds(0, 0, 360, 320);
	(casesTable).setSingleSelection(true);
	}
	return casesTable;
}

public AppHolder getCaseDocument() {
	return (AppHolder)getDocumentModel();
}

private JPanel getFrameContentPanel() {
	if (contentPane == null) {
		contentPane = new JPanel();
		contentPane.setName("JFrameContentPane");
		contentPane.setLayout(new BorderLayout());
		// The inner getter call returns the field already assigned above.
		getFrameContentPanel().add(getMainPanel(), "Center");
	}
	return contentPane;
}

private JPanel  getMainPanel() {
	if (mainPanel == null) {
		GridBagConstraints constraintseOfMainPanel1 = new GridBagConstraints();
		mainPanel = new JPanel();
		mainPanel.setName("JPanel1");
		mainPanel.setLayout(new GridBagLayout());
		// A single cell with weights of 1.0 and BOTH fill lets the split pane take all the space
		// in the panel.
		constraintseOfMainPanel1.gridx = 0;
		constraintseOfMainPanel1.gridy = 0;
		constraintseOfMainPanel1.weightx = 1.0;
		constraintseOfMainPanel1.weighty = 1.0;
		constraintseOfMainPanel1.fill = GridBagConstraints.BOTH;
		mainPanel.add(getSplitPane(), constraintseOfMainPanel1);
	}
	return mainPanel;
}

private IFButton getUpdateButton() {
	if (updateButton == null) {
		updateButton = new IFButton(getAction("UPDATE"));
		updateButton.setName("JToolBarButton1");
		// The text is cleared so the button shows only its icon; the same pattern repeats for
		// every toolbar button.
		updateButton.setText("");
		updateButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("refresh", 1, false))));
	}
	return updateButton;
}

private IFButton getNewButton() {
	if (newButton == null) {
		newButton = new IFButton(getAction("NEW"));
		newButton.setName("NewButton");
		newButton.setText("");
		newButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("document_plain_new", 1, false))));
	}
	return newButton;
}

private IFButton getOpenButton() {
	if (openButton == null) {
		openButton = new IFButton(getAction("OPEN"));
		openButton.setName("OpenButton");
		openButton.setText("");
		openButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("folder_out", 1, false))));
	}
	return openButton;
}

/**
 * Path is joined to the name without a separator, so it must already end with one. Calendar months
 * count from zero, hence the +1. Month 3 and day 7 become "03" and "07". The first candidate has
 * no suffix; if it exists, _1, then _2 and so on are tried. The suffix is computed one step ahead,
 * so the returned name is always the last file checked, the first that does not exist.
 */
protected String generateBackupFileName(String path) {
	//
	// Create a default name of the form
	//
	// path/rst_JJJJMMTT(.zip)
	//
	// and check to see if it exists. If the file already exists then,
	// on the x-th iteration, "_x" is added to the name and checked again
	// for existence.
	//
	Calendar now = Calendar.getInstance();

	String y = String.valueOf(now.get(Calendar.YEAR));
	String m = String.valueOf(now.get(Calendar.MONTH) + 1);
	String d = String.valueOf(now.get(Calendar.DAY_OF_MONTH));

	m = (m.length() < 2 ? "0" : "") + m;
	d = (d.length() < 2 ? "0" : "") + d;

	String name = path + "rst_" + y + m + d;
	String ext  = ".zip";
	File file = null;
	int i = 0;
	String sfx = "";

	do {
		file = new File(name + sfx + ext);
		sfx = "_" + ++i;
	} while(file.exists());
	return path + file.getName();
}

private IFButton getSortButton() {
	if (sortButton == null) {
		sortButton = new IFButton(getAction("SORT"));
		sortButton.setName("SortButton");
		sortButton.setText("");
		sortButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("up_down_question", 1, false))));
	}
	return sortButton;
}

/**
	Create a standard window.
*/
private void initWindow() {
	setName("CaseMangerWindow");

	// The close button does not hide or dispose the frame by itself.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	setLocale(java.util.Locale.GERMAN);
	setSize(708, 538);
	setTitle(Messages.get("casemgr.window.title"));
	setContentPane(getFrameContentPanel());

    // The header view shares the table's own case model, so sorting and columns stay in step with
    // the table.
    TableHeaderView headerView = new TableHeaderView(getCasesTable().getCaseModel(), getCasesTable());
	getCasesScrollPane().setColumnHeaderView(headerView);

    String title = AppHolder.getProperty("casemanager.title");

    if (title != null)
     	setTitle(title);

	// This second size replaces the first one, so placeWindow positions a 780 by 550 window.
	setSize(780, 550);
	placeWindow();

	getCasesTable().setCellsEditable(false);
	getCasesTable().getCaseModel().setSortable(true);
	// A double-click issues the same OPEN command as the menu and the toolbar.
	getCasesTable().setDoubleClickCommand("OPEN");
}

/**
 * A action routine. This method handles all the low level action commands. If you are going to
 * implement a new action, define it in a derived class and call super.handleAction(...) if it is not
 * recognized.
 */
@Override
public void handleAction(Component src, String name, Object data) {
    // Commands are matched exactly, except that any name starting with ICEPDF is routed to the PDF
    // help.
    String cmd = name;

    if (cmd.equals("OPEN"))
    	actionHandler.open(caseController, getCasesTable().getSelectedCaseIndex());
    else if (cmd.equals("DELETE"))
        actionHandler.delete(caseController, getCasesTable().getSelectedCaseIndex());
    else if (cmd.equals("COPY_FILE"))
        actionHandler.copy(caseController, getCasesTable().getSelectedCaseIndex());
    else if (cmd.equals("SORT"))
    	actionHandler.sort(caseController);
    else if (cmd.equals("UPDATE") ) {
        // The navigation panel is refreshed before the presenter reloads its cases.
        this.getNavigationPanel().refresh();
    	caseController.reload();
    }
    else if (cmd.equals("PRINT"))
    	actionHandler.print(caseController, getCasesTable().getCaseModel());
    else if (cmd.equals("PAGE_SETUP")) {
        PageSetup.showDialog(getDocumentModel().getPreferences());
    }
    else if (cmd.equals("BACKUP"))
        actionHandler.backup();
    else if (cmd.equals("RESTORE"))
    	actionHandler.restore(caseController);
    else if (cmd.equals("PREFS_DEFAULT_PAGE")) {
    	// A default-page item named after its page turns into handleAction(this, "PREFS",
    	// pageName). A source without a name falls back to the value of the toolbar prefs
    	// property.
    	name = src.getName() != null ? src.getName() : AppHolder.getProperty("casemanager.toolbarbutton.prefs");
    	handleAction(this, "PREFS", name);
    } else if (cmd.startsWith("ICEPDF"))
        showIcepdfHelp(src, cmd);
    else {
    	boolean done = false;
        // done stays false when there is no ActionDelegate, so the superclass gets the command.
        IFModelSupport ms = caseController.getModelSupport();
    	if (ms != null && ms instanceof com.calbetra.model.ActionDelegate)
    		done = ((com.calbetra.model.ActionDelegate) ms).handleAction(this, cmd);
        // If we didn't do anything with the action, then call the super class' handler.
        if (!done)
            super.handleAction(src, cmd, data);
    }
}

public void showIcepdfHelp(Component c, String command) {
	// Hashtable rejects null values, which is why each property is added only when it exists.
	Hashtable<String, String> ht = new Hashtable<String, String>();
	// Only the last character is read. ICEPDF3 reads helpfile3 and helptarget3, but ICEPDF12 would
	// read index 2.
	String num = command.substring(command.length() - 1);
	String doc = AppHolder.getProperty("casemanager.icepdf.helpfile" + num);
	String pos = AppHolder.getProperty("casemanager.icepdf.helptarget" + num);
	if (doc != null)
		ht.put("filename", doc);
	if (pos != null)
		ht.put("destination", pos);
	super.handleAction(c, "ICEPDF", ht);
}

/**
 * Listen for relevant events...
 */
@Override
public void processWindowEvent(WindowEvent e) {
    // On every activation the navigation panel is notified and the cases are reloaded before the
    // superclass sees the event.
    if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
        getNavigationPanel().onWindowActivated();
        caseController.reload();
    }
    super.processWindowEvent(e);
}

/**
 * The selection has changed, update the toolbars...
 * 
 */
public void selectionChanged(IFTableSelectionEvent evt) {
	// Recomputes the enabled state of Copy, Delete and Open from the new selection.
	updateActionStates();
}

/**
     * Begin the wiring...
     * 
     * @param owner the document model of this window
     */
@Override
public void setDocumentModel(IFDocumentModel owner) {
	// The steps run in this order: the superclass stores the model before the AppHolder lookups;
	// the toolbar, and with it filterPanel, exists before the filter is connected; the presenter
	// loads the default path before the table receives it.
	super.setDocumentModel(owner);

	createToolBar();
	getFrameContentPanel().add(getToolBar(), "North");
	
	// Set up the Action Handler...
	actionHandler.bindTable(getCasesTable());
	
	// Set up the navigation panel...
	NavigationPanel np = getNavigationPanel();
	np.setRoot(getDocumentRoot());
	// Only "path" changes are forwarded, and they arrive in propertyChange.
	np.addPropertyChangeListener("path", this);
    
    // Create the Presenter..
    AppHolder cd = getCaseDocument();
    caseController = new CasePresenter(cd, false);
    IFModelSupport ms = caseController.getModelSupport();

    // When the presenter's model support is an ActionDelegate, it is attached to this frame so it
    // can handle commands that handleAction does not know.
    if (ms != null && ms instanceof com.calbetra.model.ActionDelegate)
    	((com.calbetra.model.ActionDelegate) ms).attach(this);
    caseController.load(cd.getDefaultPath());
	
	// Connect the Filter Panel...
	if (filterPanel != null)
	    filterPanel.setPresenter(caseController);
	
	// Initialize the action handler...
	actionHandler.bindSelection(getCasesTable().getCaseModel());

	// Populate table data
	(getCasesTable()).setPresenter(caseController);
	
	// Initialize the button status
	// Button state depends on selection
	getCasesTable().getSelectionEvents().addListener(this);
	// Sets the initial enabled state without waiting for a first selection event.
	this.updateActionStates();

	actionHandler.onLoaded();
}

/**
 * The navigation panel sits on the left and the case table on the right, with the divider 200
 * pixels from the left.
 */
private JSplitPane getSplitPane() {
	if (splitPane == null) {
		splitPane = new JSplitPane();
		splitPane.setRightComponent(getCasesScrollPane());
		splitPane.setLeftComponent(getNavigationPanel());
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(false);
		splitPane.setDividerLocation(200);
	}
	return splitPane;
}

private NavigationPanel getNavigationPanel() {
	if (navigationPanel == null)
		navigationPanel = new NavigationPanel();
	return navigationPanel;
}

/**
 * Update the selection...
 * 
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	if ("path".equals(evt.getPropertyName())) {
		// The new value is cast to String and becomes the presenter's current path.
		caseController.setPath((String) evt.getNewValue());
	}
}

@Override
protected void releaseResources() {
	// Clean up the action handler...
	actionHandler.unbindSelection(getCasesTable().getCaseModel());
	actionHandler.onClose();
	
	super.releaseResources();
}

private IFButton getPrefsButton() {
	if (prefsButton == null) {
		// The action's label is a fixed English word, not a translated message, and the button
		// shows only its icon.
		Action prefsAction = createAction("Preferences", "PREFS_DEFAULT_PAGE");
		prefsButton = new IFButton(prefsAction);
		prefsButton.setText("");
		prefsButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("preferences", 1, false))));
	}

	return prefsButton;
}

private IFButton getPrintButton() {
	if (printButton == null) {
		printButton = new IFButton(getAction("PRINT"));
		printButton.setText("");
		printButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.iconPath("printer3", 1, false))));
	}

	return printButton;
}
}
