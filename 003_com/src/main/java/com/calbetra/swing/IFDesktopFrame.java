/*
 * Provides a main window whose content is a desktop pane of internal frames, opened by name
 * through createFrame and arranged by the TILE and CASCADE commands that dispatchCommand routes.
 * The window listens to every frame it adds and keeps the window menu of an IFDesktopMenuBar in
 * step: opening adds an item, activation and deactivation select or clear it, and closing removes
 * it. Each open or close recounts the frames that can be arranged to enable TILE and CASCADE.
 * closeDocument asks to save a modified document before closing the frames and disposing the
 * window.
 */
package com.calbetra.swing;

import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.model.CancelException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class IFDesktopFrame extends IFFrame implements InternalFrameListener, DesktopFrameCommands, VetoableChangeListener {
	private JDesktopPane desktopPane;
	/**
	 * Where addFrame puts the next resizable frame; each add moves it by cascadeOffset and wraps
	 * an axis to 0 when the next frame would overrun the pane.
	 */
	private int cascadeX, cascadeY;
	private int cascadeOffset = 20;
	/**
	 * Set only while internalFrameClosed runs, so updateSaveAction leaves the closing frame out of
	 * its count.
	 */
	private Object closingFrame = null;
	
 /**
  * Creates the frame sized to the screen and centered, with a desktop pane as content.
  */
 public IFDesktopFrame() {
  super();
  // size frame window fix to the screen size
  Dimension size1024 = new Dimension(1014, 678);
  Dimension size800 = new Dimension(790, 550);
  Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
  // Example: an 800x600 screen is under 1024 wide, so the frame takes 790x550, which already fits
  // and is not clamped further.
  Dimension size = (screen.width >= 1024) ? size1024 : size800;
  size.width = Math.min(size.width, screen.width);
  size.height = Math.min(size.height, screen.height);
  setSize(size);

  // center frame
  Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();  
  Dimension frameSize = this.getSize();
  if (frameSize.height > dim.height) {
   frameSize.height = dim.height;
  }
  if (frameSize.width > dim.width) {
   frameSize.width = dim.width;    
  }
  // Example: on a 1280x1024 screen a 1014x678 frame is placed at (133, 173).
  setLocation( (dim.width-frameSize.width)/2, (dim.height-frameSize.height)/2);

  JPanel p = new JPanel(new BorderLayout());
  desktopPane = new JDesktopPane();
  p.add(desktopPane, BorderLayout.CENTER);
  setContentPane(p);

  desktopPane.setBackground(Color.gray);
 }
 /**
  * Cascades the resizable, non-iconified frames.
  */
 public void cascadeFrames() {
  JInternalFrame frames[] = desktopPane.getAllFrames();
  int x = 0, y = 0;
  // Every frame gets half the pane's size. On an 800x600 pane x wraps to 0 when it reaches 420,
  // since 420+400 exceeds 800.
  int w = desktopPane.getWidth() / 2;
  int h = desktopPane.getHeight() / 2;
  for (int i = 0; i<frames.length; i++) {
   if (frames[i].isIcon()) continue;
   try {
    frames[i].setMaximum(false);
    // setMaximum(false) runs even on fixed-size frames before they are skipped. A veto skips the
    // rest of that frame, so the offset is not advanced for it.
    if (!frames[i].isResizable()) continue;
    frames[i].setBounds(x, y, w, h);
    frames[i].setSelected(true);
    // cascade the next frame
    x += cascadeOffset;
    y += cascadeOffset;
    if (x + w > desktopPane.getWidth()) x = 0;
    if (y + h > desktopPane.getHeight()) y = 0;
   } catch (PropertyVetoException pe) {}
  }
 }
 /**
  * Closes all internal frames.
  */
 public void closeAllFrames() throws PropertyVetoException {
	 JInternalFrame[] frames = desktopPane.getAllFrames();
	 for (int i = 0; i < frames.length; i++) {
		 frames[i].toFront();
		 // A veto here propagates and leaves the remaining frames open; closeDocument catches it
		 // and keeps the window.
		 frames[i].setClosed(true);
	 }
	 repaint();
 }
 /**
  * Creates the internal frame for the given name; subclasses supply the frames.
  */
 protected IFInternalFrame createFrame(String className, String title) {
  // Subclasses must return a frame here, because addFrame uses the result without a null check.
  return null;
 }
 /**
  * Opens a frame maximized.
  */
 protected void openFrame(String className, String title) {
	 addFrame(className, title, true);
 }
 /**
  * Activates the frame if already open, otherwise creates and shows it.
  */
 protected void addFrame(String className, String title, boolean maximize) {
  // Reuse matches frame names against className, so created frames must be named after their class
  // name for an open frame to be found again.
  if (activateFrame(className)) return;
  IFInternalFrame frame = createFrame(className, title);
  // Kept hidden until it has been placed, then shown below.
  frame.setVisible(false);
  frame.setDesktopFrame(this);
  frame.setDocumentModel(getDocumentModel());
  frame.addInternalFrameListener(this);
  frame.addVetoableChangeListener(this);
  if (PlatformUtils.getLookAndFeelType() != 1) {
    frame.setFrameIcon(new javax.swing.ImageIcon(getIconImage()));
  }
  desktopPane.add(frame);

  if (frame.isResizable()) {
   // Example: on a 900x600 pane a resizable frame gets 600x400, and cascadeX wraps to 0 once it
   // reaches 320.
   int width = (int) (desktopPane.getSize().width / 1.5d);
   int height = (int) (desktopPane.getSize().height / 1.5d);
   frame.reshape(cascadeX, cascadeY, width, height);
   cascadeX += cascadeOffset;
   cascadeY += cascadeOffset;
   if (cascadeX + width > desktopPane.getWidth()) cascadeX = 0;
   if (cascadeY + height > desktopPane.getHeight()) cascadeY = 0;
  } else {
   frame.placeInDesktop(desktopPane);
  }
  frame.setVisible(true);
	try {
		// Only resizable frames are touched; passing false also takes a maximized frame back to
		// normal size.
		if (frame.isResizable()) {
	  	frame.setMaximum(maximize && frame.isMaximizable());                
		}    
	} catch (PropertyVetoException ve) { }

  try {
   frame.setSelected(true);
   frame.requestFocus();
  } catch (PropertyVetoException pe) {
  }
 }
 /**
  * createMenuBar method comment.
  */
 public JMenuBar createMenuBar() {
  return new IFDesktopMenuBar(this);
 }
 /**
  * Creates the window menu of the given menu bar.
  */
 public JMenu getWindowMenu(IFDesktopMenuBar bar) {
  // Each call builds a new window menu and replaces the one the bar tracks.
  return bar.createMenu();
 }
 /**
  * Also enables the tile and cascade actions when more than one frame can be arranged.
  */
public void updateSaveAction() {
	super.updateSaveAction();
	// count the open frames, ignoring the one being closed and the fixed-size ones that are not maximized
	JInternalFrame[] frames = desktopPane.getAllFrames();
	int frameCount = frames.length;
	for (int i = 0; i < frames.length; i++) {
		// Example: with three frames, where one is closing and one is fixed-size and not
		// maximized, the count is 1 and both actions are disabled.
		if (frames[i] == closingFrame || (!frames[i].isMaximum() && !frames[i].isResizable())) frameCount--;
	}
	setActionEnabled("TILE", frameCount > 1);
	setActionEnabled("CASCADE", frameCount > 1);
}
 /**
  * findFrame method comment.
  */
 public JInternalFrame findFrame(String name) {
  JInternalFrame frames[] = desktopPane.getAllFrames();
  for (int i = 0, length = frames.length; i < length; i++) {
   // Every frame in the pane needs a non-null name, since getName() is the receiver of equals.
   if (frames[i].getName().equals(name)) {
    return frames[i];
   }
  }
  return null;
 }
 /**
  * Returns the selected internal frame, or null.
  */
 public JInternalFrame getSelectedFrame() {
  JInternalFrame[] frames = desktopPane.getAllFrames();
  // Returns the first selected frame in the pane's getAllFrames order.
  for (int i = 0; i < frames.length; i++) {
   if (frames[i].isSelected()) {
    return frames[i];
   }
  }
  return null;
 }
 /**
  * internalFrameActivated method comment.
  */
 public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {
  JInternalFrame frame = (JInternalFrame) e.getSource();
  JMenuBar menuBar = getJMenuBar();
  if (menuBar instanceof IFDesktopMenuBar) {
   IFDesktopMenuBar dtmb = (IFDesktopMenuBar) menuBar;
   dtmb.selectItem(frame.getName());
  }
 }
 /**
  * internalFrameClosed method comment.
  */
 public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
  try {
   // Set before updateSaveAction runs. The finally clears it and requests a garbage collection
   // even if a step throws.
   closingFrame = e.getSource();
   JInternalFrame frame = (JInternalFrame) e.getSource();
   frame.removeInternalFrameListener(this);      
   frame.removeVetoableChangeListener(this);      
      JMenuBar menuBar = getJMenuBar();
      if (menuBar instanceof IFDesktopMenuBar) {
    IFDesktopMenuBar dtmb = (IFDesktopMenuBar) menuBar;
    dtmb.removeFrameItem(frame.getName());
      }
      updateSaveAction();
  } finally {
   closingFrame = null;
   System.gc();
  }
 }
 /**
  * internalFrameClosing method comment.
  */
 public void internalFrameClosing(javax.swing.event.InternalFrameEvent e) {
 }
 /**
  * internalFrameDeactivated method comment.
  */
 public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent e) {
  JInternalFrame frame = (JInternalFrame) e.getSource();
  JMenuBar menuBar = getJMenuBar();
  if (menuBar instanceof IFDesktopMenuBar) {
   IFDesktopMenuBar dtmb = (IFDesktopMenuBar) menuBar;
   // The group selection is cleared only when this frame's item is the selected one.
   dtmb.deselectItem(frame.getName());
  }
 }
 /**
  * internalFrameDeiconified method comment.
  */
 public void internalFrameDeiconified(InternalFrameEvent e) {
 }
 /**
  * internalFrameIconified method comment.
  */
 public void internalFrameIconified(InternalFrameEvent e) {
 }
 /**
  * internalFrameOpened method comment.
  */
 public void internalFrameOpened(InternalFrameEvent e) {
  JInternalFrame frame = (JInternalFrame) e.getSource();
  JMenuBar menuBar = getJMenuBar();
  if (menuBar instanceof IFDesktopMenuBar) {
   IFDesktopMenuBar dtmb = (IFDesktopMenuBar) menuBar;
   // The new item is checked and joins the menu's button group, so it becomes the only checked
   // frame item.
   dtmb.addFrameItem(frame.getTitle(), frame.getName());
  }    
  updateSaveAction();
 }
 /**
  * Asks to save a modified document, closes the frames and disposes the window.
  */
