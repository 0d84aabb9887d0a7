/*
 * Builds the application's main desktop window and routes every menu and toolbar command to the
 * place that handles it. Menus and toolbar are built from the forms document's configuration:
 * formset attributes, an optional toolbar XML, a per-form dialogs XML and help properties.
 * handleCommand sends each command to the active PageSelection frame, the wizard, the print and
 * PDF export routines, the forms support object or the superclass. Internal-frame events keep the
 * page, zoom and instance actions in step with the selected form frame. The builders cast
 * getDocument() and call getConfig() on it, so a document must be attached before createMenuBar
 * and initialize run, and createMenuBar must run first because it creates formsMenu and the
 * navigation actions.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.DomParser;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.Dialogs;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.analyse.AnalyseFrame;
import com.calbetra.forms.analyse.RulesAnalyserOutput;
import com.calbetra.forms.analyse.RulesFrame;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.PrintDialog;
import com.calbetra.forms.event.DisplayedPageListener;
import com.calbetra.forms.imports.ImportDialog;
import com.calbetra.forms.imports.ImportVisitor;
import com.calbetra.forms.imports.ImportWizardDialog;
import com.calbetra.forms.model.ApplicationContext;
import com.calbetra.forms.model.ExtensionFileFilter;
import com.calbetra.forms.model.FieldResolver;
import com.calbetra.forms.model.FormConstants;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentApi;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.forms.model.FormsModelSupport;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.PdfFileFilter;
import com.calbetra.forms.print.ExporterFactory;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintOptions;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.repository.RepositoryExplorerDialog;
import com.calbetra.forms.wizard.DialogWizard;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.SaveCancelledException;
import com.calbetra.resources.Messages;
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
import com.calbetra.wizard.WizardFrame;
import com.calbetra.wizard.WizardProgressFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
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
 * The main frame of the generic forms application. All of the menu items
 * and buttons are configured here, and actions are dispatched to the app,
 * the current form or the form frame if necessary.
 */
