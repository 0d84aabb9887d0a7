package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.util.Alert;
import com.calbetra.common.PlatformUtils;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.forms.analyse.RulesManager;
import com.calbetra.forms.analyse.RuleTableFrame;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.PrintChooserDialog;
import com.calbetra.forms.wizard.DialogWizard;
import com.calbetra.forms.wizard.PanelWizard;
import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.ImportDialog;
import com.calbetra.forms.imports.ImportVisitor;
import com.calbetra.forms.mask.RepositoryExplorer;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.model.FormCommands;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.ConfigKeys;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.print.PrintHelperFactory;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.storage.FileStorageItem;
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
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardConstants;
import com.calbetra.wizard.WizardProgressDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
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

/**
 * As a ComponentListener it hears the wizard progress dialog being shown or hidden and relabels
 * its menu action; as a DisplayedPageListener it is registered on the active form frame so each
 * page change refreshes the action states.
 */
public class FormsDesktopFrame extends IFDesktopFrame implements FormCommands, ConfigKeys, WizardConstants, ComponentListener, DisplayedPageListener, PreferenceKeys
{
	/**
	 * Toolbar position where the new/delete instance buttons and their separator are inserted. The
	 * default 8 is the slot just after save, print, separator, previous, next, zoom in, zoom out
	 * and separator (indexes 0 to 7); createToolBar adds 2 when it puts in a wizard button and
	 * separator, giving 10, and subtracts 2 when the navigation buttons are hidden, giving 6.
	 */
	protected int toolBarIndex = 8;
	/*
		Print constants.
	*/
	public static final int PRINT_PAGE = 0;
	/**
	 * Mode codes read from the first element of a command Vector by printByCommand and
	 * exportByCommand, or passed as the type to onPrintCommand and exportToStorage. The two export
	 * switches have no case for PRINT_FINAL_NO_MESSAGE, so that mode does nothing when exporting.
	 */
	public static final int PRINT_FORM = 1;
	public static final int PRINT_FILLED = 2;
	public static final int PRINT_ALL = 3;
	public static final int PRINT_FINAL = 4;
	public static final int PRINT_AND_EXPORT_FINAL = 5;
	public static final int PRINT_ALL_SKIP_FIRST = 6;
	public static final int PRINT_FINAL_NO_MESSAGE = 7;
	
	public static final int DEFAULT_COPIES = 1;
	/*
		link references to avoid searching
	 */
	protected boolean showNavigationHint = true;
	/**
	 * One-shot flags for the two hint dialogs shown after a form frame is activated; each is
	 * cleared only when its hint is actually shown, so turning the preference off leaves the flag
	 * set and the hint can still appear later if the preference is turned back on.
	 */
	protected boolean showInstancesHint = true;
	/**
	 * Filled by showHintOnce before the hint dialog is shown, so each form's entry dialog is
	 * offered once per window.
	 */
	protected Vector shownForms = new Vector();// ids of forms whose entry dialog has already been shown
	/**
	 * The instance buttons, separator and menu items below are created lazily on first activation
	 * and then reused, so repeated add/remove cycles move the same components in and out instead
	 * of building new ones.
	 */
	protected JButton newFormButton;
	protected JButton deleteFormButton;
	protected JToolBar.Separator toolBarSeparator;
	/*
		Ditto menu items.
	 */
	protected IFMenuItem newFormMenuItem;
	protected IFMenuItem deleteFormMenuItem;
	protected JSeparator menuSeparator;
	/*
		 Flag to indicate if toolbar/menu items have been added.
	 */
	protected boolean toolBarItemsAdded = false;
	/**
	 * Both flags are set and cleared inside finally blocks, so the add and remove methods act as
	 * matched pairs even when an insertion throws part way.
	 */
	protected boolean menuItemsAdded = false;
	/*
		Font for Toolbar
	*/
	protected static Font toolbarFont = new Font("sansserif", Font.PLAIN, 10);
	/*
		Cached menus.
	 */
	protected JMenu formsMenu;
	/**
	 * Set by createNavigationMenu; addInstanceMenuItems and removeInstanceMenuItems test it for
	 * null and then do nothing but update their flag.
	 */
	protected JMenu navigationMenu;
	/**
	 * Created on demand through createFrame("FORMSMANAGER") and dropped in internalFrameClosed, so
	 * the next FORMSMANAGER command builds a fresh instance.
	 */
	protected FormsManagerFrame formsManager;
	/**
	 * Replaced by every createRulesFrame call; createFrame("RULES") returns the newest one.
	 */
	protected RuleTableFrame ruleTableFrame;
	/**
	 * Created once by showRulesDialog and kept; later RULES commands only refresh its rules.
	 */
	protected RulesDialog rulesDialog;
	/**
	 * Null whenever initWizard failed or was never run; every wizard command checks for null
	 * before using it.
	 */
	protected Wizard wizard;
	protected JMenu dialogsMenu;
	protected JMenu helpMenu;
	/**
	 * Shares its life with the wizard: initWizard creates it once and reconnects it to each new
	 * wizard, and disconnectIfNeeded disposes it.
	 */
	protected WizardProgressDialog wizardProgressDialog;
	/**
	 * Both page models are created in createToolBar even when the navigation buttons are hidden,
	 * because the activation and deactivation handlers call setPageCursor on them without a null
	 * check.
	 */
	protected PreviousPagesModel previousPagesModel;
	protected NextPagesModel nextPagesModel;
	/**
	 * Optional frame named by the "background.frame" option; it is hidden when a form frame opens
	 * and shown and maximised again when fewer than two frames remain on the desktop.
	 */
	protected IFInternalFrame backgroundFrame;
	/**
	 * Static cache for the restart-hint dialog class loaded by name in the WIZARD_START and
	 * WIZARD_CONTINUE commands, so the lookup by name happens once for all instances.
	 */
	static Class restartHintClass;
	/**
	 *
	 * @param apphelptopic java.lang.String
	 */
	public FormsDesktopFrame(String apphelptopic)
	{
		super();
		// The help topic passed in becomes the frame's help context.
		setHelpContext(apphelptopic);
	}

	/**
	 * Inserts the new-form button, delete-form button and a vertical separator at toolBarIndex,
	 * toolBarIndex+1 and toolBarIndex+2, directly after the fixed buttons, rather than appending
	 * them after the form buttons.
	 */
	private void addInstanceToolBarButtons() {
		try {
			// An early return still runs the finally block, which only re-sets the flag that is
			// already true.
			if (toolBarItemsAdded == true) {
				return;
			}

			IFToolBar tb = getToolBar();
			if (newFormButton == null) {
				newFormButton = createToolButton(FormsBundle.getText("formsmenu.newinstance"), "NEW_FORM", PlatformUtils.getIconPath("document_add", 1, false));
				newFormButton.setVerticalTextPosition(SwingConstants.CENTER);
			}
			// The index form of add places the button at that slot in the toolbar's component
			// order and shifts the later components right.
			tb.add(newFormButton, toolBarIndex);
			if (deleteFormButton == null) {
				deleteFormButton = createToolButton(FormsBundle.getText("formsmenu.deleteinstance"), "DELETE_FORM", PlatformUtils.getIconPath("document_delete", 1, false));
				deleteFormButton.setVerticalTextPosition(SwingConstants.CENTER);
			}
			tb.add(deleteFormButton, toolBarIndex+1);

			if (toolBarSeparator == null) {
				toolBarSeparator = new JToolBar.Separator();
				toolBarSeparator.setOrientation(SwingConstants.VERTICAL);
			}
			tb.add(toolBarSeparator, toolBarIndex+2);

			// Revalidation makes the toolbar lay out again so the inserted buttons appear without
			// waiting for another layout pass.
			tb.revalidate();
		} finally {
			// Set in finally so that removeInstanceToolBarButtons is armed even if an insertion
			// above threw.
			toolBarItemsAdded = true;
		}
	}

