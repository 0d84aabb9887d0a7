package com.calbetra.forms.swing;

import com.calbetra.dom.CalculatedDocument;
import com.calbetra.dom.ChildElementEnumeration;
import com.calbetra.dom.ModelDocument;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlParser;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.analyse.RuleAnalyzer;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.analyse.RulesFrame;
import com.calbetra.forms.debug.RepositoryExplorer;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.PrintDialog;
import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.imports.DefaultImportDialog;
import com.calbetra.forms.imports.DocumentImporter;
import com.calbetra.forms.imports.ImportDialog;
import com.calbetra.forms.model.AppHolder;
import com.calbetra.forms.model.Form;
import com.calbetra.forms.model.FormStateListener;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.forms.model.FormsHost;
import com.calbetra.forms.model.FormsRegistry;
import com.calbetra.forms.model.FormsSettings;
import com.calbetra.forms.preferences.PreferencesHost;
import com.calbetra.forms.print.Exporter;
import com.calbetra.forms.print.ExporterFactory;
import com.calbetra.forms.print.FormsPrinter;
import com.calbetra.forms.print.PrintSelection;
import com.calbetra.forms.wizards.FormsWizard;
import com.calbetra.forms.wizards.PersistentFormsWizard;
import com.calbetra.model.CanceledException;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.Settings;
import com.calbetra.model.StateNode;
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
import com.calbetra.text.Messages;
import com.calbetra.util.AppFonts;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.MessageDialogs;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardHost;
import com.calbetra.wizard.WizardProgressFrame;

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
import java.util.Set;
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
 * The class implements its listener interfaces itself: documentStateChanged serves
 * FormStateListener, the component callbacks follow the wizard progress frame, and each activated
 * FormFrame gets this frame as its DisplayedPageListener; loadWizard passes this as host to the
 * wizards it creates.
 */
