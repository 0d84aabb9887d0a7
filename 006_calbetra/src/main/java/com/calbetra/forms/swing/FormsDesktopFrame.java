/*
 * Builds and drives the main desktop window of the forms application. Menus and toolbar are
 * assembled from the case model's schema, or from a per-form-set menu configuration, and every
 * menu and toolbar command is routed by its command string through processCommand. Internal-frame
 * listeners keep the zoom, page-navigation and instance actions in step with whichever form frame
 * is active, and they insert or remove the new/delete-instance controls as that changes. Print and
 * export paths share one pattern: call begin, apply the settings, output the forms, then call
 * finish with a callback that recalculates the document. Shared state includes the wizard host and
 * its progress dialog, the toolbar insert index, the added-controls flags and the once-per-session
 * hint flags.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.DomDocument;
import com.calbetra.dom.DomXmlUtil;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.analyse.AnalysisResult;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.analyse.RulesFrame;
import com.calbetra.forms.debug.RepositoryExplorer;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.PrintDialog;
import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.imports.DefaultImportWizard;
import com.calbetra.forms.imports.DocumentImporter;
import com.calbetra.forms.imports.ImportWizard;
import com.calbetra.forms.listeners.FormsChangeListener;
import com.calbetra.forms.model.AnalysisFactory;
import com.calbetra.forms.model.CaseModel;
import com.calbetra.forms.model.FileFilterHandler;
import com.calbetra.forms.model.FormField;
import com.calbetra.forms.model.FormSchema;
import com.calbetra.forms.model.FormsActionListener;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.model.ModelListener;
import com.calbetra.forms.print.ExporterFactory;
import com.calbetra.forms.print.FormExporter;
import com.calbetra.forms.print.FormPrinter;
import com.calbetra.forms.print.PrintMarking;
import com.calbetra.forms.wizards.FormsWizard;
import com.calbetra.forms.wizards.StoredStateWizard;
import com.calbetra.model.AppConfig;
import com.calbetra.model.DictionaryEntry;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ModelException;
import com.calbetra.i18n.MessageBundle;
import com.calbetra.storage.StorageFile;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFDesktopFrame;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFHelp;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFPopupButton;
import com.calbetra.swing.IFPopupButtonAction;
import com.calbetra.swing.IFSimplePopupButton;
import com.calbetra.swing.IFToolBar;
import com.calbetra.swing.PopupButtonModel;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.wizard.WizardFrame;
import com.calbetra.wizard.WizardHost;
import com.calbetra.wizard.WizardListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Main container of the forms gui.
 */
