/*
 * Builds the case manager window: a split pane with a case tree on the left and a case table on
 * the right, plus a toolbar and File, Edit and Help menus whose items carry command strings. The
 * constructor only lays out components; setDocumentModel must run next to add the toolbar, bind
 * the tree to the document model and create the CaseManagerController that the table and filter
 * panel use. Menu items, toolbar buttons and the table's row action all arrive as command strings
 * in executeCommand. It dispatches them to CaseManagerActions or the controller, and hands unknown
 * ones to the model support object or the superclass. Tree "path" changes and table selection
 * changes come back through the listener methods, and closing the frame stores column widths and
 * window state.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.preferences.PreferencesItem2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.FrameMenuProvider;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.util.PlatformUtils;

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
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Acts as its own command handler, table selection listener and tree property listener.
 * executeCommand, processWindowEvent and propertyChange dereference controller, so
 * setDocumentModel must have run before any of them fires.
 */
public class CaseManagerFrame2 extends IFFrame implements FormsResourceKeys,PreferenceKeys, CommandHandler,IFTableSelectionListener,PropertyChangeListener {
	/**
	 * Created in setDocumentModel and shared by the table model, the filter panel and every case
	 * action below.
	 */
	private CaseManagerController controller=null;

/**
 * Assigned after initialize returns, so initialize and the lazy getters it calls cannot use it.
 */
private CaseManagerActions actions2;
private IFButton ivjNewButton = null;
private IFButton ivjOpenButton = null;
private IFButton ivjSortButton = null;
private javax.swing.JPanel ivjJFrameContentPane = null;
private javax.swing.JPanel ivjMainPanel = null;
private JScrollPane ivjCasesScrollPane = null;
private CaseTable ivjCasesTable = null;
private IFButton ivjUpdateButton = null;
private javax.swing.JSplitPane ivjSplitPane = null;
private CaseTree ivjCaseTree = null;
private CaseFilterPanel ivjCaseFilterPanel = null;
private IFButton ivjPreferencesButton = null;
private IFButton ivjPrintButton = null;
public CaseManagerFrame2() {
	super();
	initialize();
	actions2=new CaseManagerActions(this);
}
/**
 * Each action's command id is matched by executeCommand; updateSaveAction enables COPY_FILE and
 * DELETE only while a row is selected.
 */
private JMenu createEditMenu() {
	JMenu m=new JMenu(FormsMessages.getString("editmenu.title"));
	m.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.copy"),"COPY_FILE")));
	m.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.delete"),"DELETE")));
	m.addSeparator();
	m.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.sort"),"SORT")));
	m.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.editmenu.update"),"UPDATE")));
	return m;
}

/**

 * @return javax.swing.JMenu
 */
private JMenu createFileMenu() {
	IFMenuItem itm;
	JMenu menu=null;
	
	// Platform type 1 picks the Mac-specific resource keys, here for the menu title and again for
	// page setup.
	if (PlatformUtils.getPlatformType()==1)
		menu=new JMenu(FormsMessages.getString("filemenu.mac.title"));
	else
		menu=new JMenu(FormsMessages.getString("filemenu.title"));
   
	menu.add(new IFMenuItem(createAction(FormsMessages.getString("filemenu.new"),"NEW")));
	menu.add(new IFMenuItem(createAction(FormsMessages.getString("filemenu.open"),"OPEN")));

  // change the Close/Save Login item, if defined
	 String cls=DocumentApplication.getConfigString("casemanger.close.item");
	 // The configured value is used directly as the item text, not as a resource key, and the
	 // command stays CLOSE either way.
	 if(cls!=null)
		 itm=new IFMenuItem(createAction(cls,"CLOSE"));
	 else
		 itm=new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.close"),"CLOSE"));


	menu.add(itm);

	menu.addSeparator();
	// The print entries appear only when the config value is exactly "yes"; any other value or a
	// missing key leaves them out.
	if ("yes".equals(DocumentApplication.getConfigString("casemanager.print"))) {
		IFMenuItem p;
		if (PlatformUtils.getPlatformType()==1)
			p=new IFMenuItem(createAction(FormsMessages.getString("filemenu.pagesetup.mac"),"PAGE_SETUP"));
		else
			p=new IFMenuItem(createAction(FormsMessages.getString("filemenu.pagesetup"),"PAGE_SETUP"));
		
		p.setAcceleratorKey('P');
		menu.add(p);
		IFMenuItem pr=new IFMenuItem(createAction(FormsMessages.getString("filemenu.print"),"PRINT"));
		pr.setAcceleratorKey('p');
		menu.add(pr);
		menu.addSeparator();
	}
	
	if ("yes".equals(DocumentApplication.getConfigString("has.backup"))) {
		menu.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.backup"),"BACKUP")));
		menu.add(new IFMenuItem(createAction(FormsMessages.getString("casemgr.filemenu.restore"),"RESTORE")));
		menu.addSeparator();
	}
	
	// Page Preferences items
	Collection items=((DocumentApplication)getApplication()).getPreferencesItems();
	if (items!=null) {
		Iterator it=items.iterator();
		while(it.hasNext()) {
				PreferencesItem2 item=(PreferencesItem2)it.next();
				// Only hidden items get an entry. The title also becomes the component name, which
				// executeCommand reads through c.getName() to choose the preferences page.
				if (item.isHidden()) {
					itm=new IFMenuItem(createAction(item.getTitle(),"PREFS_DEFAULT_PAGE"));
					itm.setText(item.getTitle());
					itm.setName(item.getTitle());
					menu.add(itm);
				}
		}
	} 
	addPrefsItem(menu,FormsMessages.getString("filemenu.preferences"));
	
	// add QUIT menu item
	addQuitMenuItem(menu,FormsMessages.getString("filemenu.quit"));
	return menu;
}
/*
 * creates the Help menu
 */
private JMenu createHelpMenu() {
	
	 JMenu m=new JMenu();
	 m.setName("HelpMenu");
	 m.setText(FormsMessages.getString("helpmenu.title"));

	 IFMenuItem itm;
	 String key;
	 String val;
	 int i=0;
	 // Reads casemanager.helpitem0, helpitem1 and so on until the first missing key, so a gap in
	 // the numbering ends the list. The body runs once even when helpitem0 is absent.
	 do {
		 key="casemanager.helpitem"+i;
		 val=DocumentApplication.getConfigString(key);
		 if(val!=null) {
			 itm=new IFMenuItem(val);
			 // The target is read under the same index as the item text and may be null if only
			 // the item is configured.
			 IFHelp.setMenuItemHelp("DEFAULT",itm,DocumentApplication.getConfigString("casemanager.helptarget"+i));
			 m.add(itm);
		 }
		 i++;
	 }
	 while(val!=null);
	 
	 // add iceperdf help items - if any
	 i=0;
	 // Each configured entry gets the command "ICEPDF" plus its index, for example "ICEPDF2" for
	 // index 2. showIcePdfHelp strips the prefix to read helpfile2 and helptarget2.
	 do {
		 key="casemanager.icepdf.helpitem"+i;
		 val=DocumentApplication.getConfigString(key);
		 if (val!=null)
			 m.add(new IFMenuItem(createAction(val,"ICEPDF"+i)));
		 i++;
	 }
	 while (val!=null);
	

	// Udate check 
	 String localUpdateFile=DocumentApplication.getConfigString("update.check");
	 if(localUpdateFile!=null) {
		 m.addSeparator();
		 m.add(new IFMenuItem(createAction(FormsMessages.getString("helpmenu.update"),"CHECK_UPDATE")));
	 }

	 // Udate check 
	 String localUpdateFileI4J=DocumentApplication.getConfigString("update.check.i4j");
	 // This key is checked independently of update.check, so with both set the menu shows two
	 // entries with the same label but different commands.
	 if(localUpdateFileI4J!=null) {
		 m.addSeparator();
		 m.add(new IFMenuItem(createAction(FormsMessages.getString("helpmenu.update"),"CHECK_UPDATE_I4J_CMD")));
	 }
	
	 addAboutMenuItem(m,FormsMessages.getString("helpmenu.about"));
	
	return m;
}
/*
 * Create content between the file menu and help menu
 */
@Override
public javax.swing.JMenuBar createMenuBar() {
	// The three menus are appended after whatever the superclass bar already holds, in the order
	// File, Edit, Help.
	JMenuBar menuBar=super.createMenuBar();
	menuBar.add(createFileMenu());
	menuBar.add(createEditMenu());
	menuBar.add(createHelpMenu());
	return menuBar;
}
public void addMenuItem(JMenu m,String s) {
	// The item routes through PREFS_DEFAULT_PAGE, so the page opened depends on the component's
	// name or, without one, the configured default.
	m.add(new IFMenuItem(createAction(s,"PREFS_DEFAULT_PAGE")));
}
/**
 * Enables the case actions depending on the table selection
 */
@Override
public void updateSaveAction() {
	super.updateSaveAction();
	
	// A selected index of -1 means no row is selected, which disables the three case actions;
	// single selection mode makes the index identify exactly one case.
	boolean enabled=(getCasesTable().getSelectedIndex()!=-1);
	setActionEnabled("COPY_FILE",enabled);
	setActionEnabled("DELETE",enabled);
	setActionEnabled("OPEN",enabled);
}
/*
 * Create the Toolbat for the case manager
 */
private void createToolBar() {
	IFToolBar tb=new IFToolBar();
	tb.setName("CaseManagerToolBar");

	// The fixed buttons come first, followed by the optional preferences, print and filter parts
	// in that order, each preceded by a separator.
	tb.add(getNewButton());
	tb.add(getOpenButton(),getOpenButton().getName());
	tb.addSeparator();
	tb.add(getSortButton(),getSortButton().getName());
	tb.addSeparator();
	tb.add(getUpdateButton(),getUpdateButton().getName());

	// Button preferences
		if (DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs")!=null) {
			tb.addSeparator();
			tb.add(getPreferencesButton());
		}

	// Button print
	if ("yes".equals(DocumentApplication.getConfigString("casemanager.toolbarbutton.print"))) {
			tb.addSeparator();
			tb.add(getPrintButton());
		}

	// filter panel
	if ("yes".equals(DocumentApplication.getConfigString("casemanager.filter"))) {
			tb.addSeparator();
			tb.add(createFilterPanel());
	}		

	setToolBar(tb);
}
private CaseFilterPanel createFilterPanel() {
	// Each call replaces the field with a new panel, so this must run once per toolbar build.
	ivjCaseFilterPanel=new CaseFilterPanel();
	return ivjCaseFilterPanel;
}
private JScrollPane getCasesScrollPane() {
	if(ivjCasesScrollPane==null) {
		ivjCasesScrollPane = new JScrollPane();
		ivjCasesScrollPane.setName("CasesScrollPane");
		ivjCasesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		ivjCasesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The field is already assigned, so this inner getter call returns the same instance
		// instead of recursing.
		getCasesScrollPane().setViewportView(getCasesTable());
	}
	return ivjCasesScrollPane;
}
private CaseTable getCasesTable() {
	if(ivjCasesTable==null) {
		ivjCasesTable = new CaseTable();
		ivjCasesTable.setName("CasesTable");
		ivjCasesTable.setBounds(0, 0, 360, 320);
		ivjCasesTable.setFillViewport(true);
	}
	return ivjCasesTable;
}
/**
 * @return the application model of the case manager
 */
public DocumentApplication getCaseManagerModel() {
	// The cast assumes the frame's application is a DocumentApplication; the menus and
	// setDocumentModel rely on the same cast.
	return (DocumentApplication)getApplication();
}
/**
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getContentPane5() {
	if(ivjJFrameContentPane==null) {
		ivjJFrameContentPane = new javax.swing.JPanel();
		ivjJFrameContentPane.setName("JFrameContentPane");
		ivjJFrameContentPane.setLayout(new BorderLayout());
		// The centre holds the main panel; setDocumentModel later adds the toolbar at NORTH of
		// this same panel.
		getContentPane5().add(getMainPanel(), BorderLayout.CENTER);
	}
	return ivjJFrameContentPane;
}
private javax.swing.JPanel getMainPanel() {
	if(ivjMainPanel==null) {
		GridBagConstraints constraintsJSplitPane1;
		ivjMainPanel = new javax.swing.JPanel();
		ivjMainPanel.setName("JPanel1");
		ivjMainPanel.setLayout(new GridBagLayout());

		constraintsJSplitPane1 = new GridBagConstraints();
		constraintsJSplitPane1.gridx = 0; constraintsJSplitPane1.gridy = 0;
		constraintsJSplitPane1.weightx = 1.0; constraintsJSplitPane1.weighty = 1.0;
		// Weights of 1.0 with BOTH fill let the split pane take all space the panel receives.
		constraintsJSplitPane1.fill = GridBagConstraints.BOTH;
		ivjMainPanel.add(getSplitPane(), constraintsJSplitPane1);
	}
	return ivjMainPanel;
}
/* Update button
 */
private IFButton getUpdateButton() {
	if(ivjUpdateButton==null) {
		// Wraps the action registered under the command id rather than creating a new one, so the
		// button follows that action's enabled state. The empty text leaves only the icon visible.
		ivjUpdateButton=new IFButton(getAction("UPDATE"));
		ivjUpdateButton.setName("JToolBarButton1");
		ivjUpdateButton.setText("");
		
		ivjUpdateButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("refresh",1,false))));
	}
	return ivjUpdateButton;
}
/* New button
 */