public class FormsDesktopFrame
  extends IFDesktopFrame
  implements FormsHost, FormStateListener, WizardHost, ComponentListener, DisplayedPageListener, PreferencesHost
{
  /**
   * Toolbar index where addFormToolbarButtons inserts the new-instance button, with the delete
   * button and its separator at +1 and +2. The default toolbar holds Save, Print, separator,
   * Previous, Next, Zoom In, Zoom Out and separator at indexes 0 to 7, so 8 is the slot right
   * after the last separator. createToolBar shifts the value for wizard buttons and hidden
   * navigation.
   */
  protected int toolbarOffset = 8;
  
  // Print modes, as dispatched by printByMode and the PRINT command
  public static final int PRINT_CURRENT_PAGE = 0;
  
  public static final int PRINT_CURRENT_FORM = 1;
  
  public static final int PRINT_SELECTED_FORMS = 2;
  
  public static final int PRINT_ALL_FORMS = 3;
  
  /**
   * Mode 4 prints every form through printForms; the PRINT command path runs hasBrokenRules first,
   * printByMode does not.
   */
  public static final int PRINT_FINAL_FORMS = 4;
  
  /**
   * Mode 5 prints the selected forms with finalMode true and no stamp.
   */
  public static final int PRINT_FINAL_SELECTED_FORMS = 5;
  
  /**
   * Mode 6 prints all forms except the first in settings order.
   */
  public static final int PRINT_ALL_FORMS_WITHOUT_FIRST = 6;
  
  /**
   * Mode 7 prints all forms with the final stamp, then asks for a target and exports the same
   * forms to PDF.
   */
  public static final int PRINT_AND_EXPORT_FINAL_FORMS = 7;
  
  public static final int DEFAULT_ICON_SIZE = 1;
  
  /**
   * One-shot flag for the navigation hint: the deferred task in internalFrameActivated clears it
   * the first time the hint is shown, so the hint appears at most once per window even while the
   * preference stays on.
   */
  protected boolean navigationHintPending = true;
  
  /**
   * Same one-shot rule for the instances hint, which is only considered when the activated frame
   * is multi-instance.
   */
  protected boolean instanceHintPending = true;
  
  /**
   * Form ids whose opening dialog has already been shown; registerOpenedForm records an id before
   * showing the dialog, so reactivating the form never repeats it.
   */
  protected Vector openedFormNames = new Vector();
  
  /**
   * The instance buttons and menu items are built on first need and kept, so later activations
   * reuse the same components instead of creating new ones.
   */
  protected JButton newFormButton;
  
  protected JButton deleteFormButton;
  
  protected JToolBar.Separator formButtonsSeparator;
  
  protected IFMenuItem newFormMenuItem;
  
  protected IFMenuItem deleteFormMenuItem;
  
  protected JSeparator formMenuSeparator;
  
  /**
   * Guards against inserting the instance buttons twice; addFormToolbarButtons sets it and
   * removeFormToolbarButtons resets it, each in a finally block.
   */
  protected boolean formToolbarButtonsAdded = false;
  
  /**
   * Same guard for the instance menu items in the navigation menu.
   */
  protected boolean formMenuItemsAdded = false;
  
  /**
   * Static, so every button built by this class in any window shares this plain 10-point font.
   */
  protected static Font buttonFont = new Font("sansserif", 0, 10);
  
  /**
   * Created empty by createFormsMenu; buildMenus and buildMenusAndToolbar append to it, so it must
   * exist before either of them runs.
   */
  protected JMenu formsMenu;
  
  /**
   * Holds the previous, next and zoom items and, while a multi-instance form is active, the
   * instance items.
   */
  protected JMenu navigationMenu;
  
  /**
   * Set by createFormsManagerFrame and cleared when that frame closes; while it is non-null,
   * updateFormButtonIcon forwards completion changes to it.
   */
  protected FormsManagerFrame formsManagerFrame;
  
  protected RulesFrame rulesFrame;
  
  /**
   * The single open rules dialog; a window listener resets it to null on close, so the next RULES
   * command builds a new dialog instead of bringing a closed one forward.
   */
  protected RulesDialog rulesDialog;
  
  /**
   * Null when no wizard configuration could be loaded; the wizard commands, menu items and toolbar
   * buttons all check it.
   */
  protected Wizard wizard;
  
  protected JMenu dialogMenu;
  
  protected JMenu helpMenu;
  
  /**
   * Shown and hidden by WIZARD_PROGRESS; this frame listens to its component events to keep the
   * progress menu label in step.
   */
  protected WizardProgressFrame wizardProgressFrame;
  
  /**
   * Page popup models created in createToolBar and pointed at whichever FormFrame is active.
   * internalFrameActivated uses them without a null check, so createToolBar must run before any
   * form frame activates.
   */
  protected PreviousPageModel previousPageButtonModel;
  
  protected NextPageModel nextPageButtonModel;
  
  /**
   * Optional frame named by the background.frame setting. internalFrameOpened hides it,
   * internalFrameClosed shows and maximises it again once fewer than two frames remain, and
   * closeAllFrames skips it.
   */
  protected IFInternalFrame backgroundFrame;
  
  public FormsDesktopFrame(String title)
  {
    initialize(title);
  }
  
  /**
   * Inserts the new button, the delete button and the separator at toolbarOffset, +1 and +2, so
   * the default offset 8 gives slots 8, 9 and 10. The finally block marks them added even on the
   * early return or after a failure, so further calls do nothing until removeFormToolbarButtons
   * clears the flag.
   */
  private void addFormToolbarButtons()
  {
    try
    {
      if (formToolbarButtonsAdded) {
        return;
      }
      IFToolBar toolBar = getToolBar();
      if (newFormButton == null)
      {
        // Created once and bound to the shared NEW_FORM action, whose enabled state updateActions
        // and the activation handlers manage.
        newFormButton = createNonFocussingButton(Messages.get("formsmenu.newinstance"), "NEW_FORM", AppFonts.getIconPath("document_add", 1, false));
        
        newFormButton.setVerticalTextPosition(SwingConstants.CENTER);
      }
      toolBar.add(newFormButton, toolbarOffset);
      if (deleteFormButton == null)
      {
        deleteFormButton = createNonFocussingButton(Messages.get("formsmenu.deleteinstance"), "DELETE_FORM", AppFonts.getIconPath("document_delete", 1, false));
        
        deleteFormButton.setVerticalTextPosition(SwingConstants.CENTER);
      }
      toolBar.add(deleteFormButton, toolbarOffset + 1);
      if (formButtonsSeparator == null)
      {
        formButtonsSeparator = new JToolBar.Separator();
        // The separator orientation for a horizontal toolbar.
        formButtonsSeparator.setOrientation(SwingConstants.VERTICAL);
      }
      toolBar.add(formButtonsSeparator, toolbarOffset + 2);
      // The toolbar is already on screen, so its layout must be recomputed for the inserted
      // components to appear.
      toolBar.revalidate();
    }
    finally
    {
      formToolbarButtonsAdded = true;
    }
  }
  
  /**
   * Appends the separator, new and delete items to the end of the navigation menu. If
   * navigationMenu is still null nothing is added, but the flag is set anyway, so no items appear
   * until removeFormMenuItems clears it.
   */
  private void addFormMenuItems()
  {
    try
    {
      if (formMenuItemsAdded) {
        return;
      }
      if (navigationMenu != null)
      {
        if (newFormMenuItem == null) {
          newFormMenuItem = new IFMenuItem(createAction(Messages.get("formsmenu.newinstance"), "NEW_FORM"));
        }
        if (deleteFormMenuItem == null) {
          deleteFormMenuItem = new IFMenuItem(createAction(Messages.get("formsmenu.deleteinstance"), "DELETE_FORM"));
        }
        if (formMenuSeparator == null) {
          formMenuSeparator = new JSeparator();
        }
        navigationMenu.add(formMenuSeparator);
        navigationMenu.add(newFormMenuItem);
        navigationMenu.add(deleteFormMenuItem);
      }
    }
    finally
    {
      formMenuItemsAdded = true;
    }
  }
  
  /**
   * Builds one dialog action from an item element: an optional enable-condition expression parsed
   * against the document, the title with an ellipsis appended, and the dialog class name. Every
   * parameter element below the item adds a key/value pair, at any depth, because
   * getElementsByTagName searches all descendants.
   */
  private void addDialogMenuItem(JMenu menu, Element element)
  {
    IFExpression condition = null;
    if (element.hasAttribute("enable-condition")) {
      condition = new ExpressionParser(getDocument(), null).parse(element.getAttribute("enable-condition"));
    }
    String title = element.getAttribute("title");
    String dialogClass = element.getAttribute("dialog-class");
    DialogAction action = new DialogAction(title + "...", dialogClass, this, getDocument(), condition);
    Hashtable parameters = null;
    Enumeration parameterElements = new NodeListEnumeration(element.getElementsByTagName("parameter"));
    while (parameterElements.hasMoreElements())
    {
      // The table is only created for the first parameter, so an item without parameters hands
      // null to setParameters.
      if (parameters == null) {
        parameters = new Hashtable();
      }
      Element parameter = (Element)parameterElements.nextElement();
      // A repeated key keeps the value of the later element, because Hashtable.put overwrites.
      parameters.put(parameter.getAttribute("key"), parameter.getAttribute("value"));
    }
    action.setParameters(parameters);
    menu.add(action);
  }
  
  /**
   * Adds a toolbar button and a forms-menu entry for a form; a form without a short-title gets
   * neither. With an icon attribute the path is built as "/images" + config name + "/" + icon, so
   * config "X" with icon "a.png" gives "/imagesX/a.png" and a button without text. Otherwise the
   * settings supply the icon and the short title becomes the label.
   */
  private void addFormButton(Form form)
  {
    String shortTitle = form.getAttribute("short-title");
    if ((shortTitle == null) || (shortTitle.length() == 0)) {
      return;
    }
    String id = form.getId();
    String title = form.getAttribute("title");
    FormAction action = new FormAction(form, this, -1);
    action.setTitle(title);
    action.setFormId(id);
    IFSimplePopupButton button;
    if (form.hasAttribute("icon")) {
      button = createToolbarButton(action, null, "/images" + getSettings().getConfigName() + "/" + form.getAttribute("icon"));
    } else {
      button = createToolbarButton(action, shortTitle, getSettings().getIconPath(id, 1));
    }
    button.setForeground(Color.black);
    // Naming the button with the form id lets findComponent and updateFormButtonIcon locate it
    // later.
    button.setName(id);
    // In restricted mode the button gets no form popup model.
    if (!AppFonts.isRestricted()) {
      button.setPopupModel(new FormButtonModel(form, this));
    }
    // A separator goes before the button or the menu entry when the form sets the matching
    // attribute to "yes".
    if ("yes".equals(form.getAttribute("toolbar-separator"))) {
      getToolBar().addSeparator();
    }
    getToolBar().add(button);
    if ("yes".equals(form.getAttribute("menu-separator"))) {
      formsMenu.addSeparator();
    }
    formsMenu.add(action);
  }
  
  /**
   * Appends a separator and the forms-manager entry; both the form-based builder and the
   * menu-document builder call this.
   */
  private void addFormsManagerItem()
  {
    formsMenu.add(new JSeparator());
    IFMenuItem item = new IFMenuItem(createAction(Messages.get("formsmenu.formsmanager"), "FORMSMANAGER"));
    formsMenu.add(item);
  }
  
  /**
   * A form counts as printable when the document support accepts each of its pages, and the first
   * refused page ends the check. Without a support object, or for a form with no pages, the answer
   * is true.
   */
  private boolean canPrintForm(Form form)
  {
    int pageCount = form.getPageCount();
    FormsDocumentSupport support = getDocumentSupport();
    if (support != null) {
      for (int page = 0; page < pageCount; page++) {
        if (!support.canPrintPage(this, form.getPage(page))) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * Recursive builder for the dialogs XML: a menu element becomes a submenu filled from its
   * element children, an item becomes a dialog action, and a separator becomes a separator. Other
   * tags and non-element nodes such as text or comments are skipped.
   */
  private void addMenuElement(JMenu menu, Element element)
  {
    if ("menu".equals(element.getTagName()))
    {
      JMenu subMenu = new JMenu(element.getAttribute("title"));
      menu.add(subMenu);
      NodeList children = element.getChildNodes();
      int count = children.getLength();
      for (int index = 0; index < count; index++)
      {
        Node child = children.item(index);
        if ((child instanceof Element)) {
          addMenuElement(subMenu, (Element)child);
        }
      }
    }
    else if ("item".equals(element.getTagName()))
    {
      addDialogMenuItem(menu, element);
    }
    else if ("separator".equals(element.getTagName()))
    {
      menu.addSeparator();
    }
  }
  
  /**
   * Called when the progress frame hides, which switches the action label back to "show".
   */
  public void componentHidden(ComponentEvent event)
  {
    updateProgressActionName(false);
  }
  
  public void componentMoved(ComponentEvent event) {}
  
  public void componentResized(ComponentEvent event) {}
  
  /**
   * Called when the progress frame becomes visible, which switches the label to "hide".
   */
  public void componentShown(ComponentEvent event)
  {
    updateProgressActionName(true);
  }
  
  /**
   * Instantiates the class named by formsmanager.class by reflection. Without that property
   * nothing happens and formsManagerFrame keeps its earlier value, which createInternalFrame then
   * returns. Each failure is logged and also leaves the field unchanged. On success, the
   * completion flag of each status-tracked form is copied in.
   */
  private void createFormsManagerFrame()
  {
    FormsSettings settings = getSettings();
    String className = settings.getProperty("formsmanager.class");
    if (className == null) {
      return;
    }
    try
    {
      // The class needs an accessible no-argument constructor; a class of the wrong type ends in
      // the ClassCastException branch.
      formsManagerFrame = ((FormsManagerFrame)Class.forName(className).newInstance());
      formsManagerFrame.setName("FORMSMANAGER");
      if (settings != null)
      {
        Enumeration forms = getFormsDocument().getForms();
        while (forms.hasMoreElements())
        {
          Form form = (Form)forms.nextElement();
          if (getSettings().isStatusTracked(form.getId())) {
            formsManagerFrame.setFormComplete(form.getId(), ((FormsDocument)getDocument()).isFormComplete(form.getId()));
          }
        }
      }
    }
    catch (ClassCastException e)
    {
      ErrorLog.error(className + " is not a FormsManagerFrame.");
    }
    catch (ClassNotFoundException e)
    {
      ErrorLog.error(className + ": class not found.");
    }
    catch (InstantiationException e)
    {
      ErrorLog.error(className + ": could not instantiate.");
    }
    catch (IllegalAccessException e)
    {
      ErrorLog.error(className + ": illegal access.");
    }
  }
  
  /**
   * Maps a frame name to a frame: FORMSMANAGER and RULES get their dedicated frames, and any other
   * name is taken as a form id and opens a new FormFrame on the current document.
   */
  @Override
  public IFInternalFrame createInternalFrame(String name, String title)
  {
    IFInternalFrame frame;
    if (name.equals("FORMSMANAGER"))
    {
      createFormsManagerFrame();
      frame = formsManagerFrame;
    }
    else if (name.equals("RULES"))
    {
      createRulesFrame(name, title);
      frame = rulesFrame;
    }
    else
    {
      FormFrame formFrame = new FormFrame(name, title, (FormsDocument)currentDocument, true, true, true, true);
      frame = formFrame;
      // If the form has a toolbar button with a FormButtonModel, the model is pointed at the new
      // frame; internalFrameClosed clears that link again.
      Component component = getToolBar().findComponent(name);
      if ((component instanceof IFSimplePopupButton))
      {
        PopupButtonModel model = ((IFSimplePopupButton)component).getPopupModel();
        if ((model instanceof FormButtonModel)) {
          ((FormButtonModel)model).setFormFrame(formFrame);
        }
      }
    }
    return frame;
  }
  
  /**
   * Each call replaces rulesFrame with a new frame that has the requested title and the name
   * RULES, whatever name is passed in.
   */
  private void createRulesFrame(String name, String title)
  {
    rulesFrame = new RulesFrame();
    rulesFrame.setTitle(title);
    rulesFrame.setName("RULES");
  }
  
  /**
   * Builds the dialogs menu only when /config/dialogs<config>.xml exists on the classpath;
   * otherwise it returns null and createMenuBar leaves the menu out. The wizard is loaded here as
   * a side effect, before its items are placed. Wizard items go to the top for the position "top",
   * nowhere for "none", and to the bottom for any other value, including an unset one. The
   * progress item follows the same rule, except that a top progress item does not need a wizard.
   */
  private JMenu createDialogMenu()
  {
    String path = "/config/dialogs" + ((FormsDocument)getDocument()).getConfigName() + ".xml";
    URL resource = getClass().getResource(path);
    if (resource == null) {
      return null;
    }
    loadWizard(null);
    dialogMenu = new JMenu(Messages.get("dialogmenu.title"));
    String itemsPosition = AppHolder.getProperty("wizard.items.position");
    String continuePosition = AppHolder.getProperty("wizard.continue.item.position");
    String progressPosition = AppHolder.getProperty("wizard.progress.position");
    // The continue position "first" puts Continue before Start; any other value lists Start first.
    if ((wizard != null) && ("top".equals(itemsPosition)))
    {
      if (!"first".equals(continuePosition))
      {
        IFMenuItem startItem = new IFMenuItem(createAction(Messages.get("dialogmenu.startwizard"), "WIZARD_START"));
        dialogMenu.add(startItem);
        IFMenuItem continueItem = new IFMenuItem(createAction(Messages.get("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
        continueItem.setShortcut('g');
        dialogMenu.add(continueItem);
      }
      else
      {
        IFMenuItem continueItem = new IFMenuItem(createAction(Messages.get("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
        continueItem.setShortcut('g');
        dialogMenu.add(continueItem);
        IFMenuItem startItem = new IFMenuItem(createAction(Messages.get("dialogmenu.startwizard"), "WIZARD_START"));
        dialogMenu.add(startItem);
      }
    }
    if ("top".equals(progressPosition))
    {
      IFMenuItem progressItem = new IFMenuItem(createAction(Messages.get("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
      dialogMenu.add(progressItem);
    }
    // One separator divides the top block from the XML items whenever that block has content.
    if (((wizard != null) && ("top".equals(itemsPosition))) || ("top".equals(progressPosition))) {
      dialogMenu.addSeparator();
    }
    try
    {
      // Parse failures are logged, and the menu is still returned with whatever wizard items were
      // already added.
      NodeList children = new XmlParser(null).parse(resource.toString()).getDocumentElement().getChildNodes();
      int count = children.getLength();
      for (int index = 0; index < count; index++)
      {
        Node child = children.item(index);
        if ((child instanceof Element)) {
          addMenuElement(dialogMenu, (Element)child);
        }
      }
    }
    catch (IOException e)
    {
      ErrorLog.log(e);
    }
    catch (SAXException e)
    {
      ErrorLog.log(e);
    }
    if (wizard != null)
    {
      // With both properties unset, "none".equals(null) and "top".equals(null) are both false, so
      // both flags are true and Start, Continue and Show Progress all appear at the bottom.
      boolean showItemsAtBottom = (!"none".equals(itemsPosition)) && (!"top".equals(itemsPosition));
      boolean showProgressAtBottom = (!"none".equals(progressPosition)) && (!"top".equals(progressPosition));
      if ((showItemsAtBottom) || (showProgressAtBottom)) {
        dialogMenu.addSeparator();
      }
      if (showItemsAtBottom) {
        if (!"first".equals(continuePosition))
        {
          IFMenuItem startItem = new IFMenuItem(createAction(Messages.get("dialogmenu.startwizard"), "WIZARD_START"));
          dialogMenu.add(startItem);
          IFMenuItem continueItem = new IFMenuItem(createAction(Messages.get("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
          continueItem.setShortcut('g');
          dialogMenu.add(continueItem);
        }
        else
        {
          IFMenuItem continueItem = new IFMenuItem(createAction(Messages.get("dialogmenu.continuewizard"), "WIZARD_CONTINUE"));
          continueItem.setShortcut('g');
          dialogMenu.add(continueItem);
          IFMenuItem startItem = new IFMenuItem(createAction(Messages.get("dialogmenu.startwizard"), "WIZARD_START"));
          dialogMenu.add(startItem);
        }
      }
      if (showProgressAtBottom)
      {
        IFMenuItem progressItem = new IFMenuItem(createAction(Messages.get("dialogmenu.showprogress"), "WIZARD_PROGRESS"));
        dialogMenu.add(progressItem);
      }
    }
    return dialogMenu;
  }
  
  private JMenu createFileMenu()
  {
    // New, Open and Quit are present unless their option is exactly "no", while Import and the
    // final-print item need "yes". Platform value 1 selects the alternate title and page-setup
    // keys and gives Close a shortcut.
    JMenu menu = new JMenu(AppFonts.getPlatform() == 1 ? Messages.get("filemenu.mac.title") : Messages.get("filemenu.title"));
    if (!"no".equals(((FormsDocument)getDocument()).getOption("filemenu.show.new")))
    {
      IFMenuItem newItem = new IFMenuItem(createAction(Messages.get("filemenu.new"), "NEW"));
      newItem.setShortcut('n');
      menu.add(newItem);
    }
    if (!"no".equals(((FormsDocument)getDocument()).getOption("filemenu.show.open")))
    {
      IFMenuItem openItem = new IFMenuItem(createAction(Messages.get("filemenu.open"), "OPEN"));
      openItem.setShortcut('o');
      menu.add(openItem);
    }
    IFMenuItem closeItem = new IFMenuItem(createAction(Messages.get("filemenu.close"), "CLOSE"));
    if (AppFonts.getPlatform() == 1) {
      closeItem.setShortcut('w');
    }
    menu.add(closeItem);
    menu.addSeparator();
    IFMenuItem saveItem = new IFMenuItem(createAction(Messages.get("filemenu.save"), "SAVE"));
    saveItem.setShortcut('s');
    menu.add(saveItem);
    // Save As appears only when the application allows it; updateActions then disables it for
    // read-only documents.
    if (getFormsModel().canSaveAs())
    {
      IFMenuItem saveAsItem = new IFMenuItem(createAction(Messages.get("filemenu.saveas"), "SAVE_AS"));
      saveAsItem.setShortcut('S');
      menu.add(saveAsItem);
    }
    if ("yes".equals(((FormsDocument)getDocument()).getOption("import.delayed"))) {
      menu.add(new IFMenuItem(createAction(Messages.get("filemenu.import"), "IMPORT")));
    }
    menu.addSeparator();
    IFMenuItem pageSetupItem;
    if (AppFonts.getPlatform() == 1) {
      pageSetupItem = new IFMenuItem(createAction(Messages.get("filemenu.pagesetup.mac"), "PAGE_SETUP"));
    } else {
      pageSetupItem = new IFMenuItem(createAction(Messages.get("filemenu.pagesetup"), "PAGE_SETUP"));
    }
    pageSetupItem.setShortcut('P');
    menu.add(pageSetupItem);
    IFMenuItem printItem = new IFMenuItem(createAction(Messages.get("filemenu.print"), "PRINT"));
    printItem.setShortcut('p');
    menu.add(printItem);
    if ("yes".equals(((FormsDocument)getDocument()).getOption("print.filled.menuitem"))) {
      menu.add(new IFMenuItem(createAction(Messages.get("filemenu.printforsubmit"), "PRINT_FINAL")));
    }
    // PDF export reads the global Settings property rather than a document option, and is left out
    // in restricted mode.
    if (("yes".equals(Settings.getProperty("export.pdf"))) && (!AppFonts.isRestricted())) {
      menu.add(new IFMenuItem(createAction(Messages.get("filemenu.exportpdf"), "EXPORT_FINAL_PDF")));
    }
    addPreferencesItem(menu, Messages.get("filemenu.preferences"));
    if (!"no".equals(((FormsDocument)getDocument()).getOption("filemenu.show.quit"))) {
      addQuitItem(menu, Messages.get("filemenu.quit"));
    }
    return menu;
  }
  
  private JMenu createFormsMenu()
  {
    // The forms menu starts empty; the form builders and the registry builders add its entries
    // later.
    formsMenu = new JMenu(Messages.get("formsmenu.title"));
    return formsMenu;
  }
  
  private JMenu createDebugMenu()
  {
    // createMenuBar includes this menu only when debug logging is enabled, and the document
    // support may add its own items.
    JMenu menu = new JMenu("Debug");
    menu.add(new IFMenuItem(createAction("Debug Output Settings...", "DEBUG_SETTINGS")));
    menu.add(new IFMenuItem(createAction("Repository Explorer...", "REPOSITORY_EXPLORER")));
    menu.add(new IFMenuItem(createAction("Collect Garbage", "COLLECT_GARBAGE")));
    menu.add(new IFMenuItem(createAction("1:1 Import...", "DEBUG_IMPORT")));
    FormsDocumentSupport support = getDocumentSupport();
    if (support != null) {
      support.addDebugItems(this, menu);
    }
    return menu;
  }
  
  private JMenu createHelpMenu()
  {
    // The help menu is assembled from settings. Numbered entries are read from index 0 upward and
    // stop at the first missing index: with help.item0 and help.item1 set but help.item2 missing,
    // two items are added even if help.item3 exists. The PDF, FAQ and update items each depend on
    // their own property.
    helpMenu = new JMenu();
    helpMenu.setName("HelpMenu");
    helpMenu.setText(Messages.get("helpmenu.title"));
    FormsSettings settings = getSettings();
    if ("yes".equals(settings.getProperty("help.showhintitems")))
    {
      IFMenuItem navigationHintsItem = new IFMenuItem(createAction(Messages.get("helpmenu.navigationhints"), "NAVIGATION_HINTS"));
      helpMenu.add(navigationHintsItem);
      IFMenuItem instancesHintsItem = new IFMenuItem(createAction(Messages.get("helpmenu.instanceshints"), "INSTANCES_HINTS"));
      helpMenu.add(instancesHintsItem);
      helpMenu.addSeparator();
    }
    int index = 0;
    String itemTitle = settings.getProperty("help.item" + index);
    while (itemTitle != null)
    {
      IFMenuItem item = new IFMenuItem(itemTitle);
      // Each numbered help item opens the help target with the same index through the help system.
      IFHelp.enableHelp("DEFAULT", item, settings.getProperty("help.target" + index));
      helpMenu.add(item);
      index++;
      itemTitle = settings.getProperty("help.item" + index);
    }
    if (getFormsDocument().getSettings().getProperty("allg.pdf.path") != null)
    {
      String title = Messages.get("open.allg.pdf");
      String message = getFormsDocument().getSettings().getProperty("allg.pdf.message");
      if (message != null) {
        title = message;
      }
      IFMenuItem item = new IFMenuItem(createAction(title, "OPEN_ALLG_PDF"));
      helpMenu.add(item);
    }
    int pdfIndex = 0;
    String pdfTitle;
    // The PDF help entries follow the same numbering rule; an entry whose display property is "no"
    // still gets its action created, but no menu item.
    do
    {
      pdfTitle = settings.getProperty("icepdf.help.item" + pdfIndex);
      if (pdfTitle != null)
      {
        // The command is "ICEPDF" plus the index. showPdfHelp reads the index back from the
        // rest of the command.
        Action action = createAction(pdfTitle, "ICEPDF" + pdfIndex);
        if (!"no".equals(settings.getProperty("icepdf.help.display" + pdfIndex)))
        {
          IFMenuItem item = new IFMenuItem(action);
          helpMenu.add(item);
        }
      }
      pdfIndex++;
    } while (pdfTitle != null);
    if (getFormsDocument().getSettings().getProperty("help.pdf.path") != null)
    {
      String title = Messages.get("open.help.pdf");
      if (getFormsDocument().getSettings().getProperty("help.pdf.message") != null) {
        title = getFormsDocument().getSettings().getProperty("help.pdf.message");
      }
      IFMenuItem item = new IFMenuItem(createAction(title, "OPEN_HELP_PDF"));
      helpMenu.add(item);
    }
    if (getFormsDocument().getSettings().getProperty("help.pdf.en.path") != null)
    {
      String title = Messages.get("open.help.pdf.en");
      if (getFormsDocument().getSettings().getProperty("help.pdf.message.en") != null) {
        title = getFormsDocument().getSettings().getProperty("help.pdf.message.en");
      }
      IFMenuItem item = new IFMenuItem(createAction(title, "OPEN_HELP_PDF_EN"));
      helpMenu.add(item);
    }
    if (getFormsDocument().getSettings().getProperty("faq.path") != null)
    {
      IFMenuItem item = new IFMenuItem(createAction(Messages.get("open.faq.site"), "OPEN_FAQ"));
      helpMenu.add(item);
    }
    // The two update-check properties are independent, so both items can appear, each after its
    // own separator; update.noitem set to "yes" suppresses both.
    if ((AppHolder.getProperty("update.check") != null) && (!"yes".equals(AppHolder.getProperty("update.noitem"))))
    {
      helpMenu.addSeparator();
      IFMenuItem item = new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE"));
      helpMenu.add(item);
    }
    if ((AppHolder.getProperty("update.check.i4j") != null) && (!"yes".equals(AppHolder.getProperty("update.noitem"))))
    {
      helpMenu.addSeparator();
      IFMenuItem item = new IFMenuItem(createAction(Messages.get("helpmenu.update"), "CHECK_UPDATE_I4J_CMD"));
      helpMenu.add(item);
    }
    addAboutItem(helpMenu, Messages.get("helpmenu.about"));
    return helpMenu;
  }
  
  @Override
  public JMenuBar createMenuBar()
  {
    // Menu order: File, an optional support menu, the optional dialogs menu, Forms, Navigation,
    // Window, Help, and Debug when enabled. createDialogMenu runs here, so the wizard is loaded as
    // part of building the menu bar.
    FormsMenuBar menuBar = new FormsMenuBar(this);
    menuBar.add(createFileMenu());
    FormsDocumentSupport support = getDocumentSupport();
    if (support != null)
    {
      JMenu supportMenu = support.createMenu(this);
      if (supportMenu != null) {
        menuBar.add(supportMenu);
      }
    }
    JMenu dialogs = createDialogMenu();
    if (dialogs != null) {
      menuBar.add(dialogs);
    }
    menuBar.add(createFormsMenu());
    menuBar.add(createNavigationMenu());
    menuBar.add(createWindowMenu(menuBar));
    menuBar.add(createHelpMenu());
    if (ErrorLog.isDebugEnabled()) {
      menuBar.add(createDebugMenu());
    }
    return menuBar;
  }
  
  private JMenu createNavigationMenu()
  {
    navigationMenu = new JMenu(Messages.get("navigationmenu.title"));
    // Previous and Next use popup-capable actions registered under their command names, because
    // the toolbar page buttons fetch the same actions with getAction; menu item and button then
    // share one enabled state.
    IFPopupButtonAction previousAction = new IFPopupButtonAction(Messages.get("navigationmenu.previous"), "PREVIOUS_PAGE", this);
    registerAction("PREVIOUS_PAGE", previousAction);
    IFMenuItem previousItem = new IFMenuItem(previousAction);
    navigationMenu.add(previousItem);
    IFPopupButtonAction nextAction = new IFPopupButtonAction(Messages.get("navigationmenu.next"), "NEXT_PAGE", this);
    registerAction("NEXT_PAGE", nextAction);
    IFMenuItem nextItem = new IFMenuItem(nextAction);
    navigationMenu.add(nextItem);
    IFMenuItem zoomOutItem = new IFMenuItem(createAction(Messages.get("navigationmenu.zoomout"), "ZOOM_OUT"));
    navigationMenu.add(zoomOutItem);
    IFMenuItem zoomInItem = new IFMenuItem(createAction(Messages.get("navigationmenu.zoomin"), "ZOOM_IN"));
    navigationMenu.add(zoomInItem);
    return navigationMenu;
  }
  
  /**
   * Wraps the action registered under command in a popup button; the caller attaches the page
   * popup model. The icon path is a classpath resource.
   */
  private IFPopupButton createPreviousButton(String text, String command, String iconPath)
  {
    IFPopupButton button = new IFPopupButton(this, getAction(command));
    button.setButtonIcon(new ImageIcon(getClass().getResource(iconPath)));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    return button;
  }
  
  /**
   * Forward counterpart of createPreviousButton, built the same way.
   */
  private IFPopupButton createNextButton(String text, String command, String iconPath)
  {
    IFPopupButton button = new IFPopupButton(this, getAction(command));
    button.setButtonIcon(new ImageIcon(getClass().getResource(iconPath)));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    return button;
  }
  
  /**
   * Keeps at most one rules dialog. Parameters are applied only when a new dialog is built; if one
   * already exists, it is just brought forward. The dialog is shown unless the parameters map
   * showEGP to something other than Boolean.TRUE: Boolean.FALSE, or the string "true", leaves it
   * built but hidden.
   */
  private void showRulesDialog(Hashtable parameters)
  {
    if (rulesDialog == null)
    {
      rulesDialog = new RulesDialog(this);
      // Clearing the field on close lets the next call create a fresh dialog.
      rulesDialog.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowClosed(WindowEvent event)
        {
          rulesDialog = null;
        }
      });
      if (parameters != null) {
        rulesDialog.setParameters(parameters);
      }
      rulesDialog.setDocument(getDocument());
      if ((parameters == null) || (!parameters.containsKey("showEGP")) || (Boolean.TRUE.equals(parameters.get("showEGP")))) {
        rulesDialog.setVisible(true);
      }
    }
    else
    {
      rulesDialog.bringToFront();
    }
  }
  
  /**
   * Builds a text-over-icon toolbar button for form and dialog entries. The icon path is resolved
   * as a classpath resource relative to this class, so a path starting with '/' starts at the
   * classpath root.
   */
  public IFSimplePopupButton createToolbarButton(Action action, String text, String iconPath)
  {
    IFSimplePopupButton button = new IFSimplePopupButton(action);
    button.setText(text);
    button.setIcon(new ImageIcon(getClass().getResource(iconPath)));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    // Centred both ways, which places the text over the icon.
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.CENTER);
    return button;
  }
  
  private void createToolBar()
  {
    // Builds the fixed toolbar and registers it with setToolBar, so later builders add to it.
    // toolbarOffset is adjusted as buttons go in: with both wizard buttons it becomes 8 + 1 + 1 +
    // 1 = 11, and with navigation hidden and no wizard buttons it becomes 6.
    IFToolBar toolBar = new IFToolBar();
    toolBar.add(createNonFocussingButton(Messages.get("filemenu.save"), "SAVE", AppFonts.getIconPath("disk_blue", 1, false)));
    toolBar.add(createNonFocussingButton(Messages.get("filemenu.print"), "PRINT", AppFonts.getIconPath("printer3", 1, false)));
    toolBar.addSeparator();
    boolean wizardButtonsAdded = false;
    // Wizard buttons appear only if a wizard is already loaded when this runs.
    if ((wizard != null) && ("yes".equals(AppHolder.getProperty("wizard.start.toolbar.button"))))
    {
      String startIcon = AppHolder.getProperty("wizard.start.toolbar.button.icon");
      // A missing or empty icon property falls back to the default icon name.
      if ((startIcon == null) || ("".equals(startIcon))) {
        startIcon = "media_beginning";
      }
      toolBar.add(createNonFocussingButton((String)null, "WIZARD_START", AppFonts.getIconPath(startIcon, 1, false)));
      wizardButtonsAdded = true;
      toolbarOffset += 1;
    }
    if ((wizard != null) && ("yes".equals(AppHolder.getProperty("wizard.toolbar.button"))))
    {
      String continueIcon = AppHolder.getProperty("wizard.toolbar.button.icon");
      if ((continueIcon == null) || ("".equals(continueIcon))) {
        continueIcon = "media_play";
      }
      toolBar.add(createNonFocussingButton((String)null, "WIZARD_CONTINUE", AppFonts.getIconPath(continueIcon, 1, false)));
      wizardButtonsAdded = true;
      toolbarOffset += 1;
    }
    if (wizardButtonsAdded)
    {
      toolBar.addSeparator();
      toolbarOffset += 1;
    }
    // The models are created even when navigation is hidden, so the activation code can use them
    // either way.
    previousPageButtonModel = new PreviousPageModel();
    nextPageButtonModel = new NextPageModel();
    if (!getSettings().isNavigationHidden())
    {
      IFPopupButton previousButton = createPreviousButton(Messages.get("navigationmenu.previous"), "PREVIOUS_PAGE", AppFonts.getIconPath("nav_left_green", 1, false));
      previousButton.setPopupModel(previousPageButtonModel);
      toolBar.add(previousButton);
      IFPopupButton nextButton = createNextButton(Messages.get("navigationmenu.next"), "NEXT_PAGE", AppFonts.getIconPath("nav_right_green", 1, false));
      nextButton.setPopupModel(nextPageButtonModel);
      toolBar.add(nextButton);
    }
    else
    {
      // without the two navigation buttons the insert point moves back by two
      toolbarOffset -= 2;
    }
    // Zoom In comes before Zoom Out here, the reverse of the navigation menu order.
    toolBar.add(createNonFocussingButton(Messages.get("navigationmenu.zoomin"), "ZOOM_IN", AppFonts.getIconPath("zoom_in", 1, false)));
    toolBar.add(createNonFocussingButton(Messages.get("navigationmenu.zoomout"), "ZOOM_OUT", AppFonts.getIconPath("zoom_out", 1, false)));
    toolBar.addSeparator();
    getContentPane().add(toolBar, "North");
    setToolBar(toolBar);
  }
  
  /**
   * Builds an icon-only button bound to the action registered under command. The text is cleared
   * after construction, so the action's name is not shown on the button.
   */
  public JButton createNonFocussingButton(String text, String command, String iconPath)
  {
    IFNonFocussingButton button = new IFNonFocussingButton(getAction(command));
    button.setText("");
    button.setIcon(new ImageIcon(getClass().getResource(iconPath)));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    return button;
  }
  
  /**
   * Loads the wizard definition /config/wizard<config>.xml, so config "Abc" gives
   * "/config/wizardAbc.xml". With a null configName the document's config and its wizardstate.id
   * are used, and a PersistentFormsWizard is chosen when that id resolves to a StateNode. An
   * explicit configName yields a plain FormsWizard without a state id. A NullPointerException,
   * IOException or SAXException clears both the wizard and the progress frame, which removes all
   * wizard items.
   */
  public void loadWizard(String configName)
  {
    try
    {
      String wizardStateId = null;
      if (configName == null)
      {
        configName = ((FormsDocument)getDocument()).getConfigName();
        wizardStateId = ((FormsDocument)getDocument()).getSettings().getProperty("wizardstate.id");
      }
      String path = "/config/wizard" + configName + ".xml";
      if ((wizardStateId != null) && ((getDocument().findNode(wizardStateId) instanceof StateNode))) {
        wizard = new PersistentFormsWizard(this, wizardStateId, path);
      } else {
        wizard = new FormsWizard(this, wizardStateId, path);
      }
      // The progress frame is made once and reused for later wizards; this frame listens to it for
      // show and hide.
      if (wizardProgressFrame == null)
      {
        wizardProgressFrame = new WizardProgressFrame(this);
        wizardProgressFrame.addComponentListener(this);
      }
      wizard.setDocument(getDocument());
      wizardProgressFrame.setWizard(wizard);
    }
    catch (NullPointerException e)
    {
      wizard = null;
      wizardProgressFrame = null;
    }
    catch (IOException e)
    {
      wizard = null;
      wizardProgressFrame = null;
    }
    catch (SAXException e)
    {
      wizard = null;
      wizardProgressFrame = null;
    }
  }
  
  /**
   * Loads and starts /config/preWizard<config>.xml at once, without keeping a reference to it; any
   * exception is logged and swallowed.
   */
  private void loadPreWizard(String configName)
  {
    try
    {
      if (configName == null) {
        configName = ((FormsDocument)getDocument()).getConfigName();
      }
      String path = "/config/preWizard" + configName + ".xml";
      Wizard preWizard = new FormsWizard(this, null, path);
      preWizard.setDocument(getDocument());
      preWizard.start();
    }
    catch (Exception e)
    {
      ErrorLog.error("ImportWizard: Error while initializing ImportWizard.");
      e.printStackTrace();
    }
  }
  
  /**
   * Removes the three instance components if they were added and a toolbar exists; the flag is
   * cleared in every case, so the next activation can add them again.
   */
  private void removeFormToolbarButtons()
  {
    try
    {
      if (formToolbarButtonsAdded)
      {
        IFToolBar toolBar = getToolBar();
        if (toolBar != null)
        {
          toolBar.remove(newFormButton);
          toolBar.remove(deleteFormButton);
          toolBar.remove(formButtonsSeparator);
          toolBar.revalidate();
        }
      }
    }
    finally
    {
      formToolbarButtonsAdded = false;
    }
  }
  
  /**
   * Counterpart for the navigation menu; the flag is cleared even when nothing was removed.
   */
  private void removeFormMenuItems()
  {
    try
    {
      if ((formMenuItemsAdded) && (navigationMenu != null))
      {
        navigationMenu.remove(newFormMenuItem);
        navigationMenu.remove(deleteFormMenuItem);
        navigationMenu.remove(formMenuSeparator);
      }
    }
    finally
    {
      formMenuItemsAdded = false;
    }
  }
  
  @Override
  public void closeDocument()
  {
    // The superclass closes the document first. Then the progress frame is detached and disposed
    // and the wizard released, and the forms document itself is released last.
    super.closeDocument();
    if (wizardProgressFrame != null)
    {
      wizardProgressFrame.removeComponentListener(this);
      wizardProgressFrame.setWizard(null);
      wizardProgressFrame.dispose();
      wizardProgressFrame = null;
    }
    if (wizard != null)
    {
      wizard.release();
      wizard = null;
    }
    if (getDocument() != null) {
      ((FormsDocument)getDocument()).release();
    }
  }
  
  public void documentStateChanged(int state)
  {
    // Any change of document state recomputes the enabled state of every action.
    updateActions();
  }
  
  @Override
  public void updateActions()
  {
    // Save As and Import follow the read-only state and Page Setup follows the preferences. The
    // page, zoom and instance actions follow the active FormFrame and are all disabled when no
    // form is active. The document support may then adjust actions before the superclass update
    // runs.
    setActionEnabled("SAVE_AS", !((FormsDocument)getDocument()).isReadOnly());
    setActionEnabled("IMPORT", !((FormsDocument)getDocument()).isReadOnly());
    setActionEnabled("PAGE_SETUP", FormsPrinter.isPageSetupEnabled(getApplication().getPreferences()));
    FormFrame frame = getActiveForm();
    setActionEnabled("ZOOM_IN", (frame != null) && (frame.canZoomIn()));
    setActionEnabled("ZOOM_OUT", (frame != null) && (frame.canZoomOut()));
    setActionEnabled("NEXT_PAGE", (frame != null) && (frame.hasNextPage()));
    setActionEnabled("PREVIOUS_PAGE", (frame != null) && (frame.hasPreviousPage()));
    setActionEnabled("NEW_FORM", (frame != null) && (frame.canAddInstance()));
    setActionEnabled("DELETE_FORM", (frame != null) && (frame.canDeleteInstance()));
    FormsDocumentSupport support = getDocumentSupport();
    if (support != null) {
      support.updateActions(this);
    }
    super.updateActions();
  }
  
  /**
   * Extracts the form id from a FORM_ command: both "FORM_abc|3" and "FORM_abc" give "abc". The
   * prefix is cut off by its length, so callers must already have checked startsWith("FORM_").
   */
  private String formNameOf(String command)
  {
    int separator = command.indexOf('|');
    if (separator == -1) {
      return command.substring("FORM_".length(), command.length());
    }
    return command.substring("FORM_".length(), separator);
  }
  
  /**
   * Reads the number after the first '|': "NEXT_PAGE|2" gives 2, while "FORM_abc" and a
   * non-numeric tail such as "FORM_abc|x" give -1. A tail like "|-3" parses to -3, which every
   * caller treats like a missing index, since they all test for >= 0.
   */
  private int parsePageIndex(String command)
  {
    try
    {
      int separator = command.indexOf('|');
      if (separator == -1) {
        return -1;
      }
      return Integer.parseInt(command.substring(separator + 1, command.length()));
    }
    catch (Exception e) {}
    return -1;
  }
  
  private JMenu getDialogMenu()
  {
    return dialogMenu;
  }
  
  protected AppHolder getFormsModel()
  {
    // Casts the application to AppHolder; the application object must be one.
    return (AppHolder)getApplication();
  }
  
  public FormsSettings getSettings()
  {
    // Shortcut used throughout the class; it needs a current forms document.
    return ((FormsDocument)getDocument()).getSettings();
  }
  
  public FormsDocument getFormsDocument()
  {
    return (FormsDocument)getDocument();
  }
  
  public FormsDocumentSupport getDocumentSupport()
  {
    // Null when no document is open; otherwise the document's support object cast to
    // FormsDocumentSupport, which may itself be null.
    if (getDocument() != null) {
      return (FormsDocumentSupport)getFormsDocument().getSupport();
    }
    return null;
  }
  
  private FormFrame getActiveForm()
  {
    // Null when no frame is active, or when the active frame is the forms manager, the rules frame
    // or another non-form frame.
    JInternalFrame frame = getActiveFrame();
    if ((frame instanceof FormFrame)) {
      return (FormFrame)frame;
    }
    return null;
  }
  
  private boolean needsImport()
  {
    // Import is offered when the configuration has an import, does not use a pre-wizard, and
    // either the import is not delayed or it has no wizard state. A delayed import with wizard
    // state gives false, a delayed import without wizard state gives true, and any config with
    // prewizard set to "yes" gives false.
    FormsDocument document = (FormsDocument)getDocument();
    if (document != null)
    {
      boolean preWizard = "yes".equals(FormsRegistry.getInstance().getProperty(document.getConfigName(), "prewizard"));
      boolean hasImport = FormsRegistry.getInstance().hasImport(document.getConfigName());
      boolean importDelayed = "yes".equals(FormsRegistry.getInstance().getProperty(document.getConfigName(), "import.delayed"));
      boolean hasWizardState = "yes".equals(FormsRegistry.getInstance().getProperty(document.getConfigName(), "import.haswizardstate"));
      if ((hasImport) && ((!importDelayed) || (!hasWizardState)) && (!preWizard)) {
        return true;
      }
      return false;
    }
    return false;
  }
  
  @Override
  public void internalFrameActivated(InternalFrameEvent event)
  {
    // On activation of a form frame, this code restores its focus, enables the page and zoom
    // actions, and subscribes to page changes. It also points both page popups at the frame and
    // adds the instance controls for multi-instance forms. The hint dialogs and the opening dialog
    // are deferred with invokeLater, so they appear after the activation event, including the
    // superclass handling, has finished.
    if ((event.getSource() instanceof FormFrame))
    {
      FormFrame source = (FormFrame)event.getSource();
      source.restoreFocus();
      setActionEnabled("ZOOM_IN", source.canZoomIn());
      setActionEnabled("ZOOM_OUT", source.canZoomOut());
      setActionEnabled("NEXT_PAGE", source.hasNextPage());
      setActionEnabled("PREVIOUS_PAGE", source.hasPreviousPage());
      source.addDisplayedPageListener((DisplayedPageListener)this);
      previousPageButtonModel.setFormFrame(source);
      nextPageButtonModel.setFormFrame(source);
      if (source.isMultiInstance())
      {
        addFormMenuItems();
        addFormToolbarButtons();
        setActionEnabled("NEW_FORM", source.canAddInstance());
        setActionEnabled("DELETE_FORM", source.canDeleteInstance());
      }
      // With mark.form.toolbar.button set to "yes", the active form's button shows its active
      // icon; deactivation switches it to the complete or incomplete icon.
      if ("yes".equals(getSettings().getProperty("mark.form.toolbar.button")))
      {
        Component component = getToolBar().findComponent(source.getFormId());
        if ((component instanceof IFSimplePopupButton)) {
          ((IFSimplePopupButton)component).setIcon(getSettings().getActiveIcon(source.getFormId(), 1));
        }
      }
    }
    super.internalFrameActivated(event);
    if ((event.getSource() instanceof FormFrame))
    {
      final FormFrame frame = (FormFrame)event.getSource();
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          IFPreferencesModel preferences = getApplication().getPreferences();
          // The navigation hint also requires the hintnavigation.setable property not to be "no",
          // and the flag is cleared before the dialog opens.
          if ((navigationHintPending) && (preferences.getBoolean("hintnavigation", true)) && (!"no".equals(AppHolder.getProperty("hintnavigation.setable"))))
          {
            navigationHintPending = false;
            NavigationHintDialog navigationHint = new NavigationHintDialog(FormsDesktopFrame.this);
            navigationHint.setDocument(getDocument());
            navigationHint.setVisible(true);
          }
          if ((instanceHintPending) && (frame.isMultiInstance()) && (preferences.getBoolean("hintinstances", true)))
          {
            instanceHintPending = false;
            InstancesHintDialog instancesHint = new InstancesHintDialog(FormsDesktopFrame.this);
            instancesHint.setDocument(getDocument());
            instancesHint.setVisible(true);
          }
          // Runs after any hints, so a form's opening dialog follows them.
          registerOpenedForm(frame);
        }
      });
    }
  }
  
  @Override
  public void internalFrameClosed(InternalFrameEvent event)
  {
    // Clears the references held for a closing frame: the forms-manager field, or the
    // FormButtonModel's link to a closing form frame.
    if (event.getSource() == formsManagerFrame)
    {
      formsManagerFrame = null;
    }
    else if ((event.getSource() instanceof FormFrame))
    {
      FormFrame source = (FormFrame)event.getSource();
      Component component = getToolBar().findComponent(source.getFormId());
      if ((component instanceof IFSimplePopupButton))
      {
        PopupButtonModel model = ((IFSimplePopupButton)component).getPopupModel();
        if ((model instanceof FormButtonModel)) {
          ((FormButtonModel)model).setFormFrame(null);
        }
      }
    }
    // A count below two means at most one frame remains, in which case the background frame is
    // shown and maximised again.
    if ((backgroundFrame != null) && (getDesktop().getAllFrames().length < 2))
    {
      backgroundFrame.setVisible(true);
      try
      {
        backgroundFrame.setMaximum(true);
      }
      catch (PropertyVetoException e)
      {
        ErrorLog.log(e);
      }
    }
    super.internalFrameClosed(event);
  }
  
  @Override
  public void internalFrameDeactivated(InternalFrameEvent event)
  {
    // Reverses activation: it disables the page, zoom and instance actions, unsubscribes from page
    // changes, detaches both page popups and removes the instance controls. Those controls come
    // back only with the next multi-instance activation.
    if ((event.getSource() instanceof FormFrame))
    {
      FormFrame source = (FormFrame)event.getSource();
      setActionEnabled("ZOOM_IN", false);
      setActionEnabled("ZOOM_OUT", false);
      setActionEnabled("NEXT_PAGE", false);
      setActionEnabled("PREVIOUS_PAGE", false);
      source.removeDisplayedPageListener(this);
      previousPageButtonModel.setFormFrame((FormFrame)null);
      nextPageButtonModel.setFormFrame(null);
      removeFormToolbarButtons();
      removeFormMenuItems();
      setActionEnabled("NEW_FORM", false);
      setActionEnabled("DELETE_FORM", false);
      if ("yes".equals(getSettings().getProperty("mark.form.toolbar.button")))
      {
        Component component = getToolBar().findComponent(source.getFormId());
        if ((component instanceof IFSimplePopupButton))
        {
          // Completion is read from the document at deactivation time, so the icon reflects edits
          // made while the form was active.
          if (!getFormsDocument().isFormComplete(source.getFormId())) {
            ((IFSimplePopupButton)component).setIcon(getSettings().getIncompleteIcon(source.getFormId(), 1));
          } else {
            ((IFSimplePopupButton)component).setIcon(getSettings().getCompleteIcon(source.getFormId(), 1));
          }
        }
      }
    }
    super.internalFrameDeactivated(event);
  }
  
  @Override
  public void internalFrameOpened(InternalFrameEvent event)
  {
    // Any newly opened frame hides the background frame, which returns when frames close.
    if (backgroundFrame != null) {
      backgroundFrame.setVisible(false);
    }
    super.internalFrameOpened(event);
  }
  
  public boolean isFormActive()
  {
    // True only for a FormFrame, not for the forms manager or the rules frame.
    return getActiveFrame() instanceof FormFrame;
  }
  
  protected void preparePrint()
  {
    // When the global preprint.recalculation property is "yes", the document is marked dirty so it
    // is recalculated before output. Every failure is logged, and printing continues without the
    // recalculation.
    if ("yes".equals(Settings.getProperty("preprint.recalculation"))) {
      try
      {
        ((CalculatedDocument)getDocument()).setDirty(true);
      }
      catch (ClassCastException e)
      {
        ErrorLog.log(getClass().getName() + ".preparePrint: cannot recalculate because the model isn't a " + CalculatedDocument.class.getName() + " (it's a " + getDocument().getClass().getName() + ")", e);
      }
      catch (NullPointerException e)
      {
        if (getDocument() == null) {
          ErrorLog.log(getClass().getName() + ".preparePrint: cannot recalculate because the model is null", e);
        } else {
          ErrorLog.log(getClass().getName() + ".preparePrint: cannot recalculate", e);
        }
      }
      catch (Exception e)
      {
        ErrorLog.log(getClass().getName() + ".preparePrint: cannot recalculate", e);
      }
    }
  }
  
  private void printAllForms(boolean includeFirst)
  {
    // Prints all forms in settings order, starting at index 0, or at index 1 when includeFirst is
    // false, so forms A, B, C give B and C. Any form refused by canPrintForm cancels the whole job
    // before a printer starts. print.always.new selects a PrintExporter in always-new mode;
    // otherwise the static FormsPrinter is used. If start returns false nothing is printed and
    // finish is not called.
    preparePrint();
    int startIndex = includeFirst ? 0 : 1;
    Vector forms = getSettings().getForms();
    for (int index = startIndex; index < forms.size(); index++) {
      if (!canPrintForm((Form)forms.elementAt(index))) {
        return;
      }
    }
    if ("yes".equals(getSettings().getProperty("print.always.new")))
    {
      // The exporter is created by class name; null means it could not be created, and an error
      // message is shown.
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start(this, getDocumentSupport().getPrintSelection(getSettings())))
        {
          try
          {
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            for (int index = startIndex; index < forms.size(); index++) {
              exporter.exportForm(this, (Form)forms.elementAt(index), includeFirst);
            }
          }
          finally
          {
            // finish sits in a finally block, so the job is closed and printFinished runs through
            // the callback even if exporting a form throws.
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
    else if (FormsPrinter.start(this, getApplication().getPreferences(), getDocumentSupport().getPrintSelection(getSettings())))
    {
      FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
      FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
      FormsPrinter.setPrintScale(getSettings().getPrintScale());
      FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
      int index = startIndex;
      try
      {
        while (index < forms.size())
        {
          FormsPrinter.printForm(this, (Form)forms.elementAt(index), includeFirst);
          index++;
        }
      }
      finally
      {
        FormsPrinter.finish(this, new Runnable()
        {
          public void run()
          {
            getSettings().printFinished();
          }
        });
      }
    }
  }
  
  /**
   * PDF counterpart of printAllForms. The exporter class comes from pdf.export.class, with
   * FOExporter as default. The stream is flushed, closed and opened in finish's callback, so
   * it stays open until export completes.
   */
  private void exportAllFormsPdf(File file, boolean includeFirst)
  {
    // Same printability check as printAllForms: one refusing form cancels the export before the
    // file is opened.
    preparePrint();
    int startIndex = includeFirst ? 0 : 1;
    Vector forms = getSettings().getForms();
    for (int index = startIndex; index < forms.size(); index++) {
      if (!canPrintForm((Form)forms.elementAt(index))) {
        return;
      }
    }
    Exporter exporter;
    // pdf.export.class overrides the default FO-based exporter class; a null result from the
    // factory shows the PDF error message.
    String exporterClass = AppHolder.getProperty("pdf.export.class");
    if (exporterClass != null) {
      exporter = ExporterFactory.create(exporterClass);
    } else {
      exporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
    }
    if (exporter != null) {
      try
      {
        // Opening the stream creates the file or truncates an existing one; a
        // FileNotFoundException is shown as a file error.
        final FileOutputStream output = new FileOutputStream(file);
        final String path = file.getAbsolutePath();
        exporter.setOutputStream(output);
        // If start returns false, finish is never called, so the stream opened above is closed
        // here.
        if (!exporter.start(this, getDocumentSupport().getPrintSelection(getSettings())))
        {
          FileWriteAccess.closeQuietly(output);
        }
        else
        {
          exporter.setPrintContext(getDocumentSupport().getPrintContext());
          exporter.setPrintLayout(getSettings().getPrintLayout());
          exporter.setPrintScale(getSettings().getPrintScale());
          exporter.setPrintMargins(getSettings().getPrintMargins());
          int index = startIndex;
          try
          {
            while (index < forms.size())
            {
              exporter.exportForm(this, (Form)forms.elementAt(index), includeFirst);
              index++;
            }
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                try
                {
                  output.flush();
                  output.close();
                  // The finished PDF is opened for the user only after the stream has been flushed
                  // and closed.
                  AppFonts.openFile(path);
                }
                catch (Exception ex)
                {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch (FileNotFoundException e)
      {
        MessageDialogs.showFileError(this, file.getName(), e);
      }
    } else {
      MessageDialogs.showError(Messages.getBundle(), this, "pdferror", null);
    }
  }
  
  private void printActiveForm()
  {
    // Prints the form of the active frame. The frame is cast directly, so a FormFrame must be
    // active; the form is looked up under the frame's component name and must pass canPrintForm.
    preparePrint();
    String name = ((FormFrame)getActiveFrame()).getName();
    Form form = getSettings().getForm(name);
    if (!canPrintForm(form)) {
      return;
    }
    if ("yes".equals(getSettings().getProperty("print.always.new")))
    {
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start(this, getDocumentSupport().getPrintSelection(getSettings())))
        {
          try
          {
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            exporter.exportForm(this, form, true);
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
    else if (FormsPrinter.start(this, getApplication().getPreferences(), getDocumentSupport().getPrintSelection(getSettings())))
    {
      FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
      FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
      FormsPrinter.setPrintScale(getSettings().getPrintScale());
      FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
      try
      {
        FormsPrinter.printForm(this, form, true);
      }
      finally
      {
        FormsPrinter.finish(this, new Runnable()
        {
          public void run()
          {
            getSettings().printFinished();
          }
        });
      }
    }
  }
  
  private void exportActiveFormPdf(File file)
  {
    // PDF counterpart of printActiveForm; here print.always.new only switches the PDF exporter to
    // always-new mode instead of choosing another back end.
    preparePrint();
    String name = ((FormFrame)getActiveFrame()).getName();
    Form form = getSettings().getForm(name);
    if (!canPrintForm(form)) {
      return;
    }
    Exporter exporter;
    String exporterClass = AppHolder.getProperty("pdf.export.class");
    if (exporterClass != null) {
      exporter = ExporterFactory.create(exporterClass);
    } else {
      exporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
    }
    if (exporter != null) {
      try
      {
        if ("yes".equals(getSettings().getProperty("print.always.new"))) {
          exporter.setAlwaysNew(true);
        }
        final FileOutputStream output = new FileOutputStream(file);
        final String path = file.getAbsolutePath();
        exporter.setOutputStream(output);
        if (!exporter.start(this, getDocumentSupport().getPrintSelection(getSettings())))
        {
          FileWriteAccess.closeQuietly(output);
        }
        else
        {
          exporter.setPrintContext(getDocumentSupport().getPrintContext());
          exporter.setPrintLayout(getSettings().getPrintLayout());
          exporter.setPrintScale(getSettings().getPrintScale());
          exporter.setPrintMargins(getSettings().getPrintMargins());
          try
          {
            exporter.exportForm(this, form, true);
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                try
                {
                  output.flush();
                  output.close();
                  AppFonts.openFile(path);
                }
                catch (Exception ex)
                {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch (FileNotFoundException e)
      {
        MessageDialogs.showFileError(this, file.getName(), e);
      }
    } else {
      MessageDialogs.showError(Messages.getBundle(), this, "pdferror", null);
    }
  }
  
  private void printActivePage()
  {
    // Prints the page shown in the active FormFrame; a current page of -1 means nothing is
    // displayed, and the method returns. Only that one page is checked with canPrintPage.
    preparePrint();
    FormFrame frame = (FormFrame)getActiveFrame();
    String name = frame.getName();
    Form form = getSettings().getForm(name);
    if (frame.getCurrentPage() == -1) {
      return;
    }
    FormsDocumentSupport support = getDocumentSupport();
    if ((support != null) && (!support.canPrintPage(this, form.getPage(frame.getCurrentPage())))) {
      return;
    }
    if ("yes".equals(getSettings().getProperty("print.always.new")))
    {
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start(this, support.getPrintSelection(getSettings())))
        {
          try
          {
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            // exportPage receives the current page index, so the printed page is the one on screen
            // at the time of the call.
            exporter.exportPage(this, form, frame.getCurrentPage(), true);
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
    else if (FormsPrinter.start(this, getApplication().getPreferences(), support.getPrintSelection(getSettings())))
    {
      FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
      FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
      FormsPrinter.setPrintScale(getSettings().getPrintScale());
      FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
      try
      {
        FormsPrinter.printPage(this, form, frame.getCurrentPage(), true);
      }
      finally
      {
        FormsPrinter.finish(this, new Runnable()
        {
          public void run()
          {
            getSettings().printFinished();
          }
        });
      }
    }
  }
  
  private void exportActivePagePdf(File file)
  {
    // PDF counterpart of printActivePage: the same page checks, then one page exported to the
    // file, which is opened after finishing.
    preparePrint();
    FormFrame frame = (FormFrame)getActiveFrame();
    String name = frame.getName();
    Form form = getSettings().getForm(name);
    if (frame.getCurrentPage() == -1) {
      return;
    }
    FormsDocumentSupport support = getDocumentSupport();
    if ((support != null) && (!support.canPrintPage(this, form.getPage(frame.getCurrentPage())))) {
      return;
    }
    Exporter exporter;
    String exporterClass = AppHolder.getProperty("pdf.export.class");
    if (exporterClass != null) {
      exporter = ExporterFactory.create(exporterClass);
    } else {
      exporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
    }
    if (exporter != null) {
      try
      {
        if ("yes".equals(getSettings().getProperty("print.always.new"))) {
          exporter.setAlwaysNew(true);
        }
        final FileOutputStream output = new FileOutputStream(file);
        final String path = file.getAbsolutePath();
        exporter.setOutputStream(output);
        if (!exporter.start(this, support.getPrintSelection(getSettings())))
        {
          FileWriteAccess.closeQuietly(output);
        }
        else
        {
          exporter.setPrintContext(getDocumentSupport().getPrintContext());
          exporter.setPrintLayout(getSettings().getPrintLayout());
          exporter.setPrintScale(getSettings().getPrintScale());
          exporter.setPrintMargins(getSettings().getPrintMargins());
          try
          {
            exporter.exportPage(this, form, frame.getCurrentPage(), true);
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                try
                {
                  output.flush();
                  output.close();
                  AppFonts.openFile(path);
                }
                catch (Exception ex)
                {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch (FileNotFoundException e)
      {
        MessageDialogs.showFileError(this, file.getName(), e);
      }
    } else {
      MessageDialogs.showError(Messages.getBundle(), this, "pdferror", null);
    }
  }
  
  private void setPrintOffset(Exporter exporter)
  {
    // Applies print.final.offset as the page offset: "2" gives 2, a non-number such as "two" is
    // logged and 0 is used, and an unset property leaves the exporter's offset untouched.
    String offset = getSettings().getProperty("print.final.offset");
    if (offset != null) {
      try
      {
        exporter.setPageOffset(Integer.parseInt(offset));
      }
      catch (NumberFormatException e)
      {
        ErrorLog.error("FormsDesktopFrame - printFinalForms(): property 'print.final.offset' must be a number and not: '" + offset + "'");
        e.printStackTrace();
        exporter.setPageOffset(0);
      }
    }
  }
  
  private void printForms(final Vector forms, final boolean finalMode, final boolean withoutStamp)
  {
    // Prints a prepared list of forms, usually from collectPrintableForms, where null means that
    // step refused or was cancelled, so nothing happens. Unless print.final.new or
    // print.always.new is "yes", FormsPrinter runs later on the event queue with the given
    // finalMode. It gets the final stamp, or an explicitly cleared stamp when withoutStamp is set.
    // Otherwise a PrintExporter runs at once with the print offset and always-new mode, and with
    // withoutStamp no stamp is set on it at all.
    preparePrint();
    if (forms == null) {
      return;
    }
    if ((!"yes".equals(getSettings().getProperty("print.final.new"))) && (!"yes".equals(getSettings().getProperty("print.always.new"))))
    {
      // The printer path is queued with invokeLater, so this method returns before printing
      // starts; the printer starts without a print selection.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if (FormsPrinter.start(FormsDesktopFrame.this, getApplication().getPreferences(), null)) {
            try
            {
              FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
              FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
              FormsPrinter.setPrintScale(getSettings().getPrintScale());
              FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
              if (!withoutStamp) {
                FormsPrinter.setStamp(getSettings().getFinalStamp());
              } else {
                FormsPrinter.setStamp((String)null);
              }
              FormsPrinter.setFinalMode(finalMode);
              Enumeration elements = forms.elements();
              while (elements.hasMoreElements())
              {
                Form form = (Form)elements.nextElement();
                FormsPrinter.printForm(FormsDesktopFrame.this, form, false);
              }
            }
            finally
            {
              FormsPrinter.finish(FormsDesktopFrame.this, new Runnable()
              {
                public void run()
                {
                  getSettings().printFinished();
                }
              });
            }
          }
        }
      });
    }
    else
    {
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start((IFFrame)this, (PrintSelection)null))
        {
          try
          {
            setPrintOffset(exporter);
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            if (!withoutStamp) {
              exporter.setStamp(getSettings().getFinalStamp());
            }
            exporter.setFinalMode(finalMode);
            Enumeration elements = forms.elements();
            while (elements.hasMoreElements()) {
              exporter.exportForm(this, (Form)elements.nextElement(), false);
            }
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
  }
  
  private void printAndExportForms(final Vector forms, final boolean finalMode)
  {
    // Prints the forms like printForms, with the final stamp. Then, in the printer's finish
    // callback, it asks for a PDF target and exports the same forms with finalMode false; a
    // cancelled chooser ends the job after printing. With final.export.marked set to "yes" the PDF
    // uses the marked selection, otherwise none. The PDF stream is closed in the exporter's own
    // finish callback.
    preparePrint();
    if (forms == null) {
      return;
    }
    // The back end for the print step is chosen by the same two properties as in printForms.
    if ((!"yes".equals(getSettings().getProperty("print.final.new"))) && (!"yes".equals(getSettings().getProperty("print.always.new"))))
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if (FormsPrinter.start(FormsDesktopFrame.this, getApplication().getPreferences(), null)) {
            try
            {
              FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
              FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
              FormsPrinter.setPrintScale(getSettings().getPrintScale());
              FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
              FormsPrinter.setStamp(getSettings().getFinalStamp());
              FormsPrinter.setFinalMode(finalMode);
              Enumeration elements = forms.elements();
              while (elements.hasMoreElements())
              {
                Form form = (Form)elements.nextElement();
                FormsPrinter.printForm(FormsDesktopFrame.this, form, false);
              }
            }
            finally
            {
              // After printing, the same forms are exported to a PDF chosen by the user
              FormsPrinter.finish(FormsDesktopFrame.this, new Runnable()
              {
                public void run()
                {
                  getSettings().printFinished();
                  StorageItem storage = chooseExportStorageItem();
                  if (storage == null) {
                    return;
                  }
                  String exporterClass = AppHolder.getProperty("pdf.export.class");
                  Exporter pdfExporter;
                  if (exporterClass != null) {
                    pdfExporter = ExporterFactory.create(exporterClass);
                  } else {
                    pdfExporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
                  }
                  if (pdfExporter != null)
                  {
                    try
                    {
                      // openOutputStream can throw; a FileNotFoundException or other IOException
                      // is shown to the user, and the export is skipped.
                      final OutputStream output = storage.openOutputStream();
                      pdfExporter.setOutputStream(output);
                      PrintSelection selection = null;
                      if ("yes".equals(getSettings().getProperty("final.export.marked"))) {
                        selection = getDocumentSupport().getMarkedSelection(getSettings());
                      }
                      // If the PDF exporter refuses to start, its stream is closed here, because
                      // no finish callback will run.
                      if (!pdfExporter.start(FormsDesktopFrame.this, selection)) {
                        FileWriteAccess.closeQuietly(output);
                      } else {
                        try
                        {
                          pdfExporter.setAlwaysNew(true);
                          pdfExporter.setPrintContext(getDocumentSupport().getPrintContext());
                          pdfExporter.setPrintLayout(getSettings().getPrintLayout());
                          pdfExporter.setPrintScale(getSettings().getPrintScale());
                          pdfExporter.setPrintMargins(getSettings().getPrintMargins());
                          pdfExporter.setStamp(getSettings().getFinalStamp());
                          pdfExporter.setFinalMode(false);
                          Enumeration exportElements = forms.elements();
                          while (exportElements.hasMoreElements())
                          {
                            Form form = (Form)exportElements.nextElement();
                            pdfExporter.exportForm(FormsDesktopFrame.this, form, false);
                          }
                        }
                        finally
                        {
                          pdfExporter.finish(FormsDesktopFrame.this, new Runnable()
                          {
                            public void run()
                            {
                              getSettings().printFinished();
                              try
                              {
                                output.flush();
                                output.close();
                              }
                              catch (Exception ex)
                              {
                                ErrorLog.log(ex);
                              }
                            }
                          });
                        }
                      }
                    }
                    catch (FileNotFoundException e)
                    {
                      MessageDialogs.showFileError(FormsDesktopFrame.this, storage.getName(), e);
                    }
                    catch (IOException e)
                    {
                      MessageDialogs.showException(FormsDesktopFrame.this, e);
                    }
                  }
                  else
                  {
                    MessageDialogs.showError(Messages.getBundle(), FormsDesktopFrame.this, "pdferror", null);
                  }
                }
              });
            }
          }
        }
      });
    }
    else
    {
      // Exporter variant: the PDF step is chained from this exporter's finish callback in the same
      // way.
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start((IFFrame)this, (PrintSelection)null))
        {
          try
          {
            setPrintOffset(exporter);
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            exporter.setStamp(getSettings().getFinalStamp());
            exporter.setFinalMode(finalMode);
            Enumeration elements = forms.elements();
            while (elements.hasMoreElements()) {
              exporter.exportForm(this, (Form)elements.nextElement(), false);
            }
          }
          finally
          {
            // After printing, the same forms are exported to a PDF chosen by the user
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                StorageItem storage = chooseExportStorageItem();
                if (storage == null) {
                  return;
                }
                String exporterClass = AppHolder.getProperty("pdf.export.class");
                Exporter pdfExporter;
                if (exporterClass != null) {
                  pdfExporter = ExporterFactory.create(exporterClass);
                } else {
                  pdfExporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
                }
                if (pdfExporter != null)
                {
                  try
                  {
                    final OutputStream output = storage.openOutputStream();
                    pdfExporter.setOutputStream(output);
                    PrintSelection selection = null;
                    if ("yes".equals(getSettings().getProperty("final.export.marked"))) {
                      selection = getDocumentSupport().getMarkedSelection(getSettings());
                    }
                    if (pdfExporter.start(FormsDesktopFrame.this, selection)) {
                      try
                      {
                        pdfExporter.setAlwaysNew(true);
                        pdfExporter.setPrintContext(getDocumentSupport().getPrintContext());
                        pdfExporter.setPrintLayout(getSettings().getPrintLayout());
                        pdfExporter.setPrintScale(getSettings().getPrintScale());
                        pdfExporter.setPrintMargins(getSettings().getPrintMargins());
                        pdfExporter.setStamp(getSettings().getFinalStamp());
                        pdfExporter.setFinalMode(false);
                        Enumeration exportElements = forms.elements();
                        while (exportElements.hasMoreElements())
                        {
                          Form form = (Form)exportElements.nextElement();
                          pdfExporter.exportForm(FormsDesktopFrame.this, form, false);
                        }
                      }
                      finally
                      {
                        pdfExporter.finish(FormsDesktopFrame.this, new Runnable()
                        {
                          public void run()
                          {
                            getSettings().printFinished();
                            try
                            {
                              output.flush();
                              output.close();
                            }
                            catch (Exception ex)
                            {
                              ErrorLog.log(ex);
                            }
                          }
                        });
                      }
                    }
                  }
                  catch (FileNotFoundException e)
                  {
                    MessageDialogs.showFileError(FormsDesktopFrame.this, storage.getName(), e);
                  }
                  catch (IOException e)
                  {
                    MessageDialogs.showException(FormsDesktopFrame.this, e);
                  }
                }
                else
                {
                  MessageDialogs.showError(Messages.getBundle(), FormsDesktopFrame.this, "pdferror", null);
                }
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
  }
  
  private void printSelectedForms(Vector selection)
  {
    // Prints a selection vector whose first element may be a mode marker rather than a Form: [2,
    // A, B] starts at index 1 and prints A and B, while [A, B] starts at 0. A vector that is empty
    // or holds a single non-Form element returns at once. The document support prepares the
    // selection before printability is checked, and one refused form cancels the job.
    preparePrint();
    if (selection.size() == 0) {
      return;
    }
    if ((selection.size() == 1) && (!(selection.firstElement() instanceof Form))) {
      return;
    }
    getDocumentSupport().preparePrint(getDocument(), selection);
    int startIndex = (selection.firstElement() instanceof Form) ? 0 : 1;
    for (int index = startIndex; index < selection.size(); index++) {
      if (!canPrintForm((Form)selection.elementAt(index))) {
        return;
      }
    }
    if ("yes".equals(getSettings().getProperty("print.always.new")))
    {
      Exporter exporter = ExporterFactory.create("com.calbetra.forms.print.PrintExporter");
      if (exporter != null)
      {
        if (exporter.start(this, getDocumentSupport().getPrintSelection(getSettings())))
        {
          try
          {
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            for (int index = startIndex; index < selection.size(); index++) {
              exporter.exportForm(this, (Form)selection.elementAt(index), true);
            }
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
              }
            });
          }
        }
      }
      else {
        MessageDialogs.showError(Messages.getBundle(), this, "printerror", null);
      }
    }
    else if (FormsPrinter.start(this, getApplication().getPreferences(), getDocumentSupport().getPrintSelection(getSettings())))
    {
      try
      {
        FormsPrinter.setPrintContext(getDocumentSupport().getPrintContext());
        FormsPrinter.setPrintLayout(getSettings().getPrintLayout());
        FormsPrinter.setPrintScale(getSettings().getPrintScale());
        FormsPrinter.setPrintMargins(getSettings().getPrintMargins());
        for (int index = startIndex; index < selection.size(); index++) {
          FormsPrinter.printForm(this, (Form)selection.elementAt(index), true);
        }
      }
      finally
      {
        FormsPrinter.finish(this, new Runnable()
        {
          public void run()
          {
            getSettings().printFinished();
          }
        });
      }
    }
  }
  
  public StorageItem chooseExportStorageItem()
  {
    // Asks the PDF_EXPORT chooser for a save target, starting from the document's storage item;
    // callers treat null as no choice and stop.
    StorageItem current = getDocument().getStorageItem();
    return getApplication().getStorageItemChooser("PDF_EXPORT").chooseSave(this, Messages.get("export.dialogtitle"), "PDF", null, current);
  }
  
  @Override
  public void processCommand(Component component, String command, Object argument)
  {
    // Central command dispatcher, where branches are tried in order and the first match wins.
    // Unmatched commands reach the final branch, where the document support may handle them before
    // the superclass does. These include CREATE and any OPEN_* command whose path property is
    // missing. Several branches re-enter this method with a derived command.
    if (command.equals("PREWIZARD_START"))
    {
      // PREWIZARD_START shows the support's pre-wizard dialog when there is one, then runs the
      // pre-wizard definition in every case.
      FormsDocumentSupport support = getDocumentSupport();
      if (support != null)
      {
        IFDialog dialog = support.createPreWizardDialog(this);
        if (dialog != null)
        {
          dialog.setDocument(getDocument());
          dialog.setVisible(true);
        }
      }
      loadPreWizard(null);
    }
    else if (command.equals("INITIAL_GUI"))
    {
      // With autostartwizard true and always.open.initial.form unset, no form opens and
      // WIZARD_START gets TRUE, so import may be offered once. With always.open.initial.form set
      // to "yes", the initial form opens with TRUE and the wizard then gets FALSE, so import is
      // not offered twice. With autostart off and no forms manager, the initial form opens on its
      // own.
      getFormsModel().initDocument((FormsDocument)getDocument());
      boolean autoStartWizard = getApplication().getPreferences().getBoolean("autostartwizard", true);
      boolean openInitialForm = "yes".equals(getSettings().getProperty("always.open.initial.form"));
      if ((openInitialForm) || ((!autoStartWizard) && (!getFormsModel().usesFormsManager((FormsDocument)getDocument()))))
      {
        Form initialForm = getFormsModel().getInitialForm((FormsDocument)getDocument());
        if (initialForm != null) {
          processCommand(component, "FORM_" + initialForm.getId(), Boolean.TRUE);
        }
      }
      if (autoStartWizard) {
        processCommand(component, "WIZARD_START", new Boolean(!openInitialForm));
      } else if (getFormsModel().usesFormsManager((FormsDocument)getDocument())) {
        processCommand(component, "FORMSMANAGER", new Boolean(!openInitialForm));
      }
    }
    else if (command.equals("WIZARD_START"))
    {
      // The restart-hint class is set from the hintwizardrestart preference before each start.
      if (wizard != null) {
        if (getApplication().getPreferences().getBoolean("hintwizardrestart", true)) {
          wizard.setRestartHint(IFWizardRestartHint.class);
        } else {
          wizard.setRestartHint((Class)null);
        }
      }
      // With TRUE and a pending import, the import runs first with the wizard attached. If the
      // user declines, the fallback WIZARD_START is sent with a null argument, which skips the
      // import check and starts the wizard.
      if ((Boolean.TRUE.equals(argument)) && (needsImport())) {
        startImport(true, wizard, true, "WIZARD_START");
      } else if (wizard != null) {
        wizard.start();
      }
    }
    else if (command.equals("WIZARD_CONTINUE"))
    {
      if (wizard != null)
      {
        if (getApplication().getPreferences().getBoolean("hintwizardrestart", true)) {
          wizard.setRestartHint(IFWizardRestartHint.class);
        } else {
          wizard.setRestartHint((Class)null);
        }
        wizard.resume();
      }
    }
    else if (command.equals("WIZARD_PROGRESS"))
    {
      // Toggles visibility; the component listener then updates the action label.
      if (wizardProgressFrame == null) {
        return;
      }
      if (wizardProgressFrame.isVisible()) {
        wizardProgressFrame.setVisible(false);
      } else {
        wizardProgressFrame.setVisible(true);
      }
    }
    else if (command.equals("PRINT"))
    {
      // A Vector argument carries a print mode as its first element, a Hashtable carries dialog
      // parameters, and anything else opens the plain print dialog.
      if ((argument instanceof Vector)) {
        dispatchPrintCommand((Vector)argument);
      } else if ((argument instanceof Hashtable)) {
        showPrintDialog((Hashtable)argument);
      } else {
        showPrintDialog(null);
      }
    }
    else if (command.equals("PRINT_FINAL"))
    {
      // Pending edits are committed before rule analysis so they count; EXPORT_FINAL_PDF and
      // PRINT_AND_EXPORT_FINAL go straight to the rule check.
      commitEdits();
      if (!hasBrokenRules()) {
        printForms(collectPrintableForms(null), false, false);
      }
    }
    else if (command.equals("EXPORT_FINAL_PDF"))
    {
      if (!hasBrokenRules())
      {
        StorageItem storage = chooseExportStorageItem();
        if (storage != null) {
          exportFinalForms(storage, collectPrintableForms(null), false, false, true, false);
        }
      }
    }
    else if (command.equals("PRINT_AND_EXPORT_FINAL"))
    {
      if (!hasBrokenRules()) {
        printAndExportForms(collectPrintableForms(null), false);
      }
    }
    else if (command.equals("EXPORT_PDF"))
    {
      if ((argument instanceof Vector)) {
        exportPdfCommand((Vector)argument);
      }
    }
    else if (command.startsWith("NEXT_PAGE"))
    {
      // Matched with startsWith so that NEXT_PAGE|n can skip pages, where n counts extra pages.
      // From page 1, NEXT_PAGE|0 shows page 2 and NEXT_PAGE|2 shows page 4; without a suffix,
      // nextPage moves one page.
      FormFrame frame = getActiveForm();
      if (frame != null)
      {
        int step = parsePageIndex(command);
        if (step >= 0) {
          frame.showPage(frame.getCurrentPage() + step + 1);
        } else {
          frame.nextPage();
        }
        updateActions();
      }
    }
    else if (command.startsWith("PREVIOUS_PAGE"))
    {
      // Same rule backward: from page 5, PREVIOUS_PAGE|1 shows page 3.
      FormFrame frame = getActiveForm();
      if (frame != null)
      {
        int step = parsePageIndex(command);
        if (step >= 0) {
          frame.showPage(frame.getCurrentPage() - step - 1);
        } else {
          frame.previousPage();
        }
        updateActions();
      }
    }
    else if (command.equals("ZOOM_IN"))
    {
      FormFrame frame = getActiveForm();
      if (frame != null)
      {
        frame.zoomIn();
        // After each zoom step both zoom actions are recomputed, since one step can change either
        // limit.
        setActionEnabled("ZOOM_IN", frame.canZoomIn());
        setActionEnabled("ZOOM_OUT", frame.canZoomOut());
      }
    }
    else if (command.equals("ZOOM_OUT"))
    {
      FormFrame frame = getActiveForm();
      if (frame != null)
      {
        frame.zoomOut();
        setActionEnabled("ZOOM_OUT", frame.canZoomOut());
        setActionEnabled("ZOOM_IN", frame.canZoomIn());
      }
    }
    else if (command.equals("DELETE_FORM"))
    {
      FormFrame frame = getActiveForm();
      // The instance is deleted only when the confirm dialog returns 0.
      if ((frame != null) && (MessageDialogs.confirm(this, Messages.get("deleteinstance.title"), Messages.get("deleteinstance.message")) == 0))
      {
        frame.deleteInstance();
        updateActions();
      }
    }
    else if (command.equals("NEW_FORM"))
    {
      FormFrame frame = getActiveForm();
      if (frame != null)
      {
        frame.newInstance();
        updateActions();
      }
    }
    else if (command.equals("FORMSMANAGER"))
    {
      // Import may run first when the argument is TRUE. The manager frame then opens through
      // CREATE, which reaches the final branch with its [name, title] vector.
      if ((Boolean.TRUE.equals(argument)) && (needsImport())) {
        startImport(true, null, true, null);
      }
      Vector frameInfo = new Vector();
      frameInfo.addElement("FORMSMANAGER");
      frameInfo.addElement(Messages.get("formsmenu.formsmanager"));
      processCommand(component, "CREATE", frameInfo);
    }
    else if (command.equals("RULES"))
    {
      // Pending edits are committed first, so the rules dialog analyses current values.
      commitEdits();
      Hashtable parameters = null;
      // A non-Hashtable Map is copied into a new Hashtable. A Hashtable argument is used as it is,
      // so the entries added below also end up in the caller's table.
      if ((argument != null) && ((argument instanceof Map)))
      {
        if (!(argument instanceof Hashtable))
        {
          parameters = new Hashtable();
          for (Map.Entry entry : (Set<Map.Entry>)((Map)argument).entrySet()) {
            parameters.put(entry.getKey(), entry.getValue());
          }
        }
        else
        {
          parameters = (Hashtable)argument;
        }
      }
      String dimensions = AppHolder.getProperty("rule.table.dimensions");
      try
      {
        if (dimensions != null)
        {
          if (parameters == null) {
            parameters = new Hashtable();
          }
          // rule.table.dimensions must be two integers separated by one space, so "700 600" gives
          // a 700 by 600 Dimension. "700x600" fails in Integer.valueOf and is logged, and the
          // parameter is left out.
          String[] sizes = dimensions.split(" ");
          parameters.put("PARAM_RULE_TABLE_DIMENSIONS", new Dimension(Integer.valueOf(sizes[0]).intValue(), Integer.valueOf(sizes[1]).intValue()));
        }
      }
      catch (Exception e)
      {
        ErrorLog.log(getClass().getName() + ".processCommand: error parsing application property '" + "rule.table.dimensions" + "' with value " + dimensions + ". Expected format is <width> <height> (two integers separated by a space), e.g., 700 600", e);
      }
      String minSeverity = AppHolder.getProperty("rule.wizard.minseverity");
      if (minSeverity != null)
      {
        if (parameters == null) {
          parameters = new Hashtable();
        }
        // The minimum severity is passed on as the raw property string.
        parameters.put("PARAM_RULE_MIN_SEVERITY", minSeverity);
      }
      String helpFile = getSettings().getProperty("rule.pdf.help.file");
      if (helpFile != null)
      {
        if (parameters == null) {
          parameters = new Hashtable();
        }
        parameters.put("PARAM_RULE_PDF_HELP_FILE", helpFile);
        // A help target is only added together with a help file.
        String helpTarget = getSettings().getProperty("rule.pdf.help.target");
        if (helpTarget != null) {
          parameters.put("PARAM_RULE_PDF_HELP_TARGET", helpTarget);
        }
      }
      showRulesDialog(parameters);
    }
    else if (command.startsWith("FORM_"))
    {
      // FORM_<id> opens the form frame through CREATE; with a |page suffix the then-active frame
      // moves to that page, so "FORM_abc|2" shows page 2 of abc.
      if ((Boolean.TRUE.equals(argument)) && (needsImport())) {
        startImport(true, null, true, null);
      }
      int page = parsePageIndex(command);
      String formName = formNameOf(command);
      String formTitle = getSettings().getFormTitle(formName);
      Vector frameInfo = new Vector();
      frameInfo.addElement(formName);
      frameInfo.addElement(formTitle);
      processCommand(component, "CREATE", frameInfo);
      if (page >= 0)
      {
        FormFrame frame = getActiveForm();
        if (frame != null)
        {
          frame.showPage(page);
          setActionEnabled("PREVIOUS_PAGE", frame.hasPreviousPage());
          setActionEnabled("NEXT_PAGE", frame.hasNextPage());
        }
      }
    }
    else if (command.equals("IMPORT"))
    {
      startImport(false, null, false, null);
    }
    else if (command.equals("ABOUT"))
    {
      // About is passed to the superclass with this frame as the component.
      super.processCommand(this, command, argument);
    }
    else if (command.equals("NAVIGATION_HINTS"))
    {
      NavigationHintDialog dialog = new NavigationHintDialog(this);
      // Opened from the menu, so the dialog is marked accordingly and the one-shot hint flags are
      // not involved.
      dialog.markOpenedFromMenu();
      dialog.setDocument(getDocument());
      dialog.setVisible(true);
    }
    else if (command.equals("INSTANCES_HINTS"))
    {
      InstancesHintDialog dialog = new InstancesHintDialog(this);
      dialog.markOpenedFromMenu();
      dialog.setDocument(getDocument());
      dialog.setVisible(true);
    }
    else if (command.equals("REPOSITORY_EXPLORER"))
    {
      RepositoryExplorer explorer = new RepositoryExplorer(this);
      explorer.setDocument(getDocument());
      explorer.setVisible(true);
    }
    else if (command.equals("COLLECT_GARBAGE"))
    {
      System.gc();
    }
    else if (command.equals("DEBUG_IMPORT"))
    {
      debugImport();
    }
    else if (command.equals("PAGE_SETUP"))
    {
      FormsPrinter.showPageSetup(getApplication().getPreferences());
    }
    else if (command.equals("PREFS"))
    {
      super.processCommand(this, command, argument);
      // Preferences may change the page-setup setting, so the action is re-evaluated afterwards.
      setActionEnabled("PAGE_SETUP", FormsPrinter.isPageSetupEnabled(getApplication().getPreferences()));
    }
    else if ((command.equals("OPEN_HELP_PDF")) && (getFormsDocument().getSettings().getProperty("help.pdf.path") != null))
    {
      // The path property is part of the branch condition; without it the command falls through to
      // the final branch.
      openPdfFile(command, "help.pdf.path");
    }
    else if ((command.equals("OPEN_HELP_PDF_EN")) && (getFormsDocument().getSettings().getProperty("help.pdf.en.path") != null))
    {
      openPdfFile(command, "help.pdf.en.path");
    }
    else if ((command.equals("OPEN_ALLG_PDF")) && (getFormsDocument().getSettings().getProperty("allg.pdf.path") != null))
    {
      openPdfFile(command, "allg.pdf.path");
    }
    else if ((command.equals("OPEN_FAQ")) && (getFormsDocument().getSettings().getProperty("faq.path") != null))
    {
      AppFonts.openUrl(getFormsDocument().getSettings().getProperty("faq.path"));
    }
    else if (command.startsWith("ICEPDF"))
    {
      showPdfHelp(component, command);
    }
    else
    {
      FormsDocumentSupport support = getDocumentSupport();
      boolean handled = false;
      if (support != null) {
        handled = support.processCommand(this, command);
      }
      if (!handled) {
        super.processCommand(component, command, argument);
      }
    }
  }
  
  private void openPdfFile(String command, String pathProperty)
  {
    // Opens a local file whose path comes from the given setting, resolving a relative path
    // against the working directory; a missing file is only logged.
    String path = getFormsDocument().getSettings().getProperty(pathProperty);
    File file = new File(path);
    if (file.exists()) {
      AppFonts.openFile(file.getAbsolutePath());
    } else {
      ErrorLog.error("FormsDesktopFrame - processCommand: " + file.getAbsolutePath() + " not found (" + command + ")");
    }
  }
  
  private void startImport(boolean automatic, Wizard importWizard, boolean askFirst, String fallbackCommand)
  {
    // Runs the import flow. With askFirst, a confirm dialog from the document support may cancel
    // it, but only an explicit Boolean.FALSE result cancels, so a null result proceeds. The import
    // dialog comes from the support, or is the default dialog when there is none, and receives the
    // wizard and the automatic flag. When cancelled, fallbackCommand is processed instead, and the
    // window is updated in every case.
    boolean proceed = true;
    if (askFirst)
    {
      IFDialog dialog = getDocumentSupport().createImportConfirmDialog(this);
      if (dialog != null)
      {
        dialog.setDocument(getDocument());
        dialog.show();
        if (Boolean.FALSE.equals(dialog.getResult())) {
          proceed = false;
        }
      }
    }
    if (proceed)
    {
      FormsDocumentSupport support = (FormsDocumentSupport)getFormsDocument().getSupport();
      ImportDialog importDialog;
      if (support != null) {
        importDialog = support.createImportDialog(this);
      } else {
        importDialog = new DefaultImportDialog(this);
      }
      if (importWizard != null) {
        importDialog.setWizard(importWizard);
      }
      importDialog.setAutomatic(automatic);
      importDialog.setDocument(getDocument());
      importDialog.setVisible(true);
    }
    else if (fallbackCommand != null)
    {
      processCommand(this, fallbackCommand, null);
    }
    updateWindow();
  }
  
  private void debugImport()
  {
    // Loads a chosen document, copies its content into the current document with DocumentImporter,
    // closes the loaded copy and reports success; I/O and parse errors are shown to the user.
    StorageItem storage = getApplication().getStorageItemChooser("DOCUMENT_IMPORT").chooseOpen(this, null, null, "FILTER_OPEN", null);
    if (storage != null) {
      try
      {
        FormsDocument imported = getFormsModel().loadDocument(storage);
        new DocumentImporter((ModelDocument)getDocument()).importFrom(imported);
        imported.close(this);
        MessageDialogs.showMessage(this, Messages.get("import.successful"));
      }
      catch (IOException e)
      {
        MessageDialogs.showException(this, e);
      }
      catch (SAXException e)
      {
        MessageDialogs.showException(this, e);
      }
    }
  }
  
  private void registerOpenedForm(FormFrame frame)
  {
    // Shows a form's opening dialog the first time the form is activated; frames without a dialog
    // path or form id are ignored. The id is recorded before the dialog opens.
    String dialogPath = frame.getOpeningDialogPath();
    String formId = frame.getFormId();
    if ((dialogPath == null) || (formId == null) || (openedFormNames.contains(formId))) {
      return;
    }
    openedFormNames.addElement(formId);
    showNamedDialog(dialogPath);
  }
  
  private void dispatchPrintCommand(Vector selection)
  {
    // Maps the Integer mode in the selection's first element to a print path. Modes 4, 5 and 7 run
    // the rule check first. Mode 2 goes through printForms when ErrorLog.isEnabled(512) is true,
    // otherwise through printSelectedForms, and unknown modes do nothing.
    switch (((Integer)selection.firstElement()).intValue())
    {
    case 0: 
      printActivePage();
      break;
    case 1: 
      printActiveForm();
      break;
    case 2: 
      if (ErrorLog.isEnabled(512)) {
        printForms(collectPrintableForms(selection), false, false);
      } else {
        printSelectedForms(selection);
      }
      break;
    case 3: 
      printAllForms(true);
      break;
    case 4: 
      if (!hasBrokenRules()) {
        printForms(collectPrintableForms(null), false, false);
      }
      break;
    case 5: 
      if (!hasBrokenRules()) {
        printForms(collectPrintableForms(selection), true, true);
      }
      break;
    case 6: 
      printAllForms(false);
      break;
    case 7: 
      if (!hasBrokenRules()) {
        printAndExportForms(collectPrintableForms(null), false);
      }
      break;
    default: 
      break;
    }
  }
  
  public void printByMode(int mode, Vector selection)
  {
    // Same mapping as dispatchPrintCommand, but the mode is passed separately and modes 4, 5 and 7
    // skip the rule check.
    switch (mode)
    {
    case 0: 
      printActivePage();
      break;
    case 1: 
      printActiveForm();
      break;
    case 2: 
      if (ErrorLog.isEnabled(512)) {
        printForms(collectPrintableForms(selection), false, false);
      } else {
        printSelectedForms(selection);
      }
      break;
    case 3: 
      printAllForms(true);
      break;
    case 4: 
      printForms(collectPrintableForms(null), false, false);
      break;
    case 5: 
      printForms(collectPrintableForms(selection), true, true);
      break;
    case 6: 
      printAllForms(false);
      break;
    case 7: 
      printAndExportForms(collectPrintableForms(null), false);
      break;
    default: 
      break;
    }
  }
  
  private void exportPdfCommand(Vector selection)
  {
    // Exports to PDF by the mode in the selection's first element, but only when the chooser
    // returns a file-backed item; a cancelled chooser or another storage type ends silently. Modes
    // 4 and 5 run the rule check first, and mode 7 has no PDF branch.
    StorageItem storage = chooseExportStorageItem();
    // The single-file paths take the File, while the final-export paths take the StorageItem and
    // open its stream.
    File file = storage instanceof FileStorageItem ? ((FileStorageItem)storage).getFile() : null;
    if (file != null) {
      switch (((Integer)selection.firstElement()).intValue())
      {
      case 0: 
        exportActivePagePdf(file);
        break;
      case 1: 
        exportActiveFormPdf(file);
        break;
      case 2: 
        if (ErrorLog.isEnabled(512)) {
          exportFinalForms(storage, collectPrintableForms(selection), false, false, true, false);
        } else {
          exportForms(file, selection, false);
        }
        break;
      case 3: 
        exportAllFormsPdf(file, true);
        break;
      case 4: 
        if (!hasBrokenRules()) {
          exportFinalForms(storage, collectPrintableForms(null), false, false, true, false);
        }
        break;
      case 5: 
        if (!hasBrokenRules()) {
          exportFinalForms(storage, collectPrintableForms(selection), true, true, true, false);
        }
        break;
      case 6: 
        exportAllFormsPdf(file, false);
        break;
      default: 
        break;
      }
    }
  }
  
  public void exportByMode(int mode, StorageItem storage, Vector selection, boolean openAfterExport, boolean useFinalSelection)
  {
    // Mode-driven PDF export for callers that already have a storage item, with no rule check.
    // openAfterExport reaches the exportFinalForms calls, and useFinalSelection also reaches
    // exportForms. A non-file storage item ends silently.
    File file = storage instanceof FileStorageItem ? ((FileStorageItem)storage).getFile() : null;
    if (file != null) {
      switch (mode)
      {
      case 0: 
        exportActivePagePdf(file);
        break;
      case 1: 
        exportActiveFormPdf(file);
        break;
      case 2: 
        if (ErrorLog.isEnabled(512)) {
          exportFinalForms(storage, collectPrintableForms(selection), false, false, openAfterExport, useFinalSelection);
        } else {
          exportForms(file, selection, useFinalSelection);
        }
        break;
      case 3: 
        exportAllFormsPdf(file, true);
        break;
      case 4: 
        exportFinalForms(storage, collectPrintableForms(null), false, false, openAfterExport, useFinalSelection);
        break;
      case 5: 
        exportFinalForms(storage, collectPrintableForms(selection), true, true, openAfterExport, useFinalSelection);
        break;
      case 6: 
        exportAllFormsPdf(file, false);
        break;
      default: 
        break;
      }
    }
  }
  
  private void showPrintDialog(Hashtable parameters)
  {
    // Shows the dialog named by print.dialog.path when it can be created. Any failure prints a
    // stack trace and falls back to the standard PrintDialog, which gets the parameters, possibly
    // null.
    String dialogPath = getSettings().getProperty("print.dialog.path");
    IFDialog dialog = null;
    if (dialogPath != null) {
      try
      {
        dialog = FormsFactory.createDialog(dialogPath, this);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (dialog == null) {
      dialog = new PrintDialog(this);
    }
    dialog.setParameters(parameters);
    dialog.setDocument(getDocument());
    dialog.setVisible(true);
  }
  
  @Override
  protected void saveAs()
  {
    // Save As goes through the DOCUMENT chooser, with the current item's doctype property as the
    // type. A cancelled chooser throws CanceledException, so the calling save flow stops.
    StorageItem current = getDocument().getStorageItem();
    String docType = (String)current.getProperty("doctype");
    StorageItem target = getApplication().getStorageItemChooser("DOCUMENT").chooseSave(this, Messages.get("saveas.dialogtitle"), docType, "FILTER_NEW", current);
    if (target != null) {
      getDocument().executeCommand(this, "SAVE_AS", target);
    } else {
      throw new CanceledException();
    }
  }
  
  @Override
  protected void processWindowEvent(WindowEvent event)
  {
    // The superclass handles the event first.
    super.processWindowEvent(event);
    // Focus goes back to the active form when the main window regains focus.
    if (event.getID() == WindowEvent.WINDOW_ACTIVATED)
    {
      FormFrame frame = getActiveForm();
      if (frame != null) {
        frame.restoreFocus();
      }
    }
  }
  
  private void updateFormButtonIcon(String formId, boolean complete)
  {
    // Finds the form's toolbar component by name and sets its complete or incomplete icon: a plain
    // JButton is used directly, and for an IFPopupButton its inner button. The first match wins.
    // The forms manager, when open, receives the same state even if no button was found.
    JButton button = null;
    JToolBar toolBar = getToolBar();
    for (int index = 0; index < toolBar.getComponentCount(); index++)
    {
      Component component = toolBar.getComponent(index);
      if (formId.equals(component.getName()))
      {
        if ((component instanceof JButton))
        {
          button = (JButton)component;
          break;
        }
        if ((component instanceof IFPopupButton))
        {
          button = ((IFPopupButton)component).getButton();
          break;
        }
      }
    }
    if (button != null) {
      if (complete) {
        button.setIcon(getSettings().getCompleteIcon(formId, 1));
      } else {
        button.setIcon(getSettings().getIncompleteIcon(formId, 1));
      }
    }
    if (formsManagerFrame != null) {
      formsManagerFrame.setFormComplete(formId, complete);
    }
  }
  
  protected void buildMenusAndToolbar(FormsDocument document)
  {
    // Builds the toolbar and forms menu from the document's forms in two passes: first forms whose
    // position is not "right", then the rules button when the registry has rules, then
    // right-positioned forms after one separator. Each status-tracked form gets its completion
    // icon right after its button is added. In the menu, the rules item gets its own separator
    // only when no forms-manager item was added, since that item already brings one.
    FormsSettings settings = getSettings();
    if (settings != null)
    {
      Enumeration leftForms = getFormsDocument().getForms();
      while (leftForms.hasMoreElements())
      {
        Form form = (Form)leftForms.nextElement();
        if (!"right".equals(form.getAttribute("position")))
        {
          addFormButton(form);
          if (getSettings().isStatusTracked(form.getId())) {
            updateFormButtonIcon(form.getId(), document.isFormComplete(form.getId()));
          }
        }
      }
      if (FormsRegistry.getInstance().hasRules(settings.getConfigName()))
      {
        // The RULES action is created before the button, whose helper fetches its action with
        // getAction("RULES").
        createAction(Messages.get("formsmenu.validate"), "RULES");
        IFToolBar toolBar = getToolBar();
        toolBar.addSeparator();
        // A registry rules.icon is used as a raw resource path, while the default goes through
        // getIconPath.
        String rulesIcon = FormsRegistry.getInstance().getProperty(document.getConfigName(), "rules.icon");
        if (rulesIcon == null) {
          rulesIcon = AppFonts.getIconPath("lightbulb_on", 1, false);
        }
        toolBar.add(createNonFocussingButton(Messages.get("formsmenu.validate"), "RULES", rulesIcon));
      }
      Enumeration rightForms = getFormsDocument().getForms();
      boolean separatorAdded = false;
      while (rightForms.hasMoreElements())
      {
        Form form = (Form)rightForms.nextElement();
        if ("right".equals(form.getAttribute("position")))
        {
          // One separator before the group of right-aligned form buttons
          if (!separatorAdded)
          {
            getToolBar().addSeparator();
            separatorAdded = true;
          }
          addFormButton(form);
          if (getSettings().isStatusTracked(form.getId())) {
            updateFormButtonIcon(form.getId(), document.isFormComplete(form.getId()));
          }
        }
      }
    }
    boolean needsSeparator = true;
    if (getFormsModel().usesFormsManager(document))
    {
      addFormsManagerItem();
      needsSeparator = false;
    }
    if ((settings != null) && (FormsRegistry.getInstance().hasRules(settings.getConfigName())))
    {
      if (needsSeparator) {
        formsMenu.addSeparator();
      }
      IFMenuItem item = new IFMenuItem(createAction(Messages.get("formsmenu.validate"), "RULES"));
      formsMenu.add(item);
    }
  }
  
  protected void addCollectionItem(FormsDocument document, Element element)
  {
    // A collection becomes a popup-only toolbar button and a submenu, with one entry per nested
    // form element. Entries whose id does not resolve in the document are skipped, and the icon
    // attribute is used as a raw resource path.
    String shortTitle = element.getAttribute("short-title");
    String title = element.getAttribute("title");
    IFSimplePopupButton button;
    if (element.hasAttribute("icon")) {
      button = createToolbarButton((Action)null, shortTitle, element.getAttribute("icon"));
    } else {
      button = createToolbarButton((Action)null, shortTitle, AppFonts.getIconPath("document_set", 1, false));
    }
    button.setPopupOnly(true);
    button.setToolTipText(title);
    JMenu menu = new JMenu(title);
    Enumeration formElements = new NodeListEnumeration(element.getElementsByTagName("form"));
    while (formElements.hasMoreElements())
    {
      Element formElement = (Element)formElements.nextElement();
      Form form = (Form)document.findNode(formElement.getAttribute("id"));
      if (form != null)
      {
        FormAction action = new FormAction(form, this, -1);
        action.setTitle(formElement.getAttribute("title"));
        action.setFormId(formElement.getAttribute("id"));
        button.addPopupAction(action);
        menu.add(action);
      }
    }
    getToolBar().add(button);
    formsMenu.add(menu);
  }
  
  protected void addFormItem(FormsDocument document, Element element)
  {
    // Adds one form from a menu-document element. The toolbar and menu entries are on unless their
    // attribute is "no", and they need the id to resolve to a form. An icon without '/', such as
    // "calc", is an icon name for getIconPath; one containing '/' is used as a path as it is.
    String shortTitle = element.getAttribute("short-title");
    String title = element.getAttribute("title");
    String id = element.getAttribute("id");
    Form form = (Form)document.findNode(id);
    if (form != null)
    {
      FormAction action = new FormAction(form, this, -1);
      action.setTitle(title);
      action.setFormId(id);
      if (!"no".equals(element.getAttribute("toolbar")))
      {
        IFSimplePopupButton button;
        if (element.hasAttribute("icon"))
        {
          String icon = element.getAttribute("icon");
          if (icon.indexOf('/') < 0) {
            button = createToolbarButton(action, null, AppFonts.getIconPath(icon, 1, false));
          } else {
            button = createToolbarButton(action, null, icon);
          }
        }
        else
        {
          button = createToolbarButton(action, shortTitle, AppFonts.getIconPath("document_plain", 1, false));
        }
        button.setForeground(Color.black);
        button.setName(id);
        if (!AppFonts.isRestricted()) {
          button.setPopupModel(new FormButtonModel(form, this));
        }
        getToolBar().add(button);
      }
      if (!"no".equals(element.getAttribute("menu"))) {
        formsMenu.add(action);
      }
    }
    // The status icon update runs even when the form was not found, so the forms manager can still
    // receive the state.
    if (!"no".equals(element.getAttribute("state-info"))) {
      updateFormButtonIcon(id, document.isFormComplete(id));
    }
  }
  
  protected void addDialogItem(FormsDocument document, Element element)
  {
    // Dialog entries go to the toolbar only, named by their short title; unlike form entries,
    // their icon attribute is always treated as an icon name.
    IFExpression condition = null;
    if (element.hasAttribute("enable-condition")) {
      condition = new ExpressionParser(getDocument(), null).parse(element.getAttribute("enable-condition"));
    }
    String shortTitle = element.getAttribute("short-title");
    String title = element.getAttribute("title");
    String dialogClass = element.getAttribute("dialog-class");
    DialogAction action = new DialogAction(shortTitle, dialogClass, this, document, condition);
    IFSimplePopupButton button;
    if (element.hasAttribute("icon")) {
      button = createToolbarButton(action, null, AppFonts.getIconPath(element.getAttribute("icon"), 1, false));
    } else {
      button = createToolbarButton(action, shortTitle, AppFonts.getIconPath("document_plain", 1, false));
    }
    button.setName(shortTitle);
    button.setToolTipText(title);
    getToolBar().add(button);
  }
  
  protected void addSeparatorItem(Element element)
  {
    // A separator element adds a separator to the toolbar and to the forms menu, unless the
    // matching attribute is "no".
    if (!"no".equals(element.getAttribute("toolbar"))) {
      getToolBar().addSeparator();
    }
    if (!"no".equals(element.getAttribute("menu"))) {
      formsMenu.addSeparator();
    }
  }
  
  protected void addManagerItem(FormsDocument document, Element element)
  {
    addFormsManagerItem();
  }
  
  protected void addAnalyzerItem(FormsDocument document, Element element)
  {
    // Adds the validation entry only when the registry has rules for this configuration, with the
    // menu and toolbar parts following their attributes. An icon containing '/' is used as a path
    // and any other as an icon name, with lightbulb_on as the default.
    if (FormsRegistry.getInstance().hasRules(document.getConfigName()))
    {
      Action action = createAction(Messages.get("formsmenu.validate"), "RULES");
      if (!"no".equals(element.getAttribute("menu")))
      {
        IFMenuItem item = new IFMenuItem(action);
        formsMenu.add(item);
      }
      if (!"no".equals(element.getAttribute("toolbar")))
      {
        String icon = null;
        if (element.hasAttribute("icon"))
        {
          icon = element.getAttribute("icon");
          if (icon.indexOf("/") == -1) {
            icon = AppFonts.getIconPath(icon, 1, false);
          }
        }
        if (icon == null) {
          icon = AppFonts.getIconPath("lightbulb_on", 1, false);
        }
        JButton button = createNonFocussingButton(Messages.get("formsmenu.validate"), "RULES", icon);
        getToolBar().add(button);
      }
    }
  }
  
  protected void buildMenus(FormsDocument document)
  {
    // Dispatches each child element of the registry's menu document by tag name, in document
    // order, which fixes the order of the toolbar and menu entries; unknown tags are ignored.
    Document menuDocument = FormsRegistry.getInstance().getMenuDocument(document.getConfigName());
    Enumeration elements = new ChildElementEnumeration(menuDocument.getDocumentElement().getChildNodes());
    while (elements.hasMoreElements())
    {
      Element element = (Element)elements.nextElement();
      String tagName = element.getTagName();
      if ("collection".equals(tagName)) {
        addCollectionItem(document, element);
      } else if ("form".equals(tagName)) {
        addFormItem(document, element);
      } else if ("dialog".equals(tagName)) {
        addDialogItem(document, element);
      } else if ("separator".equals(tagName)) {
        addSeparatorItem(element);
      } else if ("analyzer".equals(tagName)) {
        addAnalyzerItem(document, element);
      } else if ("manager".equals(tagName)) {
        addManagerItem(document, element);
      }
    }
  }
  
  @Override
  public void buildGui()
  {
    // Builds the window contents in this order: the optional background frame, the toolbar, then
    // the menu-document or form-based entries, which append to that toolbar. Support
    // initialisation and a final update come last. The toolbar must exist before either builder
    // runs.
    String backgroundFrameName = getFormsDocument().getSettings().getProperty("background.frame");
    if (backgroundFrameName != null)
    {
      // IFInternalFrame.create may return null, in which case no background frame is used.
      backgroundFrame = IFInternalFrame.create(backgroundFrameName);
      if (backgroundFrame != null)
      {
        backgroundFrame.setFrameIcon(new ImageIcon(getFormsModel().getIconImage()));
        backgroundFrame.setVisible(true);
        backgroundFrame.setOwner(this);
        backgroundFrame.setDocument(getDocument());
        getDesktop().add(backgroundFrame);
        try
        {
          backgroundFrame.setMaximum(true);
        }
        catch (PropertyVetoException e)
        {
          ErrorLog.log(e);
        }
        backgroundFrame.toFront();
      }
    }
    createToolBar();
    if (FormsRegistry.getInstance().hasMenuDocument(getFormsDocument().getConfigName())) {
      buildMenus(getFormsDocument());
    } else {
      buildMenusAndToolbar(getFormsDocument());
    }
    FormsDocumentSupport support = getDocumentSupport();
    if (support != null) {
      support.initGui(this);
    }
    updateWindow();
    updateActions();
  }
  
  private boolean showNamedDialog(String dialogPath)
  {
    // Shows the dialog at dialogPath and returns whether the user confirmed. A null path or a
    // NullPointerException gives false without logging, and any other throwable is logged and
    // gives false.
    if (dialogPath != null) {
      try
      {
        IFDialog dialog = FormsFactory.createDialog(dialogPath, this);
        dialog.setDocument(getDocument());
        dialog.setVisible(true);
        return dialog.isConfirmed();
      }
      catch (NullPointerException e)
      {
        return false;
      }
      catch (Throwable e)
      {
        ErrorLog.log(e);
        return false;
      }
    }
    return false;
  }
  
  private void updateProgressActionName(boolean progressVisible)
  {
    // "Name" and "ShortDescription" are the values of Action.NAME and Action.SHORT_DESCRIPTION, so
    // the menu text and tooltip change together. Without a registered action nothing happens.
    if (getAction("WIZARD_PROGRESS") == null) {
      return;
    }
    if (progressVisible)
    {
      getAction("WIZARD_PROGRESS").putValue("Name", Messages.get("dialogmenu.hideprogress"));
      getAction("WIZARD_PROGRESS").putValue("ShortDescription", Messages.get("dialogmenu.hideprogress"));
    }
    else
    {
      getAction("WIZARD_PROGRESS").putValue("Name", Messages.get("dialogmenu.showprogress"));
      getAction("WIZARD_PROGRESS").putValue("ShortDescription", Messages.get("dialogmenu.showprogress"));
    }
  }
  
  @Override
  public void vetoableChange(PropertyChangeEvent event)
    throws PropertyVetoException
  {
    // Intercepts a FormFrame about to close. When the formstatus preference is on, the form's
    // status is tracked and the document will be saved, a status dialog asks for completion.
    // Cancelling throws PropertyVetoException, which keeps the frame open, and confirming updates
    // the button icon. Other properties and sources go to the superclass.
    if ((event.getSource() instanceof FormFrame))
    {
      if (("closed".equals(event.getPropertyName())) && (((Boolean)event.getNewValue()).booleanValue()))
      {
        FormFrame source = (FormFrame)event.getSource();
        if ((getDocument().getApplication().getPreferences().getBoolean("formstatus", true)) && (getSettings().isStatusTracked(source.getFormId())) && (getDocument().willBeSaved()))
        {
          FormStatusDialog dialog = new FormStatusDialog(this, source);
          dialog.setDocument(getDocument());
          dialog.setVisible(true);
          if (!dialog.isConfirmed()) {
            throw new PropertyVetoException("No!", event);
          }
          updateFormButtonIcon(source.getName(), dialog.isFormComplete());
        }
      }
      else
      {
        super.vetoableChange(event);
      }
    }
    else {
      super.vetoableChange(event);
    }
  }
  
  public boolean isWizardIdle()
  {
    // True when no wizard is loaded, or when the loaded one is not running.
    if (wizard != null) {
      return !wizard.isRunning();
    }
    return true;
  }
  
  public boolean hasBrokenRules()
  {
    // Returns true when output must stop. Errors always stop it, after showing either the custom
    // dialog from broken.rules.path or the standard one. Without errors, warnings (or, if there
    // are none, hints) ask for confirmation and stop output when not confirmed;
    // print.analyse.only.errors set to "yes" ignores both. For example, no errors and two
    // confirmed warnings give false. Without an analyzer, or when analyse returns false, the
    // result is false.
    boolean onlyErrors = "yes".equals(getSettings().getProperty("print.analyse.only.errors"));
    RuleAnalyzer analyzer = FormsRegistry.getInstance().getRuleAnalyzer(getSettings().getConfigName());
    if ((analyzer != null) && (analyzer.analyse(getDocument())))
    {
      if (analyzer.getErrorCount() > 0)
      {
        String dialogPath = getSettings().getProperty("broken.rules.path");
        if (dialogPath != null)
        {
          // A failing custom dialog prints a stack trace, but the result is still true.
          try
          {
            IFDialog customDialog = FormsFactory.createDialog(dialogPath, this);
            customDialog.setDocument(getDocument());
            customDialog.setVisible(true);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return true;
        }
        BrokenRulesDialog brokenRulesDialog = new BrokenRulesDialog(this);
        brokenRulesDialog.setDocument(getDocument());
        brokenRulesDialog.setVisible(true);
        return true;
      }
      if ((!onlyErrors) && (analyzer.getWarningCount() > 0))
      {
        RuleWarningsDialog warningsDialog = new RuleWarningsDialog(this);
        warningsDialog.setDocument(getDocument());
        warningsDialog.setVisible(true);
        if (!warningsDialog.isConfirmed()) {
          return true;
        }
      }
      else if ((!onlyErrors) && (analyzer.getHintCount() > 0))
      {
        RuleHintsDialog hintsDialog = new RuleHintsDialog(this);
        hintsDialog.setDocument(getDocument());
        hintsDialog.setVisible(true);
        if (!hintsDialog.isConfirmed()) {
          return true;
        }
      }
    }
    return false;
  }
  
  private Vector collectPrintableForms(Vector selection)
  {
    // Builds the list for final printing or export. With a selection only Form elements are kept,
    // so a leading mode marker drops out; without one, all forms from the settings are used. Any
    // unprintable form gives null. A configured pre-print dialog, gated by an optional condition
    // expression, must then be confirmed, or the result is null.
    Vector forms;
    if (selection != null)
    {
      forms = new Vector();
      Enumeration elements = selection.elements();
      while (elements.hasMoreElements())
      {
        Object element = elements.nextElement();
        if ((element instanceof Form))
        {
          Form form = (Form)element;
          if (!canPrintForm(form)) {
            return null;
          }
          forms.addElement(form);
        }
      }
    }
    else
    {
      forms = getSettings().getForms();
      Enumeration elements = forms.elements();
      while (elements.hasMoreElements()) {
        if (!canPrintForm((Form)elements.nextElement())) {
          return null;
        }
      }
    }
    boolean confirmed = true;
    if (getSettings().getPrePrintDialogPath() != null)
    {
      String condition = getSettings().getProperty("preprintfilled.dialog.condition");
      if (condition != null)
      {
        IFExpression expression = new ExpressionParser(getDocument(), null).parse(condition, false);
        // The dialog is shown only when the condition evaluates to Boolean.TRUE; any other result
        // skips it and leaves confirmed true.
        if (Boolean.TRUE.equals(expression.eval())) {
          confirmed = showNamedDialog(getSettings().getPrePrintDialogPath());
        }
      }
      else
      {
        confirmed = showNamedDialog(getSettings().getPrePrintDialogPath());
      }
    }
    if (!confirmed) {
      return null;
    }
    return forms;
  }
  
  private void exportFinalForms(StorageItem storage, Vector forms, boolean finalMode, boolean withoutStamp, final boolean openAfterExport, boolean useFinalSelection)
  {
    // Writes the given forms to the storage item's stream with the PDF exporter. The selection is
    // the marked selection when final.export.marked is "yes", replaced by the final selection when
    // useFinalSelection is set. With openAfterExport false the exporter runs non-interactively and
    // the file is not shown. A null forms list returns before anything is opened.
    preparePrint();
    if (forms == null) {
      return;
    }
    Exporter exporter;
    String exporterClass = AppHolder.getProperty("pdf.export.class");
    if (exporterClass != null) {
      exporter = ExporterFactory.create(exporterClass);
    } else {
      exporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
    }
    if (exporter != null) {
      try
      {
        if (!openAfterExport) {
          exporter.setInteractive(false);
        }
        final OutputStream output = storage.openOutputStream();
        // Non-file storage gives a null file, which is only used to show the result.
        final File file = storage instanceof FileStorageItem ? ((FileStorageItem)storage).getFile() : null;
        exporter.setOutputStream(output);
        PrintSelection selection = null;
        if ("yes".equals(getSettings().getProperty("final.export.marked"))) {
          selection = getDocumentSupport().getMarkedSelection(getSettings());
        }
        if (useFinalSelection) {
          selection = getDocumentSupport().getFinalSelection(getSettings());
        }
        if (!exporter.start(this, selection)) {
          FileWriteAccess.closeQuietly(output);
        } else {
          try
          {
            setPrintOffset(exporter);
            exporter.setAlwaysNew(true);
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            if (!withoutStamp) {
              exporter.setStamp(getSettings().getFinalStamp());
            }
            exporter.setFinalMode(finalMode);
            Enumeration elements = forms.elements();
            while (elements.hasMoreElements()) {
              exporter.exportForm(this, (Form)elements.nextElement(), false);
            }
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                try
                {
                  output.flush();
                  output.close();
                  if (openAfterExport) {
                    AppFonts.showFile(file);
                  }
                }
                catch (Exception ex)
                {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch (FileNotFoundException e)
      {
        MessageDialogs.showFileError(this, storage.getName(), e);
      }
      catch (IOException e)
      {
        MessageDialogs.showException(this, e);
      }
    } else {
      MessageDialogs.showError(Messages.getBundle(), this, "pdferror", null);
    }
  }
  
  private void exportForms(File file, Vector selection, boolean useFinalSelection)
  {
    // PDF counterpart of printSelectedForms, with the same selection layout and checks, writing to
    // a file that is opened afterwards; its print selection follows the same rules as in
    // exportFinalForms.
    preparePrint();
    if (selection.size() == 0) {
      return;
    }
    if ((selection.size() == 1) && (!(selection.firstElement() instanceof Form))) {
      return;
    }
    getDocumentSupport().preparePrint(getDocument(), selection);
    int startIndex = (selection.firstElement() instanceof Form) ? 0 : 1;
    for (int index = startIndex; index < selection.size(); index++) {
      if (!canPrintForm((Form)selection.elementAt(index))) {
        return;
      }
    }
    Exporter exporter;
    String exporterClass = AppHolder.getProperty("pdf.export.class");
    if (exporterClass != null) {
      exporter = ExporterFactory.create(exporterClass);
    } else {
      exporter = ExporterFactory.create("com.calbetra.forms.pdf.FOExporter");
    }
    if (exporter != null) {
      try
      {
        final FileOutputStream output = new FileOutputStream(file);
        final String path = file.getAbsolutePath();
        exporter.setOutputStream(output);
        PrintSelection printSelection = null;
        if ("yes".equals(getSettings().getProperty("final.export.marked"))) {
          printSelection = getDocumentSupport().getMarkedSelection(getSettings());
        }
        if (useFinalSelection) {
          printSelection = getDocumentSupport().getFinalSelection(getSettings());
        }
        if (!exporter.start(this, printSelection)) {
          FileWriteAccess.closeQuietly(output);
        } else {
          try
          {
            if ("yes".equals(getSettings().getProperty("print.always.new"))) {
              exporter.setAlwaysNew(true);
            }
            exporter.setPrintContext(getDocumentSupport().getPrintContext());
            exporter.setPrintLayout(getSettings().getPrintLayout());
            exporter.setPrintScale(getSettings().getPrintScale());
            exporter.setPrintMargins(getSettings().getPrintMargins());
            for (int index = startIndex; index < selection.size(); index++) {
              exporter.exportForm(this, (Form)selection.elementAt(index), true);
            }
          }
          finally
          {
            exporter.finish(this, new Runnable()
            {
              public void run()
              {
                getSettings().printFinished();
                try
                {
                  output.flush();
                  output.close();
                  AppFonts.openFile(path);
                }
                catch (Exception ex)
                {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch (FileNotFoundException e)
      {
        MessageDialogs.showFileError(this, file.getName(), e);
      }
    } else {
      MessageDialogs.showError(Messages.getBundle(), this, "pdferror", null);
    }
  }
  
  public void closeAllFrames(boolean prepare)
    throws PropertyVetoException
  {
    // Closes every desktop frame except the background frame, after prepareClose when prepare is
    // true. Each frame is brought to the front first, so a close veto such as the form status
    // dialog concerns the visible frame. A veto throws PropertyVetoException, which ends the loop
    // and leaves later frames open.
    if (prepare) {
      prepareClose();
    }
    JInternalFrame[] frames = getDesktop().getAllFrames();
    for (int index = 0; index < frames.length; index++) {
      if (!frames[index].equals(backgroundFrame))
      {
        frames[index].toFront();
        frames[index].setClosed(true);
      }
    }
    repaint();
  }
  
  public JMenu getHelpMenu()
  {
    // Null until the help menu has been built.
    return helpMenu;
  }
  
  /**
   * Command "ICEPDF<n>": everything after the prefix is read as n, so "ICEPDF12" reads index 12.
   * Missing settings are left out of the parameters.
   */
  public void showPdfHelp(Component component, String command)
  {
    Hashtable parameters = new Hashtable();
    String index = command.substring("ICEPDF".length());
    String title = getSettings().getProperty("icepdf.help.item" + index);
    String fileName = getSettings().getProperty("icepdf.help.file" + index);
    String target = getSettings().getProperty("icepdf.help.target" + index);
    if (title != null) {
      parameters.put("title", title);
    }
    if (fileName != null) {
      parameters.put("filename", fileName);
    }
    if (target != null) {
      parameters.put("destination", target);
    }
    // The superclass receives the plain ICEPDF command, and the index survives only through the
    // settings looked up above.
    super.processCommand(component, "ICEPDF", parameters);
  }
}