	/**
	 * Appends a separator and the new/delete items to the end of the navigation menu, after the
	 * previous, next and zoom entries built by createNavigationMenu.
	 */
	private void addInstanceMenuItems() {
		try {
			if (menuItemsAdded == true) {
				return;
			}

			// Without a navigation menu nothing is added, yet the flag below still becomes true.
			if (navigationMenu != null){
				if (newFormMenuItem == null) {
					newFormMenuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("formsmenu.newinstance"), "NEW_FORM"));
				}
				if (deleteFormMenuItem == null) {
					deleteFormMenuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("formsmenu.deleteinstance"), "DELETE_FORM"));
				}
				if (menuSeparator == null){
					menuSeparator = new JSeparator();
				}
				navigationMenu.add(menuSeparator);
				navigationMenu.add(newFormMenuItem);
				navigationMenu.add(deleteFormMenuItem);
			}
		} finally {
			menuItemsAdded = true;
		}
	}

	/**
	 * Adds a menu item from the /config/dialogsx.xml data file.
	 *
	 */
	private void addMenuItemFromXml(JMenu menu, Element item) {
		// An optional "enable-condition" attribute is parsed against the document model into an
		// expression that DialogAction receives; without the attribute the action gets null.
		IFExpression ruleExpression = null;
		if (item.hasAttribute("enable-condition")) {
			ruleExpression = new ExpressionParser(getDocumentModel(), null).parse(item.getAttribute("enable-condition"));
		}
		String title = item.getAttribute("title");
		String dialogClass = item.getAttribute("dialog-class");
		// The menu text is the title plus "...", so a title "Options" shows as "Options...".
		DialogAction action = new DialogAction(title + "..." , dialogClass, this, getDocumentModel(), ruleExpression);

		// Stays null when the item has no parameter children, and setParams then receives null
		// rather than an empty table.
		Hashtable parameters = null;
		// getElementsByTagName searches all descendants, so parameter elements nested at any depth
		// below the item are collected.
		Enumeration e = new NodeListEnumeration(item.getElementsByTagName("parameter"));
		while (e.hasMoreElements()) {
			if (parameters == null) {
				parameters = new Hashtable();
			}
			Element param = (Element) e.nextElement();
			// Hashtable.put replaces an earlier value, so with two parameters of the same key the
			// later one wins.
			parameters.put(param.getAttribute("key"), param.getAttribute("value"));
		}
		action.setParams(parameters);
		menu.add(action);
	}
	/*
		Add toolbar button for formset
	 */
	private void addFormsetToolBarButton(FormsetNode formset) {
		// Builds the toolbar button and the Forms-menu entry for one formset; both share the same
		// FormMenuAction, so they open the same form.
		String title = formset.getAttribute("short-title");

		// A formset with an empty or missing short title gets neither a toolbar button nor a menu
		// entry, because the return comes before both are added.
		if (title == null || title.length() == 0) {
			return;
		}
		String formId = formset.getInstanceName();
		String formTitle = formset.getAttribute("title");
		FormMenuAction action1 = new FormMenuAction(formset, this, -1);
		action1.setDisplayName(formTitle);
		action1.setFormKey(formId);
		IFSimplePopupButton button = null;
		if (formset.hasAttribute("icon")) {
			// With an icon attribute the resource path is "/images", then getFormsetName()
			// directly, then "/" and the attribute, and the button has no text; otherwise the
			// short title is shown over the form's own icon from getIconPath.
			button = createSimpleButton(action1, (String)null, "/images" +  getFormSettings().getFormsetName() + "/" + formset.getAttribute("icon") );
		} else {
			button = createSimpleButton(action1, title, getFormSettings().getIconPath(formId, 1));
		}

		button.setForeground(Color.black);
		// Naming the button with the form id lets createFrame, internalFrameActivated,
		// internalFrameClosed and updateToolBarIcon find it again with findComponentByName or a
		// name match.
		button.setName(formId);
		// The popup model that lists the form's frame is attached only when gif icons are not in
		// use.
		if (!PlatformUtils.useGifIcons()) {
		button.setPopupModel(new FormPopupModel(formset, this));
		}
		// The "toolbar-separator" and "menu-separator" attributes must be exactly "yes" to put a
		// separator before the button or menu entry.
		if ("yes".equals(formset.getAttribute("toolbar-separator"))) {
			getToolBar().addSeparator();
		}
		getToolBar().add(button);

		if ("yes".equals(formset.getAttribute("menu-separator"))) {
			formsMenu.addSeparator();
		}
			formsMenu.add(action1);

	}

	/**
	 * Add a menu item to open the FormsManagerFrame.
	 *
	 */
	private void addFormsManagerItem() {
		// Appends a separator and the FORMSMANAGER entry to the end of the Forms menu; buildFormUi
		// uses this to decide whether the rules entry needs its own separator.
		formsMenu.add(new JSeparator());
		IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("formsmenu.formsmanager"), "FORMSMANAGER"));
		formsMenu.add(menuItem);
	}

	/**
	 * A formset is allowed only if the FormsDocumentSupport allows the action for every form it contains.
	 * With no FormsDocumentSupport, or a formset of zero forms, the answer is true.
	 */
	private boolean isFormsetAllowed(FormsetNode formsetNode) {
		int count = formsetNode.getFormCount();

		FormsDocumentSupport support = getFormSupport();

		if (support != null) {
			// The loop stops at the first form the support refuses, so a formset of forms A, B, C
			// where B is refused returns false without asking about C.
			for (int i = 0; i < count; i++) {
				if (!support.canExecute(this, formsetNode.getFormNameAt(i))) {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * Add menu or menu item to menu from XML configuration.
	 *
	 */
	private void addMenuFromXml(JMenu menu, Element item) {
		// Recurses for "menu" elements, building one submenu level per nesting level; only element
		// children are visited, so text and comment nodes between items are skipped, and tags
		// other than menu, item and separator add nothing.
		if ("menu".equals(item.getTagName())) {
			JMenu submenu = new JMenu(item.getAttribute("title"));
			menu.add(submenu);

			NodeList children = item.getChildNodes();
			int count = children.getLength();
			for (int i = 0; i < count; i++) {
				Node child = children.item(i);
				if (child instanceof Element) {
					addMenuFromXml(submenu, (Element) child);
				}
			}
		} else if ("item".equals(item.getTagName())) {
			addMenuItemFromXml(menu, item);
		} else if ("separator".equals(item.getTagName())) {
			menu.addSeparator();
		}
	}
	/**
	 * These two callbacks fire for the wizard progress dialog, on which initWizard registers this
	 * frame, and keep the WIZARD_PROGRESS label matching its visibility.
	 */
	public void componentHidden(ComponentEvent e) {
		updateWizardProgressItem(false);
	}
	public void componentMoved(ComponentEvent e) {
	}
	public void componentResized(ComponentEvent e) {
	}
	public void componentShown(ComponentEvent e) {
		updateWizardProgressItem(true);
	}
	/**
	 * The class named by the "formsmanager.class" option is loaded by name; with no option the
	 * field keeps its previous value, which createFrame then returns.
	 */
	private void createFormsManager() {
		FormSet settings = getFormSettings();
		String className = settings.getOption("formsmanager.class");
		if (className == null) {
			return;
		}
		try {
			// newInstance calls the class's no-argument constructor; a class that is not a
			// FormsManagerFrame fails at the cast, and that and the three lookup failures are only
			// logged, leaving formsManager unchanged.
			formsManager = (FormsManagerFrame) Class.forName(className).newInstance();
			formsManager.setName("FORMSMANAGER");
			if (settings != null) {
				Enumeration forms = getFormDocument().getFormsets();
				while (forms.hasMoreElements()) {
					FormsetNode formset = (FormsetNode) forms.nextElement();
					// Only formsets that carry state information get a done/not-done status in the
					// manager.
					if (getFormSettings().hasStateInfo(formset.getInstanceName())) {
						formsManager.setStatus(formset.getInstanceName(), ((FormsDocument) getDocumentModel()).isDone(formset.getInstanceName()));
					}
				}
			}
		}
		catch (ClassCastException exc) {
			Log.logMessage(className + " is not a FormsManagerFrame.");
		}
		catch (ClassNotFoundException exc) {
			Log.logMessage(className + ": class not found.");
		}
		catch (InstantiationException exc) {
			Log.logMessage(className + ": could not instantiate.");
		}
		catch (IllegalAccessException exc) {
			Log.logMessage(className + ": illegal access.");
		}
	}

	/**
	 * FORMSMANAGER and RULES are special names; any other name is treated as a form id and gets a
	 * new FormInternalFrame linked to its toolbar popup model.
	 */
	public IFInternalFrame createFrame(String name, String title) {
		// Two names are special and return cached frames; any other name is treated as a form id
		// and a new FormInternalFrame is built each call.
		if (name.equals("FORMSMANAGER")) {
			createFormsManager();
			return formsManager;
		}

		if (name.equals("RULES")) {
			createRulesFrame(name, title);
			return ruleTableFrame;
		}

		FormInternalFrame formFrame =
				new FormInternalFrame(
							name,
							title,
							(FormsDocument)documentModel,
							true,
							true,
							true,
							true);

		// The form's toolbar button is found by the form id set in addFormsetToolBarButton or
		// addFormButton; its popup model is pointed at the new frame, and internalFrameClosed
		// resets it to null.
		Component button = getToolBar().findComponentByName(name);
		if (button instanceof IFSimplePopupButton) {
			PopupButtonModel model = ((IFSimplePopupButton)button).getPopupModel();
			if (model instanceof FormPopupModel) {
				((FormPopupModel) model).setSelection(formFrame);
			}
		}
		return formFrame;
	}

	/**
	 * Each call builds a new rules table frame and overwrites the reference, so only the latest
	 * one is reachable through the field.
	 */
	private void createRulesFrame(String name, String title) {
		ruleTableFrame = new RuleTableFrame();
		ruleTableFrame.setTitle(title);
		ruleTableFrame.setName("RULES");
	}

	private JMenu createDialogsMenu() {
		// The configuration is the class-path resource "/config/dialogs" followed by the doctype
		// and ".xml", so doctype "A" reads "/config/dialogsA.xml".
		String configFile = "/config/dialogs" + ((FormsDocument) getDocumentModel()).getDocType() + ".xml";
		URL configUrl = this.getClass().getResource(configFile);

		// Without that resource createMenuBar leaves the menu out, and the wizard is not
		// initialised on this path.
		if (configUrl == null) {
			return null;
		}

		// The wizard is set up here before the wizard entries are placed, since those entries
		// depend on wizard being non-null; createToolBar's wizard button reads the same field.
		initWizard(null);

		dialogsMenu = new JMenu(FormsBundle.getText("dialogmenu.title"));

		// Each position setting is "top", "none" or anything else, including missing; anything
		// else places the entries at the bottom after the XML items.
		String wizardItemsPosition = DocumentApplication.getDocumentSetting("wizard.items.position");
		String wizardProgressPosition = DocumentApplication.getDocumentSetting("wizard.progress.position");

		if (wizard != null && "top".equals(wizardItemsPosition)) {
				IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.startwizard"), "WIZARD_START"));
				dialogsMenu.add(menuItem);
				IFMenuItem continueItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
				// Only the top placement gives the continue entry the 'g' shortcut; the bottom
				// placement adds it without one.
				continueItem.setShortcut('g');
				dialogsMenu.add(continueItem);
		}

		// The top progress entry does not depend on the wizard, whereas the bottom progress entry
		// below is only added when a wizard exists.
		if ("top".equals(wizardProgressPosition)) {
			IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
			dialogsMenu.add(menuItem);
		}

		// A separator closes the top block only when it actually received an entry.
		if ((wizard != null && "top".equals(wizardItemsPosition)) || "top".equals(wizardProgressPosition)) {
			dialogsMenu.addSeparator();
		}

		/*
			Parse the configDocument and instantiate the elements.
		 */
		Document configDocument = null;
		// A read or parse failure is logged and the menu keeps whatever entries were added before
		// the failure.
		try {
			configDocument = new XmlDocumentIO(null).parseUri(configUrl.toString());
			NodeList children = configDocument.getDocumentElement().getChildNodes();
			int count = children.getLength();
			for (int i = 0; i < count; i++) {
				Node child = children.item(i);
				if (child instanceof Element) {
					addMenuFromXml(dialogsMenu, (Element) child);
				}
			}
		} catch (java.io.IOException exc) {
			Log.logException(exc);
		} catch (org.xml.sax.SAXException exc) {
			Log.logException(exc);
		}

		// Bottom placement: separatorAdded becomes true when either setting is neither "none" nor
		// "top". For example, items missing and progress "top" gives a separator followed by the
		// start and continue entries only.
		if (wizard != null) {
			boolean separatorAdded = false;
			// The empty branch leaves separatorAdded false for "none" and "top", since those
			// placements need nothing at the bottom.
			if ("none".equals(wizardItemsPosition)
					|| "top".equals(wizardItemsPosition)) {
			} else {
				separatorAdded = true;
			}
			if ("none".equals(wizardProgressPosition)
					|| "top".equals(wizardProgressPosition)) {
			} else {
				separatorAdded = true;
			}
			if (separatorAdded) {
				dialogsMenu.addSeparator();
			}

			// Repeating the separatorAdded test keeps the bottom entries and the separator
			// together: no entry is added unless the separator was.
			if (separatorAdded) {
				if (!"none".equals(wizardItemsPosition)
						&& !"top".equals(wizardItemsPosition)) {
					IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.startwizard"), "WIZARD_START"));
					dialogsMenu.add(menuItem);
					IFMenuItem continueItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
					dialogsMenu.add(continueItem);
				}
				if (!"none".equals(wizardProgressPosition)
						&& !"top".equals(wizardProgressPosition)) {
					IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
					dialogsMenu.add(menuItem);
				}
			}
		}
		return dialogsMenu;
	}

	private JMenu createFileMenu() {
		// Look-and-feel type 1 takes the bundle keys whose names contain "mac" for the menu title
		// and the page-setup entry, and gives Close its 'w' shortcut.
		JMenu menu = new JMenu(
			PlatformUtils.getLookAndFeelType() == 1 ?
			FormsBundle.getText("filemenu.mac.title") : FormsBundle.getText("filemenu.title")
		);

		IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.new"), "NEW"));
		menuItem.setShortcut('n');
		menu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.open"), "OPEN"));
		menuItem.setShortcut('o');
		menu.add(menuItem);

		IFMenuItem cix = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.close"), "CLOSE"));
		if (PlatformUtils.getLookAndFeelType() == 1) {
			cix.setShortcut('w');
		}
		menu.add(cix);

		menu.addSeparator();

		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.save"), "SAVE"));
		menuItem.setShortcut('s');
		menu.add(menuItem);

		/*
			Don't add 'Save As' if the DocumentApplication uses the simplified dialogs.
		 */
		if (getFormsApplication().isStandardFileDialogs()) {
			menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.saveas"), "SAVE_AS"));
			menuItem.setShortcut('S');
			menu.add(menuItem);
		}

		// The import entry appears only when the document configuration has "import.delayed" set
		// to "yes"; updateSaveAction keeps it disabled while the storage is clean.
		if ("yes".equals(((FormsDocument) getDocumentModel()).getConfigValue("import.delayed"))) {
		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.import"), "IMPORT"));
		menu.add(menuItem);
		}

		menu.addSeparator();

		if (PlatformUtils.getLookAndFeelType() == 1) {
			menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.pagesetup.mac"), "PAGE_SETUP"));
		} else {
			menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.pagesetup"), "PAGE_SETUP"));
		}
		menuItem.setShortcut('P');
		menu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.print"), "PRINT"));
		menuItem.setShortcut('p');
		menu.add(menuItem);

		// The print-for-submit entry appears only with "print.filled.menuitem" set to "yes" in the
		// document configuration.
		if ("yes".equals(((FormsDocument) getDocumentModel()).getConfigValue("print.filled.menuitem"))) {
		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.printforsubmit"), "PRINT_FINAL"));
		menu.add(menuItem);
		}

		// PDF export needs the application setting "export.pdf" to be "yes" and gif icons to be
		// off.
		if ("yes".equals(BaseApplication.getConfigString("export.pdf"))) {
			if (!PlatformUtils.useGifIcons()) {
				menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("filemenu.exportpdf"), "EXPORT_FINAL_PDF"));
				menu.add(menuItem);
			}
		}

		addPrefsItem(menu, FormsBundle.getText("filemenu.preferences"));

		addQuitMenuItem(menu, FormsBundle.getText("filemenu.quit"));

		return menu;
	}

	private JMenu createFormsMenu() {
		// The menu starts empty and is cached so buildFormUi, buildUiFromConfig and the add
		// methods can fill it later.
		formsMenu = new JMenu(FormsBundle.getText("formsmenu.title"));
		return formsMenu;
	}

	/**
	 * Create the Debug menu if Log.isEnabled() is true.
	 *
	 * @return JMenu the Debug Menu
	 */
	private JMenu createDebugMenu() {
		JMenu menu = new JMenu("Debug");
		IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor("Debug Output Settings...", "DEBUG_SETTINGS"));
		menu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor("Repository Explorer...", "REPOSITORY_EXPLORER"));
		menu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor("Collect Garbage", "COLLECT_GARBAGE"));
		menu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor("1:1 Import...", "DEBUG_IMPORT"));
		menu.add(menuItem);

		// The form support may append its own debug entries after the fixed ones.
		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			support.populateMenu(this, menu);
		}

		return menu;
	}

	/**
	 * Creats the help menu.
	 *
	 */
	private JMenu createHelpMenu() {
		// The name "HelpMenu" lets the menu be found by name, and getHelpMenu returns the cached
		// instance.
		helpMenu = new JMenu();
		helpMenu.setName("HelpMenu");
		helpMenu.setText(FormsBundle.getText("helpmenu.title"));

		/*
			Add formset-specific help from FormSet settings.
		 */
		boolean success = false;

		FormSet settings = getFormSettings();
		// The two hint entries and their separator appear only when the form set's
		// "help.showhintitems" option is "yes".
		if ("yes".equals(settings.getOption("help.showhintitems"))) {
			IFMenuItem menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("helpmenu.navigationhints"), "NAVIGATION_HINTS"));
			helpMenu.add(menuItem);

			menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("helpmenu.instanceshints"), "INSTANCES_HINTS"));
			helpMenu.add(menuItem);

			helpMenu.addSeparator();
		}

		int index = 0;

		// Reads help.item0, help.item1 and so on until the first missing title; with item0, item1
		// and item3 set but item2 missing, only two entries are added.
		do {
			String helpItemTitle = settings.getOption("help.item" + index);
			if (helpItemTitle != null) {
				IFMenuItem menuItem = new IFMenuItem(helpItemTitle);
				// Each entry opens the help target stored under the matching help.targetN option
				// in the DEFAULT help set.
				IFHelp.setMenuItemHelp("DEFAULT", menuItem, settings.getOption("help.target" + index));
				helpMenu.add(menuItem);
			} else {
				success = true;
			}
			index++;
		} while (success == false);

		/*
			Add FAQ and PDF Help menu item.
		 */
		if (getFormDocument().getConfig().getOption("help.pdf.path") != null) {
			IFMenuItem pdfHelpItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("open.help.pdf"), "OPEN_HELP_PDF"));
			helpMenu.add(pdfHelpItem);
		}
		if (getFormDocument().getConfig().getOption("faq.path") != null) {
			IFMenuItem faqMenuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("open.faq.site"), "OPEN_FAQ"));
			helpMenu.add(faqMenuItem);
		}
		/*
			Add the software update item.
		 */
		if (DocumentApplication.getDocumentSetting("update.check") != null
				&& !"yes".equals(DocumentApplication.getDocumentSetting("update.noitem"))) {
			helpMenu.addSeparator();
			IFMenuItem updateItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE"));
			helpMenu.add(updateItem);
		}
		// The two update settings are tested independently, so with both present and
		// "update.noitem" not "yes" the menu gets two separators and two update entries.
		if (DocumentApplication.getDocumentSetting("update.check.i4j") != null
				&& !"yes".equals(DocumentApplication.getDocumentSetting("update.noitem"))) {
			helpMenu.addSeparator();
			IFMenuItem updateItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("helpmenu.update"), "CHECK_UPDATE_I4J_CMD"));
			helpMenu.add(updateItem);
		}
		/*
			Add Menu Item for about box.
		 */
		addAboutMenuItem(helpMenu, FormsBundle.getText("helpmenu.about"));

		return helpMenu;
	}

	/**
	 * Creates the iForms menu bar.
	 */
	public JMenuBar createMenuBar()	{
		// Menu order is File, the support's own menu if any, Dialogs if configured, Forms,
		// Navigation, Window, Help and, with logging enabled, Debug.
		FormsMenuBar menuBar = new FormsMenuBar(this);

		menuBar.add(createFileMenu());
		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			JMenu formMenu = support.createMenu(this);
			if (formMenu != null) {
				menuBar.add(formMenu);
			}
		}
		JMenu dialogsMnu = createDialogsMenu();
		if (dialogsMnu != null) {
			menuBar.add(dialogsMnu);
		}
		menuBar.add(createFormsMenu());
		menuBar.add(createNavigationMenu());
		// The window menu is taken from the superclass with the new menu bar passed in.
		menuBar.add(getWindowMenu(menuBar));
		menuBar.add(createHelpMenu());

		if (Log.isEnabled()) {
			menuBar.add(createDebugMenu());
		}
		return menuBar;
	}

	/**
	 * Creates navigation menu for Forms.
	 */
	private JMenu createNavigationMenu()	{
		// The previous and next actions are registered by name, and createPreviousPageButton and
		// createNextPageButton build their toolbar buttons from the same Action objects, so
		// enabling an action affects menu entry and button together.
		navigationMenu = new JMenu(FormsBundle.getText("navigationmenu.title"));
		IFPopupButtonAction previous = new IFPopupButtonAction(FormsBundle.getText("navigationmenu.previous"), "PREVIOUS_PAGE", this);
		putAction("PREVIOUS_PAGE", previous);
		IFMenuItem menuItem = new IFMenuItem(previous);
		navigationMenu.add(menuItem);

		IFPopupButtonAction next = new IFPopupButtonAction(FormsBundle.getText("navigationmenu.next"), "NEXT_PAGE", this);
		putAction("NEXT_PAGE", next);
		menuItem = new IFMenuItem(next);
		navigationMenu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("navigationmenu.zoomout"), "ZOOM_OUT"));
		navigationMenu.add(menuItem);

		menuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("navigationmenu.zoomin"), "ZOOM_IN"));
		navigationMenu.add(menuItem);

		return navigationMenu;
	}
	/*
		creates the Back Button used to flip pages
	 */
	private IFPopupButton createPreviousPageButton(String title, String name, String imageUrl)
	{
		// The button wraps the action registered under the given name, and its icon is loaded from
		// the class-path resource at imageUrl.
		IFPopupButton button = new IFPopupButton(this, getAction(name));
		button.setIcon(new ImageIcon(getClass().getResource(imageUrl)));
		button.setRequestFocusEnabled(false);
		button.setFont(toolbarFont);
		return button;
	}
	/*
		creates the Next Button used to flip pages
	 */
	private IFPopupButton createNextPageButton(String title, String name, String imageUrl)
	{
		IFPopupButton button = new IFPopupButton(this, getAction(name));
		button.setIcon(new ImageIcon(getClass().getResource(imageUrl)));
		button.setRequestFocusEnabled(false);
		button.setFont(toolbarFont);
		return button;
	}

	private void showRulesDialog() {
		// The first call creates the dialog, attaches a window listener and shows it; later calls
		// only refresh its rules and do not make it visible again.
		if (rulesDialog == null) {
			rulesDialog = new RulesDialog(this);
			rulesDialog.addWindowListener(new FClosure(this));
			rulesDialog.setModel4(getDocumentModel());
			rulesDialog.setVisible(true);
		} else {
			rulesDialog.refreshRules();
		}
	}

	/**
	 * Creates iFormsToolbar
	 */
	public IFSimplePopupButton createSimpleButton(Action action, String text, String icon)
	{
		// Builds a toolbar button around any action, with the text centered over the icon;
		// createSimpleButton is also used with a null action for collection buttons that only open
		// a menu.
		IFSimplePopupButton button = new IFSimplePopupButton(action);
		button.setText(text);
		// Class.getResource resolves a path starting with "/" from the class-path root and any
		// other path relative to this class's package.
		button.setIcon(new ImageIcon(getClass().getResource(icon)));
		button.setRequestFocusEnabled(false);
		button.setFont(toolbarFont);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.CENTER);
		return button;
	}

	/**
	 * Builds the fixed toolbar: save, print and a separator, an optional wizard button and
	 * separator, the previous and next buttons unless navigation is hidden, zoom in and out, and a
	 * closing separator; toolBarIndex is adjusted to match.
	 */
	private void createToolBar() {
		IFToolBar toolbar = new IFToolBar();
		JButton button = createToolButton(FormsBundle.getText("filemenu.save"), "SAVE",
			PlatformUtils.getIconPath("disk_blue", 1, false));
		toolbar.add(button);
		button = createToolButton(FormsBundle.getText("filemenu.print"), "PRINT",
			PlatformUtils.getIconPath("printer3", 1, false));
		toolbar.add(button);
		toolbar.addSeparator();
		// The wizard button needs both an initialised wizard and the "wizard.toolbar.button"
		// setting "yes".
		if (wizard != null
				&& "yes".equals(DocumentApplication.getDocumentSetting("wizard.toolbar.button"))) {
			String wizardStartIconPath = DocumentApplication.getDocumentSetting("wizard.toolbar.button.icon");
			// An empty or missing icon setting falls back to the predefined icon name
			// "media_play".
			if (wizardStartIconPath == null || "".equals(wizardStartIconPath)) {
				wizardStartIconPath = "media_play";
			}
			button = createToolButton(null, "WIZARD_CONTINUE", PlatformUtils.getIconPath(wizardStartIconPath, 1, false));
			toolbar.add(button);
			toolbar.addSeparator();
			// The wizard button and its separator push the instance-button slot two places
			// further, from 8 to 10.
			toolBarIndex += 2;
		}

		// Created even when navigation is hidden, because the frame activation handlers call
		// setPageCursor on them unconditionally.
		previousPagesModel = new PreviousPagesModel();
		nextPagesModel = new NextPagesModel();
		/*
			Hide navigation buttons if required.
		 */
		if (!getFormSettings().isNavigationHidden()) {
			// The page buttons carry popup models that the activation handler later points at the
			// active frame's page cursor.
			IFPopupButton previous = createPreviousPageButton(FormsBundle.getText("navigationmenu.previous"), "PREVIOUS_PAGE",
				PlatformUtils.getIconPath("nav_left_green", 1, false));
			previous.setPopupModel(previousPagesModel);
			toolbar.add(previous);

			IFPopupButton next = createNextPageButton(FormsBundle.getText("navigationmenu.next"), "NEXT_PAGE",
				PlatformUtils.getIconPath("nav_right_green", 1, false));
			next.setPopupModel(nextPagesModel);
			toolbar.add(next);
		} else {
			// without the two navigation buttons the insert point moves back by two
			toolBarIndex -= 2;
		}

		button = createToolButton(FormsBundle.getText("navigationmenu.zoomin"), "ZOOM_IN",
			PlatformUtils.getIconPath("zoom_in", 1, false));
		toolbar.add(button);

		button = createToolButton(FormsBundle.getText("navigationmenu.zoomout"), "ZOOM_OUT",
			PlatformUtils.getIconPath("zoom_out", 1, false));
		toolbar.add(button);

		toolbar.addSeparator();
		//put at top
		getContentPane().add(toolbar, BorderLayout.NORTH);
		// Registering the toolbar lets getToolBar return it to every later button builder.
		setToolBar(toolbar);
	}

	/**
	 * Creates a tool button.
	 *
	 * @param title java.lang.String
	 * @param name java.lang.String
	 * @param imageUrl java.lang.String
	 * @return javax.swing.JButton
	 */
	public JButton createToolButton(String title, String name, String imageUrl)
	{
		// The button shows only the icon: its text is cleared, so the title argument does not
		// appear on it, and the action must already be registered under the given name.
		IFNonFocussingButton button = new IFNonFocussingButton(this.getAction(name));
		button.setText("");
		button.setIcon(new ImageIcon(getClass().getResource(imageUrl)));

		button.setRequestFocusEnabled(false);
		button.setFont(toolbarFont);

		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		return button;
	}

	/**
	 * A null doctype means the active document's doctype and also its "wizardstate.id" field. An
	 * explicit doctype leaves that field null. A ValueGroup state field selects PanelWizard.
	 */
	public void initWizard(String doctype) {
		// The wizard file is "/config/wizard" followed by the doctype and ".xml"; the state field
		// is looked up only when no doctype was given.
		try {
			String field = null;
			if (doctype == null) {
				doctype = ((FormsDocument) getDocumentModel()).getDocType();
				field = ((FormsDocument) getDocumentModel()).getConfig().getOption("wizardstate.id");
			}
			String wizardFileName = "/config/wizard" + doctype + ".xml";
			// A state field whose element in the document is a DictionaryNode selects PanelWizard;
			// a missing field or any other element type selects DialogWizard.
			if (field != null &&
					getDocumentModel().findElement(field) instanceof DictionaryNode) {
				wizard = new PanelWizard(this, field, wizardFileName);
			} else {
				wizard = new DialogWizard(this, field, wizardFileName);
			}
			// The progress dialog is created once and then reconnected to each new wizard, so its
			// component listener is registered only once.
			if (wizardProgressDialog == null) {
				wizardProgressDialog = new WizardProgressDialog(this);
				wizardProgressDialog.addComponentListener(this);
			}
			wizard.setModel(getDocumentModel());
			wizardProgressDialog.setWizard(wizard);
		} catch (NullPointerException exc) {
			// On a NullPointerException, read error or parse error both wizard and progress dialog
			// are cleared, which makes all wizard commands do nothing and hides the wizard entries
			// from menus built afterwards.
			wizard = null;
			wizardProgressDialog = null;
		} catch (java.io.IOException exc) {
			wizard = null;
			wizardProgressDialog = null;
		} catch (org.xml.sax.SAXException exc) {
			wizard = null;
			wizardProgressDialog = null;
		}
	}

	/**
	 * Builds a DialogWizard without a state field from "/config/preWizard" followed by the doctype
	 * and ".xml", connects it to the model and advances it one step; any failure is logged and
	 * printed.
	 */
	private void startPreWizard(String doctype) {
		try {
			if (doctype == null) {
				doctype = ((FormsDocument) getDocumentModel()).getDocType();
			}
			String wizardFileName = "/config/preWizard" + doctype + ".xml";
			Wizard preWizard = new DialogWizard(this, null, wizardFileName);
			preWizard.setModel(getDocumentModel());
			// next() starts the pre-wizard; the wizard object is not kept, so nothing else in this
			// class can continue it.
			preWizard.next();
		} catch (Exception exc) {
			Log.logMessage("ImportWizard: Error while initializing ImportWizard.");
			exc.printStackTrace();
		}
	}

	/**
	 * Removes the instance buttons only when they were added; the flag is cleared in finally so a
	 * later addInstanceToolBarButtons inserts them again.
	 */
	private void removeInstanceToolBarButtons() {
		try {
			if (toolBarItemsAdded == true) {
				IFToolBar tb = getToolBar();
				if (tb != null){
					tb.remove(newFormButton);
					tb.remove(deleteFormButton);
					tb.remove(toolBarSeparator);
					tb.revalidate();
				}
			}
		} finally {
			toolBarItemsAdded = false;
		}
	}

	/**
	 * Mirrors removeInstanceToolBarButtons for the navigation menu entries and the menuItemsAdded
	 * flag.
	 */
	private void removeInstanceMenuItems() {
		try {
			if (menuItemsAdded == true) {
				if (navigationMenu != null) {
					navigationMenu.remove(newFormMenuItem);
					navigationMenu.remove(deleteFormMenuItem);
					navigationMenu.remove(menuSeparator);
				}
			}
		} finally {
			menuItemsAdded = false;
		}
	}

	/*
		Releases the wizard and flushes the document on close.
	*/
	public void disconnectIfNeeded() {

		// Runs the superclass teardown first, then releases the progress dialog and the wizard,
		// and finally fires the document's change handler if a document model remains.
		super.disconnectIfNeeded();

		// Removing the listener and the wizard from the progress dialog before disposing it stops
		// the disposed dialog from calling back into this frame.
		if (wizardProgressDialog != null) {
			wizardProgressDialog.removeComponentListener(this);
			wizardProgressDialog.setWizard((Wizard) null);
			wizardProgressDialog.dispose();
			wizardProgressDialog = null;
		}
		if (wizard != null) {
			wizard.dispose();
			wizard = null;
		}
		if (getDocumentModel() != null) {
			((FormsDocument) getDocumentModel()).fireChangeHandler();
		}
	}
	/**
	 *
	 * @param status int
	 */
	public void pageDisplayed(int status)
	{
		// Called by the active form frame after each page display; refreshing every action state
		// keeps navigation, zoom and instance actions matched to the new page.
		updateSaveAction();
	}

	/**
	 * A save changes the document's state: the first one gives it its file, which save-as and
	 * import need.
	 */
	@Override
	public void modelChanged(com.calbetra.swing.event.IFModelEvent event) {
		super.modelChanged(event);
		updateSaveAction();
	}

	/*
		Update enabled status of actions.
	 */
	public void updateSaveAction() {
		// SAVE_AS and IMPORT are enabled only when the document's storage is not clean.
		setActionEnabled("SAVE_AS", !((FormsDocument) getDocumentModel()).isStorageClean());
		setActionEnabled("IMPORT", !((FormsDocument) getDocumentModel()).isStorageClean());
		setActionEnabled("PAGE_SETUP", PrintUtils.hasPageSetup(getApplication().getPreferences()));
		/*
			Update navigation commands.
		 */
		FormInternalFrame frame = getCurrentPageFrame();

		// With no form frame selected, every zoom, navigation and instance action is disabled.
		setActionEnabled("ZOOM_IN", (frame != null) && frame.canZoomIn());
		setActionEnabled("ZOOM_OUT", (frame != null) && frame.canZoomOut());

		setActionEnabled("NEXT_PAGE", (frame != null) && frame.hasNextPage());
		setActionEnabled("PREVIOUS_PAGE", (frame != null) && frame.hasPreviousPage());

		setActionEnabled("NEW_FORM", (frame != null) && frame.isEditable());
		setActionEnabled("DELETE_FORM", (frame != null) && frame.canDeleteCurrentPage());

		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			// The form support adjusts its own menu entries before the superclass updates its save
			// action.
			support.updateMenuState(this);
		}
		super.updateSaveAction();
	}

	/**
	 * Cuts the "FORM_" prefix and everything from the first '|': "FORM_tax|2" gives "tax" and
	 * "FORM_tax" gives "tax"; the command string must start with "FORM_".
	 */
	private String getFormIdFromAction(String commandString) {
		int ix = commandString.indexOf('|');
		if (ix == -1) {
			return commandString.substring("FORM_".length(), commandString.length());
		}
		else {
			return commandString.substring("FORM_".length(), ix);
		}
	}

	/**
	 * Parses the page number index from a command string.
	 */
	private int parsePageOffset(String commandString) {
		// Returns the number after the first '|', or -1 when there is none or it is not an
		// integer: "NEXT_PAGE|2" gives 2, "NEXT_PAGE" and "NEXT_PAGE|x" give -1.
		try {
			int ix = commandString.indexOf('|');
			if (ix == -1) {
				/*
					No page index specified.
				*/
				return -1;
			}
			// An explicit negative number is returned as is; "NEXT_PAGE|-3" gives -3, which the
			// callers treat like no offset at all.
			return Integer.parseInt(commandString.substring(ix+1, commandString.length()));
		}
		catch (Exception exc) {
			return -1;
		}
	}
	/*
		Returns a menu with settings dialogs .
	 */
	private JMenu getDialogsMenu() {
		return dialogsMenu;
	}

    /**
     * Get the FormsApplication instance.
     *
     * @return The application
     */
	protected DocumentApplication getFormsApplication()	{
		// The cast assumes the running application is a DocumentApplication; any other type fails
		// with a ClassCastException.
		return (DocumentApplication) getApplication();
	}

    /**
     * Get the settings of the active form document.
     *
     * @return The settings
     */
	public FormSet getFormSettings() {
		// Assumes the frame's document model is a FormsDocument; the many callers rely on it being
		// set.
		return ((FormsDocument) getDocumentModel()).getConfig();
	}
	/** As getFormSettings. */
	public FormSet getFormsDescriptor() { return getFormSettings(); }
    /**
     * Get specialized form document model for active IFDesktopFrame view
     */
	public FormsDocument getFormDocument() {
		return (FormsDocument) getDocumentModel();
	}

	/** As getFormSupport. */
	public FormsDocumentSupport getFormsSupport() { return getFormSupport(); }

	/**
	 * Returns the current FormsDocumentSupport instance. Returns null if no form support exists.
	 */
	public FormsDocumentSupport getFormSupport() {
		// Returns null with no document model; otherwise the model's support object is cast, and
		// that itself may be null.
		if (getDocumentModel() != null) {
			return (FormsDocumentSupport) getFormDocument().getModelSupport();
		}
		return null;
	}

	/**
	 * Returns the currently active page frame.
	 *
	 * @return Returns the currently active FormInternalFrame, or null if no such FormInternalFrame exists.
	 */
	private FormInternalFrame getCurrentPageFrame() {
		// Returns null when nothing is selected or the selected frame is not a form frame, such as
		// the forms manager, the rules table or the background frame.
		JInternalFrame frame = getSelectedFrame();
		if (frame instanceof FormInternalFrame) {
			return (FormInternalFrame) frame;
		} else {
			return null;
		}
	}

	/**
	 * True only when the doctype has import configuration, has no prewizard set to "yes", and is
	 * not both delayed-import and wizard-state-carrying. For example, imports present with
	 * "import.delayed" yes and "import.haswizardstate" no gives true.
	 */
	private boolean shouldStartPreWizard() {
		FormsDocument activeDocment = (FormsDocument)getDocumentModel();
		if (activeDocment != null) {
			// All four facts come from the document registry for the active doctype, not from the
			// document's own configuration.
			boolean prewizardExist = "yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(activeDocment.getDocType(), "prewizard"));
			boolean importConfigExist = FormsDocumentRegistry.getInstance().hasImports(activeDocment.getDocType());
			boolean importDelayed = "yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(activeDocment.getDocType(), "import.delayed"));
			boolean importContainsState = "yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(activeDocment.getDocType(), "import.haswizardstate"));

			// The import dialog is skipped when the delayed import carries the wizard state itself
			// or a prewizard exists.
			if (importConfigExist && !(importDelayed && importContainsState) && !prewizardExist) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 *
	 * Focus event methode
	 *
	 * @param evt InternalFrameEvent
	 */
	public void internalFrameActivated(InternalFrameEvent evt){
		// Non-form frames skip all of this and go straight to the superclass handling.
		if (evt.getSource() instanceof FormInternalFrame) {
			FormInternalFrame frame = (FormInternalFrame) evt.getSource();
			// The view is refreshed on every activation so the frame shows the current document
			// values.
			frame.refreshView();
			setActionEnabled("ZOOM_IN", frame.canZoomIn());
			setActionEnabled("ZOOM_OUT", frame.canZoomOut());
			setActionEnabled("NEXT_PAGE", frame.hasNextPage());
			setActionEnabled("PREVIOUS_PAGE", frame.hasPreviousPage());
			// Registering here and removing in internalFrameDeactivated means only the active
			// frame reports page changes to pageDisplayed.
			frame.addDisplayedPageListener((DisplayedPageListener) this);
			// Points the toolbar page-button popups at the active frame's pages.
			previousPagesModel.setPageCursor(frame);
			nextPagesModel.setPageCursor(frame);
			// The instance buttons and menu entries appear only for frames whose isModified
			// returns true.
			if (frame.isModified()) {
				addInstanceMenuItems();
				addInstanceToolBarButtons();
				setActionEnabled("NEW_FORM",  frame.isEditable());
				setActionEnabled("DELETE_FORM",  frame.canDeleteCurrentPage());
			}
			/*
				Update Colors of form-buttons.
			 */
			if ("yes".equals(getFormSettings().getOption("mark.form.toolbar.button"))) {
				// With "mark.form.toolbar.button" set, the active form's button gets the green
				// icon; internalFrameDeactivated restores the plain or done icon.
				Component button = getToolBar().findComponentByName(frame.getFormName());
				if (button instanceof IFSimplePopupButton) {
					((IFSimplePopupButton) button).setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain_green", 1, false))));
				}
			}
		}

		// The superclass handling runs after the form-specific updates.
		super.internalFrameActivated(evt);
		if (evt.getSource() instanceof FormInternalFrame) {
			final FormInternalFrame sourceFrame = (FormInternalFrame) evt.getSource();
			// The hint dialogs are deferred to the event queue so they open after the activation
			// has finished.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
					IFPreferencesModel preferences = getApplication4().getPreferences();
					// The navigation hint is shown at most once per window, and only while the
					// "hintnavigation" preference is true.
					if (showNavigationHint) {
						if (preferences.getBoolean("hintnavigation", true)) {
							showNavigationHint = false;
							final NavigationHintsDialog navigationHintDialog = new NavigationHintsDialog(FormsDesktopFrame.this);
							navigationHintDialog.setModel4(getDocumentModel());
							navigationHintDialog.setVisible(true);
						}
					}
					// The instances hint additionally requires the frame's isModified to be true,
					// matching the condition for showing the instance buttons.
					if (showInstancesHint) {
						if (sourceFrame.isModified()) {
							if (preferences.getBoolean("hintinstances", true)) {
								showInstancesHint = false;
								final FormsNavigationHintDialog hintFormsNavigationDialog = new FormsNavigationHintDialog(FormsDesktopFrame.this);
								hintFormsNavigationDialog.setModel4(getDocumentModel());
								hintFormsNavigationDialog.setVisible(true);
							}
						}
					}
					// Runs on every activation; showHintOnce itself records which forms already
					// had their hint.
					showHintOnce(sourceFrame);
			    }
			});

		}
	}
	/**
	 * Handles internal frame closed
	 *
	 * @param evt InternalFrameEvent
	 */
	public void internalFrameClosed(InternalFrameEvent evt) {

		// Forgetting the forms manager makes the next FORMSMANAGER command create a new one.
		if (evt.getSource() == formsManager) {
			formsManager = null;
		}
		else if (evt.getSource() instanceof FormInternalFrame) {
			FormInternalFrame frame = (FormInternalFrame)evt.getSource();
			// The form's toolbar popup no longer points at the closed frame.
			Component button = getToolBar().findComponentByName(frame.getFormName());
			if (button instanceof IFSimplePopupButton) {
				PopupButtonModel model = ((IFSimplePopupButton)button).getPopupModel();
				if (model instanceof FormPopupModel) {
					((FormPopupModel) model).setSelection(null);
				}
			}
		}

		if (backgroundFrame != null) {
			// When fewer than two frames remain, the background frame is shown again and
			// maximised; a veto of the maximise is only logged.
			if (getDesktop().getAllFrames().length < 2) {
				backgroundFrame.setVisible(true);
				try {
					backgroundFrame.setMaximum(true);
				} catch (PropertyVetoException exc) {
					Log.logException(exc);
				}
			}
		}

		super.internalFrameClosed(evt);
	}
	/**
	 *
	 * @param evt InternalFrameEvent
	 */
	public void internalFrameDeactivated(InternalFrameEvent evt){
		// Disables page and zoom actions, unhooks the page listener, clears the page cursors and
		// removes the instance controls, so a non-form frame activated next sees none of them.
		if (evt.getSource() instanceof FormInternalFrame) {
			FormInternalFrame ff = (FormInternalFrame) evt.getSource();
			setActionEnabled("ZOOM_IN", false);
			setActionEnabled("ZOOM_OUT", false);
			setActionEnabled("NEXT_PAGE", false);
			setActionEnabled("PREVIOUS_PAGE", false);
			ff.removeDisplayedPageListener(this);
			previousPagesModel.setPageCursor(null);
			nextPagesModel.setPageCursor(null);
			removeInstanceToolBarButtons();
			removeInstanceMenuItems();
			setActionEnabled("NEW_FORM",  false);
			setActionEnabled("DELETE_FORM",  false);
			/*
				Update Colors of form-buttons.
			 */
			if ("yes".equals(getFormSettings().getOption("mark.form.toolbar.button"))) {
				// The icon shows whether the document considers the form done.
				Component button = getToolBar().findComponentByName(ff.getFormName());
				if (button instanceof IFSimplePopupButton) {
					if (!getFormDocument().isDone(ff.getFormName())) {
						((IFSimplePopupButton) button).setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_plain", 1, false))));
					}
					else {
						((IFSimplePopupButton) button).setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("document_ok", 1, false))));
					}
				}
			}
		}
		super.internalFrameDeactivated(evt);
	}
    /**
	 * Hide the background frame, as soon as a real form frame is opened.
	 *
     * @param evt InternalFrameEvent
     */
	public void internalFrameOpened(InternalFrameEvent evt) {
		// Any opened frame hides the background frame; internalFrameClosed shows it again.
		if (backgroundFrame != null) {
			backgroundFrame.setVisible(false);
		}

		super.internalFrameOpened(evt);
	}
	/**
	 * Tells if the form frame is active.
	 *
	 */
	public boolean isFormFrameActive() {
		return getSelectedFrame() instanceof FormInternalFrame;
	}

	/**
	 * Prints every printable formset, skipping the first one when collateDuplex is false: with
	 * printable forms A, B, C and false, only B and C are checked and printed.
	 */
	private void printAllForms(boolean collateDuplex) {
		int startIndex = collateDuplex ? 0 : 1;

		// If any selected formset is refused by the support, the method returns before any print
		// starts and without a message.
		Vector formsets = getFormSettings().getPrintableForms();
		for (int i = startIndex; i < formsets.size(); i++) {
			if (!isFormsetAllowed((FormsetNode) formsets.elementAt(i))) {
				return;
			}
		}

		// The "print.always.new" path and the PrintUtils path below both honour startIndex.
		if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
			// With "print.always.new" set the exporter session is used; a false printFrame result
			// ends the print without output, and a missing exporter gives the print error alert.
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					try {
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						for (int i = startIndex; i < formsets.size(); i++) {
							exporter.printFormSetAll(this, (FormsetNode) formsets.elementAt(i), collateDuplex);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
							    getFormSettings().releasePrintState();
							}
						};
						// finishPrinting is called in finally and is handed the runnable that
						// releases the print state, so the state is released even if a formset
						// print throws.
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"printerror", null);
			}
		} else if (PrintUtils.startPrinting(this, getApplication().getPreferences(), getFormSupport().getPrintOptions(getFormSettings()))) {
			// The PrintUtils path sets header text, which the exporter path above does not.
			PrintUtils.setPrintMode(getFormSupport().getLayoutMode());
			PrintUtils.setHeaderText(getFormSettings().getHeaderText());
			PrintUtils.setMonochrome(getFormSettings().isPrintBlack());
			PrintUtils.setGrayscale(getFormSettings().isPrintWeakBackground());
			try {
				for (int i = startIndex; i < formsets.size(); i++) {
					PrintUtils.printFormSet(this, (FormsetNode) formsets.elementAt(i), collateDuplex);
				}
			} finally {
				Runnable deleteRunnable = new Runnable() {
					public void run()
					{
								getFormSettings().releasePrintState();
					}
				};
				PrintUtils.stopPrinting(this, deleteRunnable);
			}
		}
	}
	/**
	 * Same selection rule as printAllForms: collateDuplex false skips the first formset. The
	 * file is opened only inside the deferred runnable passed to printThen, which also closes the
	 * output stream once printing has started.
	 */
	private void exportAllFormsPdf(File file, boolean collateDuplex) {
		// The exporter class comes from the "pdf.export.class" setting, falling back to the
		// FOExporter default; a missing exporter shows the PDF error alert.
		int startIndex = collateDuplex ? 0 : 1;

		Vector formsets = getFormSettings().getPrintableForms();
		for (int i = startIndex; i < formsets.size(); i++) {
			if (!isFormsetAllowed((FormsetNode) formsets.elementAt(i))) {
				return;
			}
		}

		String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
		PrintSession exporter = null;

		if (exporterClassName != null) {
			exporter = PrintHelperFactory.createInstance(exporterClassName);
		} else {
			exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				// Antialiasing is turned on only when "print.always.new" is "yes".
				if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
					exporter.setAntialias(true);
				}
				// If printElement returns false, this stream is closed at once; otherwise the
				// printThen runnable closes it.
				final FileOutputStream outStream = new FileOutputStream(file);
				final String path = file.getAbsolutePath();
				// The output stream is handed to the exporter before printFrame runs, so the
				// exporter has its destination when the session starts.
				exporter.writeTo(outStream);
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					exporter.setPrintMode(getFormSupport().getLayoutMode());
					exporter.setMonochrome(getFormSettings().isPrintBlack());
					exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
					try {
						for (int i = startIndex; i < formsets.size(); i++) {
							exporter.printFormSetAll(this, (FormsetNode) formsets.elementAt(i), collateDuplex);
						}
					} finally {
						// After output finishes, the runnable releases the print state, flushes
						// and closes the stream and opens the finished file with the system's
						// handler; any failure there is only logged.
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
								try {
									outStream.flush();
									outStream.close();
									PlatformUtils.openExternalFile(path);
								} catch (java.lang.Exception exc) {
									Log.logException(exc);
								}
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				} else {
					try {
						outStream.close();
					} catch (java.io.IOException exc) {
						Log.logException(exc);
					}
				}
			} catch(java.io.FileNotFoundException exc) {
				// Only a file that cannot be opened for writing is reported to the user, using the
				// file name.
				Alert.showFileError(this, file.getName(), exc);
			}
		} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"pdferror", null);
		}
	}

	private void printCurrentForm() {
		// Assumes the selected frame is a FormInternalFrame whose name is a formset id. Any other
		// selected frame causes a ClassCastException.
		String id = ((FormInternalFrame) getSelectedFrame()).getName();
		// The formset is looked up by the selected frame's name, which createFrame set to the form
		// id.
		FormsetNode formset = getFormSettings().findFormset(id);
		if (!isFormsetAllowed(formset)) {
			return;
		}

		if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					try {
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						// The single formset is printed with collating on.
						exporter.printFormSetAll(this, formset, true);
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
										getFormSettings().releasePrintState();
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"printerror", null);
			}
		} else if (PrintUtils.startPrinting(this, getApplication().getPreferences(), getFormSupport().getPrintOptions(getFormSettings()))) {
			PrintUtils.setPrintMode(getFormSupport().getLayoutMode());
						PrintUtils.setHeaderText(getFormSettings().getHeaderText());
						PrintUtils.setMonochrome(getFormSettings().isPrintBlack());
						PrintUtils.setGrayscale(getFormSettings().isPrintWeakBackground());
						try {
				PrintUtils.printFormSet(this, formset, true);
			} finally {
				Runnable deleteRunnable = new Runnable() {
					public void run()
					{
								getFormSettings().releasePrintState();
					}
				};
				PrintUtils.stopPrinting(this, deleteRunnable);
			}
		}
	}
	private void exportCurrentForm(File file) {
		// Same rules as printCurrentForm, writing the selected form to a PDF file instead of a
		// printer.
		String id = ((FormInternalFrame) getSelectedFrame()).getName();
		FormsetNode formset = getFormSettings().findFormset(id);
		if (!isFormsetAllowed(formset)) {
			return;
		}

		// Exporter selection, stream handling and the final runnable follow exportAllFormsPdf.
		String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
		PrintSession exporter = null;

		if (exporterClassName != null) {
			exporter = PrintHelperFactory.createInstance(exporterClassName);
		} else {
			exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
					exporter.setAntialias(true);
				}
				final FileOutputStream outStream = new FileOutputStream(file);
				final String path = file.getAbsolutePath();
				exporter.writeTo(outStream);
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					exporter.setPrintMode(getFormSupport().getLayoutMode());
					exporter.setMonochrome(getFormSettings().isPrintBlack());
					exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
					try {
						exporter.printFormSetAll(this, formset, true);
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
								try {
									outStream.flush();
									outStream.close();
									PlatformUtils.openExternalFile(path);
								} catch (java.lang.Exception exc) {
									Log.logException(exc);
								}
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				} else {
					try {
						outStream.close();
					} catch (java.io.IOException exc) {
						Log.logException(exc);
					}
				}
			} catch(java.io.FileNotFoundException exc) {
				Alert.showFileError(this, file.getName(), exc);
			}
		} else {
			Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"pdferror", null);
		}
	}

	private void printCurrentPage() {
		// Assumes the selected frame is a form frame; another frame type fails at the cast.
		FormInternalFrame frame = (FormInternalFrame) getSelectedFrame();
		String id = frame.getName();
		FormsetNode formset = getFormSettings().findFormset(id);
		// A current page of -1 ends the method before any check or print.
		if (frame.getCurrentPage() == -1) {
		  return;
		}
		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			// The current page index also picks the form within the formset: on page 2 the
			// permission is asked for getFormNameAt(2).
			if (!support.canExecute(this, formset.getFormNameAt(frame.getCurrentPage()))) {
				return;
			}
		}

		if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.printFrame(this, support.getPrintOptions(getFormSettings()))) {
					try {
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						// Only the occurrence at the current page is printed, with collating on.
						exporter.printFormOccurrence(this, formset, frame.getCurrentPage(), true);
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"printerror", null);
			}
		} else if (PrintUtils.startPrinting(this, getApplication().getPreferences(), support.getPrintOptions(getFormSettings()))) {
			PrintUtils.setPrintMode(getFormSupport().getLayoutMode());
			PrintUtils.setHeaderText(getFormSettings().getHeaderText());
			PrintUtils.setMonochrome(getFormSettings().isPrintBlack());
			PrintUtils.setGrayscale(getFormSettings().isPrintWeakBackground());
			try {
				PrintUtils.printForm(this, formset, frame.getCurrentPage(), true);
			} finally {
				Runnable deleteRunnable = new Runnable() {
					public void run()
					{
						getFormSettings().releasePrintState();
					}
				};
				PrintUtils.stopPrinting(this, deleteRunnable);
			}
		}
	}

	private void exportCurrentPage(File file) {
		// Same rules as printCurrentPage, writing that page to a PDF file.
		FormInternalFrame frame = (FormInternalFrame) getSelectedFrame();
		String id = frame.getName();
		FormsetNode formset = getFormSettings().findFormset(id);
		if (frame.getCurrentPage() == -1) {
		  return;
		}
		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			if (!support.canExecute(this, formset.getFormNameAt(frame.getCurrentPage()))) {
				return;
			}
		}

		String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
		PrintSession exporter = null;

		if (exporterClassName != null) {
			exporter = PrintHelperFactory.createInstance(exporterClassName);
		} else {
			exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
					exporter.setAntialias(true);
				}
				final FileOutputStream outStream = new FileOutputStream(file);
				final String path = file.getAbsolutePath();
				exporter.writeTo(outStream);
				if (exporter.printFrame(this, support.getPrintOptions(getFormSettings()))) {
					exporter.setPrintMode(getFormSupport().getLayoutMode());
					exporter.setMonochrome(getFormSettings().isPrintBlack());
					exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
					try {
						exporter.printFormOccurrence(this, formset, frame.getCurrentPage(), true);
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
								try {
									outStream.flush();
									outStream.close();
									PlatformUtils.openExternalFile(path);
								} catch (java.lang.Exception exc) {
									Log.logException(exc);
								}
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				} else {
					try {
						outStream.close();
					} catch (java.io.IOException exc) {
						Log.logException(exc);
					}
				}
			} catch(java.io.FileNotFoundException exc) {
				Alert.showFileError(this, file.getName(), exc);
			}
		} else {
			Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"pdferror", null);
		}
	}
	private void applyFinalOffset(PrintSession exporter) {
		// An integer "print.final.offset" option is passed to setOrientation: "3" gives
		// setOrientation(3). An unparsable value is logged and replaced by 0, and a missing option
		// leaves the exporter untouched.
		String offsetString = getFormSettings().getOption("print.final.offset");
		if (offsetString != null) {
			try {
			  exporter.setOrientation(Integer.parseInt(offsetString));
			} catch (NumberFormatException exc) {
				Log.logMessage("FormsDesktopFrame - printFinalForms(): property 'print.final.offset' must be a number and not: '" + offsetString + "'");
				exc.printStackTrace();
				exporter.setOrientation(0);
			}
		}
	}
	private void printFormSets(final Vector formsets, final boolean suppressExtraForms, final boolean suppressFinishedMessage) {
		// A null list, which collectPrintForms returns when printing was refused or cancelled,
		// prints nothing.
		if (formsets == null) {
			 return;
		}
		/* if print.final.new method is flagged */
		final boolean lSuppressExtraForms = suppressExtraForms;
		// Either of the two options selects the exporter session; otherwise the PrintUtils path
		// runs.
		if ("yes".equals(getFormSettings().getOption("print.final.new")) || "yes".equals(getFormSettings().getOption("print.always.new"))) {
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				// Final prints pass null PrintSettings, so no user-selected print settings apply to
				// them.
				if (exporter.printFrame((IFFrame)this, (PrintSettings)null)) {
					try {
						// The final print offset applies only to final prints and to
						// exportFormSetsToStorage.
						applyFinalOffset(exporter);
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						// Unless the finished message is suppressed, the post-print dialog setting
						// is passed to setFontName.
						if (!suppressFinishedMessage) {
							exporter.setFontName(getFormSettings().getPostPrintDialog());
						}
						exporter.setSuppressExtraForms(lSuppressExtraForms);
						Enumeration e = formsets.elements();
						while (e.hasMoreElements()) {
							// Each formset is printed without collating.
							exporter.printFormSetAll(this, (FormsetNode) e.nextElement(), false);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"printerror", null);
			}
		} else {
			// The PrintUtils path is posted to the event queue, so this method returns before
			// printing starts.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (PrintUtils.startPrinting(FormsDesktopFrame.this, getApplication().getPreferences(), null)) {
						try {
							PrintUtils.setPrintMode(getFormSupport().getLayoutMode());
							PrintUtils.setHeaderText(getFormSettings().getHeaderText());
							PrintUtils.setMonochrome(getFormSettings().isPrintBlack());
							PrintUtils.setGrayscale(getFormSettings().isPrintWeakBackground());
							if (!suppressFinishedMessage) {
								PrintUtils.setDialogClassName(getFormSettings().getPostPrintDialog());
							} else {
								// Clearing the dialog class explicitly keeps a value set by an
								// earlier print from applying to this one.
								PrintUtils.setDialogClassName((String)null);
							}
							PrintUtils.setSuppressExtraForms(lSuppressExtraForms);
							Enumeration e = formsets.elements();
							while (e.hasMoreElements()) {
								FormsetNode formset = (FormsetNode) e.nextElement();
								PrintUtils.printFormSet(FormsDesktopFrame.this, formset, false);
							}
						} finally {
							Runnable deleteRunnable = new Runnable() {
								public void run()
								{
									getFormSettings().releasePrintState();
								}
							};
							PrintUtils.stopPrinting(FormsDesktopFrame.this, deleteRunnable);
						}
					}
				}
			});
		}
	}
	/*
		Prints and exports to pdf
	 */
	private void printAndExportFormSets(final Vector formsets, final boolean suppressExtraForms) {
		// Prints the final forms and, once printing has finished, asks for a PDF destination and
		// exports the same formsets there.
		if (formsets == null) {
			 return;
		}

		final Vector lFormSets = formsets;
		/* if "print.final.new" flag is true, then we use the new PrintExporter */
		if ("yes".equals(getFormSettings().getOption("print.final.new")) || "yes".equals(getFormSettings().getOption("print.always.new"))) {
			// The exporter path mirrors printFormSets, always passing the post-print dialog and
			// the caller's suppressExtraForms.
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.printFrame((IFFrame)this, (PrintSettings)null)) {
					try {
						applyFinalOffset(exporter);
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						exporter.setFontName(getFormSettings().getPostPrintDialog());
						exporter.setSuppressExtraForms(suppressExtraForms);
						Enumeration e = lFormSets.elements();
						while (e.hasMoreElements()) {
							exporter.printFormSetAll(this, (FormsetNode) e.nextElement(), false);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								// The export is chained into the print's finishing runnable so the
								// destination chooser opens only after printing is done.
								getFormSettings().releasePrintState();
								// Cancelling the destination chooser ends the chain after the
								// print, with nothing exported.
								final StorageItem choice = chooseExportItem();
								if (choice == null) {
									return;
								}
								// A second exporter, chosen like the other PDF paths, writes the
								// PDF.
								String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
								PrintSession exporter = null;

								if (exporterClassName != null) {
									exporter = PrintHelperFactory.createInstance(exporterClassName);
								} else {
									exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
								}
								if (exporter != null) {
									try {
										// A destination that cannot be opened shows the file error
										// with the item's display name; other read/write errors
										// show the I/O error.
										final OutputStream outStream = choice.openOutputStream();
										exporter.writeTo(outStream);
										PrintSettings printOptions = null;
										// "final.export.marked" controls whether the PDF carries
										// the FormsDocumentSupport print settings; otherwise the export
										// uses null options like the final print.
										if ("yes".equals(getFormSettings().getOption("final.export.marked"))) {
											printOptions = getFormSupport().createPrintOptions(getFormSettings());
										}
										if (exporter.printFrame(FormsDesktopFrame.this, printOptions)) {
											try {
												exporter.setAntialias(true);
												exporter.setPrintMode(getFormSupport().getLayoutMode());
												exporter.setMonochrome(getFormSettings().isPrintBlack());
												exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
												exporter.setFontName(getFormSettings().getPostPrintDialog());
												// The PDF export always includes the extra forms,
												// whatever the print used.
												exporter.setSuppressExtraForms(false);
												Enumeration e = lFormSets.elements();
												while (e.hasMoreElements()) {
													FormsetNode formset = (FormsetNode) e.nextElement();
													exporter.printFormSetAll(FormsDesktopFrame.this, formset, false);
												}
											} finally {
												Runnable deleteRunnable = new Runnable() {
													public void run()
													{
														getFormSettings().releasePrintState();
														try {
															outStream.flush();
															outStream.close();
														} catch (java.lang.Exception exc) {
															Log.logException(exc);
														}
													}
												};
												exporter.finishPrinting(FormsDesktopFrame.this, deleteRunnable);
											}
										} else {
											// When the PDF session is refused, the opened stream
											// is closed at once.
											outStream.close();
										}
									} catch(java.io.FileNotFoundException exc) {
										Alert.showFileError(FormsDesktopFrame.this, choice.getDisplayName(), exc);
									} catch (java.io.IOException exc) {
										Alert.showIoError(FormsDesktopFrame.this, exc);
									}
								} else {
									Alert.showErrorFromBundle(FormsBundle.getBundle(),FormsDesktopFrame.this,"pdferror", null);
								}
							}
						};
						// The outer finishPrinting gets the chained runnable, so releasing the
						// print state and starting the export both wait for the print to finish.
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"printerror", null);
			}
		} else {
			// Without the exporter options the work is posted to the event queue as an FClosure17
			// carrying the suppress flag and the formset list.
			SwingUtilities.invokeLater(new FClosure17(this, suppressExtraForms, lFormSets));
		}
	}


	private void printSelectedForms(Vector formsets) {
		// The vector may start with a non-formset element, such as the print mode Integer that
		// printByCommand receives; an empty vector or one holding only that element prints
		// nothing.
		if (formsets.size() == 0) {
			return;
		}
		if (formsets.size() == 1 && !(formsets.firstElement() instanceof FormsetNode)) {
			return;
		}

		// The support fills the vector's items before the permission check, with the whole vector
		// including any leading element.
		getFormSupport().fillItems(getDocumentModel(), formsets);

		// A leading non-formset element is skipped: [mode, A, B] gives startIndex 1 and prints A
		// and B.
		int startIndex = (formsets.firstElement() instanceof FormsetNode) ? 0 : 1;

		for (int i = startIndex; i < formsets.size(); i++) {
			if (!isFormsetAllowed((FormsetNode) formsets.elementAt(i))) {
				return;
			}
		}

		if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
			PrintSession exporter = PrintHelperFactory.createInstance("com.calbetra.forms.print.PrintExporter");
			if (exporter != null) {
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					try {
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						for (int i = startIndex; i < formsets.size(); i++) {
							exporter.printFormSetAll(this, (FormsetNode) formsets.elementAt(i), true);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				}
			} else {
				Alert.showErrorFromBundle(FormsBundle.getBundle(), this, "printerror", null);
			}
		} else if (PrintUtils.startPrinting(this, getApplication().getPreferences(), getFormSupport().getPrintOptions(getFormSettings()))) {
			try {
				PrintUtils.setPrintMode(getFormSupport().getLayoutMode());
				PrintUtils.setHeaderText(getFormSettings().getHeaderText());
				PrintUtils.setMonochrome(getFormSettings().isPrintBlack());
				PrintUtils.setGrayscale(getFormSettings().isPrintWeakBackground());
				for (int i = startIndex; i < formsets.size(); i++) {
					PrintUtils.printFormSet(this, (FormsetNode) formsets.elementAt(i), true);
				}
			} finally {
				Runnable deleteRunnable = new Runnable() {
					public void run()
					{
						getFormSettings().releasePrintState();
					}
				};
				PrintUtils.stopPrinting(this, deleteRunnable);
			}
		}
	}
	/*
		Returns a chosen storage item from "PDF_EXPORT" StorageItemChooser
	 */
	public StorageItem chooseExportItem() {
		// Asks the "PDF_EXPORT" chooser for a save destination of type "PDF", suggesting the
		// document's own storage item; null means the user cancelled.
		StorageItem documentItem = getDocumentModel().getStorageItem();
		StorageItem choice = getApplication().getStorageItemChooser("PDF_EXPORT").chooseSaveItem(this, FormsBundle.getText("export.dialogtitle"), "PDF", null, documentItem);
		return choice;
	}
	/**
	 * Handles iForms menu and toolbar commands.
	 *
	 */
	public void executeCommand(Component comp, String commandString, Object parameter) {
		// Dispatches menu and toolbar commands by name. Commands not matched here go to the
		// FormsDocumentSupport first, and only if it returns false to the superclass.
		if(commandString.equals("PREWIZARD_START"))	{
			// The pre-wizard runs for the active doctype.
			startPreWizard(null);
		} else if (commandString.equals("INITIAL_GUI"))	{
			// The "autostartwizard" preference decides between starting the wizard and showing the
			// forms manager.
			boolean wizardAllowed = getApplication4().getPreferences().getBoolean("autostartwizard", true);
			// the automatic start of a new return offers the import once, before the first of the
			// commands below (the import ends in SAVE_AS: a reopened return has its file already)
			Boolean automatic = getDocumentModel().neverSaved() ? Boolean.TRUE : null;
			// The default form opens when "always.open.initial.form" is "yes", or when the wizard
			// may not start and no forms manager is due.
			if ("yes".equals(getFormSettings().getOption("always.open.initial.form")) || !wizardAllowed && !getFormsApplication().shouldShowFormsManager(((FormsDocument) getDocumentModel()))) {
				/*
				    Open default form.
				 */
				FormsetNode defaultFormset = getFormsApplication().getDefaultFormSet((FormsDocument) getDocumentModel());
				if (defaultFormset != null) {
					executeCommand(comp, "FORM_"+defaultFormset.getInstanceName(), automatic);
					// Clearing automatic after the first command passes TRUE to one command only,
					// so the import dialog is offered at most once.
					automatic = null;
				}
			}
			// With the wizard allowed it starts even after the default form opened; otherwise the
			// forms manager opens only if the application wants it.
			if (wizardAllowed) {
				executeCommand(comp, "WIZARD_START", automatic);
			} else {
				if (getFormsApplication().shouldShowFormsManager(((FormsDocument) getDocumentModel()))) {
					executeCommand(comp, "FORMSMANAGER", automatic);
				}
			}

		} else if (commandString.equals("WIZARD_START")) {
			if (wizard != null) {
				// While "hintwizardrestart" is true the wizard gets the restart-hint dialog class,
				// loaded by name once and cached in restartHintClass; otherwise its dialog class
				// is cleared.
				if (getApplication4().getPreferences().getBoolean("hintwizardrestart", true)) {
					/* Set Modal Dialog for Show Hint Message Wizard Restart Hint */
					Class restartDialogClass = restartHintClass;
					if (restartDialogClass == null) {
						try {
							restartDialogClass = Class.forName("com.calbetra.forms.swing.IFWizardRestartHint");
						} catch (ClassNotFoundException exc) {
							// A missing hint class becomes a NoClassDefFoundError, which leaves
							// this method.
							throw new NoClassDefFoundError(exc.getMessage());
						}
						restartHintClass = restartDialogClass;
					}
					wizard.setDialogClass(restartDialogClass);
				} else {
					wizard.setDialogClass((Class) null);
				}

			}
			// with a TRUE parameter the import dialog may have to be shown first
			if (Boolean.TRUE.equals(parameter) && shouldStartPreWizard()) {
				// The import dialog gets the wizard and "WIZARD_START" as its manual command: if
				// the forms-manager save dialog answers FALSE, WIZARD_START runs again with a null
				// parameter and so just restarts the wizard.
				showImportDialog(true, wizard, true, "WIZARD_START");
			} else {
				// Without an import step the wizard restarts from its beginning; WIZARD_CONTINUE
				// below instead moves on with next().
				if (wizard != null) {
					wizard.restart();
				}
			}
		} else if (commandString.equals("WIZARD_CONTINUE")) {
			if (wizard != null) {
				if (getApplication4().getPreferences().getBoolean("hintwizardrestart", true)) {
					/* Set Modal Dialog for Show Hint Message Wizard Restart Hint */
					Class restartDialogClass = restartHintClass;
					if (restartDialogClass == null) {
						try {
							restartDialogClass = Class.forName("com.calbetra.forms.swing.IFWizardRestartHint");
						} catch (ClassNotFoundException exc) {
							throw new NoClassDefFoundError(exc.getMessage());
						}
						restartHintClass = restartDialogClass;
					}
					wizard.setDialogClass(restartDialogClass);
				} else {
					wizard.setDialogClass((Class) null);
				}
				// The same hint setup as WIZARD_START, then one step forward.
				wizard.next();
			}
		} else if (commandString.equals("WIZARD_PROGRESS")) {
			// Without a progress dialog, which initWizard clears on failure, the command does
			// nothing.
			if (wizardProgressDialog == null) {
				return;
			}
			// Toggles visibility; componentShown and componentHidden then switch the action's
			// label.
			if (wizardProgressDialog.isVisible()) {
				wizardProgressDialog.setVisible(false);
			}
			else {
				wizardProgressDialog.setVisible(true);
			}
		} else if (commandString.equals("PRINT")) {
			// A Vector carries a print mode and forms, a Hashtable carries dialog parameters, and
			// any other value opens the print dialog without parameters.
			if (parameter instanceof Vector) {
				printByCommand((Vector)parameter);
			} else if (parameter instanceof java.util.Hashtable) {
				showPrintDialogWith((java.util.Hashtable)parameter);
			} else {
				showPrintDialogWith((Hashtable)null);
			}
		} else if (commandString.equals("PRINT_FINAL")) {
			// The value being edited is committed first so rule analysis and printing see it.
			commitFocusedValue();
			// checkRuleAnalysis returns true when printing must not go on.
			if (!checkRuleAnalysis()) {
				printFormSets(collectPrintForms(null), false, false);
			}
		} else if (commandString.equals("EXPORT_FINAL_PDF")) {
			// Asks for a destination only after the rule analysis passes; the null list argument
			// means all printable forms.
			if (!checkRuleAnalysis()) {
				/*
				    Pass null for all forms.
				 */
				StorageItem choice = chooseExportItem();
				if (choice != null) {
					exportFormSetsToStorage(choice, collectPrintForms(null), false, false);
				}
			}
		} else if (commandString.equals("PRINT_AND_EXPORT_FINAL")) {
			if (!checkRuleAnalysis()) {
				/*
				    Pass null for all forms.
				 */
				printAndExportFormSets(collectPrintForms(null), false);
			}
		} else if (commandString.equals("EXPORT_PDF")) {
			if (parameter instanceof Vector) {
				exportByCommand((Vector)parameter);
			}
		} else if (commandString.startsWith("NEXT_PAGE")) {
			FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				// "NEXT_PAGE|2" on page 3 shows page 6, skipping two pages; without an offset the
				// frame moves one page on if it has a next page.
				final int pageOffset = parsePageOffset(commandString);
				if (pageOffset >= 0) {
					frame.showPage(frame.getCurrentPage() + pageOffset + 1);
				}
				else if (frame.hasNextPage()) {
					// past the last page (where a page that failed to load leaves it) the scan never ends
					frame.goToNextPage();
				}
				updateSaveAction();
			}
		} else if (commandString.startsWith("PREVIOUS_PAGE")) {
			final FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				final int pageOffset = parsePageOffset(commandString);
				if (pageOffset >= 0) {
					// "PREVIOUS_PAGE|0" on page 3 shows page 2; without an offset the frame goes
					// back one page unconditionally.
					frame.showPage(frame.getCurrentPage() - pageOffset - 1);
				}
				else {
					frame.goToPreviousPage();
				}
				updateSaveAction();
			}
		} else if (commandString.equals("ZOOM_IN")) {
			final FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				// After zooming, both zoom actions are re-enabled from the frame's new limits.
				frame.zoomIn();
				setActionEnabled("ZOOM_IN", frame.canZoomIn());
				setActionEnabled("ZOOM_OUT", frame.canZoomOut());
			}
		} else if (commandString.equals("ZOOM_OUT")) {
			final FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				frame.zoomOut();
				setActionEnabled("ZOOM_OUT", frame.canZoomOut());
				setActionEnabled("ZOOM_IN", frame.canZoomIn());
			}
		} else if (commandString.equals("DELETE_FORM")) {
			FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				// The first button is taken as the confirm button; any other answer keeps the page.
				if (Alert.showYesNoDialog(this, FormsBundle.getText("deleteinstance.title"),  FormsBundle.getText("deleteinstance.message")) == Alert.BUTTON_FIRST) {
					frame.clearCurrentPage();
				    updateSaveAction();
				}
			}
		} else if (commandString.equals("NEW_FORM")) {
			FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				// The frame writes its current page, and the action states are refreshed.
				frame.writeCurrentPage();
			    updateSaveAction();
			}
		} else if (commandString.equals("FORMSMANAGER")) {
			// A TRUE parameter may show the import dialog first, without a wizard or manual
			// command.
			if (Boolean.TRUE.equals(parameter) && shouldStartPreWizard()) {
				showImportDialog(true, null, true, null);
			}
			Vector params = new Vector();
			params.addElement("FORMSMANAGER");
			params.addElement(FormsBundle.getText("formsmenu.formsmanager"));
			// CREATE has no branch in this method, so it goes to the form support and then to the
			// superclass with the name and title.
			executeCommand(comp, "CREATE", params);
		} else if (commandString.equals("RULES")) {
			// a document type without rules offers no check in its menus, so the check does nothing
			if (FormsDocumentRegistry.getInstance().hasRules(((FormsDocument) getDocumentModel()).getDocType())) {
				// Focused edits are committed before the rules dialog analyses the document.
				commitFocusedValue();
				showRulesDialog();
			}
		} else if (commandString.startsWith("FORM_")) {
			if (Boolean.TRUE.equals(parameter) && shouldStartPreWizard()) {
				showImportDialog(true, null, true, null);
			}
			// "FORM_tax|1" creates or shows the frame for "tax" with its title, then shows page 1
			// on whichever form frame is selected afterwards.
			final int pageOffset = parsePageOffset(commandString);

			String formId = getFormIdFromAction(commandString);
			String formName = getFormSettings().getTitle(formId);
			Vector params = new Vector();
			params.addElement(formId);
			params.addElement(formName);
			executeCommand(comp, "CREATE", params);
			if (pageOffset >= 0) {
				final FormInternalFrame frame = getCurrentPageFrame();
				if (frame != null) {
					frame.showPage(pageOffset);
					setActionEnabled("PREVIOUS_PAGE", frame.hasPreviousPage());
					setActionEnabled("NEXT_PAGE", frame.hasNextPage());
				}
			}
		} else if (commandString.equals("IMPORT")) {
			// A menu import skips the busy check, the wizard and the forms-manager dialog.
			showImportDialog(false, null, false, null);
		} else if (commandString.equals("ABOUT")) {
				// About is forwarded with this frame as the component instead of the original one.
				super.executeCommand(this, commandString, parameter);
		} else if (commandString.equals("NAVIGATION_HINTS")) {
			NavigationHintsDialog messageBox = new NavigationHintsDialog(this);
			// Opened from the Help menu, the hint dialogs hide their "don't show again" check.
			messageBox.hideDontShowCheck();
			messageBox.setModel4(getDocumentModel());
			messageBox.setVisible(true);
		} else if (commandString.equals("INSTANCES_HINTS")) {
			FormsNavigationHintDialog hintsFormsNavigationDialog = new FormsNavigationHintDialog(this);
			hintsFormsNavigationDialog.hideDontShowCheck();
			hintsFormsNavigationDialog.setModel4(getDocumentModel());
			hintsFormsNavigationDialog.setVisible(true);
		} else if (commandString.equals("REPOSITORY_EXPLORER")) {
			RepositoryExplorer explorer = new RepositoryExplorer(this);
			explorer.setModel4(getDocumentModel());
			explorer.setVisible(true);
		} else if (commandString.equals("COLLECT_GARBAGE")) {
			// Requests a garbage collection, offered only in the debug menu.
			System.gc();
		} else if (commandString.equals("DEBUG_IMPORT")) {
			importDocumentFile();
		} else  if (commandString.equals("PAGE_SETUP")) {
			PrintUtils.showPageSetup(getApplication4().getPreferences());
		} else if (commandString.equals("PREFS")) {
			super.executeCommand(this, commandString, parameter);
			// Preferences may change the stored page setup, so PAGE_SETUP is re-enabled from the
			// new values.
			setActionEnabled("PAGE_SETUP", PrintUtils.hasPageSetup(getApplication().getPreferences()));
		} else if (commandString.equals("OPEN_HELP_PDF") && getFormDocument().getConfig().getOption("help.pdf.path") != null) {
			// The option test is part of the branch condition, so without the option the command
			// falls through to the support and superclass; a configured file that does not exist
			// is only logged.
			String path = getFormDocument().getConfig().getOption("help.pdf.path");
			File file = new File(path);
			if (file.exists()) {
				PlatformUtils.openExternalFile(file.getAbsolutePath());
			} else {
				Log.logMessage("FormsDesktopFrame - processCommand: " + file.getAbsolutePath() + " not found");
			}
		} else if (commandString.equals("OPEN_FAQ") && getFormDocument().getConfig().getOption("faq.path") != null) {
			// The FAQ location from the configuration is handed to the system browser.
			PlatformUtils.openExternalUrl(getFormDocument().getConfig().getOption("faq.path"));
		} else {
			FormsDocumentSupport support = getFormSupport();
			boolean result = false;
			if (support != null) {
				// The support sees unknown commands first; only when it returns false does the
				// superclass handle them.
				result = support.handleMenuCommand(this, commandString);
			}
			if (!result) {
				super.executeCommand(comp, commandString, parameter);
			}
		}
	}

	/**
	 * With withFormsManager set, a FormsDocumentSupport save dialog whose user data is Boolean.FALSE
	 * cancels the import and runs the manual command instead, when one is given. getFormSupport
	 * must not be null on that path.
	 */
	private void showImportDialog(boolean checkBusy, Wizard importWizard, boolean withFormsManager, String manual) {
		boolean showDialog = true;

		if (withFormsManager) {
			// The support's save dialog is shown first; a null dialog means the import goes ahead.
			IFDialog formsManagerDialog = getFormSupport().createSaveDialog(this);
			if (formsManagerDialog != null) {
				formsManagerDialog.setModel4(getDocumentModel());
				formsManagerDialog.show();
				// A FALSE value from the dialog replaces the import with the manual command, when
				// one was given.
				if (Boolean.FALSE.equals(formsManagerDialog.getValue2())) {
					showDialog = false;
				}
			}
		}
		if (showDialog) {
			// The support builds the importer; without a support the plain ImportDialog is used.
			FormsDocumentSupport support = (FormsDocumentSupport) getFormDocument().getModelSupport();
			ColorWizardDialog importDlg = null;
			if (support != null) {
				importDlg = support.createImporter(this);
			} else {
				importDlg = new ImportDialog(this);
			}
			if (importWizard != null) {
				importDlg.setWizard(importWizard);
			}
			// The checkBusy argument is passed to the importer as its yes-choice flag.
			importDlg.setChoiceYes(checkBusy);
			importDlg.setModel4(getDocumentModel());
			importDlg.setVisible(true);
		} else {
			if (manual != null) {
				executeCommand(this, manual, null);
			}
		}
		// Action states are refreshed on every path.
		updateSaveAction();
	}

	/* Open a document file and import it into the currently active document model.
	 */
	private void importDocumentFile() {
		// The file chooser uses the "DOCUMENT_IMPORT" chooser with the FILTER_OPEN filter.
		StorageItem choice = getApplication()
										.getStorageItemChooser("DOCUMENT_IMPORT")
										.chooseOpenItem(this, null, null, "FILTER_OPEN", null);
		if (choice != null) {
			try {
				// The chosen file is read as a separate document, and ImportVisitor copies its
				// content into the active model.
				FormsDocument importDocument = (FormsDocument) getFormsApplication().readDocumentFromStorage(choice);
				ImportVisitor visitor = new ImportVisitor((XmlDocumentModel) getDocumentModel());
				visitor.traverse(importDocument);
				// The change handler fired here is the imported document's, and success is
				// reported afterwards.
				importDocument.fireChangeHandler();
				Alert.showInfo(this, FormsBundle.getText("import.successful"));
			} catch (java.io.IOException exc) {
				Alert.showIoError(this, exc);
			} catch (org.xml.sax.SAXException exc) {
				Alert.showXmlError(this, exc);
			}
		}
	}
	/**
	 * Shows the form's initial hint dialog (the class named by its initial-hint attribute) through
	 * showDialogForName, and records the form id first so a failing dialog is not retried.
	 */
	private void showHintOnce(FormInternalFrame frame){
		String hintFormName = frame.getFormsModel().getInitialHint(frame.getFormName());
		String hintFormId = frame.getFormName();
		// A form without an initial hint, or a frame without a form name, is not recorded and
		// shows nothing.
		if (hintFormName == null  || hintFormId == null) {
			return;
		}
	  // Recording comes before showing, so a dialog that fails or is cancelled is not offered
	  // again.
	  if (!shownForms.contains(hintFormId)) {
		shownForms.addElement(hintFormId);
		showDialogForName(hintFormName);
	  }
	}

	/**
	 * Invokes the printing services of the application for a print command.
	 * Unlike onPrintCommand the final print modes check the rule analysis first.
	 *
	 * @param parameter Vector containing the print mode and the required form names.
	 */
	private void printByCommand(Vector parameter) {
		// The first vector element must be an Integer mode; the rest are the forms. An unknown
		// mode matches no case and does nothing.
		switch (((Integer)parameter.firstElement()).intValue()) {
		case PRINT_PAGE:
			printCurrentPage();
			break;
		case PRINT_FORM:
			printCurrentForm();
			break;
		case PRINT_FILLED:
			// Log flag 512 switches the filled-forms print from printSelectedForms to
			// printFormSets.
			if (Log.isLogFlagSet(512)) {
				printFormSets(collectPrintForms(parameter), false, false);
			} else {
				printSelectedForms(parameter);
			}
			break;
		case PRINT_ALL:
			printAllForms(true);
			break;
		case PRINT_FINAL:
			if (!checkRuleAnalysis()) {
				/*
				    Pass null for all forms.
				 */
				printFormSets(collectPrintForms(null), false, false);
			}
			break;
		case PRINT_AND_EXPORT_FINAL:
			if (!checkRuleAnalysis()) {
				// collectPrintForms keeps only the FormsetNode elements, so the leading mode
				// Integer drops out; both suppress flags are true.
				printFormSets(collectPrintForms(parameter), true, true);
			}
			break;
		case PRINT_ALL_SKIP_FIRST:
			printAllForms(false);
			break;
		// This mode goes to printAndExportFormSets, which prints and then asks for a PDF
		// destination.
		case PRINT_FINAL_NO_MESSAGE:
			if (!checkRuleAnalysis()) {
				/*
				    Pass null for all forms.
				 */
				printAndExportFormSets(collectPrintForms(null), false);
			}
			break;
		}
	}
	/**
	 * Invokes the printing services of the application depending on the action type.
	 * If the parameter is null every form is printed.
	 * @param type      The type of print-action to be processed, e.g.PRINT_FORM.
	 * @param parameter Vector containing necessary data.
	 */
	public void onPrintCommand(int type, Vector parameter) {
		// Same mapping as printByCommand, with the mode given as an argument and no rule analysis.
		switch (type) {
		case PRINT_PAGE:
			printCurrentPage();
			break;
		case PRINT_FORM:
			printCurrentForm();
			break;
		case PRINT_FILLED:
			if (Log.isLogFlagSet(512)) {
				printFormSets(collectPrintForms(parameter), false, false);
			} else {
				printSelectedForms(parameter);
			}
			break;
		case PRINT_ALL:
			printAllForms(true);
			break;
		case PRINT_FINAL:
			/* Pass null for all forms */
			printFormSets(collectPrintForms(null), false, false);
			break;
		case PRINT_AND_EXPORT_FINAL:
			printFormSets(collectPrintForms(parameter), true, true);
			break;
		case PRINT_ALL_SKIP_FIRST:
			printAllForms(false);
			break;
		case PRINT_FINAL_NO_MESSAGE:
			/* Pass null for all forms. */
			printAndExportFormSets(collectPrintForms(null), false);
			break;
		}
	}
	/**
	 * Exports to PDF for an export command after asking for the destination.
	 *
	 * @param parameter Vector containing the print mode and the required form names.
	 */
	private void exportByCommand(Vector parameter) {
		// Only a FileStorageItem destination leads anywhere; cancelling or choosing another item
		// type exports nothing.
		StorageItem choice = chooseExportItem();
		File file = (choice instanceof FileStorageItem) ? ((FileStorageItem)choice).getFile() : null;
		if (file != null) {
			// The mode switch matches printByCommand but writes PDF files; the final modes still
			// run rule analysis first.
			switch (((Integer)parameter.firstElement()).intValue()) {
			case PRINT_PAGE:
				exportCurrentPage(file);
				break;
			case PRINT_FORM:
				exportCurrentForm(file);
				break;
			case PRINT_FILLED:
				if (Log.isLogFlagSet(512)) {
					exportFormSetsToStorage(choice, collectPrintForms(parameter), false, false);
				} else {
					exportFormsToFile(file, parameter);
				}
				break;
			case PRINT_ALL:
				exportAllFormsPdf(file, true);
				break;
			case PRINT_FINAL:
				if (!checkRuleAnalysis()) {
					/*
					    Pass null for all forms.
					 */
					exportFormSetsToStorage(choice, collectPrintForms(null), false, false);
				}
				break;
			case PRINT_AND_EXPORT_FINAL:
				if (!checkRuleAnalysis()) {
					exportFormSetsToStorage(choice, collectPrintForms(parameter), true, true);
				}
				break;
			case PRINT_ALL_SKIP_FIRST:
				exportAllFormsPdf(file, false);
				break;
			}
		}
	}

	/**
	 * Invoke the export services of the application depending on action type.
	 *
	 * @param type      The type of print-action to be processed, e.g.PRINT_FORM.
	 * @param parameter Vector containing necessary data.
	 */
	public void exportToStorage(int type, StorageItem destination, Vector parameter) {
		// Same mapping as exportByCommand for a destination chosen by the caller, without rule
		// analysis.
		File file = (destination instanceof FileStorageItem) ? ((FileStorageItem)destination).getFile() : null;
		if (file != null) {
			switch (type) {
			case PRINT_PAGE:
				exportCurrentPage(file);
				break;
			case PRINT_FORM:
				exportCurrentForm(file);
				break;
			case PRINT_FILLED:
				if (Log.isLogFlagSet(512)) {
					exportFormSetsToStorage(destination, collectPrintForms(parameter), false, false);
				} else {
					exportFormsToFile(file, parameter);
				}
				break;
			case PRINT_ALL:
				exportAllFormsPdf(file, true);
				break;
			case PRINT_FINAL:
				/*
				    Pass null for all forms.
				 */
				exportFormSetsToStorage(destination, collectPrintForms(null), false, false);
				break;
			case PRINT_AND_EXPORT_FINAL:
				exportFormSetsToStorage(destination, collectPrintForms(parameter), true, true);
				break;
			case PRINT_ALL_SKIP_FIRST:
				exportAllFormsPdf(file, false);
				break;
			}
		}
	}

	/**
	 * Prints using the show pages dialog to request print options.
	 *
	 */
	private void showPrintDialogWith(Hashtable parameters) {
		IFDialog dialog = null;
		// A dialog class named by "print.dialog.path" is created by name; if that fails or no
		// class is named, PrintChooserDialog is used.
		String className = getFormSettings().getOption("print.dialog.path");
		if (className != null) {
			try {
				dialog = DialogFactory.createDialog(className, this);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
		if (dialog == null) {
			dialog = new PrintChooserDialog(this);
		}
		// The parameters, possibly null, are applied before the model is set and the dialog is
		// shown.
		dialog.applyParameters(parameters);
		dialog.setModel4(getDocumentModel());
		dialog.setVisible(true);
	}

	protected void saveDocument() {
		// The save chooser "DOCUMENT" is opened with the doctype stored on the current storage
		// item and the FILTER_NEW filter.
		StorageItem documentItem = getDocumentModel().getStorageItem();
		String doctype = (String)documentItem.getProperty("doctype");
		StorageItem choice = getApplication().getStorageItemChooser("DOCUMENT").chooseSaveItem(this, FormsBundle.getText("saveas.dialogtitle"), doctype, "FILTER_NEW", documentItem);
		if (choice != null) {
		  /*
			  Save under new name.
		  */
		  getDocumentModel().executeCommand(this, "SAVE_AS", choice);
		}
		else {
		  // Cancelling throws CommandAbortedError, so the command that triggered the save stops
		  // instead of going on as if the document had been saved.
		  throw new CommandAbortedError();
		}
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Each time the window is activated, the selected form frame refreshes its view.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			final FormInternalFrame frame = getCurrentPageFrame();
			if (frame != null) {
				frame.refreshView();
			}
		}
	}
	private void updateToolBarIcon(String name, boolean done) {
		JButton button = null;
		JToolBar toolBar = getToolBar();
		// Finds the first toolbar component whose name equals the form id and uses it if it is a
		// JButton, or the main button inside an IFPopupButton.
		for (int i = 0; i < toolBar.getComponentCount(); i++) {
			Component component = toolBar.getComponent(i);
			if (name.equals(component.getName())) {
				if (component instanceof JButton) {
					button = (JButton) component;
					break;
				}
				if (component instanceof IFPopupButton) {
					button = ((IFPopupButton) component).getMainButton();
					break;
				}
			}
		}
		if (button != null) {
			// Done forms get the form set's done icon, others the normal one; a form without a
			// matching button is only updated in the forms manager.
			if (done) {
				button.setIcon(getFormSettings().getDoneIcon(name, 1));
			}
			else {
				button.setIcon(getFormSettings().getIcon(name, 1));
			}
		}
		if (formsManager != null) {
			formsManager.setStatus(name, done);
		}
	}

	protected void buildFormUi(FormsDocument document) {
			/*
					Construct the user interface widgets for the formsets when
					no form configuration exists for the doctype.
			*/
		boolean formsManagerAdded = true;
		final FormSet settings = getFormSettings();
		if (settings != null) {
				Enumeration forms = getFormDocument().getFormsets();
				while (forms.hasMoreElements()) {
					FormsetNode formset = (FormsetNode) forms.nextElement();
					// Two passes over the formsets: others first, then the rules button, then the
					// "right"-positioned ones after one separator. Formsets A, B (right), C give
					// A, C, separator, rules button, separator, B.
					if (!"right".equals(formset.getAttribute("position"))) {
						addFormsetToolBarButton(formset);
						if (getFormSettings().hasStateInfo(formset.getInstanceName())) {
							updateToolBarIcon(formset.getInstanceName(), document.isDone(formset.getInstanceName()));
						}
					}
				}
			if (FormsDocumentRegistry.getInstance().hasRules(settings.getFormsetName())) {
				// Registering the RULES action before createToolButton is needed, because
				// createToolButton looks the action up by name.
				createSimpleActionFor(FormsBundle.getText("formsmenu.validate"), "RULES");
				IFToolBar toolbar = getToolBar();
				toolbar.addSeparator();
				// The registry may name a rules icon for the doctype; otherwise "lightbulb_on" is
				// used.
				String icon = FormsDocumentRegistry.getInstance().getDocumentString(document.getDocType(), "rules.icon");
				if (icon == null) {
					icon = PlatformUtils.getIconPath("lightbulb_on", 1, false);
				}
				JButton button = createToolButton(FormsBundle.getText("formsmenu.validate"), "RULES", icon);
				toolbar.add(button);
			}
			final Enumeration rightForms = getFormDocument().getFormsets();
			boolean rightButtonAdded = true;
			while (rightForms.hasMoreElements()) {
				FormsetNode formset = (FormsetNode) rightForms.nextElement();
				if ("right".equals(formset.getAttribute("position"))) {
					if (rightButtonAdded) {
						rightButtonAdded = false;
						getToolBar().addSeparator();
					}
					addFormsetToolBarButton(formset);
					if (getFormSettings().hasStateInfo(formset.getInstanceName())) {						
						updateToolBarIcon(formset.getInstanceName(), document.isDone(formset.getInstanceName()));
					}
				}
			}
		}
		/*
			See if we should create a FormsManagerFrame.
		 */
		if (getFormsApplication().shouldShowFormsManager(document)) {
			// Adding the manager item puts a separator in front of it, which the rules entry then
			// shares.
			addFormsManagerItem();
			formsManagerAdded = false;
		}
		/*
			Add menu item for validation.
		 */
		if (settings != null && FormsDocumentRegistry.getInstance().hasRules(settings.getFormsetName())) {
			if (formsManagerAdded) {
				formsMenu.addSeparator();
			}
			IFMenuItem rulesMenuItem = new IFMenuItem(createSimpleActionFor(FormsBundle.getText("formsmenu.validate"), "RULES"));
			formsMenu.add(rulesMenuItem);
		}
	}
	/**
	 * Adds a collection button/menu for iForms document from XML configuration.
	 *
	 */
	protected void addCollectionButton(FormsDocument document, Element item) {
		// The collection button has no action of its own and always shows its menu; the same
		// entries also go into a Forms submenu titled with the element's title.
		String title = item.getAttribute("short-title");
		String toolTipText = item.getAttribute("title");
		IFSimplePopupButton button = null;
		// The icon attribute is used as a resource path as given, without getIconPath.
		if (item.hasAttribute("icon")) {
			button = createSimpleButton((Action)null, title, item.getAttribute("icon"));
		} else {
			button = createSimpleButton((Action)null, title, PlatformUtils.getIconPath("document_set", 1, false));
		}
		button.setAlwaysShowMenu(true);
		button.setToolTipText(toolTipText);

		/*
		 * Create the menu.
		 */
		JMenu menu = new JMenu(toolTipText);

		Enumeration formElements = new NodeListEnumeration(item.getElementsByTagName("form"));
		while (formElements.hasMoreElements()) {
			Element formElement = (Element) formElements.nextElement();
			// Form elements whose id finds no node are skipped.
			FormsetNode formset = (FormsetNode) document.findNodeById(formElement.getAttribute("id"));
			if (formset != null) {
				FormMenuAction menuItem = new FormMenuAction(formset, this, -1);
				menuItem.setDisplayName(formElement.getAttribute("title"));
				menuItem.setFormKey(formElement.getAttribute("id"));
				// One FormMenuAction serves both the popup entry and the submenu entry.
				button.addMenuItem(menuItem);
				menu.add(menuItem);
			}
		}
		getToolBar().add(button);
		formsMenu.add(menu);
	}

	/**
	 * Adds a form button/menu for the iForms document from XML configuration.
	 *
	 */
	protected void addFormButton(FormsDocument document, Element item) {
		// Each of the toolbar, menu and state-info parts is skipped only when its attribute is
		// exactly "no".
		String title   = item.getAttribute("title");
		String descr   = item.getAttribute("short-title");
		String id      = item.getAttribute("id");
		/*
			Build menu item.
		 */
		FormsetNode formset = (FormsetNode) document.findNodeById(id);
		if (formset != null) {
			FormMenuAction menuItem = new FormMenuAction(formset, this, -1);
			menuItem.setDisplayName(title);
			menuItem.setFormKey(id);
			if (!"no".equals(item.getAttribute("toolbar"))) {
				/*
					Build toolbar button.
				 */
				IFSimplePopupButton button = null;
				if (item.hasAttribute("icon")) {
					String path = item.getAttribute("icon");
					// An icon without '/' is a predefined icon name resolved by getIconPath; with
					// '/' it is a resource path used as is.
					if (path.indexOf('/') < 0) {
						/*
						  Assume that this is a predefined icon.
						 */
						button = createSimpleButton(menuItem, null, PlatformUtils.getIconPath(path, 1, false));
					} else {
						button = createSimpleButton(menuItem, null, path);
					}
				} else {
					button = createSimpleButton(menuItem, descr, PlatformUtils.getIconPath("document_plain", 1, false));
				}
				button.setForeground(Color.black);
				// The button is named with the form id so createFrame and the activation handlers
				// can find it.
				button.setName(id);
				if (!PlatformUtils.useGifIcons()) {
					button.setPopupModel(new FormPopupModel(formset, this));
				}
				getToolBar().add(button);
			}
			if (!"no".equals(item.getAttribute("menu"))) {
				formsMenu.add(menuItem);
			}
		}

		// The done status is applied even when no formset was found; updateToolBarIcon then finds
		// no button and only updates the forms manager.
		if (!"no".equals(item.getAttribute("state-info"))) {
			updateToolBarIcon(id, document.isDone(id));
		}
	}

	/**
	 * Adds a dialog button/menu for the iForms document from XML configuration.
	 *
	 */
	protected void addDialogButton(FormsDocument document, Element item) {
		// The enable condition is parsed like in addMenuItemFromXml; the action uses the short
		// title.
		IFExpression ruleExpression = null;
		if (item.hasAttribute("enable-condition")) {
			ruleExpression = new ExpressionParser(getDocumentModel(), null).parse(item.getAttribute("enable-condition"));
		}

		String title = item.getAttribute("short-title");
		String toolTipText = item.getAttribute("title");
		String dialogClass = item.getAttribute("dialog-class");
		DialogAction action = new DialogAction(title, dialogClass, this, document, ruleExpression);

		IFSimplePopupButton button = null;
		if (item.hasAttribute("icon")) {
			button = createSimpleButton(action, null, PlatformUtils.getIconPath(item.getAttribute("icon"), 1, false));
		} else {
			button = createSimpleButton(action, title, PlatformUtils.getIconPath("document_plain", 1, false));
		}
		/*
			Add to toolbar.
		 */
		button.setName(title);
		// The button is named after the short title, not an id, and carries the full title as its
		// tooltip.
		button.setToolTipText(toolTipText);
		getToolBar().add(button);
	}

	/**
	 * Adds a separator from the iForms document configuration.
	 *
	 */
	protected void addSeparatorFromXml(Element item) {
		// The toolbar and menu separators are each skipped only when their attribute is "no".
		if (!"no".equals(item.getAttribute("toolbar"))) {
			getToolBar().addSeparator();
		}
		if (!"no".equals(item.getAttribute("menu"))) {
			formsMenu.addSeparator();
		}
	}
	/**
	 * Adds a forms manager item for the iForms document from XML configuration.
	 *
	 */
	protected void addManagerItemFromXml(FormsDocument document, Element item) {
		addFormsManagerItem();
	}
	/**
	 * Adds an analyser button for the iForms document from XML configuration.
	 *
	 */
	protected void addAnalyserButton(FormsDocument document, Element item) {
		// Nothing is added unless the registry has rules for the doctype.
		if (FormsDocumentRegistry.getInstance().hasRules(document.getDocType())) {
			Action action = createSimpleActionFor(FormsBundle.getText("formsmenu.validate"), "RULES");
			if (!"no".equals(item.getAttribute("menu"))) {
				IFMenuItem rulesMenuItem = new IFMenuItem(action);
				formsMenu.add(rulesMenuItem);
			}
			if (!"no".equals(item.getAttribute("toolbar"))) {
				String icon = null;
				if (item.hasAttribute("icon")) {
					/*
						Let this fail if we have a missing resource.
					 */
					icon = item.getAttribute("icon");
					// An icon value without '/' is treated as a predefined icon name.
					if (icon.indexOf("/") == -1) {
						icon = PlatformUtils.getIconPath(icon, 1, false);
					}
				}
				if (icon == null) {
					/*
						Add default icon.
					 */
					icon = PlatformUtils.getIconPath("lightbulb_on", 1, false);
				}
				JButton button = createToolButton(FormsBundle.getText("formsmenu.validate"), "RULES", icon);
				getToolBar().add(button);
			}
		}
	}
	/**
	 * Create the user interface from an XML configuration file.
	 *
	 * @param document FormsDocument
	 */
	protected void buildUiFromConfig(FormsDocument document) {
		// The registry's form configuration for the doctype is read element by element, and each
		// tag builds one control in document order.
		Document configDocument = FormsDocumentRegistry.getInstance().getForm(document.getDocType());
		Enumeration children = new ElementEnumeration(configDocument.getDocumentElement().getChildNodes());
		while (children.hasMoreElements()) {
			Element item = (Element) children.nextElement();
			String tagName = item.getTagName();

			// Tags other than the six handled are ignored.
			if ("collection".equals(tagName)) {
				addCollectionButton(document, item);
			} else if ("form".equals(tagName)) {
				addFormButton(document, item);
			} else if ("dialog".equals(tagName)) {
				addDialogButton(document, item);
			} else if ("separator".equals(tagName)) {
				addSeparatorFromXml(item);
			} else if ("analyzer".equals(tagName)) {
				addAnalyserButton(document, item);
			} else if ("manager".equals(tagName)) {
				addManagerItemFromXml(document, item);
			}
		}
	}
	/**
	 * Initialize this frame.
	 *
	 */
	protected void onDocumentChanged() {
		/*
			See if document requests a background frame.
		 */
		String backgroundName = ((FormsDocument) getDocumentModel()).getConfig().getOption("background.frame");
			// A background frame is created only when the option names one and the class can be
			// created; it is added to the desktop, maximised and brought to the front.
			if (backgroundName != null) {
				backgroundFrame = IFInternalFrame.newInstanceByName(backgroundName);
			if (backgroundFrame != null) {
				backgroundFrame.setFrameIcon(new ImageIcon(getFormsApplication().getIconImage()));
				backgroundFrame.setVisible(true);
				backgroundFrame.setParentFrame(this);
				backgroundFrame.setCommandHandler(getDocumentModel());
				getDesktop().add(backgroundFrame);
				try {
					backgroundFrame.setMaximum(true);
				} catch (PropertyVetoException exc) {
					Log.logException(exc);
				}
				backgroundFrame.toFront();
			}
		}

		// The toolbar must exist before any form button is added, since the builders below add to
		// getToolBar.
		createToolBar();

		/*
			Initialize the UI elements (form buttons, ...).
			If we have a form config for this doctype, we interpret that; the doctype's template
			(root "forms") stands under the same name and is none.
		 */
		Document formConfig = FormsDocumentRegistry.getInstance().getForm(getFormDocument().getDocType());
		if (formConfig != null && !FormsDocument.FORMS_ELEMENT.equals(formConfig.getDocumentElement().getTagName())) {
			buildUiFromConfig((FormsDocument) getDocumentModel());
		} else {
			/*
				Construct the user interface widgets (buttons, etc.)
			 */
			buildFormUi((FormsDocument) getDocumentModel());
		}
		FormsDocumentSupport support = getFormSupport();
		if (support != null) {
			// The support sets up the frame and reacts to the document only after the standard
			// controls are in place.
			support.setupFrame(this);
			support.onDocumentChanged(getFormsApplication(), getFormDocument());
		}
		// Action states are refreshed once all controls exist.
		updateSaveAction();
		updateSaveAction();
	}

	/**
	 *
	 * @param classname
	 * @return boolean
	 */
	private boolean showDialogForName(String classname) {
		// Creates the named dialog, shows it and returns whether it was accepted; a null name, a
		// missing panel class or any other failure returns false.
		if (classname != null) {
			try {
			IFDialog dialog = DialogFactory.createDialog(classname, this);
			dialog.setModel4(getDocumentModel());
			dialog.setVisible(true);
			// collectPrintForms stops printing when this is false; showHintOnce ignores the
			// result.
			return dialog.getAccepted();
			} catch(NullPointerException exc) {
				/*
					Missing panel class.
				 */
			} catch (Throwable exc) {
				Log.logException(exc);
			}
		}
		return false;
	}

	private void updateWizardProgressItem(boolean visible) {
		// The Name and ShortDescription keys are the standard Swing action keys for the label and
		// tooltip.
		if (getAction("WIZARD_PROGRESS") != null) {
			if (visible) {
				getAction("WIZARD_PROGRESS").putValue("Name", FormsBundle.getText("dialogmenu.hideprogress"));
				getAction("WIZARD_PROGRESS").putValue("ShortDescription", FormsBundle.getText("dialogmenu.hideprogress"));
			} else {
				getAction("WIZARD_PROGRESS").putValue("Name", FormsBundle.getText("dialogmenu.showprogress"));
				getAction("WIZARD_PROGRESS").putValue("ShortDescription", FormsBundle.getText("dialogmenu.showprogress"));
			}

		}
	}

	public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
		/*
			Check if the application wishes to decide on the status
			of the form.
		 */
		if (event.getSource() instanceof FormInternalFrame) {
			// Only a form frame being closed is handled here; its other property changes and all
			// other sources go to the superclass.
			if ("closed".equals(event.getPropertyName()) && (Boolean) event.getNewValue()) {
				FormInternalFrame frame = (FormInternalFrame) event.getSource();

				// The status question needs the "formstatus" preference, state information for the
				// form and a document that will be saved.
				if (getDocumentModel().getApplication().getPreferences().getBoolean("formstatus", true)) {
					if (getFormSettings().hasStateInfo(frame.getFormName())) {
						if (getDocumentModel().willBeSaved()) {
							FormStatusDialog dialog = new FormStatusDialog(this, frame);
							dialog.setModel4(getDocumentModel());
							dialog.setVisible(true);
							if (!dialog.getAccepted()) {
								// Throwing the veto keeps the frame open when the status dialog is
								// not accepted.
								throw new PropertyVetoException("No!", event);
							}
							// An accepted dialog's completed flag updates the form's toolbar icon,
							// looked up by the frame's name.
							updateToolBarIcon(frame.getName(), dialog.isCompleted());
						}
					}
				}
			}
			else {
				super.vetoableChange(event);
			}
		}
		else {
			super.vetoableChange(event);
		}
	}
	public boolean isWizardIncomplete() {
		// Without a wizard this reports incomplete.
		if (wizard != null) {
			return wizard.hasNext();
		}
		return true;
	}
	public boolean checkRuleAnalysis() {
		// Returns true when printing must stop. With "print.analyse.only.errors" set to "yes",
		// only errors stop it and warnings and infos are not shown.
		boolean _onlyErrors = "yes".equals(getFormSettings().getOption("print.analyse.only.errors"));
		RulesManager manager = FormsDocumentRegistry.getInstance().getRulesManager(getFormSettings().getFormsetName());
		if (manager != null) {
			// No rules manager, or an analysis returning false, lets printing continue.
			if (manager.analyse(getDocumentModel())) {
				// Any error shows the broken-rules dialog, configured or default, and always stops
				// printing.
				if (manager.countErrors() > 0) {
					/*
						Acquire the path to the class name from the Settings.
					 */
					String classname = getFormSettings().getOption("broken.rules.path");
					// A configured broken-rules dialog that fails to open is only printed, and
					// printing is still stopped.
					if (classname != null) {
						/*
						  Show broken rules panel.
						 */
						try {
							IFDialog dialog = DialogFactory.createDialog(classname, this);
							dialog.setModel4(getDocumentModel());
							dialog.setVisible(true);
						} catch(Exception exc) {
							exc.printStackTrace();
						}
					} else {
						BrokenRulesDialog brokenDlg = new BrokenRulesDialog(this);
						brokenDlg.setModel4(getDocumentModel());
						brokenDlg.setVisible(true);
					}
					return true;
				}
				else if (!_onlyErrors && manager.countWarnings() > 0) {
					// Warnings show ErrorsDialog and stop printing unless it is accepted; infos,
					// checked only when there are no warnings, do the same with WarningsDialog.
					ErrorsDialog warnDlg = new ErrorsDialog(this);
					warnDlg.setModel4(getDocumentModel());
					warnDlg.setVisible(true);
					if (!warnDlg.getAccepted()) {
						return true;
					}

				}
				else if (!_onlyErrors && manager.countInfos() > 0) {
					WarningsDialog infoDlg = new WarningsDialog(this);
					infoDlg.setModel4(getDocumentModel());
					infoDlg.setVisible(true);

					if (!infoDlg.getAccepted()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	private Vector collectPrintForms(Vector formsets) {
		// Builds the formset list for a final print, returning null to stop it.
		Vector result = null;
		// A given vector keeps only its FormsetNode elements, so a leading mode Integer drops out;
		// a null vector means all printable forms.
		if (formsets != null) {
			result = new Vector();
			Enumeration e = formsets.elements();
			while (e.hasMoreElements()) {
				Object formset = e.nextElement();
				// One formset refused by the support stops the whole print.
				if (formset instanceof FormsetNode) {
					FormsetNode formsetNode = (FormsetNode) formset;
					if (!isFormsetAllowed(formsetNode)) {
						return null;
					}
					result.addElement(formsetNode);
				}
			}
		}
		else {
			result = getFormSettings().getPrintableForms();
			Enumeration e = result.elements();
			while (e.hasMoreElements()) {
				if (!isFormsetAllowed((FormsetNode) e.nextElement())) {
					return null;
				}
			}
		}
		boolean canContinue = true;
		// A configured pre-print dialog is shown when no condition is set, or when the condition
		// evaluates to TRUE; a condition that evaluates to anything else skips the dialog and
		// printing goes on.
		if (getFormSettings().getPreprintDialogClass() !=null) {
			String condition = getFormSettings().getOption("preprintfilled.dialog.condition");
			if (condition != null) {
				IFExpression conditionExpression = new ExpressionParser(getDocumentModel(), null).parse(condition, false);
				if (Boolean.TRUE.equals(conditionExpression.eval())) {
					canContinue = showDialogForName(getFormSettings().getPreprintDialogClass());
				}
			} else {
				canContinue = showDialogForName(getFormSettings().getPreprintDialogClass());
			}
		}
		// A declined or failed pre-print dialog stops the print.
		if (!canContinue) {
			return null;
		}
		return result;
	}
	/**
	 * The stream is obtained before printElement. If printElement returns false, the stream is
	 * closed at once.
	 */
	private void exportFormSetsToStorage(StorageItem item, Vector formsets, boolean suppressExtraForms, final boolean suppressFinishedMessage) {
		if (formsets == null) {
			 return;
		}

		final Vector lFormSets = formsets;
		String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
		PrintSession exporter = null;
		if (exporterClassName != null) {
			exporter = PrintHelperFactory.createInstance(exporterClassName);
		} else {
			exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				// A destination that cannot be opened shows the file error with the item's display
				// name; other I/O failures show the I/O error.
				final OutputStream outStream = item.openOutputStream();
				final File outFile = (item instanceof FileStorageItem) ? ((FileStorageItem)item).getFile() : null;
				// A runtime failure while attaching the stream closes it before rethrowing.
				try {
					exporter.writeTo(outStream);
				} catch (RuntimeException exc) {
					outStream.close();
					throw exc;
				}
				PrintSettings printOptions = null;
				// "final.export.marked" decides whether the support's print options go into the
				// session or it gets null.
				if ("yes".equals(getFormSettings().getOption("final.export.marked"))) {
					printOptions = getFormSupport().createPrintOptions(getFormSettings());
				}
				if (exporter.printFrame(this, printOptions)) {
					try {
						// The final offset, antialiasing and the suppress flags apply as in
						// printFormSets.
						applyFinalOffset(exporter);
						exporter.setAntialias(true);
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						if (!suppressFinishedMessage) {
							exporter.setFontName(getFormSettings().getPostPrintDialog());
						}
						exporter.setSuppressExtraForms(suppressExtraForms);
						Enumeration e = lFormSets.elements();
						while (e.hasMoreElements()) {
							exporter.printFormSetAll(this, (FormsetNode) e.nextElement(), false);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run() {
								getFormSettings().releasePrintState();
								try {
									outStream.flush();
									outStream.close();
									// Opens the file only when the storage item is a FileStorageItem;
									// otherwise outFile is null and PlatformUtils.openFile
									// receives null.
									PlatformUtils.openExternalFile(outFile);
								} catch (java.lang.Exception exc) {
									Log.logException(exc);
								}
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				} else {
					outStream.close();
				}
			} catch(java.io.FileNotFoundException exc) {
				Alert.showFileError(this, item.getDisplayName(), exc);
			} catch (java.io.IOException exc) {
				Alert.showIoError(this, exc);
			}
		} else {
			Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"pdferror", null);
		}
	}

	/**
	 * Exports the selected forms to the given file.
	 */
	private void exportFormsToFile(File file, Vector formsets) {
		// Same selection rules as printSelectedForms, writing a PDF file that is opened after the
		// output finishes.
		if (formsets.size() == 0) {
			return;
		}
		if (formsets.size() == 1 && !(formsets.firstElement() instanceof FormsetNode)) {
			return;
		}

		getFormSupport().fillItems(getDocumentModel(), formsets);

		int startIndex = (formsets.firstElement() instanceof FormsetNode) ? 0 : 1;

		for (int i = startIndex; i < formsets.size(); i++) {
			if (!isFormsetAllowed((FormsetNode) formsets.elementAt(i))) {
				return;
			}
		}

		String exporterClassName = DocumentApplication.getDocumentSetting("pdf.export.class");
		PrintSession exporter = null;

		if (exporterClassName != null) {
			exporter = PrintHelperFactory.createInstance(exporterClassName);
		} else {
			exporter = PrintHelperFactory.createInstance("com.calbetra.forms.pdf.FOExporter");
		}
		if (exporter != null) {
			try {
				final FileOutputStream outStream = new FileOutputStream(file);
				final String path = file.getAbsolutePath();
				exporter.writeTo(outStream);
				if (exporter.printFrame(this, getFormSupport().getPrintOptions(getFormSettings()))) {
					try {
						// Here antialiasing is set after printFrame has accepted the session.
						if ("yes".equals(getFormSettings().getOption("print.always.new"))) {
							exporter.setAntialias(true);
						}
						exporter.setPrintMode(getFormSupport().getLayoutMode());
						exporter.setMonochrome(getFormSettings().isPrintBlack());
						exporter.setGrayscale(getFormSettings().isPrintWeakBackground());
						for (int i = startIndex; i < formsets.size(); i++) {
							exporter.printFormSetAll(this, (FormsetNode) formsets.elementAt(i), true);
						}
					} finally {
						Runnable deleteRunnable = new Runnable() {
							public void run()
							{
								getFormSettings().releasePrintState();
								try {
									outStream.flush();
									outStream.close();
									PlatformUtils.openExternalFile(path);
								} catch (java.lang.Exception exc) {
									Log.logException(exc);
								}
							}
						};
						exporter.finishPrinting(this, deleteRunnable);
					}
				} else {
					try {
						outStream.close();
					} catch (java.io.IOException exc) {
						Log.logException(exc);
					}
				}
			} catch(java.io.FileNotFoundException exc) {
				Alert.showFileError(this, file.getName(), exc);
			}
		} else {
			Alert.showErrorFromBundle(FormsBundle.getBundle(),this,"pdferror", null);
		}
	}

	/**
	 * Closes all frames except the background frame.
	 *
	 */
	public void setSingleFrameMode(boolean flag) throws PropertyVetoException {
		// With the flag set, closeAllFrames runs first; then every remaining frame except the
		// background frame is brought forward and closed.
		if (flag) {
			/*
			  Close all frames.
			 */
			closeAllFrames();
		}

		/*
			Empty desktop.
		 */
		JInternalFrame[] frames = getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].equals(backgroundFrame)) {
				frames[i].toFront();
				// setClosed goes through vetoableChange, so a declined form-status dialog throws a
				// PropertyVetoException out of this method and leaves that frame and the later
				// ones open.
				frames[i].setClosed(true);
			}
		}
		repaint();
	}

	/**
	 * Null until createHelpMenu has run.
	 */
	public JMenu getHelpMenu() {
		return helpMenu;
	}
}
