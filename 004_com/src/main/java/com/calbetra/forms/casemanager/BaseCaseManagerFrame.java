/*
 * Shows cases in a sortable table inside a frame whose menus and toolbar are assembled from
 * preference settings. The constructor runs initialize(), which sizes the window, builds the root
 * panel around the subclass's content panel and attaches the table header; the framework's later
 * buildWindow() adds the toolbar and header, creates the CaseFolder controller and binds the table
 * and its model to a CaseManagerHandler. User actions come back through handleCommand, which tries
 * the CaseManagerCommand constants first and then BaseFrame. Each constant acts on the shared
 * controller, the table's selected row and the handler.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.Platform;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.ActionTarget.ActionArgs;
import com.calbetra.core.CommandRouter;
import com.calbetra.forms.FormsAware;
import com.calbetra.forms.FormsWindow;
import com.calbetra.forms.FormsApplication;
import com.calbetra.swing.ActionMenuItem;
import com.calbetra.swing.BaseFrame;
import com.calbetra.swing.BaseToolBar;
import com.calbetra.swing.HelpLinks;
import com.calbetra.swing.IdentifiedButton;
import com.calbetra.swing.table.ColumnHeaderView;
import com.calbetra.actionitems.ActionItem;
import com.calbetra.actionitems.ActionItemKeys;
import com.calbetra.actionitems.menus.MenuName;
import com.calbetra.build.BuildInfo;
import com.calbetra.forms.preferences.ComponentBinding;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PageFormats;
import com.calbetra.messages.Messages2;
import com.calbetra.prefs.Preferences2;
import com.calbetra.state.StateEvent;
import com.calbetra.state.StateListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public abstract class BaseCaseManagerFrame extends BaseFrame implements FormsWindow, FormsAware, PreferenceKeys, CaseManagerSupport, StateListener {
	private static final long serialVersionUID = -7577920160975901656L;
	
	/* local fields */
	private CaseFolder controller			= null;

	private JPanel rootPanel				= null;
	
	private JScrollPane tableScrollPane		= null;

	private CaseTable table					= null;
	private IdentifiedButton newButton		= null;
	private IdentifiedButton openButton		= null;
	private IdentifiedButton sortButton		= null;
	private IdentifiedButton updateButton	= null;
	private FilterBar filterBar				= null;
	private IdentifiedButton prefsButton	= null;
	private IdentifiedButton printButton    = null;
	private JPanel contentPanel;
	private CaseManagerHandler handler;
	
	/**
	 * initialize() runs before handler is assigned, so nothing reached from initialize(),
	 * including subclass overrides and buildContentPanel, may use the handler.
	 */
	public BaseCaseManagerFrame() {
		initialize();
		handler = new CaseManagerHandler(this);
	}

	protected CaseManagerHandler getHandler() {
		return handler;
	}
	
	protected CaseFolder getController() {
		return controller;
	}
	
	protected void setController(CaseFolder controller) {
		this.controller = controller;
	}
	
	protected FilterBar getFilterBar() {
		return filterBar;
	}

	/**
	 * Each item's command string equals a CaseManagerCommand constant, which is how handleCommand
	 * routes it; updateActions enables COPY_FILE and DELETE only while a row is selected.
	 */
	private JMenu createEditMenu() {
		JMenu menu = new JMenu();
		menu.setText(translate("casemgr.menu.EDIT"));
		menu.setName(ActionMenuItem.componentName(menu));

		menu.add(new ActionMenuItem(createAction(translate("casemgr.item.COPY"), "COPY_FILE")));
		menu.add(new ActionMenuItem(createAction(translate("casemgr.item.DELETE"), "DELETE")));

		menu.addSeparator();
		menu.add(new ActionMenuItem(createAction(translate("casemgr.item.SORT"), "SORT")));
		menu.add(new ActionMenuItem(createAction(translate("casemgr.item.UPDATE"), "UPDATE")));
		return menu;
	}
	
	private JMenu createFileMenu() {
		JMenu menu = new JMenu(translate(MenuName.FILE.getKey()));
		menu.setName(ActionMenuItem.componentName(menu));
		menu.add(createMenuItem(ActionItem.NEW));
		menu.add(createMenuItem(ActionItem.OPEN));
		menu.add(createMenuItem(ActionItem.CLOSE, true));
		
		menu.addSeparator();
		// The print and backup sections appear only when their setting is exactly "yes"; a missing
		// setting or any other value hides them.
		if ("yes".equals(Preferences2.getInstance().getSetting("casemanager.print"))) {
			menu.add(createMenuItem(ActionItem.SETUP_PAGE));
			menu.add(createMenuItem(ActionItem.PRINT));
			menu.addSeparator();
		}
		
		if ("yes".equals(Preferences2.getInstance().getSetting("has.backup"))) {
			menu.add(new ActionMenuItem(createAction(translate("casemgr.item.BACKUP" 	), "BACKUP")));
			menu.add(new ActionMenuItem(createAction(translate("casemgr.item.RESTORE"	), "RESTORE")));
			menu.addSeparator();
		}
		
		FormsApplication application = getFormsApplication();
		Collection<ComponentBinding> preferencePages = application.getPreferencePages();
		if (preferencePages != null) {
			for (ComponentBinding binding : preferencePages) {
				// Only dirty bindings get an item.
				if (!binding.isDirty()) {
					continue;
				}
				ActionMenuItem item = new ActionMenuItem(createAction(binding.getName(), "PREFS_DEFAULT_PAGE"));
				item.setText(binding.getName());
				// The id is the page name that PREFERENCES_DEFAULT_PAGE passes on as the
				// "prefs.page" argument.
				item.setId(binding.getName());
				menu.add(item);
			}
		}
		
		addPreferencesMenuItem(menu, translate(ActionItem.PREFERENCES.getKey()));
		addQuitItem(menu, translate(ActionItem.QUIT.getKey()));
		return menu;
	}
	
	protected ActionMenuItem createMenuItem(ActionItem actionItem) {
		return createMenuItem(actionItem, false);
	}
	
	/**
	 * With prefixed set, the item key gets "casemgr." prepended, so CLOSE is looked up under
	 * "casemgr." plus its usual key; translate still tries the ActionItemKeys mapping first.
	 */
	protected ActionMenuItem createMenuItem(ActionItem actionItem, boolean prefixed) {
		String key = actionItem.getKey();
		if (prefixed) {
			key = "casemgr." + key;
		}
		return new ActionMenuItem(createAction(translate(key), actionItem.getCommand()));
	}
	
	/**
	 * Help entries are read from numbered settings starting at 0 and stop at the first missing
	 * index. If helpitem0 and helpitem1 exist but helpitem2 does not, two items are added and a
	 * later helpitem3 is never read.
	 */
	private JMenu createHelpMenu() {
		JMenu menu = null;
		menu = new JMenu();
		menu.setText(translate(MenuName.HELP.getKey()));
		menu.setName(ActionMenuItem.componentName(menu));
		String item = null;
		int index = 0;
		do {
			item = Preferences2.getInstance().getLocalizedSetting("casemanager.helpitem" + index, getLocale());
			if (item != null) {
				ActionMenuItem menuItem = new ActionMenuItem(item);
				String helpTarget = Preferences2.getInstance().getLocalizedSetting("casemanager.helptarget" + index, getLocale());
				HelpLinks.register("DEFAULT", menuItem, helpTarget);
				menu.add(menuItem);
			}
			index++;
		} while (item != null);

		// Restart numbering for the PDF help entries, whose commands "PDF_VIEWER0", "PDF_VIEWER1",
		// and so on reach the prefix-matching PDF_VIEWER constant.
		index = 0;
		do {
			item = Preferences2.getInstance().getLocalizedSetting("casemanager.icepdf.helpitem" + index, getLocale());
			if (item != null) {
				menu.add(new ActionMenuItem(createAction(item, "PDF_VIEWER" + index)));
			}
			index++;
		} while (item != null);
		
		if ("yes".equals(Preferences2.getInstance().getSetting("casemanager.menu.news"))) {
			menu.addSeparator();;
			menu.add(createMenuItem(ActionItem.NEWS));
		}
		
		// Unlike the "yes" checks, any value in this setting is enough to show the update item.
		if (Preferences2.getInstance().getSetting("update.check") != null) {
			menu.addSeparator();
			menu.add(createMenuItem(ActionItem.UPDATE));
		}
		
		if ((BuildInfo.getProperty("update.descriptor.url") != null)){
			menu.addSeparator();
			menu.add(createMenuItem(ActionItem.UPDATE_I4J));
		}
		
		addAboutItem(menu, translate(ActionItem.ABOUT.getKey()));
		return menu;
	}	
	
	@Override
	public JMenuBar createMenuBar() {
		JMenuBar menuBar = super.createMenuBar();
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createHelpMenu());
		return menuBar;
	}
	
	public void addPrefsItem(JMenu menu, String title) {
		ActionMenuItem prefsItem = new ActionMenuItem(createAction(title, "PREFS_DEFAULT_PAGE"));
		menu.add(prefsItem); 
	}
	
	@Override
	public void updateActions() {
		super.updateActions();
		
		// A selected row index of -1 means nothing is selected, so OPEN, COPY_FILE and DELETE are
		// disabled until a row is chosen.
		boolean selected = (getTable().getSelectedRowIndex() != -1);
		setActionEnabled("COPY_FILE", selected);
		setActionEnabled("DELETE", selected);
		setActionEnabled("OPEN", selected);
	}

	/**
	 * The prefs button needs only a non-null setting, whose value also serves as the fallback page
	 * in PREFERENCES_DEFAULT_PAGE. Print and filter need "yes", so filterBar stays null when the
	 * filter is off.
	 */
	private void createToolBar() {
		BaseToolBar toolbar = new BaseToolBar();
		toolbar.add(getNewButton());
		toolbar.add(getOpenButton(), getOpenButton().getId());
		toolbar.addSeparator();
		// sort button
		toolbar.add(getSortButton(), getSortButton().getId());
		toolbar.addSeparator();
		// reload button
		toolbar.add(getUpdateButton(), getUpdateButton().getId());
		if (Preferences2.getInstance().getSetting("casemanager.toolbarbutton.prefs") != null) {
			toolbar.addSeparator();
			toolbar.add(getPrefsButton());
		}
		if ("yes".equals(Preferences2.getInstance().getSetting("casemanager.toolbarbutton.print"))) {
			toolbar.addSeparator();
			toolbar.add(getPrintButton());
		}
		if ("yes".equals(Preferences2.getInstance().getSetting("casemanager.filter"))) {
			toolbar.addSeparator();
			toolbar.add(createFilterBar());
		}
	 	setToolBar(toolbar);
	}
	
	private FilterBar createFilterBar() {
		filterBar = new FilterBar();
		return filterBar;
	}
	
	/**
	 * The recursive call inside the block returns the field just assigned, so it does not create a
	 * second pane.
	 */
	protected JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			
			getTableScrollPane().setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * Created lazily and shared by the scroll pane, the header view, updateActions and every
	 * command that reads the selected row.
	 */
	protected CaseTable getTable() {
		if (table == null) {
			table = new CaseTable();
			table.setBounds(0, 0, 360, 320);
			table.setSortingEnabled(true);
		}
		return table;
	}

	public FormsApplication getFormsApplication() {
		return (FormsApplication) getHostApplication();
	}

	/**
	 * The first call happens inside initialize(), which is when the subclass content panel gets
	 * built.
	 */
	private JPanel getRootPanel() {
		if (rootPanel == null) {
			rootPanel = new JPanel();
			rootPanel.setLayout(new BorderLayout());
			getRootPanel().add(getContentPanel(), BorderLayout.CENTER);
		}
		return rootPanel;
	}
	
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = buildContentPanel();
		}
		return contentPanel;
	}
	
	/**
	 * Called once, from the constructor through initialize(), while the superclass is still being
	 * constructed, so subclass field initializers have not run yet.
	 */
	protected abstract JPanel buildContentPanel(); 

	/**
	 * Unlike the new, open and sort buttons, this one gets a fresh action from createAction with
	 * the command "UPDATE" and no shared action; its id is the key used when it is added to the
	 * toolbar.
	 */
	private IdentifiedButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new IdentifiedButton(createAction(translate("casemgr.toolbar.update.title"), "UPDATE"));
			updateButton.setId("JToolBarButton1");
			updateButton.setText("");
			updateButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("refresh", 1, false))));
			
		}
		return updateButton;
	}
	
	private IdentifiedButton getNewButton() {
		if (newButton == null) {
			newButton = new IdentifiedButton(getAction("NEW"));
			newButton.setId("NewButton");
			newButton.setText("");
			newButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("document_plain_new", 1, false))));
		}
		return newButton;
	}
	
	private IdentifiedButton getOpenButton() {
		if (openButton == null) {
			openButton = new IdentifiedButton(getAction("OPEN"));
			openButton.setId("OpenButton");
			openButton.setText("");
			openButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("folder_out", 1, false))));
		
		}
		return openButton;
	}
	
	/**
	 * Calendar months are zero-based, hence the +1; month and day are padded to two digits so
	 * names sort by date.
	 */
	protected String buildBackupName(String prefix) {
		// create a backup name - look for rst_YYYYMMDD.zip first
		Calendar cal	= Calendar.getInstance();
		String year		= String.valueOf(cal.get(Calendar.YEAR));
		String month	= String.valueOf(cal.get(Calendar.MONTH)+1);
		String day		= String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
							
		String m = (month.length() < 2 ? "0" : "") + month;
		String d = (day.length() < 2 ? "0" : "") + day;
		String name = prefix + "rst_" + year + m + d;
		
		String postfix	= "";
		int cntr		= 0;
		String ext		= ".zip";
		File file		= null;
		// The first candidate has no suffix, then "_1", "_2" and so on until no file exists. If
		// rst_<date>.zip and rst_<date>_1.zip both exist, the result ends in rst_<date>_2.zip.
		do {
			file = new File(name + postfix + ext);
			// The pre-increment prepares the suffix for the next pass, so the first suffixed name
			// is "_1".
			postfix = "_" + ++cntr;
		} while (file.exists());
		
		// Only the file's name is kept and prefix is prepended again, while the existence check
		// used prefix as part of the path.
		return prefix + file.getName();
	}
	
	private IdentifiedButton getSortButton() {
		if (sortButton == null) {
			sortButton = new IdentifiedButton(getAction("SORT"));
			sortButton.setId("SortButton");
			sortButton.setText("");
			sortButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("up_down_question", 1, false))));
		}
		return sortButton;
	}
	
	/**
	 * This method initializes this
	 */
	protected void initialize() {
		// Swing does not close the window by itself, so closing depends on the frame's own command
		// handling.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		Dimension size = new Dimension(970,550);
		// On high-DPI screens the base size is scaled by resolution divided by 72 points. At 144
		// dpi the scale is 2.0, giving 1940 by 1076, with height based on 538 rather than 550.
		if (Platform.isHighDpi()) {
			int r = Toolkit.getDefaultToolkit().getScreenResolution();
			Double scale = (double) r / 72.0d;  
			Double w = scale * 970d;
			Double h = scale * 538d;
			size = new Dimension(w.intValue(), h.intValue());
		}
		setSize(size);
		
		setTitle(translate("casemgr.menu.WINDOW"));
		setContentPane(getRootPanel());
		
		ColumnHeaderView tv = new ColumnHeaderView(getTable().getModel(), getTable());
		getTableScrollPane().setColumnHeaderView(tv);
        
        // A localized "casemanager.title" setting, when present, replaces the translated title.
        String title = Preferences2.getInstance().getLocalizedSetting("casemanager.title", getLocale());
        if (title != null) {
        	setTitle(title);
        }
        
        refreshTitle();
        
        getTable().setMultiSelect(false);
        
    	getTable().getModel().setAutoRefresh(true);
	}
	
	@Override
	public void handleCommand(Component source, String command, ActionArgs args) {
		if (!CommandRouter.dispatch(this, CaseManagerCommand.values(), source, command, args)) {
			super.handleCommand(source, command, args);
		}
	}
	
	@Override
	public ActionCommand findCommand(String command) {
		ActionCommand actionCommand = CommandRouter.find(this, CaseManagerCommand.values(), command);
		if (actionCommand == null) {
			actionCommand = super.findCommand(command);
		}
		return actionCommand;
	}
	
	/**
	 * The index is the last character of the command: "PDF_VIEWER2" reads helpfile2 and
	 * helptarget2. The file path is resolved through the preferences before use.
	 */
	public void showPdfHelp(Component source, String command) {
		ActionArgs args = CommandRouter.newArgs();
		String iden = command.substring(command.length()-1);
		Preferences2 prefs	= Preferences2.getInstance();
		String file	= prefs.resolveFilePath(prefs.getLocalizedSetting( "casemanager.icepdf.helpfile" + iden, getLocale()));
		String page	= prefs.getLocalizedSetting("casemanager.icepdf.helptarget" + iden, getLocale());
		if (file != null) {
			args.put("PDF_FILENAME", file);
		}
		if (page != null) {
			args.put("PDF_BOOKMARK", page);
		}
		// Passing plain "PDF_VIEWER" to the superclass bypasses this class's router, so the
		// prefix-matching PDF_VIEWER constant is not reached again.
		super.handleCommand(source, "PDF_VIEWER", args);
	}
	
	/**
	 * The event is ignored, and buildWindow's selection listener passes null.
	 */
	public void onStateChanged(StateEvent evt) {
		updateActions();
	}

	@Override
	protected void cleanup() {
		// The handler is detached from the table model before it is released, and the superclass
		// cleanup runs last.
		handler.detach(getTable().getModel());
		handler.release();
		super.cleanup();
	}
	
	private IdentifiedButton getPrefsButton() {
		if (prefsButton == null) {
			Action action = createAction("Preferences", "PREFS_DEFAULT_PAGE");
			prefsButton = new IdentifiedButton(action);
			prefsButton.setText("");
			prefsButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("preferences", 1, false))));
			
		}
		return prefsButton;
	}

	private IdentifiedButton getPrintButton() {
		if (printButton == null) {
			printButton = new IdentifiedButton(getAction("PRINT"));
			printButton.setText("");
			printButton.setIcon(new ImageIcon(getClass().getResource(Platform.iconPath("printer3", 1, false))));
			
		}
		return printButton;
	}
	
	@Override
	public void buildWindow() {
		initializeLayout();
		createToolBar();

		getRootPanel().add(createHeader(), BorderLayout.NORTH);
        
        handler.bindTable(getTable());
        setupListeners();

        /* Create the folder controller */
        FormsApplication application = getFormsApplication();
        controller = new CaseFolder(false);
        controller.setSortOrder(application.getCaseManagerSortOrder());
        // filterBar exists only if createToolBar added it.
        if (filterBar != null) filterBar.setController(controller);
        
        getTable().setController(controller);
        handler.bindModel(getTable().getModel());

        getTable().getSelectionModel().addSelectionListener(e -> onStateChanged(null));
		updateActions();
        handler.refresh();
	}
	
	protected void setupListeners() {
		// do nothing
	}
	
	/**
	 * Lookup tries the ActionItemKeys mapping, then the raw key. If both fail it logs an error and
	 * returns the key in exclamation marks, so "casemgr.menu.EDIT" would show as
	 * "!casemgr.menu.EDIT!".
	 */
	protected String translate(String itemKey) {
		String msg = Messages2.lookup(getLocale(), ActionItemKeys.keyFor(itemKey), true, (Object[]) null);
		if (msg == null) {
			msg = Messages2.lookup(getLocale(), itemKey, true, (Object[]) null);
		}
		if (msg == null) {
			getLogger().error("Key '{}' not found.", itemKey);
			msg = String.format("!%s!", itemKey);
		}
		return msg;
	}
	
	/**
	 * Each constant's string is the action command used by the menus and buttons above; perform
	 * holds the work and dispatch wraps it.
	 */
	public enum CaseManagerCommand implements ActionCommand {
		OPEN("OPEN") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				// Acts on the table's selected row; updateActions keeps OPEN, DELETE and COPY_FILE
				// disabled while there is none.
				target.handler.openCase(target.getController(), target.getTable().getSelectedRow());
			}
		},
		DELETE("DELETE") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.handler.deleteCase(target.getController(), target.getTable().getSelectedRow());
			}
		},
		COPY_FILE("COPY_FILE") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.handler.copyCase(target.getController(), target.getTable().getSelectedRow());
			}
		},
		SORT("SORT") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.handler.sortCases(target.getController());
			}
		},
		UPDATE("UPDATE") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.getController().refresh();
			}
		},
		PRINT("PRINT") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.handler.printCase(target.getController(), target.getTable().getModel());
			}
		},
		PAGE_SETUP("PAGE_SETUP") {
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				PageFormats.showSetup();
			}
		},

		BACKUP("BACKUP") {
			@Override
			protected void perform(BaseCaseManagerFrame target,
					Component source, String command, ActionArgs args) {
				target.handler.backupCase(target.getController());
			}
		},
		RESTORE("RESTORE") {
			@Override
			protected void perform(BaseCaseManagerFrame target, 
					Component source, String command, ActionArgs args) {
				target.handler.restoreCase(target.getController());
			}
		},
		
		PREFERENCES_DEFAULT_PAGE("PREFS_DEFAULT_PAGE") {
			@Override
			protected void perform(final BaseCaseManagerFrame target,
					final Component source, final String command,
					ActionArgs args) {
				// Uses the id of the chosen menu item as the preferences page when present;
				// otherwise falls back to the toolbar setting's value.
				String pageId = (source instanceof ActionMenuItem) ? ((ActionMenuItem) source).getId() : null;
				// Routed through target.handleCommand with "PREFS", so the whole command chain,
				// including subclasses, handles it.
				target.handleCommand(target, "PREFS", CommandRouter.argsOf("prefs.page", (String) CollectionUtils.valueOrDefault(pageId, Preferences2.getInstance().getSetting("casemanager.toolbarbutton.prefs"))));
			}
		},
		PDF_VIEWER("PDF_VIEWER") {
			@Override
			public boolean matches(String message, ActionTarget target) {
				// Matching by prefix sends every numbered help command such as "PDF_VIEWER0" here;
				// a null message never matches.
				return (message != null) && message.startsWith(getCommand());
			}
			
			@Override
			protected void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args) {
				target.showPdfHelp(source, command);
			}
		},
		;
		
		private String command;
		CaseManagerCommand(String command) {this.command = command;}
		
		public boolean matches(String command, ActionTarget target) {return CollectionUtils.sameText(command, getCommand());}
		public String getCommand() {return command;}
		
		protected abstract void perform(BaseCaseManagerFrame target, Component source, String command, ActionArgs args);
		
		/**
		 * Only frames of this class are handled. perform runs inside an ActionScope that is closed
		 * in finally even if perform throws, and true means the command was consumed.
		 */
		public <T extends ActionTarget>boolean dispatch(T container, Component source, String command, ActionArgs args) {
			if (container instanceof BaseCaseManagerFrame) {
				BaseCaseManagerFrame target = (BaseCaseManagerFrame) container;
				ScopeHandle scope = ActionScope.open(source, target);
    			ActionScope.enter(scope);
    			try {
    				perform(target, source, command, args);
    			} finally {
    				ActionScope.close(scope);
    			}
    			return true;
			}
			return false;
		}
	}
}
