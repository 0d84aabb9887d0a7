/*
 * A Swing frame that shows cases in a table next to a folder tree, with menus and a toolbar whose
 * optional parts depend on configuration strings. The constructor builds the split pane, tree and
 * table. The toolbar, the table model and the CaseManagerController are only created in
 * setDocumentModel, so that call must come before any command or window activation that uses the
 * controller. Menu items, toolbar buttons and the table's row action all reach executeCommand,
 * which hands the selected row and the controller to CaseManagerActions. Folder changes in the
 * tree and window activation push a new folder or a reload into the controller, and table
 * selection changes re-enable the row-dependent actions.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.TableHeaderPanel;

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

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class CaseManagerWindow extends IFFrame implements FormsConfigKeys, PreferenceKeys, FileActions, IFTableSelectionListener, PropertyChangeListener {

	/**
	 * Stays null until setDocumentModel creates it. executeCommand, processWindowEvent and
	 * propertyChange all dereference it, so they depend on that call having run.
	 */
	private CaseManagerController caseDocument = null;
	private javax.swing.JPanel contentPane = null;
	private javax.swing.JScrollPane casesScrollPane = null;
	private CaseTable casesTable = null;
	private IFButton newButton = null;
	private IFButton openButton = null;
	private IFButton sortButton = null;
	private javax.swing.JPanel gridPanel = null;
	private IFButton updateButton = null;
	private JSplitPane splitPane = null;
	private FolderTreePanel caseTreeView = null;
	/**
	 * Only assigned when createToolBar adds the filter, which needs "casemanager.filter" to be
	 * "yes". Otherwise it stays null, and setDocumentModel checks for that.
	 */
	private FilterPanel caseFilter = null;
	private IFButton prefsButton = null;
	private IFButton printButton = null;
	private CaseManagerActions actions;

	public CaseManagerWindow() {
		super();
		initComponents();
		// Created after initComponents, which never touches actions. setDocumentModel,
		// executeCommand and closeFrame all rely on it.
		this.actions = new CaseManagerActions(this);
	}

	/**
	 * builds the Edit menu
	 * @return A JMenu
	 */
	private JMenu createEditMenu() {
		// Each item is bound by getOrCreateAction to a command id that executeCommand dispatches.
		// COPY_FILE and DELETE are then switched on or off by updateSaveAction.
		JMenu menu = new JMenu(FormsBundle.getText("editmenu.title"));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.copy"), "COPY_FILE")));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.delete"), "DELETE")));
		menu.addSeparator();
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.sort"), "SORT")));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.update"), "UPDATE")));
		return menu;
	}

	/**
	 * Builds the File menu
	 * @return a JMenu
	 */
	private JMenu createFileMenu() {
		// A look-and-feel type of 1 selects the filemenu.mac.title text. The same test chooses the
		// page-setup label below.
		JMenu menu = new JMenu(PlatformUtils.getLookAndFeelType() == 1 ? FormsBundle.getText("filemenu.mac.title") : FormsBundle.getText("filemenu.title"));
		
		IFMenuItem menuItem = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.new"), "NEW"));
		menu.add(menuItem);
		
		menuItem = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.open"), "OPEN"));
		menu.add(menuItem);
		
		menuItem = new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.close"), "CLOSE"));
		menu.add(menuItem);
		menu.addSeparator();
		
		// Page setup and print, with their separator, are added only when the config value is
		// exactly "yes". A null or any other value skips the whole block.
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.print"))) {
			IFMenuItem pageSetup = null;
			if (PlatformUtils.getLookAndFeelType() == 1) {
				pageSetup =  new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.pagesetup.mac"), "PAGE_SETUP"));
			} else {
				pageSetup = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.pagesetup"), "PAGE_SETUP"));
			}
			// Page setup uses 'P' and print uses 'p', so the two accelerators differ only by
			// letter case.
			pageSetup.setAcceleratorKey('P');
			menu.add(pageSetup);
			
			menuItem = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.print"), "PRINT"));
			menuItem.setAcceleratorKey('p');
			menu.add(menuItem);
			menu.addSeparator();
		}
		
		if ("yes".equals(DocumentApplication.getConfigString("has.backup"))) {
			menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.backup"), "BACKUP")));
			menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.restore"), "RESTORE")));
			menu.addSeparator();
		}
		// The same config value becomes the label of an extra item, with "..." appended, that runs
		// PREFS_DEFAULT_PAGE. It also decides whether the toolbar gets a prefs button, and
		// executeCommand passes it on as client data.
		if (DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs") != null) {
			StringBuffer title = new StringBuffer(String.valueOf(DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs")));
			title.append("...");    // $NON-NLS-1$
			this.addPrefsMenuItem(menu, title.toString());
		}
		// These two helpers are inherited. They are always added, after the optional entries
		// above.
		addPrefsItem(menu, FormsBundle.getText("filemenu.preferences"));
		addQuitMenuItem(menu, FormsBundle.getText("filemenu.quit"));
		
		return menu;
	}

	/**
	 * Builds the Help menu
	 * first looks for configured help items
	 * If an update.check config string is found, add the check update item
	 * Next, adds a standard menu item for About.
	 * @return a JMenu
	 */
	private JMenu createHelpMenu() {
		JMenu HelpMenu = new JMenu();
		HelpMenu.setName("HelpMenu");
		HelpMenu.setText(FormsBundle.getText("helpmenu.title"));
		// The loop reads casemanager.helpitem0, helpitem1 and so on, and stops at the first
		// missing index. With only helpitem0 and helpitem2 configured, only item 0 is added.
		int idx = 0;
		String itemText = null;
		do {
			itemText = DocumentApplication.getConfigString("casemanager.helpitem" + idx);
			if (itemText != null) {
				IFMenuItem helpItem = new IFMenuItem(itemText);
				// The target may be null. It is passed to IFHelp unchanged.
				String target = DocumentApplication.getConfigString("casemanager.helptarget" + idx);
				IFHelp.setMenuItemHelp("DEFAULT", helpItem, target);
	
				HelpMenu.add(helpItem);
			}
			idx++;
		} while (itemText != null);
		// If both update.check and update.check.i4j are set, the menu gets two separators and two
		// items with the same label but different commands.
		if (DocumentApplication.getConfigString("update.check") != null) {
			HelpMenu.addSeparator();
			IFMenuItem item = new IFMenuItem(getOrCreateAction(FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE"));
			HelpMenu.add(item);

		}
		if (DocumentApplication.getConfigString("update.check.i4j") != null) {
			HelpMenu.addSeparator();
			IFMenuItem item = new IFMenuItem(getOrCreateAction(FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE_I4J_CMD"));
			HelpMenu.add(item);

		}
		addAboutMenuItem(HelpMenu, FormsBundle.getText("helpmenu.about"));

		return HelpMenu;
	}

	/**
	 * Adds the File, Edit and Help menus to the inherited menu bar.
	 * @see com.calbetra.swing.IFFrame#createMenuBar()
	 */
	public JMenuBar createMenuBar() {
		// The inherited bar comes first, so File, Edit and Help are appended after whatever it
		// already holds, in that order.
		JMenuBar menuBar = super.createMenuBar();
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createHelpMenu());
		
		return menuBar;
	}

	/**
	 *  Adds a menu item that opens the default preferences page.
	 */
	public void addPrefsMenuItem(JMenu menu, String text) {
		IFMenuItem item = new IFMenuItem(getOrCreateAction(text, "PREFS_DEFAULT_PAGE"));
		menu.add(item);
	}
	
	
	/**
	 * Updates the inherited action states and enables the actions
	 * that need a selected case.
	 * @see com.calbetra.swing.IFFrame#updateSaveAction()
	 */
	public void updateSaveAction() {
		// selectedCaseRow is -1 when nothing is selected, so COPY_FILE, DELETE and OPEN are
		// enabled exactly when one row is selected. Both selectionChanged and setDocumentModel
		// call this.
		super.updateSaveAction();
		boolean enabled = getCasesTable().getSelectedCaseRow() != -1;
		setActionEnabled("COPY_FILE", enabled);
		setActionEnabled("DELETE", enabled);
		setActionEnabled("OPEN", enabled);
	}
	
	/**
	 * Called from setDocumentModel. The buttons are cached in fields, so they are built only once.
	 * NEW, OPEN, SORT, UPDATE and PRINT are fetched with getAction, so they rely on actions
	 * already registered under those ids, which the menu builders create with getOrCreateAction.
	 */
	private void createToolBar() {
		
		IFToolBar toolBar = new IFToolBar();
		toolBar.setName("CaseManagerToolBar"); 
			
		toolBar.add(getNewButton());
		toolBar.add(getOpenButton(), getOpenButton().getName());
		toolBar.addSeparator();
		toolBar.add(getSortButton(), getSortButton().getName());
		toolBar.addSeparator();
		toolBar.add(getUpdateButton(), getUpdateButton().getName());
		if (DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs") != null) {
			toolBar.addSeparator();
			toolBar.add(getPrefsButton());
		}
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.toolbarbutton.print"))) {
			toolBar.addSeparator();
			toolBar.add(getPrintButton());
		}
		if ("yes".equals(DocumentApplication.getConfigString("casemanager.filter"))) {
			toolBar.addSeparator();
			// This is the only place caseFilter is assigned.
			toolBar.add(createCaseFilter());
		}
		
		setToolBar(toolBar);
	}

	private FilterPanel createCaseFilter() {
		caseFilter = new FilterPanel();
		return caseFilter;
	}

	/**
	 * This method initializes casesScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private javax.swing.JScrollPane getCasesScrollPane() {
		if (casesScrollPane == null) {
			casesScrollPane = new javax.swing.JScrollPane();
			casesScrollPane.setName("CasesScrollPane");
			casesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			casesScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The field is already assigned at this point, so this call returns it without running
			// the block again.
			getCasesScrollPane().setViewportView(getCasesTable());
		}
		return casesScrollPane;
	}

	/**
	 * This method initializes casesTable	
	 * 	
	 * @return com.calbetra.forms.casemanager.CaseTable	
	 */
	private CaseTable getCasesTable() {
		if (casesTable == null) {
			casesTable = new CaseTable();
			casesTable.setName("CaseTable");
			casesTable.setBounds(0, 0, 360, 320); 
			// Single selection mode means getSelectedCaseRow always refers to at most one row. The
			// row-based commands in executeCommand rely on that.
			casesTable.setSingleSelectionMode(true); 
		}
		return casesTable;
	}

	public DocumentApplication getCaseModel() {
		// The application must be a DocumentApplication, otherwise the cast throws
		// ClassCastException.
		return (DocumentApplication)getApplication();
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getContentPane5() {
		if (contentPane == null) {
			contentPane = new javax.swing.JPanel();
			contentPane.setName("JFrameContentPane");
			contentPane.setLayout(new BorderLayout());
			// Only the grid panel goes into CENTER here. setDocumentModel adds the toolbar to
			// NORTH later.
			getContentPane5().add(getGridPanel(), java.awt.BorderLayout.CENTER);		
		}
		return contentPane;
	}

	/**
	 * This method initializes gridPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getGridPanel() {
		if (gridPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridPanel = new javax.swing.JPanel();
			gridPanel.setName("JPanel1");
			gridPanel.setLayout(new GridBagLayout());
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 1.0;
			// The single cell takes all extra space in both directions, so the split pane fills
			// the window.
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridPanel.add(getSplitPane(), gridBagConstraints21);
		}
		return gridPanel;
	}

	/**
	 * This method initializes updateButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new IFButton(getAction("UPDATE"));
			updateButton.setName("JToolBarButton1");
			updateButton.setText("");
			updateButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("refresh", 1, false))));
		}
		return updateButton;
	}

	/**
	 * This method initializes newButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getNewButton() {
		if (newButton == null) {
			newButton = new IFButton(getAction("NEW"));
			newButton.setName("NewButton");
			newButton.setText("");
			newButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new", 1, false))));
		}
		return newButton;
	}

	/**
	 * This method initializes openButton	
	 * 	
	 * @return com.calbetra.swing.IFButton	
	 */
	private IFButton getOpenButton() {
		if (openButton == null) {
			openButton = new IFButton(getAction("OPEN"));
			openButton.setName("OpenButton");
			openButton.setText("");
			openButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out", 1, false))));
		}
		return openButton;
	}

	/**
	 * The name is built as prefix + "rst_" + year + two-digit month + two-digit day + ".zip".
	 * Month 3 and day 5 become "03" and "05", while "12" stays as it is. The loop keeps probing
	 * until it finds a file that does not exist.
	 */
	protected String createBackupFileName(String prefix) {
		Calendar now = Calendar.getInstance();
		String year = String.valueOf(now.get(Calendar.YEAR));
		String month = String.valueOf(now.get(Calendar.MONTH) + 1); // Java month starts at 0
		String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
		String padding = month.length() < 2 ? "0" : "";
		month = padding + month;
		padding = day.length() < 2 ? "0" : "";
		day = padding + day;
	
		String baseName = prefix + "rst_" + year + month + day; // add date
		File f = null;
		int count = 0;
		String suffix = "";
		String fileExtension = ".zip";
		do { //make sure we don't overwrite a previous backup file
			f = new File(baseName + suffix + fileExtension);
			// The suffix is computed after the File is created, so the first probe has no suffix
			// and later probes use _1, _2 and so on. If the unsuffixed name and _1 already exist,
			// the result ends in "_2.zip".
			suffix = "_" + (++count);
		} while (f.exists());
		
		// getName drops any directory part of the probed path, and the prefix is then put back in
		// front.
		return prefix + f.getName();
	}

	/**
	 * This method initializes sortButton	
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

	/**
	 * This method initializes this
	 * 	
	 * @return void
	 */
	private void initComponents() {
		this.setName("CaseMangerWindow");
		// Swing does not hide or dispose the window on its own when the user closes it.
		this.setDefaultCloseOperation(IFFrame.DO_NOTHING_ON_CLOSE);
		this.setLocale(Locale.GERMAN);
		this.setSize(708, 538);
		this.setTitle(com.calbetra.bundles.FormsBundle.getText("casemgr.window.title"));
		this.setContentPane(getContentPane5());
		// The custom header panel wraps the table's column model and replaces the scroll pane's
		// default column header.
		TableHeaderPanel headerPanel = new TableHeaderPanel(getCasesTable().getColumnModel(), getCasesTable()); 
		getCasesScrollPane().setColumnHeaderView(headerPanel);
		// A configured casemanager.title overrides the bundle title set above.
		String title_text = com.calbetra.forms.model.DocumentApplication.getConfigString("casemanager.title");
		if (title_text != null) {
			setTitle(title_text);
		}
		// This overrides the 708x538 size set earlier, and it is the size that centerOnScreen
		// centers.
		setSize(780, 550);		
		centerOnScreen();
		getCasesTable().setReadonly(true);
		getCasesTable().getColumnModel().setHeaderClicksEnabled(true);
		// The table's row action uses the same OPEN command that the File menu's Open item
		// dispatches.
		getCasesTable().setRowActionId("OPEN"); 
	}

	/**
	 * Commands are matched by exact string. Row-based commands pass the selected row, which is -1
	 * when nothing is selected. Any command not matched here goes to the inherited handler.
	 */
	public void executeCommand(Component src, String command, Object clientData) {
		if (command.equals("OPEN")) {
			actions.openCase(this.caseDocument, getCasesTable().getSelectedCaseRow());
		} else if (command.equals("DELETE")) {
			actions.deleteCase(this.caseDocument, getCasesTable().getSelectedCaseRow());
		} else if (command.equals("COPY_FILE")) {
			actions.copyCase(this.caseDocument, getCasesTable().getSelectedCaseRow());
		} else if (command.equals("SORT")) {
			actions.showCaseDialog(this.caseDocument);
		} else if (command.equals("UPDATE")) {
			// The tree is rebuilt first, then the controller reloads the case list.
			getCaseTreeView().rebuildTree();
			this.caseDocument.reload();
		} else if (command.equals("PRINT")) {
			actions.printCaseList(this.caseDocument, getCasesTable().getColumnModel());
		} else if (command.equals("PAGE_SETUP")) {
			PrintUtils.showPageSetup(getApplication4().getPreferences());
		} else if (command.equals("BACKUP")) {
			actions.backup();
		} else if (command.equals("RESTORE")) {
			actions.restoreCases(caseDocument);
		} else if (command.equals("PREFS_DEFAULT_PAGE")) {
			// This re-enters executeCommand with "PREFS". That is not matched here, so it reaches
			// the inherited handler with the configured prefs value as client data.
			executeCommand(this, "PREFS", DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs"));
		} else {
			super.executeCommand(src, command, clientData);
		}
	}

	public void processWindowEvent(WindowEvent e) {
		// On every activation the tree is refreshed only if its folder changed, but the case list
		// is always reloaded.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			/*
			 * Refresh the folders and the case list whenever
			 * the window is activated
			 */
			getCaseTreeView().refreshIfFolderChanged();
			this.caseDocument.reload();
		}
		// Every event, activation included, is still passed to the inherited handler afterwards.
		super.processWindowEvent(e);
	}

	/**
	 * When case documents get selected or deselected, we have to
	 * update the enabled state of several buttons.
	 */
	public void selectionChanged(IFTableSelectionEvent e) {
		updateSaveAction();
	}

	/**
	 * The order matters. The inherited model is set first so that getDocumentModel and
	 * getCaseModel return the new one. Column definitions and saved widths are applied before the
	 * table receives the controller as its model. The selection listener and updateSaveAction come
	 * last, so the actions start out matching the empty selection.
	 */
	public void setDocumentModel(IFDocumentModel documentModel) {
		super.setDocumentModel(documentModel);
		createToolBar();
		getContentPane5().add(getToolBar(), BorderLayout.NORTH);
		
		actions.loadColumnDefinitions(getCasesTable());
		
		getCaseTreeView().setModel(getDocumentModel());
		// Path changes in the tree arrive in propertyChange, which moves the controller to the new
		// folder.
		getCaseTreeView().addPropertyChangeListener("path", this);
		DocumentApplication model = getCaseModel();
		this.caseDocument = new CaseManagerController(model, false);
		this.caseDocument.setSort(model.getCaseManagerSort());
		if (this.caseFilter != null) {
			this.caseFilter.setModel(this.caseDocument);
		}
		actions.restoreColumnWidths(getCasesTable().getColumnModel());

		// From here on the table shows the rows supplied by the controller.
		getCasesTable().setModel3(this.caseDocument);
		getCasesTable().getSelectionModel().addSelectionListener(this);

		updateSaveAction();
		actions.restoreWindowState();
	}

	/**
	 * This method initializes splitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setRightComponent(getCasesScrollPane());
			splitPane.setLeftComponent(getCaseTreeView());
			splitPane.setContinuousLayout(true);
			splitPane.setOneTouchExpandable(false);
			// The tree is on the left and the table on the right. The divider starts 200 pixels
			// from the left.
			splitPane.setDividerLocation(200);
		}
		return splitPane;
	}

	/**
	 * This method initializes caseTreeView	
	 * 	
	 * @return com.calbetra.forms.casemanager.FolderTreePanel	
	 */
	private FolderTreePanel getCaseTreeView() {
		if (caseTreeView == null) {
			caseTreeView = new FolderTreePanel();
		}
		return caseTreeView;
	}

	/**
	 * Implements "path" property change of Folder tree pane to update case list.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if ("path".equals(e.getPropertyName())) {
			// The new value is cast to String and becomes the controller's folder. A non-String
			// value would throw here.
			this.caseDocument.setFolder((String) e.getNewValue());
		}
	}
	
	protected void closeFrame() {
		// Column widths and window state are saved before the inherited close runs.
		actions.saveColumnWidths(getCasesTable().getColumnModel());
		actions.saveWindowState();

		super.closeFrame();
	}

	private IFButton getPrefsButton() {
		if (prefsButton == null) {
			// The label is fixed English text, but setText("") below leaves the button showing
			// only its icon.
			Action action = getOrCreateAction("Preferences", "PREFS_DEFAULT_PAGE");
			prefsButton = new IFButton(action);
			prefsButton.setText("");
			prefsButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences", 1, false))));
		}
		return prefsButton;
	}

	private IFButton getPrintButton() {
		if (printButton == null) {
			printButton = new IFButton(getAction("PRINT"));
			printButton.setText("");
			printButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3", 1, false))));
		}
		return printButton;
	}

}