protected void closeDocument() {
	Component focusOwner = getFocusOwner();
	if (focusOwner != null) {
		// Moves focus off the focused component before the document's save state is checked.
		focusOwner.transferFocus();
	}
	try {
		if (documentModel != null) {
			if (documentModel.mustSave()) {
				int result;
				result = MessageBox.confirmSave(this, documentModel.getDisplayName(), 
						(documentModel.getApplication() != null && documentModel.getApplication().isQuitting()));
				// 0 closes the frames and then saves; 1 closes them with setWillBeSaved(false),
				// restored in the finally; 2 cancels. Any other value goes straight to CLOSE.
				switch (result) {
					case 0: {
							closeAllFrames();
							dispatchCommand(this, "SAVE", null);
							break;
					}
					case 1: {
						try {
							documentModel.setWillBeSaved(false);
							closeAllFrames();
						} finally {
							documentModel.setWillBeSaved(true);
						}					
						break;
					}
					case 2: {
							throw new CancelException();
					}
				}    
			}
			// Sent whenever a document model exists, whether or not a save was asked for.
			documentModel.dispatchCommand(this, "CLOSE", null);
		}
		dispose();
	} catch (PropertyVetoException ve) {
		// A veto or a cancel leaves the window open and stops an application quit in progress.
		if (documentModel != null && documentModel.getApplication() != null && documentModel.getApplication().isQuitting()) {
			documentModel.getApplication().abortQuit();
		}
	} catch (CancelException ce) {
		if (documentModel != null && documentModel.getApplication() != null && documentModel.getApplication().isQuitting()) {
			documentModel.getApplication().abortQuit();
		}
	} catch (Throwable t) {
		// Any other failure still disposes the window.
		dispose();
	}
}
 /**
  * Handles the desktop commands and passes the others to the superclass.
  */
 public void dispatchCommand(Component source, String command, Object args) {
  if (command.equals("ACTIVATE")) {
   activateFrame((String) args);
  } else if (command.equals("CREATE")) {
   // CREATE expects a Vector holding the class name at index 0 and the title at index 1; ACTIVATE
   // expects the frame name as a String.
   Vector v = (Vector) args;
   openFrame((String) v.elementAt(0), (String) v.elementAt(1));
  } else if (command.equals("TILE")) {
   tileFrames();
  } else if (command.equals("CASCADE")) {
   cascadeFrames();
  } else {
   super.dispatchCommand(source, command, args);
  }
 }
 /**
  * Selects the frame with the given name; returns false if there is none.
  */
 public boolean activateFrame(String frameName) {
  JInternalFrame frames[] = desktopPane.getAllFrames();
  for (int i = 0, length = frames.length; i < length; i++) {
   if (frames[i].getName().equals(frameName)) {
    try {
     frames[i].setSelected(true);
     frames[i].toFront();
    } catch (PropertyVetoException pe) {
    }
    // Returns true once the name matches, even when a veto blocked the selection.
    return true;
   }
  }
  return false;
 }
 /**
  * Tiles the resizable, non-iconified frames in columns.
  */
 public void tileFrames() {
  JInternalFrame frames[] = desktopPane.getAllFrames();
  int count = 0;
  for (int i = 0; i < frames.length; i++) {
   if (frames[i].isIcon()) continue;
   try {
    frames[i].setMaximum(false);
    // This first pass only counts the frames the second pass will place; both passes apply
    // setMaximum(false).
    if (!frames[i].isResizable()) continue;
   } catch (PropertyVetoException pe) {continue;}
   count++;
  }
  if (count == 0) return;
  // Example: 5 frames give rows=2, cols=2, extra=1. On an 800x600 pane the first column holds two
  // 400x300 frames, then rows grows to 3, and the last column holds three 400x200 frames.
  int rows = (int) Math.sqrt(count);
  int cols = count / rows;
  int extra = count % rows;
  int x, y;
  int _x = 0, _y = 0;
  _x = desktopPane.getWidth() / cols;
  _y = desktopPane.getHeight() / rows;
  x = y =  0;
  for (int i = 0; i < frames.length; i++) {
   if (frames[i].isIcon()) continue;
   try {
    frames[i].setMaximum(false);
    if (!frames[i].isResizable()) continue;
   } catch (PropertyVetoException pe) {continue;}
   // Frames fill a column top to bottom before moving to the next column.
   frames[i].setBounds(x * _x, y * _y, _x, _y);
   y++;
   if (y == rows) {
    y = 0;
    x++;
    // the last columns take one more frame each
    if (x == cols - extra) {
     rows++;
     _y = desktopPane.getHeight() / rows;
    }
   }
  }
 }
 /**
  * vetoableChange method comment.
  */
 public void vetoableChange(java.beans.PropertyChangeEvent param1) throws java.beans.PropertyVetoException {
 }
 /**
  * Returns the desktop pane holding the internal frames.
  * @return javax.swing.JDesktopPane
  */
 public JDesktopPane getDesktopPane() {
  return desktopPane;
 }
}