private IFButton getNewButton() {
	if(ivjNewButton==null) {
		ivjNewButton=new IFButton(getAction("NEW"));
		ivjNewButton.setName("NewButton");
		ivjNewButton.setText("");
		
		ivjNewButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_new",1,false))));
	}
	return ivjNewButton;
}
/* Open button
 */
private IFButton getOpenButton() {
	if(ivjOpenButton==null) {
		ivjOpenButton=new IFButton(getAction("OPEN"));
		ivjOpenButton.setName("OpenButton");
		ivjOpenButton.setText("");
		
		ivjOpenButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("folder_out",1,false))));
	}
	return ivjOpenButton;
}
protected String createBackupFileName(String path) {
	// create backup file name
	Calendar cal=Calendar.getInstance();
	// Calendar.MONTH is zero-based, hence the +1. Month 3 and day 5 are padded to "03" and "05",
	// giving a name of the form rst_ followed by year, month and day.
	String b=String.valueOf(cal.get(Calendar.YEAR));
	String m=String.valueOf(cal.get(Calendar.MONTH)+1);
	String d=String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	if (m.length()<2)
		m="0"+m;
	if (d.length()<2)
		d="0"+d;
	// The path is concatenated directly, so callers must pass it with a trailing separator.
	String filename=path+"rst_"+b+m+d;
	File file;
	String ext=".zip";
	String append="";
	int i=0;
	// The suffix is computed after the file is built, so the first candidate has no suffix and
	// later ones use _1, _2 and so on. If both the plain name and _1 exist, the result ends in
	// _2.zip.
	do {
	  file=new File(filename+append+ext);
	  append="_"+(++i);
	} while(file.exists());
	// getName drops the directory part, and prefixing path again rebuilds the same full path as
	// the last candidate.
	filename=path+file.getName();
	return filename;
	}