public class FormsDesktopFrame extends IFDesktopFrame implements FormConstants, 
                       FormsDocumentApi, WizardFrame, ComponentListener, 
                       DisplayedPageListener
{

  /**
   * The zero-based index of the first button in the toolbar. Shifted by
   * the position of the wizard button, if available.
   */
  protected int toolbarBaseIndex = 8;
  
  /**
   * Print/export mode.
   */
  public static final int MODE_FIRST   = 0;
  /**
   * Print/export mode.
   */
  public static final int MODE_SECOND  = 1;
  /**
   * Print/export mode.
   */
  public static final int MODE_THIRD   = 2;
  /**
   * Print/export mode.
   */
  public static final int MODE_FOURTH  = 3;
  /**
   * Print/export mode.
   */
  public static final int MODE_FIFTH   = 4;
  /**
   * Print/export mode.
   */
  public static final int MODE_SIXTH   = 5;
  /**
   * Print/export mode.
   */
  public static final int MODE_SEVENTH = 6;
  /**
   * Print/export mode.
   */
  public static final int MODE_EIGHTH  = 7;
  /**
   * Default print/export mode.
   */
  public static final int MODE_DEFAULT = MODE_SECOND;

  /**
   * Form management button.
   */
  protected JButton newFormButton;
  /**
   * Form management button.
   */
  protected JButton deleteFormButton;
  /**
   * Toolbar separator for the form management buttons.
   */
  protected JToolBar.Separator toolbarSeparator;
  /**
   * Form management menu item.
   */
  protected IFMenuItem newFormMenuItem;
  /**
   * Form management menu item.
   */
  protected IFMenuItem deleteFormMenuItem;
  /**
   * Form management menu separator.
   */
  protected JSeparator menuSeparator;
  
  /**
   * True while the form management buttons are in the toolbar.
   */
  protected boolean toolbarFormButtonsAdded = false;
  /**
   * True while the form management items are in the navigation menu.
   */
  protected boolean menuFormItemsAdded = false;

  /**
   * Pending flag for navigation hint dialog.
   */
  protected boolean hintNavigationPending = true;
  /**
   * Pending flag for instances hint dialog.
   */
  protected boolean hintInstancesPending = true;

  /**
   * A list of open form ids. Used to run a form's dialog only once.
   */
  protected Vector openFormIds = new Vector();

  /**
   * Font used for toolbar icon buttons.
   */
  protected static Font buttonFont = new Font("sansserif", Font.PLAIN, 10);

  /**
   * Reference to the "Forms" menu.
   */
  protected JMenu formsMenu;
  /**
   * Reference to the "Navigation" menu.
   */
  protected JMenu navigationMenu;
  /**
   * Reference to the forms manager window.
   */
  protected FormsManagerFrame formsManager;

  /**
   * Reference to the rules analysis window.
   */
  protected RulesFrame rulesFrame;
  /**
   * Rules analysis window; openAnalyseFrame creates it on the first RULES command and only
   * reactivates it after that, so at most one instance exists per desktop frame.
   */
  protected AnalyseFrame analyseFrame;

  /**
   * The current wizard model for this application.
   */
  protected Wizard wizard;

  /**
   * Reference to the "Dialogs" menu.
   */
  protected JMenu dialogMenu;

  /**
   * Reference to the "Help" menu.
   */
  protected JMenu helpMenu;
  
  /**
   * The wizard progress window.
   */
  protected WizardProgressFrame wizardProgressFrame;

  /**
   * A listener responding to changes in the previous page menu.
   */
  protected PreviousPagesListModel previousPageListener;
  /**
   * A listener responding to changes in the next page menu.
   */  
  protected NextPagesListModel nextPageListener;
  
  /**
   * The background frame for this application, if one is configured.
   * It is hidden while other frames are open.
   */
  protected IFInternalFrame backgroundFrame;
  

  /**
   * Constructs a new desktop frame with the given title.
   * @param title the title
   */
  public FormsDesktopFrame(String title) {
    // Only the inherited frame setup runs here; the toolbar and form buttons are added later by
    // initialize, which needs the document.
    setupFrame(title);
  }

  /**
   * Adds the form management buttons to the toolbar
   */
  private void addFormToolbarButtons() {
  
    // The flag is set in the finally block, so it ends up true even on the early return below or
    // if creating a button throws; removeToolbarButtons relies on it to know there is something to
    // take out.
    try {
      // Two form frames with instances can be activated one after the other, so without this guard
      // the same buttons would be inserted a second time.
      if(toolbarFormButtonsAdded) return;
  
      JToolBar toolbar = getToolBar();
      // add form management buttons to toolbar
      if(newFormButton == null) {
        // Each button is created once and then kept; removeToolbarButtons only detaches it, so the
        // same component, bound to the NEW_FORM action from getAction, is inserted again on the
        // next activation.
        newFormButton = createToolBarButton(
            Messages.getString("formsmenu.newinstance"), "NEW_FORM",
            PlatformUtils.getIconPath("document_add", 1, false));
        newFormButton.setVerticalTextPosition(SwingConstants.CENTER);
      }
      // Inserted at toolbarBaseIndex rather than appended. createToolBar adds Save, Print, a
      // separator, previous, next, zoom in, zoom out and a separator, which is 8 components at
      // indices 0 to 7. Index 8 therefore puts New just after that block and ahead of the per-form
      // buttons added during initialize.
      toolbar.add(newFormButton, toolbarBaseIndex);  
      if(deleteFormButton == null) {
        deleteFormButton = createToolBarButton(
            Messages.getString("formsmenu.deleteinstance"), "DELETE_FORM",
            PlatformUtils.getIconPath("document_delete", 1, false));
        deleteFormButton.setVerticalTextPosition(SwingConstants.CENTER);
      }
      // Each insert shifts the later components right, so with a base of 8 the new, delete and
      // separator components end up at indices 8, 9 and 10.
      toolbar.add(deleteFormButton, toolbarBaseIndex + 1);  
      if(toolbarSeparator == null) {
        toolbarSeparator = new JToolBar.Separator();
        toolbarSeparator.setOrientation(SwingConstants.VERTICAL);
      }
      toolbar.add(toolbarSeparator, toolbarBaseIndex + 2);        
      // The toolbar may already be on screen, so it must lay itself out again after components are
      // inserted.
      toolbar.revalidate();
    }
    finally {
      // Set even when the method returned early, so the flag records only that an add was
      // attempted.
      toolbarFormButtonsAdded = true;
    }
  }

  /**
   * Adds the form management menu items to the navigation menu
   */
  private void addFormMenuItems() {
  
    // Same try/finally flag pattern as addFormToolbarButtons; the flag becomes true even if
    // navigationMenu is still null and nothing was added.
    try {
      if(menuFormItemsAdded) return;
      // navigationMenu is null until createNavigationMenu has run from createMenuBar.
      if(navigationMenu != null) {
        // add Forms management items
        if(newFormMenuItem == null) {
          // The menu item is created once and reused each time removeMenuItems and this method
          // detach and reattach it.
          newFormMenuItem = new IFMenuItem(createAction(
              Messages.getString("formsmenu.newinstance"), "NEW_FORM"));
        }
        if(deleteFormButton == null) {
          deleteFormMenuItem = new IFMenuItem(createAction(
              Messages.getString("formsmenu.deleteinstance"), "DELETE_FORM"));
        }        
        if(menuSeparator == null) {
          menuSeparator = new JSeparator();
        }
        // The separator and the two items go to the end of the navigation menu, after the zoom
        // entries, in this order.
        navigationMenu.add(menuSeparator);
        navigationMenu.add(newFormMenuItem);
        navigationMenu.add(deleteFormMenuItem);
      }
    }
    finally {
      menuFormItemsAdded = true;
    }
  }

  /**
   * Adds a dialog as specified to the target menu.
   */
  private void addDialogItem(JMenu target, Element spec) {
    // Stays null when the spec has no enable-condition attribute, and DialogAction receives it as
    // null.
    IFExpression enableExpr = null;
    if(spec.hasAttribute("enable-condition")) {
      // The condition is parsed against the current document, so whether the dialog action is
      // enabled can depend on values held in that document.
      enableExpr = new ExpressionParser(getDocument(),
                               null).parse(
                spec.getAttribute("enable-condition"));
    }
    String title = spec.getAttribute("title");
    String dialogClass = spec.getAttribute("dialog-class");
    // The menu label is the configured title with "..." appended; the dialog-class attribute is
    // handed over as the name of the dialog to create.
    Action action = new DialogAction(title + "...", dialogClass,
                              this, getDocument(), enableExpr);
    // getElementsByTagName searches all descendants, not only direct children, so parameter
    // elements nested at any depth under the item are collected.
    NodeList nl = spec.getElementsByTagName("parameter");
    Enumeration params = new NodeListEnumeration(nl);
    // Stays null when the item has no parameter elements, so setParameters receives null rather
    // than an empty table.
    Hashtable h = null;
    while(params.hasMoreElements()) {
      if(h == null) {
        h = new Hashtable();
      }
      Element param = (Element) params.nextElement();
      // A repeated key overwrites the earlier value. getAttribute returns an empty string for a
      // missing attribute, so the Hashtable is never given a null key or value.
      h.put(param.getAttribute("key"), param.getAttribute("value"));
    }
    ((DialogAction)action).setParameters(h);
    // Adding the Action to the menu makes the menu item follow the action's enabled state,
    // including the enable expression.
    target.add(action);
  }
  
  /**
   * Adds a form button/menu item for a form/formset.
   * @param formset the formset
   */
  private void addFormButton(FormsetNode formset) {
    // A formset without a short-title gets neither a toolbar button nor a forms menu entry.
    String shortTitle = formset.getAttribute("short-title");
    if(shortTitle == null || shortTitle.length() == 0) return;
    String id = formset.getId();
    String longTitle = formset.getAttribute("title");
    // Fixed at -1, the same value addFormCollection and addFormElement pass to FormAction.
    int instanceCount = -1;
    Action action = new FormAction(formset, this, instanceCount);
    ((FormAction)action).setLongTitle(longTitle);
    ((FormAction)action).setFormId(id);
    IFSimplePopupButton popup;
    // An explicit icon is looked up as "/images" + config name + "/" + icon; for example, a config
    // name of "/demo" and an icon of "a.gif" give "/images/demo/a.gif". The text is null, so the
    // button shows the icon only.
    if(formset.hasAttribute("icon")) {
      popup = createSimplePopupButton(action, null,
          "/images" + getFormsDescriptor().getConfigName()
            + "/" + 
            formset.getAttribute("icon"));
    }
    else {
      // Without an icon attribute the button shows the short title over the icon the descriptor
      // gives for this formset id.
      popup = createSimplePopupButton(action, shortTitle, 
          getFormsDescriptor().getIconPath(id));    
    }
    popup.setForeground(Color.black);
    // The button is named after the formset id. createFrame, internalFrameActivated,
    // internalFrameClosed and updateToolbarState find it again through that name.
    popup.setName(id);
    // The popup model, which createFrame and internalFrameClosed later link to and unlink from the
    // frame, is attached only when the platform does not use GIF icons.
    if(!PlatformUtils.usesGifIcons()) {
      popup.setPopupModel(new FormPopupModel(formset, this));
    }
    // add separator if specified
    if("yes".equals(formset.getAttribute("toolbar-separator"))) {
      // A separator requested by the formset goes in before its button, so it divides this formset
      // from the previous one.
      getToolBar().addSeparator();
    }
    getToolBar().add(popup);

    if("yes".equals(formset.getAttribute("menu-separator"))) {
      formsMenu.addSeparator();
    }
    // The same Action backs the toolbar button and the menu entry, so enabling or disabling it
    // changes both.
    formsMenu.add(action);
  }
    
  /**
   * Adds the form manager frame to the forms menu.
   */
  private void addFormsManagerMenuEntry() {
    // add form manager frame
    formsMenu.add(new JSeparator());
    // createAction binds the item to the FORMSMANAGER command, which handleCommand turns into a
    // CREATE request for the manager frame.
    IFMenuItem formsManagerMenuItem = new IFMenuItem(
        createAction(Messages.getString("formsmenu.formsmanager"), 
              "FORMSMANAGER"));
    formsMenu.add(formsManagerMenuItem);
  }
  
  /**
   * Validates all of a formsets records using the application's
   * validation facility. Returns true if the data is valid, or
   * if there is no validation support.
   * @param formset the formset
   * @return true if the formset validates, false if not
   */
  private boolean validateForm(FormsetNode formset) {
    // Every instance of the formset is checked by name through canHandleCommand, and the first
    // refusal makes the whole formset fail. A formset with zero instances passes.
    int count = formset.countInstances();
    FormsModelSupport support = getFormsSupport();
    // Without a support object nothing is checked and the formset counts as valid.
    if(support != null) {
      for(int i = 0; i < count; i++) {
        if(!support.canHandleCommand(this, formset.getInstanceName(i))) {
          return false;
        }
      }
      return true;
    }
    return true;
  }
    
  /**
   * Adds a new menu item to the menu.
   * The type of the menu item is specified by a XML config element.
   * @param menu the menu
   * @param spec the spec as an XML element
   */
  private void addMenuElement(JMenu menu, Element spec) {
    // Recurses for nested menu elements. Tags other than menu, item and separator are ignored.
    if("menu".equals(spec.getTagName())) {
      JMenu submenu = new JMenu(spec.getAttribute("title"));
      menu.add(submenu);
      // Only Element children are followed, so whitespace text nodes and comments in the XML are
      // skipped.
      NodeList children = spec.getChildNodes();
      int len = children.getLength();
      for(int i = 0; i < len; i++) {
        Node item = children.item(i);
        if(item instanceof Element) {
          addMenuElement(submenu, (Element) item);
        }
      }
    }
    else if("item".equals(spec.getTagName())) {
      // Each item element becomes a DialogAction entry in the current menu.
      addDialogItem(menu, spec);
    }
    else if("separator".equals(spec.getTagName())) {
      menu.addSeparator();
    }
  }


  /**
   * Updates the wizard progress action when the progress window is hidden.
   * @param e the event
   */
  public void componentHidden(ComponentEvent e) {
    // loadWizard registers this frame as a component listener on the wizard progress window, so
    // hiding that window switches the progress action's label back to "show".
    updateProgressAction(false);
  }
  
  /**
   * Handler.
   */
  public void componentMoved(ComponentEvent e) {
    
  }
  
  /**
   * Handler.
   */
  public void componentResized(ComponentEvent e) {
    
  }
  
  /**
   * Updates the wizard progress action when the progress window is shown.
   * @param e the event
   */
  public void componentShown(ComponentEvent e) {
    // Showing the progress window switches the WIZARD_PROGRESS label to "hide", so the same menu
    // item works as a toggle.
    updateProgressAction(true);
  }
  
  /**
   * Constructs and initializes the form manager frame;
   * the class is configured by the application.
   */
  private void openFormsManager() {
    // The manager class comes from the forms descriptor property formsmanager.class.
    FieldResolver descriptor = getFormsDescriptor();
    String managerClassName = descriptor.getProperty(
                    "formsmanager.class");
    // With no class configured nothing is created, and createFrame returns whatever formsManager
    // already holds, which may be null.
    if(managerClassName == null) return;
    try {
      // Loaded by reflection: the class needs a no-argument constructor that can be reached and
      // must be a FormsManagerFrame. Each failure is logged and leaves formsManager as it was.
      Class managerClass = Class.forName(managerClassName);
      // Each call creates a new manager instance and replaces the field; internalFrameClosed
      // clears the field again when that frame closes.
      formsManager = (FormsManagerFrame) managerClass.newInstance();
      // The frame's name matches its command string, the same naming convention used for the rules
      // frame.
      formsManager.setName("FORMSMANAGER");
      if(descriptor != null) {
        Enumeration formsets = getFormsModel().getFormsets();
        while(formsets.hasMoreElements()) {
          FormsetNode formset = (FormsetNode) formsets.nextElement();
          // only update entries that are valid in the manager
          if(getFormsDescriptor().isManaged(formset.getId())) {
            formsManager.setFormDone(
                formset.getId(), 
                ((FormsDocument)getDocument()).isDone(
                                 formset.getId()));
          }
        }
      }      
    }
    catch(ClassCastException ex) {
      ErrorLog.logError(managerClassName + " is not a FormsManagerFrame.");
    }
    catch(ClassNotFoundException ex) {
      ErrorLog.logError(managerClassName + ": class not found.");
    }
    catch(InstantiationException ex) {
      ErrorLog.logError(managerClassName + ": could not instantiate.");
    }
    catch(IllegalAccessException ex) {
      ErrorLog.logError(managerClassName + ": illegal access.");
    }
  }

  /**
   * Creates a new <code>PageSelection</code> frame from application
   * data. All internal frames get parented to the main IFDesktopFrame.
   * @param command the command id
   * @param title the display title
   * @return the frame, or null
   */
  public IFInternalFrame createFrame(String command, String title) {
    // The command doubles as the frame's name: FORMSMANAGER and RULES get dedicated frames, and
    // any other value is taken as a form id and opens a PageSelection for it.
    if(command.equals("FORMSMANAGER")) {
      openFormsManager();
      return formsManager;
    }
    // A new RulesFrame is built on every RULES request through createFrame.
    if(command.equals("RULES")) {
      openRulesFrame(command, title);
      return rulesFrame;
    }
    // default: PageSelection
    IFInternalFrame frame = new PageSelection(command, title, 
                                (FormsDocument) document,
                          true, true, true, true);

    // Links the new frame to the toolbar popup named by the same form id, so the popup model
    // refers to this frame. internalFrameClosed removes the link with setFrame(null).
    Component buttonComp = getToolBar().getComponentByName(command);
    if(buttonComp instanceof IFSimplePopupButton) {
      PopupButtonModel model = ((IFSimplePopupButton)buttonComp).getPopupModel(); 
      if(model instanceof FormPopupModel) {
        ((FormPopupModel)model).setFrame((PageSelection) frame);
      }
    }
    return frame;
  }


  /**
   * Constructs a new instance of {@link RulesFrame}
   * with the args provided.
   * @param command the command id string
   * @param title the title for the frame
   */
  private void openRulesFrame(String command, String title) {
  
    // A fresh RulesFrame replaces any earlier one, named after the command like the other frames.
    rulesFrame = new RulesFrame();
    // set title and name (=command)
    rulesFrame.setTitle(title);
    rulesFrame.setName(command);
  }

  /**
   * Creates the "Dialogs..." menu;
   * Dialogs can be configured in XML per form name, e.g.
   * /config/dialogs-demandnote.xml.
   * @return the dialog menu, or null
   */
  private JMenu createDialogMenu() {
    // The form name is appended directly, so a form name of "-demandnote" gives the resource
    // "/config/dialogs-demandnote.xml".
    String dialogSettings = "/config/dialogs" + ((FormsDocument)getDocument()).
                                   getFormName()
                                    + ".xml";
    URL dialogSettingsURL = getClass().getResource(dialogSettings);
    // Returning here also skips loadWizard. createToolBar, run from initialize, checks the wizard
    // field, so the wizard toolbar button depends on this method having loaded a wizard first.
    if(dialogSettingsURL == null) return null;
    // A null path makes loadWizard derive the wizard resource from the form name. On failure it
    // leaves wizard null, which suppresses all wizard items below.
    loadWizard(null);
    dialogMenu = new JMenu(Messages.getString("dialogmenu.title"));
    // With wizard.items.top set to "yes", the start and continue items go above the XML-defined
    // dialogs; otherwise they are added after them further down.
    if(wizard != null
       && "yes".equals(
              FormsDocumentApplication.getConfigString("wizard.items.top"))) {
      IFMenuItem startItem = new IFMenuItem(createAction(
                      Messages.getString("dialogmenu.startwizard"), "WIZARD_START"));
      dialogMenu.add(startItem);
      IFMenuItem continueItem = new IFMenuItem(createAction(
                      Messages.getString("dialogmenu.continuewizard"), 
                              "WIZARD_CONTINUE"));
      // Only the top-placed continue item gets the 'g' shortcut; the bottom-placed one has none.
      continueItem.setShortcut('g');
      dialogMenu.add(continueItem);
    }
    // Unlike the start and continue items, the top progress item does not check whether a wizard
    // loaded.
    if("yes".equals(
        FormsDocumentApplication.getConfigString("wizard.progress.top"))) {
      IFMenuItem progressItem = new IFMenuItem(createAction(
                          Messages.getString("dialogmenu.showprogress"), 
                             "WIZARD_PROGRESS"));
      dialogMenu.add(progressItem);
    }
    // The separator between the top block and the XML items is added only when at least one item
    // was placed at the top.
    if((wizard != null
        && "yes".equals(
              FormsDocumentApplication.getConfigString("wizard.items.top")))
       || "yes".equals(
        FormsDocumentApplication.getConfigString("wizard.progress.top"))) {
      dialogMenu.addSeparator();
    }

    DomParser parser 
                  = new DomParser(null);
    try {
      // A read or parse error is logged and the menu is still returned, holding whatever was added
      // before the failure plus the wizard items below.
      Document dialogSettingsDoc = 
                  parser.parse(dialogSettingsURL.toString());
      Element root = dialogSettingsDoc.getDocumentElement();
      NodeList children = root.getChildNodes();
      int len = children.getLength();
      for(int i = 0; i < len; i++) {
        Node item = children.item(i);
        if(item instanceof Element) {
          // Only element children of the root are turned into menu entries, through
          // addMenuElement.
          addMenuElement(dialogMenu, (Element) item);
        }
      }
    }
    catch(IOException ex) {
      ErrorLog.log(ex);
    }
    catch(SAXException ex) {
      ErrorLog.log(ex);
    }
    // Bottom placement of the wizard items runs only when a wizard actually loaded.
    if(wizard != null) {
      // The separator is added when either group is not at the top. For example, items at the top
      // and progress not at the top gives one separator followed by the progress item; both at the
      // top gives no separator.
      if(!"yes".equals(
              FormsDocumentApplication.getConfigString("wizard.items.top"))
         || !"yes".equals(
              FormsDocumentApplication.getConfigString(
                    "wizard.progress.top"))) {
        dialogMenu.addSeparator();
      }
      // Bottom start and continue items appear only when they were not already placed at the top.
      if(!"yes".equals(
            FormsDocumentApplication.getConfigString("wizard.items.top"))) {
        IFMenuItem startItem = new IFMenuItem(createAction(
                            Messages.getString("dialogmenu.startwizard"), 
                                       "WIZARD_START"));
        dialogMenu.add(startItem);
        IFMenuItem continueItem = new IFMenuItem(createAction(
                            Messages.getString("dialogmenu.continuewizard"), 
                                   "WIZARD_CONTINUE"));
            dialogMenu.add(continueItem);
      }
      // The bottom progress item is the counterpart of the top one, but is added only inside this
      // wizard check.
      if(!"yes".equals(
            FormsDocumentApplication.getConfigString("wizard.progress.top"))) {
        IFMenuItem progressItem = new IFMenuItem(createAction(
                                Messages.getString("dialogmenu.showprogress"),
                                 "WIZARD_PROGRESS"));
            dialogMenu.add(progressItem);
      }
    }
    return dialogMenu;
  }

  /**
   * Creates the "File" menu.
   */  
  private JMenu createFileMenu() {
    // Look-and-feel type 1 selects the filemenu.mac.title key; the same value switches other menu
    // labels and the AWT file dialogs elsewhere in this class.
    JMenu fileMenu = new JMenu(
        PlatformUtils.getLookAndFeelType() 
                       == 1?
           Messages.getString("filemenu.mac.title")
          :Messages.getString("filemenu.title"));
    // file menu
    IFMenuItem newMenuItem = new IFMenuItem(createAction(
                          Messages.getString("filemenu.new"), 
                             "NEW"));
    // Shortcuts differ by case: 's' saves while 'S' saves as, and 'p' prints while 'P' opens page
    // setup.
    newMenuItem.setShortcut('n');
    fileMenu.add(newMenuItem);
    IFMenuItem openMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.open"), "OPEN"));
    openMenuItem.setShortcut('o');
    fileMenu.add(openMenuItem);
    IFMenuItem closeMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.close"), "CLOSE"));
    // The close item gets a shortcut only for look-and-feel type 1.
    if(PlatformUtils.getLookAndFeelType() == 1) {
      // set mnemonic here
      closeMenuItem.setShortcut('w');
    }
    fileMenu.add(closeMenuItem);
    fileMenu.addSeparator();
    IFMenuItem saveMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.save"), "SAVE"));
    saveMenuItem.setShortcut('s');
    fileMenu.add(saveMenuItem);
    // Save As is offered only when the application is set to standard file dialogs.
    if(getFormsSettings().isStandardFileDialogs()) {
      IFMenuItem saveAsMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.saveas"), "SAVE_AS"));
      saveAsMenuItem.setShortcut('S');
      fileMenu.add(saveAsMenuItem);
    }
    // The import entry appears only for documents whose import.delayed setting is "yes".
    if("yes".equals(((FormsDocument) getDocument()).getSetting("import.delayed"))) {
      IFMenuItem importMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.import"), "IMPORT"));
      fileMenu.add(importMenuItem);
    }
    fileMenu.addSeparator();    
    IFMenuItem pageSetupItem;
    // Only the label key differs between the two branches; both items send PAGE_SETUP.
    if(PlatformUtils.getLookAndFeelType() == 1) {
      pageSetupItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.pagesetup.mac"), "PAGE_SETUP"));
    }
    else {
      pageSetupItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.pagesetup"), "PAGE_SETUP"));
    }
    pageSetupItem.setShortcut('P');
    fileMenu.add(pageSetupItem);
    IFMenuItem printMenuItem = new IFMenuItem(createAction(
                      Messages.getString("filemenu.print"), "PRINT"));
    printMenuItem.setShortcut('p');
    fileMenu.add(printMenuItem);
    // Print filled
    if("yes".equals(((FormsDocument)getDocument()).getSetting("print.filled.menuitem"))) {
      // The PRINT_FINAL item, which handleCommand runs through commitEdits and the broken-rules
      // check, appears only when print.filled.menuitem is "yes".
      fileMenu.add(new IFMenuItem(
        createAction(Messages.getString("filemenu.printforsubmit"),
         "PRINT_FINAL")));
    }
    // PDF export
    if("yes".equals(BaseApplication.getConfigString("export.pdf"))
        && !PlatformUtils.usesGifIcons()) {
      // PDF export needs both the global export.pdf setting and a platform that does not use GIF
      // icons.
      fileMenu.add(new IFMenuItem(
         createAction(Messages.getString("filemenu.exportpdf"),
               "EXPORT_FINAL_PDF")));
    }
    
    // Preferences and Quit are added last through inherited helpers.
    addPreferencesItem(fileMenu, Messages.getString("filemenu.preferences"));
    addQuitItem(fileMenu, Messages.getString("filemenu.quit"));
    
    return fileMenu;
  }
  
  /**
   * Creates the "Forms" menu.
   */
  private JMenu createFormsMenu() {
    // The menu starts empty. addFormButton, buildFormMenus and the toolbar-config builders fill it
    // during initialize and dereference this field, so createMenuBar must run before initialize.
    formsMenu = new JMenu(Messages.getString("formsmenu.title"));
    return formsMenu;
  }

  /**
   * Creates the "Debug" menu. Only shown in debug mode.
   */
  private JMenu createDebugMenu() {
    // The debug entries use fixed English labels; handleCommand handles each of their commands
    // directly.
    JMenu debugMenu = new JMenu("Debug");
    // add debug output settings item
    debugMenu.add(new IFMenuItem(
        createAction("Debug Output Settings...", 
              "DEBUG_SETTINGS")));
    // add repository explorer item
    debugMenu.add(new IFMenuItem(createAction(
        "Repository Explorer...", "REPOSITORY_EXPLORER")));
    // COLLECT_GARBAGE only calls System.gc, which the JVM may treat as a hint.
    debugMenu.add(new IFMenuItem(createAction(
        "Collect Garbage", 
         "COLLECT_GARBAGE")));
    debugMenu.add(new IFMenuItem(createAction(
        "1:1 Import...", 
         "DEBUG_IMPORT")));
    
    // The support object may add its own debug entries after the built-in ones.
    FormsModelSupport support = getFormsSupport();
    if(support != null) {
      support.addMenuItems(this, debugMenu);
    }
    return debugMenu;
  }
  
  /**
   * Creates the help menu.
   */
  private JMenu createHelpMenu() {
    // Kept in a field so getHelpMenu can return it; it is null until createMenuBar has run.
    helpMenu = new JMenu();
    helpMenu.setName("HelpMenu");
    helpMenu.setText(Messages.getString("helpmenu.title"));

    FieldResolver config = getFormsDescriptor();
    // The two hint entries reopen the navigation and instance hint dialogs on demand and are
    // followed by a separator.
    if("yes".equals(config.getProperty("help.showhintitems"))) {
      IFMenuItem navigationItem = new IFMenuItem(createAction(
          Messages.getString("helpmenu.navigationhints"), 
                            "NAVIGATION_HINTS"));
      helpMenu.add(navigationItem);
      IFMenuItem instancesItem = new IFMenuItem(createAction(
          Messages.getString("helpmenu.instanceshints"), "INSTANCES_HINTS"));
      helpMenu.add(instancesItem);
      helpMenu.addSeparator();  
    }
    // Reads help.item0, help.item1 and so on, stopping at the first missing index. Properties
    // item0 and item2 with no item1 produce only the item0 entry.
    int idx = 0;
    String item;
    do {
      item
            = config.getProperty("help.item" + idx);
      // Each help entry pairs help.itemN as label with help.targetN as target page, which may be
      // absent.
      if(item != null) {
        IFMenuItem helpItem = new IFMenuItem(item);
        String targetPage 
                = config.getProperty("help.target" + idx);
        // Registered under the "DEFAULT" help set, so IFHelp, not an action, handles the menu
        // selection.
        IFHelp.registerHelpItem("DEFAULT", helpItem, targetPage);
        helpMenu.add(helpItem);                            
      }
      idx++;
    }
    while(item != null);      
    

    // handleCommand checks the same property again before it opens the PDF.
    if(getFormsModel().getConfig().getProperty("help.pdf.path") != null) {
      IFMenuItem openHelpPdfItem = new IFMenuItem(createAction(
          Messages.getString("open.help.pdf"), 
          "OPEN_HELP_PDF"));   
      helpMenu.add(openHelpPdfItem); 
    }    
    if(getFormsModel().getConfig().getProperty("faq.path") != null) {
      IFMenuItem openFaqItem = new IFMenuItem(createAction(
          Messages.getString("open.faq.site"), 
          "OPEN_FAQ"));   
      helpMenu.add(openFaqItem); 
    }    

    // The update entry needs update.check configured and update.noitem not set to "yes".
    if(FormsDocumentApplication.getConfigString("update.check") != null
       && !"yes".equals(FormsDocumentApplication.getConfigString("update.noitem"))) {
      helpMenu.addSeparator();
      IFMenuItem updateMenuItem = new IFMenuItem(createAction(
          Messages.getString("helpmenu.update"), 
                           "CHECK_UPDATE"));
      helpMenu.add(updateMenuItem);
    }
    // About is added last through the inherited helper.
    addAboutItem(helpMenu,
                          Messages.getString("helpmenu.about"));
    return helpMenu;                          
  }
    
  /**
   * Creates the menu bar for the forms application.
   * @see #createHelpMenu
   * @see #createDialogMenu
   * @see #createFileMenu
   * @see #createFormsMenu
   * @see #createDebugMenu
   * @see #createNavigationMenu
   * @return the new menu bar
   */
  public JMenuBar createMenuBar() {
    // Menus are added in this order: File, an optional support menu, Dialogs, Forms, Navigation,
    // Window, Help and, in debug mode, Debug.
    FormsMenuBar answer = new FormsMenuBar(this);
    // file menu
    answer.add(createFileMenu());
    // add extra menu bar items provided by the support object
    FormsModelSupport support = getFormsSupport();
    if(support != null) {
      JMenu menu = support.createMenu(this);
      if(menu != null) {
        answer.add(menu);
      }
    }
    // add dialogs menu if available
    JMenu dialogMenu = createDialogMenu();
    // Building the dialog menu also loads the wizard, which createToolBar checks later.
    if(dialogMenu != null) {
      answer.add(dialogMenu);
    }
    // add forms menu (=application specific items)
    answer.add(createFormsMenu());

    // add standard navigation menu items
    answer.add(createNavigationMenu());
    // The inherited window menu builder receives the menu bar being built.
    answer.add(createWindowMenu(answer));    
    // help menu
    answer.add(createHelpMenu());
    // debug menu
    if(ErrorLog.isDebugEnabled()) {
      // The Debug menu is added only when ErrorLog reports debug mode.
      answer.add(createDebugMenu());
    }

    return answer;    
  }

  /**
   * Creates the navigation menu.
   */
  private JMenu createNavigationMenu() {
    // Kept in a field because addFormMenuItems and removeMenuItems attach and detach instance
    // items here as form frames are activated and deactivated.
    navigationMenu = new JMenu(Messages.getString("navigationmenu.title"));
    // Registered with putAction so createPreviousPageButton fetches this same action through
    // getAction. setActionEnabled on PREVIOUS_PAGE then changes the menu item and the toolbar
    // popup together.
    Action action = new IFPopupButtonAction(Messages.getString("navigationmenu.previous"), "PREVIOUS_PAGE", this);
    putAction("PREVIOUS_PAGE", action);
    IFMenuItem previousMenuItem = new IFMenuItem(action);
    navigationMenu.add(previousMenuItem);

    action = new IFPopupButtonAction(Messages.getString("navigationmenu.next"), "NEXT_PAGE", this);
    putAction("NEXT_PAGE", action);
    IFMenuItem nextMenuItem = new IFMenuItem(action);
    navigationMenu.add(nextMenuItem);
    
    // Zoom items go through createAction; handleCommand re-evaluates their enabled state after
    // each zoom step.
    IFMenuItem zoomoutMenuItem = new IFMenuItem(
           createAction(Messages.getString("navigationmenu.zoomout"), "ZOOM_OUT"));
    navigationMenu.add(zoomoutMenuItem);
    IFMenuItem zoominMenuItem = new IFMenuItem(
           createAction(Messages.getString("navigationmenu.zoomin"), "ZOOM_IN"));
    navigationMenu.add(zoominMenuItem);        
    return navigationMenu;
  }

  /**
   * Creates a popup with the "previous pages" navigation menu.
   * @param label the label
   * @param command the command
   * @param icon the icon identifier
   * @return the popup button
   */
  private IFPopupButton createPreviousPageButton(String label, String command,
                                      String icon) {
    // The popup uses the PREVIOUS_PAGE action registered in createNavigationMenu; the label
    // parameter is not read.
    IFPopupButton popup = new IFPopupButton(this, getAction(command)); 
    // The icon must exist on the classpath; getResource returns null for a missing path.
    popup.setButtonIcon(new ImageIcon(getClass().getResource(icon)  
                ));
    popup.setRequestFocusEnabled(false);
    popup.setFont(buttonFont);
    return popup;
  }

  /**
   * Creates a popup with the "next pages" navigation menu.
   * @param label the label
   * @param command the command
   * @param icon the icon identifier
   * @return the popup button
   */
  private IFPopupButton createNextPageButton(String label, String command, 
                                      String icon) {
    // Built the same way as the previous-page popup; createToolBar attaches the next-pages list
    // model afterwards.
    IFPopupButton popup = new IFPopupButton(this, getAction(command)); 
    popup.setButtonIcon(new ImageIcon(getClass().getResource(icon)  
                 ));
    popup.setRequestFocusEnabled(false);
    popup.setFont(buttonFont);
    return popup;
  }

  /**
   * Opens the analyse frame.
   */
  private void openAnalyseFrame() {
    // Only one analysis window exists; later RULES commands reactivate it instead of opening a
    // second one.
    if(analyseFrame == null) {
      analyseFrame = new AnalyseFrame(this);
      analyseFrame.addWindowListener(new FClosure(this));
      analyseFrame.setDocument(getDocument());
      analyseFrame.setVisible(true);
    }
    else {
      // The existing window is reactivated as it is; setDocument runs only when the window is
      // first created.
      analyseFrame.reactivate();
    }  
  }

  /**
   * Creates a simple popup button for the toolbar.
   * @param action the action
   * @param text the text
   * @param icon the icon file
   * @return the new button
   */
  public IFSimplePopupButton createSimplePopupButton(Action action, String text, String icon) {
      
    // The text may be null for icon-only buttons.
    IFSimplePopupButton button = new IFSimplePopupButton(action);
    button.setText(text);
    button.setIcon(new ImageIcon(getClass().getResource(icon)  
                 ));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    // Both text positions are centered, so any text is drawn over the icon.
    button.setHorizontalTextPosition(
        SwingConstants.CENTER);
    button.setVerticalTextPosition(
        SwingConstants.CENTER);
    return button;
  }

  /**
   * Creates the tool bar for the application.
   */
  private void createToolBar() {
    // add toolbar
    IFToolBar toolBar = new IFToolBar();

    // The fixed part of the toolbar starts here; toolbarBaseIndex counts these components to find
    // where the instance buttons go.
    toolBar.add(createToolBarButton(
                  Messages.getString("filemenu.save"),
                                      "SAVE", 
       PlatformUtils.getIconPath("disk_blue", 1, false)));
    toolBar.add(createToolBarButton(
                  Messages.getString("filemenu.print"),
                                      "PRINT", 
       PlatformUtils.getIconPath("printer3", 1, false)));
   
    // This separator is index 2 of the fixed block.
    toolBar.addSeparator();
    
    // optionally add wizard button to toolbar
    if(wizard != null
       && "yes".equals(
           FormsDocumentApplication.getConfigString(
                "wizard.toolbar.button"))) {
      // With no icon configured, or an empty one, the wizard button falls back to "service_bell".
      String wizardIcon 
              = FormsDocumentApplication.getConfigString(
              "wizard.toolbar.button.icon");
      if(wizardIcon == null || "".equals(wizardIcon)) {
        wizardIcon = "service_bell";
      }
      toolBar.add(createToolBarButton(null,
           "WIZARD_CONTINUE", 
           PlatformUtils.getIconPath(wizardIcon, 1, false)));
      toolBar.addSeparator();
      // The wizard button and its separator come before the navigation buttons, so the insertion
      // point moves from 8 to 10.
      toolbarBaseIndex += 2;
    }
    
    // navigation menu (nested)
    previousPageListener = new PreviousPagesListModel();
    // Both list models are created even when navigation is hidden, because internalFrameActivated
    // and internalFrameDeactivated use them in either case.
    nextPageListener = new NextPagesListModel();
    // When navigation is hidden the two popups are left out. The navigation menu still holds the
    // PREVIOUS_PAGE and NEXT_PAGE items.
    if(!getFormsDescriptor().isNavigationHidden()) {
      IFPopupButton prev = createPreviousPageButton(
                    Messages.getString("navigationmenu.previous"),
                                  "PREVIOUS_PAGE", 
          PlatformUtils.getIconPath("nav_left_green", 1, false));
      // The previous-pages model is fed the active frame by internalFrameActivated, and the popup
      // lists its entries.
      prev.setListModel(previousPageListener);
      toolBar.add(prev);
      IFPopupButton next = createNextPageButton(
                    Messages.getString("navigationmenu.next"),
                                  "NEXT_PAGE", 
          PlatformUtils.getIconPath("nav_right_green", 1, false));
      next.setListModel(nextPageListener);
      toolBar.add(next);
    } else {
      // without the two navigation buttons the insert point moves back by two
      toolbarBaseIndex -= 2;
    }
    // The zoom buttons use the same ZOOM_IN and ZOOM_OUT actions as the navigation menu.
    toolBar.add(createToolBarButton(
                    Messages.getString("navigationmenu.zoomin"),
                                      "ZOOM_IN", 
         PlatformUtils.getIconPath("zoom_in", 1, false)));
    toolBar.add(createToolBarButton(
                    Messages.getString("navigationmenu.zoomout"),
                                      "ZOOM_OUT", 
         PlatformUtils.getIconPath("zoom_out", 1, false)));
    // The final separator completes the fixed block; everything later is appended after it or
    // inserted at toolbarBaseIndex.
    toolBar.addSeparator();
    

    // Placed on the north side of the content pane; setToolBar then makes getToolBar return this
    // instance for all later additions.
    getContentPane().add(toolBar, BorderLayout.NORTH);      
    // Must be set before initialize builds the form buttons, which all call getToolBar().
    setToolBar(toolBar);
  }

  /**
   * Creates a button that belongs in the application toolbar.
   * @param label the label
   * @param command the command
   * @param icon the icon id string
   * @return the button
   */
  public JButton createToolBarButton(String label, String command, String icon) {
    // The button takes the action registered under the command. The label parameter is not read
    // here, so passing null, as the wizard button does, makes no difference.
    JButton button = new IFNonFocussingButton(getAction(command)); 
    // Clearing the text keeps the action's name from showing, so only the icon appears.
    button.setText("");
    
    // The icon path must be a classpath resource.
    button.setIcon(new ImageIcon(getClass().getResource(icon)  
                ));
    button.setRequestFocusEnabled(false);
    button.setFont(buttonFont);
    button.setHorizontalTextPosition(
                  SwingConstants.CENTER);
    button.setVerticalTextPosition(
                  SwingConstants.BOTTOM);
    return button;
  }

  /**
   * Loads the wizard. Can specify a resource path for the wizard model
   * XML file. Finds instance and model resources.
   * @param path the wizard model (can be null)
   */
  public void loadWizard(String path) {

    // NullPointerException, IOException and SAXException are caught below; any of them leaves the
    // frame with no wizard and no progress window.
    try {
      String wizardStateId = null;
      // Only the default path also reads wizardstate.id; an explicit path runs with a null state
      // id.
      if(path == null) {
        path = ((FormsDocument) getDocument()).getFormName();
        wizardStateId = ((FormsDocument) getDocument()).getConfig().getProperty(
                     "wizardstate.id");
      }
      // The argument is wrapped into "/config/wizard" + path + ".xml", so callers pass only the
      // middle part; "-demo" becomes "/config/wizard-demo.xml".
      path = "/config/wizard" + path + ".xml";
      // A new wizard replaces any earlier one each time this runs.
      wizard = new DialogWizard(this, wizardStateId, path);
      // The progress window is created once and reused across reloads.
      if(wizardProgressFrame == null) {
        wizardProgressFrame = new WizardProgressFrame(this);
        // This listener drives componentShown and componentHidden, which relabel the
        // WIZARD_PROGRESS action.
        wizardProgressFrame.addComponentListener(this);
      }
      // The wizard gets the document before the progress window is pointed at it.
      wizard.setDocument(getDocument());
      wizardProgressFrame.setWizard(wizard);
    }
    catch(NullPointerException ex) {
      // Both fields are reset together, so code that tests wizard or wizardProgressFrame for null
      // treats the wizard as absent.
      wizard = null;
      wizardProgressFrame = null;
    }
    catch(IOException ex) {
      wizard = null;
      wizardProgressFrame = null;
    }
    catch(SAXException ex) {
      wizard = null;
      wizardProgressFrame = null;
    }
  }
 
  /**
   * Removes the form management buttons from the toolbar.
   */
  private void removeToolbarButtons() {
  
    // Mirrors addFormToolbarButtons: the flag is cleared in finally, so it is false afterwards
    // even if removal threw.
    try {
      // Skipping when nothing was added avoids removing components that were never inserted.
      if(!toolbarFormButtonsAdded) return;
      JToolBar toolbar = getToolBar();
      // The buttons are only detached, not discarded, so the next activation inserts the same
      // instances again.
      if(toolbar != null) {
        // remove form management buttons from toolbar
        toolbar.remove(newFormButton);
        toolbar.remove(deleteFormButton);
        toolbar.remove(toolbarSeparator);       
        toolbar.revalidate();
      }
    }
    finally {
      // Cleared even when the toolbar was null, so the next activation adds the buttons again.
      toolbarFormButtonsAdded = false;
    }
  }

  /**
   * Removes the form management items from the menu.
   */
  private void removeMenuItems() {
  
    // Same flag pattern as removeToolbarButtons, applied to the navigation menu.
    try {
      if(!menuFormItemsAdded) return;
      // The items stay cached in their fields for the next addFormMenuItems call.
      if(navigationMenu != null) {
          navigationMenu.remove(newFormMenuItem);
          navigationMenu.remove(deleteFormMenuItem);
          navigationMenu.remove(menuSeparator);
      }
    }
    finally {
      menuFormItemsAdded = false;
    }
  }

  /**
   * Disposes of all UI resources and flushes pending document operations.
   */
  public void release() {
    // The inherited release runs first. After that the wizard window is detached and disposed, the
    // wizard is disposed, and pending document work is flushed last.
    super.release();
    // The listener is removed and the wizard unlinked before dispose, so a hide event during
    // disposal does not reach a frame being released.
    if(wizardProgressFrame != null) {
      wizardProgressFrame.removeComponentListener(this);
      wizardProgressFrame.setWizard((Wizard) null);
      wizardProgressFrame.dispose();
      wizardProgressFrame = null;
    }
    // The wizard is disposed after its progress window has let go of it.
    if(wizard != null) {
      wizard.dispose();
      wizard = null;
    }
    // Guarded because the document may already be gone.
    if(getDocument() != null) {
      ((FormsDocument)getDocument())
                                  .flushPending();
    }
  }

  /**
   * Displayed page listener callback. Updates the window actions.
   * @param index the page index
   * @see #updateWindowMenuState()
   */
  public void pageDisplayed(int index) {
    // Only the active PageSelection has this frame registered as its page listener, so page
    // changes in that frame alone trigger the refresh.
    updateWindowMenuState();
  }

  /**
   * Updates the window menu state. Overrides the standard implementation
   * in {@link com.calbetra.swing.IFDesktopFrame} and updates the toolbar and menu
   * depending on the currently visible data page:
   * <ul>
   * <li> zooming</li>
   * <li> page navigation</li>
   * <li> forms actions (adding/removing instances)</li>
   * </ul>
   */
  public void updateWindowMenuState() {
    // A read-only document disables Save As and Import.
    setActionEnabled("SAVE_AS", !((FormsDocument)getDocument()).
      isReadOnly());
    setActionEnabled("IMPORT", !((FormsDocument)getDocument()).
      isReadOnly());    
    // Page setup availability depends on the preferences, so it is re-evaluated on every refresh.
    setActionEnabled("PAGE_SETUP", 
        PrintUtils.isPageSetupAvailable(
                                 getApplication().getPreferences()));

    // implement zooming...
    PageSelection active = getActiveFormFrame();
    // With no PageSelection selected, every zoom, page and instance action below is disabled.
    setActionEnabled("ZOOM_IN", 
        active != null && 
           active.canZoomIn());
    setActionEnabled("ZOOM_OUT", 
        active != null && 
           active.canZoomOut());
    setActionEnabled("NEXT_PAGE", 
        active != null && 
           active.hasNextPage());
    setActionEnabled("PREVIOUS_PAGE", 
        active != null && 
           active.hasPreviousPage());
    // Instance actions follow the active frame's ability to add or delete an instance.
    setActionEnabled("NEW_FORM", 
        active != null && 
           active.canAddInstance());
    setActionEnabled("DELETE_FORM", 
        active != null && 
           active.canDeleteInstance());
    
    // The support object may add or update its menus on every refresh.
    FormsModelSupport support = getFormsSupport();
    if(support != null) {
      support.addMenus(this);
    }

    // The inherited update runs last, after the form-specific actions are set.
    super.updateWindowMenuState();
  }    

  /**
   * Returns the form section for a command string.
   * @param command the command
   * @return the form name
   */
  private String formNameFromCommand(String command) {
    // The form name is what lies between the "FORM_" prefix and an optional '|'. "FORM_income|2"
    // and "FORM_income" both give "income".
    int pipeidx = command.indexOf('|');
    // No pipe means the whole remainder after the prefix is the form name.
    if(pipeidx == -1) {   
      return command.substring("FORM_".length(), 
                               command.length());
    }
    return command.substring("FORM_".length(), 
                             pipeidx);
  }

  /**
   * Returns the page index for a command string.
   * @param command the command
   * @return the index, or -1
   */  
  private int pageIndexFromCommand(String command) {
    // Any parse failure maps to -1, which callers treat as "no page given".
    try {
      int pipeidx = command.indexOf('|');
      // Without a '|' there is no page part; "FORM_income" gives -1.
      if(pipeidx == -1) {   
        return -1;
      }
      // "FORM_income|2" gives 2, "NEXT_PAGE|0" gives 0, and "FORM_income|x" throws inside the try
      // and gives -1.
      return Integer.parseInt(
        command.substring(pipeidx + 1, 
                          command.length()));
    }
    catch(Exception ex) {
      // Every exception is caught here, so a malformed command never breaks the dispatch in
      // handleCommand.
      return -1;
    }
  }
    
  /**
   * Returns the dialog menu.
   * @return the menu
   */
  private JMenu getDialogMenu() {
    return dialogMenu;
  }
  
  /**
   * Returns the application object.
   * @return the application
   */
  private FormsDocumentApplication getFormsSettings() {
    // The application is assumed to be a FormsDocumentApplication; the cast fails for any other
    // type.
    return ((FormsDocumentApplication)getApplication());
  }
  
  /**
   * Returns the forms descriptor.
   * @return the descriptor
   */
  public FieldResolver getFormsDescriptor() {
    // Casts the document, so this fails when no document is attached; most builders and print
    // routines depend on it.
    return ((FormsDocument)getDocument()).getConfig();
  }

  /**
   * Returns the current forms document.
   * @return the document
   */
  public FormsDocument getFormsModel() {
    return (FormsDocument) getDocument();
  }

  /**
   * Returns the forms support object, if available.
   * @return the forms support
   */
  public FormsModelSupport getFormsSupport() {
    // Unlike getFormsDescriptor, this returns null instead of failing when no document is
    // attached.
    if(getDocument() != null) {
      return (FormsModelSupport) getFormsModel().getSupport();
    }
    return null;
  }

  /**
   * Returns the currently active form frame in the desktop, if available.
   * @return the page selection frame, or null
   */
  private PageSelection getActiveFormFrame() {
    // Any other kind of selected frame, or none, gives null, which disables the page actions.
    JInternalFrame activeFrame = getSelectedFrame();
    if(activeFrame instanceof PageSelection) {
      return (PageSelection) activeFrame;
    }    
    return null;
  }

  /**
   * Checks the application settings holding data for wizard driven 
   * delayed import. Returns true if the app has an import file and
   * is not set up for delayed import with wizard state data.
   */
  private boolean needsDelayedImport() {
    // True only when an import file exists and the document is not set up for a delayed import
    // with saved wizard state.
    boolean needsImport = false; 
    FormsDocument doc = (FormsDocument) getDocument();
    if(doc != null) {
      // All three settings are looked up by the document's form name in the shared
      // ApplicationContext.
      boolean hasFile = ApplicationContext.getInstance().hasImportFile(
                     doc.getFormName());
      boolean delayedImport = "yes".equals(
          ApplicationContext.getInstance().getSetting(doc.getFormName(), 
                                            "import.delayed"));
      boolean hasState = "yes".equals(
          ApplicationContext.getInstance().getSetting(doc.getFormName(), 
                                            "import.haswizardstate"));
      // File present, delayed "yes", haswizardstate "yes" gives false; file present with either
      // flag missing gives true; no file always gives false.
      if(hasFile) {
        if(!delayedImport || !hasState) {
          needsImport = true;
        }
      }
    }
    return needsImport;
  }

  /**
   * Page selection frames show one page at a time. If the form frame
   * is shown, enable the actions for zooming and following/previous
   * pages.
   * @param e the event
   */        
  public void internalFrameActivated(InternalFrameEvent e) {
    // Only PageSelection frames drive the page, zoom and instance actions; other frames go
    // straight to the superclass.
    if(e.getSource() instanceof PageSelection) {
      final PageSelection main = (PageSelection) e.getSource();
      // The frame's page is activated before its capabilities are read for the actions below.
      main.activatePage();
      setActionEnabled("ZOOM_IN", main.canZoomIn());
      setActionEnabled("ZOOM_OUT", main.canZoomOut());
      setActionEnabled("NEXT_PAGE", main.hasNextPage());
      setActionEnabled("PREVIOUS_PAGE", main.hasPreviousPage());
      // Registered here and removed in internalFrameDeactivated, so exactly the active frame
      // reports page changes to pageDisplayed.
      main.addDisplayedPageListener((DisplayedPageListener) this);
      // The previous-pages model is notified with the frame, while the next-pages model is given
      // the frame as its page selector.
      previousPageListener.onDisplayedPageChanged(main);
      nextPageListener.setPageSelector(main);
      // The new and delete instance controls appear only for frames whose form has instances.
      if(main.hasInstances()) {
        addFormMenuItems();
        addFormToolbarButtons();           
        setActionEnabled("NEW_FORM", main.canAddInstance());
        setActionEnabled("DELETE_FORM", main.canDeleteInstance());        
      }
      // replace toolbar button icon?
      if("yes".equals(getFormsDescriptor().getProperty("mark.form.toolbar.button"))) {
        // With mark.form.toolbar.button set to "yes", the active form's button gets the green
        // document icon; internalFrameDeactivated restores the plain or done icon.
        Component button = getToolBar().getComponentByName(main.getFormId());
        if(button instanceof IFSimplePopupButton) {
          ((IFSimplePopupButton)button).setIcon(new ImageIcon(
                   getClass().getResource(
                     PlatformUtils.getIconPath("document_plain_green", 1, false))));
        }
      }
    }
                                          
    // the hint dialogs are shown later on the event thread
    super.internalFrameActivated(e);
    // Runs after the superclass handling, so the hint dialogs and the form dialog come after the
    // activation itself.
    if(e.getSource() instanceof PageSelection)
    {
      final PageSelection lFrame = (PageSelection) e.getSource();
      // invokeLater postpones the dialogs until the current activation event has finished.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // Each hint needs its pending flag and its preference; the preferences default to true.
          IFPreferencesModel prefs = getApplication().getPreferences();
          // check for navigation hint page in a preferences dialog
          if(hintNavigationPending
             && prefs.getBoolean("hintnavigation", true)) {
            // The flag is cleared before the dialog is shown, so the hint appears at most once per
            // desktop frame even if more activations are queued meanwhile.
            hintNavigationPending = false;      
            PageHintDialog dlg = new PageHintDialog(FormsDesktopFrame.this);
            // show the dialog
            dlg.setDocument(getDocument());
            dlg.setVisible(true);
          }
          // check for instance hint page in a preferences dialog
          if(hintInstancesPending
             && lFrame.hasInstances() 
             && prefs.getBoolean("hintinstances", true)) {
            // The instance hint additionally needs the activated frame to have instances.
            hintInstancesPending = false;      
            NavigationHintDialog dlg = 
                       new NavigationHintDialog(FormsDesktopFrame.this);
            // show the dialog
            dlg.setDocument(getDocument());
            dlg.setVisible(true);                
          }
          // register form frames with wizard
          registerFormFrame(lFrame);       
        }        
      });
    }
  }

  /**
   * Form frame closed, unregister with the form menu item.
   * @param e the event
   */
  public void internalFrameClosed(InternalFrameEvent e) {
    // special check for frames to unregister
    if(e.getSource() == formsManager) {
      // Clearing the reference makes the next FORMSMANAGER command build a new manager frame.
      formsManager = null;
    }
    else if(e.getSource() instanceof PageSelection) {
      // Closed form frames lose their link from the toolbar popup model set in createFrame.
      PageSelection frame = (PageSelection) e.getSource();
      
      // (1) reset form frame button (remove association)
      Component comp = getToolBar().getComponentByName(
                                             frame.getFormId());
      // The link is looked up through the toolbar component named after the form id, as in
      // createFrame.
      if(comp instanceof IFSimplePopupButton) {
        PopupButtonModel model = ((IFSimplePopupButton)comp).getPopupModel(); 
        if(model instanceof FormPopupModel) {
          ((FormPopupModel)model).setFrame(null);
        }
      }
    }

    // show the background frame again if no other frames are left
    if(backgroundFrame != null
       && getDesktop().getAllFrames().length < 2) {
      // The background frame counts as one of the desktop's frames, so fewer than two frames means
      // no form frame is left and the background frame is shown maximized again.
      backgroundFrame.setVisible(true);
      try {
        // A vetoed maximize is only logged; the background frame stays visible either way.
        backgroundFrame.setMaximum(true);
      }
      catch(PropertyVetoException ex) {
        ErrorLog.log(ex);
      }
    }
    // The superclass handles the close after the frame-specific cleanup.
    super.internalFrameClosed(e);
  }

  /**
   * Disables zooming, page navigation and form management items
   * when a form frame is deactivated.
   * @param e the event
   */
  public void internalFrameDeactivated(InternalFrameEvent e) {
    // Reverses internalFrameActivated: page and zoom actions are disabled, listeners unlinked and
    // instance controls removed.
    if(e.getSource() instanceof PageSelection) {
      PageSelection frame = (PageSelection) e.getSource();
      setActionEnabled("ZOOM_IN", false);
      setActionEnabled("ZOOM_OUT", false);
      setActionEnabled("NEXT_PAGE", false);
      setActionEnabled("PREVIOUS_PAGE", false);
      // Without this, pageDisplayed would keep receiving page changes from a frame that is no
      // longer selected.
      frame.removeDisplayedPageListener((DisplayedPageListener) this);
      // Clearing both list models empties the page popups until another form frame is activated.
      previousPageListener.onDisplayedPageChanged((PageSelection) null);
      nextPageListener.setPageSelector(null);
      // The instance buttons and menu items are removed even if they were never added; the flags
      // make that a no-op.
      removeToolbarButtons();
      removeMenuItems();
      setActionEnabled("NEW_FORM", false);
      setActionEnabled("DELETE_FORM", false);
      // replace toolbar button icon?
      if("yes".equals(getFormsDescriptor().getProperty("mark.form.toolbar.button"))) {
        // The icon is restored by the form's done state: document_ok when done, document_plain
        // otherwise.
        Component button = getToolBar().getComponentByName(frame.getFormId());
        if(button instanceof IFSimplePopupButton) {
          if(!getFormsModel().isDone(
                                             frame.getFormId())) {
            ((IFSimplePopupButton)button).setIcon(
              new ImageIcon(
                getClass().getResource(PlatformUtils.getIconPath("document_plain", 1, false))));
          }
          else {
            ((IFSimplePopupButton)button).setIcon(
              new ImageIcon(
                getClass().getResource(PlatformUtils.getIconPath("document_ok", 1, false))));
          }
        }
      }      
    }  
    // The superclass handles deactivation after the form-specific state is cleared.
    super.internalFrameDeactivated(e);
  }

  /**
   * Hide the background frame.
   * @param e the event
   */
  public void internalFrameOpened(InternalFrameEvent e) {
    // Any frame opening hides the background frame; internalFrameClosed shows it again once no
    // other frame is left.
    if(backgroundFrame != null) {
      backgroundFrame.setVisible(false);
    }
    super.internalFrameOpened(e);
  }
  
  /**
   * Checks whether a form frame is active at the moment.
   * @return true if the current frame is a data input frame, false if not
   */
  public boolean isFormFrameActive() {
    // Same test as getActiveFormFrame, without the cast.
    JInternalFrame active = getSelectedFrame(); 
    if(active instanceof PageSelection) {
      return true;
    }
    return false;
  }

  /**
   * Prints all data pages using the print service.
   */
  private void printAllForms(boolean skipfirst) {
    // true starts at index 0 and false at index 1; handlePrintCommand passes true for mode 3 and
    // false for mode 6.
    int start = skipfirst?0:1;
    // The descriptor's list of printable formsets fixes the print order.
    Vector formSets = getFormsDescriptor().getPrintFormsets();
    // Every formset in range is validated before anything is printed, so one failure prints
    // nothing.
    for(int i = start; i < formSets.size(); i++) {
      if(!validateForm((FormsetNode) formSets.elementAt(i))) {
        return;
      }
    }
    // print.always.new chooses a PrintExporter job; otherwise the static PrintUtils job is used.
    if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
      // The exporter is created by class name through the factory; when it returns null, the
      // printerror message is shown.
      PrintExporter2 printExporter = 
                ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
      if(printExporter != null) {
        // When begin returns false nothing is exported and finish is not called.
        if(printExporter.begin(this, getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
          try {
            printExporter.setAlwaysNew(true);
            printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
            printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
            printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

            Enumeration e = formSets.elements();
            while(e.hasMoreElements()) {
              FormsetNode listNode = (FormsetNode) e.nextElement();
              printExporter.exportFormset(this, listNode, skipfirst);
            }
          }
          finally {
            // finish is called in finally, so the print state is reset by the callback even when
            // an export throws.
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
              }
            });
          }
        }
      }
      else {
        // Shown only when the exporter class could not be created.
        Dialogs.showError(Messages.getBundle(),
                                         this, "printerror", null);
      }
    }
    else if(PrintUtils.beginPrint(this, 
                                                getApplication().getPreferences(), 
              getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
      // PrintUtils keeps these settings statically, so they are set after beginPrint succeeds and
      // before any printFormset call.
      PrintUtils.setSupportVersion(
        getFormsSupport().getSupportVersion());
      PrintUtils.setPrintOrder(getFormsDescriptor().getPrintOrder());
      PrintUtils.setPrintHeader(getFormsDescriptor().getPrintHeader());
      PrintUtils.setPrintFooter(getFormsDescriptor().getPrintFooter());
      // Every formset from start onward goes to the job, with the same flag passed to each.
      try {
        for(int i = start; i < formSets.size(); i++) {
          PrintUtils.printFormset(this, 
                            (FormsetNode) formSets.elementAt(i), skipfirst);
        }
      }
      finally {
        // As in the exporter branch, finish in finally resets the print state even on failure.
        PrintUtils.finish(this, new Runnable() {
          public void run() {
            getFormsDescriptor().resetPrintState();
          }
        });
      }
    }
  }

  /**
   * Exports all data pages to a PDF file.
   */
  private void exportAllPdf(File f, boolean incFirst) {
    // Same index rule as printAllForms: true starts at 0 and false at 1, and the flag also goes to
    // each formset export.
    int start = incFirst?0:1;
    Vector formSets = getFormsDescriptor().getPrintFormsets();
    for(int i = start; i < formSets.size(); i++) {
      if(!validateForm((FormsetNode) formSets.elementAt(i))) {
        return;
      }
    }

    // get class name preference:
    PrintExporter2 printExporter = null;
    // pdf.export.class chooses the exporter; when unset the FOExporter class is used.
    String cname = FormsDocumentApplication.getConfigString(
                                "pdf.export.class");
    if(cname != null) {
      printExporter = ExporterFactory.createExporter(cname);
    }
    else {
      printExporter = 
        ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
    }
    // A null exporter skips the export and shows the pdferror message instead.
    if(printExporter != null) {
      try {
        // The stream is opened before begin. If begin declines it is closed right away; otherwise
        // the finish callback closes it.
        final FileOutputStream out = new FileOutputStream(f);
        // Captured before the job, so the finish callback can open the finished PDF in an external
        // viewer.
        final String location = f.getAbsolutePath();
        printExporter.setOutputStream(out);
        // Export settings come from the support object, as for printing.
        if(!printExporter.begin(this, getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
          closeStream(out);
        }
        else {
          printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
          printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
          printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());
          
          try {
            for(int i = start; i < formSets.size(); i++) {
              printExporter.exportFormset(this, 
                (FormsetNode) formSets.elementAt(i), incFirst);
            }
          }
          finally {
            // The callback resets the print state, then flushes and closes the file and opens it
            // externally; any failure there is only logged.
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
                try {
                  out.flush();
                  out.close();
                  PlatformUtils.openExternalFile(location);
                }
                catch(Exception ex) {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch(FileNotFoundException ex) {
        // Raised when the file cannot be opened for writing, for example a missing directory; the
        // user sees a file error naming the file.
        Dialogs.showFileError(this, f.getName(), ex);
      }
    }
    else {
      // Shown only when no exporter could be created.
      Dialogs.showError(Messages.getBundle(),
                                       this, "pdferror", null);
    }
  }

  // closes a stream that no exporter has taken over
  private static void closeStream(FileOutputStream stream) {
    // Used when begin declines and no finish callback will close the stream; a failure while
    // closing is only logged.
    try {
      stream.close();
    }
    catch(IOException ex) {
      ErrorLog.log(ex);
    }
  }

  /**
   * Prints the form currently in the foreground.
   */
  private void printCurrentForm() {
    // Assumes the selected frame is a PageSelection; its name is the form id used to look up the
    // formset.
    PageSelection pf = (PageSelection) getSelectedFrame();
    String name = pf.getName();
    // The frame's name is the key for the descriptor's formset lookup.
    FormsetNode listNode = 
          getFormsDescriptor().getFormset(name);
    // All instances of this one formset must validate, or nothing is printed.
    if(!validateForm(listNode)) {
      return;
    }
    // Same choice between exporter and PrintUtils as printAllForms, for a single formset.
    if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
      PrintExporter2 printExporter = 
                ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
      if(printExporter != null) {
        if(printExporter.begin(this, getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
          try {
            printExporter.setAlwaysNew(true);
            printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
            printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
            printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

            // A single-formset print always passes true as the flag.
            printExporter.exportFormset(this, listNode, true);
          }
          finally {
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
              }
            });
          }
        }
      }
      else {
        Dialogs.showError(Messages.getBundle(),
                                         this, "printerror", null);
      }
    }
    else if(PrintUtils.beginPrint(this, 
                                                getApplication().getPreferences(), 
              getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
      PrintUtils.setSupportVersion(
                       getFormsSupport().getSupportVersion());
      PrintUtils.setPrintOrder(getFormsDescriptor().getPrintOrder());
      PrintUtils.setPrintHeader(getFormsDescriptor().getPrintHeader());
      PrintUtils.setPrintFooter(getFormsDescriptor().getPrintFooter());
      
      try {
        PrintUtils.printFormset(this, listNode, true);
      }
      finally {
        PrintUtils.finish(this, new Runnable() {
          public void run() {
            getFormsDescriptor().resetPrintState();
          }
        });
      }
    }
  }

  /**
   * Exports the current datapage (form) to a PDF file.
   */
  private void exportCurrentFormPdf(File f) {
    // The formset is taken from the selected PageSelection's name, as in printCurrentForm.
    PageSelection pf = (PageSelection) getSelectedFrame();
    String name = pf.getName();
    FormsetNode listNode = getFormsDescriptor().getFormset(name);
    if(!validateForm(listNode)) {
      return;
    }
    
    // get class name preference:
    PrintExporter2 printExporter = null;
    String cname = FormsDocumentApplication.getConfigString(
                                "pdf.export.class");
    if(cname != null) {
      printExporter = ExporterFactory.createExporter(cname);
    }
    else {
      printExporter = 
        ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
    }
    if(printExporter != null) {
      try {
        // Here alwaysNew is set from print.always.new before begin, while the print routines set
        // it after begin.
        if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
          printExporter.setAlwaysNew(true);
        }
        // The stream belongs to the finish callback once begin succeeds, and to closeStream when
        // it does not.
        final FileOutputStream out = new FileOutputStream(f);
        final String location = f.getAbsolutePath();
        printExporter.setOutputStream(out);
        // A declined begin only closes the file; the empty file stays on disk.
        if(!printExporter.begin(this, getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
          closeStream(out);
        }
        else {
          printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
          printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
          printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

          try {
            // Exports the whole formset with the flag true, like printCurrentForm.
            printExporter.exportFormset(this, listNode, true);
          }
          finally {
            // The callback flushes, closes and opens the exported file, as in exportAllPdf.
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
                try {
                  out.flush();
                  out.close();
                  PlatformUtils.openExternalFile(location);
                }
                catch(Exception ex) {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch(FileNotFoundException ex) {
        Dialogs.showFileError(this, f.getName(), ex);
      }
    }
    else {
      Dialogs.showError(Messages.getBundle(),
                                       this, "pdferror", null);
    }
  }
  
  /**
   * Prints the data page currently in the foreground.
   */
  private void printCurrentPage() {
    // Works on the selected frame's current instance, which the frame reports as its current page.
    PageSelection pf = (PageSelection) getSelectedFrame();
    String name = pf.getName();
    FormsetNode listNode = getFormsDescriptor().getFormset(name);
    // no instance selected?
    if(pf.getCurrentPage() == -1) return;
    // Only the current instance is validated, by name, instead of every instance of the formset.
    FormsModelSupport support = getFormsSupport();
    // instance does not validate
    if(support != null 
        && !support.canHandleCommand(this, listNode.getInstanceName(pf.getCurrentPage()))) {
      // A failed validation prints nothing.
      return;
    }
    if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
      PrintExporter2 printExporter = 
                ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
      if(printExporter != null) {
        if(printExporter.begin(this, 
                         support.createPrintSettings(getFormsDescriptor()))) {
          try {
            printExporter.setAlwaysNew(true);
            printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
            printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
            printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

            // exportInstance sends only the current instance to the job.
            printExporter.exportInstance(this, listNode, pf.getCurrentPage(), true);
          }
          finally {
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
              }
            });
          }
        }
      }
      else {
        Dialogs.showError(Messages.getBundle(),
                                         this, "printerror", null);
      }
    }
    else if(PrintUtils.beginPrint(this, 
                                                getApplication().getPreferences(), 
                          support.createPrintSettings(getFormsDescriptor()))) {
      PrintUtils.setSupportVersion(getFormsSupport().getSupportVersion());
      PrintUtils.setPrintOrder(getFormsDescriptor().getPrintOrder());
      PrintUtils.setPrintHeader(getFormsDescriptor().getPrintHeader());
      PrintUtils.setPrintFooter(getFormsDescriptor().getPrintFooter());
      
      try {
        // PrintUtils prints only the current instance as well.
        PrintUtils.printInstance(this, listNode, pf.getCurrentPage(), true); 
      }
      finally {
        PrintUtils.finish(this, new Runnable() {
          public void run() {
            getFormsDescriptor().resetPrintState();
          }
        });
      }
    }
  }
  
  /**
   * Exports the current page to a PDF file.
   */
  private void exportCurrentPagePdf(File f) {
    // Like printCurrentPage, the current instance index comes from the frame.
    PageSelection pf = (PageSelection) getSelectedFrame();
    String name = pf.getName();
    FormsetNode listNode = getFormsDescriptor().getFormset(name);
    // no instance selected?
    if(pf.getCurrentPage() == -1) return;
    // Only the current instance is checked through canHandleCommand before the export.
    FormsModelSupport support = getFormsSupport();
    // instance does not validate
    if(support != null 
        && !support.canHandleCommand(this, listNode.getInstanceName(pf.getCurrentPage()))) {
      return;
    }

    // get class name preference:
    PrintExporter2 printExporter = null;
    String cname = FormsDocumentApplication.getConfigString(
                                "pdf.export.class");
    if(cname != null) {
      printExporter = ExporterFactory.createExporter(cname);
    }
    else {
      printExporter = 
        ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
    }

    // The exporter choice follows pdf.export.class, with FOExporter as the default.
    if(printExporter != null) {
      try {
        // print.always.new is applied before begin, as in exportCurrentFormPdf.
        if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
          printExporter.setAlwaysNew(true);
        }
        final FileOutputStream out = new FileOutputStream(f);
        final String location = f.getAbsolutePath();
        printExporter.setOutputStream(out);
        if(!printExporter.begin(this, 
                     support.createPrintSettings(getFormsDescriptor()))) {
          closeStream(out);
        }
        else {
          printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
          printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
          printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

          try {
            // Only the current instance is written to the PDF.
            printExporter.exportInstance(this, listNode, pf.getCurrentPage(), true);
          }
          finally {
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
                try {
                  out.flush();
                  out.close();
                  PlatformUtils.openExternalFile(location);
                }
                catch(Exception ex) {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      }
      catch(FileNotFoundException ex) {
        Dialogs.showFileError(this, f.getName(), ex);
      }
    }
    else {
      Dialogs.showError(Messages.getBundle(),
                                       this, "pdferror", null);
    }
  }

  /**
   * Prints given formsets.
   * @param items the items (formsets) to print
   * @param suppressExtra true to suppress extra forms
   * @param suppressMessage true if the finished message should be suppressed
   */
  private void printFormSets(Vector items, boolean suppressExtra, boolean suppressMessage) {
    // Null comes from collectFormsToPrint when validation failed or the pre-print dialog was
    // declined, and prints nothing.
    if(items == null) return;
    // Copied into final locals so the deferred Runnable below can read them.
    final Vector formSets = items;
    final boolean suppressExtraForms = suppressExtra;

    // Either print.final.new or print.always.new chooses the exporter; the other routines check
    // only print.always.new.
    if("yes".equals(getFormsDescriptor().getProperty("print.final.new")) || "yes".equals
        (getFormsDescriptor().getProperty("print.always.new"))) {
      PrintExporter2 printExporter = 
                ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
      if(printExporter != null) {
        // No PrintOptions are passed, unlike the routines that ask the support for print settings.
        if(printExporter.begin((IFFrame) this, (PrintOptions) null)) {
          try {
            printExporter.setAlwaysNew(true);
            printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
            printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
            printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());
            // suppressMessage controls whether the descriptor's finished message is shown at the
            // end.
            if(!suppressMessage) {
              printExporter.setFinishedMessage(getFormsDescriptor().getFinishedMessage());
            }

            // Modes 4 and PRINT_FINAL pass false here, while mode 5 passes true for both this and
            // suppressMessage.
            printExporter.setSuppressExtraForms(suppressExtra);
            Enumeration e = formSets.elements();
            while(e.hasMoreElements()) {
              FormsetNode listNode = (FormsetNode) e.nextElement();
              // Each collected formset is exported with the flag false.
              printExporter.exportFormset(this, listNode, false);
            }
          }
          finally {
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
              }
            });
          }
        }
      }
      else {
        Dialogs.showError(Messages.getBundle(),
                                         this, "printerror", null);
      }
    }
    else {
      // The PrintUtils job is started later on the event thread through invokeLater, so this
      // method returns before printing begins.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // beginPrint also gets null print settings here.
          if(PrintUtils.beginPrint(FormsDesktopFrame.this, 
                                          getApplication().getPreferences(), null)) {
            try {
              PrintUtils.setSupportVersion(
                         getFormsSupport().getSupportVersion());
              PrintUtils.setPrintOrder(getFormsDescriptor().getPrintOrder());
              PrintUtils.setPrintHeader(getFormsDescriptor().getPrintHeader());
              PrintUtils.setPrintFooter(getFormsDescriptor().getPrintFooter());

              // suppressMessage decides whether PrintUtils shows the finished message.
              if(!suppressMessage) {
                PrintUtils.setFinishedMessage(getFormsDescriptor().getFinishedMessage());
              } else {
                // Set to null explicitly, so a message held in PrintUtils from an earlier job is
                // not shown for this one.
                PrintUtils.setFinishedMessage((String) null);
              }

              // The extra-forms flag is applied before any formset is printed.
              PrintUtils.setSuppressExtraForms(suppressExtraForms);
              Enumeration e = formSets.elements();
              while(e.hasMoreElements()) {
                FormsetNode listNode = (FormsetNode) e.nextElement();
                PrintUtils.printFormset(FormsDesktopFrame.this,
                           listNode, false);
              }
            }
            finally {
              PrintUtils.finish(FormsDesktopFrame.this, new Runnable() {
                public void run() {
                  getFormsDescriptor().resetPrintState();
                }
              });
            }
          }
        }
      });
    }
  }

  /**
   * Prints given formsets and then exports them to a PDF file.
   * @param items the items (formsets) to print
   * @param suppressExtra true to suppress extra forms
   */
  private void printFinalFormSets(Vector items, boolean suppressExtra) {
    // Prints the formsets and, once printing finishes, offers a PDF export of the same formsets.
    if(items == null) return;
    final Vector formSets = items;
    final boolean suppressExtraForms = suppressExtra;

    // Only the exporter branch chains the PDF export; the other branch hands everything to
    // FClosure17.
    if("yes".equals(getFormsDescriptor().getProperty("print.final.new")) || "yes".equals
        (getFormsDescriptor().getProperty("print.always.new"))) {
      PrintExporter2 printExporter = 
                ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
      if(printExporter != null) {
        // The print job starts without PrintOptions, as in printFormSets.
        if(printExporter.begin((IFFrame) this, (PrintOptions) null)) {
          try {
            printExporter.setAlwaysNew(true);
            printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
            printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
            printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());
            // Unlike printFormSets, the finished message is always set here.
            printExporter.setFinishedMessage(getFormsDescriptor().getFinishedMessage());

            printExporter.setSuppressExtraForms(suppressExtra);
            Enumeration e = formSets.elements();
            while(e.hasMoreElements()) {
              FormsetNode listNode = (FormsetNode) e.nextElement();
              printExporter.exportFormset(this, listNode, false);
            }
          }
          finally {
            // The PDF export lives inside the print job's finish callback, so the file chooser
            // appears only when finish runs the callback after printing.
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
                // Cancelling the file choice ends here; the printout has already been produced.
                File exportFile = chooseExportFile();
                if(exportFile == null) {
                  return;
                }

                // get class name preference:
                PrintExporter2 printExporter = null;
                String cname = FormsDocumentApplication.getConfigString(
                                            "pdf.export.class");
                // The exporter comes from pdf.export.class, or FOExporter when unset, as for other
                // exports.
                if(cname != null) {
                  printExporter = ExporterFactory.createExporter(cname);
                }
                else {
                  printExporter = 
                    ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
                }
                
                if(printExporter != null) {
                  try {
                    final FileOutputStream out = new FileOutputStream(exportFile);
                    printExporter.setOutputStream(out);

                    // Export options are passed only when final.export.marked is "yes"; otherwise
                    // begin receives null.
                    PrintOptions exportsettings = null;
                    if("yes".equals(getFormsDescriptor().
                      getProperty("final.export.marked"))) {
                      exportsettings = getFormsSupport().getPrintSettings(getFormsDescriptor());
                    }

                    // A declined begin closes the stream right away, since no finish callback will
                    // run.
                    if(!printExporter.begin(FormsDesktopFrame.this, exportsettings)) {
                      closeStream(out);
                    }
                    else {
                      try {
                          printExporter.setAlwaysNew(true);
                          printExporter.setSupportVersion(getFormsSupport().
                            getSupportVersion());
                          printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
                          printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());
                          printExporter.setFinishedMessage(getFormsDescriptor().getFinishedMessage());
                          // The PDF always includes extra forms, whatever suppressExtra was for
                          // printing.
                          printExporter.setSuppressExtraForms(false);
                          
                          Enumeration e = formSets.elements();
                          while(e.hasMoreElements()) {
                            FormsetNode listNode = (FormsetNode) e.nextElement();
                            printExporter.exportFormset(FormsDesktopFrame.this, listNode, false);
                          }
                      } finally {
                        // This inner callback closes the file but, unlike the other exports, does
                        // not open it in an external viewer.
                        printExporter.finish(FormsDesktopFrame.this, new Runnable() {
                          public void run() {
                            getFormsDescriptor().resetPrintState();
                            try {
                                out.flush();
                                out.close();
                            }
                            catch(Exception ex) {
                              ErrorLog.log(ex);
                            }
                          }
                        });
                      }
                    }
                  } catch(FileNotFoundException ex) {
                    // The file could not be opened for writing; a file error is shown and nothing
                    // is exported.
                    Dialogs.showFileError(FormsDesktopFrame.this, exportFile.getName(), ex);
                  }
                }
                else {
                  Dialogs.showError(Messages.getBundle(),
                                                   FormsDesktopFrame.this, "pdferror", null);
                }
              }
            });
          }
        }
      }
      else {
        Dialogs.showError(Messages.getBundle(),
                                         this, "printerror", null);
      }
    }
    else {
      // Without an exporter setting, the work is handed to FClosure17 on the event thread together
      // with the captured flag and formsets.
      SwingUtilities.invokeLater(
        new FClosure17(this, suppressExtraForms, formSets));
    }
  }

  /**
   * Prints a subset of forms. Validates the forms and passes each
   * form to print preview/the printer.
   * @param p the vector with the formsets to print
   */
  private void printSelectedForms(Vector p) {
    // Element 0 of the vector is the print mode and the formsets start at index 1, so a vector
    // holding only the mode prints nothing.
    if(p.size() > 1) {
      // The support object gets the vector before validation, so the loop reads it after that
      // call.
      getFormsSupport().collectItems(getDocument(), p);
      // Every selected formset must validate before any is printed.
      for(int i = 1; i < p.size(); i++) {
        FormsetNode listNode = (FormsetNode) p.elementAt(i);
        if(!validateForm(listNode)) {
          return;
        }
      }
      // Same choice between exporter and PrintUtils as the other print routines.
      if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
        PrintExporter2 printExporter = 
          ExporterFactory.createExporter("com.calbetra.forms.print.PrintExporter");
        if(printExporter != null) {
          if(printExporter.begin(
              this, 
              getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
            try {
              printExporter.setAlwaysNew(true);
              printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
              printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
              printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

              // Each selected formset is exported with the flag true.
              for(int i = 1; i < p.size(); i++) {
                FormsetNode listNode = (FormsetNode) p.elementAt(i);
                printExporter.exportFormset(this, listNode, true);
              }
            }
            finally {
              printExporter.finish(this, new Runnable() {
                public void run() {
                  getFormsDescriptor().resetPrintState();
                }
              });
            }
          }
        }
        else {
          Dialogs.showError(
                        Messages.getBundle(),
                                         this, "printerror", null); 
        }
      }
      else if(PrintUtils.beginPrint(
                          this, getApplication().getPreferences(), 
                          getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
        try {
          PrintUtils.setSupportVersion(getFormsSupport().getSupportVersion());
          PrintUtils.setPrintOrder(getFormsDescriptor().getPrintOrder());
          PrintUtils.setPrintHeader(getFormsDescriptor().getPrintHeader());
          PrintUtils.setPrintFooter(getFormsDescriptor().getPrintFooter());
          
          for(int i = 1; i < p.size(); i++) {
            FormsetNode listNode = (FormsetNode) 
                   p.elementAt(i);
            PrintUtils.printFormset(this, listNode, true); 
          }
        }
        finally {
          PrintUtils.finish(this, new Runnable() {
            public void run() {
              getFormsDescriptor().resetPrintState();
            }
          });
        }
      }
    }
  }
    
  /**
   * Choose a PDF file as export destination of a report. Returns the
   * <code>File</code> to use, or <code>null</code>.
   * @return the file
   */
  protected File chooseExportFile() {
    // The default target is the document's file name with its extension replaced by the filter's
    // extension; for example "/cases/a.case" becomes "/cases/a" plus that extension.
    File defaultPath = null;

    // Choose export file, checking for overwrites.
    PdfFileFilter fileFilter = 
                  new PdfFileFilter();
    // A document without a file name, or whose name has no '.', gets no default target.
    String casePath = getDocument().getAbsoluteFilename();
    if(casePath != null) {
      int pos = casePath.lastIndexOf('.');
      if(pos >= 0) {
        casePath = casePath.substring(0, pos);
        defaultPath = new File(casePath + fileFilter.getExtension());
      }
    }
    // Look-and-feel type 1 uses the AWT FileDialog; other types use a JFileChooser.
    if(PlatformUtils.getLookAndFeelType() == 1) {
      FileDialog saveDialog 
                    = new FileDialog(this);
      saveDialog.setMode(FileDialog.SAVE);
      saveDialog.setTitle(
                    Messages.getString("export.dialogtitle"));
      saveDialog.setFilenameFilter(fileFilter);
      if(defaultPath != null) {
        saveDialog.setDirectory(defaultPath.getParent());
        saveDialog.setFile(defaultPath.getName());
      }
      // The loop repeats until the user picks a usable file or cancels.
      for(;;) {
        saveDialog.setVisible(true);
        String toopen = saveDialog.getFile();
        // FileDialog reports a cancel as a null file name, which means no export.
        if(toopen == null) {
          return null;
        }
        String saveDirectory 
                   = saveDialog.getDirectory();
        File file = new File(saveDirectory, toopen);
        String saveFileName = null;
        try {
          // The extension is added if missing, so "report" becomes report plus the filter's
          // extension before the overwrite check.
          saveFileName = FileUtil.ensureExtension(
                            file.getCanonicalPath(), 
                            fileFilter.getExtension()); 
          File saveFile = new File(saveFileName);
          if(saveFile.exists()) {
            // Overwrite answers: 0 uses the existing file, 2 cancels the export, and any other
            // result shows the dialog again.
            int result = Dialogs.confirmOverwrite(
               this, Messages.getString("error.fileoverride.title"),
               Messages.getString("error.fileoverride"));
            if(result == 0) {
              return saveFile;
            }
            if(result == 2) {
              return null;
            }
            continue;
          }
          return saveFile;
        }
        catch(IOException ex) {
          // An IOException from resolving the path is shown and the dialog appears again.
          Dialogs.showException(this, ex);
        }
      }
    }
    else {
      // Same overwrite handling as the FileDialog branch, on a JFileChooser.
      JFileChooser fileChooser = PlatformUtils.createFileChooser();
      fileChooser.setMultiSelectionEnabled(false);
      fileChooser.setDialogTitle(Messages.getString("export.dialogtitle"));
      fileChooser.addChoosableFileFilter(fileFilter);
      if(defaultPath != null) {
        fileChooser.setCurrentDirectory(defaultPath.getParentFile());
        fileChooser.setSelectedFile(defaultPath);
      }
      // Any outcome other than approve ends the loop and the method returns null.
      while(fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        File selFile = fileChooser.getSelectedFile();
        if(selFile == null) {
          break;
        }
        String saveFileName = null;
        try {
          saveFileName = FileUtil.ensureExtension(
                          selFile.getCanonicalPath(), 
                          fileFilter.getExtension());
          File saveFile = new File(saveFileName);
          if(saveFile.exists()) {
            int result = Dialogs.confirmOverwrite(
                      this, Messages.getString("error.fileoverride.title"),
                            Messages.getString("error.fileoverride"));
            if(result == 0) {
              return saveFile;
            }
            if(result == 2) {
              return null;
            }
            // Declining to overwrite brings the chooser back.
            continue;
          }
          return saveFile;
        }
        catch(IOException ex) {
          Dialogs.showException(this, ex);
        }
      }
    }
    // Reached after a cancel in the chooser branch; the FileDialog branch returns only from inside
    // its loop.
    return null;
  }
  
  /**
   * Process events on the main application level.
   * This is overloaded from the super class to handle menu/button 
   * events.
   * @param parent the source component
   * @param command the command
   * @param data the data (can be null)
   */
  public void handleCommand(Component parent, String command, Object data) {

    // Start and continue both set the restart hint class on every call, from the hintwizardrestart
    // preference, which defaults to true.
    if(command.equals("WIZARD_START")) {
      if(wizard != null) {
        if(getApplication().getPreferences().
          getBoolean("hintwizardrestart", true)) {
          wizard.setRestartHintClass(IFWizardRestartHint.class);
        }
        else {
          wizard.setRestartHintClass((Class) null);
        }
      }
      // With data TRUE and a pending import, the import dialog comes first. If the user declines
      // it, openImportDialog sends WIZARD_START again with null data, which skips this check and
      // starts the wizard.
      if(Boolean.TRUE.equals(data) && needsDelayedImport()) {
        openImportDialog(true, wizard, true, "WIZARD_START");        
      }
      else {
        if(wizard != null) {
          // Without a wizard the start command does nothing.
          wizard.start();
        }
      }
    }
    else if(command.equals("WIZARD_CONTINUE")) {
      // Continue resumes the existing wizard and has no delayed-import check.
      if(wizard != null) {
        if(getApplication().getPreferences().
            getBoolean("hintwizardrestart", true)) {
          wizard.setRestartHintClass(IFWizardRestartHint.class);
        }
        else {
          wizard.setRestartHintClass((Class) null);
        }
      
        wizard.resume();
      }
    }
    else if(command.equals("WIZARD_PROGRESS")) {
      // The command does nothing when no wizard loaded.
      if(wizardProgressFrame == null) {
        return;
      }
      // Toggles visibility; componentShown and componentHidden then switch the menu label.
      if(wizardProgressFrame.isVisible()) {
        wizardProgressFrame.setVisible(false);
      }
      else {
        wizardProgressFrame.setVisible(true);
      }
    }
    else if(command.equals("PRINT")) {
      // A Vector carries a print mode at index 0 followed by formsets; a Hashtable carries
      // parameters for the print dialog; anything else opens the dialog without parameters.
      if(data instanceof Vector) {
        handlePrintCommand((Vector) data);
      }
      else if(data instanceof Hashtable) {
        // Parameters given as a Hashtable go to the dialog unchanged.
        showPrintDialog((Hashtable)data);
      }
      else {
        showPrintDialog(null);
      }
    }
    else if(command.equals("PRINT_FINAL")) {
      // Pending field edits are committed first, so the rules check and the printout see the
      // latest values.
      commitEdits();
      // handleBrokenRules returns true to cancel, so the print runs only when it returns false.
      if(!handleBrokenRules(null)) {
        printFormSets(collectFormsToPrint(null), false, false);
      }
    }
    else if(command.equals("EXPORT_FINAL_PDF")) {
      // choose the destination for export, if we get one...
      File exportFile = chooseExportFile();
      // The target file is chosen before the rules check; cancelling the file choice skips the
      // rules analysis.
      if(exportFile != null) {
        if(!handleBrokenRules(null)) {
          exportFormSets(exportFile, 
            collectFormsToPrint(null), false, false);
        }
      }
    }
    
    else if(command.equals("PRINT_AND_EXPORT_FINAL")) {
      // Print followed by PDF export of every printable formset, after the rules check.
      if(!handleBrokenRules(null)) {
        printFinalFormSets(collectFormsToPrint(null), false);
      }
    }
    else if(command.equals("EXPORT_PDF")) {
      // Only a Vector payload carries an export mode; any other data is ignored.
      if(data instanceof Vector) {
        handleExportCommand((Vector) data);
      }
    }
    else if(command.startsWith("NEXT_PAGE")) {
      // Matched by prefix because popup entries send "NEXT_PAGE|n"; without an active form frame
      // nothing happens.
      PageSelection main = getActiveFormFrame();
      if(main == null) return;
      // A suffix n skips ahead: current page 3 with "NEXT_PAGE|2" goes to 3 + 2 + 1 = 6, and with
      // no suffix nextPage() is used.
      int idx = pageIndexFromCommand(command);
      if(idx >= 0) {
        main.setCurrentPage(main.getCurrentPage() + idx +1);
      }
      else {
        main.nextPage();
      }
      // The page actions are refreshed, since the first or last page may have been reached.
      updateWindowMenuState();
    }
    else if(command.startsWith("PREVIOUS_PAGE")) {
      PageSelection pf = getActiveFormFrame();
      if(pf == null) return;
      int idx = pageIndexFromCommand(command);
      if(idx >= 0) {
        // Backwards the arithmetic is mirrored: page 6 with "PREVIOUS_PAGE|0" goes to 6 - 0 - 1 =
        // 5.
        pf.setCurrentPage(pf.getCurrentPage() - idx - 1);
      }
      else {
        pf.previousPage();
      }
      updateWindowMenuState();
    }    
    else if(command.equals("ZOOM_IN")) {
      // Zoom in on currently selected page
      PageSelection pf = getActiveFormFrame();
      if(pf == null) return;
      pf.zoomIn();
      // Both zoom actions are re-evaluated, since one step can reach either limit.
      setActionEnabled("ZOOM_IN", pf.canZoomIn());
      setActionEnabled("ZOOM_OUT", pf.canZoomOut());
    }
    
    else if(command.equals("ZOOM_OUT")) {
      // Zoom out on currently selected page
      PageSelection pf = getActiveFormFrame();
      if(pf == null) return;
      pf.zoomOut();
      setActionEnabled("ZOOM_OUT", pf.canZoomOut());
      setActionEnabled("ZOOM_IN", pf.canZoomIn());
    }
    else if(command.equals("DELETE_FORM")) {
      // Remove currently selected instance
      PageSelection pf = getActiveFormFrame();
      if(pf == null) return;
      // The instance is deleted only when the confirmation returns 0.
      if(Dialogs.confirm(this, 
         Messages.getString("deleteinstance.title"),
         Messages.getString("deleteinstance.message")) == 0) {
        pf.deleteInstance();
        updateWindowMenuState();
      }
    }
    else if(command.equals("NEW_FORM")) {
      // Adds a new form instance
      PageSelection pf = getActiveFormFrame();
      if(pf == null) return;
      // The instance actions are refreshed afterwards, since the new count may change what is
      // allowed.
      pf.addInstance();      
      updateWindowMenuState();
    }
    else if(command.equals("FORMSMANAGER")) {
      // a delayed form had to be imported to show data
      if(Boolean.TRUE.equals(data) && needsDelayedImport()) {
        // A pending delayed import is offered with no command to re-run; the manager frame is
        // opened below whatever the user chose.
        openImportDialog(true, null, true, null);
      }
      // form manager frame
      Vector p = new Vector();
      p.addElement("FORMSMANAGER");
      p.addElement(Messages.getString("formsmenu.formsmanager"));
      // The request goes back through handleCommand as CREATE with the frame name and title. No
      // branch here matches CREATE, so it reaches the support object or the superclass.
      handleCommand(parent, "CREATE", p);
    }
    else if(command.equals("RULES")) {
      // Forms rules analyser
      commitEdits();
      // Edits are committed so the analysis window sees current values.
      openAnalyseFrame();
    }
    else if(command.startsWith("FORM_")) {
      // a delayed form had to be imported to show data
      if(Boolean.TRUE.equals(data) && needsDelayedImport()) {
        // Same delayed-import offer as for the forms manager before the form frame is created.
        openImportDialog(true, null, true, null);
      }

      // Show a form and go to a page, if specified
      int idx = pageIndexFromCommand(command); 
      // For "FORM_income|2" the form is "income" and the page index is 2; the title comes from the
      // descriptor.
      String formname = formNameFromCommand(command);
      String title = getFormsDescriptor().getFormTitle(formname);
      Vector p = new Vector();
      p.addElement(formname);
      p.addElement(title);
      handleCommand(parent, "CREATE", p);
      
      // The page is applied to whatever frame is selected after CREATE, so this relies on CREATE
      // having selected the new form frame.
      if(idx >= 0) {
        // Set page we are on
        PageSelection pf = getActiveFormFrame();
        if(pf != null) {
          pf.setCurrentPage(idx);
          setActionEnabled("PREVIOUS_PAGE", pf.hasPreviousPage());
          setActionEnabled("NEXT_PAGE", pf.hasNextPage());
        }
      }
    }
    else if(command.equals("IMPORT")) {
      // import wizard/dialog
      openImportDialog(false, null, false, null);
    }
    
    else if(command.equals("ABOUT")) {
      super.handleCommand(this, command, data);
    }

    else if(command.equals("NAVIGATION_HINTS")) {
      PageHintDialog dlg = new PageHintDialog(this);
      // Unlike the automatic hints in internalFrameActivated, these ignore the pending flags and
      // preferences and hide the checkbox for not showing them again.
      dlg.hideDontShowCheck();
      // show the dialog
      dlg.setDocument(getDocument());
      dlg.setVisible(true);
    }

    else if(command.equals("INSTANCES_HINTS")) {
      NavigationHintDialog dlg = new NavigationHintDialog(this);
      dlg.hideDontShowCheck();
      // show the dialog
      dlg.setDocument(getDocument());
      dlg.setVisible(true);
    }

    else if(command.equals("REPOSITORY_EXPLORER")) {
      RepositoryExplorerDialog dlg = new 
        RepositoryExplorerDialog(this);
      // show the dialog
      dlg.setDocument(getDocument());
      dlg.setVisible(true);
    }
    else if(command.equals("COLLECT_GARBAGE")) {
      System.gc();
    }
    else if(command.equals("DEBUG_IMPORT")) {
      importFormsFile();
    }
    else if(command.equals("PAGE_SETUP")) {
      PrintUtils.showPageSetup(getApplication().
                                    getPreferences());
    }
    else if(command.equals("PREFS")) {
      // After the superclass shows the preferences, PAGE_SETUP is re-evaluated, since its
      // availability depends on them.
      super.handleCommand(this, command, data);
      // recalculate page setup flags
      setActionEnabled("PAGE_SETUP", 
          PrintUtils.isPageSetupAvailable(
                                   getApplication().getPreferences()));
    }
    else if(command.equals("OPEN_HELP_PDF")
            && getFormsModel().getConfig().getProperty("help.pdf.path") != null) {
      // The help path check is part of the branch condition, so without help.pdf.path the command
      // falls through to the final else.
      String location = getFormsModel().getConfig().getProperty("help.pdf.path");
      File f = new File(location);
      if(f.exists()) {
        PlatformUtils.openExternalFile(f.getAbsolutePath());
      } else ErrorLog.logError("FormsDesktopFrame - processCommand: " + f.getAbsolutePath() + " not found");
    }
    else if(command.equals("OPEN_FAQ")
            && getFormsModel().getConfig().getProperty("faq.path") != null) {
      PlatformUtils.openExternalUrl(getFormsModel().getConfig().getProperty("faq.path"));
    }
    else {
      // Commands not handled above go to the support object first and then to the superclass if
      // the support returns false.
      FormsModelSupport support = getFormsSupport();
      boolean handled = false;
      if(support != null) {
        handled = support.handleMenuCommand(this, command);
      }
      if(!handled) {
        super.handleCommand(parent, command, data);
      }
    }
  }

  
  /**
   * Opens the import dialog. If the import is declined, the given
   * command is run instead.
   * @param enableNext enable/disable the next button
   * @param wizard the wizard to pass to the import handler, or null
   * @param mandatory ask the support's dialog first if true
   * @param cmd the command to pass, null otherwise
   */
  private void openImportDialog(boolean enableNext, Wizard wizard,
                                  boolean mandatory, String cmd) {
  
    // The import runs unless a mandatory pre-dialog explicitly returns FALSE.
    boolean doImport = true;
    // import is mandatory? if yes, show a simple dialog...
    if(mandatory) {
      // The support object may return no pre-dialog, in which case the import goes ahead.
      IFDialog dlg = getFormsSupport().createDialog(this);
      if(dlg != null) {
        dlg.setDocument(getDocument());
        dlg.show();
        // Only an explicit FALSE counts as declining; any other result, including null, proceeds
        // to the import.
        if(Boolean.FALSE.equals(dlg.getResult())) {
          doImport = false;
        }
      }
     }

    if(doImport) {
      // delegate to the support object!
      ImportWizardDialog importDialog = null;
      // The support object supplies the import handler; without one the generic ImportDialog is
      // used.
      FormsModelSupport support = 
          (FormsModelSupport) getFormsModel().getSupport(); 
      if(support != null) {
        importDialog = support.createImportHandler(this);
      }
      else {
        importDialog = new ImportDialog(this);
      }
    
      // The wizard is handed over only when one is given; handleCommand passes it only for
      // WIZARD_START.
      if(wizard != null) {      
        importDialog.setWizard(wizard);
      }
      importDialog.setNextEnabled(enableNext);
      // show the dialog
      importDialog.setDocument(getDocument());
      importDialog.setVisible(true);
    }
    else if(cmd != null) {
      // When the import is declined, the given command runs instead, with null data so it does not
      // offer the import again.
      handleCommand(this, cmd, null);
    }
    // Actions are refreshed in every case, since an import may change the document.
    refreshActions();    
  }
  
  /**
   * Debug tool that lets one specify a forms case file for import.
   * Using an import visitor, this adds all of the data in the import
   * document to the current document.
   */
  private void importFormsFile() {
    // Debug path: the chosen case file is loaded and its data copied into the current document.
    JFileChooser fc = new JFileChooser();
    getFormsSettings().addFileFilters(fc);
    if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      try {
        FormsDocument importDoc =
              getFormsSettings().loadDocumentFile(file);
        // ImportVisitor copies the loaded document's data into the current document.
        new ImportVisitor(
                    (DocumentModel) getDocument()).importFrom(importDoc);
        // The loaded document is then opened in this frame through openIn.
        importDoc.openIn(this);
        Dialogs.showMessage(this, 
          "Import successful. Verify data before using the new file " +
          "for testing!");
      }
      catch(IOException ex) {
        Dialogs.showException(this, ex);
      }
      catch(SAXException ex) {
        Dialogs.showException(this, ex);
      }
    }           
  }

  /**
   * Runs the dialog of a form frame the first time the form is shown.
   * @param frame the page frame
   */
  private void registerFormFrame(final PageSelection frame) {
    // The frame supplies the key of its dialog; a frame without a key or id never runs one.
    String title = frame.getDialogKey();
    String frameId = frame.getFormId();
    // openFormIds keeps the dialog to the first display of each form id; no code here removes ids,
    // so reopening the form does not run it again.
    if(title != null
       && frameId != null
       && !openFormIds.contains(frameId)) {
       // The id is recorded before the dialog runs, so another activation while the dialog is open
       // does not start it a second time.
       openFormIds.addElement(frameId);
       runDialog(title);
    }
  }
  
  /**
   * A print command with an associated vector holding parameters was received.
   * The first element is the print mode.
   * @param p the vector
   */
  private void handlePrintCommand(Vector p) {
    // Modes 0 to 7 match MODE_FIRST to MODE_EIGHTH; element 0 must be an Integer, and any other
    // mode value does nothing.
    switch(((Integer)  p.firstElement()).intValue()) {

      // Mode 0 prints only the current instance of the selected frame.
      case 0: {
        printCurrentPage();
        break;
      }

      // Mode 1 prints every instance of the selected frame's formset; MODE_DEFAULT has this value.
      case 1: {
        printCurrentForm();
        break;
      }

      // Mode 2 prints the formsets given in the vector.
      case 2: {
        // With ErrorLog.isEnabled(512) the selection goes through collectFormsToPrint, and
        // handleBrokenRules returns false at once for this mode. Otherwise printSelectedForms runs
        // without any rules check.
        if(ErrorLog.isEnabled(512)) {
                if(!handleBrokenRules(p)) {
            printFormSets(collectFormsToPrint(p), false, false);
                }
                    }
        else {
                    printSelectedForms(p);
                }
                break;
      }

      // Mode 3 calls printAllForms(true), starting at index 0.
      case 3: {
        printAllForms(true);
        break;
      }
          
      // Mode 4 prints every printable formset after the rules check, through the final-print path.
      case 4: {
        if(!handleBrokenRules(null)) {
          printFormSets(collectFormsToPrint(null), false, false);
        }
        break;
      }                
          
      // Mode 5 prints the given formsets and suppresses both the extra forms and the finished
      // message.
      case 5: {
        if(!handleBrokenRules(p)) {
          printFormSets(collectFormsToPrint(p), true, true);
        }
        break;
      }

      // Mode 6 calls printAllForms(false), starting at index 1.
      case 6: {
        printAllForms(false);
        break;
      }
      
      // Mode 7 prints and then exports every printable formset; the vector is passed to the rules
      // check but not to collectFormsToPrint.
      case 7: {
        if(!handleBrokenRules(p)) {
          printFinalFormSets(collectFormsToPrint(null), false);
        }
        break;
      }
    }
  }

  /**
   * An export command with an associated vector holding parameters was received.
   * The first element is the export mode.
   * @param p the vector
   */
  private void handleExportCommand(Vector p) {
  
    // choose the destination for export, if we get one...
    File exportFile = chooseExportFile();
    // The file is chosen before the mode is read; cancelling skips every mode.
    if(exportFile != null) {
      // Export modes 0 to 6 mirror print modes 0 to 6; there is no mode 7 here, so that value does
      // nothing.
      switch(((Integer)  p.firstElement()).intValue()) {

        case 0: {
          exportCurrentPagePdf(exportFile);
          break;
        }

        case 1: {
          exportCurrentFormPdf(exportFile);
          break;
        }

        // Same ErrorLog.isEnabled(512) switch as print mode 2: either the rules-checked collection
        // path or exportFormSubset.
        case 2: {
          if(ErrorLog.isEnabled(512)) {
            if(!handleBrokenRules(p)) {
              Vector formsToPrint = collectFormsToPrint(p);
              exportFormSets(exportFile, formsToPrint, false, false);
            }
          }
          else {
            exportFormSubset(exportFile, p);
          }
          break;
        }

        case 3: {
          exportAllPdf(exportFile, true);
          break;
        }
        
        case 4: {
          if(!handleBrokenRules(null)) {
            Vector formsToPrint = collectFormsToPrint(null);
            exportFormSets(exportFile, formsToPrint, false, false);
          }
          break;
        }

        case 5: {
          if(!handleBrokenRules(p)) {
            Vector formsToPrint = collectFormsToPrint(p);
            exportFormSets(exportFile, formsToPrint, true, true);
          }
          break;
        }

        case 6: {
          exportAllPdf(exportFile, false);
          break;
        }
      }
    }
  }

  /**
   * Shows the print dialog.
   * @param params the parameters as a Hashtable
   */
  private void showPrintDialog(Hashtable params) {
    // A dialog configured under print.dialog.path is preferred over the generic PrintDialog.
    String dialogPath = getFormsDescriptor().getProperty(
                                  "print.dialog.path");
    IFDialog dialog = null;
    // If the configured dialog cannot be created, the stack trace goes to standard error and the
    // generic dialog is used.
    if(dialogPath != null) {
      try {
        dialog = FormWizardDialog.createDialog(dialogPath, this);
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }
    // Also reached when no path is configured.
    if(dialog == null) {
      dialog = new PrintDialog(this);
    }
    dialog.setParameters(params);
    dialog.setDocument(getDocument());
    dialog.setVisible(true);
  }
  
  /**
   * Saves a file to a new name.
   */
  protected void saveAs() {
    // Cancelling any step throws SaveCancelledException instead of returning, so callers can tell
    // a cancelled save apart from a finished one.
    if(PlatformUtils.getLookAndFeelType() == 1) {
      FileDialog saveDialog = new FileDialog(this); 
      saveDialog.setMode(FileDialog.SAVE);
      saveDialog.setDirectory( 
                    getFormsSettings().getCaseManagerPath());
      saveDialog.setTitle(Messages.getString("saveas.dialogtitle"));
      saveDialog.setFile(getDocument().getFilename());
      // set file name filters
      ApplicationContext ctx = ApplicationContext.getInstance();
      String formName = 
                           ((FormsDocument)getDocument()).getFormName();
      String extension = 
                    ctx.getFileExtension(formName);
      String descriptorLabel = 
                    ctx.getSetting(formName, "doctype.title");
      saveDialog.setFilenameFilter(
                    new ExtensionFileFilter(extension, 
                                          formName,
                                          descriptorLabel!=null?descriptorLabel:null));
      // Unlike the export chooser, an existing file is never overwritten: a warning is shown and
      // the dialog appears again.
      for(;;) {
        saveDialog.setVisible(true);
        String toopen = saveDialog.getFile();
        // A null file name from FileDialog means the user cancelled.
        if(toopen == null) {
          throw new SaveCancelledException();
        }
        String saveDirectory = saveDialog.getDirectory();
        File file = new File(saveDirectory, toopen);
        String saveFileName = null;
        try {
          saveFileName = FileUtil.ensureExtension(file.getCanonicalPath(), 
                            extension); 
          File saveFile = new File(saveFileName);
          // The existence check uses the name after the form's extension has been added.
          if(saveFile.exists()) {
            Dialogs.showWarning(this, Messages.getString("error.fileexists"));
          }
          else {
            // The save itself goes to the document as a SAVE_AS command carrying the full file
            // name.
            getDocument().processCommand(this, "SAVE_AS", saveFileName);
            break;
          }
        }
        catch(IOException ex) {
          Dialogs.showException(this, ex);
        }
      }
    }
    else {
      // The JFileChooser branch repeats the same loop: cancel throws, an existing file warns, and
      // a new file is saved.
      JFileChooser fileChooser = PlatformUtils.createFileChooser();
      fileChooser.setMultiSelectionEnabled(false);
      fileChooser.setCurrentDirectory(
          new File(getFormsSettings().getCaseManagerPath()));
      fileChooser.setDialogTitle(Messages.getString("saveas.dialogtitle"));
      fileChooser.setSelectedFile(new File(getDocument().getAbsoluteFilename()));
      // set file name filters
      ApplicationContext ctx = ApplicationContext.getInstance();
      String formName = 
                           ((FormsDocument)getDocument()).getFormName();
      String extension = 
                    ctx.getFileExtension(formName);
      String descriptorLabel = 
                    ctx.getSetting(formName, "doctype.title");
      fileChooser.addChoosableFileFilter(
                    new ExtensionFileFilter(extension, 
                                          formName,
                                          descriptorLabel!=null?descriptorLabel:null));

      // Leaves only through break after a successful save request, or by throwing on cancel.
      for(;;) {
        if(fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
          throw new SaveCancelledException();
        }
        File selFile = fileChooser.getSelectedFile();
        if(selFile == null) {
          throw new SaveCancelledException();
        }
        String saveFileName = null;
        try {
          saveFileName = FileUtil.ensureExtension(
                          selFile.getCanonicalPath(), 
                          extension);
          File saveFile = new File(saveFileName);
          if(saveFile.exists()) {
            Dialogs.showWarning(this, Messages.getString("error.fileexists"));
          }
          else {
            getDocument().processCommand(this, "SAVE_AS", saveFileName);
            break;
          }
        }
        catch(IOException ex) {
          Dialogs.showException(this, ex);
        }
      }
    }
  }
  
  /**
   * Re-activates the current form page when the window is activated.
   * @param e the event
   */
  protected void processWindowEvent(WindowEvent e) {
    // When the main window is activated again, the selected form frame's page is activated again
    // as well.
    super.processWindowEvent(e);
    if(e.getID() == WindowEvent.WINDOW_ACTIVATED) {
      PageSelection active = getActiveFormFrame();
      if(active != null) {
        active.activatePage();
      }
    }
  }



   /**
   * Updates the state (=icon) of a toolbar button linked to a forms instance.
   * @param instance the forms instance id
   * @param b the new state (true if data are final, false otherwise)
   */
  private void updateToolbarState(String instance, boolean b) {

    // The button is found by component name, which is the formset id set in addFormButton or
    // addFormElement.
    JButton toolButton = null;
    JToolBar toolbar = getToolBar();
    // The first matching component is used: a JButton directly, or the inner button of an
    // IFPopupButton.
    for(int i = 0; i < toolbar.getComponentCount(); i++) {
      Component comp = toolbar.getComponent(i);
      if(instance.equals(comp.getName())) {
        if(comp instanceof JButton) {
          toolButton = (JButton) comp; break;
        }
        else if(comp instanceof IFPopupButton) {
          toolButton = ((IFPopupButton)comp).getButton();
          break;
        }
      }
    }

    // Done uses the descriptor's done icon for this id, otherwise its pending icon; no matching
    // button means no icon change.
    if(toolButton != null) {
      if(b) {
        toolButton.setIcon(getFormsDescriptor().getDoneIcon(
          instance));
      }
      else {
        toolButton.setIcon(getFormsDescriptor().getPendingIcon(
          instance));
      }
    }

    // update form manager if present
    if(formsManager != null) {
      // The forms manager, if open, is updated even when no toolbar button matched.
      formsManager.setFormDone(instance, b);
    }
  }

  /**
   * Builds the form menu.
   */
  protected void buildFormMenus(FormsDocument doc) {

    // Three passes: formsets not positioned "right", then the rules button, then the "right"
    // formsets after a single separator.
    FieldResolver descriptor = getFormsDescriptor();
    if(descriptor != null) {
      Enumeration formsets = getFormsModel().
                                     getFormsets();
      while(formsets.hasMoreElements()) {
        FormsetNode formset = (FormsetNode) 
                             formsets.nextElement();
        // A formset with position "right" is left for the third pass.
        if(!"right".equals(
             formset.getAttribute("position"))) {
          addFormButton(formset);
          // only update entries that are valid in the manager
          if(getFormsDescriptor().isManaged(formset.getId())) {
            // Managed formsets get their initial done or pending icon straight away.
            updateToolbarState(formset.getId(), 
              doc.isDone(
                                formset.getId()));
          }
        }
      }
      // add the rules button to the toolbar
      if(ApplicationContext.getInstance().hasRules( 
          descriptor.getConfigName())) {
        // The RULES action is created here before the toolbar button looks it up by command.
        Action rulesAction = createAction(
                Messages.getString("formsmenu.validate"), "RULES");
        IFToolBar toolBar = getToolBar();
        // The rules button gets its own separator in front of it.
        toolBar.addSeparator();
        String rulesIcon = ApplicationContext.getInstance().getSetting(doc.getFormName(),
                                      "rules.icon");
        // Without a rules.icon setting the lightbulb_on icon is used.
        if(rulesIcon == null) {
          rulesIcon = PlatformUtils.getIconPath("lightbulb_on", 1, false);
        }
        toolBar.add(createToolBarButton(
                Messages.getString("formsmenu.validate"),
                                    "RULES", rulesIcon ));         
      }

      // (optionally) add right side toolbar buttons
      Enumeration e = getFormsModel().getFormsets();
      // The separator is added once, before the first right-hand formset only.
      boolean separatorAdded = false;
      while(e.hasMoreElements()) {
        FormsetNode formset = (FormsetNode) e.nextElement();
        if("right".equals(
            formset.getAttribute("position"))) {
          if(!separatorAdded) {
            getToolBar().addSeparator();
            separatorAdded = true;
          }
          addFormButton(formset);
          // only update entries that are valid in the manager
          if(getFormsDescriptor().isManaged(formset.getId())) {
            updateToolbarState(formset.getId(), 
              doc.isDone(
                                formset.getId()));
          }
        }
      }
    }
    // flag to add separator in forms menu:
    // do we have to add forms manager item?
    boolean addSeparator = true;
    // Wizard documents get the forms manager entry, which brings its own separator, so the rules
    // item below does not add another.
    if(getFormsSettings().isWizardDocument(doc)) {
      addFormsManagerMenuEntry();
      addSeparator = false;
    }
    // add extra menu items?
    if(descriptor != null 
        && ApplicationContext.getInstance().hasRules( 
          descriptor.getConfigName())) {
      // The separator goes in only when the manager entry did not add one.
      if(addSeparator)
        formsMenu.addSeparator();
      IFMenuItem rulesItem = new IFMenuItem(
        createAction(
                Messages.getString("formsmenu.validate"), "RULES"));
      formsMenu.add(rulesItem);      
    }
  }


  /**
   * Adds a "collection" element: a popup button and a submenu holding
   * the listed forms.
   */
  protected void addFormCollection(FormsDocument doc, Element spec) {
  
    // The collection becomes a popup button that only shows a list, plus a matching submenu
    // holding one entry per listed form.
    String shortTitle = spec.getAttribute("short-title");
    String title = spec.getAttribute("title");
    IFSimplePopupButton popup;
    // An icon attribute is used as a resource path directly, without getIconPath.
    if(spec.hasAttribute("icon")) {
      popup = createSimplePopupButton((Action) null, shortTitle,
                          spec.getAttribute("icon"));
    }
    else {
      popup = createSimplePopupButton((Action) null, shortTitle,
          PlatformUtils.getIconPath("document_set", 1, false));    
    }
    // The popup has no action of its own, so clicking it only opens the list.
    popup.setPopupOnly(true);
    popup.setToolTipText(title);
    // A local menu that shadows the field; the field is used explicitly at the end.
    JMenu formsMenu = new JMenu(title);
    
    // getElementsByTagName finds form elements at any depth under the collection.
    Enumeration e = new NodeListEnumeration(
                    spec.getElementsByTagName("form"));
    while(e.hasMoreElements()) {
      Element menuItem = (Element) e.nextElement();
      FormsetNode formset = 
        (FormsetNode) doc.
          getValueContainer(menuItem.getAttribute("id"));
      // Ids that do not resolve to a formset are skipped.
      if(formset != null) {
        FormAction action 
                        = new FormAction(formset, this, -1);
        action.setLongTitle(menuItem.getAttribute("title"));
        action.setFormId(menuItem.getAttribute("id"));
        popup.addAction(action);
        formsMenu.add(action);
      }
    }
    // add action (popup button) to toolbar and formsmenu
    getToolBar().add(popup);
    // The submenu is attached to the Forms menu field, not to the local variable.
    this.formsMenu.add(formsMenu);
  }


  /**
   * Adds a "form" element to the toolbar and the forms menu.
   */
  protected void addFormElement(FormsDocument doc, Element menuItem) {
  
    // The toolbar, menu and state-info attributes default to on; only the value "no" turns each
    // one off.
    String shortTitle = menuItem.getAttribute("short-title");
    String longTitle = menuItem.getAttribute("title");
    String id = menuItem.getAttribute("id");
    FormsetNode formset =
      (FormsetNode) doc.
    getValueContainer(id);
    // An unknown id adds no button or menu entry, but the state update below still runs for it.
    if(formset != null) {
      FormAction action = new FormAction(formset, this, -1);
      action.setLongTitle(longTitle);
      action.setFormId(id);
      // The button is named after the id, as in addFormButton, so later lookups by id find it.
      if(!"no".equals(menuItem.getAttribute("toolbar"))) {
        IFSimplePopupButton popup;
        if(menuItem.hasAttribute("icon")) {
          popup = createSimplePopupButton(action, null,
                              menuItem.getAttribute("icon"));
        }
        else {
          popup = createSimplePopupButton(action, shortTitle, PlatformUtils.getIconPath("document_plain", 1, false));
        }        
        popup.setForeground(Color.black);
        popup.setName(id);
        if(!PlatformUtils.usesGifIcons()) {
          popup.setPopupModel(new FormPopupModel(formset, this));
        }
        getToolBar().add(popup);        
      }
      // Shares the same FormAction with the toolbar button.
      if(!"no".equals(menuItem.getAttribute("menu"))) {
        formsMenu.add(action);
      }
    }
    // Sets the initial done or pending icon for the id.
    if(!"no".equals(menuItem.getAttribute("state-info"))) {
      updateToolbarState(id, doc.isDone(id));
    }
  }


  /**
   * Adds a "dialog" element as a toolbar button.
   */
  protected void addDialogElement(FormsDocument doc, Element menuItem) {
  
    String shortTitle = menuItem.getAttribute("short-title");
    String longTitle = menuItem.getAttribute("title");
    String dialogClassName = menuItem.getAttribute("dialog-class");
    // Dialog buttons have no enable expression, so they are always enabled.
    DialogAction action = new DialogAction(shortTitle,
                     dialogClassName, this, doc, null); 
    IFSimplePopupButton popup;
    // Here the icon attribute is an icon name passed through getIconPath, not a resource path as
    // in addFormCollection.
    if(menuItem.hasAttribute("icon")) {
      popup = createSimplePopupButton(action, null,
                  PlatformUtils.getIconPath(
                   menuItem.getAttribute("icon"), 1, false));
    }
    else {
      popup = createSimplePopupButton(action, shortTitle, PlatformUtils.getIconPath("document_plain", 1, false));
    }
    // The button is named after its short title instead of an id.
    popup.setName(shortTitle);
    popup.setToolTipText(longTitle); 
    getToolBar().add(popup);
  }


  /**
   * Adds a "separator" element to the toolbar and the forms menu.
   */
  protected void addSeparatorElement(Element menuItem) {
    // Like the other elements, each part is added unless its attribute is "no".
    if(!"no".equals(menuItem.getAttribute("toolbar"))) {
      getToolBar().addSeparator();
    }        
    if(!"no".equals(menuItem.getAttribute("menu"))) {
      formsMenu.addSeparator();
    }
  }


  /**
   * Adds a "manager" element: the forms manager menu entry.
   */
  protected void addManagerElement(FormsDocument doc, Element menuItem) {
  
    // Neither the document nor the element is read; the entry is always added.
    addFormsManagerMenuEntry();
  }


  /**
   * Adds an "analyzer" element: the rules menu item and toolbar button.
   */
  protected void addAnalyserElement(FormsDocument doc, Element menuItem) {
  
    // The rules check here uses the document's form name, while buildFormMenus uses the
    // descriptor's config name.
    if(ApplicationContext.getInstance().hasRules( 
        doc.getFormName())) {
      Action rulesAction = createAction(
              Messages.getString("formsmenu.validate"), "RULES");
      if(!"no".equals(
            menuItem.getAttribute("menu"))) {
        IFMenuItem rulesItem = new IFMenuItem(rulesAction);
        formsMenu.add(rulesItem);
      }
      if(!"no".equals(
            menuItem.getAttribute("toolbar"))) {
        String icon = null;
        if(menuItem.hasAttribute("icon")) {
          icon = menuItem.getAttribute("icon");
          // A value containing "/" is used as a resource path; a bare name such as "check" is
          // resolved through getIconPath.
          if(icon.indexOf("/") == -1) {
            icon = PlatformUtils.getIconPath(icon, 1, false);
          }
        }
        // Without an icon attribute the lightbulb_on icon is used.
        if(icon == null) {
          icon = PlatformUtils.getIconPath("lightbulb_on", 1, false);
        }
        JButton button = createToolBarButton(
                Messages.getString("formsmenu.validate"),
                                    "RULES", icon );         
        getToolBar().add(button);
      }
    }
  }


  /**
   * Loads a toolbar config.
   */
  protected void loadToolbarConfig(FormsDocument doc) {

    // initialize calls this only after hasToolbarConfig has confirmed that a config exists for the
    // form name.
    Document cfg = ApplicationContext.getInstance().getToolbarConfig(doc.getFormName());
    Element root = cfg.getDocumentElement();
    // Only element children of the root are processed, in document order, which fixes the
    // left-to-right order of the toolbar.
    Enumeration elements = new ElementEnumeration(root.getChildNodes());
    while(elements.hasMoreElements()) {
      Element next = (Element) elements.nextElement();
      String nodeName = next.getTagName();
      // Unknown tag names are ignored.
      if("collection".equals(nodeName)) {
        addFormCollection(doc, next);
      }
      else if("form".equals(nodeName)) {
        addFormElement(doc, next);
      }
      else if("dialog".equals(nodeName)) {
        addDialogElement(doc, next);
      }
      else if("separator".equals(nodeName)) {
        addSeparatorElement(next);
      }
      else if("analyzer".equals(nodeName)) {
        addAnalyserElement(doc, next);
      }
      else if("manager".equals(nodeName)) {
        addManagerElement(doc, next);
      }
    }
  }


  /**
   * Initializes the menu and the toolbar.
   * @see #buildFormMenus(com.calbetra.forms.model.FormsDocument)
   */
  public void initialize() {
  
      // check for a background frame
    String bgName = getFormsModel().getConfig().getProperty(
                           "background.frame");
    // The background frame is optional and named by the background.frame property.
    if(bgName != null) {
      // If no frame is found by that name, the desktop has no background frame and the show and
      // hide logic elsewhere is skipped.
      backgroundFrame = IFInternalFrame.forName(bgName);
      if(backgroundFrame != null) {
          backgroundFrame.setFrameIcon(
                      new ImageIcon(
                  getFormsSettings().getIconImage()));
          // The frame is shown, linked to this desktop and the document, added to the desktop,
          // maximized and brought to the front.
          backgroundFrame.setVisible(true);
          backgroundFrame.setDesktopFrame(this);
          backgroundFrame.attachDocument(getDocument());
          getDesktop().add(backgroundFrame);
          try {
            backgroundFrame.setMaximum(true);
          }
          catch(PropertyVetoException ex) {
            ErrorLog.log(ex);
          }
          backgroundFrame.toFront();
      }
    }
    // The fixed toolbar block is built before any form buttons, so they are appended after it and
    // the insertion index stays correct.
    createToolBar();
    // use standard form menu/config, or forms toolbar config?
    if(ApplicationContext.getInstance().hasToolbarConfig(
                            getFormsModel().getFormName())) {
      // A toolbar config, when present, replaces the formset-driven buttons of buildFormMenus
      // completely.
      loadToolbarConfig(getFormsModel());
    }
    else {
      buildFormMenus(getFormsModel());
    }
    // let the support do something on the frame level
    FormsModelSupport support = getFormsSupport();
    // The support object attaches to the frame after the menus and toolbar are complete.
    if(support != null) {
      support.attachFrame(this);
    }
    // The actions are refreshed and their enabled state computed once the UI is fully built.
    refreshActions();
    updateWindowMenuState();
  }

  /**
   * Creates the dialog configured under the given key, initializes it
   * with the application's document and shows it.
   * @param key the dialog key
   * @return true if the user selected OK, false if not
   */
  private boolean runDialog(String key) {
    // A null key runs nothing and returns false.
    if(key != null) {
      try {
        IFDialog dialog = FormWizardDialog.createDialog(key, this);
        // initialize the dialog with the case model...
        dialog.setDocument(getDocument());
        dialog.setVisible(true);
        return dialog.isConfirmed();
      }
      catch(NullPointerException ex) {
        // A NullPointerException counts as "not confirmed" and is not logged.
        return false;
      }
      catch(Throwable ex) {
        // Any other Throwable, Errors included, is logged and also counts as not confirmed.
        ErrorLog.log(ex);
        return false;
      }
    }
    return false;
  }

  /**
   * Updates the state of the wizard menu item.
   */        
  private void updateProgressAction(boolean b) {
    // The action exists only if createDialogMenu created a progress item.
    if(getAction("WIZARD_PROGRESS") != null) {
      if(b) {
        getAction("WIZARD_PROGRESS").putValue(Action.NAME,
           Messages.getString("dialogmenu.hideprogress"));
        getAction("WIZARD_PROGRESS").putValue(Action.SHORT_DESCRIPTION,
           Messages.getString("dialogmenu.hideprogress"));
      }
      else {
        getAction("WIZARD_PROGRESS").putValue(Action.NAME,
           Messages.getString("dialogmenu.showprogress"));
        getAction("WIZARD_PROGRESS").putValue(Action.SHORT_DESCRIPTION,
           Messages.getString("dialogmenu.showprogress"));
      }
    }
  }
   
  /**
   * Asks for the form status when a form frame is closed, and vetoes
   * the closing if the user declines.
   * @param event the event
   */
  public void vetoableChange(PropertyChangeEvent event)
    throws PropertyVetoException {
      
    // Only closing a PageSelection can be vetoed here; every other change goes to the superclass.
    if(event.getSource() instanceof PageSelection) {
        // Reacts only to the closed property changing to true.
        if("closed".equals(event.getPropertyName())
           && ((Boolean)event.getNewValue()).booleanValue()) {
          PageSelection frame = (PageSelection)event.getSource();
          // The status dialog appears only when the formstatus preference is on (default true),
          // the form is managed and the document will be saved.
          if(getDocument().getApplication().getPreferences()
            .getBoolean("formstatus", true)
            && getFormsDescriptor().isManaged(frame.getFormId())
            && getDocument().willBeSaved()) {                                  
            FormStatusDialog dlg = new FormStatusDialog(this, 
                frame);
            // Initialize the dialog with the case model...
            dlg.setDocument(getDocument());
            dlg.setVisible(true);
            // if user selects no, we have to veto the property!...
            if(!dlg.isConfirmed()) {
              // Declining throws the veto, so the frame stays open and setClosed fails for the
              // caller.
              throw new PropertyVetoException(
                      "No!", event);
            }
            // On confirmation the toolbar icon and the manager show the done state chosen in the
            // dialog.
            updateToolbarState(frame.getName(), dlg.isDone());
          }
        }
        else {
          // Other properties of form frames are handled by the superclass.
          super.vetoableChange(event);
        }
      }
      else {
        super.vetoableChange(event);
      }
    }

  /**
   * Returns false if a wizard is present and blocks closing,
   * true otherwise.
   * @return true if we can close, false if not
   */
  public boolean canClose() {
    // Without a wizard the frame can always close.
    if(wizard != null) {
      return !wizard.blocksClose();
    }
    return true;
  }
  
  /**
   * Runs the rules analysis and shows its results.
   * @return true if printing should be cancelled
   */
  private boolean handleBrokenRules(Vector p) {

    // no check for selected forms when analysis logging is on
    if(p != null
      && ((Integer)p.firstElement()).intValue() 
                                == 2
      && ErrorLog.isEnabled(512)) {
      // Mode 2 skips the analysis when ErrorLog.isEnabled(512) is set; the existing note gives the
      // reason.
      return false;
    }
    
    // With print.analyse.only.errors set to "yes", warnings and notices never interrupt printing.
    boolean onlyErrors 
                = "yes".equals(
                      getFormsDescriptor().getProperty(
                        "print.analyse.only.errors"));
    // The analyser is looked up by config name; if there is none, nothing is checked and printing
    // goes ahead.
    RulesAnalyserOutput result =
          ApplicationContext.getInstance().
            getRulesAnalyser(
                  getFormsDescriptor().
                    getConfigName());
    if(result != null) {
      // Counts are read only when analyse returns true; otherwise printing goes ahead.
      if(result.analyse(getDocument())) {
        // Any error shows a dialog and always cancels, whatever the user picks in it.
        if(result.getErrorCount() > 0) {
          // can return a dialog specific to this configuration,
          // if present
          String brokenRulesPath = getFormsDescriptor().getProperty(
                     "broken.rules.path");
          // A dialog configured under broken.rules.path replaces BrokenRulesDialog; if creating it
          // fails, the trace is printed but printing is still cancelled.
          if(brokenRulesPath != null) {
            try {
              IFDialog dialogParse 
                  = FormWizardDialog.createDialog(brokenRulesPath, this);
              dialogParse.setDocument(getDocument());
              dialogParse.setVisible(true);
            }
            catch(Exception ex) {
              ex.printStackTrace();
            }
          }
          else {
            BrokenRulesDialog dialog = new BrokenRulesDialog(this);
            dialog.setDocument(getDocument());
            dialog.setVisible(true);
          }
          return true;
        }
        else {
          // Warnings take priority over notices: 0 errors, 2 warnings and 5 notices show only the
          // warnings dialog.
          if(!onlyErrors && result.getWarningCount() > 0) {
            RuleWarningsDialog dialog = new RuleWarningsDialog(this);
            dialog.setDocument(getDocument());
            dialog.setVisible(true);
            if(!dialog.isConfirmed()) {
              return true;
            }
          }
          else if(!onlyErrors && result.getNoticeCount() > 0) {
            // Notices are shown only when there are no warnings; declining cancels printing.
            RuleNoticesDialog dialog = new RuleNoticesDialog(this);
            dialog.setDocument(getDocument());
            dialog.setVisible(true);
            if(!dialog.isConfirmed()) {
              return true;
            }
          }
        }
      }
    }    
    return false;
  }

  
  /**
   * Collects the items to print and validates them. Optionally runs the
   * configured pre-print dialog.
   *
   * @param p the vector holding a list of {@link FormsetNode}s after its
   *          first element, or null for all printable formsets
   * @return the collected items, or null if printing is cancelled
   */
  private Vector collectFormsToPrint(Vector p) {
    // Returns null when any formset fails validation or the pre-print dialog is declined.
    FormsetNode listNode;
    Vector formSets = null;
    // Without a selection, every printable formset is validated and the descriptor's vector is
    // returned as it is.
    if(p == null) {
      formSets = getFormsDescriptor().getPrintFormsets();
      for(Enumeration e = formSets.elements(); e.hasMoreElements();) {
        listNode = (FormsetNode) e.nextElement();
        if(!validateForm(listNode)) {
          return null;
        }
      }
    }
    else {
      // For a selection, the formsets from index 1 onward are copied into a new vector and
      // validated.
      formSets = new Vector();
      // A vector holding only the mode yields an empty list, which still goes through the
      // pre-print dialog.
      if(p.size() > 1) {
        for(int i = 1; i < p.size(); i++) {
          listNode = (FormsetNode) 
            p.elementAt(i);
          if(validateForm(listNode)) {
            formSets.addElement(listNode);
          }
          else {
            return null;
          }
        }
      }
    }
    
    // show pre-dialog? Check flag first...
    boolean doPrint = true;
    // The pre-print dialog runs only when the descriptor names one.
    if(getFormsDescriptor().getPrePrintDialog() != null) {
      String ifcondition = 
                             getFormsDescriptor().getProperty(
        "preprintfilled.dialog.condition");
      // check for condition
      if(ifcondition != null) {
        // The condition is evaluated against the document; only a result of exactly TRUE shows the
        // dialog, and any other result prints without it.
        ExpressionParser parser 
                         = new ExpressionParser(getDocument(), null);
        IFExpression cond = parser.parseExpression(ifcondition, false);
        // The dialog's confirmation decides whether printing goes ahead.
        if(Boolean.TRUE.equals(cond.eval())) {
          doPrint = runDialog(getFormsDescriptor().getPrePrintDialog());
        }
      }
      else {
        doPrint = runDialog(getFormsDescriptor().getPrePrintDialog());
      }
    }
    // A declined dialog cancels printing by returning null.
    if(!doPrint) {
      return null;
    }
    return formSets;
  }

  /**
   * Exports given formsets to a PDF file.
   * @param exportFile the destination file
   * @param items the items (formsets) to export
   * @param suppressExtra true to suppress extra forms
   * @param suppressMessage true if the finished message should be suppressed
   */
  private void exportFormSets(File exportFile, 
                    Vector items, boolean suppressExtra, boolean suppressMessage) {
    // Null from collectFormsToPrint means cancelled or invalid, and nothing is exported.
    if(items == null) return;
    final Vector formSets = items;

    // get class name preference:
    PrintExporter2 printExporter = null;
    String cname = FormsDocumentApplication.getConfigString(
                                "pdf.export.class");
    if(cname != null) {
      printExporter = ExporterFactory.createExporter(cname);
    }
    else {
      printExporter = 
        ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
    }

    if(printExporter != null) {
      try {
        final FileOutputStream out = new FileOutputStream(exportFile);
        final String location = exportFile.getAbsolutePath();
        printExporter.setOutputStream(out);

        // Options from the support are passed only when final.export.marked is "yes"; otherwise
        // begin gets null.
        PrintOptions exportsettings = null;
        if("yes".equals(getFormsDescriptor().
          getProperty("final.export.marked"))) {
          exportsettings = getFormsSupport().getPrintSettings(getFormsDescriptor());
        }

        // A declined begin closes the stream right away.
        if(!printExporter.begin(this, exportsettings)) {
          closeStream(out);
        }
        else {
          try {
              // This export always sets alwaysNew, whatever print.always.new says.
              printExporter.setAlwaysNew(true);
              printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
              printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
              printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());
              if(!suppressMessage) {
              printExporter.setFinishedMessage(getFormsDescriptor().getFinishedMessage());
              }

              printExporter.setSuppressExtraForms(suppressExtra);
              Enumeration e = formSets.elements();
              while(e.hasMoreElements()) {
                FormsetNode listNode = (FormsetNode) e.nextElement();
                printExporter.exportFormset(this, listNode, false);
              }
          } finally {
            // The finish callback resets the print state, closes the file and opens it externally;
            // failures are only logged.
            printExporter.finish(this, new Runnable() {
              public void run() {
                getFormsDescriptor().resetPrintState();
                try {
                    out.flush();
                    out.close();
                    PlatformUtils.openExternalFile(location);
                }
                catch(Exception ex) {
                  ErrorLog.log(ex);
                }
              }
            });
          }
        }
      } catch(FileNotFoundException ex) {
        Dialogs.showFileError(this, exportFile.getName(), ex);
      }
    }
    else {
      Dialogs.showError(Messages.getBundle(),
                                        this, "pdferror", null);
    }
  }

  /**
   * Exports a subset of forms. Validates the forms and passes each
   * form to the exporter. 
   * @param f the destination file
   * @param p the vector with the formsets to export
   */
  private void exportFormSubset(File f, Vector p) {
    // As in printSelectedForms, index 0 holds the mode and formsets start at index 1.
    if(p.size() > 1) {
      // perform application specific packaging
      getFormsSupport().collectItems(getDocument(), p);
          
      // Every selected formset must validate before the file is written.
      for(int i = 1; i < p.size(); i++) {
              FormsetNode listNode = 
              (FormsetNode) p.elementAt(i);
        if(!validateForm(listNode)) {
          return;
        }
      }

      // get class name preference:
      PrintExporter2 printExporter = null;
      String cname = FormsDocumentApplication.getConfigString(
                                  "pdf.export.class");
      if(cname != null) {
        printExporter = ExporterFactory.createExporter(cname);
      }
      else {
        printExporter = 
          ExporterFactory.createExporter("com.calbetra.forms.pdf.FOExporter");
      }
      
      if(printExporter != null) {
        try {
          final FileOutputStream out = new FileOutputStream(f);
          final String location = f.getAbsolutePath();
          printExporter.setOutputStream(out);
          if(!printExporter.begin(this, 
                               getFormsSupport().createPrintSettings(getFormsDescriptor()))) {
            closeStream(out);
          }
          else {
            try {
              // Here alwaysNew follows print.always.new and is set after begin.
              if("yes".equals(getFormsDescriptor().getProperty("print.always.new"))) {
                printExporter.setAlwaysNew(true);
              }
              printExporter.setSupportVersion(getFormsSupport().getSupportVersion());
              printExporter.setPrintHeader(getFormsDescriptor().getPrintHeader());
              printExporter.setPrintFooter(getFormsDescriptor().getPrintFooter());

              for(int i = 1; i < p.size(); i++) {
                FormsetNode listNode = (FormsetNode) p.elementAt(i);
                printExporter.exportFormset(this, listNode, true);
              }
            }
            finally {
              printExporter.finish(this, new Runnable() {
                public void run() {
                  getFormsDescriptor().resetPrintState();
                  try {
                    out.flush();
                    out.close();
                    PlatformUtils.openExternalFile(location);
                  }
                  catch(Exception ex) {
                    ErrorLog.log(ex);
                  }
                }
              });
            }
          }
        } catch(FileNotFoundException ex) {
          Dialogs.showFileError(this, f.getName(), ex);
        }
      }
      else {
        Dialogs.showError(Messages.getBundle(),
                                        this, "pdferror", null);
      }
    }
  }
  
  /**
   * Closes all frames except the background frame.
   * @param checkInstances true to close all frames through the desktop first
   */
  public void closeFormFrames(boolean checkInstances) 
                                       throws PropertyVetoException {
    // With checkInstances the inherited closeAllFrames runs first; the loop then closes whatever
    // is left apart from the background frame.
    if(checkInstances) {
      closeAllFrames();
    }
    // The array is taken after closeAllFrames, so it lists only frames that are still open.
    JInternalFrame[] loc = getDesktop().getAllFrames(); 
    for(int i = 0; i < loc.length; i++) {
      // The background frame stays open; it is shown again once the form frames are gone.
      if(!loc[i].equals(backgroundFrame)) {
        loc[i].toFront();
        // setClosed goes through vetoableChange, so a declined form status dialog throws
        // PropertyVetoException and the remaining frames stay open.
        loc[i].setClosed(true);
      }
    }
    repaint();
  }


  /**
   * Returns the Help menu. Does not create the menu, if necessary.
   * @return the help menu
   */
  public JMenu getHelpMenu() {
    // Returns null until createMenuBar has built the help menu.
    return helpMenu;
  }

}