public class FormsDesktopFrame extends IFDesktopFrame implements FormsActionListener,
	ModelListener, WizardListener, ComponentListener,
	DisplayedPageListener, FormsChangeListener {
	
	/**
	 * Toolbar position where the new-instance and delete-instance buttons are inserted.
	 * createToolBar lays out Save (0), Print (1), separator (2), Previous (3), Next (4), Zoom in
	 * (5), Zoom out (6) and separator (7), so 8 is the slot right after that fixed block and ahead
	 * of the form buttons added later. createToolBar adds 2 when it inserts the wizard button and
	 * its separator, and subtracts 2 when the schema hides navigation.
	 */
	protected int toolbarInsertIndex = 8;
	// print constants
	final public static int PRINT_PAGE = 0;
	/**
	 * Print modes dispatched by processPrintCommand, runPrintAction, processExportCommand and
	 * runExportAction: PRINT_PAGE is the current page of the active form, PRINT_FORM the active
	 * form, PRINT_SELECTED a user-chosen list and PRINT_ALL every form of the schema.
	 */
	final public static int PRINT_FORM = 1;
	final public static int PRINT_SELECTED = 2;
	final public static int PRINT_ALL = 3;
	/**
	 * The FINAL modes collect their forms through collectPrintableForms. The command-driven
	 * dispatchers run hasBlockingRuleErrors before them, and PRINT_FINAL_SELECTED passes
	 * includesMain true where PRINT_FINAL passes false.
	 */
	final public static int PRINT_FINAL = 4;
	final public static int PRINT_FINAL_SELECTED = 5;
	/**
	 * Like PRINT_ALL, but the form at index 0 of the schema's form list is left out, both from the
	 * canProcessForm check and from the printer loop.
	 */
	final public static int PRINT_ALL_FROM_SECOND = 6;
	/**
	 * Prints the final forms and then asks for a PDF target. The two export dispatchers have no
	 * case for this value, so it does nothing when passed to them.
	 */
	final public static int PRINT_FINAL_AND_EXPORT = 7;
	
	final public static int PRINT_FORM_DEFAULT = PRINT_FORM;
	
	// show the navigation hint dialog only once for each Session
	protected boolean showNavigationHint = true;
	// show the instances hint dialog only once for each Session
	protected boolean showInstancesHint = true;
	// we need this table to track if forms get opened two times --> so we can then run the
	// dialogs which might be configured for these forms
	protected Vector openedFormKeys = new Vector();
	
	// define a variable for the newFormButton in the toolbar
	protected JButton newFormButton;
	// define a variable for the deleteFormButton in the toolbar
	protected JButton deleteFormButton;
	// this is the variable for the separator in the toolbar
	protected JToolBar.Separator toolbarSeparator;
	// this is the item for the new form menu
	protected IFMenuItem newFormMenuItem;
	// this is the item for the delete form menu
	protected IFMenuItem deleteFormMenuItem;
	// this is the separator for the new and delete form items
	protected JSeparator navigationSeparator;
	// boolean indicating if the new and delete form buttons are already added to the toolbar
	protected boolean formToolbarButtonsAdded = false;
	// boolean indicating if the items for the new and delete form are already added to the menu
	protected boolean formMenuItemsAdded = false;
	
	// define a standard font which will be used for every button
	protected static Font BUTTON_FONT = new Font("sansserif", Font.PLAIN, 10);
	
	// this menu contains all forms as entries and is accessible through
	// the menu bar of the main frame
	protected JMenu formsMenu;
	
	// this menu contains next, prev and create new instances
	protected JMenu navigationMenu;
	
	// modeless dialog to edit attributes of collections
	protected FormsManager formsManagerFrame;
	
	// frame to run validations and rules
	protected RulesFrame rulesFrame;
	/**
	 * Single RulesDialog instance. showRulesDialog reuses it while it is open, and a window
	 * listener sets it back to null when it closes, so the next RULES command builds a fresh
	 * dialog with the new parameters.
	 */
	protected RulesDialog rulesDialog;
	
	// the wizard host to start
	// must be !=null to enable the wizard menu
	protected WizardHost wizard;
	
	// the dialog menu
	protected JMenu dialogMenu;
	
	// the help menu
	protected JMenu helpMenu;
	
	// the wizard progress dialog
	protected WizardFrame wizardProgressDialog;
	
	// the model that maps between the actual selected form and the "navigate
	// to previous page" button/menu item
	protected PreviousPageModel previousPageModel;
	
	// the model that maps between the actual selected form and the "navigate to
	// next page" button/menu item
	protected NextPageModel nextPageModel;
	
	// This frame is displayed on startup as long as no other frames are shown.
	// It is maximized so that it spans the entire visible desktop area
	protected IFInternalFrame backgroundFrame;
	
	/**
	 * Create new frame.
	 * 
	 * @param name the title of the frame
	 */
	public FormsDesktopFrame(String name) {
		initialize(name);
	}
	
	// add the newForm and deleteForm buttons to the toolbar
	private void addFormButtonsToToolBar() {
		// Does nothing while formToolbarButtonsAdded is set. The two buttons and the separator are
		// created only once and reused; each call reinserts them at toolbarInsertIndex, +1 and +2,
		// so they sit together in that order after every removal. The finally block sets the flag
		// even when an insert throws, so a partial insert is not repeated until
		// removeFormToolbarButtons clears the flag.
		try {
			if (this.formToolbarButtonsAdded) {
				return;
			}
			IFToolBar toolBar = getToolBar();
			if (newFormButton == null) {
				newFormButton = createToolBarButton(MessageBundle
						.getString("formsmenu.newinstance"), "NEW_FORM", AppSettings.getIconPath(
						"document_add", 1, false));
				newFormButton.setVerticalTextPosition(SwingConstants.CENTER);
			}
			toolBar.add(newFormButton, this.toolbarInsertIndex);
			
			if (deleteFormButton == null) {
				deleteFormButton = createToolBarButton(MessageBundle
						.getString("formsmenu.deleteinstance"), "DELETE_FORM", AppSettings.getIconPath(
						"document_delete", 1, false));
				deleteFormButton.setVerticalTextPosition(SwingConstants.CENTER);
			}
			toolBar.add(deleteFormButton, this.toolbarInsertIndex + 1);
			
			if (toolbarSeparator == null) {
				toolbarSeparator = new JToolBar.Separator();
				toolbarSeparator.setOrientation(JSeparator.VERTICAL);
			}
			toolBar.add(toolbarSeparator, this.toolbarInsertIndex + 2);
			// The toolbar is already on screen, so without revalidate the inserted components
			// would not be laid out.
			toolBar.revalidate();
		} finally {
			this.formToolbarButtonsAdded = true;
		}
	}
	
	// add the newForm and deleteForm menuItems to the menu
	private void addFormMenuItems() {
		// Counterpart of addFormButtonsToToolBar for the navigation menu: it appends a separator
		// and the new-instance and delete-instance items to the end of navigationMenu. When
		// navigationMenu is null nothing is added, but the finally block still sets the flag, so
		// no retry happens until removeFormMenuItems runs.
		try {
			if (this.formMenuItemsAdded) {
				return;
			}
			if (navigationMenu != null) {
				if (newFormMenuItem == null) {
					newFormMenuItem = new IFMenuItem(createAction(MessageBundle.getString("formsmenu.newinstance"),
							"NEW_FORM"));
				}
				if (deleteFormButton == null) {
					deleteFormMenuItem = new IFMenuItem(createAction(MessageBundle
							.getString("formsmenu.deleteinstance"), "DELETE_FORM"));
				}
				
				if (navigationSeparator == null) {
					navigationSeparator = new JSeparator();
				}
				navigationMenu.add(this.navigationSeparator);
				navigationMenu.add(newFormMenuItem);
				navigationMenu.add(deleteFormMenuItem);
			}
		} finally {
			this.formMenuItemsAdded = true;
		}
	}
	
	/**
	 * Turns one item element of the dialogs configuration into a DialogAction. An enable-condition
	 * attribute is parsed against the current model into an expression that is handed to the
	 * action, and parameter descendants become key/value pairs. For example, an item titled Notes
	 * with one parameter key a and value 1 yields the entry "Notes..." with parameters {a=1}. With
	 * no parameter elements the action receives null, not an empty table.
	 */
	private void addMenuItem(JMenu menu, Element menuItem) {
		IFExpression expression = null;
		if (menuItem.hasAttribute("enable-condition")) {
			expression = new ExpressionParser(getModel(), null)
					.parseExpression(menuItem.getAttribute("enable-condition"));
		}
		String title = menuItem.getAttribute("title");
		String pathName = menuItem.getAttribute("dialog-class");
		// use the title + ... to be compatible with the default forms menu
		DialogAction item = new DialogAction(title + "...", pathName, this,
				getModel(), expression);
		// check if we should add parameters to the dialog
		Hashtable parameters = null;
		// getElementsByTagName searches all descendants, not only direct children, so parameter
		// elements nested deeper inside the item are collected too.
		Enumeration childEnum = new NodeEnumeration(menuItem.getElementsByTagName("parameter"));
		while (childEnum.hasMoreElements()) {
			if (parameters == null) {
				parameters = new Hashtable();
			}
			Element parameter = (Element) childEnum.nextElement();
			parameters.put(parameter.getAttribute("key"), parameter.getAttribute("value"));
		}
		// set the parameters
		item.setParameters(parameters);
		menu.add(item);
	}
	
	// create a toolbar button and a menu item for the form entry;
	// nothing is added if the entry has no short-title
	private void addFormEntry(FormField menuEntry) {
		// check first if there is a short-title and create button
		// only if this attribute is set
		String shortTitle = menuEntry.getProperty("short-title");
		if (shortTitle == null || shortTitle.length() == 0) {
			return;
		}
		// The form id doubles as the button name. createInternalFrame, internalFrameClosed and
		// setToolbarButtonIcon use it to find this button again through findComponent or getName.
		final String formName = menuEntry.getId();
		String buttonText = menuEntry.getProperty("title");
		final FormEntry entry = new FormEntry(menuEntry, this, -1);
		entry.setEntryTitle(buttonText);
		entry.setFormId(formName);
		IFSimplePopupButton button = null;
		// if the menu-entry defines an icon, use this one!
		if (menuEntry.hasProperty("icon")) {
			// An explicit icon is loaded from "/images" + schema name + "/" + icon, and the button
			// gets no text. For schema name S and icon x.gif the resource path is /imagesS/x.gif;
			// without an icon property the short title and the schema's form icon are used.
			button = createPopupButton(entry, null, "/images" + getDocumentProperties().getSchemaName() + "/"
					+ menuEntry.getProperty("icon"));
		} else {
			// normally we use the shortTitle as ButtonText
			button = createPopupButton(entry, shortTitle, (getDocumentProperties().getFormIconPath(formName, 1)));
		}
		button.setForeground(Color.black);
		button.setName(formName);
		// In restricted mode the button gets no FormButtonModel, so createInternalFrame and
		// internalFrameClosed find nothing to connect the frame to.
		if (!AppSettings.isRestricted()) {
			button.setPopupModel(new FormButtonModel(menuEntry, this));
		}
		// Both separator flags must equal exactly "yes". A toolbar separator is added before the
		// button, and a menu separator before the menu entry.
		if ("yes".equals(menuEntry.getProperty("toolbar-separator"))) {
			getToolBar().addSeparator();
		}
		getToolBar().add(button);
		if ("yes".equals(menuEntry.getProperty("menu-separator"))) {
			formsMenu.addSeparator();
		}
		formsMenu.add(entry);
	}
	
	/**
	 * Each call first adds its own separator to the forms menu. buildToolBar relies on this and
	 * skips its separator before the validate item when this item was added.
	 */
	private void addFormsManagerMenuItem() {
		formsMenu.add(new JSeparator());
		IFMenuItem menuItem = new IFMenuItem(createAction(MessageBundle.getString("formsmenu.formsmanager"),
				"FORMSMANAGER"));
		formsMenu.add(menuItem);
	}
	
	// checks every page of the form with the forms extension, if there is one
	private boolean canProcessForm(FormField form) {
		// With no forms extension every form passes. Otherwise pages 0 to pageCount-1 are checked
		// in order, and the first page the extension rejects fails the whole form; a form with 0
		// pages passes. Callers abort their entire print or export when this returns false.
		int pageCount = form.getPageCount();
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			for (int cnt = 0; cnt < pageCount; cnt++) {
				if (!filterHandler.canProcessPage(this, form.getPageFile(cnt))) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
		
	}
	
	/**
	 * Builds menus recursively from the dialogs configuration: a menu element becomes a submenu
	 * filled from its element children, an item element becomes a DialogAction entry and a
	 * separator element a menu separator. Text nodes and any other tag names are ignored.
	 */
	private void addMenuElement(JMenu parent, Element element) {
		if ("menu".equals(element.getTagName())) {
			JMenu menu = new JMenu(element.getAttribute("title"));
			parent.add(menu);
			NodeList childNodes = element.getChildNodes();
			int count = childNodes.getLength();
			for (int i = 0; i < count; i++) {
				Node node = childNodes.item(i);
				if (node instanceof Element) {
					addMenuElement(menu, (Element) node);
				}
			}
		} else if ("item".equals(element.getTagName())) {
			addMenuItem(parent, element);
		} else if ("separator".equals(element.getTagName())) {
			parent.addSeparator();
		}
	}
	
	/**
	 * These two listeners are attached to wizardProgressDialog in loadWizard. Hiding or showing
	 * that dialog toggles the WIZARD_PROGRESS action label between show and hide.
	 */
	public void componentHidden(ComponentEvent e) {
		// we switched to inactive
		updateProgressAction(false);
	}
	
	public void componentMoved(ComponentEvent e) {
	}
	
	public void componentResized(ComponentEvent e) {
	}
	
	public void componentShown(ComponentEvent e) {
		// we switched to active
		updateProgressAction(true);
	}
	
	private void createFormsManager() {
		// Creates the forms-manager frame by reflection from the schema property
		// formsmanager.class, using its no-argument constructor. Without the property it returns
		// before touching formsManagerFrame, so createInternalFrame hands back whatever that field
		// holds. After creation, each status-tracked form is sent as completed or not, so the new
		// frame starts in step with the toolbar icons. Reflection and cast failures are only
		// logged, and the field keeps its previous value.
		FormSchema props = getDocumentProperties();
		String className = props.getProperty("formsmanager.class");
		if (className == null) {
			// no formsmanager, no need to go on
			return;
		}
		try {
			this.formsManagerFrame = (FormsManager) Class.forName(className).newInstance();
			this.formsManagerFrame.setName("FORMSMANAGER");
			if (props != null) {
				Enumeration forms = getFormsModel().getFormEntries();
				while (forms.hasMoreElements()) {
					FormField form = (FormField) forms.nextElement();
					if (getDocumentProperties().isStatusTracked(form.getId())) {
						formsManagerFrame.setFormState(form.getId(), ((CaseModel) getModel())
								.isFormCompleted(form.getId()));
					}
				}
			}
		} catch (ClassCastException e) {
			ErrorLog.logError(className + " is not a FormsManagerFrame.");
		}
		catch (ClassNotFoundException e) {
			ErrorLog.logError(className + ": class not found.");
		}
		catch (InstantiationException e) {
			ErrorLog.logError(className + ": could not instantiate.");
		}
		catch (IllegalAccessException e) {
			ErrorLog.logError(className + ": illegal access.");
		}
	}
	
	@Override
	public IFInternalFrame createInternalFrame(String name, String title) {
		// The names FORMSMANAGER and RULES get their own frames, and any other name is taken as a
		// form id and opened in a FormInternalFrame on the case model. If the toolbar button of
		// the same name carries a FormButtonModel, that model is pointed at the new frame, and
		// internalFrameClosed later clears the link.
		if (name.equals("FORMSMANAGER")) {
			createFormsManager();
			return formsManagerFrame;
		}
		if (name.equals("RULES")) {
			createRulesFrame(name, title);
			return rulesFrame;
		}
		FormInternalFrame frame = new FormInternalFrame(name, title, (CaseModel) model, true, true,
				true, true);
		Component comp = getToolBar().findComponent(name);
		if (comp instanceof IFSimplePopupButton) {
			PopupButtonModel model = ((IFSimplePopupButton) comp).getPopupModel();
			if (model instanceof FormButtonModel) {
				((FormButtonModel) model).setFrame(frame);
			}
		}
		return frame;
	}
	
	private void createRulesFrame(String name, String title) {
		// Each call replaces any earlier RulesFrame with a new one. Its name is fixed to RULES,
		// whatever name was passed in.
		rulesFrame = new RulesFrame();
		rulesFrame.setTitle(title);
		rulesFrame.setName("RULES");
	}
	
	private JMenu addDialogsMenu() {
		// The dialogs menu exists only when the resource /config/dialogs<formSetName>.xml can be
		// found; form set Tax, for example, gives /config/dialogsTax.xml. Without it the method
		// returns null before loadWizard runs, so the wizard is not loaded here and createToolBar
		// adds no wizard button.
		String configFile = ("/config/dialogs" + ((CaseModel) getModel()).getFormSetName()) + ".xml";
		URL xmlURL = getClass().getResource(configFile);
		if (xmlURL == null) {
			return null;
		}
		// The wizard is loaded before any wizard entries are placed, because every start, continue
		// and bottom progress entry below depends on wizard being non-null; a failed load leaves
		// it null.
		loadWizard(null);
		dialogMenu = new JMenu(MessageBundle.getString("dialogmenu.title"));
		// read wizard menu config
		String position = FormsApplication.getProperty("wizard.items.position");
		String continuePos = FormsApplication.getProperty("wizard.continue.item.position");
		String progress = FormsApplication.getProperty("wizard.progress.position");
		// start wizard submenu positions (if any)
		if (wizard != null && "top".equals(position)) {
			if (!"first".equals(continuePos)) {
				IFMenuItem startwiz = new IFMenuItem(createAction(MessageBundle.getString("dialogmenu.startwizard"),
						"WIZARD_START"));
				dialogMenu.add(startwiz);
				IFMenuItem continueWiz = new IFMenuItem(createAction(MessageBundle
						.getString("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
				// Only the continue item gets a shortcut, 'g', in every placement below.
				continueWiz.setShortcut('g');
				dialogMenu.add(continueWiz);
			} else {
				IFMenuItem continueWiz = new IFMenuItem(createAction(MessageBundle
						.getString("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
				continueWiz.setShortcut('g');
				dialogMenu.add(continueWiz);
				IFMenuItem startwiz = new IFMenuItem(createAction(MessageBundle.getString("dialogmenu.startwizard"),
						"WIZARD_START"));
				dialogMenu.add(startwiz);
			}
		}
		// progress menu item position
		if ("top".equals(progress)) {
			IFMenuItem showProgress = new IFMenuItem(createAction(MessageBundle
					.getString("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
			dialogMenu.add(showProgress);
		}
		// && binds tighter than ||, so the separator follows whenever the wizard items, the
		// progress item or both were put at the top.
		if (wizard != null && "top".equals(position) || "top".equals(progress)) {
			dialogMenu.addSeparator();
		}
		// create dialog submenu
		try {
			// Parse errors are only logged, so the menu is still returned with the wizard entries
			// already added and no dialog entries.
			DomXmlUtil domXmlUtil = new DomXmlUtil(null);
			Document doc = domXmlUtil.parse(xmlURL.toString());
			NodeList menuConfig = doc.getDocumentElement().getChildNodes();
			int count = menuConfig.getLength();
			for (int i = 0; i < count; i++) {
				Node node = menuConfig.item(i);
				if (node instanceof Element) {
					// recursively create menu elements
					addMenuElement(dialogMenu, (Element) node);
				}
			}
		} catch (IOException e) {
			ErrorLog.logException(e);
		} catch (SAXException e) {
			ErrorLog.logException(e);
		}
		if (wizard != null) {
			// An unset property counts as a bottom placement. For example, position null and
			// progress "top" give showStartMarker true and showProgressMarker false, so only the
			// start and continue items follow the separator.
			boolean showStartMarker = !"none".equals(position) && !"top".equals(position);
			boolean showProgressMarker = !"none".equals(progress) && !"top".equals(progress);
			if (showStartMarker || showProgressMarker) {
				dialogMenu.addSeparator();
			}
			if (showStartMarker) {
				if (!"first".equals(continuePos)) {
					IFMenuItem startwiz = new IFMenuItem(createAction(MessageBundle
							.getString("dialogmenu.startwizard"), "WIZARD_START"));
					dialogMenu.add(startwiz);
					IFMenuItem continueWiz = new IFMenuItem(createAction(MessageBundle
							.getString("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
					continueWiz.setShortcut('g');
					dialogMenu.add(continueWiz);
				} else {
					IFMenuItem continueWiz = new IFMenuItem(createAction(MessageBundle
							.getString("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
					continueWiz.setShortcut('g');
					dialogMenu.add(continueWiz);
					IFMenuItem startwiz = new IFMenuItem(createAction(MessageBundle
							.getString("dialogmenu.startwizard"), "WIZARD_START"));
					dialogMenu.add(startwiz);
				}
			}
			if (showProgressMarker) {
				IFMenuItem showProgress = new IFMenuItem(createAction(MessageBundle
						.getString("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
				dialogMenu.add(showProgress);
			}
		}
		return dialogMenu;
	}
	
	private JMenu createFileMenu() {
		JMenu fileMenu;
		
		fileMenu = new JMenu(AppSettings.getOperatingSystem() == 1 ? MessageBundle
				.getString("filemenu.mac.title") : MessageBundle.getString("filemenu.title"));
		
		// Case-model settings switch entries: a value of "no" hides New, Open and Quit, while
		// Import and Print for submission appear only when their setting is exactly "yes". When
		// getOperatingSystem returns 1, the mac title and page-setup label are used and Close gets
		// 'w' as its shortcut.
		if (!"no".equals((((CaseModel) getModel()).getSetting("filemenu.show.new")))) {
			IFMenuItem item = new IFMenuItem(createAction(MessageBundle.getString("filemenu.new"), "NEW"));
			item.setShortcut('n');
			fileMenu.add(item);
		}
		
		if (!"no".equals((((CaseModel) getModel()).getSetting("filemenu.show.open")))) {
			IFMenuItem item = new IFMenuItem(createAction(MessageBundle.getString("filemenu.open"), "OPEN"));
			item.setShortcut('o');
			fileMenu.add(item);
		}
		
		IFMenuItem item = new IFMenuItem(createAction(MessageBundle.getString("filemenu.close"), "CLOSE"));
		if (AppSettings.getOperatingSystem() == 1) {
			item.setShortcut('w');
		}
		fileMenu.add(item);
		fileMenu.addSeparator();
		
		IFMenuItem item2 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.save"), "SAVE"));
		item2.setShortcut('s');
		fileMenu.add(item2);
		
		if (getFormsApplication().isSaveAsEnabled()) {
			IFMenuItem item4 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.saveas"), "SAVE_AS"));
			// The shortcut characters are case-sensitive here: 'S' for Save As differs from 's'
			// for Save, and 'P' for Page Setup differs from 'p' for Print.
			item4.setShortcut('S');
			fileMenu.add(item4);
		}
		
		if ("yes".equals(((CaseModel) getModel()).getSetting("import.delayed"))) {
			IFMenuItem itemImport = new IFMenuItem(createAction(MessageBundle.getString("filemenu.import"), "IMPORT"));
			fileMenu.add(itemImport);
		}
		
		fileMenu.addSeparator();
		IFMenuItem item4;
		if (AppSettings.getOperatingSystem() == 1) {
			item4 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.pagesetup.mac"), "PAGE_SETUP"));
		} else {
			item4 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.pagesetup"), "PAGE_SETUP"));
		}
		item4.setShortcut('P');
		fileMenu.add(item4);
		IFMenuItem item6 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.print"), "PRINT"));
		item6.setShortcut('p');
		fileMenu.add(item6);
		
		if ("yes".equals(((CaseModel) getModel()).getSetting("print.filled.menuitem"))) {
			IFMenuItem item7 = new IFMenuItem(createAction(MessageBundle.getString("filemenu.printforsubmit"), "PRINT_FINAL"));
			fileMenu.add(item7);
		}
		
		// PDF export needs the application config value export.pdf set to "yes" and is left out in
		// restricted mode.
		if ("yes".equals(AppConfig.getProperty("export.pdf")) && !AppSettings.isRestricted()) {
			IFMenuItem exportPdf = new IFMenuItem(createAction(MessageBundle.getString("filemenu.exportpdf"), "EXPORT_FINAL_PDF"));
			fileMenu.add(exportPdf);
		}
		
		addPreferencesItem(fileMenu, MessageBundle.getString("filemenu.preferences"));
		
		if (!"no".equals((((CaseModel) getModel()).getSetting("filemenu.show.quit")))) {
			addQuitItem(fileMenu, MessageBundle.getString("filemenu.quit"));
		}
		return fileMenu;
	}
	
	private JMenu createFormsMenu() {
		// The menu starts empty. buildToolBar or buildMenusFromConfig add to formsMenu later, so
		// it has to exist before those run.
		formsMenu = new JMenu(MessageBundle.getString("formsmenu.title"));
		return formsMenu;
	}
	
	private JMenu createDebugMenu() {
		// Added by createMenuBar only in debug mode. Labels are fixed strings rather than bundle
		// lookups, and the forms extension may append its own items.
		JMenu debugMenu = new JMenu("Debug");
		
		IFMenuItem debugSettings = new IFMenuItem(createAction("Debug Output Settings...", "DEBUG_SETTINGS"));
		debugMenu.add(debugSettings);
		
		IFMenuItem repositoryExplorer = new IFMenuItem(createAction("Repository Explorer...", "REPOSITORY_EXPLORER"));
		debugMenu.add(repositoryExplorer);
		
		IFMenuItem collectGarbage = new IFMenuItem(createAction("Collect Garbage", "COLLECT_GARBAGE"));
		debugMenu.add(collectGarbage);
		
		IFMenuItem importItem = new IFMenuItem(createAction("1:1 Import...", "DEBUG_IMPORT"));
		debugMenu.add(importItem);
		
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			filterHandler.addDebugItems(this, debugMenu);
		}
		
		return debugMenu;
	}
	
	private JMenu createHelpMenu() {
		// Numbered help items are read from help.item0 onward, each linked to help.target with the
		// same index. The do/while stops at the first missing index, so with help.item0 and
		// help.item1 set and help.item2 missing, two items appear even if help.item3 exists.
		helpMenu = new JMenu();
		helpMenu.setName("HelpMenu");
		helpMenu.setText(MessageBundle.getString("helpmenu.title"));
		IFMenuItem item;
		
		FormSchema props = getDocumentProperties();
		// check if show the hint items
		if ("yes".equals(props.getProperty("help.showhintitems"))) {
			item = new IFMenuItem(createAction(MessageBundle.getString("helpmenu.navigationhints"),
					"NAVIGATION_HINTS"));
			helpMenu.add(item);
			item = new IFMenuItem(createAction(MessageBundle.getString("helpmenu.instanceshints"),
					"INSTANCES_HINTS"));
			helpMenu.add(item);
			helpMenu.addSeparator();
		}
		// lets check for the optional help items to display
		int i = 0;
		String item_title = null;
		do {
			item_title = props.getProperty("help.item" + i);
			if (item_title != null) {
				item = new IFMenuItem(item_title);
				IFHelp.register("DEFAULT", item, props.getProperty("help.target" + i));
				helpMenu.add(item);
			}
			i++;
		} while (item_title != null);
		
		// The general PDF entry appears only when allg.pdf.path is set, and allg.pdf.message, when
		// present, replaces the default title.
		if (getFormsModel().getDocumentProperties().getProperty("allg.pdf.path") != null) {
			String title = MessageBundle.getString("open.allg.pdf");
			String allgMsg = getFormsModel().getDocumentProperties().getProperty("allg.pdf.message");
			
			if (allgMsg != null) {
				title = allgMsg;
			}
			item = new IFMenuItem(createAction(title, "OPEN_ALLG_PDF"));
			helpMenu.add(item);
		}
		
		i = 0;
		item_title = null;
		do {
			// Same scan for the icepdf help entries. The action ICEPDF<i> is created for each
			// index that has a title; icepdf.help.display<i> set to "no" only keeps the item out
			// of the menu.
			item_title = props.getProperty("icepdf.help.item" + i);
			if (item_title != null) {
				Action a = createAction(item_title, "ICEPDF" + i);
				if (!"no".equals(props.getProperty("icepdf.help.display" + i))) {
					item = new IFMenuItem(a);
					helpMenu.add(item);
				}
			}
			i++;
		} while (item_title != null);
		
		if (getFormsModel().getDocumentProperties().getProperty("help.pdf.path") != null) {
			String title = MessageBundle.getString("open.help.pdf");
			if (getFormsModel().getDocumentProperties().getProperty("help.pdf.message") != null) {
				title = getFormsModel().getDocumentProperties().getProperty("help.pdf.message");
			}
			item = new IFMenuItem(createAction(title, "OPEN_HELP_PDF"));
			helpMenu.add(item);
		}
		
		if (getFormsModel().getDocumentProperties().getProperty("faq.path") != null) {
			item = new IFMenuItem(createAction(MessageBundle.getString("open.faq.site"), "OPEN_FAQ"));
			helpMenu.add(item);
		}
		
		// Either update property adds its own separator and item, so both can appear.
		// update.noitem set to "yes" suppresses both.
		if (FormsApplication.getProperty("update.check") != null
			&& !"yes".equals(FormsApplication.getProperty("update.noitem"))) {
			helpMenu.addSeparator();
			item = new IFMenuItem(createAction(MessageBundle.getString("helpmenu.update"), "CHECK_UPDATE"));
			helpMenu.add(item);
		}
		
		if (FormsApplication.getProperty("update.check.i4j") != null
			&& !"yes".equals(FormsApplication.getProperty("update.noitem"))) {
			helpMenu.addSeparator();
			item = new IFMenuItem(createAction(MessageBundle.getString("helpmenu.update"), "CHECK_UPDATE_I4J_CMD"));
			helpMenu.add(item);
		}
		
		addAboutItem(helpMenu, MessageBundle.getString("helpmenu.about"));
		return helpMenu;
		
	}
	
	/**
	 * Creating a menu bar for the UI.
	 * 
	 * @return the menubar.
	 */
	@Override
	public JMenuBar createMenuBar() {
		// Menu order is File, an optional extension menu, Dialogs (only with a dialogs config),
		// Forms, Navigation, Window, Help and, in debug mode, Debug. addDialogsMenu also loads the
		// wizard, which createToolBar later checks for the wizard button.
		FormsMenuBar menuBar = new FormsMenuBar(this);
		menuBar.add(createFileMenu());
		
		FileFilterHandler filterHandler = getFormsExtension();
		
		if (filterHandler != null) {
			JMenu menu = filterHandler.createMenu(this);
			if (menu != null) {
				menuBar.add(menu);
			}
		}
		
		// check for the dialogs menu
		JMenu dialogsMenu = addDialogsMenu();
		if (dialogsMenu != null) {
			menuBar.add(dialogsMenu);
		}
		menuBar.add(createFormsMenu());
		menuBar.add(createNavigationMenu());
		menuBar.add(createWindowMenu(menuBar));
		menuBar.add(createHelpMenu());
		if (ErrorLog.isDebugMode()) {
			menuBar.add(createDebugMenu());
		}
		return menuBar;
	}
	
	private JMenu createNavigationMenu() {
		// Previous and Next are registered as IFPopupButtonAction under PREVIOUS_PAGE and
		// NEXT_PAGE. The toolbar buttons in createToolBar fetch them through getAction, so menu
		// items and buttons share the same action objects.
		navigationMenu = new JMenu(MessageBundle.getString("navigationmenu.title"));
		
		IFPopupButtonAction inst = new IFPopupButtonAction(MessageBundle
				.getString("navigationmenu.previous"), "PREVIOUS_PAGE", this);
		registerAction("PREVIOUS_PAGE", inst);
		IFMenuItem item = new IFMenuItem(inst);
		navigationMenu.add(item);
		
		inst = new IFPopupButtonAction(MessageBundle.getString("navigationmenu.next"), "NEXT_PAGE", this);
		registerAction("NEXT_PAGE", inst);
		item = new IFMenuItem(inst);
		navigationMenu.add(item);
		
		item = new IFMenuItem(createAction(MessageBundle.getString("navigationmenu.zoomout"), "ZOOM_OUT"));
		navigationMenu.add(item);
		
		item = new IFMenuItem(createAction(MessageBundle.getString("navigationmenu.zoomin"), "ZOOM_IN"));
		navigationMenu.add(item);
		
		return navigationMenu;
	}
	
	/**
	 * Builds a popup button bound to the action registered for cmd, so it relies on
	 * createNavigationMenu having registered it; the popup model is attached by createToolBar.
	 */
	private IFPopupButton createPreviousPageButton(String label, String cmd, String icon) {
		final IFPopupButton button = new IFPopupButton(this, getAction(cmd));
		button.setButtonIcon(new ImageIcon(getClass().getResource(icon)));
		button.setRequestFocusEnabled(false);
		button.setFont(BUTTON_FONT);
		return button;
	}
	
	/**
	 * Built the same way as createPreviousPageButton, for the next-page action.
	 */
	private IFPopupButton createNextPageButton(String label, String cmd, String icon) {
		final IFPopupButton button = new IFPopupButton(this, getAction(cmd));
		button.setButtonIcon(new ImageIcon(getClass().getResource(icon)));
		button.setRequestFocusEnabled(false);
		button.setFont(BUTTON_FONT);
		return button;
	}
	
	private void showRulesDialog(Hashtable params) {
		// Parameters are applied only when the dialog is newly built. A dialog that is still open
		// is just activated, so new parameters take effect only after it has closed. A showEGP
		// value other than Boolean.TRUE, such as the string "true" or Boolean.FALSE, keeps a new
		// dialog hidden; null params or a missing key show it.
		if (rulesDialog == null) {
			rulesDialog = new RulesDialog(this);
			rulesDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					rulesDialog = null;
				}
			});
			if (params != null) {
				rulesDialog.setProperties(params);
			}
			rulesDialog.setModel(getModel());
			if (params == null || !params.containsKey("showEGP")
				|| Boolean.TRUE.equals(params.get("showEGP"))) {
				rulesDialog.setVisible(true);
			}
		} else {
			rulesDialog.activate();
		}
	}
	
	/**
	 * creates the popup buttons which are used in the toolbar.
	 */
	public IFSimplePopupButton createPopupButton(Action action, String shortTitle, String icon) {
		// The icon is resolved as a class-path resource relative to this class. Text and icon are
		// both centred, so the short title is drawn over the icon, and the button does not take
		// focus when clicked.
		final IFSimplePopupButton button = new IFSimplePopupButton(action);
		button.setText(shortTitle);
		button.setIcon(new ImageIcon(getClass().getResource(icon)));
		button.setRequestFocusEnabled(false);
		button.setFont(BUTTON_FONT);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.CENTER);
		return button;
	}
	
	// create the toolbar
	private void createToolBar() {
		// Builds the fixed part of the toolbar that is present whatever the schema: Save, Print,
		// optional wizard button, page navigation and zoom. The form, collection, dialog and rules
		// buttons are appended afterwards by buildToolBar or buildMenusFromConfig.
		IFToolBar toolBar = new IFToolBar();
		toolBar.add(createToolBarButton(MessageBundle.getString("filemenu.save"), "SAVE", AppSettings
				.getIconPath("disk_blue", 1, false)));
		toolBar.add(createToolBarButton(MessageBundle.getString("filemenu.print"), "PRINT", AppSettings
				.getIconPath("printer3", 1, false)));
		toolBar.addSeparator();
		// The wizard button needs both a loaded wizard and wizard.toolbar.button set to "yes". An
		// empty or missing icon property falls back to media_play. The two extra components shift
		// toolbarInsertIndex by 2.
		if (wizard != null && "yes".equals(FormsApplication.getProperty("wizard.toolbar.button"))) {
			String icon = FormsApplication.getProperty("wizard.toolbar.button.icon");
			if (icon == null || "".equals(icon)) {
				icon = "media_play";
			}
			toolBar.add(createToolBarButton(null, "WIZARD_CONTINUE", AppSettings.getIconPath(icon, 1,
					false)));
			toolBar.addSeparator();
			this.toolbarInsertIndex += 2;
		}
		// Both page models are created even when navigation is hidden, because
		// internalFrameActivated and internalFrameDeactivated call setFrame on them
		// unconditionally.
		this.previousPageModel = new PreviousPageModel();
		this.nextPageModel = new NextPageModel();
		if (!getDocumentProperties().hidesNavigation()) {
			IFPopupButton btnPrev = createPreviousPageButton(MessageBundle
					.getString("navigationmenu.previous"), "PREVIOUS_PAGE", AppSettings.getIconPath(
					"nav_left_green", 1, false));
			btnPrev.setPopupModel(this.previousPageModel);
			toolBar.add(btnPrev);
			final IFPopupButton btnNext = createNextPageButton(MessageBundle
					.getString("navigationmenu.next"), "NEXT_PAGE", AppSettings.getIconPath("nav_right_green", 1,
					false));
			btnNext.setPopupModel(this.nextPageModel);
			toolBar.add(btnNext);
		} else {
			// without the two navigation buttons the insert point moves back by two
			this.toolbarInsertIndex -= 2;
		}
		toolBar.add(createToolBarButton(MessageBundle.getString("navigationmenu.zoomin"), "ZOOM_IN",
				AppSettings.getIconPath("zoom_in", 1, false)));
		toolBar.add(createToolBarButton(MessageBundle.getString("navigationmenu.zoomout"), "ZOOM_OUT",
				AppSettings.getIconPath("zoom_out", 1, false)));
		toolBar.addSeparator();
		// setToolBar registers the toolbar so that getToolBar, used by every later button insert
		// and lookup, returns it.
		getContentPane().add(toolBar, "North");
		setToolBar(toolBar);
	}
	
	public JButton createToolBarButton(final String label, String cmd, final String icon) {
		// The visible text is cleared, so the toolbar shows only the icon; text position matters
		// only if a caller sets text later. Enablement comes from the shared action looked up by
		// cmd.
		final IFNonFocussingButton button = new IFNonFocussingButton(getAction(cmd));
		button.setText("");
		button.setIcon(new ImageIcon(getClass().getResource(icon)));
		button.setRequestFocusEnabled(false);
		button.setFont(BUTTON_FONT);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		return button;
	}
	
	public void loadWizard(String configName) {
		// A null configName means the wizard of the model's form set is loaded, and the saved step
		// id is taken from the wizardstate.id property. An explicit name skips that, so the step
		// stays null and a plain FormsWizard is created.
		try {
			String step = null;
			// If no parametername is specified, get from model
			if (configName == null) {
				// get the name of the wizard to open from stored model
				configName = ((CaseModel) getModel()).getFormSetName();
				// get the saved step of the wizard model
				step = ((CaseModel) getModel()).getDocumentProperties().getProperty("wizardstate.id");
			}
			// construct the configuration filename
			String dsdFilename = "/config/wizard" + configName + ".xml";
			// check if the model contains a wizard state
			if (step != null && getModel().findById(step) instanceof DictionaryEntry) {
				// init the wizard passing the object holding its state
				wizard = new StoredStateWizard(this, step, dsdFilename);
			} else {
				wizard = new FormsWizard(this, step, dsdFilename);
			}
			// create the wizardProgressDialog and initialize it
			if (wizardProgressDialog == null) {
				wizardProgressDialog = new WizardFrame(this);
				wizardProgressDialog.addComponentListener(this);
			}
			// connect new wizard to model
			wizard.setModel(getModel());
			wizardProgressDialog.setWizard(wizard);
		} catch (NullPointerException e) {
			this.wizard = null;
			this.wizardProgressDialog = null;
		}
		catch (IOException e) {
			this.wizard = null;
			this.wizardProgressDialog = null;
		} catch (SAXException e) {
			this.wizard = null;
			this.wizardProgressDialog = null;
		}
	}
	
	private void loadPreWizard(String configName) {
		// The pre-wizard config is /config/preWizard<formSetName>.xml. The host is started
		// immediately and not kept in a field, so cleanUp does not dispose it. Any exception is
		// logged and printed, and the caller goes on.
		try {
			// If no parametername is specified, get from model
			if (configName == null) {
				// get the name of the wizard to open from stored model
				configName = ((CaseModel) getModel()).getFormSetName();
			}
			// construct the configuration filename
			String dsdFilename = "/config/preWizard" + configName + ".xml";
			// init the wizard
			WizardHost tmpWizard = new FormsWizard(this, null, dsdFilename);
			tmpWizard.setModel(getModel());
			tmpWizard.start();
		} catch (Exception e) {
			ErrorLog.logError("ImportWizard: Error while initializing ImportWizard.");
			e.printStackTrace();
		}
	}
	
	// removes the common toolbar buttons for the form frame
	// used if a non-form frame is active
	private void removeFormToolbarButtons() {
		// Removes the buttons only when they were added, but keeps the objects so
		// addFormButtonsToToolBar can reinsert them. The finally block clears the flag, even when
		// no toolbar exists yet.
		try {
			if (this.formToolbarButtonsAdded) {
				IFToolBar toolBar = getToolBar();
				if (toolBar != null) {
					toolBar.remove(this.newFormButton);
					toolBar.remove(this.deleteFormButton);
					toolBar.remove(this.toolbarSeparator);
					toolBar.revalidate();
				}
			}
		} finally {
			this.formToolbarButtonsAdded = false;
		}
	}
	
	// removes the common menu for the form frame
	// used if a non-form frame is active
	private void removeFormMenuItems() {
		// Mirror of removeFormToolbarButtons for the navigation menu. The items are kept for reuse
		// and the flag is cleared in finally.
		try {
			if (this.formMenuItemsAdded) {
				if (navigationMenu != null) {
					navigationMenu.remove(newFormMenuItem);
					navigationMenu.remove(deleteFormMenuItem);
					navigationMenu.remove(navigationSeparator);
				}
			}
		} finally {
			this.formMenuItemsAdded = false;
		}
	}
	
	@Override
	public void cleanUp() {
		// The base class cleans up first. The listener is removed and the wizard detached before
		// the progress dialog is disposed, and both fields are nulled so isWizardIdle and the
		// wizard commands see no wizard afterwards. The case model is released last.
		super.cleanUp();
		
		// dispose wizards
		if (wizardProgressDialog != null) {
			wizardProgressDialog.removeComponentListener(this);
			wizardProgressDialog.setWizard(null);
			wizardProgressDialog.dispose();
			wizardProgressDialog = null;
		}
		if (wizard != null) {
			wizard.dispose();
			wizard = null;
		}
		if (getModel() != null) {
			((CaseModel) getModel()).release();
		}
	}
	
	/**
	 * Refreshes the action states when the displayed page changes.
	 */
	public void onPageChanged(int pageCount) {
		// The page count is not used; every page change just re-evaluates all action states
		// through updateActions.
		updateActions();
	}
	
	@Override
	public void updateActions() {
		// A read-only case model disables Save As and Import. Actions that depend on the page or
		// zoom are computed from the active form frame and are all disabled when the active
		// internal frame is not a form frame.
		setActionEnabled("SAVE_AS", !((CaseModel) getModel()).isReadOnly());
		setActionEnabled("IMPORT", !((CaseModel) getModel()).isReadOnly());
		
		// if the current os doesn't support page setup for printing
		// disable it
		setActionEnabled("PAGE_SETUP", FormPrinter.isPageSetupSupported(getApplication().getPreferences()));
		
		// set the state of the menu entries which are
		// dependent from the forms menu entries
		FormInternalFrame frame = getActiveFormFrame();
		// disable them if no internalframe is active (frame == null)
		setActionEnabled("ZOOM_IN", ((frame != null) && frame.canZoomIn()));
		setActionEnabled("ZOOM_OUT", ((frame != null) && frame.canZoomOut()));
		setActionEnabled("NEXT_PAGE", ((frame != null) && frame.hasNextPage()));
		setActionEnabled("PREVIOUS_PAGE", ((frame != null) && frame.hasPreviousPage()));
		
		setActionEnabled("NEW_FORM", ((frame != null) && frame.canCreateInstance()));
		setActionEnabled("DELETE_FORM", ((frame != null) && frame.canDeleteInstance()));
		
		// The extension adjusts its own actions after the frame-based ones are set, and the base
		// class runs last.
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			filterHandler.updateActions(this);
		}
		super.updateActions();
	}
	
	// extracts a formId out of a COMMAND in the format "FORM_<formId>|pageNumber" -> <formId>
	private String getFormId(String formCommand) {
		// Example: "FORM_abc|2" has its '|' at index 8, so the id is substring(5, 8) = "abc".
		// "FORM_abc" with no '|' gives everything after the prefix, again "abc".
		int pos = formCommand.indexOf('|');
		if (pos == -1) {
			return formCommand.substring("FORM_".length(), formCommand.length());
		} else {
			return formCommand.substring("FORM_".length(), pos);
		}
	}
	
	// extracts a pageIndex out of a COMMAND in the format "FORM_<formId>|pageNumber" ->
	// pageNumber
	private int parsePageIndex(String formCommand) {
		// Example: "FORM_abc|2" gives 2 and "FORM_abc" gives -1. A non-numeric tail such as
		// "FORM_abc|x" also gives -1 through the catch, so callers treat any negative value as no
		// page.
		try {
			int pos = formCommand.indexOf('|');
			if (pos != -1) {
				String pageString = formCommand.substring(pos + 1, formCommand.length());
				int pageNumber = Integer.parseInt(pageString);
				return pageNumber;
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}
	
	private JMenu getDialogMenu() {
		return this.dialogMenu;
	}
	
	protected FormsApplication getFormsApplication() {
		return (FormsApplication) getApplication();
	}
	
	/**
	 * Assumes the model is a CaseModel; the cast throws otherwise.
	 */
	public FormSchema getDocumentProperties() {
		return ((CaseModel) getModel()).getDocumentProperties();
	}
	
	public CaseModel getFormsModel() {
		return (CaseModel) getModel();
	}
	
	/**
	 * Returns null when no model is set, so callers test for null before using the extension.
	 */
	public FileFilterHandler getFormsExtension() {
		if (getModel() != null) {
			return (FileFilterHandler) getFormsModel().getExtension();
		}
		return null;
	}
	
	/**
	 * Returns null when no internal frame is active or when the active one is not a form frame,
	 * for example the forms manager or the rules frame.
	 */
	private FormInternalFrame getActiveFormFrame() {
		JInternalFrame frame = getActiveInternalFrame();
		if (frame instanceof FormInternalFrame) {
			return (FormInternalFrame) frame;
		}
		return null;
	}
	
	private boolean shouldStartImportWizard() {
		// The import wizard is offered only when the form set has an import, no pre-wizard is
		// configured, and the import is not a delayed one that already has a wizard state. For
		// example, hasImport true, import.delayed "yes" and import.haswizardstate "no" give true;
		// setting haswizardstate to "yes" gives false. Without a model the answer is false.
		CaseModel model = (CaseModel) getModel();
		
		if (model != null) {
			boolean hasPreWizard = "yes".equals(AnalysisFactory.getInstance().getProperty(model
					.getFormSetName(), "prewizard"));
			boolean hasImport = AnalysisFactory.getInstance().hasImport(model.getFormSetName());
			boolean isDelayedImport = "yes".equals(AnalysisFactory.getInstance().getProperty(model.getFormSetName(),
					"import.delayed"));
			boolean hasWizState = "yes".equals(AnalysisFactory.getInstance().getProperty(model.getFormSetName(),
					"import.haswizardstate"));
			if (!hasImport) {
				return false;
			}
			// check if there is a delayed importWizard or a new pre wizard is performed
			if (isDelayedImport && hasWizState || hasPreWizard) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	// update the program's title bar according to the opened frame
	@Override
	public void internalFrameActivated(InternalFrameEvent f) {
		// disable and enable the cmd buttons as the frame is activated.
		if (f.getSource() instanceof FormInternalFrame) {
			// Form-specific setup runs before super.internalFrameActivated. The frame gets this
			// window as its DisplayedPageListener, so its page changes reach onPageChanged, and
			// both page models follow it for their popup lists. Collection-instance frames get the
			// new/delete-instance controls, which internalFrameDeactivated removes again.
			FormInternalFrame frame = (FormInternalFrame) f.getSource();
			frame.restoreFocus();
			// enable menu buttons as form is activated
			setActionEnabled("ZOOM_IN", frame.canZoomIn());
			setActionEnabled("ZOOM_OUT", frame.canZoomOut());
			setActionEnabled("NEXT_PAGE", frame.hasNextPage());
			setActionEnabled("PREVIOUS_PAGE", frame.hasPreviousPage());
			// register the frame as displayedPageListener
			frame.addDisplayedPageListener((DisplayedPageListener) this);
			this.previousPageModel.setFrame(frame);
			this.nextPageModel.setFrame(frame);
			
			// check if frame is a CollectionInstance.
			// If so, enable NEW_FORM and DELETE_FORM buttons
			if (frame.isCollectionInstance()) {
				addFormMenuItems();
				addFormButtonsToToolBar();
				setActionEnabled("NEW_FORM", (frame.canCreateInstance()));
				setActionEnabled("DELETE_FORM", (frame.canDeleteInstance()));
			}
			// With mark.form.toolbar.button set to "yes", the active form's toolbar button shows a
			// green icon. internalFrameDeactivated replaces it with the plain or completed icon.
			if ("yes".equals(getDocumentProperties().getProperty("mark.form.toolbar.button"))) {
				Component comp = getToolBar().findComponent(frame.getInstanceKey());
				if (comp instanceof IFSimplePopupButton) {
					((IFSimplePopupButton) comp).setIcon(new ImageIcon(getClass().getResource(
							AppSettings.getIconPath("document_plain_green", 1, false))));
				}
			}
		}
		super.internalFrameActivated(f);
		// Hints and the per-form dialog are deferred with invokeLater, so they open after
		// activation and the base class handling have finished.
		if (f.getSource() instanceof FormInternalFrame) {
			final FormInternalFrame frame = (FormInternalFrame) f.getSource();
			// run later the hint dialog
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					IFPreferencesModel preferences = getApplication()
							.getPreferences();
					
					// The navigation hint needs the session flag, the hintnavigation preference
					// (default true) and an application property hintnavigation.setable other than
					// "no". The flag is cleared before the dialog opens, so it is shown at most
					// once per session.
					if (showNavigationHint && preferences.getBoolean("hintnavigation", true)
						&& !"no".equals(FormsApplication.getProperty("hintnavigation.setable"))) {
						showNavigationHint = false;
						NavigationHintDialog navHint = new NavigationHintDialog(FormsDesktopFrame.this);
						navHint.setModel(getModel());
						navHint.setVisible(true);
					}
					if (showInstancesHint && frame.isCollectionInstance()) {
						if (preferences.getBoolean("hintinstances", true)) {
							showInstancesHint = false;
							InstancesHintDialog instHint = new InstancesHintDialog(
									FormsDesktopFrame.this);
							instHint.setModel(getModel());
							instHint.setVisible(true);
						}
					}
					// Runs for every activation of a form frame; onFormOpened itself limits the
					// configured dialog to the first opening of each instance key.
					onFormOpened(frame);
				}
			});
		}
	}
	
	@Override
	public void internalFrameClosed(InternalFrameEvent f) {
		// Clearing the field means a stale forms-manager frame is not reused. For a closed form
		// frame, the link set in createInternalFrame is removed so the button's model no longer
		// refers to a closed frame.
		if (f.getSource() == formsManagerFrame) {
			formsManagerFrame = null;
		} else if (f.getSource() instanceof FormInternalFrame) {
			FormInternalFrame frame = (FormInternalFrame) f.getSource();
			Component comp = getToolBar().findComponent(frame.getInstanceKey());
			if (comp instanceof IFSimplePopupButton) {
				PopupButtonModel model = ((IFSimplePopupButton) comp).getPopupModel();
				if (model instanceof FormButtonModel) {
					((FormButtonModel) model).setFrame(null);
				}
			}
		}
		// If the last management frame is closed, show the background frame
		if (backgroundFrame != null && getDesktop().getAllFrames().length < 2) {
			backgroundFrame.setVisible(true);
			try {
				backgroundFrame.setMaximum(true);
			} catch (PropertyVetoException pve) {
				ErrorLog.logException(pve);
			}
		}
		super.internalFrameClosed(f);
	}
	
	@Override
	public void internalFrameDeactivated(InternalFrameEvent f) {
		// Page and zoom actions are disabled and the listener and page-model links undone, so no
		// action acts on a frame that is no longer active. The new/delete-instance controls are
		// taken out until another collection-instance frame is activated.
		if (f.getSource() instanceof FormInternalFrame) {
			FormInternalFrame frame = (FormInternalFrame) f.getSource();
			setActionEnabled("ZOOM_IN", false);
			setActionEnabled("ZOOM_OUT", false);
			setActionEnabled("NEXT_PAGE", false);
			setActionEnabled("PREVIOUS_PAGE", false);
			frame.removeDisplayedPageListener(this);
			this.previousPageModel.setFrame((FormInternalFrame) null);
			this.nextPageModel.setFrame(null);
			// disable and remove the NEW_FORM and DELETE_FORM menuItems
			// and buttons
			removeFormToolbarButtons();
			removeFormMenuItems();
			setActionEnabled("NEW_FORM", false);
			setActionEnabled("DELETE_FORM", false);
			if ("yes".equals(getDocumentProperties().getProperty("mark.form.toolbar.button"))) {
				Component comp = getToolBar().findComponent(frame.getInstanceKey());
				if (comp instanceof IFSimplePopupButton) {
					// The icon that replaces the green activation mark reflects whether the form
					// is completed in the case model: document_ok when completed, document_plain
					// when not.
					if (!getFormsModel().isFormCompleted(frame.getInstanceKey())) {
						((IFSimplePopupButton) comp).setIcon(new ImageIcon(getClass().getResource(
								AppSettings.getIconPath("document_plain", 1, false))));
					} else {
						((IFSimplePopupButton) comp).setIcon(new ImageIcon(getClass().getResource(
								AppSettings.getIconPath("document_ok", 1, false))));
					}
				}
			}
			
		}
		super.internalFrameDeactivated(f);
	}
	
	@Override
	public void internalFrameOpened(InternalFrameEvent f) {
		// Opening any frame hides the background frame; internalFrameClosed shows it again when
		// the desktop empties.
		if (backgroundFrame != null) {
			backgroundFrame.setVisible(false);
		}
		super.internalFrameOpened(f);
	}
	
	/**
	 * Return true if there is a form opened as internal frame.
	 * 
	 * @return true if the active internal frame shows a form
	 */
	public boolean hasActiveForm() {
		return (getActiveInternalFrame() instanceof FormInternalFrame);
	}
	
	protected void preparePrint() {
		// With preprint.recalculation set to "yes", the model is marked dirty so it recalculates
		// before output. Every failure is only logged, so printing continues with the current
		// values.
		if ("yes".equals(AppConfig.getProperty("preprint.recalculation"))) {
			try {
				// Model will notify its listeners when the
				// recalculation is finished.
				((DomDocument) getModel()).setDirty(true);
			} catch (ClassCastException cce) {
				ErrorLog.logFailure(getClass().getName()
					+ ".preparePrint: cannot recalculate because "
					+ "the model isn't a " + DomDocument.class.getName() + " (it's a "
					+ getModel().getClass().getName() + ")", cce);
			}
			catch (NullPointerException npe) {
				if (getModel() == null) {
					ErrorLog.logFailure(
							getClass().getName() + ".preparePrint: cannot recalculate because "
								+ "the model is null", npe);
				} else {
					ErrorLog.logFailure(getClass().getName() + ".preparePrint: cannot recalculate", npe);
				}
			}
			catch (Exception e) {
				ErrorLog.logFailure(getClass().getName() + ".preparePrint: cannot recalculate", e);
			}
		}
	}
	
	/**
	 * With includesMain false, index 0 of the schema's form list is skipped in the canProcessForm
	 * check and in the printer loop; any form that fails the check stops the whole print before
	 * anything starts.
	 */
	private void printAllForms(boolean includesMain) {
		preparePrint();
		// with includesMain all forms are printed, without it the main form is skipped
		int count = includesMain ? 0 : 1;
		Vector v = getDocumentProperties().getForms();
		for (int cnt = count; cnt < v.size(); cnt++) {
			if (!canProcessForm((FormField) v.elementAt(cnt))) {
				return;
			}
		}
		
		// With print.always.new set to "yes" the output goes through a PrintExporter instead of
		// FormPrinter. Here every form from the list is handed to the exporter together with
		// includesMain.
		if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			FormExporter exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				// A begin that returns false produces no output and no finish call.
				if (exporter.begin(this, getFormsExtension().getMarking(getDocumentProperties()))) {
					try {
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						Enumeration forms = v.elements();
						while (forms.hasMoreElements()) {
							exporter.exportForm(this, (FormField) forms.nextElement(), includesMain);
						}
					} finally {
						// finish is reached through finally, so the document is recalculated even
						// when exporting a form throws.
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
							}
						});
					}
				}
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
			return;
		}
		// test if we can start printing:
		if (!FormPrinter.begin(this, getApplication().getPreferences(), getFormsExtension()
				.getMarking(getDocumentProperties()))) {
			return;
		}
		// set options on the printer exporter
		FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
		FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
		FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
		FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
		
		try {
			for (int cnt = count; cnt < v.size(); cnt++) {
				FormField form = (FormField) v.elementAt(cnt);
				FormPrinter.printForm(this, form, includesMain);
			}
		} finally {
			// finish runs in finally even when a form fails to print, and its callback
			// recalculates the document.
			FormPrinter.finish(this, new Runnable() {
				public void run() {
					getDocumentProperties().recalculate();
				}
			});
		}
	}
	
	/**
	 * The output stream is opened before begin, and it is flushed, closed and opened in the viewer
	 * in the finish callback. If begin returns false, the stream is closed right away.
	 */
	private void exportAllFormsToPdf(File file, boolean includesMain) {
		preparePrint();
		// with includesMain all forms are exported, without it the main form is skipped
		int count = includesMain ? 0 : 1;
		final FormExporter exporter;
		Vector v = getDocumentProperties().getForms();
		for (int cnt = count; cnt < v.size(); cnt++) {
			if (!canProcessForm((FormField) v.elementAt(cnt))) {
				return;
			}
		}
		
		// The PDF exporter class comes from the application property pdf.export.class, with
		// FOExporter as the default. A null exporter only produces the pdferror message.
		String exportClassName = FormsApplication.getProperty("pdf.export.class");
		if (exportClassName != null) {
			exporter = ExporterFactory.createExporter(exportClassName);
		} else {
			exporter = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			// export a document
			try {
				FileOutputStream stream = new FileOutputStream(file);
				String path = file.getAbsolutePath();
				exporter.setOutputStream(stream);
				
				// The stream is opened before begin so that the exporter writes into it. A refused
				// begin closes the stream here, because no finish callback will close it.
				if (!exporter.begin(this, getFormsExtension().getMarking(getDocumentProperties()))) {
					closeStream(stream);
				} else {
					exporter.setPrintSettings(getFormsExtension().getPrintSettings());
					exporter.setHeader(getDocumentProperties().getPrintHeader());
					exporter.setFooter(getDocumentProperties().getPrintFooter());
					exporter.setMargins(getDocumentProperties().getPrintMargins());
					try {
						for (int cnt = count; cnt < v.size(); cnt++) {
							FormField form = (FormField) v.elementAt(cnt);
							exporter.exportForm(this, form, includesMain);
						}
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								try {
									stream.flush();
									stream.close();
									AppSettings.openDocument(path);
								} catch (Exception e) {
									ErrorLog.logException(e);
								}
							}
						});
					}
				}
			} catch (FileNotFoundException fnf) {
				MessageBox.showFileError(this, file.getName(), fnf);
			}
		} else {
			MessageBox.showError(MessageBundle.getBundle(), this, "pdferror", null);
		}
	}
	
	/**
	 * Assumes the active internal frame is a form frame; the cast throws otherwise. The form entry
	 * is looked up by the frame's name, and the active form is printed with includesMain true on
	 * both paths.
	 */
	private void printCurrentForm() {
		preparePrint();
		String formName = ((FormInternalFrame) getActiveInternalFrame()).getName();
		FormField formEntry = getDocumentProperties().getForm(formName);
		if (!canProcessForm(formEntry)) {
			return;
		}
		if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			FormExporter exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.begin(this, getFormsExtension().getMarking(getDocumentProperties()))) {
					try {
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						exporter.exportForm(this, formEntry, true);
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
							}
						});
					}
				}
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
		} else {
			if (!FormPrinter.begin(this, getApplication().getPreferences(), getFormsExtension()
					.getMarking(getDocumentProperties()))) {
				return;
			}
			// set options on the printer exporter
			FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
			FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
			FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
			FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
			try {
				FormPrinter.printForm(this, formEntry, true);
			} finally {
				FormPrinter.finish(this, new Runnable() {
					public void run() {
						getDocumentProperties().recalculate();
					}
				});
			}
		}
	}
	
	private void exportCurrentForm(File file) {
		preparePrint();
		final FormExporter exporter;
		String formName = ((FormInternalFrame) getActiveInternalFrame()).getName();
		FormField formEntry = getDocumentProperties().getForm(formName);
		
		if (!canProcessForm(formEntry)) {
			return;
		}
		String exportClassName = FormsApplication.getProperty("pdf.export.class");
		if (exportClassName != null) {
			exporter = ExporterFactory.createExporter(exportClassName);
		} else {
			exporter = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				// Here always-new is applied before begin and only when print.always.new is "yes".
				// The stream path is captured so the callback can open the finished file.
				if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
					exporter.setAlwaysNew(true);
				}
				FileOutputStream stream = new FileOutputStream(file);
				String path = file.getAbsolutePath();
				exporter.setOutputStream(stream);
				if (!exporter.begin(this, getFormsExtension().getMarking(getDocumentProperties()))) {
					closeStream(stream);
				} else {
					exporter.setPrintSettings(getFormsExtension().getPrintSettings());
					exporter.setHeader(getDocumentProperties().getPrintHeader());
					exporter.setFooter(getDocumentProperties().getPrintFooter());
					exporter.setMargins(getDocumentProperties().getPrintMargins());
					
					try {
						exporter.exportForm(this, formEntry, true);
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								try {
									stream.flush();
									stream.close();
									AppSettings.openDocument(path);
								} catch (Exception e) {
									ErrorLog.logException(e);
								}
							}
						});
					}
				}
			} catch (FileNotFoundException fnf) {
				MessageBox.showFileError(this, file.getName(), fnf);
			}
		} else {
			MessageBox.showError(MessageBundle.getBundle(), this, "pdferror", null);
		}
	}
	
	/**
	 * The current page index of the active form frame decides what is printed, and -1 means there
	 * is no current page, so nothing happens. Only that single page is checked with the extension,
	 * not the whole form.
	 */
	private void printCurrentPage() {
		preparePrint();
		FormInternalFrame formFrame = (FormInternalFrame) getActiveInternalFrame();
		String formName = formFrame.getName();
		FormField formEntry = getDocumentProperties().getForm(formName);
		int pageCount = formFrame.getCurrentPage();
		if (pageCount == -1) {
			return;
		}
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			if (!filterHandler.canProcessPage(this, formEntry.getPageFile(pageCount))) {
				return;
			}
		}
		
		if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			FormExporter exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.begin(this, filterHandler.getMarking(getDocumentProperties()))) {
					try {
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						exporter.exportPage(this, formEntry, pageCount, true);
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
							}
						});
					}
				}
				
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
		} else {
			// test if we can start printing:
			if (!FormPrinter.begin(this, getApplication().getPreferences(), filterHandler
					.getMarking(getDocumentProperties()))) {
				return;
			}
			// set options on the printer exporter
			FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
			FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
			FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
			FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
			try {
				FormPrinter.printPage(this, formEntry, pageCount, true);
			} finally {
				FormPrinter.finish(this, new Runnable() {
					public void run() {
						getDocumentProperties().recalculate();
					}
				});
			}
		}
	}
	
	/**
	 * Exports only the current page of the active form frame. The page is checked like in
	 * printCurrentPage, and the file is opened in the viewer after the exporter finishes.
	 */
	private void exportCurrentPage(File file) {
		preparePrint();
		final FormExporter exporter;
		FormInternalFrame formFrame = (FormInternalFrame) getActiveInternalFrame();
		String formName = formFrame.getName();
		FormField formEntry = getDocumentProperties().getForm(formName);
		int pageCount = formFrame.getCurrentPage();
		if (pageCount == -1) {
			return;
		}
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			if (!filterHandler.canProcessPage(this, formEntry.getPageFile(pageCount))) {
				return;
			}
		}
		
		String exportClassName = FormsApplication.getProperty("pdf.export.class");
		if (exportClassName != null) {
			exporter = ExporterFactory.createExporter(exportClassName);
		} else {
			exporter = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
					exporter.setAlwaysNew(true);
				}
				FileOutputStream stream = new FileOutputStream(file);
				String path = file.getAbsolutePath();
				exporter.setOutputStream(stream);
				
				if (!exporter.begin(this, filterHandler.getMarking(getDocumentProperties()))) {
					closeStream(stream);
				} else {
					exporter.setPrintSettings(getFormsExtension().getPrintSettings());
					exporter.setHeader(getDocumentProperties().getPrintHeader());
					exporter.setFooter(getDocumentProperties().getPrintFooter());
					exporter.setMargins(getDocumentProperties().getPrintMargins());
					
					try {
						exporter.exportPage(this, formEntry, pageCount, true);
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								try {
									stream.flush();
									stream.close();
									AppSettings.openDocument(path);
								} catch (Exception e) {
									ErrorLog.logException(e);
								}
							}
						});
					}
				}
			} catch (FileNotFoundException fnf) {
				MessageBox.showFileError(this, file.getName(), fnf);
			}
		} else {
			MessageBox.showError(MessageBundle.getBundle(), this, "pdferror", null);
		}
	}
	
	/**
	 * Applies the print.final.offset property as a page offset. For example "3" gives offset 3,
	 * while "abc" is logged and gives 0; a missing property leaves the exporter's offset
	 * untouched.
	 */
	private void setPrintOffset(FormExporter exporter) {
		String offsetValue = getDocumentProperties().getProperty("print.final.offset");
		if (offsetValue != null) {
			try {
				exporter.setPageOffset(Integer.parseInt(offsetValue));
			} catch (NumberFormatException E) {
				ErrorLog.logError("FormsDesktopFrame - printFinalForms(): property "
					+ "'print.final.offset' must be a number and not: '" + offsetValue + "'");
				E.printStackTrace();
				exporter.setPageOffset(0);
			}
		}
	}
	
	// closes a stream that no exporter has taken over
	private static void closeStream(OutputStream stream) {
		try {
			// A failing close is only logged, so the caller's error path goes on.
			stream.close();
		} catch (IOException e) {
			ErrorLog.logException(e);
		}
	}
	
	/**
	 * Prints the final versions of the given forms. A null list, as returned by
	 * collectPrintableForms when a form fails or the pre-print dialog is declined, prints nothing.
	 * With print.final.new or print.always.new set to "yes", a PrintExporter with no marking is
	 * used; otherwise FormPrinter runs later on the event thread. Each form is output with false,
	 * and whether the main form is included is passed separately through setPrintAll.
	 */
	private void printFinalForms2(Vector v, final boolean includesMain,
			final boolean exportToPdf) {
		preparePrint();
		if (v == null) {
			return;
		}
		final FormExporter exporter;
		final Vector selected = v;
		final boolean all = includesMain;
		
		if ("yes".equals(getDocumentProperties().getProperty("print.final.new"))
			|| "yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.begin((IFFrame) this, (PrintMarking) null)) {
					try {
						setPrintOffset(exporter);
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						
						// The final text is printed only when not exporting to PDF.
						if (!exportToPdf) {
							exporter.setFinalText(getDocumentProperties().getFinalText());
						}
						exporter.setPrintAll(includesMain);
						Enumeration forms = selected.elements();
						while (forms.hasMoreElements()) {
							exporter.exportForm(this, (FormField) forms.nextElement(), false);
						}
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
							}
						});
					}
				}
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
		} else {
			// test if we can start printing:
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (FormPrinter.begin(FormsDesktopFrame.this, getApplication()
							.getPreferences(), null)) {
						try {
							// set options on the printer exporter
							FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
							FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
							FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
							FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
							if (!exportToPdf) {
								FormPrinter.setFinalText(getDocumentProperties().getFinalText());
							} else {
								FormPrinter.setFinalText((String) null);
							}
							FormPrinter.setPrintAll(all);
							
							// and here we go!
							Enumeration forms = selected.elements();
							while (forms.hasMoreElements()) {
								FormField formEntry = (FormField) forms.nextElement();
								FormPrinter.printForm(FormsDesktopFrame.this, formEntry, false);
							}
						} finally {
							FormPrinter.finish(FormsDesktopFrame.this, new Runnable() {
								public void run() {
									getDocumentProperties().recalculate();
								}
							});
						}
					}
				}
			});
		}
	}
	
	/**
	 * Prints the final forms like printFinalForms2 and, once printing has finished, asks for a PDF
	 * target and exports the same forms there. Cancelling the target chooser skips the export but
	 * keeps the printout.
	 */
	private void printAndExportFinalForms(Vector v, boolean includesMain) {
		preparePrint();
		if (v == null) {
			return;
		}
		final FormExporter exporter;
		final Vector selected = v;
		final boolean all = includesMain;
		
		if ("yes".equals(getDocumentProperties().getProperty("print.final.new"))
			|| "yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.begin((IFFrame) this, (PrintMarking) null)) {
					try {
						setPrintOffset(exporter);
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						
						exporter.setFinalText(getDocumentProperties().getFinalText());
						exporter.setPrintAll(includesMain);
						Enumeration forms = selected.elements();
						while (forms.hasMoreElements()) {
							exporter.exportForm(this, (FormField) forms.nextElement(), false);
						}
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								// The export is started from the print finish callback, so the
								// export target is asked for only after printing has completed.
								final StorageItem target = chooseExportTarget();
								if (target == null) {
									return;
								}
								FormExporter pdfExporter = null;
								String exportClassName = FormsApplication.getProperty("pdf.export.class");
								if (exportClassName != null) {
									pdfExporter = ExporterFactory.createExporter(exportClassName);
								} else {
									pdfExporter = ExporterFactory
											.createExporter("com.calbetra.forms.pdf.FOExporter");
								}
								if (pdfExporter != null) {
									try {
										// Opening the target's stream can fail with
										// FileNotFoundException or IOException; both are reported
										// by message box and nothing is exported.
										final OutputStream stream = target.getOutputStream();
										
										pdfExporter.setOutputStream(stream);
										
										PrintMarking totalMarkingWatermark = null;
										
										// The marking for the PDF is set only when
										// final.export.marked is "yes"; otherwise the PDF is
										// exported without a marking.
										if ("yes".equals(getDocumentProperties().getProperty("final.export.marked"))) {
											// we collect the forms which are stored in the file dir.
											totalMarkingWatermark = getFormsExtension().getFinalMarking(
													getDocumentProperties());
										}
										if (!pdfExporter.begin(FormsDesktopFrame.this, totalMarkingWatermark)) {
											closeStream(stream);
										} else {
											try {
												pdfExporter.setAlwaysNew(true);
												pdfExporter.setPrintSettings(getFormsExtension().getPrintSettings());
												pdfExporter.setHeader(getDocumentProperties().getPrintHeader());
												pdfExporter.setFooter(getDocumentProperties().getPrintFooter());
												pdfExporter.setMargins(getDocumentProperties().getPrintMargins());
												
												pdfExporter.setFinalText(getDocumentProperties().getFinalText());
												// we print only the pdf
												pdfExporter.setPrintAll(false);
												Enumeration forms = selected.elements();
												while (forms.hasMoreElements()) {
													FormField formEntry = (FormField) forms.nextElement();
													pdfExporter.exportForm(FormsDesktopFrame.this,
															formEntry, false);
												}
											} finally {
												pdfExporter.finish(FormsDesktopFrame.this, new Runnable() {
													public void run() {
														getDocumentProperties().recalculate();
														
														try {
															stream.flush();
															stream.close();
														} catch (Exception e) {
															ErrorLog.logException(e);
														}
													}
												});
											}
										}
									} catch (FileNotFoundException fnf) {
										MessageBox.showFileError(FormsDesktopFrame.this,
												target.getName(), fnf);
									} catch (IOException ioE) {
										MessageBox.showException(FormsDesktopFrame.this, ioE);
									}
								} else {
									MessageBox.showError(MessageBundle.getBundle(), FormsDesktopFrame.this,
											"pdferror", null);
								}
							}
						});
					}
				}
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
		} else {
			// test if we can start printing:
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (FormPrinter.begin(FormsDesktopFrame.this, getApplication()
							.getPreferences(), null)) {
						try {
							// set options on the printer exporter
							FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
							FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
							FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
							FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
							FormPrinter.setFinalText(getDocumentProperties().getFinalText());
							FormPrinter.setPrintAll(all);
							
							// and here we go!
							Enumeration forms = selected.elements();
							while (forms.hasMoreElements()) {
								FormField formEntry = (FormField) forms.nextElement();
								FormPrinter.printForm(FormsDesktopFrame.this, formEntry, false);
							}
						} finally {
							FormPrinter.finish(FormsDesktopFrame.this, new Runnable() {
								public void run() {
									getDocumentProperties().recalculate();
									// Same print-then-export chain as the exporter branch, run
									// from the FormPrinter finish callback.
									final StorageItem target = chooseExportTarget();
									if (target == null) {
										return;
									}
									FormExporter exporter = null;
									String exportClassName = FormsApplication.getProperty("pdf.export.class");
									if (exportClassName != null) {
										exporter = ExporterFactory
												.createExporter(exportClassName);
									} else {
										exporter = ExporterFactory
												.createExporter("com.calbetra.forms.pdf.FOExporter");
									}
									if (exporter != null) {
										try {
											final OutputStream stream = target.getOutputStream();
											
											exporter.setOutputStream(stream);
											
											final PrintMarking totalMarkingWatermark;
											
											if ("yes".equals(getDocumentProperties().getProperty("final.export.marked"))) {
												// we collect the forms which are stored in the file dir.
												totalMarkingWatermark = getFormsExtension().getFinalMarking(
														getDocumentProperties());
											} else {
												totalMarkingWatermark = null;
											}
											if (!exporter.begin(FormsDesktopFrame.this, totalMarkingWatermark)) {
												closeStream(stream);
											} else {
												try {
													exporter.setAlwaysNew(true);
													exporter.setPrintSettings(getFormsExtension().getPrintSettings());
													exporter.setHeader(getDocumentProperties().getPrintHeader());
													exporter.setFooter(getDocumentProperties().getPrintFooter());
													exporter.setMargins(getDocumentProperties().getPrintMargins());
													
													exporter.setFinalText(getDocumentProperties().getFinalText());
													// we print only the pdf
													exporter.setPrintAll(false);
													Enumeration forms = selected.elements();
													while (forms.hasMoreElements()) {
														FormField formEntry = (FormField) forms.nextElement();
														exporter.exportForm(FormsDesktopFrame.this,
																formEntry, false);
													}
												} finally {
													exporter.finish(FormsDesktopFrame.this, new Runnable() {
														public void run() {
															// recalculate --> print always new --> time
															// consuming!
															getDocumentProperties()
																	.recalculate();
															
															try {
																stream.flush();
																stream.close();
															} catch (Exception e) {
																ErrorLog.logException(e);
															}
														}
													});
												}
											}
										} catch (FileNotFoundException fnf) {
											MessageBox.showFileError(FormsDesktopFrame.this,
													target.getName(), fnf);
										} catch (IOException ioE) {
											MessageBox.showException(FormsDesktopFrame.this, ioE);
										}
									} else {
										MessageBox.showError(MessageBundle.getBundle(), FormsDesktopFrame.this,
												"pdferror", null);
									}
								}
							});
						}
					}
				}
			});
		}
	}
	
	/**
	 * Prints the selected forms. An entry that is not a form at the start of the vector stands
	 * for the main form and is skipped.
	 */
	private void printSelectedForms(Vector selected) {
		preparePrint();
		if (selected.size() == 0) {
			return;
		}
		// if only one form is selected and that is the main form there is nothing to print
		if (selected.size() == 1 && !(selected.firstElement() instanceof FormField)) {
			return;
		}
		
		// hook to have the sortorder of the selected forms
		getFormsExtension().sortForms(getModel(), selected);
		
		// set default count in case the main form is included.
		int count = selected.firstElement() instanceof FormField ? 0 : 1;
		for (int i = count; i < selected.size(); i++) {
			if (!canProcessForm((FormField) selected.elementAt(i))) {
				return;
			}
		}
		
		if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
			FormExporter exporter = ExporterFactory
					.createExporter("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				// Each selected form is output with includesMain true on both the exporter and the
				// FormPrinter paths.
				if (exporter.begin(this, getFormsExtension().getMarking(getDocumentProperties()))) {
					try {
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						
						for (int i = count; i < selected.size(); i++) {
							FormField entry = (FormField) selected.elementAt(i);
							exporter.exportForm(this, entry, true);
						}
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
							}
						});
					}
				}
			} else {
				MessageBox.showError(MessageBundle.getBundle(), this, "printerror", null);
			}
		} else {
			if (!FormPrinter.begin(this, getApplication().getPreferences(), getFormsExtension()
					.getMarking(getDocumentProperties()))) {
				return;
			}
			try {
				
				// set options on the printer exporter
				FormPrinter.setPrintSettings(getFormsExtension().getPrintSettings());
				FormPrinter.setHeader(getDocumentProperties().getPrintHeader());
				FormPrinter.setFooter(getDocumentProperties().getPrintFooter());
				FormPrinter.setMargins(getDocumentProperties().getPrintMargins());
				for (int i = count; i < selected.size(); i++) {
					FormField entry = (FormField) selected.elementAt(i);
					FormPrinter.printForm(this, entry, true);
				}
			} finally {
				FormPrinter.finish(this, new Runnable() {
					public void run() {
						getDocumentProperties().recalculate();
					}
				});
			}
		}
	}
	
	/**
	 * Offers the document's own storage item as the starting point for a PDF target. A cancelled
	 * chooser returns null, and callers then do nothing.
	 */
	public StorageItem chooseExportTarget() {
		StorageItem item = getModel().getStorageItem();
		return getApplication().getStorageItemChooser("PDF_EXPORT").chooseTarget(this,
				MessageBundle.getString("export.dialogtitle"), "PDF", null, item);
	}
	
	/**
	 * Central dispatcher for every command string from menus, toolbar and dialogs. Commands not
	 * matched here go first to the forms extension's handleCommand and then to the base frame.
	 * Several branches call processCommand again with a derived command: INITIAL_GUI issues
	 * FORM_<id>, WIZARD_START or FORMSMANAGER, and FORM_ and FORMSMANAGER become CREATE with a
	 * vector of name and title.
	 */
	public void processCommand(Component sender, String command, Object userObject) {
		// this is done here even if PREWIZARD_START fails
		if (command.equals("PREWIZARD_START")) {
			// An extension pre-wizard dialog, when one exists, is shown before the pre-wizard
			// itself is loaded and started.
			FileFilterHandler filterHandler = getFormsExtension();
			if (filterHandler != null) {
				IFDialog d = filterHandler.createPreWizardDialog(this);
				if (d != null) {
					d.setModel(getModel());
					d.setVisible(true);
				}
			}
			loadPreWizard(null);
		} else if (command.equals("INITIAL_GUI")) {
			// voila, now we can initialize the gui with the model, so add the
			// necessary callbacks, etc...
			getFormsApplication().onLoad((CaseModel) getModel());
			// Autostart of the wizard comes from the autostartwizard preference, default true.
			boolean doWizardStart = getApplication().getPreferences().getBoolean(
					"autostartwizard", true);
			boolean alwaysOpen = "yes".equals(getDocumentProperties().getProperty("always.open.initial.form"));
			// && binds tighter than ||. The initial form opens when always.open.initial.form is
			// "yes", or when autostart is off and the forms manager is not shown. Example:
			// autostart on and alwaysOpen false opens no form here; autostart off, no forms
			// manager and alwaysOpen false opens it with TRUE, which allows the import wizard.
			if (alwaysOpen
				|| !doWizardStart
				&& !getFormsApplication().shouldShowFormsManager((CaseModel) getModel())) {
				FormField entry = getFormsApplication().getFormSet((CaseModel) getModel());
				if (entry != null) {
					String formCommand = "FORM_" + entry.getId();
					processCommand(sender, formCommand, Boolean.TRUE);
				}
			}
			// The import check is requested with !alwaysOpen. When the initial form was forced
			// open, its FORM_ command already carried TRUE, so the import wizard is not offered a
			// second time.
			if (doWizardStart) {
				processCommand(sender, "WIZARD_START", new Boolean(!alwaysOpen));
			} else if (getFormsApplication().shouldShowFormsManager((CaseModel) getModel())) {
				processCommand(sender, "FORMSMANAGER", new Boolean(!alwaysOpen));
			}
		} else if (command.equals("WIZARD_START")) {
			// The restart hint dialog class is set or cleared from the hintwizardrestart
			// preference, default on, before each start or resume.
			if (wizard != null) {
				if (getApplication().getPreferences().getBoolean("hintwizardrestart", true)) {
					wizard.setRestartHint(IFWizardRestartHint.class);
				} else {
					wizard.setRestartHint((Class) null);
				}
			}
			// Passing the wizard as calling host and WIZARD_START as cancel command means a
			// cancelled import preferences dialog reruns WIZARD_START with a null user object,
			// which skips the import check and starts the wizard directly.
			if (Boolean.TRUE.equals(userObject) && shouldStartImportWizard()) {
				startImport(true, wizard, true, "WIZARD_START");
			} else if (wizard != null) {
				wizard.start();
			}
		} else if (command.equals("WIZARD_CONTINUE")) {
			if (wizard != null) {
				if (getApplication().getPreferences().getBoolean("hintwizardrestart", true)) {
					wizard.setRestartHint(IFWizardRestartHint.class);
				} else {
					wizard.setRestartHint((Class) null);
				}
				wizard.resume();
			}
		} else if (command.equals("WIZARD_PROGRESS")) {
			// Toggles the progress dialog. Its component listener then updates the action label
			// through updateProgressAction.
			if (wizardProgressDialog == null) {
				return;
			}
			if (wizardProgressDialog.isVisible()) {
				wizardProgressDialog.setVisible(false);
			} else {
				wizardProgressDialog.setVisible(true);
			}
		} else if (command.equals("PRINT")) {
			// print whole document
			if (userObject instanceof Vector) {
				processPrintCommand((Vector) userObject);
			} else if (userObject instanceof Hashtable) {
				// predefined a print dialog path... create it and set the properties
				showPrintDialog((Hashtable) userObject);
			} else {
				showPrintDialog(null);
			}
		} else if (command.equals("PRINT_FINAL")) {
			// print whole document: no choice of forms printing
			commitEdits();
			if (!hasBlockingRuleErrors()) {
				printFinalForms2(collectPrintableForms(null), false, false);
			}
		} else if (command.equals("EXPORT_FINAL_PDF")) {
			if (!hasBlockingRuleErrors()) {
				StorageItem target = chooseExportTarget();
				if (target != null) {
					// Exports all final forms with includesMain false, no final-text suppression,
					// direct opening of the file and no export marking.
					exportForms(target, collectPrintableForms(null), false, false,
							true, false);
				}
			}
		} else if (command.equals("PRINT_AND_EXPORT_FINAL")) {
			if (!hasBlockingRuleErrors()) {
				printAndExportFinalForms(collectPrintableForms(null), false);
			}
		} else if (command.equals("EXPORT_PDF")) {
			// print PDF
			if (userObject instanceof Vector) {
				processExportCommand((Vector) userObject);
			}
		} else if (command.startsWith("NEXT_PAGE")) {
			FormInternalFrame iFramew = getActiveFormFrame();
			if (iFramew != null) {
				// A page suffix skips pages. For example "NEXT_PAGE|2" with current page 1 shows
				// page 4, while plain "NEXT_PAGE" just steps to the next page.
				int mode = parsePageIndex(command);
				if (mode >= 0) {
					iFramew.showPage(iFramew.getCurrentPage() + mode + 1);
				} else {
					iFramew.nextPage();
				}
				updateActions();
			}
		} else if (command.startsWith("PREVIOUS_PAGE")) {
			FormInternalFrame iFramew = getActiveFormFrame();
			if (iFramew != null) {
				int mode = parsePageIndex(command);
				if (mode >= 0) {
					// "PREVIOUS_PAGE|2" with current page 5 shows page 2.
					iFramew.showPage(iFramew.getCurrentPage() - mode - 1);
				} else {
					iFramew.previousPage();
				}
				updateActions();
			}
		} else if (command.equals("ZOOM_IN")) {
			FormInternalFrame internalFrame = getActiveFormFrame();
			if (internalFrame != null) {
				internalFrame.zoomIn();
				setActionEnabled("ZOOM_IN", internalFrame.canZoomIn());
				setActionEnabled("ZOOM_OUT", internalFrame.canZoomOut());
			}
		} else if (command.equals("ZOOM_OUT")) {
			final FormInternalFrame internalFrame = getActiveFormFrame();
			if (internalFrame != null) {
				// now the actual zoom out
				internalFrame.zoomOut();
				setActionEnabled("ZOOM_OUT", internalFrame.canZoomOut());
				setActionEnabled("ZOOM_IN", internalFrame.canZoomIn());
			}
		} else if (command.equals("DELETE_FORM")) {
			FormInternalFrame internalFrame = getActiveFormFrame();
			if (internalFrame != null) {
				int response = MessageBox.confirm(this, MessageBundle.getString("deleteinstance.title"),
						MessageBundle.getString("deleteinstance.message"));
				// Only a confirm result of 0 deletes the instance; every other answer leaves it.
				if (response == 0) {
					// delete the actual selected form instance
					internalFrame.deleteInstance();
					updateActions();
				}
			}
		} else if (command.equals("NEW_FORM")) {
			FormInternalFrame internalFrame = getActiveFormFrame();
			if (internalFrame != null) {
				internalFrame.createInstance();
				updateActions();
			}
		} else if (command.equals("FORMSMANAGER")) {
			// A TRUE user object, as sent from INITIAL_GUI, may start the import wizard before the
			// forms manager opens.
			if (Boolean.TRUE.equals(userObject) && shouldStartImportWizard()) {
				startImport(true, null, true, null);
			}
			@SuppressWarnings("unchecked")
			Vector params = new Vector();
			params.addElement("FORMSMANAGER");
			params.addElement(MessageBundle.getString("formsmenu.formsmanager"));
			processCommand(sender, "CREATE", params);
		} else if (command.equals("RULES")) {
			commitEdits();
			
			Hashtable params = null;
			
			// Any Map is copied into a Hashtable, because showRulesDialog and RulesDialog take a
			// Hashtable.
			if (userObject != null && userObject instanceof Map) {
				if (!(userObject instanceof Hashtable)) {
					params = new Hashtable();
					for (Object o : ((Map) userObject).entrySet()) {
						Map.Entry e = (Map.Entry) o;
						params.put(e.getKey(), e.getValue());
					}
				} else {
					params = (Hashtable) userObject;
				}
			}
			
			String dimensionSpec = FormsApplication.getProperty("rule.table.dimensions");
			try {
				if (dimensionSpec != null) {
					if (params == null) {
						params = new Hashtable();
					}
					// The value is split on a single space. "700 600" gives Dimension(700, 600),
					// while a value like "700" fails on the second index and is logged, leaving no
					// dimension in params.
					String[] dim = dimensionSpec.split(" ");
					params.put("PARAM_RULE_TABLE_DIMENSIONS", new Dimension(Integer.valueOf(dim[0]), Integer.valueOf(dim[1])));
				}
			} catch (Exception ex) {
				ErrorLog.logFailure(this.getClass().getName()
						+ ".processCommand: error parsing application "
						+ "property '"
						+ "rule.table.dimensions"
						+ "' with value "
						+ dimensionSpec
						+ ". Expected format is "
						+ "<width> <height> (two integers separated by a space), e.g., 700 600",
						ex);
			}
			
			// Each application or schema setting found adds its entry, creating params on demand,
			// so params stays null when nothing is configured.
			String minSeverity = FormsApplication.getProperty("rule.wizard.minseverity");
			if (minSeverity != null) {
				if (params == null) {
					params = new Hashtable();
				}
				params.put("PARAM_RULE_MIN_SEVERITY", minSeverity);
			}
			
			String pdfHelpFile = getDocumentProperties().getProperty("rule.pdf.help.file");
			if (pdfHelpFile != null) {
				if (params == null) {
					params = new Hashtable();
				}
				params.put("PARAM_RULE_PDF_HELP_FILE", pdfHelpFile);
				// The help target is added only together with a help file.
				String pdfHelpTarget = getDocumentProperties().getProperty("rule.pdf.help.target");
				if (pdfHelpTarget != null) {
					params.put("PARAM_RULE_PDF_HELP_TARGET", pdfHelpTarget);
				}
			}
			
			showRulesDialog(params);
		} else if (command.startsWith("FORM_")) {
			// Opens a form by id, optionally at a page, as in "FORM_abc|2". A TRUE user object may
			// first start the import wizard.
			if (Boolean.TRUE.equals(userObject) && shouldStartImportWizard()) {
				startImport(true, null, true, null);
			}
			
			int pageIndex = parsePageIndex(command);
			String formName = getFormId(command);
			String title = getDocumentProperties().getFormTitle(formName);
			@SuppressWarnings("unchecked")
			Vector params = new Vector();
			params.addElement(formName);
			params.addElement(title);
			processCommand(sender, "CREATE", params);
			// The page is shown on the frame that is active after CREATE, and only the page
			// actions are refreshed.
			if (pageIndex >= 0) {
				FormInternalFrame frame = getActiveFormFrame();
				if (frame != null) {
					frame.showPage(pageIndex);
					setActionEnabled("PREVIOUS_PAGE", frame.hasPreviousPage());
					setActionEnabled("NEXT_PAGE", frame.hasNextPage());
				}
			}
		} else if (command.equals("IMPORT")) {
			startImport(false, null, false, null);
		} else if (command.equals("ABOUT")) {
			// ABOUT goes to the base class with this window as sender.
			super.processCommand(this, command, userObject);
		} else if (command.equals("NAVIGATION_HINTS")) {
			NavigationHintDialog hinter = new NavigationHintDialog(this);
			// Manual mode is set for hints opened from the help menu, unlike the automatic hints
			// opened on frame activation.
			hinter.setManualMode();
			hinter.setModel(getModel());
			hinter.setVisible(true);
		} else if (command.equals("INSTANCES_HINTS")) {
			InstancesHintDialog hinter = new InstancesHintDialog(this);
			hinter.setManualMode();
			hinter.setModel(getModel());
			hinter.setVisible(true);
		} else if (command.equals("REPOSITORY_EXPLORER")) {
			RepositoryExplorer rpe = new RepositoryExplorer(this);
			rpe.setModel(getModel());
			rpe.setVisible(true);
		} else if (command.equals("COLLECT_GARBAGE")) {
			System.gc();
		} else if (command.equals("DEBUG_IMPORT")) {
			importDocument();
		} else if (command.equals("PAGE_SETUP")) {
			FormPrinter.showPageSetup(getApplication().getPreferences());
		} else if (command.equals("PREFS")) {
			// Preferences may change the printer setup, so Page Setup support is re-evaluated
			// afterwards.
			super.processCommand(this, command, userObject);
			setActionEnabled("PAGE_SETUP", FormPrinter.isPageSetupSupported(getApplication().getPreferences()));
		} else if (command.equals("OPEN_HELP_PDF")
			&& getFormsModel().getDocumentProperties().getProperty("help.pdf.path") != null) {
			openFileFromConfig(command, "help.pdf.path");
		} else if (command.equals("OPEN_ALLG_PDF")
			&& getFormsModel().getDocumentProperties().getProperty("allg.pdf.path") != null) {
			openFileFromConfig(command, "allg.pdf.path");
		} else if (command.equals("OPEN_FAQ")
			&& getFormsModel().getDocumentProperties().getProperty("faq.path") != null) {
			AppSettings.openUrl(getFormsModel().getDocumentProperties().getProperty("faq.path"));
		} else if (command.startsWith("ICEPDF")) {
			showIcePdfHelp(sender, command);
		} else {
			// done stays false without an extension, so the base class handles the command.
			FileFilterHandler filterHandler = getFormsExtension();
			boolean done = false;
			if (filterHandler != null) {
				done = filterHandler.handleCommand(this, command);
			}
			if (!done) {
				super.processCommand(sender, command, userObject);
			}
		}
	}
	
	/**
	 * The configured path is used as given, so a relative path resolves against the working
	 * directory. A missing file is only logged with the command name.
	 */
	private void openFileFromConfig(String command, String item) {
		String filename = getFormsModel().getDocumentProperties().getProperty(item);
		File file = new File(filename);
		if (file.exists()) {
			AppSettings.openDocument(file.getAbsolutePath());
		} else {
			ErrorLog.logError("FormsDesktopFrame - processCommand: " + file.getAbsolutePath()
				+ " not found (" + command + ")");
		}
	}
	
	/**
	 * Shows the optional import preferences dialog first. A user object of Boolean.FALSE from that
	 * dialog counts as cancel, and the cancel command, when given, is then run instead of the
	 * import.
	 */
	private void startImport(boolean delayed, WizardHost callingHost, boolean showPrefs,
			String cmdOnCancel) {
		boolean impostWizardSucc = true;
		if (showPrefs) {
			IFDialog prefs = getFormsExtension().createImportPreferencesDialog(this);
			if (prefs != null) {
				prefs.setModel(getModel());
				prefs.show();
				if (Boolean.FALSE.equals(prefs.getUserObject())) {
					impostWizardSucc = false;
				}
			}
		}
		if (impostWizardSucc) {
			FileFilterHandler filterHandler = (FileFilterHandler) getFormsModel().getExtension();
			ImportWizard iw;
			// The extension supplies the import wizard when present; otherwise DefaultImportWizard
			// is used.
			if (filterHandler != null) {
				iw = filterHandler.createImportWizard(this);
			} else {
				iw = new DefaultImportWizard(this);
			}
			
			if (callingHost != null) {
				iw.setCallingHost(callingHost);
			}
			iw.setDelayed(delayed);
			iw.setModel(getModel());
			iw.setVisible(true);
		} else {
			if (cmdOnCancel != null) {
				processCommand(this, cmdOnCancel, null);
			}
		}
		// The view is refreshed whether the import ran or was cancelled.
		refreshView();
	}
	
	/**
	 * Loads a second document chosen by the user and copies its content into the current model
	 * with DocumentImporter. Load errors are shown by message box and nothing is imported.
	 */
	private void importDocument() {
		StorageItem item = getApplication().getStorageItemChooser("DOCUMENT_IMPORT")
				.chooseSource(this, null, null, "FILTER_OPEN", null);
		if (item != null) {
			try {
				CaseModel caseModel = getFormsApplication().loadModel(item);
				DocumentImporter importer = new DocumentImporter((DocumentModel) getModel());
				importer.importFrom(caseModel);
				caseModel.openIn(this);
				MessageBox.showMessage(this, MessageBundle.getString("import.successful"));
			}
			catch (IOException ioE) {
				MessageBox.showException(this, ioE);
			}
			catch (SAXException saxE) {
				MessageBox.showException(this, saxE);
			}
		}
	}
	
	// runs the dialog configured for a form instance the first time it is opened
	private void onFormOpened(FormInternalFrame instance) {
		String dialogConfig = instance.getDialogPath();
		String instanceKey = instance.getInstanceKey();
		if (dialogConfig != null && instanceKey != null) {
			// For example, the first activation of instance key K1 runs its dialog and stores K1,
			// and later activations of K1 skip it for the rest of the session; a frame with no
			// dialog path or no key runs nothing.
			if (!openedFormKeys.contains(instanceKey)) {
				openedFormKeys.addElement(instanceKey);
				runDialogByPath(dialogConfig);
			}
		}
	}
	
	/**
	 * The first element must be an Integer print mode; the following elements are the selected
	 * forms used by the SELECTED modes. The final modes run hasBlockingRuleErrors first and print
	 * nothing when it returns true.
	 */
	private void processPrintCommand(Vector commandArguments) {
		int value = ((Integer) commandArguments.firstElement()).intValue();
		
		switch (value) {
			case PRINT_PAGE:
				printCurrentPage();
				break;
			case PRINT_FORM:
				printCurrentForm();
				break;
			case PRINT_SELECTED:
				// When debug flag 512 is set, a selection goes through collectPrintableForms and
				// printFinalForms2 instead of printSelectedForms.
				if (ErrorLog.hasDebugFlag(512)) {
					printFinalForms2(collectPrintableForms(commandArguments), false, false);
				} else {
					printSelectedForms(commandArguments);
				}
				break;
			case PRINT_ALL:
				printAllForms(true);
				break;
			case PRINT_ALL_FROM_SECOND:
				printAllForms(false);
				break;
			case PRINT_FINAL:
				if (!hasBlockingRuleErrors()) {
					printFinalForms2(collectPrintableForms(null), false, false);
				}
				break;
			case PRINT_FINAL_AND_EXPORT:
				if (!hasBlockingRuleErrors()) {
					printAndExportFinalForms(collectPrintableForms(null), false);
				}
				break;
			case PRINT_FINAL_SELECTED:
				if (!hasBlockingRuleErrors()) {
					printFinalForms2(collectPrintableForms(commandArguments), true, true);
				}
				break;
		}
	}
	
	/**
	 * Same dispatch as processPrintCommand with the mode passed directly. The final modes here run
	 * without hasBlockingRuleErrors, so a caller that needs the rule check has to run it first.
	 */
	public void runPrintAction(int action, Vector selectedForms) {
		switch (action) {
			case PRINT_PAGE:
				printCurrentPage();
				break;
			case PRINT_FORM:
				printCurrentForm();
				break;
			case PRINT_SELECTED:
				if (ErrorLog.hasDebugFlag(512)) {
					printFinalForms2(collectPrintableForms(selectedForms), false, false);
				} else {
					printSelectedForms(selectedForms);
				}
				break;
			case PRINT_ALL:
				printAllForms(true);
				break;
			case PRINT_ALL_FROM_SECOND:
				printAllForms(false);
				break;
			case PRINT_FINAL:
				printFinalForms2(collectPrintableForms(null), false, false);
				break;
			case PRINT_FINAL_AND_EXPORT:
				printAndExportFinalForms(collectPrintableForms(null), false);
				break;
			case PRINT_FINAL_SELECTED:
				printFinalForms2(collectPrintableForms(selectedForms), true, true);
				break;
		}
	}
	
	/**
	 * Only a StorageFile target yields a file, so a cancelled chooser or any other kind of storage
	 * item ends the command. The first element of the arguments is the print mode, mapped to the
	 * matching export method.
	 */
	private void processExportCommand(Vector commandArguments) {
		StorageItem target = chooseExportTarget();
		File file = (target instanceof StorageFile) ? ((StorageFile) target)
				.getFile()
				: null;
		if (file == null) {
			return;
		}
		int value = ((Integer) commandArguments.firstElement()).intValue();
		switch (value) {
			case PRINT_PAGE:
				exportCurrentPage(file);
				break;
			case PRINT_FORM:
				exportCurrentForm(file);
				break;
			case PRINT_SELECTED:
				if (ErrorLog.hasDebugFlag(512)) {
					exportForms(target, collectPrintableForms(commandArguments), false, false,
							true, false);
				} else {
					exportSelectedForms(file, commandArguments, false);
				}
				break;
			case PRINT_ALL_FROM_SECOND:
				exportAllFormsToPdf(file, false);
				break;
			case PRINT_ALL:
				exportAllFormsToPdf(file, true);
				break;
			case PRINT_FINAL:
				if (!hasBlockingRuleErrors()) {
					exportForms(target, collectPrintableForms(null), false, false,
							true, false);
				}
				break;
			case PRINT_FINAL_SELECTED:
				if (!hasBlockingRuleErrors()) {
					// Exports the selected final forms with includesMain true and exportToPdf
					// true, which leaves out the final text.
					exportForms(target, collectPrintableForms(commandArguments), true,
							true, true, false);
				}
				break;
		}
	}
	
	/**
	 * Same mapping as processExportCommand with the mode, target and selection passed in.
	 * usePdfDirect and exportPdf are forwarded to exportForms and exportSelectedForms, and no rule
	 * check runs here.
	 */
	public void runExportAction(int action, StorageItem target, Vector selectedForms, boolean usePdfDirect, boolean exportPdf) {
		File file = (target instanceof StorageFile) ? ((StorageFile) target)
			.getFile() : null;
		if (file == null) {
			return;
		}
		switch (action) {
			case PRINT_PAGE:
				exportCurrentPage(file);
				break;
			case PRINT_FORM:
				exportCurrentForm(file);
				break;
			case PRINT_SELECTED:
				if (ErrorLog.hasDebugFlag(512)) {
					exportForms(target, collectPrintableForms(selectedForms) , false, false, usePdfDirect, exportPdf);
				} else {
					exportSelectedForms(file, selectedForms, exportPdf);
				}
				break;
			case PRINT_ALL_FROM_SECOND:
				exportAllFormsToPdf(file, false);
				break;
			case PRINT_ALL:
				exportAllFormsToPdf(file, true);
				break;
			case PRINT_FINAL:
				exportForms(target, collectPrintableForms(null), false, false, usePdfDirect, exportPdf);
				break;
			case PRINT_FINAL_SELECTED:
				exportForms(target, collectPrintableForms(selectedForms), true, true, usePdfDirect, exportPdf);
				break;
		}
	}
	
	private void showPrintDialog(Hashtable props) {
		// A configured print.dialog.path is tried first. If creating that dialog throws or yields
		// null, the default PrintDialog is used; props may be null.
		String dlgPath = getDocumentProperties().getProperty("print.dialog.path");
		IFDialog dialog = null;
		if (dlgPath != null) {
			try {
				dialog = DialogFactory.createDialog(dlgPath, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dialog == null) {
			dialog = new PrintDialog(this);
		}
		dialog.setProperties(props);
		dialog.setModel(getModel());
		dialog.setVisible(true);
	}
	
	/**
	 * Lets the user choose a new storage location for the document, based on its "doctype"
	 * attribute, and saves it there.
	 */
	@Override
	protected void saveAs() {
		// The document type attribute of the current storage item filters the chooser. Cancelling
		// throws ModelException, so the caller sees the save as not done.
		StorageItem originalItem = getModel().getStorageItem();
		String docType = (String) originalItem.getAttribute("doctype");
		StorageItem target = getApplication().getStorageItemChooser("DOCUMENT").chooseTarget(this,
				MessageBundle.getString("saveas.dialogtitle"), docType, "FILTER_NEW", originalItem);
		if (target != null) {
			getModel().executeCommand(this, "SAVE_AS", target);
		} else {
			throw new ModelException();
		}
	}
	
	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == 205) {
			// restore the active frame or the menubar
			// we need this because the mac has no parent/child relationship
			// for frames and dialogs so the user can select the frame again
			FormInternalFrame internalFrame = getActiveFormFrame();
			if (internalFrame != null) {
				internalFrame.restoreFocus();
			}
		}
	}
	
	/**
	 * Finds the first toolbar component whose name equals the page id, using it directly when it
	 * is a JButton or its inner button when it is an IFPopupButton. The icon shows completed or
	 * open from the schema, and the forms manager, when open, gets the same state.
	 */
	private void setToolbarButtonIcon(String pageId, boolean hasSavedValue) {
		JButton target = null;
		JToolBar toolBar = getToolBar();
		for (int i = 0; i < toolBar.getComponentCount(); i++) {
			Component comp = toolBar.getComponent(i);
			if (pageId.equals(comp.getName())) {
				if (comp instanceof JButton) {
					target = (JButton) comp;
					break;
				} else if (comp instanceof IFPopupButton) {
					target = ((IFPopupButton) comp).getButton();
					break;
				}
			}
		}
		if (target != null) {
			if (hasSavedValue) {
				target.setIcon(getDocumentProperties().getCompletedIcon(pageId, 1));
			} else {
				target.setIcon(getDocumentProperties().getOpenIcon(pageId, 1));
			}
		}
		if (formsManagerFrame != null) {
			formsManagerFrame.setFormState(pageId, hasSavedValue);
		}
	}
	
	/**
	 * Builds form buttons from the case model when no menu config exists. A first pass adds every
	 * form whose position is not "right", then the rules button when the schema has rules, then
	 * one separator and all "right" forms, each with its tracked status icon.
	 */
	protected void buildToolBar(CaseModel caseModel) {
		FormSchema formSchema = getDocumentProperties();
		if (formSchema != null) {
			Enumeration menuEntries = getFormsModel().getFormEntries();
			while (menuEntries.hasMoreElements()) {
				// process all forms
				FormField menuEntry = (FormField) menuEntries.nextElement();
				if (!"right".equals(menuEntry.getProperty("position"))) {
					this.addFormEntry(menuEntry);
					if (getDocumentProperties().isStatusTracked(menuEntry.getId())) {
						setToolbarButtonIcon(menuEntry.getId(), caseModel.isFormCompleted(menuEntry
								.getId()));
					}
				}
			}
			if (AnalysisFactory.getInstance().hasRules(formSchema.getSchemaName())) {
				// add menu item with rules
				createAction(MessageBundle.getString("formsmenu.validate"), "RULES");
				IFToolBar toolBar = getToolBar();
				toolBar.addSeparator(); // show separator before RULES button
				String rulesicon = AnalysisFactory.getInstance().getProperty(caseModel.getFormSetName(), "rules.icon");
				if (rulesicon == null) {
					rulesicon = AppSettings.getIconPath("lightbulb_on", 1, false);
				}
				
				toolBar.add(createToolBarButton(MessageBundle.getString("formsmenu.validate"), "RULES", rulesicon));
			}
			menuEntries = getFormsModel().getFormEntries();
			boolean separateButtons = false;
			while (menuEntries.hasMoreElements()) {
				// process all forms
				FormField menuEntry = (FormField) menuEntries.nextElement();
				if ("right".equals(menuEntry.getProperty("position"))) {
					if (separateButtons == false) {
						getToolBar().addSeparator();
						separateButtons = true;
					}
					this.addFormEntry(menuEntry);
					if (getDocumentProperties().isStatusTracked(menuEntry.getId())) {
						setToolbarButtonIcon(menuEntry.getId(), caseModel.isFormCompleted(menuEntry.getId()));
					}
				}
			}
		}
		// add the collections menu on demand
		boolean addFormsManagerSeparator = true;
		if (getFormsApplication().shouldShowFormsManager(caseModel)) {
			addFormsManagerMenuItem();
			addFormsManagerSeparator = false;
		}
		
		if (formSchema != null && AnalysisFactory.getInstance().hasRules(formSchema.getSchemaName())) {
			if (addFormsManagerSeparator) {
				formsMenu.addSeparator();
			}
			IFMenuItem validateItem = new IFMenuItem(createAction(MessageBundle.getString("formsmenu.validate"),
					"RULES"));
			formsMenu.add(validateItem);
		}
	}
	
	/**
	 * Builds a popup-only toolbar button and a submenu with one FormEntry for each form
	 * descendant. Entries whose id does not resolve to a form in the model are skipped, so an
	 * empty collection still gets its button and menu.
	 */
	protected void addCollectionButton(CaseModel model, Element button) {
		String shortTitle = button.getAttribute("short-title");
		String buttonTitle = button.getAttribute("title");
		IFSimplePopupButton collToolBarButton = null;
		if (button.hasAttribute("icon")) {
			collToolBarButton = createPopupButton((Action) null, shortTitle, button
					.getAttribute("icon"));
		} else {
			collToolBarButton = createPopupButton((Action) null, shortTitle, AppSettings.getIconPath(
					"document_set", 1, false));
		}
		collToolBarButton.setPopupOnly(true);
		collToolBarButton.setToolTipText(buttonTitle);
		JMenu collMenu = new JMenu(buttonTitle);
		Enumeration collButtons = new NodeEnumeration(button.getElementsByTagName(
				"form"));
		while (collButtons.hasMoreElements()) {
			Element collButton = (Element) collButtons.nextElement();
			FormField formItem = (FormField) model.findById(collButton
					.getAttribute("id"));
			if (formItem != null) {
				FormEntry formEntry = new FormEntry(formItem, this, -1);
				// set the collection names here to the formEntry
				formEntry.setEntryTitle(collButton.getAttribute("title"));
				formEntry.setFormId(collButton.getAttribute("id"));
				collToolBarButton.addPopupAction(formEntry);
				collMenu.add(formEntry);
			}
		}
		getToolBar().add(collToolBarButton);
		formsMenu.add(collMenu);
	}
	
	/**
	 * Adds one form from the menu config. toolbar and menu attributes set to "no" suppress the
	 * button or the menu entry. An unresolved id adds neither, yet the status icon is still
	 * updated unless state-info is "no".
	 */
	protected void addFormItem(CaseModel model, Element button) {
		String shortTitle = button.getAttribute("short-title");
		String title = button.getAttribute("title");
		String id = button.getAttribute("id");
		FormField menuEntry = (FormField) model.findById(id);
		if (menuEntry != null) {
			final FormEntry entry = new FormEntry(menuEntry, this, -1);
			entry.setEntryTitle(title);
			entry.setFormId(id);
			if (!"no".equals(button.getAttribute("toolbar"))) {
				IFSimplePopupButton formToolbarButton = null;
				// if the config defines an icon, use this one!
				if (button.hasAttribute("icon")) {
					String icon = button.getAttribute("icon");
					// An icon value without '/' is taken as an icon name and resolved through
					// getIconPath; a value containing '/' is used directly as a resource path.
					if (icon.indexOf('/') < 0) {
						formToolbarButton = createPopupButton(entry, null, AppSettings.getIconPath(
								icon, 1, false));
					} else {
						formToolbarButton = createPopupButton(entry, null, icon);
					}
				} else {
					// normally we use the shortTitle as buttontext
					formToolbarButton = createPopupButton(entry, shortTitle, AppSettings.getIconPath(
							"document_plain", 1, false));
				}
				formToolbarButton.setForeground(Color.black);
				formToolbarButton.setName(id);
				if (!AppSettings.isRestricted()) {
					formToolbarButton.setPopupModel(new FormButtonModel(menuEntry, this));
				}
				getToolBar().add(formToolbarButton);
			}
			if (!"no".equals(button.getAttribute("menu"))) {
				formsMenu.add(entry);
			}
		}
		if (!"no".equals(button.getAttribute("state-info"))) {
			setToolbarButtonIcon(id, model.isFormCompleted(id));
		}
	}
	
	/**
	 * Adds a toolbar-only button that opens a configured dialog class. An enable-condition
	 * attribute is parsed against the current model. Unlike addFormItem, the icon attribute is
	 * always resolved as an icon name.
	 */
	protected void addDialogItem(CaseModel model, Element button) {
		IFExpression enableCondition = null;
		if (button.hasAttribute("enable-condition")) {
			enableCondition = new ExpressionParser(getModel(), null)
					.parseExpression(button.getAttribute("enable-condition"));
		}
		String shortTitle = button.getAttribute("short-title");
		String title = button.getAttribute("title");
		String pathName = button.getAttribute("dialog-class");
		DialogAction dialogForm = new DialogAction(shortTitle, pathName, this, model,
				enableCondition);
		IFSimplePopupButton dialogToolbarButton = null;
		if (button.hasAttribute("icon")) {
			dialogToolbarButton = createPopupButton(dialogForm, null, AppSettings.getIconPath(button
					.getAttribute("icon"), 1, false));
		} else {
			dialogToolbarButton = createPopupButton(dialogForm, shortTitle, AppSettings.getIconPath(
					"document_plain", 1, false));
		}
		dialogToolbarButton.setName(shortTitle);
		dialogToolbarButton.setToolTipText(title);
		getToolBar().add(dialogToolbarButton);
	}
	
	/**
	 * The toolbar and menu attributes control each side separately; anything other than "no",
	 * including a missing attribute, adds that separator.
	 */
	protected void addSeparatorItem(Element button) {
		if (!"no".equals(button.getAttribute("toolbar"))) {
			getToolBar().addSeparator();
		}
		if (!"no".equals(button.getAttribute("menu"))) {
			formsMenu.addSeparator();
		}
	}
	
	/**
	 * The element's attributes are not read; the item is added unconditionally.
	 */
	protected void addManagerItem(CaseModel model, Element button) {
		addFormsManagerMenuItem();
	}
	
	/**
	 * Adds the rules action only when the form set has rules. menu and toolbar attributes set to
	 * "no" suppress either side, and the icon follows the same name-or-path rule as addFormItem,
	 * defaulting to lightbulb_on.
	 */
	protected void addAnalyzerItem(CaseModel model, Element button) {
		if (AnalysisFactory.getInstance().hasRules(model.getFormSetName())) {
			// add menu item with rules
			Action action = createAction(MessageBundle.getString("formsmenu.validate"), "RULES");
			if (!"no".equals(button.getAttribute("menu"))) {
				IFMenuItem v = new IFMenuItem(action);
				formsMenu.add(v);
			}
			if (!"no".equals(button.getAttribute("toolbar"))) {
				String icon = null;
				if (button.hasAttribute("icon")) {
					icon = button.getAttribute("icon");
					if (icon.indexOf("/") == -1) {
						icon = AppSettings.getIconPath(icon, 1, false);
					}
				}
				if (icon == null) {
					icon = AppSettings.getIconPath("lightbulb_on", 1, false);
				}
				JButton toolbarButton = createToolBarButton(MessageBundle.getString("formsmenu.validate"), "RULES", icon);
				getToolBar().add(toolbarButton);
			}
		}
	}
	
	/**
	 * Walks the element children of the menu config's root in document order, so toolbar and forms
	 * menu follow the file's order. Unknown tag names are skipped.
	 */
	protected void buildMenusFromConfig(CaseModel model) {
		Document mc = AnalysisFactory.getInstance().getMenuConfig(model.getFormSetName());
		Enumeration buttons = new ElementEnumeration(mc.getDocumentElement().getChildNodes());
		while (buttons.hasMoreElements()) {
			Element button = (Element) buttons.nextElement();
			String buttonType = button.getTagName();
			// Build buttons (and menu entries) in the order of the config file
			if ("collection".equals(buttonType)) {
				addCollectionButton(model, button);
			} else if ("form".equals(buttonType)) {
				addFormItem(model, button);
			} else if ("dialog".equals(buttonType)) {
				addDialogItem(model, button);
			} else if ("separator".equals(buttonType)) {
				addSeparatorItem(button);
			} else if ("analyzer".equals(buttonType)) {
				addAnalyzerItem(model, button);
			} else if ("manager".equals(buttonType)) {
				addManagerItem(model, button);
			}
		}
	}
	
	/**
	 * Order matters: the background frame is added and maximized first, then the fixed toolbar is
	 * built, and the form buttons are appended to it. The extension hook, refreshView and
	 * updateActions run last, so action states reflect the finished GUI.
	 */
	@Override
	public void initGui() {
		// Add the background (should be invisible) frame
		String frameName = getFormsModel().getDocumentProperties().getProperty("background.frame");
		// A background frame is created only when background.frame names one that
		// IFInternalFrame.createFrame can build; otherwise backgroundFrame stays null and no
		// background handling happens later.
		if (frameName != null) {
			backgroundFrame = IFInternalFrame.createFrame(frameName);
			if (backgroundFrame != null) {
				backgroundFrame.setFrameIcon(new ImageIcon(getFormsApplication().getFrameIconImage()));
				backgroundFrame.setVisible(true);
				backgroundFrame.setOwnerFrame(this);
				backgroundFrame.setModel(getModel());
				getDesktop().add(backgroundFrame);
				try {
					backgroundFrame.setMaximum(true);
				} catch (PropertyVetoException pve) {
					ErrorLog.logException(pve);
				}
				backgroundFrame.toFront();
			}
		}
		
		// Add toolbar buttons common to activeForm-state etc..
		createToolBar();
		// Build full blown toolbar with all items and navigation buttons
		if (AnalysisFactory.getInstance().hasMenuConfig(getFormsModel().getFormSetName())) {
			// get the buttons via config file
			buildMenusFromConfig(getFormsModel());
		} else {
			// get the buttons via model
			buildToolBar(getFormsModel());
		}
		
		FileFilterHandler filterHandler = getFormsExtension();
		if (filterHandler != null) {
			filterHandler.onGuiCreated(this);
		}
		refreshView();
		updateActions();
	}
	
	/**
	 * Returns whether the user accepted the dialog; a null path, an NPE or any other failure
	 * counts as not accepted. Only failures other than NPE are logged.
	 */
	private boolean runDialogByPath(String pathName) {
		if (pathName != null) {
			try {
				IFDialog dialog = DialogFactory.createDialog(pathName, this);
				dialog.setModel(getModel());
				dialog.setVisible(true);
				return dialog.getAccepted();
			} catch (NullPointerException npe) {
				return false;
			}
			catch (Throwable t) {
				ErrorLog.logException(t);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Sets both the label and the tooltip of WIZARD_PROGRESS to hide while the progress dialog is
	 * visible and to show otherwise; without a registered action nothing happens.
	 */
	private void updateProgressAction(boolean isActive) {
		if (getAction("WIZARD_PROGRESS") != null) {
			if (isActive) {
				getAction("WIZARD_PROGRESS").putValue(Action.NAME, MessageBundle
						.getString("dialogmenu.hideprogress"));
				getAction("WIZARD_PROGRESS").putValue(Action.SHORT_DESCRIPTION,
						MessageBundle.getString("dialogmenu.hideprogress"));
			} else {
				getAction("WIZARD_PROGRESS").putValue(Action.NAME, MessageBundle
						.getString("dialogmenu.showprogress"));
				getAction("WIZARD_PROGRESS").putValue(Action.SHORT_DESCRIPTION,
						MessageBundle.getString("dialogmenu.showprogress"));
			}
		}
	}
	
	/**
	 * A form frame about to close may get a status dialog. This needs the formstatus preference
	 * (default true), status tracking for the frame's instance key and a model that will be saved.
	 * Declining the dialog throws PropertyVetoException, so the frame stays open; accepting sets
	 * the toolbar icon from the chosen state. A closed=true change on a form frame is not passed
	 * to the base class; every other event is.
	 */
	@Override
	public void vetoableChange(PropertyChangeEvent pce) throws PropertyVetoException {
		// trigger a status dialog before internalFrame is closed and destroyed
		// corresponding icon is displayed in toolbar
		if (pce.getSource() instanceof FormInternalFrame) {
			if ("closed".equals(pce.getPropertyName()) && (Boolean) pce.getNewValue()) {
				FormInternalFrame source = (FormInternalFrame) pce.getSource();
				if (getModel().getApplication().getPreferences().getBoolean("formstatus", true)
					&& getDocumentProperties().isStatusTracked(source.getInstanceKey())
					&& getModel().willBeSaved()) {
					FormStatusDialog dialog = new FormStatusDialog(this, source);
					dialog.setModel(getModel());
					dialog.setVisible(true);
					if (!dialog.getAccepted()) {
						throw new PropertyVetoException("No!", pce);
					}
					setToolbarButtonIcon(source.getName(), dialog.isCompleted());
				}
			} else {
				super.vetoableChange(pce);
			}
		} else {
			super.vetoableChange(pce);
		}
	}
	
	/**
	 * Without a wizard the frame counts as idle.
	 */
	public boolean isWizardIdle() {
		if (this.wizard != null) {
			return !this.wizard.isRunning();
		}
		return true;
	}
	
	/**
	 * Analyze the document and checks for broken and/or EGP rules. Show the broken rules dialog if
	 * there are broken rules. Shows a warnings dialog if there are EGP rules and some of them were
	 * broken. Asks the user for confirmation if he really wants to display or print an incomplete
	 * model.
	 * 
	 * @return true, if there are broken &amp; blocking rules in the document, false otherwise.
	 */
	public boolean hasBlockingRuleErrors() {
		// Returns true when output should be blocked. A missing analysis or an analyse call
		// returning false allows output. Errors show the broken rules dialog and always block.
		// Warnings and then validation messages are shown only when print.analyse.only.errors is
		// not "yes", and they block only if the user declines the dialog.
		boolean brokenRulesBlockPrinting = "yes".equals(getDocumentProperties().getProperty(
				"print.analyse.only.errors"));
		AnalysisResult result = AnalysisFactory.getInstance().getAnalysis(getDocumentProperties().getSchemaName());
		if (result == null || !result.analyse(getModel())) {
			return false;
		} else if (result.getErrorCount() > 0) {
			// There are errors --> show broken rules
			String dlgPath = getDocumentProperties().getProperty("broken.rules.path");
			// A configured broken rules dialog that fails to open is printed to the error stream,
			// and the result still blocks.
			if (dlgPath != null) {
				try {
					IFDialog dlg = DialogFactory.createDialog(dlgPath, this);
					dlg.setModel(getModel());
					dlg.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				BrokenRulesDialog dlg = new BrokenRulesDialog(this);
				dlg.setModel(getModel());
				dlg.setVisible(true);
			}
			return true;
		} else if (!brokenRulesBlockPrinting && result.getWarningCount() > 0) {
			// There are warnings
			RulesWarningDialog dlg = new RulesWarningDialog(this);
			dlg.setModel(getModel());
			dlg.setVisible(true);
			return !dlg.getAccepted();
		} else if (!brokenRulesBlockPrinting && result.getValidationCount() > 0) {
			// There are validation errors
			ValidationDialog dlg = new ValidationDialog(this);
			dlg.setModel(getModel());
			dlg.setVisible(true);
			return !dlg.getAccepted();
		}
		return false;
	}
	
	/**
	 * Returns the forms to print, or null to abort. A null argument takes every schema form, while
	 * a given list keeps only its FormField entries, dropping the main-form marker. Any form
	 * failing canProcessForm returns null.
	 */
	private Vector collectPrintableForms(Vector commandParameters) {
		Vector resultForms;
		if (commandParameters != null) {
			// only form entries of the selection are taken, the main form is left out
			resultForms = new Vector();
			for (Enumeration e = commandParameters.elements(); e.hasMoreElements();) {
				Object obj = e.nextElement();
				if (obj instanceof FormField) {
					FormField field = (FormField) obj;
					// Check if all the forms to be exported are OK.
					if (!canProcessForm(field)) {
						return null;
					}
					resultForms.addElement(field);
				}
			}
		} else {
			// We have to export all forms, so make sure that there are no broken documents
			// among them.
			resultForms = getDocumentProperties().getForms();
			for (Enumeration e = resultForms.elements(); e.hasMoreElements();) {
				FormField field = (FormField) e.nextElement();
				if (!canProcessForm(field)) {
					return null;
				}
			}
		}
		boolean ok = true;
		// The pre-print dialog runs when configured. With preprintfilled.dialog.condition it runs
		// only when the expression evaluates to Boolean.TRUE; when the condition is false, ok
		// stays true and the forms are returned without the dialog.
		if (getDocumentProperties().getPrePrintDialogPath() != null) {
			String preDialogCondition = getDocumentProperties().getProperty("preprintfilled.dialog.condition");
			if (preDialogCondition != null) {
				ExpressionParser expr = new ExpressionParser(getModel(), null);
				IFExpression ifexpr = expr.parseExpression(preDialogCondition, false);
				Object result = ifexpr.eval();
				if (Boolean.TRUE.equals(result)) {
					ok = runDialogByPath(getDocumentProperties().getPrePrintDialogPath());
				}
			} else {
				ok = runDialogByPath(getDocumentProperties().getPrePrintDialogPath());
			}
		}
		if (!ok) {
			return null;
		}
		return resultForms;
	}
	
	/**
	 * Exports the given forms to the target's stream with final-form settings. A null list exports
	 * nothing.
	 */
	private void exportForms(StorageItem target, Vector v,
			final boolean includesMain, final boolean exportToPdf,
			final boolean usePdfDirect, final boolean exportPdf) {
		preparePrint();
		if (v == null) {
			return;
		}
		final FormExporter exporter;
		final Vector selected = v;
		String exportClassName = FormsApplication.getProperty("pdf.export.class");
		if (exportClassName != null) {
			exporter = ExporterFactory.createExporter(exportClassName);
		} else {
			exporter = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		
		if (exporter != null) {
			try {
				// Without direct opening the exporter is made non-interactive.
				if (!usePdfDirect) {
					exporter.setInteractive(false);
				}
				
				final OutputStream stream = target.getOutputStream();
				final File exportFile = (target instanceof StorageFile) ? ((StorageFile) target).getFile() : null;
				exporter.setOutputStream(stream);
				
				PrintMarking totalMarkingWatermark = null;
				
				if ("yes".equals(getDocumentProperties().getProperty("final.export.marked"))) {
					// we collect the forms which are stored in the file dir.
					totalMarkingWatermark = getFormsExtension().getFinalMarking(getDocumentProperties());
				}
				// exportPdf replaces any final marking with the export marking. For example,
				// final.export.marked "yes" together with exportPdf true ends with the export
				// marking.
				if (exportPdf) {
					totalMarkingWatermark = getFormsExtension().getExportMarking(getDocumentProperties());
				}
				if (!exporter.begin(this, totalMarkingWatermark)) {
					closeStream(stream);
				} else {
					try {
						setPrintOffset(exporter);
						exporter.setAlwaysNew(true);
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						
						if (!exportToPdf) {
							exporter.setFinalText(getDocumentProperties().getFinalText());
						}
						
						exporter.setPrintAll(includesMain);
						
						Enumeration forms = selected.elements();
						while (forms.hasMoreElements()) {
							FormField formEntry = (FormField) forms.nextElement();
							exporter.exportForm(FormsDesktopFrame.this, formEntry, false);
						}
					} finally {
						exporter.finish(FormsDesktopFrame.this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								
								try {
									stream.flush();
									stream.close();
									// The file is opened only for direct export, and exportFile is
									// null for targets that are not files.
									if (usePdfDirect) {
										AppSettings.openFile(exportFile);
									}
								} catch (Exception e) {
									ErrorLog.logException(e);
								}
							}
						});
					}
				}
			} catch (FileNotFoundException fnf) {
				MessageBox.showFileError(this, target.getName(), fnf);
			} catch (IOException ioE) {
				MessageBox.showException(this, ioE);
			}
		} else {
			MessageBox.showError(MessageBundle.getBundle(), this, "pdferror", null);
		}
	}
	
	/**
	 * Exports the user's selection to a PDF file. The main-form marker, sorting and page checks
	 * work as in printSelectedForms, each form is output with includesMain true, and the finished
	 * file is opened in the viewer.
	 */
	private void exportSelectedForms(File file, Vector selected, boolean exportToPdf) {
		preparePrint();
		if (selected.size() == 0) {
			return;
		}
		// if only one form is selected and that is the main form there is nothing to print
		if (selected.size() == 1 && !(selected.firstElement() instanceof FormField)) {
			return;
		}
		
		// hook to have the sortorder of the selected forms
		getFormsExtension().sortForms(getModel(), selected);
		
		// set default count in case the main form is included.
		int count = selected.firstElement() instanceof FormField ? 0 : 1;
		for (int i = count; i < selected.size(); i++) {
			if (!canProcessForm((FormField) selected.elementAt(i))) {
				return;
			}
		}
		String exportClassName = FormsApplication.getProperty("pdf.export.class");
		final FormExporter exporter;
		if (exportClassName != null) {
			exporter = ExporterFactory.createExporter(exportClassName);
		} else {
			exporter = ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				FileOutputStream stream = new FileOutputStream(file);
				String path = file.getAbsolutePath();
				exporter.setOutputStream(stream);
				PrintMarking totalMarkingWatermark = null;
				
				if ("yes".equals(getDocumentProperties().getProperty("final.export.marked"))) {
					// we collect the forms which are stored in the file dir.
					totalMarkingWatermark = getFormsExtension().getFinalMarking(getDocumentProperties());
				}
				// exportToPdf replaces any final marking with the export marking.
				if (exportToPdf) {
					totalMarkingWatermark = getFormsExtension().getExportMarking(getDocumentProperties());
				}
				
				if (!exporter.begin(this, totalMarkingWatermark)) {
					closeStream(stream);
				} else {
					try {
						if ("yes".equals(getDocumentProperties().getProperty("print.always.new"))) {
							exporter.setAlwaysNew(true);
						}
						exporter.setPrintSettings(getFormsExtension().getPrintSettings());
						exporter.setHeader(getDocumentProperties().getPrintHeader());
						exporter.setFooter(getDocumentProperties().getPrintFooter());
						exporter.setMargins(getDocumentProperties().getPrintMargins());
						for (int i = count; i < selected.size(); i++) {
							FormField entry = (FormField) selected.elementAt(i);
							exporter.exportForm(this, entry, true);
						}
					} finally {
						exporter.finish(this, new Runnable() {
							public void run() {
								getDocumentProperties().recalculate();
								
								try {
									stream.flush();
									stream.close();
									AppSettings.openDocument(path);
								} catch (Exception e) {
									ErrorLog.logException(e);
								}
							}
						});
					}
				}
			} catch (FileNotFoundException fnf) {
				MessageBox.showFileError(this, file.getName(), fnf);
			}
		} else {
			MessageBox.showError(MessageBundle.getBundle(), this, "pdferror", null);
		}
	}
	
	/**
	 * With desk set, prepareFrameClosing runs first. Each frame except the background frame is
	 * brought to front before closing, so the status dialog raised in vetoableChange refers to a
	 * visible frame. A veto propagates as PropertyVetoException and leaves the remaining frames
	 * open.
	 */
	public void closeInternalFrames(boolean desk) throws PropertyVetoException {
		if (desk) {
			prepareFrameClosing();
		}
		JInternalFrame[] frames = getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].equals(backgroundFrame)) {
				frames[i].toFront();
				frames[i].setClosed(true);
			}
		}
		this.repaint();
	}
	
	/**
	 * Null until createHelpMenu has run.
	 */
	public JMenu getHelpMenu() {
		return this.helpMenu;
	}
	
	// We pass the handling over to the embedded icepdf viewer.
	public void showIcePdfHelp(Component item, String command) {
		// Collects the title, file and destination from the icepdf help properties with the same
		// index and passes them to the base class as the ICEPDF command. Missing keys are left out
		// because Hashtable rejects null values.
		Hashtable params = new Hashtable();
		
		// Everything after the "ICEPDF" prefix is used as the index, e.g. "12" for "ICEPDF12".
		String indexAsString = command.substring("ICEPDF".length());
		String shortDesc = getDocumentProperties().getProperty("icepdf.help.item" + indexAsString);
		String fileName = getDocumentProperties().getProperty("icepdf.help.file" + indexAsString);
		String destination = getDocumentProperties().getProperty("icepdf.help.target" + indexAsString);
		
		if (shortDesc != null) {
			params.put("title", shortDesc);
		}
		if (fileName != null) {
			params.put("filename", fileName);
		}
		if (destination != null) {
			params.put("destination", destination);
		}
		
		super.processCommand(item, "ICEPDF", params);
	}
	
}