private IFButton getSortButton() {
	if(ivjSortButton==null) {
		ivjSortButton=new IFButton(getAction("SORT"));
		ivjSortButton.setName("SortButton");
		ivjSortButton.setText("");
		
		ivjSortButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("up_down_question",1,false))));
	}
	return ivjSortButton;
}
private void initialize() {
	setName("CaseMangerWindow");
	// stop the window from automatically closing
	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

	// The frame locale is fixed to German regardless of the system default.
	setLocale(java.util.Locale.GERMAN);
	setSize(708, 538);
	setTitle(FormsMessages.getString("casemgr.window.title"));
	setContentPane(getContentPane5());

	// header component for cases table 
	IFTableHeader hdr=new IFTableHeader(getCasesTable().getColumnModel(),getCasesTable());
	// The custom header replaces the scroll pane's default column header, and its clicks are
	// enabled below.
	getCasesScrollPane().setColumnHeaderView(hdr);
	
	// allow the title to be configured
	String title=DocumentApplication.getConfigString("casemanager.title");
	if(title!=null) {
		setTitle(title);
	}

	// set the default size
	setSize(780,550);

	// center windows on screen
	centerOnScreen();
	
	getCasesTable().setSingleSelectionMode(true);
	getCasesTable().getColumnModel().setHeaderClicksEnabled(true);
	// Activating a table row dispatches OPEN through executeCommand, the same path as the Open
	// menu item and button.
	getCasesTable().setRowActionId("OPEN");
}
/**
 * Execute an action from the command set
 *@param c java.awt.Component 
 * @param command java.lang.String  
 * @param obj Object
 */
