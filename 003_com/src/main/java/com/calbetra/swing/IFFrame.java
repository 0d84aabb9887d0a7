package com.calbetra.swing;

import com.calbetra.action.SaveAction;
import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.debug.DebugSettingsDialog;
import com.calbetra.model.CancelException;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.event.IFModelEvent;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.util.NumberMath;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A base class for most of the frame windows in a typical application. It
 * interfaces with the document model. By default it closes on closing instead
 * of hiding or exiting the application.
 */
public class IFFrame extends JFrame
  implements ActionListener, CommandHandler, IFModelListener
{
  /**
   * Construct the frame and set the default close operation.
   */
  public IFFrame()
  {
    // Closing is handled in processWindowEvent through closeDocument, which may be cancelled by
    // the user, so Swing must not hide or dispose the frame on its own.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    initActions();

    // Every move or resize refreshes the remembered normal bounds, so getNormalBounds follows the
    // last unmaximized position.
    addComponentListener(new ComponentAdapter() {

      public void componentResized(ComponentEvent event) {
        saveBounds();
      }

      public void componentMoved(ComponentEvent event) {
        saveBounds();
      }
    });
  }


  /**
   * Called from the constructor before subclass fields are initialized, so overrides must not rely
   * on their own instance state.
   */
  protected void initActions() {
    putAction("SAVE", new SaveAction(this));
  }


  /*
   * Called by the natively connected menuitems and buttons.
   */
  public void actionPerformed(ActionEvent event)
  {
    // Re-entrant commands are dropped: an action fired while another command is being dispatched
    // from this frame is ignored rather than nested.
    if(commandDepth != 0) {
      return;
    }

    try {
      // The counter is raised inside the try so the finally always lowers it, even when the
      // command throws or is cancelled.
      commandDepth++;
      // Buttons pass their empty value as command data; every other source passes null.
      if(event.getSource() instanceof IFButton) {
        dispatchCommand(this, event.getActionCommand(),
                        ((IFButton)event.getSource()).getEmptyValue());
      }
      else {
        dispatchCommand(this, event.getActionCommand(), null);
      }
    }
    catch(CancelException cex) {
    }
    finally {
      commandDepth--;
    }
  }


  public void addAboutMenuItem(JMenu fileMenu, String frameName)
  {
    // Look and feel type 1 gets no About item in this menu, so the separator is only added when an
    // item follows.
    if(PlatformUtils.getLookAndFeelType() != 1) {
      if(fileMenu.getItemCount() > 0) {
        fileMenu.addSeparator();
      }
      fileMenu.add(new IFMenuItem(getOrCreateAction(frameName,
                                                    "ABOUT")));
    }
  }


  /**
   * Add an action to the action table.
   * @param key the command key under which the action may be retrieved.
   * @param action the action to be registered under the command key.
   * @see #getOrCreateAction(String, String)
   */
  public void putAction(String key, Action action) {
    actions.put(key, action);
  }


  /**
   * Lazily creates a command action, so repeated calls with the same key share one action and its
   * enabled state.
   */
  public Action getOrCreateAction(String frameName, String key)
  {
    Action action = findAction(key);
    if(action == null) {
      action = new IFCommandAction(frameName, key, this);
      actions.put(key, action);
    }
    return action;
  }


  public void addPreferencesItem(JMenu fileMenu, String frameName)
  {
    addPreferencesItem(fileMenu, frameName, false);
  }


  /**
   * Add a menu item for displaying the application Preferences
   * @param fileMenu the menu to add the item to - generally the 'File' menu
   * @param frameName the frame name
   * @param separatorAfter if true, will add a separator bar after the item
   */
  public void addPreferencesItem(JMenu fileMenu, String frameName,
                                 boolean separatorAfter)
  {
    // On macOS no Preferences item or trailing separator is added.
    if(!PlatformUtils.isMacOS()) {
      fileMenu.add(new IFMenuItem(getOrCreateAction(frameName,
                                                    "PREFS")));
      if(separatorAfter) {
        fileMenu.addSeparator();
      }
    }
  }


  /**
   * Adds the "Quit" menu item to a menu - generally the "File" menu.
   * On look and feel type 1 the item also gets the 'q' shortcut key.
   * @param fileMenu the menu to append the "Quit" menuitem to
   * @param frameName the frame name
   */
  public void addQuitItem(JMenu fileMenu, String frameName)
  {
    // On macOS neither the separator nor the Quit item is added.
    if(!PlatformUtils.isMacOS()) {
      fileMenu.addSeparator();
      IFMenuItem item = new IFMenuItem(getOrCreateAction(frameName,
                                                         "QUIT"));
      if(PlatformUtils.getLookAndFeelType() == 1) {
        item.setShortcutKey('q');
      }

      fileMenu.add(item);
    }
  }


  protected void disconnectComponents()
  {
    // The false flag is passed through to the enumeration, as opposed to true in
    // connectComponents; only IFComponents are disconnected, panels keep their model.
    DescendantComponentsEnumeration contentChilds =
      new DescendantComponentsEnumeration(getContentPane(), false);

    Component comp;
    while(contentChilds.hasMoreElements()) {
      comp = (Component)contentChilds.nextElement();
      if(comp instanceof IFComponent) {
        ((IFComponent)comp).disconnect();
      }
    }

  }


  protected void connectComponents()
  {
    DescendantComponentsEnumeration contentChilds =
      new DescendantComponentsEnumeration(getContentPane(), true);

    Component comp;
    while(contentChilds.hasMoreElements()) {
      comp = (Component)contentChilds.nextElement();
      // Components are connected and then reconnected, so each rereads its value from the new
      // model; panels only receive the model reference.
      if(comp instanceof IFComponent) {
        ((IFComponent)comp).connect(documentModel);
        ((IFComponent)comp).reconnect();
      }
      else if(comp instanceof IFPanel) {
        ((IFPanel)comp).setDocumentModel(documentModel);
      }
    }
  }


  /**
   * Place the current frame in the center of the screen.
   */
  public void centerOnScreen()
  {
    int fw = getSize().width;
    int fh = getSize().height;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Half the free space on each side, e.g. a 400x300 frame on a 1280x1024 screen lands at (440,
    // 362); a frame larger than the screen gets a negative origin.
    setLocation(screenSize.width / 2 - fw / 2, screenSize.height / 2 - fh / 2);
  }


  /**
   * Create a menubar for this kind of frame. Called during
   * {@link #setDocumentModel(IFDocumentModel)}, if there is no menubar
   * already set on the frame.
   * @return the new menubar.
   * @see #setDocumentModel(IFDocumentModel)
   */
  public JMenuBar createMenuBar() {
    return new IFMenuBar();
  }


  /**
   * Called just before this frame is disposed. Disconnects the components
   * when they are bound to the document model.
   */
  public void disconnectOnClose()
  {
    if(bindComponents) {
      disconnectComponents();
    }
  }


  /**
   * Disconnect the components if needed and dispose this frame.
   */
  public void dispose()
  {
    // Components are disconnected before the native resources are released, so they stop listening
    // to the model first.
    disconnectOnClose();
    super.dispose();
  }


  public void setActionEnabled(String key, boolean enabled)
  {
    Action action = findAction(key);
    if(action != null) {
      action.setEnabled(enabled);
    }
  }


  /**
   * Enable the Save action when the document isn't saved, and disable it when
   * the document is saved.
   */
  public void updateSaveAction()
  {
    // Disabled when there is no document at all.
    setActionEnabled("SAVE",
                     documentModel != null && !documentModel.isSaved());
  }


  /**
   * Find an action that was added to the action table of this frame.
   * @param key the command key under which the action is registered.
   * @return the action found, or <code>null</code>.
   * @see #putAction(String, Action)
   */
  public Action findAction(String key) {
    return (Action)actions.get(key);
  }


  public IFApplication getApplication()
  {
    if(documentModel == null) {
      return null;
    }

    return documentModel.getApplication();
  }


  /**
   * Returns the helpTopic
   * @return String
   */
  public String getHelpTopic() {
    return helpTopic;
  }


  public IFMenuBar getIFMenuBar() {
    return (IFMenuBar)getJMenuBar();
  }


  /**
   * @return the model for this frame.
   */
  public IFDocumentModel getDocumentModel()
  {
    return documentModel;
  }


  /**
   * Returns the toolBar.
   * @return IFToolBar
   */
  public IFToolBar getToolBar() {
    return toolBar;
  }


  /**
   * Called at end of {@link #setDocumentModel(IFDocumentModel)}. The default
   * implementation does nothing.
   * @see #setDocumentModel(IFDocumentModel)
   */
  protected void onDocumentSet() {
  }


  /**
   * We listen to the changes of our documentModel. This default
   * implementation updates the modified marker of the window and the Save
   * action enabledness.
   * @param event the model event with info on the model change.
   */
  public void onModelChanged(IFModelEvent event)
  {
    // Assumes a non-null model; the listener is only registered in setDocumentModel when a model
    // is set.
    PlatformUtils.setDocumentModified(this,
                                      !getDocumentModel().isSaved());
    setActionEnabled("SAVE", !getDocumentModel().isSaved());
  }


  /**
   * Close the document properly. When closing fails (by user cancel) then
   * do nothing, otherwise dispose the frame.
   */
  protected void closeDocument()
  {
    // Commits the value being edited before the save check, so a pending edit counts as a change.
    internalizeFocusedValue();

    if(getFocusOwner() != null) {
      // Moving focus away lets the focused component finish its own edit handling before the
      // document is closed.
      getFocusOwner().transferFocus();
    }

    try {
      if(documentModel != null) {
        if(documentModel.mustSave()) {
          int save = MessageBox.confirmSave(this,
                                            documentModel.getDisplayName(),
                                            documentModel.getApplication()
                                              != null
                                              && documentModel
                                                .getApplication()
                                                .isQuitting());
          // Answer 0 saves, 2 cancels the close, any other answer closes without saving.
          switch(save) {
            case 0:
              dispatchCommand(this, "SAVE", null);
              break;
            case 2:
              // Cancel leaves the frame open and, when the application is quitting, aborts the
              // quit.
              throw new CancelException();
            default:
              break;
          }
        }

        // The model is told to close before the frame disposes, even when the user chose not to
        // save.
        documentModel.handleCommand(this, "CLOSE", null);
      }
      dispose();
    }
    catch(CancelException cex) {
      if(documentModel != null && documentModel.getApplication() != null
          && documentModel.getApplication().isQuitting())
      {
        documentModel.getApplication().abortQuit();
      }
    }
    catch(Throwable thr) {
      // Any other failure while saving or closing still disposes the frame, so a broken document
      // cannot keep the window open.
      dispose();
    }
  }


  protected void internalizeFocusedValue()
  {
    Component foc = getFocusOwner();
    if(foc instanceof IFComponent) {
      ((IFComponent)foc).internalizeValue();
    }
  }


  /**
   * Called when an user action has caused a command. May be overridden to
   * distinguish commands intended for the frame itself (that is, done by
   * native swing components connected in the menu and toolbar) from those
   * for the documentmodel.
   * The default implementation invokes {@link #closeDocument()} when the
   * command equals "CLOSE". When the command equals "SAVE",
   * the frame first internalizes the focused value, and then calls
   * {@link #saveDocument()} when the document supports Save As and has
   * never been saved. When the command equals "SAVE_AS",
   * {@link #saveDocument()} is called directly.
   * In all other cases, the command
   * is passed into the document model.
   * Subclasses that prefer to add their own (frame only) commands should
   * invoke the super method when the command cannot be handled.
   * @param source the Component that generated the command. May be null.
   * @param command the name of the command to execute. This should be a
   *                constant that is understandable by subclasses and or
   *                the document model of this frame.
   * @param data optional data for the command - may be null.
   */
  public void dispatchCommand(Component source, String command, Object data)
  {
    if(command.equals("CLOSE")) {
      closeDocument();
    }
    else if(command.equals("DEBUG_SETTINGS")) {
      DebugSettingsDialog dialog = new DebugSettingsDialog(this);
      dialog.setModel(getDocumentModel());
      dialog.setVisible(true);
    }
    else if(documentModel != null) {
      if(command.equals("SAVE")) {
        internalizeFocusedValue();

        // A document that supports Save As and has never been saved goes through saveDocument, so
        // subclasses can ask for a file name.
        if(documentModel.supportsSaveAs() && documentModel.neverSaved()) {
          saveDocument();
        }
        else {
          documentModel.handleCommand(this, command, data);
        }
        // The title is refreshed because saving may change the display name.
        updateTitle();
      }
      else if(command.equals("SAVE_AS")) {
        // A cancelled Save As is swallowed here; a cancelled plain Save propagates to the caller.
        try {
          saveDocument();
          updateTitle();
        }
        catch(CancelException ex) {
          // ignore
        }
      }
      else {
        documentModel.handleCommand(this, command, data);
      }
    }
    else {
      // Commands other than CLOSE and DEBUG_SETTINGS need a document model; without one they are
      // only printed.
      System.out.println("Unknown command: " + command);
    }
  }


  /**
   * Invoked when the Save command has been chosen and the
   * document has never been saved before, or on Save As. Sends a SAVE
   * command to the document model by default.
   * Overridable.
   */
  protected void saveDocument()
  {
    if(documentModel != null) {
      documentModel.handleCommand(this, "SAVE", null);
    }
  }


  // //////////////// Fields /////////////////////

  private Rectangle normalBounds = new Rectangle();
  private Point lastLocation = new Point();


  protected Hashtable actions = new Hashtable();

  protected String titlePrefix = "Information Factory";
  protected IFToolBar toolBar = null;

  protected IFDocumentModel documentModel = null;

  /**
   * Nonzero while actionPerformed is dispatching a command.
   */
  protected int commandDepth = 0;

  /**
   * Identifier for the help set of this frame.
   */
  protected String helpTopic = IFHelp.DEFAULT_HELP_KEY;

  /**
   * When false, components are neither connected on document set nor disconnected on close.
   */
  protected boolean bindComponents = false;


  /*
   * The window is being closed: close the document before the event
   * is passed on.
   */
  protected void processWindowEvent(WindowEvent event)
  {
    // The document is closed first; because the default close operation does nothing, a cancelled
    // close leaves the frame as it was.
    if(event.getID() == WindowEvent.WINDOW_CLOSING) {
      closeDocument();
    }
    super.processWindowEvent(event);
  }


  /**
   * If true, we connect our components to our documentModel on document set
   * and disconnect them again on dispose.
   */
  public void setBindComponents(boolean bindComponents) {
    this.bindComponents = bindComponents;
  }


  public void saveBounds()
  {
    lastLocation = getLocation();
    // Only an unmaximized frame on screen updates the normal bounds: x must be zero or more, but y
    // must be strictly above zero.
    if(!isMaximized() && lastLocation.x >= 0 && lastLocation.y > 0) {
      normalBounds = getBounds();
    }
  }


  public Rectangle getNormalBounds() {
    return normalBounds;
  }


  /**
   * Sets the helpTopic.
   * @param helpTopic The helpTopic to set
   */
  public void setHelpTopic(String helpTopic) {
    this.helpTopic = helpTopic;
  }


  /**
   * Set the model of the application. Typically, when a document is opened
   * or a new one is created with the 'New' command.
   * If no menubar has been set, the method creates one and sets it.
   * If the documentmodel is not null, the
   * {@link #onDocumentSet()} template method is called at the end.
   * @param docModel the new document model.
   */
  public void setDocumentModel(IFDocumentModel docModel)
  {
    // The old model loses this listener and its bound components before the new model is
    // installed, so no component stays tied to two models.
    if(documentModel != null) {
      documentModel.removeModelListener(this);
      if(bindComponents) {
        disconnectComponents();
      }
    }

    documentModel = docModel;

    if(getJMenuBar() == null) {
      JMenuBar menuBar = createMenuBar();
      if(menuBar != null) {
        setJMenuBar(menuBar);
      }
    }

    if(documentModel != null) {
      // The modified marker, listener, component binding and Save state are only set up for a
      // non-null model; a null model leaves them as they were.
      PlatformUtils.setDocumentModified(this, !documentModel.isSaved());
      documentModel.addModelListener(this);

      if(bindComponents) {
        connectComponents();
      }

      onDocumentSet();

      updateSaveAction();
    }

  }


  /**
   * Sets the titlePrefix.
   * @param titlePrefix The titlePrefix to set
   */
  public void setTitlePrefix(String titlePrefix)
  {
    // Null is stored as the empty string, which makes updateTitle omit the " - " separator.
    this.titlePrefix = titlePrefix != null ? titlePrefix : "";
    updateTitle();
  }


  /**
   * Sets the toolBar.
   * @param toolBar The toolBar to set
   */
  public void setToolBar(IFToolBar toolBar) {
    this.toolBar = toolBar;
  }


  /**
   * Updates the frame's title based on the current documentModel.
   */
  public void updateTitle()
  {
    if(getDocumentModel() != null) {
      // With prefix "Editor" and document "a.txt" the title becomes "Editor - a.txt"; an empty
      // prefix gives just "a.txt".
      setTitle((titlePrefix.length() > 0 ? (titlePrefix + " - ") : "")
        + getDocumentModel().getDisplayName());
    }
    else {
      setTitle(titlePrefix);
    }
  }


  /**
   * Calls {@link java.awt.Frame#setExtendedState(int)} by reflection,
   * if it is available.
   * @param state the state bit mask
   */
  public void setExtendedStateIfAvailable(int state)
  {
    // Reflection lets the call work on runtimes whose frames lack setExtendedState; every failure
    // is silently ignored.
    Class[] argclasses = {int.class};
    Object[] argvalues = {new Integer(state)};

    try {
      Method setter = getClass().getMethod("setExtendedState", argclasses);
      setter.invoke(this, argvalues);
    }
    catch(SecurityException e) {
    }
    catch(NoSuchMethodException e) {
    }
    catch(IllegalArgumentException e) {
    }
    catch(IllegalAccessException e) {
    }
    catch(InvocationTargetException e) {
    }
  }


  /**
   * Calls {@link java.awt.Frame#getExtendedState()} by reflection,
   * if it is available. If it is not, or any exception occurs
   * within the reflected getExtendedState, then the value returned is 0,
   * representing the normal non-iconified and non-maximized state.
   */
  public int getExtendedStateIfAvailable()
  {
    Class[] argclasses = new Class[0];
    Object[] argvalues = new Object[0];

    try {
      Method setter = getClass().getMethod("getExtendedState", argclasses);
      // Any reflection failure yields 0, the normal state, so isMaximized and isIconified report
      // false.
      return NumberMath.toInt(setter.invoke(this, argvalues));
    }
    catch(SecurityException e) {
      return 0;
    }
    catch(NoSuchMethodException e) {
      return 0;
    }
    catch(IllegalArgumentException e) {
      return 0;
    }
    catch(IllegalAccessException e) {
      return 0;
    }
    catch(InvocationTargetException e) {
      return 0;
    }
  }


  /**
   * Maximizes the window, or restores it to the normal state.
   * @param state true to maximize
   */
  public void setMaximized(boolean state) {
    setExtendedStateIfAvailable(state ? JFrame.MAXIMIZED_BOTH
      : JFrame.NORMAL);
  }


  /**
   * Returns whether the frame is maximized vertically or horizontally.
   */
  public boolean isMaximized()
  {
    // True when either maximized bit is set, not only both.
    if((getExtendedStateIfAvailable() & JFrame.MAXIMIZED_BOTH) != 0) {
      return true;
    }

    return false;
  }


  /**
   * Restores a minimized window.
   * @param state not used
   */
  public void deiconify(boolean state)
  {
    // Clears only the iconified bit and keeps any maximized bits, e.g. ICONIFIED plus
    // MAXIMIZED_BOTH becomes MAXIMIZED_BOTH.
    setExtendedStateIfAvailable(getExtendedStateIfAvailable()
      & (~JFrame.ICONIFIED));
  }


  /**
   * Returns whether the frame is minimized.
   */
  public boolean isIconified()
  {
    if((getExtendedStateIfAvailable() & JFrame.ICONIFIED) != 0) {
      return true;
    }

    return false;
  }


  /**
   * Reimplement: deiconify before bringing the frame to the front.
   */
  public void toFront()
  {
    // Deiconify first, since bringing an iconified frame to the front alone would leave it
    // minimized.
    if(isIconified()) {
      deiconify(false);
    }
    super.toFront();
  }


  /**
   * Resizes the window width to make sure its preference is taken into
   * account.
   */
  public void expandWidthToPreferred()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    Dimension pref = getPreferredSize();
    Dimension dim = getSize();

    // Grows to the preferred width but never shrinks and never exceeds the screen, e.g. size 500,
    // preferred 900, screen 800 gives 800.
    setSize(Math.min(Math.max(pref.width, dim.width), screenSize.width),
      dim.height);
  }


  /**
   * Makes sure the frame doesn't have dimensions larger than the screens.
   */
  public void clampToScreen()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    Dimension dim = getSize();

    // Only shrinks; the location is not moved, so a clamped frame may still extend past the screen
    // edge.
    setSize(Math.min(dim.width, screenSize.width),
      Math.min(dim.height, screenSize.height));
  }


  /**
   * Resizes the window height to make sure its preference is taken into
   * account.
   */
  public void expandHeightToPreferred()
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    Dimension pref = getPreferredSize();
    Dimension dim = getSize();

    // Grows to the preferred height but never shrinks and never exceeds the screen height.
    setSize(dim.width, Math.min(Math.max(pref.height, dim.height),
                                screenSize.height));
  }


  /**
   * Called once the UI of the frame has been constructed. The default
   * implementation does nothing.
   */
  public void onInitialized()
  {
  }

}
