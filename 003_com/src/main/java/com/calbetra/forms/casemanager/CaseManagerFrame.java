/*
 * Builds and runs the case manager window: a table of cases in a scroll pane, with File, Edit and
 * Help menus and a toolbar whose optional items are switched on by configuration values. Menu
 * items and buttons share actions keyed by command strings such as OPEN or SORT. Every such
 * command comes back through dispatchCommand, which hands it to a CaseActions helper or to the
 * CaseTableModel held in controller. The constructor builds the window, but the toolbar, table
 * model and selection listener are only wired in setDocumentModel, so controller stays null until
 * that call. Closing the document saves the column layout before releasing the helper.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.forms.preferences.PreferencesTab;
import com.calbetra.forms.print.PrintUtils;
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
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CaseManagerFrame extends IFFrame implements FormsConfigKeys, PreferencesTab, FileActions, IFTableSelectionListener {

	/**
	 * Holds the cases shown by the table and is assigned only in setDocumentModel, so the commands
	 * and the activation reload that use it depend on that call having happened.
	 */
	private CaseTableModel controller = null;

	private JPanel ivjContentPane = null;
	private JScrollPane ivjCasesScrollPane = null;
	private CasesTable ivjCasesTable = null;
	private IFButton ivjNewButton = null;
	private IFButton ivjOpenButton = null;
	private IFButton ivjSortButton = null;
	private IFButton ivjPrintButton = null;
	private IFButton ivjPrefsButton = null;

	private JPanel ivjCenterPanel = null;
	private IFButton ivjUpdateButton = null;
	/**
	 * Set only when createToolBar adds a filter bar, which happens when casemanager.filter is yes;
	 * otherwise it stays null, and setDocumentModel checks for that before linking it to the case
	 * model.
	 */
	private FilterPanel filterBar = null;

	/**
	 * Carries out the row commands; it is created after initWindow, which does not use it, and
	 * gets the table and column model later in setDocumentModel.
	 */
	private CaseActions actions;

	public CaseManagerFrame() {
		super();
		initWindow();
		actions = new CaseActions(this);
	}
	/**
	 * Registers the COPY_FILE, DELETE, SORT and UPDATE actions; updateSaveAction enables or
	 * disables the first two according to the table selection.
	 */
	private JMenu createEditMenu() {
		JMenu menu = new JMenu(FormsBundle.getText("editmenu.title"));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.copy"), "COPY_FILE")));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.delete"), "DELETE")));
		menu.addSeparator();
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.sort"), "SORT")));
		menu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.editmenu.update"), "UPDATE")));
		return menu;
	}
	private JMenu createFileMenu() {
		IFMenuItem j;
		// A look and feel type of 1 picks the mac key for the menu title, and further down for the
		// page setup item.
		JMenu fileMenu = new JMenu(PlatformUtils.getLookAndFeelType() == 1 ? FormsBundle.getText("filemenu.mac.title") : FormsBundle.getText("filemenu.title"));
		j=new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.new"), "NEW"));
		fileMenu.add(j);
		j=new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.open"), "OPEN"));
		fileMenu.add(j);
		j=new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.close"), "CLOSE"));
		fileMenu.add(j);
		fileMenu.addSeparator();

		// Page setup and print are offered only when casemanager.print is exactly yes; any other
		// value, or none, leaves out both items and their separator.
		if ("yes".equals(FormsApplication.getConfigValue("casemanager.print"))) {
			if (PlatformUtils.getLookAndFeelType() == 1) {
				j = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.pagesetup.mac"), "PAGE_SETUP"));
			} else {
				j = new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.pagesetup"), "PAGE_SETUP"));
			}
			j.setShortcutKey('P');
			fileMenu.add(j);

			j=new IFMenuItem(getOrCreateAction(FormsBundle.getText("filemenu.print"), "PRINT"));
			j.setShortcutKey('p');
			fileMenu.add(j);
			fileMenu.addSeparator();
		}

		if ("yes".equals(FormsApplication.getConfigValue("has.backup"))) {
			fileMenu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.backup"), "BACKUP")));
			fileMenu.add(new IFMenuItem(getOrCreateAction(FormsBundle.getText("casemgr.filemenu.restore"), "RESTORE")));
			fileMenu.addSeparator();
		}

		// The defaults item shares its gate with the toolbar prefs button: any value for
		// casemanager.toolbarbutton.prefs enables it, and dispatchCommand later passes that same
		// value as data.
		if (FormsApplication.getConfigValue("casemanager.toolbarbutton.prefs") != null) {
			addPrefsItem(fileMenu, new StringBuffer(String.valueOf(((FormsApplication)getApplicationModel()).getPrefsDefaultsTitle())).append("...").toString());
		}
		addPreferencesItem(fileMenu, FormsBundle.getText("filemenu.preferences"));
		addQuitItem(fileMenu, FormsBundle.getText("filemenu.quit"));
		return fileMenu;
	}
	/**
	 * Adds an item for the PREFS_DEFAULT_PAGE command, which dispatchCommand turns into a PREFS
	 * command.
	 */
	public void addPrefsItem(JMenu parentMenu, String text) {
		parentMenu.add(new IFMenuItem(getOrCreateAction(text, "PREFS_DEFAULT_PAGE")));
	}
	private JMenu createHelpMenu() {
		JMenu ivjMenu= new JMenu();
		ivjMenu.setName("HelpMenu");
		ivjMenu.setText(FormsBundle.getText("helpmenu.title"));
		int index= 0;
		// help items are numbered consecutively; the first missing one ends the list
		while (true) {
			String itemText= FormsApplication.getConfigValue(new StringBuffer().
			  append("casemanager.helpitem").append(index).toString());

			if (itemText!=null) {
				IFMenuItem item= new IFMenuItem(itemText);
				// The help target is read from the helptarget key with the same index as the item
				// text.
				IFHelp.setMenuItemHelp("DEFAULT", item,
				  FormsApplication.getConfigValue(new StringBuffer().
				  append("casemanager.helptarget").append(index).toString()));
				ivjMenu.add(item);
			}

			index++;

			// For example, with helpitem0 and helpitem1 set and helpitem2 missing, two items
			// appear and the loop stops at index 2, so a helpitem3 value is never read.
			if (itemText==null) {
				break;
			}
		}

		// The two update keys are checked separately, so both can add an item with the same label,
		// each with its own command and separator.
		if (FormsApplication.getConfigValue("update.check")!=null) {
			ivjMenu.addSeparator();
			ivjMenu.add(new IFMenuItem(getOrCreateAction(
			  FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE")));

		}
		if (FormsApplication.getConfigValue("update.check.i4j")!=null) {
			ivjMenu.addSeparator();
			ivjMenu.add(new IFMenuItem(getOrCreateAction(
			  FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE_I4J_CMD")));

		}
		addAboutMenuItem(ivjMenu, FormsBundle.getText("helpmenu.about"));
		return ivjMenu;
	}
	/**
	 * The three menus are appended after whatever the menu bar from the base class already holds.
	 */
	public JMenuBar createMenuBar() {
		JMenuBar menuBar= super.createMenuBar();
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createHelpMenu());
		return menuBar;
	}
	/**
	 * Runs after the base update and again on each selection change. A selected row index of -1
	 * means no row, which disables COPY_FILE, DELETE and OPEN, as happens right after
	 * setDocumentModel.
	 */
	public void updateSaveAction() {
		super.updateSaveAction();
		// row based actions need a selected case
		boolean hasSelection = getCasesTable().getSelectedRow() != -1;
		setActionEnabled("COPY_FILE", hasSelection);
		setActionEnabled("DELETE", hasSelection);
		setActionEnabled("OPEN", hasSelection);
	}
	/**
	 * The NEW, OPEN and SORT buttons look up by command the actions that the menus register with
	 * getOrCreateAction. The filter bar, prefs button and print button each depend on their own
	 * configuration key.
	 */
	private void createToolBar() {
		IFToolBar toolBar= new IFToolBar();
		toolBar.setName("CaseManagerToolBar");
		toolBar.add(getNewButton());
		toolBar.add(getOpenButton(), getOpenButton().getName());
		toolBar.addSeparator();
		toolBar.add(getSortButton(), getSortButton().getName());
		toolBar.addSeparator();
		toolBar.add(getUpdateButton(), getUpdateButton().getName());
		if ("yes".equals(FormsApplication.getConfigValue("casemanager.filter"))) {
			toolBar.addSeparator();
			toolBar.add(createFilterBar());
		}
		if(FormsApplication.getConfigValue("casemanager.toolbarbutton.prefs") != null) {
			toolBar.addSeparator();
			toolBar.add(getPrefsButton());
		}
		// This button is gated by casemanager.toolbarbutton.print, separately from
		// casemanager.print, which decides whether the File menu registers the PRINT action that
		// findAction looks up.
		if ("yes".equals(FormsApplication.getConfigValue("casemanager.toolbarbutton.print"))) {
			toolBar.addSeparator();
			toolBar.add(getPrintButton());
		}
		setToolBar(toolBar);
	}
	private FilterPanel createFilterBar() {
		filterBar = new FilterPanel();
		return filterBar;
	}

	/**
	 * Each toolbar button is created once and cached in its field; its text is cleared so only the
	 * icon shows, while the action still supplies the command.
	 */
	private IFButton getPrintButton() {
		if (ivjPrintButton == null) {
			ivjPrintButton = new IFButton(findAction("PRINT"));
			ivjPrintButton.setText("");
			ivjPrintButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3", 1, false))));
		}
		return ivjPrintButton;
	}

	private IFButton getPrefsButton() {
		if (ivjPrefsButton == null) {
			// A fixed label is enough because the button shows only its icon; the command is the
			// same one the defaults menu item uses.
			Action action = getOrCreateAction("Preferences", "PREFS_DEFAULT_PAGE");
			ivjPrefsButton = new IFButton(action);
			ivjPrefsButton.setText("");
			ivjPrefsButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences", 1, false))));
		}
		return ivjPrefsButton;
	}

/**
 * Return the CasesScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getCasesScrollPane() {
	if (ivjCasesScrollPane == null) {
		ivjCasesScrollPane = new javax.swing.JScrollPane();
		ivjCasesScrollPane.setName("CasesScrollPane");
		ivjCasesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		ivjCasesScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The getter calls itself here, which just returns the field assigned above, so it does
		// not recurse further.
		getCasesScrollPane().setViewportView(getCasesTable());
	}
	return ivjCasesScrollPane;
}
private CasesTable getCasesTable() {
	if (ivjCasesTable == null) {
		ivjCasesTable = new CasesTable();
		ivjCasesTable.setName("CasesTable");
		ivjCasesTable.setBounds(0, 0, 360, 320);
		ivjCasesTable.setAutoResizeColumns(true);
	}
	return ivjCasesTable;
}

/**
 * @return com.calbetra.forms.model.FormsApplication
 */
public FormsApplication getManagerModel() {
	// The cast assumes the application model is a FormsApplication, as createFileMenu also does.
	return (FormsApplication)getApplicationModel();
}
private JPanel getFrameContentPane() {
	if (ivjContentPane== null) {
		ivjContentPane= new JPanel();
		ivjContentPane.setName("JFrameContentPane");
		ivjContentPane.setLayout(new BorderLayout());
		// As in getCasesScrollPane, the self call returns the field that was already assigned.
		getFrameContentPane().add(
		  getCenterPanel(),
		  "Center");
	}
	return ivjContentPane;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCenterPanel() {
	if (ivjCenterPanel == null) {
		ivjCenterPanel = new javax.swing.JPanel();
		ivjCenterPanel.setName("JPanel1");
		ivjCenterPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints constraintsCasesScrollPane = new java.awt.GridBagConstraints();
		// A single cell at 0,0 that grows in both directions with a 4 pixel margin, so the table
		// takes all the space left beside the toolbar that setDocumentModel adds to the north.
		constraintsCasesScrollPane.gridx = 0; constraintsCasesScrollPane.gridy = 0;
		constraintsCasesScrollPane.fill = java.awt.GridBagConstraints.BOTH;
		constraintsCasesScrollPane.weightx = 1.0;
		constraintsCasesScrollPane.weighty = 1.0;
		constraintsCasesScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
		getCenterPanel().add(getCasesScrollPane(), constraintsCasesScrollPane);
	}
	return ivjCenterPanel;
}

private IFButton getUpdateButton() {
	if (ivjUpdateButton== null) {
		ivjUpdateButton= new IFButton(
		  getOrCreateAction(FormsBundle.getText("casemgr.toolbar.update.title"), "UPDATE"));
		ivjUpdateButton.setName("JToolBarButton1");
		ivjUpdateButton.setText("");
		ivjUpdateButton.setIcon(new ImageIcon(getClass().getResource(
		  PlatformUtils.getIconPath("refresh", 1, false))));
	}
	return ivjUpdateButton;
}

private IFButton getNewButton() {
	if (ivjNewButton == null) {
		ivjNewButton = new IFButton(findAction("NEW"));
		ivjNewButton.setText("");
		ivjNewButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new", 1, false))));
	}
	return ivjNewButton;
}
private IFButton getOpenButton() {
	if (ivjOpenButton == null) {
		ivjOpenButton = new IFButton(findAction("OPEN"));
		ivjOpenButton.setText("");
		ivjOpenButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out", 1, false))));
	}
	return ivjOpenButton;
}

/**
 * Builds path + rst_ + year + two digit month + two digit day + .zip. Calendar counts months from
 * 0, hence the +1, and a one digit month or day gets a leading 0, so month 3 and day 7 give 0307.
 * path is used as a plain prefix, so it must end with its separator.
 */
protected String createBackupName(String path) {
	java.util.Calendar cal = java.util.Calendar.getInstance();
	String year = String.valueOf(cal.get(cal.YEAR));
	String month = String.valueOf(cal.get(cal.MONTH) + 1);
	String day = String.valueOf(cal.get(cal.DAY_OF_MONTH));
	String s = new StringBuffer().append(path).append("rst_").append(year).append(
	  month.length() < 2 ? "0" : "").append(month).append(day.length() < 2 ?
	  "0" : "").append(day).toString();
	java.io.File archive;
	String suffix = "";
	String extension = ".zip";
	int index = 0;

	// append a counter until the archive name is not taken yet
	do {
		File docFile = new File(new StringBuffer().append(s).append(suffix).append(extension).toString());
		suffix = new StringBuffer().append("_").append(++index).toString();
		archive = docFile;
	} while (archive.exists());
	// The next suffix is set after the current name is built, so the tries go base.zip,
	// base_1.zip, base_2.zip and so on, and only the file name of the first free one is joined
	// back to path.
	return new StringBuffer().append(path).append(archive.getName()).toString();
}

/**
 * Return the SortButton property value.
 * @return javax.swing.JButton
 */
private com.calbetra.swing.IFButton getSortButton() {
	if (ivjSortButton == null) {
		ivjSortButton = new IFButton(findAction("SORT"));
		ivjSortButton.setName("SortButton");
		ivjSortButton.setText("");
		ivjSortButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(PlatformUtils.getIconPath("up_down_question", 1, false))));
	}
	return ivjSortButton;
}
/**
 * Initialize the frame.
 */
private void initWindow() {
	setName("CaseMangerWindow");
	// The close button does not hide or dispose the frame on its own.
	setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);

	// The frame locale is fixed to German, whatever the system default is.
	Locale loc = Locale.GERMAN;
	setLocale(loc);
	setSize(708, 538);
	setTitle(FormsBundle.getText("casemgr.window.title"));
	setContentPane(getFrameContentPane());

	// A header panel built on the table's own column model replaces the scroll pane's column
	// header.
	TableHeaderPanel tableHeader= new TableHeaderPanel(
	  getCasesTable().getColumnModel(), getCasesTable());
	getCasesScrollPane().setColumnHeaderView(tableHeader);
	// A casemanager.title value overrides the title from the bundle set above.
	String s= FormsApplication.getConfigValue("casemanager.title");

	if (s!=null) {
		setTitle(s);
	}

	// This size replaces the earlier setSize and is the one in effect when centerOnScreen
	// positions the window.
	setSize(780, 550);

	centerOnScreen();

	getCasesTable().setEditable(false);
	getCasesTable().getColumnModel().setResizable(true);
	// Double click opens a case only when casemanager.popup is yes.
	if ("yes".equals(FormsApplication.getConfigValue("casemanager.popup")))  {
		getCasesTable().setDoubleClickCommand("OPEN");
	}
}

/**
 * Row commands pass the selected row index as the table reports it, UPDATE reloads the case model
 * directly, and any command without a branch here goes to the base class.
 */
public void dispatchCommand(Component src, String command, Object data)
{
	if (command.equals("OPEN")) {
		actions.open(controller, getCasesTable().getSelectedRow());
	} else if (command.equals("DELETE")) {
		actions.delete(controller, getCasesTable().getSelectedRow());
	} else if (command.equals("COPY_FILE")) {
		actions.copy(controller, getCasesTable().getSelectedRow());
	} else if (command.equals("SORT")) {
		actions.sort(controller);
	} else if (command.equals("UPDATE")) {
		controller.reload();
	} else if (command.equals("PRINT")) {
		actions.print(controller, getCasesTable().getColumnModel());
	} else if (command.equals("PAGE_SETUP")) {
		PrintUtils.showPageSetup(getApplicationModel().getPreferences());
	} else if (command.equals("BACKUP")) {
		actions.backup();
	} else if (command.equals("RESTORE")) {
		actions.restore(controller);
	} else if (command.equals("PREFS_DEFAULT_PAGE")) {
		// Re-dispatches as PREFS, with the casemanager.toolbarbutton.prefs value as data; PREFS
		// has no branch here, so it ends in super.dispatchCommand.
		dispatchCommand(this, "PREFS", FormsApplication.getConfigValue("casemanager.toolbarbutton.prefs"));
	} else {
		super.dispatchCommand(src, command, data);
	}
}

/**
 * Reloads the cases whenever the window is activated.
 */
public void processWindowEvent(java.awt.event.WindowEvent event) {
	// The reload runs before the event reaches the base class, and the toolbar is laid out again
	// afterwards; this needs controller to be set by setDocumentModel already.
	if (event.getID() == WindowEvent.WINDOW_ACTIVATED) {
		controller.reload();
		getToolBar().revalidate();
	}
	super.processWindowEvent(event);
}
public void selectionChanged(IFTableSelectionEvent event) {
	updateSaveAction();
}
public void setDocumentModel(IFDocumentModel model) {
	super.setDocumentModel(model);
	// The toolbar is built first, so filterBar exists before it is linked to the new case model
	// below.
	createToolBar();
	getFrameContentPane().add(getToolBar(), "North");
	actions.setCasesTable(getCasesTable());
	FormsApplication managerModel= getManagerModel();
	controller= new CaseTableModel(managerModel, false);
	controller.setSortOrder(managerModel.getCaseManagerSortOrder());
	// Without a filter bar, which depends on casemanager.filter, there is nothing to link.
	if (filterBar != null) {
		filterBar.setCaseTableModel(controller);
	}
	// The table model is set before actions receive the table's column model.
	getCasesTable().setTableModel(controller);
	actions.setColumnModel(getCasesTable().getColumnModel());
	// The listener is added before updateSaveAction sets the initial enabled state, with no row
	// selected.
	getCasesTable().getSelectionModel().addSelectionListener(this);
	updateSaveAction();
	actions.initialize();
}
/**
 * The column layout is saved before actions are released, and only then does the base class close
 * the document.
 */
protected void closeDocument() {
	actions.saveColumnModel(getCasesTable().getColumnModel());
	actions.release();
	super.closeDocument();
}

}
