/*
 * Shows a window that lists case files in a single-selection table and sends menu, toolbar and
 * table commands to a CaseManagerActions helper and a CaseManagerController model. The constructor
 * builds the window, table and scroll pane. The toolbar, columns, table model and selection
 * listener are set up only in setDocumentModel, so caseModel stays null until that runs. Optional
 * menu items and toolbar controls depend on configuration strings read through
 * DocumentApplication, several of them only when the value is exactly yes. Menus and buttons send
 * string command ids to executeCommand, which acts on the selected row or passes unknown ids to
 * the base frame.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.PlatformUtils;
import com.calbetra.resource.FormsMessages;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.preferences.PreferencesItem2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableHeader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Frame that lists the case files and allows the user to open,
 * create, delete, copy and sort them.
 */
public class CaseManagerFrame
		extends IFFrame
		implements FormsResourceKeys, PreferenceKeys, CommandHandler, IFTableSelectionListener {

	/**
	 * Table model and data source for the case list. It is created in setDocumentModel, and every
	 * command and window activation that reloads or reads cases goes through it.
	 */
	private CaseManagerController caseModel = null;

	private JPanel contentPane = null;
	private JScrollPane casesScrollPane = null;
	private CaseTable casesTable = null;
	private IFButton newButton = null;
	private IFButton openButton = null;
	private IFButton sortButton = null;
	private IFButton printButton = null;
	private IFButton preferencesButton = null;
	private JPanel centerPanel = null;
	private IFButton updateButton = null;
	/**
	 * Stays null unless the casemanager.filter setting is yes when createToolBar runs.
	 * setDocumentModel checks it before wiring the model.
	 */
	private CaseFilterPanel filterPanel = null;
	/**
	 * Assigned after initialize() has run, so nothing reached from initialize may use it.
	 */
	private final CaseManagerActions controller;

	public CaseManagerFrame() {
		super();
		initialize();
		controller = new CaseManagerActions(this);
	}

	/**
	 * Each item is bound to an action id handled in executeCommand. COPY_FILE and DELETE are
	 * enabled or disabled by updateSaveAction according to the table selection.
	 */
	private JMenu createEditMenu() {

		JMenu menu = new JMenu(FormsMessages.getString("editmenu.title"));
		IFMenuItem item;

		item = new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.copy"), "COPY_FILE"));
		menu.add(item);

		item = new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.delete"), "DELETE"));
		menu.add(item);

		menu.addSeparator();

		item = new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.sort"), "SORT"));
		menu.add(item);
		menu.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.update"), "UPDATE")));
		return menu;
	}

	private JMenu createFileMenu() {

		// platform type 1 is Mac OS
		JMenu menu = new JMenu(PlatformUtils.getPlatformType() == 1 ?
				FormsMessages.getString("filemenu.mac.title") : FormsMessages.getString("filemenu.title"));

		IFMenuItem item = new IFMenuItem(createAction(FormsMessages.getString("filemenu.new"), "NEW"));
		menu.add(item);
		item = new IFMenuItem(createAction(FormsMessages.getString("filemenu.open"), "OPEN"));
		menu.add(item);
		// A configured label replaces the default Close text. The action id stays CLOSE either
		// way, so the command handling does not change.
		String closeItem = DocumentApplication.getConfigString("casemanger.close.item");
		if (closeItem != null) {
			item = new IFMenuItem(createAction(closeItem, "CLOSE"));
		} else {
			item = new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.close"), "CLOSE"));
		}
		menu.add(item);

		menu.addSeparator();

		// Comparing with "yes".equals treats a missing setting (null) the same as any value other
		// than yes, so the print items are left out.
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.print"))) {

			// add a page setup menu item
			IFMenuItem setupItem;
			if (PlatformUtils.getPlatformType() == 1) {
				setupItem = new IFMenuItem(createAction(FormsMessages.getString("filemenu.pagesetup.mac"), "PAGE_SETUP"));
			} else {
				setupItem = new IFMenuItem(createAction(FormsMessages.getString("filemenu.pagesetup"), "PAGE_SETUP"));
			}
			setupItem.setAcceleratorKey('P');
			menu.add(setupItem);

			IFMenuItem printItem = new IFMenuItem(createAction(FormsMessages.getString("filemenu.print"), "PRINT"));
			printItem.setAcceleratorKey('p');
			menu.add(printItem);

			menu.addSeparator();
		}

		// check for "Backup" & "Restore" items
		if ("yes".equals(DocumentApplication.getConfigString("has.backup"))) {
			menu.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.backup"), "BACKUP")));
			menu.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.restore"), "RESTORE")));
			menu.addSeparator();
		}

		// check for any custom hidden preferences pages ie those not shown in the preferences dialog
		Collection items = ((DocumentApplication) getApplication()).getPreferencesItems();
		if (items != null) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				PreferencesItem2 next = (PreferencesItem2) iterator.next();
				if (next.isHidden()) {
					IFMenuItem customItem = new IFMenuItem(createAction(next.getTitle(), "PREFS_DEFAULT_PAGE"));
					customItem.setText(next.getTitle());
					customItem.setName(next.getTitle());
					menu.add(customItem);
				}
			}
		}

		addPrefsItem(menu, FormsMessages.getString("filemenu.preferences"));
		addQuitMenuItem(menu, FormsMessages.getString("filemenu.quit"));

		return menu;
	}

	/**
	 * The item's name is not set here. When the name is null, the PREFS_DEFAULT_PAGE branch of
	 * executeCommand falls back to the page configured under casemanager.toolbarbutton.prefs.
	 */
	public void addPrefsMenuItem(JMenu menu, String title) {

		IFMenuItem prefsItem = new IFMenuItem(createAction(title, "PREFS_DEFAULT_PAGE"));
		menu.add(prefsItem);

	}

	private JMenu createHelpMenu() {

		JMenu menu = new JMenu();
		menu.setName("HelpMenu");

		IFMenuItem item;
		String itemName;
		String helpTarget;
		int n = 0;

		menu.setText(FormsMessages.getString("helpmenu.title"));

		// Reads numbered keys from 0 upward until the first missing one, so the numbering must
		// have no gaps. With helpitem0 and helpitem1 set and helpitem2 missing, two items are
		// added and the loop stops at n = 2, even if helpitem3 exists.
		do {
			itemName = DocumentApplication.getConfigString("casemanager.helpitem" + n);
			if (itemName != null) {
				item = new IFMenuItem(itemName);
				helpTarget = DocumentApplication.getConfigString("casemanager.helptarget" + n);
				IFHelp.setMenuItemHelp("DEFAULT", item, helpTarget);
				menu.add(item);
			}
			n++;
		} while (itemName != null);

		n = 0;
		do {
			itemName = DocumentApplication.getConfigString("casemanager.icepdf.helpitem" + n);
			if (itemName != null) {
				// The index is built into the command id, for example ICEPDF1. addIcepdfHelpItem
				// reads that suffix back to find the matching helpfile and helptarget keys.
				item = new IFMenuItem(createAction(itemName, "ICEPDF" + n));
				menu.add(item);
			}
			n++;
		} while (itemName != null);

		// The two update settings are checked separately, so when both are set the menu gets two
		// update entries, each after its own separator.
		if (DocumentApplication.getConfigString("update.check") != null) {
			menu.addSeparator();
			menu.add(new IFMenuItem(createAction(FormsMessages.getString("helpmenu.update"), "CHECK_UPDATE")));
		}
		if (DocumentApplication.getConfigString("update.check.i4j") != null) {
			menu.addSeparator();
			menu.add(new IFMenuItem(createAction(FormsMessages.getString("helpmenu.update"), "CHECK_UPDATE_I4J_CMD")));
		}

		addAboutMenuItem(menu, FormsMessages.getString("helpmenu.about"));

		return menu;
	}

	@Override
	public JMenuBar createMenuBar() {
		// The base menu bar comes first, and the File, Edit and Help menus are appended in that
		// order.
		JMenuBar menubar = super.createMenuBar();
		menubar.add(createFileMenu());
		menubar.add(createEditMenu());
		menubar.add(createHelpMenu());
		return menubar;
	}

	/**
	 * Override of base class because a case needs to be selected for the Copy, Delete and Open actions
	 */
	@Override
	public void updateSaveAction() {

		super.updateSaveAction();

		// getSelectedIndex returns -1 when no row is selected. Because the table is in
		// single-selection mode, any other value names exactly one case.
		boolean caseSelected = getCasesTable().getSelectedIndex() != -1;

		setActionEnabled("COPY_FILE", caseSelected);
		setActionEnabled("DELETE", caseSelected);
		setActionEnabled("OPEN", caseSelected);
	}

	private void createToolBar() {

		IFToolBar toolbar = new IFToolBar();
		toolbar.setName("CaseManagerToolBar");

		// new button
		Component component = getNewButton();
		// Only the new button is added without its component name as a constraint. The other
		// standard buttons pass getName().
		toolbar.add(component);

		component = getOpenButton();
		toolbar.add(component, component.getName());

		toolbar.addSeparator();

		component = getSortButton();
		toolbar.add(component, component.getName());

		toolbar.addSeparator();

		// update button
		component = getUpdateButton();
		toolbar.add(component, component.getName());

		// filter pattern (ie text field)
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.filter"))) {
			toolbar.addSeparator();
			component = createFilterComponent();
			toolbar.add(component);
		}

		// Any non-null value adds the button. The same value is the fallback preference page in
		// executeCommand when the pressing component has no name.
		if (DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs") != null) {
			toolbar.addSeparator();
			component = createPreferencesButton();
			toolbar.add(component);
		}

		if ("yes".equals(DocumentApplication.getConfigString("casemanager.toolbarbutton.print"))) {
			toolbar.addSeparator();
			component = createPrintButton();
			toolbar.add(component);
		}

		// add completed toolbar to frame
		setToolBar(toolbar);

	}

	/**
	 * Create text filter control panel
	 */
	private CaseFilterPanel createFilterComponent() {
		filterPanel = new CaseFilterPanel();
		return filterPanel;
	}

	private IFButton createPrintButton() {

		if (printButton == null) {
			// Looks up the action already registered under PRINT instead of creating a new one,
			// unlike the preferences and update buttons.
			Action action = getAction("PRINT");
			printButton = new IFButton(action);
			// The action supplies a text label. Clearing it leaves an icon-only toolbar button.
			printButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3",
					1, false)));
			printButton.setIcon(icon);
		}
		return printButton;
	}

	private IFButton createPreferencesButton() {

		if (preferencesButton == null) {
			Action action = createAction("Preferences", "PREFS_DEFAULT_PAGE");
			preferencesButton = new IFButton(action);
			preferencesButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences",
					1, false)));
			preferencesButton.setIcon(icon);
		}
		return preferencesButton;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getCasesScrollPane() {
		if (casesScrollPane == null) {
			casesScrollPane = new JScrollPane();
			casesScrollPane.setName("CasesScrollPane");
			casesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			casesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			// The inner call does not recurse again, because the field was assigned above and the
			// getter just returns it.
			getCasesScrollPane().setViewportView(getCasesTable());
		}
		return casesScrollPane;
	}

	/**
	 * This method initializes the cases table
	 *
	 * @return the cases table
	 */
	private CaseTable getCasesTable() {
		if (casesTable == null) {
			casesTable = new CaseTable();
			casesTable.setName("CasesTable");
			casesTable.setBounds(0, 0, 360, 320);
			// Single selection means OPEN, DELETE and COPY_FILE each act on at most one case
			// index.
			casesTable.setSingleSelectionMode(true);
		}
		return casesTable;
	}

	public DocumentApplication getAppSettings() {
		return ((DocumentApplication) getApplication());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane4() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("JFrameContentPane");
			contentPane.setLayout(new BorderLayout());
			// As in the other lazy getters, the field is set before this call, so calling the
			// getter here just returns the new panel.
			getContentPane4().add(getCenterPanel(), BorderLayout.CENTER);
		}
		return contentPane;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setName("JPanel1");
			centerPanel.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			// With BOTH fill and weights of 1.0, the scroll pane takes all the space the panel
			// has, minus the 4-pixel insets.
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.insets = new Insets(4, 4, 4, 4);

			getCenterPanel().add(getCasesScrollPane(), c);
		}
		return centerPanel;
	}

	/**
	 * This method initializes jToolBarButton1
	 *
	 * @return javax.swing.JButton
	 */
	private IFButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new IFButton(createAction(FormsMessages.getString("casemgr.toolbar.update.title"), "UPDATE"));
			updateButton.setName("JToolBarButton1");
			updateButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("refresh",
					1, false)));
			updateButton.setIcon(icon);
		}
		return updateButton;
	}

	/**
	 * This method initializes jToolBarButton
	 *
	 * @return javax.swing.JButton
	 */
	private IFButton getNewButton() {
		if (newButton == null) {
			Action action = getAction("NEW");
			newButton = new IFButton(action);
			newButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new",
					1, false)));
			newButton.setIcon(icon);
		}
		return newButton;
	}

	/**
	 * This method initializes jToolBarButton
	 *
	 * @return javax.swing.JButton
	 */
	private IFButton getOpenButton() {
		if (openButton == null) {
			openButton = new IFButton(getAction("OPEN"));
			openButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out",
					1, false)));
			openButton.setIcon(icon);
		}
		return openButton;
	}

	/**
	 * Builds a dated backup file name that does not exist yet.
	 */
	protected String createBackupName(String currentFileName) {

		Calendar calendar = Calendar.getInstance();
		// Month is zero-based in Calendar, hence the +1. Single digits are zero-padded, so month 3
		// and day 5 become "03" and "05".
		String dayString = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String monthString = String.valueOf((calendar.get(Calendar.MONTH) + 1));
		String yearString = String.valueOf(calendar.get(Calendar.YEAR));
		if (monthString.length() < 2) {
			monthString = "0" + monthString;
		}
		if (dayString.length() < 2) {
			dayString = "0" + dayString;
		}

		int suffix = 0;
		String sep = "";
		final String extension = ".zip";

		String defaultName = currentFileName + "rst_" + yearString + monthString + dayString;
		File file;
		// The first candidate has no suffix because sep is updated only after the File is built.
		// While names exist, _1, _2 and so on are tried, for example rst_YYYYMMDD.zip, then
		// rst_YYYYMMDD_1.zip.
		do {
			file = new File(defaultName + sep + extension);
			sep = "_" + ++suffix;
		} while (file.exists());

		// getName drops any directory part of the candidate path. With a prefix such as backups/
		// that ends in a separator, the result is backups/rst_YYYYMMDD.zip or its numbered form.
		return currentFileName + file.getName();
	}

	/**
	 * This method initializes jToolBarButton
	 *
	 * @return javax.swing.JButton
	 */
	private IFButton getSortButton() {
		if (sortButton == null) {
			sortButton = new IFButton(getAction("SORT"));
			sortButton.setName("SortButton");
			sortButton.setText("");
			ImageIcon icon = new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("up_down_question",
					1, false)));
			sortButton.setIcon(icon);
		}
		return sortButton;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		setName("CaseMangerWindow");
		// The window's close button does not hide or dispose the frame by itself.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLocale(Locale.GERMAN);
		setSize(708, 538);
		setTitle(FormsMessages.getString("casemgr.window.title"));
		setContentPane(getContentPane4());

		// add jtableheader
		IFTableHeader header = new IFTableHeader(getCasesTable().getCaseColumnModel(), getCasesTable());
		// The header is built from the table's own column model and placed as the scroll pane's
		// column header, because the table was put into the viewport directly.
		getCasesScrollPane().setColumnHeaderView(header);

		// set title
		String windowTitle = DocumentApplication.getConfigString("casemanager.title");
		if (windowTitle != null) {
			setTitle(windowTitle);
		}

		// This second size replaces the 708 by 538 set above, and it is applied before centering
		// so that the position uses the final size.
		setSize(780, 550);
		centerOnScreen();

		getCasesTable().setReadonly(true);

		// add header support
		getCasesTable().getCaseColumnModel().setHeaderClicksEnabled(true);

		// some customization settings
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.popup"))) {
			// Sets the row action id to OPEN when the casemanager.popup setting is yes.
			getCasesTable().setRowActionId("OPEN");
		}
	}

	/**
	 * This method handle events from custom components and menu items.
	 */
	@Override
	public void executeCommand(Component component, String action, Object parameter) {

		if (action.equals("OPEN")) {
			// The selection index may be -1. updateSaveAction disables this action when no row is
			// selected.
			controller.openCase(caseModel, getCasesTable().getSelectedIndex());

		} else if (action.equals("DELETE")) {
			controller.deleteCase(caseModel, getCasesTable().getSelectedIndex());

		} else if (action.equals("COPY_FILE")) {
			controller.copyCase(caseModel, getCasesTable().getSelectedIndex());

		} else if (action.equals("SORT")) {
			controller.showCaseDialog(caseModel);

		} else if (action.equals("UPDATE")) { // menu initiated toggle event
			// Re-reads the case list through the model. The same reload also runs on each window
			// activation.
			caseModel.reload();

		} else if (action.equals("PRINT")) {
			controller.printCaseList(caseModel, getCasesTable().getCaseColumnModel());

		} else if (action.equals("PAGE_SETUP")) {
			PrintUtils.showPageSetup(getApplication().getPreferences());

		} else if (action.equals("BACKUP")) {
			controller.backup();

		} else if (action.equals("RESTORE")) {
			controller.restoreCases(caseModel);

		} else if (action.equals("PREFS_DEFAULT_PAGE")) {
			// Hidden-page menu items carry the page title as their name. The command is
			// re-dispatched as PREFS, which falls through to the base class with the page name as
			// its parameter.
			if (component.getName() != null) {
				executeCommand(this, "PREFS", component.getName());
			} else {
				executeCommand(this, "PREFS", DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs"));
			}

		} else if (action.startsWith("ICEPDF")) {
			addIcepdfHelpItem(component, action);

		} else {
			// let base class check
			super.executeCommand(component, action, parameter);
		}

	}

	/**
	 * The Hashtable is filled only with settings that exist. Hashtable rejects null values, so a
	 * missing key leaves its entry out rather than storing null.
	 */
	public void addIcepdfHelpItem(Component component, String action) {

		// finally, the parameter settings for the icepdf menu item
		Hashtable params = new Hashtable();
		// The characters after "ICEPDF" are taken as the index, so "ICEPDF3" reads the
		// helpfile3 and helptarget3 keys.
		String number = action.substring("ICEPDF".length());
		String file = DocumentApplication.getConfigString("casemanager.icepdf.helpfile" + number);
		String dest = DocumentApplication.getConfigString("casemanager.icepdf.helptarget" + number);

		if (file != null) {
			params.put("filename", file);
		}
		if (dest != null) {
			params.put("destination", dest);
		}
		// let super handle the settings and execution
		super.executeCommand(component, "ICEPDF", params);
	}

	@Override
	public void processWindowEvent(WindowEvent e) {

		// Reloading here uses caseModel, so this relies on setDocumentModel having run before the
		// window is first activated. The toolbar is revalidated afterwards so that its layout is
		// redone.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// refresh the case list each time the window is activated
			caseModel.reload();
			getToolBar().revalidate();
		}
		super.processWindowEvent(e);
	}

	/**
	 * The table selection has changed, update the actions
	 */
	public void selectionChanged(IFTableSelectionEvent evt) {
		// Reached from the selection listener registered in setDocumentModel. It re-enables or
		// disables the actions that need a selected case.
		updateSaveAction();
	}

	@Override
	public void setDocumentModel(IFDocumentModel docModel) {

		// The base class goes first. The toolbar and model setup below read the application and
		// its settings through getApplication.
		super.setDocumentModel(docModel);

		// The toolbar must be built before the filterPanel check below, because createToolBar is
		// what creates the filter panel.
		createToolBar();
		getContentPane4().add(getToolBar(), BorderLayout.NORTH);

		// add columns to table
		controller.loadColumnDefinitions(getCasesTable());

		// Create the CaseManager model (the table model and data)
		DocumentApplication model = getAppSettings();
		// The sort order stored in the application settings is applied before the model is given
		// to the filter panel and the table.
		caseModel = new CaseManagerController(model, false);
		caseModel.setSort(model.getCaseManagerSort());

		// initialize text filter if required
		if (filterPanel != null) {
			filterPanel.setModel(caseModel);
		}

		// attach the model to the table
		getCasesTable().setModel3(caseModel);

		// use stored column widths
		controller.restoreColumnWidths(getCasesTable().getCaseColumnModel());

		// listen for selection changes
		getCasesTable().getSelectionModel().addSelectionListener(this);

		// force availability of actions, ie delete, open, copy
		updateSaveAction();

		// restore window display size etc
		controller.restoreWindowState();
	}

	/**
	 * Saves the column widths and the window state before the frame is closed.
	 */
	@Override
	protected void closeFrame() {

		// save the column widths
		controller.saveColumnWidths(getCasesTable().getCaseColumnModel());
		// save window size, shape, position etc
		controller.saveWindowState();

		// Column widths and window state are saved first, while the table and frame are still in
		// place, and only then does the base class close the frame.
		super.closeFrame();
	}

}
