/*
 * Builds the main window that lists cases in a striped, sortable table and sends menu, toolbar and
 * popup commands to a CaseActions helper and a CasePresenter. The constructor only lays out the
 * window. The toolbar, presenter, filter wiring and table selection listener are set up later in
 * setDocumentModel, so task dispatch and window activation depend on that call having run. Most
 * menu and toolbar items are built from action keys and switched on by application properties read
 * through AppHolder. Selection changes re-run updateActions, which enables copy, delete and open
 * only while a case is selected, and closing stores column settings and stops the helper.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.platform.AppFonts;
import com.calbetra.i18n.Messages;
import com.calbetra.forms.model.AppHolder;
import com.calbetra.model.IFDocumentModel;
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
import javax.swing.WindowConstants;

public class CaseManagerFrame extends IFFrame 
    implements 
    com.calbetra.forms.model.ModelObserver, 
    com.calbetra.forms.preferences.PreferencesHost, 
    CaseManagerListener,
    IFTableSelectionListener
{

    /**
     * Stays null until setDocumentModel creates it, and is then shared by the table, the filter
     * and every CaseActions call that takes it.
     */
    private CasePresenter presenter = null;
    private javax.swing.JPanel contentPanel = null;
    private javax.swing.JScrollPane scrollPane = null;
    private CaseTable casesTable = null;
    private IFButton newButton = null;
    private IFButton openButton = null;
    private IFButton sortButton = null;
    private IFButton printButton = null;
    private IFButton prefsButton = null;
    private javax.swing.JPanel mainPanel = null;
    private IFButton updateButton = null;
    /**
     * Assigned only when the filter property turns on the toolbar filter, so setDocumentModel
     * checks it for null before wiring the presenter in.
     */
    private CaseFilter filter = null; 

	final private CaseActions actions;
	
	public CaseManagerFrame() {
		super();
		initWindow();
		// initWindow runs before this assignment, so nothing reached from initWindow may use
		// actions.
		actions = new CaseActions(this);
	}
	
	/**
	 * Each item is bound to an action key that performTask dispatches; copy and delete are then
	 * enabled or disabled by updateActions depending on the selection.
	 */
	private JMenu createEditMenu()
	{
		JMenu menu = new JMenu(Messages.get("editmenu.title"));
		menu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.copy"), "COPY_FILE")));
		menu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.delete"), "DELETE")));
		menu.addSeparator();
		menu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.sort"), "SORT")));
		menu.add(new IFMenuItem(createAction(Messages.get("casemgr.editmenu.update"), "UPDATE")));
		return menu;
	}

	private JMenu createFileMenu()
	{
		// platform 1 is Mac OS
		JMenu menu = new JMenu(AppFonts.getPlatform() == 1 ? 
			Messages.get("filemenu.mac.title") : Messages.get("filemenu.title"));
		menu.add(new IFMenuItem(createAction(Messages.get("filemenu.new"), "NEW")));
		menu.add(new IFMenuItem(createAction(Messages.get("filemenu.open"), "OPEN")));
		IFMenuItem item = null;
	    // The property only replaces the item's label; the action key stays CLOSE either way, and
	    // since performTask has no CLOSE branch, the superclass handles it.
	    String closeName = AppHolder.getProperty("casemanger.close.item");
	    if(closeName != null) {
	    	item = new IFMenuItem(createAction(closeName, "CLOSE"));
	    }else {
	    	item = new IFMenuItem(createAction(Messages.get("casemgr.filemenu.close"), "CLOSE"));
	    }
	    menu.add(item);
		menu.addSeparator();
		// Page setup and print are added only when the property is exactly "yes"; a missing
		// property or any other value leaves them out.
		if("yes".equals(AppHolder.getProperty("casemanager.print"))) {
			IFMenuItem i = null;
			if(AppFonts.getPlatform() == 1) {
				i = new IFMenuItem(createAction(Messages.get("filemenu.pagesetup.mac"), "PAGE_SETUP"));
			} else {
				i = new IFMenuItem(createAction(Messages.get("filemenu.pagesetup"), "PAGE_SETUP"));
			}
			// Page setup gets 'P' and print gets 'p', so the two items are registered with
			// different shortcut characters.
			i.setShortcut('P');
			menu.add(i);
			i = new IFMenuItem(createAction(Messages.get("filemenu.print"), "PRINT"));
			i.setShortcut('p');
			menu.add(i);
			menu.addSeparator();
		}
	    if("yes".equals(AppHolder.getProperty("has.backup"))) {
	    	menu.add(new IFMenuItem(createAction(Messages.get("casemgr.filemenu.backup"), "BACKUP")));
	    	menu.add(new IFMenuItem(createAction(Messages.get("casemgr.filemenu.restore"), "RESTORE")));
	    	menu.addSeparator();	    	
	    }
	    // The cast requires the document model to be an AppHolder; a null collection adds no
	    // items, and pages not marked for the menu are skipped.
	    Collection<com.calbetra.forms.preferences.PreferencePage> prefs = ((AppHolder)getDocumentModel()).getPreferencePages();
	    if(prefs != null) {
	    	Iterator<com.calbetra.forms.preferences.PreferencePage> prefit = prefs.iterator();
	    	while(prefit.hasNext()) {
	    		com.calbetra.forms.preferences.PreferencePage p = prefit.next();
	    		if(!p.isShownInMenu()) {
	    			continue;
	    		}
	    		IFMenuItem i = new IFMenuItem(createAction(p.getTitle(), "PREFS_DEFAULT_PAGE"));
	    		i.setText(p.getTitle());
	    		// The page title becomes the component name, which the PREFS_DEFAULT_PAGE branch
	    		// of performTask passes on as the page to open.
	    		i.setName(p.getTitle());	    		
	    		menu.add(i);	    		
	    	}
	    }
	    appendPreferencesItem(menu, Messages.get("filemenu.preferences"));
		addQuitItem(menu, Messages.get("filemenu.quit"));
		return menu;
	}

	
	public void addPreferenceItem(JMenu file, String name)
	{
		file.add(new IFMenuItem(createAction(name, "PREFS_DEFAULT_PAGE")));
	}
	
	private JMenu createHelpMenu()
	{
		JMenu help = new JMenu();
		help.setName("HelpMenu");
		help.setText(Messages.get("helpmenu.title"));
		// Reads numbered properties from 0 upward and stops at the first missing index, so a gap
		// ends the list: with helpitem0 and helpitem2 set but no helpitem1, only item 0 is added.
		// Each item's help target comes from the property with the same index.
		for(int i = 0; ; i++) {
			String item = AppHolder.getProperty("casemanager.helpitem" + i);
			if(item != null) {
				IFMenuItem mitem = new IFMenuItem(item);
				IFHelp.attach("DEFAULT", 
					mitem, AppHolder.getProperty("casemanager.helptarget" + i));  
				help.add(mitem);
			}
			if(item == null) {
				break;
			}
		}
		// Runs the same scan for the second set of help items; each action key is built from the
		// prefix and the index, so item 2 gets a key ending in 2, which showIcepdfHelp strips off
		// to find its file and target.
		for(int i = 0; ; i++) {
			String item = AppHolder.getProperty("casemanager.icepdf.helpitem" + i);
			if(item != null) {
				help.add(new IFMenuItem(createAction(item, "ICEPDF" + i)));
			}
			if(item == null) {
				break;
			}
		}
		// Only the presence of the property matters, not its value; if both update properties are
		// set, two update items with the same label appear, each with its own action key.
		String updateCheck = AppHolder.getProperty("update.check");
		if(updateCheck != null) {
			help.addSeparator();
			help.add(new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE")));
		}
		String updateCheckI4j = AppHolder.getProperty("update.check.i4j");
		if(updateCheckI4j != null) {
			help.addSeparator();
			help.add(new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE_I4J_CMD")));
		}				
		addAboutItem(help, Messages.get("helpmenu.about"));
		return help;
	}

    /**
     * This method initializes menu bar
     *
     * @return javax.swing.JMenuBar
     */
    @Override
    public JMenuBar createMenuBar() {
    	// The three menus are appended after whatever the superclass bar already holds, in file,
    	// edit, help order.
    	JMenuBar mb = super.createMenuBar();
    	mb.add(createFileMenu());
    	mb.add(createEditMenu());
   		mb.add(createHelpMenu());
        return mb;
    }

	@Override
	public void updateActions()
	{
		super.updateActions();
		// getSelectedCaseIndex returns -1 when no row is selected, which disables the three
		// selection-based actions.
		boolean isEnabled = getCasesTable().getSelectedCaseIndex() != -1; 
		setActionEnabled("COPY_FILE", isEnabled);
		setActionEnabled("DELETE", isEnabled);
		setActionEnabled("OPEN", isEnabled);		
	}

    /**
     * Runs from setDocumentModel. New, open, sort and update buttons are always added. The filter
     * and print buttons need the property to equal "yes", while the preferences button only needs
     * its property to exist.
     */
    private void createToolBar() {
    	final IFToolBar tb = new IFToolBar();
    	tb.setName("CaseManagerToolBar");
    	tb.add(getNewButton());
    	tb.add(getOpenButton(), getOpenButton().getName());
    	tb.addSeparator();
    	tb.add(getSortButton(), getSortButton().getName());
    	tb.addSeparator();
    	tb.add(getUpdateButton(), getUpdateButton().getName());
    	if("yes".equals(AppHolder.getProperty("casemanager.filter"))) {
    		tb.addSeparator();
    		tb.add(createFilter());
    	}
    	if(AppHolder.getProperty("casemanager.toolbarbutton.prefs") != null) {
    		tb.addSeparator();
    		tb.add(createPrefsButton());
    	}
    	if("yes".equals(AppHolder.getProperty("casemanager.toolbarbutton.print"))) {
    		tb.addSeparator();
    		tb.add(createPrintButton());
    	}
    	setToolBar(tb);
    }

    /**
     * Each call replaces the field, so the filter that setDocumentModel wires up is the one from
     * the most recent toolbar build.
     */
    private CaseFilter createFilter() {
    	filter = new CaseFilter();
    	return filter;
    }
    
    /**
     * Created once and reused; the text is blanked so the button shows only its icon.
     */
    private IFButton createPrintButton() {
    	if(printButton == null) {
    		printButton = new IFButton(getAction("PRINT"));
    		printButton.setText("");
    		printButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("printer3", 1, false))));
    	}
    	return printButton;
    }
    
    private IFButton createPrefsButton() {
    	if(prefsButton == null) {
    		// Gets its own PREFS_DEFAULT_PAGE action; when the clicked component has no name,
    		// performTask opens the page named by the toolbar property.
    		Action prefsAction = createAction("Preferences", "PREFS_DEFAULT_PAGE");
			prefsButton = new IFButton(prefsAction);
    		prefsButton.setText("");
    		prefsButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("preferences", 1, false))));
    	}
    	return prefsButton;
    }
    
    /**
     * This method initializes scrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private javax.swing.JScrollPane getScrollPane() {
        if(scrollPane == null) {
            scrollPane = new javax.swing.JScrollPane();
            scrollPane.setName("CasesScrollPane");
            // The vertical bar is always shown; the horizontal bar appears only when the columns
            // overflow.
            scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setViewportView(getCasesTable());
        }
        return scrollPane;
    }

    /**
     * This method initializes casesTable	
     * 	
     * @return CaseTable	
     */
    private CaseTable getCasesTable() {
        if(casesTable == null) {
            casesTable = new CaseTable();
            casesTable.setName("CasesTable");
            casesTable.setBounds(0, 0, 360, 320);
            casesTable.setStripedRows(true);
        }
        return casesTable;
    }
    
    public AppHolder getCaseModel()
    {
    	// Uses the same cast as createFileMenu, so a model that is not an AppHolder fails here
    	// with a ClassCastException.
    	return (AppHolder)getDocumentModel();
    }

    /**
     * This method initializes contentPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getContentPanel() {
        if(contentPanel == null) {
            contentPanel = new javax.swing.JPanel();
            contentPanel.setName("JFrameContentPane");
            contentPanel.setLayout(new BorderLayout());
            // The recursive call returns the field assigned just above, so the main panel is added
            // to the new content panel exactly once.
            getContentPanel().add(getMainPanel(), BorderLayout.CENTER);
        }
        return contentPanel;
    }

    /**
     * This method initializes mainPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private javax.swing.JPanel getMainPanel() {
        if(mainPanel == null) {
            mainPanel = new javax.swing.JPanel();
            mainPanel.setName("JPanel1");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            // The scroll pane fills the single grid cell with 4-pixel margins on every side and
            // takes all extra space in both directions.
            constraints.insets = new Insets(4, 4, 4, 4);
            getMainPanel().add(getScrollPane(), constraints);
        }
        return mainPanel;
    }

	/**
	 * This method initializes updateButton	
	 * 	
	 * @return IFButton	
	 */
	private IFButton getUpdateButton() {
		if(updateButton == null) {
			updateButton = new IFButton(createAction(Messages.get("casemgr.toolbar.update.title"), "UPDATE"));
			updateButton.setName("JToolBarButton1");
			updateButton.setText("");
			updateButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("refresh", 1, false))));
		}
		return updateButton;
	}

	/**
	 * This method initializes newButton	
	 * 	
	 * @return IFButton	
	 */
	private IFButton getNewButton() {
		if(newButton == null) {
			newButton = new IFButton(getAction("NEW"));
			newButton.setText("");
			newButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("document_plain_new", 1, false))));
		}
		return newButton;
	}

	/**
	 * This method initializes openButton	
	 * 	
	 * @return IFButton	
	 */
	private IFButton getOpenButton() {
		if(openButton == null) {
			openButton = new IFButton(getAction("OPEN"));
			openButton.setText("");
			openButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("folder_out", 1, false))));
		}
		return openButton;
	}
	
    /**
     * Builds rst_ plus year, month and day, then probes for a free name. The first try has no
     * suffix; if that file exists it tries _1, then _2, and so on. For example, if rst_D.zip and
     * rst_D_1.zip exist, it returns rst_D_2.zip. backupDir is concatenated directly, so it must
     * end with a separator.
     */
    protected String backupFileName(String backupDir)
    {
    	Calendar now = Calendar.getInstance();
    	String year =  String.valueOf(now.get(Calendar.YEAR));
        // Calendar months count from 0, so Calendar month 2 becomes "3" here and is padded to "03"
        // below.
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        String day =  String.valueOf(now.get(Calendar.DATE));
        month = month.length() < 2 ? "0" + month : month;
        day = day.length() < 2 ? "0" + day : day;
        String det = backupDir + "rst_" + year + month + day;
        String suffix = "";
        int cnt = 0;
        File f = null;
        // append _1, _2, ... until the file name is free
        do {
        	String name = det + suffix + ".zip";
        	f = new File(name);
        	suffix = "_" + ++cnt;
        }while(f.exists());
        // Because det starts with backupDir, backupDir plus the bare file name is the same path
        // that was just tested.
        return backupDir + f.getName();
    }
    

    /**
     * This method initializes sortButton	
     * 	
     * @return IFButton	
     */
    private IFButton getSortButton() {
        if(sortButton == null) {
            sortButton = new IFButton(getAction("SORT"));
            sortButton.setName("SortButton");
            sortButton.setText("");
            sortButton.setIcon(new ImageIcon(getClass().getResource(AppFonts.getIconPath("up_down_question", 1, false))));
        }
        return sortButton;
    }

	/**
	 * This method initializes this	
	 */
	private void initWindow() {
		setName("CaseMangerWindow");
		// Swing neither hides nor disposes the window on close, so closing is left to the frame's
		// own handling.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLocale(java.util.Locale.GERMAN);
		setSize(708, 538);
		setTitle(Messages.get("casemgr.window.title"));
		setContentPane(getContentPanel());				
        // The header view is bound to the table's model and installed as the scroll pane's column
        // header in place of the default one.
        TableHeaderView tableHeaderView = new TableHeaderView(
        	getCasesTable().getCaseTableModel(), getCasesTable());
        getScrollPane().setColumnHeaderView(tableHeaderView);
        String title = AppHolder.getProperty("casemanager.title");
        if(title != null) {
            setTitle(title);            
        }
		// This size replaces the earlier one before layoutFrame runs.
		setSize(780, 550);
		layoutFrame();
		getCasesTable().setCellEditingEnabled(false);
		getCasesTable().getCaseTableModel().setSortable(true);
		if("yes".equals(AppHolder.getProperty("casemanager.popup"))) {
			getCasesTable().setPopupTask("OPEN");
		}
	}

	@Override
	public void performTask(Component component, String task, Object param)
	{
		// Selection-based tasks pass the current index, which is -1 when nothing is selected;
		// updateActions disables those tasks in that case.
		if(task.equals("OPEN")) { 
			actions.openCase(presenter, getCasesTable().getSelectedCaseIndex());
		}else if(task.equals("DELETE")) {
			actions.deleteCase(presenter, getCasesTable().getSelectedCaseIndex());
		}else if(task.equals("COPY_FILE")) {
			actions.copyCase(presenter, getCasesTable().getSelectedCaseIndex());
		}else if(task.equals("SORT")) {
			actions.sortCases(presenter);
		}else if(task.equals("UPDATE")) {
			presenter.refresh();
		}else if(task.equals("PRINT")) {
			actions.printCases(presenter, getCasesTable().getCaseTableModel());
		}else if(task.equals("PAGE_SETUP")) {
			com.calbetra.forms.print.PageSetup.showDialog(getDocumentModel().getPreferences());
		}else if(task.equals("BACKUP")) {
			actions.backup();
		}else if(task.equals("RESTORE")) {
			actions.restore(presenter);
		} else if(task.equals("PREFS_DEFAULT_PAGE")) {
			// Re-dispatches as PREFS with a page name. A menu item named after its page supplies
			// that title; otherwise the value of the toolbar property is used. PREFS itself has no
			// branch here, so it reaches the superclass.
			if(component.getName() != null) {
				performTask(this, "PREFS", component.getName());
			} else {
				performTask(this, "PREFS", 
					AppHolder.getProperty("casemanager.toolbarbutton.prefs"));
			}
		} else if(task.startsWith("ICEPDF")) {
			showIcepdfHelp(component, task);			
		} else {
			// Any task without a branch above, such as NEW, CLOSE, PREFS or the update checks,
			// goes to the superclass.
			super.performTask(component, task, param);
		}
	}
	
	public void showIcepdfHelp(Component component, String task) {
		Hashtable<String, String> params = new Hashtable<String, String>(); 
		// the help item number follows the "ICEPDF" prefix
		String suffix = task.substring("ICEPDF".length());
		String file = AppHolder.getProperty("casemanager.icepdf.helpfile" + suffix);
		String destination = AppHolder.getProperty("casemanager.icepdf.helptarget" + suffix);
		// Missing properties are left out of the table rather than stored as null, which Hashtable
		// would reject with a NullPointerException.
		if(file != null) {
			params.put("filename", file);
		}
		if(destination != null) {
			params.put("destination", destination);
		}
		super.performTask(component, "ICEPDF", params);				
	}

	@Override
	public void processWindowEvent(WindowEvent e) {
		// Each activation refreshes the case list, so changes made elsewhere show when the user
		// returns; this needs presenter to be set already.
		if(e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			presenter.refresh();
			getToolBarPanel().revalidate();
		}
		super.processWindowEvent(e);
	}

	public void selectionChanged(IFTableSelectionEvent e)
	{
		updateActions();
	}
	
	@Override
	public void setDocumentModel(IFDocumentModel docModel)
	{
		// The superclass stores the model first because getCaseModel reads it back. The toolbar is
		// built before the filter check because createToolBar is what assigns filter.
		super.setDocumentModel(docModel);
		createToolBar();
		getContentPanel().add(getToolBarPanel(), BorderLayout.NORTH);		
		actions.setTable(getCasesTable());
		AppHolder model = getCaseModel(); 
		presenter = new CasePresenter(model, false);
		presenter.setCaseSource(model.getCaseSource());
		if(filter != null) {
			filter.setPresenter(presenter);			
		}
		getCasesTable().setPresenter(presenter);
		actions.restoreColumnSettings(getCasesTable().getCaseTableModel());
		// From here on, every table selection change calls selectionChanged and so updateActions.
		getCasesTable().getSelectionSupport().addSelectionListener(this);		
	    updateActions();
		// actions.start runs last, once the table, presenter and column settings are all in place.
		actions.start();
	}
	
	@Override
	protected void onClose() {
		// Column settings are saved from the table model before the helper is stopped and the
		// superclass closes the frame.
		actions.storeColumnSettings(getCasesTable().getCaseTableModel());
		actions.stop();
		super.onClose();
	}	

}