@Override
public void executeCommand(java.awt.Component c,String command,Object obj) {
	// Commands are compared as exact strings in this order. The table-based actions receive the
	// selected index, which is -1 when nothing is selected, although updateSaveAction disables
	// those actions in that case.
	if(command.equals("OPEN"))
		actions2.openCase(controller,getCasesTable().getSelectedIndex());
	else if(command.equals("DELETE"))
		actions2.deleteCase(controller,getCasesTable().getSelectedIndex());
	else if(command.equals("COPY_FILE"))
		actions2.copyCase(controller,getCasesTable().getSelectedIndex());
	else if(command.equals("SORT"))
		actions2.showCaseDialog(controller);
	else if(command.equals("UPDATE")) {
		// The tree is rebuilt before the controller reloads the case list.
		getCaseTree().rebuildTree();
		controller.reload();
	}
	else if(command.equals("PRINT"))
		actions2.printCaseList(controller,getCasesTable().getColumnModel());
	else if(command.equals("PAGE_SETUP"))
		PrintUtils.showPageSetup(getApplication().getPreferences());
	else if(command.equals("BACKUP"))
		actions2.backup();
	else if(command.equals("RESTORE"))
		actions2.restoreCases(controller);
	else if(command.equals("PREFS_DEFAULT_PAGE"))
		executeCommand(this,"PREFS",c.getName()!=null?c.getName():DocumentApplication.getConfigString("casemanager.toolbarbutton.prefs"));
	else if(command.startsWith("ICEPDF"))
		showIcePdfHelp(c, command);
	else {
		// pass the command to the document model support object
		boolean handled=false;
		// Unknown commands go first to a model support object that provides frame menus, and reach
		// the superclass only if it reports them unhandled.
		IFModelSupport ms=controller.getModelSupport();
		
		if(ms!=null && ms instanceof FrameMenuProvider) {
			handled=((FrameMenuProvider)ms).handleMenuCommand(this,command);
		}
		
		if(!handled)
			super.executeCommand(c,command,obj);
	}
}



