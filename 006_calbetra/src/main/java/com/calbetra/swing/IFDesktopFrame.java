/*
 * Main window that hosts internal frames in a gray JDesktopPane and keeps them in step with its
 * menu. openFrame brings a frame with the requested name to the front if one exists, otherwise
 * builds one with createFrame, registers this window as its internal-frame and vetoable listener,
 * and places it. The internal-frame callbacks then add, select, deselect and remove the matching
 * IFDesktopMenuBar entries by frame name. handleCommand routes ACTIVATE, CREATE, TILE and CASCADE,
 * and confirmClose settles unsaved document changes before frames, document and window are closed.
 */
package com.calbetra.swing;

import com.calbetra.util.SystemInfo;
import com.calbetra.util.MessageBox;
import com.calbetra.model.ModelException;
import com.calbetra.model.AppConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class IFDesktopFrame extends IFFrame implements InternalFrameListener, DesktopFrameCommands,
    VetoableChangeListener {

  private JDesktopPane desktop;
  /**
   * Position for the next resizable frame from openFrame; it advances by frameOffset on each
   * opening and each axis wraps to 0 when the frame would overrun the desktop.
   */
  private int nextFrameX;
  private int nextFrameY;
  private int frameOffset = 20;
  /**
   * Non-null only while onFrameClosed runs, so updateWindowMenu leaves out the frame that is being
   * removed.
   */
  private Object closingFrame = null;

  public IFDesktopFrame() {
    Dimension defaultDesktopSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension initFrameSize;
    // On a 1280x1024 screen the window gets 1014x678 and is centered at (133, 173); narrower
    // screens start at 790x550, and either size is clipped to the screen.
    if (defaultDesktopSize.width >= 1024) {
      initFrameSize = new java.awt.Dimension(1014, 678);
    }
    else {
      initFrameSize = new java.awt.Dimension(790, 550);
    }
    initFrameSize.width = Math.min(initFrameSize.width, defaultDesktopSize.width);
    initFrameSize.height = Math.min(initFrameSize.height, defaultDesktopSize.height);
    this.setSize(initFrameSize);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension mainFrameSize = this.getSize();
    if (mainFrameSize.height > screenSize.height) {
      mainFrameSize.height = screenSize.height;
    }
    if (mainFrameSize.width > screenSize.width) {
      mainFrameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - mainFrameSize.width) / 2, (screenSize.height - mainFrameSize.height) / 2);

    JPanel contentPane = new JPanel(new BorderLayout());
    desktop = new JDesktopPane();
    contentPane.add(desktop, BorderLayout.CENTER);
    this.setContentPane(contentPane);
    desktop.setBackground(Color.gray);
  }

  public void cascadeFrames() {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    int incX = 0;
    int incY = 0;
    // Resizable frames get half the desktop size and step 20 pixels down and right; on an 800-wide
    // desktop x runs 0, 20 up to 400 and then returns to 0, because 420 + 400 exceeds 800.
    int width = desktop.getWidth() / 2;
    int height = desktop.getHeight() / 2;
    for (int i = 0; i < allFrames.length; i++) {
      if (allFrames[i].isIcon()) {
        continue;
      }
      try {
        allFrames[i].setMaximum(false);
        if (allFrames[i].isResizable()) {
          allFrames[i].setBounds(incX, incY, width, height);
          // Each placed frame is selected in turn, so the last one processed ends up selected.
          allFrames[i].setSelected(true);
          incX += frameOffset;
          incY += frameOffset;
          if (incX + width > desktop.getWidth()) {
            incX = 0;
          }
          if (incY + height > desktop.getHeight()) {
            incY = 0;
          }
        }
      }
      catch (PropertyVetoException exc) {
      }
    }
  }

  /**
   * A veto from any frame propagates and leaves the remaining frames open; confirmClose relies on
   * this to abort closing.
   */
  public void closeAllFrames() throws PropertyVetoException {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    for (int i = 0; i < allFrames.length; i++) {
      allFrames[i].toFront();
      allFrames[i].setClosed(true);
    }
    this.repaint();
  }

  /**
   * openFrame dereferences the frame returned here, so a subclass that opens frames must supply
   * one.
   */
  protected IFInternalFrame createFrame(String key, String formName) {
    return null;
  }

  protected void openFrame(String key, String formName) {
    this.openFrame(key, formName, true);
  }

  protected void openFrame(String key, String formName, boolean maximize) {
    // A frame whose name equals key is only selected and brought to the front; nothing new is
    // created.
    boolean exists = this.activateFrame(key);
    if (exists) {
      return;
    }
    IFInternalFrame frame = this.createFrame(key, formName);
    // Kept hidden while listeners, owner, icon and bounds are set, and shown only after placement.
    frame.setVisible(false);
    frame.setDesktopFrame(this);
    frame.setOwner(this.getDesktopOwner());
    frame.addInternalFrameListener(this);
    frame.addVetoableChangeListener(this);
    if (SystemInfo.getPlatformType() != 1) {
      frame.setFrameIcon(new ImageIcon(getIconImage()));
    }
    desktop.add(frame);
    if (frame.isResizable()) {
      // Resizable frames open at two thirds of the desktop, e.g. 600x400 on a 900x600 desktop,
      // staggered like cascadeFrames.
      int width = (int) (desktop.getSize().width / 1.5);
      int height = (int) (desktop.getSize().height / 1.5);
      frame.reshape(nextFrameX, nextFrameY, width, height);
      nextFrameX += frameOffset;
      nextFrameY += frameOffset;
      if (nextFrameX + width > desktop.getWidth()) {
        nextFrameX = 0;
      }
      if (nextFrameY + height > desktop.getHeight()) {
        nextFrameY = 0;
      }
    }
    else {
      frame.placeFrame(desktop);
    }
    frame.setVisible(true);
    try {
      if (frame.isResizable()) {
        // Only resizable frames are maximized, and only when the caller asks and the frame allows
        // it; a veto is ignored.
        frame.setMaximum(maximize && frame.isMaximizable());
      }
    }
    catch (PropertyVetoException exc) {
    }
    try {
      frame.setSelected(true);
      frame.requestFocus();
    }
    catch (PropertyVetoException exc) {
    }
  }

  @Override
  public JMenuBar createMenuBar() {
    return new IFDesktopMenuBar(this);
  }

  /**
   * Gibt das Framefenster-Menü zurück.
   * @return javax.swing.JMenu
   */
  public JMenu getWindowMenu(IFDesktopMenuBar mb) {
    return mb.createWindowMenu();
  }

  /**
   * Diese Methode wird von anderen Methoden aufgerufen, um Änderungen in der Liste aller offenen Frames zu signalisieren.
   */
  @Override
  public void updateWindowMenu() {
    super.updateWindowMenu();
    /* überprüft einige Bedingungen */
    JInternalFrame allFrames[] = desktop.getAllFrames();
    int count = allFrames.length;
    for (int i = 0; i < allFrames.length; i++) {
      // A frame counts unless it is the one being closed or is neither maximized nor resizable;
      // TILE and CASCADE need at least two.
      if (allFrames[i] == this.closingFrame || (!allFrames[i].isMaximum() && !allFrames[i].isResizable())) {
        count--;
      }
    }
    this.setCommandEnabled("TILE", (count > 1));
    this.setCommandEnabled("CASCADE", (count > 1));
  }

  public JInternalFrame findFrame(String frameName) {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    int count = allFrames.length;
    for (int i = 0; i < count; i++) {
      if (allFrames[i].getName().equals(frameName)) {
        return allFrames[i];
      }
    }
    return null;
  }

  public JInternalFrame getSelectedFrame() {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    for (int i = 0; i < allFrames.length; i++) {
      if (allFrames[i].isSelected()) {
        return allFrames[i];
      }
    }
    return null;
  }

  /**
   * Wird aufgerufen, um zu signalisieren, daß ein Frame aktiviert wurde
   */
  public void internalFrameActivated(InternalFrameEvent e) {
    JInternalFrame frame = (JInternalFrame) e.getSource();
    // The menu is only updated when the bar is an IFDesktopMenuBar; the frame name identifies the
    // entry.
    JMenuBar mb = this.getJMenuBar();
    if (mb instanceof IFDesktopMenuBar) {
      ((IFDesktopMenuBar) mb).selectWindow(frame.getName());
    }
  }

  /**
   * Wird aufgerufen, um zu signalisieren, dass ein Frame geschlossen wurde
   */
  public void internalFrameClosed(InternalFrameEvent e) {
    this.onFrameClosed(e.getInternalFrame());
  }

  /**
   * Meldet den geschlossenen Frame ab und aktualisiert das Fenstermenü.
   */
  public void onFrameClosed(JInternalFrame aFrame) {
    try {
      // Set before the menu update so updateWindowMenu ignores this frame; the finally block
      // clears it even if the update throws, and then requests a garbage collection.
      this.closingFrame = aFrame;
      aFrame.removeInternalFrameListener(this);
      aFrame.removeVetoableChangeListener(this);
      JMenuBar mb = this.getJMenuBar();
      if (mb instanceof IFDesktopMenuBar) {
        ((IFDesktopMenuBar) mb).removeWindow(aFrame.getName());
      }
      this.updateWindowMenu();
    }
    finally {
      this.closingFrame = null;
      System.gc();
    }
  }

  public void internalFrameClosing(InternalFrameEvent e) {
  }

  /*
   * Wird aufgerufen, um zu signalisieren, daß ein Frame deaktiviert wurde
   */
  public void internalFrameDeactivated(InternalFrameEvent e) {
    JInternalFrame frame = (JInternalFrame) e.getSource();
    JMenuBar mb = this.getJMenuBar();
    if (mb instanceof IFDesktopMenuBar) {
      ((IFDesktopMenuBar) mb).deselectWindow(frame.getName());
    }
  }

  /**
   * Wird aufgerufen, um zu signalisieren, dass ein Frame deiconified wurde
   */
  public void internalFrameDeiconified(InternalFrameEvent e) {
  }

  /**
   * Wird aufgerufen, um zu signalisieren, dass ein Frame iconified wurde
   */
  public void internalFrameIconified(InternalFrameEvent e) {
  }

  /**
   * Wird aufgerufen, um zu signalisieren, dass ein Frame geöffnet wurde
   */
  public void internalFrameOpened(InternalFrameEvent e) {
    JInternalFrame frame = (JInternalFrame) e.getSource();
    JMenuBar mb = this.getJMenuBar();
    // New entries use the frame title as label and its name as key, the same key that selectWindow
    // and removeWindow use.
    if (mb instanceof IFDesktopMenuBar) {
      ((IFDesktopMenuBar) mb).addWindowItem(frame.getTitle(), frame.getName());
    }
    this.updateWindowMenu();
  }

  /**
   * Fragt bei ungesicherten Änderungen nach dem Speichern, schliesst das Dokument und dann das Fenster.
   */
  @Override
  protected void confirmClose() {
    if (this.getFocusOwner() != null) {
      this.getFocusOwner().transferFocus();
    }
    try {
      if (document != null) {
        JInternalFrame selFrame = this.getSelectedFrame();
        // The selected frame's name is taken before any frame is closed, for the LAST_OPEN_FORMSET
        // entry below.
        String selFormset = selFrame == null ? null : selFrame.getName();
        if ((document != null) && document.mustSave()) {
          int state = MessageBox.confirmSave(this, document.getDisplayName(), document.getQuitHandler() != null
              && document.getQuitHandler().isQuitting());
          // Answer 1 from the dialog is passed to the quit handler's confirmUnsavedClose when
          // there is one, whose answer replaces it.
          if (state == 1 && document.getQuitHandler() != null) {
            state = document.getQuitHandler().confirmUnsavedClose(this);
          }
          // 2 aborts through ModelException, 0 closes all frames and then issues SAVE, 1 closes
          // them with willBeSaved false, reset in finally even if a veto stops the close; other
          // values close nothing here.
          switch (state) {
          case 2:
            throw new ModelException();
          case 0:
            this.closeAllFrames();
            handleCommand(this, "SAVE", null);
            break;
          case 1:
            try {
              document.setWillBeSaved(false);
              this.closeAllFrames();
            }
            finally {
              document.setWillBeSaved(true);
            }
            break;
          default:
            break;
          }
        }
        // Paths are remembered only for a document saved before that has a storage item, and each
        // only when its bundle key reads "yes".
        if (!document.neverSaved() && document.getStorageItem() != null) {
          if ("yes".equals(AppConfig.getBundleString("save.last.open.document.path"))) {
            this.getAppConfig().getPreferences().putPreference("LAST_OPEN_DOCUMENT_PATH",
                document.getStorageItem().getPath());
          }
          if ("yes".equals(AppConfig.getBundleString("save.last.open.formset"))) {
            document.getStorageItem().putValue("LAST_OPEN_FORMSET", selFormset);
          }
        }
        // The document gets CLOSE after the preferences are written, then the window is disposed.
        document.handleCommand(this, "CLOSE", null);
      }
      this.dispose();
    }
    catch (PropertyVetoException exc) {
      // A veto or ModelException keeps the window open; if a quit is under way it is aborted as
      // well.
      if ((document != null) && (document.getQuitHandler() != null) && document.getQuitHandler().isQuitting()) {
        document.getQuitHandler().abortQuit();
      }
    }
    catch (ModelException exc) {
      if ((document != null) && (document.getQuitHandler() != null) && document.getQuitHandler().isQuitting()) {
        document.getQuitHandler().abortQuit();
      }
    }
    catch (Throwable th) {
      // Any other failure still disposes the window.
      this.dispose();
    }
  }

  @Override
  public void handleCommand(Component target, String command, Object value) {
    if (command.equals("ACTIVATE")) {
      this.activateFrame((String) value);
    }
    else if (command.equals("CREATE")) {
      // CREATE expects a Vector holding the frame key at index 0 and the form name at index 1.
      Vector cv = (Vector) value;
      /* create frame key form */
      this.openFrame((String) cv.elementAt(0), (String) cv.elementAt(1));
    }
    else if (command.equals("TILE")) {
      this.tileFrames();
    }
    else if (command.equals("CASCADE")) {
      this.cascadeFrames();
    }
    else {
      super.handleCommand(target, command, value);
    }
  }

  public boolean activateFrame(String key) {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    int count = allFrames.length;
    for (int i = 0; i < count; i++) {
      if (allFrames[i].getName().equals(key)) {
        try {
          allFrames[i].setSelected(true);
          allFrames[i].toFront();
        }
        catch (PropertyVetoException exc) {
        }
        // Returns true for a matching name even when selection was vetoed.
        return true;
      }
    }
    return false;
  }

  public void tileFrames() {
    JInternalFrame allFrames[] = desktop.getAllFrames();
    int count = 0;
    // First pass un-maximizes every non-iconified frame and counts the resizable ones, which are
    // the only ones tiled.
    for (int i = 0; i < allFrames.length; i++) {
      if (allFrames[i].isIcon()) {
        continue;
      }
      try {
        allFrames[i].setMaximum(false);
        if (allFrames[i].isResizable()) {
          count++;
        }
      }
      catch (PropertyVetoException exc) {
      }
    }
    if (count == 0) {
      return;
    }
    // Frames fill columns top to bottom; once column cols - extra is reached, each further column
    // gets one more row. For 5 frames rows is 2, cols 2 and extra 1, so column 0 holds two frames
    // of height H/2 and column 1 three of height H/3, each W/2 wide; for 3 frames rows is 1 and
    // all three stand side by side at full height.
    int rows = (int) Math.sqrt(count);
    int cols = count / rows;
    int extra = count % rows;
    int width = desktop.getWidth() / cols;
    int height = desktop.getHeight() / rows;
    int r = 0;
    int c = 0;
    for (int i = 0; i < allFrames.length; i++) {
      if (allFrames[i].isIcon()) {
        continue;
      }
      try {
        allFrames[i].setMaximum(false);
        if (allFrames[i].isResizable()) {
          allFrames[i].setBounds(c * width, r * height, width, height);
          r++;
          if (r == rows) {
            r = 0;
            c++;
            if (c == cols - extra) {
              rows++;
              height = desktop.getHeight() / rows;
            }
          }
        }
      }
      catch (PropertyVetoException exc) {
      }
    }
  }

  /**
   * Accepts every change; it is registered in openFrame but vetoes nothing.
   */
  public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
  }

  public JDesktopPane getDesktop() {
    return this.desktop;
  }

}