public void showIcePdfHelp(Component c, String command) {
	//here we have to find the counter after "ICEPDF"
	Hashtable h=new Hashtable();
	// take all characters after "ICEPDF" to get the help system
	String nr=command.substring("ICEPDF".length());
	String  helpfile= DocumentApplication.getConfigString("casemanager.icepdf.helpfile" + nr);
	String target = DocumentApplication.getConfigString("casemanager.icepdf.helptarget" + nr);
	if(helpfile!=null)
		h.put("filename",helpfile);
	if(target!=null)
		h.put("destination",target);
	// The superclass receives the generic "ICEPDF" command with the table as its argument, not the
	// numbered command.
	super.executeCommand(c,"ICEPDF",h);
}
/**
 * processWindowEvent method comment.
 */
@Override
public void processWindowEvent(WindowEvent winEvt) {
	// Every activation refreshes the tree and reloads the case list, so changes made in other
	// windows show when the user returns.
	if(winEvt.getID()==WindowEvent.WINDOW_ACTIVATED) {
		getCaseTree().refreshFromModel();
		controller.reload();
	}
	
	super.processWindowEvent(winEvt);
}
/* (non-Javadoc)
 * @see com.calbetra.swing.event.IFTableSelectionListener#selectionChanged(com.calbetra.swing.event.IFTableSelectionEvent)
 */
public void selectionChanged(IFTableSelectionEvent evt) {
	// Each selection change re-evaluates which case actions are enabled.
	updateSaveAction();
}

/**
 * Sets the documentModel from which the frame gets its data.
 * @param d com.calbetra.model.IFDocumentModel
 */
@Override
public void setDocumentModel(IFDocumentModel d) {
	// Order matters: the toolbar, which may create the filter panel, is built first, then the
	// controller, and only then the filter panel and table get the controller as their model.
	super.setDocumentModel(d);

	// setup toolbar
	createToolBar();
	getContentPane5().add(getToolBar(),BorderLayout.NORTH);

	// load the column definition from the preferences
	actions2.loadColumnDefinitions(getCasesTable());

	getCaseTree().setModel(getDocumentModel());
	// Folder selections in the tree arrive as "path" property changes and go to the controller in
	// propertyChange.
	getCaseTree().addPropertyChangeListener("path",this);
	
	DocumentApplication caseModel=getCaseManagerModel();
	/* create the controller (that builds te table)
	 * Important: controller must be created before the filter panel
	 */
	controller=new CaseManagerController(caseModel,false);
	
	// the model support class might delegates menu commands to a custom menu
	// therefor initialize it as soon as possible
	IFModelSupport ms=controller.getModelSupport();
	// The model support object is handed this frame before sorting and table setup, because it may
	// handle menu commands from then on.
	if(ms!=null && ms instanceof FrameMenuProvider) {
		((FrameMenuProvider)ms).releaseFrame(this);
	}
	// initialize the sort column once
	controller.setSort(caseModel.getCaseManagerSort());

	// now with a valid controller we can set it to the filter panel
	if(ivjCaseFilterPanel!=null)
		ivjCaseFilterPanel.setModel(controller);
	
	// set the column width of the table from the preferences
	actions2.restoreColumnWidths(getCasesTable().getColumnModel());

	// The table gets the controller as its model only after the stored column definitions and
	// widths have been applied.
	getCasesTable().setModel3(controller);
	getCasesTable().getSelectionModel().addTableSelectionListener(this);
	
	// Called once after listener registration to set the initial enabled state when no row is
	// selected yet.
	updateSaveAction();
	
	// set the window state
	actions2.restoreWindowState();
	
}
/**
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getSplitPane() {
	if(ivjSplitPane==null) {
		ivjSplitPane = new javax.swing.JSplitPane();
		// The tree sits on the left and the table on the right, with the divider starting 200
		// pixels from the left.
		ivjSplitPane.setRightComponent(getCasesScrollPane());
		ivjSplitPane.setLeftComponent(getCaseTree());
		ivjSplitPane.setContinuousLayout(true);
		ivjSplitPane.setOneTouchExpandable(false);
		ivjSplitPane.setDividerLocation(200);
	}
	return ivjSplitPane;
}
private CaseTree getCaseTree() {
	if(ivjCaseTree==null) {
		ivjCaseTree = new CaseTree();
	}
	return ivjCaseTree;
}
/* (non-Javadoc)
 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
 */
public void propertyChange(PropertyChangeEvent evt) {
	if("path".equals(evt.getPropertyName())) {
		// The new value is cast to String, so the tree must publish its path as a String.
		controller.setFolder((String)evt.getNewValue());
	}
}
/*
 * Method records the column width
 * @see com.calbetra.swing.IFFrame#closeFrame()
 */
@Override
protected void closeFrame() {
	// set the column width of the table to the preferences
	actions2.saveColumnWidths(getCasesTable().getColumnModel());
	// Widths and window state are stored before the superclass closes the frame, while the table
	// and window still exist.
	actions2.saveWindowState();
	
	super.closeFrame();
}
/**
 * @return com.calbetra.swing.IFButton
 */
private IFButton getPreferencesButton() {
	if(ivjPreferencesButton==null) {
		// Builds its own action with a literal label hidden by the empty text. No name is set
		// here, so when c.getName() returns null, executeCommand falls back to the configured
		// casemanager.toolbarbutton.prefs value.
		Action a=createAction("Preferences","PREFS_DEFAULT_PAGE");
		ivjPreferencesButton=new IFButton(a);
		ivjPreferencesButton.setText("");
		
		ivjPreferencesButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("preferences",1,false))));
	}
	return ivjPreferencesButton;
}
/**
 * @return com.calbetra.swing.IFButton
 */
private IFButton getPrintButton() {
	if(ivjPrintButton==null) {
		// Shares the PRINT action with the File menu item, which exists only when
		// casemanager.print is "yes".
		ivjPrintButton=new IFButton(getAction("PRINT"));
		ivjPrintButton.setText("");
		
		ivjPrintButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("printer3",1,false))));
	}
	
	return ivjPrintButton;
}
}
