/*
 * Hosts internal frames on a gray JDesktopPane inside a window sized to the screen and centered.
 * showFrame either reselects a frame with the requested name or gets a new one from createFrame,
 * wires it to this frame's listeners and command handler, and places it at a cascade position; the
 * listener callbacks keep the window menu and the TILE and CASCADE actions in step as frames open,
 * activate and close. executeCommand handles ACTIVATE, CREATE, TILE and CASCADE here and passes
 * the rest up. closeFrame settles unsaved changes, closes the internal frames and disposes the
 * window, cancelling a pending quit if the close is abandoned.
 */
package com.calbetra.swing;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Application frame that has a desktop pane with internal views
 * and a menu bar.
 * 
 */
public class IFDesktopFrame
	extends IFFrame
	implements
		InternalFrameListener,
		DesktopFrameCommands,
		VetoableChangeListener {

	private JDesktopPane desktop;

	/**
	 * Position for the next resizable frame opened by showFrame; each coordinate advances by
	 * cascadeOffset and drops back to 0 once the frame would overflow the desktop.
	 */
	private int nextX, nextY; // next position in cascade mode
	private int cascadeOffset = 20;
	/**
	 * Set only while onFrameClosed runs, so updateSaveAction can leave out the frame being closed.
	 */
	private Object closingFrame = null;
public IFDesktopFrame() {
	super();

	Dimension screenSize =
		Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize;
	
	// Example: on a 1280x1024 screen the window is 1014x678 and placed at (133, 173); narrower
	// screens get 790x550, clipped to the screen size.
	if (screenSize.width >= 1024) {
		frameSize = new Dimension(1014, 678);
	} else {
		frameSize = new Dimension(790, 550); // unit 'pixels'
	}
	frameSize.width = Math.min(frameSize.width, screenSize.width);
	frameSize.height = Math.min(frameSize.height, screenSize.height);
	
	this.setSize(frameSize);
	
	
	//Center the window
	Dimension scrSize =
		Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frmSize = this.getSize();
	if (frmSize.height > scrSize.height) {
		frmSize.height = scrSize.height;
	}
	if (frmSize.width > scrSize.width) {
		frmSize.width = scrSize.width;
	}
	this.setLocation(
		(scrSize.width - frmSize.width) / 2,
		(scrSize.height - frmSize.height) / 2);
		
	JPanel content = new JPanel(new BorderLayout());
	desktop = new JDesktopPane();
	content.add(desktop, BorderLayout.CENTER);
	setContentPane(content);

	desktop.setBackground(Color.gray);
}
public void cascadeFrames() {
	JInternalFrame allFrames[] = desktop.getAllFrames();
	int x = 0, y = 0;
	// Every resizable frame gets half the desktop's width and height and is stepped down and right
	// by cascadeOffset, each coordinate wrapping to 0 once the frame would pass the desktop edge;
	// a veto skips only that frame.
	int w = desktop.getWidth () / 2, h = desktop.getHeight () / 2;

	for (int i = 0; i < allFrames.length; i++) {
		if (!allFrames[i].isIcon()) {
			try {
				// try to be sure that frame is not maximized
				allFrames[i].setMaximum(false);
				if (allFrames[i].isResizable()) {
					allFrames[i].setBounds(x, y, w, h);
					allFrames[i].setSelected(true);
					x += cascadeOffset;
					y += cascadeOffset;
					if (x + w > desktop.getWidth()) {
						x = 0;
					}
					if (y + h > desktop.getHeight()) {
						y = 0;
					}
				}
			} catch (PropertyVetoException ex) {
			}
		}
	}
}
/**
 * Each frame is raised and closed in turn; a veto from any frame propagates out and leaves the
 * remaining frames open, which closeFrame treats as a reason to keep the window open.
 */
public void closeAllFrames() throws PropertyVetoException {
	JInternalFrame allFrames[] = desktop.getAllFrames();

	for (int i = 0; i < allFrames.length; i++) {
		allFrames[i].toFront();
		allFrames[i].setClosed(true);
	}
	
	repaint();
}
/**
 * Creates a new frame view for the given frame name.
 * This implementation returns null.
 */
protected IFInternalFrame createFrame(String frameName, String handlerName) {
	return null;
}
protected void openFrame(String frameName, String parameter) {
	showFrame(frameName, parameter, true);
}
protected void showFrame(
	String frameName,
	String parameter,
	boolean maximize) {

	// An existing frame with the same name is selected and brought forward instead of opening a
	// second one.
	if (activateFrame(frameName)) {
		return;
	}

	// The base createFrame returns null, so a subclass override has to supply the frame.
	IFInternalFrame frame = createFrame(frameName, parameter);


	frame.setVisible(false);
	frame.setParentFrame(this);
	frame.setCommandHandler(getDocumentModel());
	frame.addInternalFrameListener(this);
	frame.addVetoableChangeListener(this);
	
	if (PlatformUtils.getPlatformType() != 1) {
		frame.setFrameIcon(new ImageIcon(getIconImage()));
	}
	desktop.add(frame);
	
	if (frame.isResizable()) {
		// Resizable frames take two-thirds of the desktop in each direction, for example 600x400
		// on a 900x600 desktop, at the current cascade position; fixed-size frames are centered
		// instead.
		int w = (int)(desktop.getSize().width / 1.5), h = (int)(
			desktop.getSize().height / 1.5);
		frame.reshape(nextX, nextY, w, h);
		nextX += cascadeOffset;
		nextY += cascadeOffset;
		if (nextX + w > desktop.getWidth()) {
			nextX = 0;
		}
		if (nextY + h > desktop.getHeight()) {
			nextY = 0;
		}		
		
	} else {
		frame.centerOn(desktop);
	}
	frame.setVisible(true);
	try {
		if (frame.isResizable()) {
			// Maximizing waits until the frame is visible and applies only when the caller asks
			// for it and the frame allows it; vetoes are ignored.
			frame.setMaximum(maximize && frame.isMaximizable());
		}
	} catch (PropertyVetoException ex) {
	}
	try {
		frame.setSelected(true);
		frame.requestFocus();
	} catch (PropertyVetoException ex) {
	}
}
/**
 * Factory method for menu bar.
 */
@Override
public JMenuBar createMenuBar() {
	return new IFDesktopMenuBar(this);
}
public JMenu getWindowMenu(IFDesktopMenuBar menubar) {
	return menubar.buildWindowMenu();
}
/**
 * Updates the save enable or disable state and the tile and cascade actions.
 */
@Override
public void updateSaveAction() {
	super.updateSaveAction();
	JInternalFrame allFrames[] = desktop.getAllFrames();
	// Frames being closed, and frames that are neither maximized nor resizable, are not counted;
	// tiling and cascading are enabled only when at least two counted frames remain.
	int iframes = allFrames.length;
	
	for (int i = 0; i < allFrames.length; i++) {
		if (allFrames[i] == closingFrame
			|| (!allFrames[i].isMaximum() && !allFrames[i].isResizable ())) {

			iframes--;
		}
	}
	
	setActionEnabled("TILE", (iframes > 1));
	setActionEnabled("CASCADE", (iframes > 1));
}
public JInternalFrame getFrame(String frameName) {
	JInternalFrame allFrames[] = desktop.getAllFrames();
	int nFrames = allFrames.length;

	for (int i = 0; i < nFrames; i++) {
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
 * Handles activation of internal child frames.
 * @param e javax.swing.event.InternalFrameEvent
 */
public void internalFrameActivated(InternalFrameEvent e) {
	
	JInternalFrame frame = (JInternalFrame)e.getSource();
	
	JMenuBar menu = getJMenuBar();
	if (menu instanceof IFDesktopMenuBar) {
		((IFDesktopMenuBar)menu).selectItem(frame.getName());
	}
}
/**
 * Handle internal frame closed.
 * 
 * @param e javax.swing.event.InternalFrameEvent
 */
public void internalFrameClosed(InternalFrameEvent e) {
	onFrameClosed(e.getInternalFrame());
}
public void onFrameClosed(JInternalFrame frame) {	
	try {
		// Marks this frame so updateSaveAction leaves it out of the count even if the desktop
		// still lists it; the finally block clears the mark even if the menu or action updates
		// throw.
		closingFrame = frame;

		frame.removeInternalFrameListener(this);
		frame.removeVetoableChangeListener(this);
		
		JMenuBar menu = getJMenuBar();
		if (menu instanceof IFDesktopMenuBar) {
			((IFDesktopMenuBar)menu).removeItem(frame.getName());
		}
		
		updateSaveAction();
	} finally {
		closingFrame = null;
		System.gc();
	}
}
public void internalFrameClosing(InternalFrameEvent e) {
}
/**
 * Handles deactivation of internal child frames.
 * @param e javax.swing.event.InternalFrameEvent
 */
public void internalFrameDeactivated(InternalFrameEvent e) {
	
	JInternalFrame frame = (JInternalFrame)e.getSource();
	
	JMenuBar menu = getJMenuBar();
	if (menu instanceof IFDesktopMenuBar) {
		((IFDesktopMenuBar)menu).deselectItem(frame.getName());
	}
}
public void internalFrameDeiconified(InternalFrameEvent e) {
}
public void internalFrameIconified(InternalFrameEvent e) {
}
/**
 * Handle internal frame opening.
 */
public void internalFrameOpened(InternalFrameEvent e) {
	JInternalFrame frame = (JInternalFrame)e.getSource();

	JMenuBar menu = getJMenuBar();
	if (menu instanceof IFDesktopMenuBar) {
		((IFDesktopMenuBar)menu).addWindowItem(frame.getTitle(), frame.getName());
	}
	updateSaveAction();
}
/**
 * Delete (close) command executed, so close frame.
 * Closes child frames as well.
 */
@Override
protected void closeFrame() {
	if (this.getFocusOwner() != null) {
		this.getFocusOwner().transferFocus();
	}
	try {

		if (documentModel != null) {
			JInternalFrame currentFrame = getSelectedFrame();
			// The selected frame's name is captured before any internal frame is closed, since it
			// is what gets stored as LAST_OPEN_FORMSET below.
			String currentFrameName = currentFrame == null ? null : 
				currentFrame.getName();
				
			if (documentModel.mustSave()) {
				int button = Alert.showInputDialog(
					this,
					documentModel.getDisplayName(),
					documentModel.getApplicationModel() != null &&
					documentModel.getApplicationModel().isQuitting());
	
				// A No answer is handed to the application model for confirmation, and its
				// returned choice is the one acted on.
				if (button == JOptionPane.NO_OPTION && 
					documentModel.getApplicationModel() != null) {
					button = documentModel.getApplicationModel().confirmUnsavedClose(this);
				}
	
				switch (button) {
					case JOptionPane.YES_OPTION :
						// Close internal frames before closing the entire frame
						closeAllFrames();
						executeCommand(this, "SAVE", null);
						break;
					case JOptionPane.CANCEL_OPTION :
						throw new CommandAbortedError();
					case JOptionPane.NO_OPTION :
						// willBeSaved is switched off only while the internal frames close without
						// saving and is restored even if a close is vetoed. Any answer other than
						// these three skips closing the internal frames here.
						try {
							documentModel.setWillBeSaved(false);
							closeAllFrames();
						} finally {
							documentModel.setWillBeSaved(true);
						}
				}
			}
			// The path and frame name are recorded only for a document saved before that has a
			// storage item, and only when the matching configuration value is exactly "yes".
			if (!documentModel.neverSaved() && documentModel.getStorageItem() != null) {
				if ("yes".equals(BaseApplication.getConfigString ("save.last.open.document.path"))) {
					this.getApplication().getPreferences().setString("LAST_OPEN_DOCUMENT_PATH",
						documentModel.getStorageItem().getAbsolutePath());
				}
				if ("yes".equals(BaseApplication.getConfigString ("save.last.open.formset"))) {
					documentModel.getStorageItem().setProperty("LAST_OPEN_FORMSET", 
						currentFrameName);
				}
			}
			documentModel.executeCommand(this, 
				"CLOSE", null);
		}
		dispose();
	} catch(PropertyVetoException ex){
		// A veto or abort leaves the frame open and, during a quit, cancels the quit; any other
		// failure is reported to the user and does the same while changes are unsaved.
		if (documentModel != null && 
			documentModel.getApplicationModel() != null && 
			documentModel.getApplicationModel().isQuitting()) 
		// Frame could not be closed while quitting, so abort the quit
			documentModel.getApplicationModel().abortQuit();
		return;
	}catch (CommandAbortedError cAE){
		if (documentModel != null && 
			documentModel.getApplicationModel() != null &&
			documentModel.getApplicationModel().isQuitting()) 
		// Frame could not be closed while quitting, so abort the quit
			documentModel.getApplicationModel().abortQuit();
		return;
	}catch (Throwable ex){
		// Other failures are shown to the user; the window is still disposed unless the document
		// has unsaved changes.
		Alert.showErrorDialog(this, ex.toString());
		if (documentModel != null && documentModel.mustSave()) {
			// Unsaved changes keep the frame open, and a pending quit is cancelled
			if (documentModel.getApplicationModel() != null &&
				documentModel.getApplicationModel().isQuitting()) 
				documentModel.getApplicationModel().abortQuit();
			return;
		}
		dispose();
	}
}
/**
 * Handles standard frame commands. Override to handle other commands.
 */
@Override
public void executeCommand(
	Component source,
	String command,
	Object parameter) {
		
	if (command.equals("ACTIVATE")) {
		activateFrame((String)parameter);
	} else if (command.equals("CREATE")) {
		// CREATE expects a Vector whose first element is the frame name and whose second is the
		// parameter handed on to createFrame.
		Vector params = (Vector)parameter;
		openFrame((String)params.elementAt(0), (String)params.elementAt(
			1));
	} else if (command.equals("TILE")) {
		tileFrames();
	} else if (command.equals("CASCADE")) {
		cascadeFrames();
	} else {
		super.executeCommand(source, command, parameter);
	}
}
/**
 * Select the child frame with this name. Returns false
 * if no such frame exists.
 *
 * @return boolean
 * @param frameName java.lang.String
 */
public boolean activateFrame(String frameName) {
	JInternalFrame allFrames[] = desktop.getAllFrames();
	int nFrames = allFrames.length;

	for (int i = 0; i < nFrames; i++) {
		if (allFrames[i].getName().equals(frameName)) {
			// A vetoed selection still counts as found, so showFrame will not open a duplicate.
			try {
				allFrames[i].setSelected(true);
				allFrames[i].toFront ();
				
			} catch (PropertyVetoException ex) {
			}
			return true;
		}
	}
	return false;
}
public void tileFrames() {
	// unmaximize all
	JInternalFrame allFrames[] = desktop.getAllFrames();
	int numFrames = 0;

	for (int i = 0; i < allFrames.length; i++) {
		if (!allFrames[i].isIcon()) {
			try {
			// try to be sure that frame is not maximized
				allFrames[i].setMaximum(false);
				if (allFrames[i].isResizable()) {
					numFrames++;
				}
			} catch (PropertyVetoException ex) {
			}
		}
	}
	// unmaximize end

	// nothing to tile
	if (numFrames == 0) {
		return;
	}

	// Rows are the integer square root of the frame count and columns the quotient; the remainder
	// is how many rightmost columns hold one extra row. With 5 frames: rows 2, cols 2, extra 1, so
	// the first column gets two frames at half height, and once c reaches cols - extra = 1 rows
	// becomes 3 and the second column holds three frames at a third of the height.
	int rows = (int)Math.sqrt(numFrames);
	int cols = numFrames / rows;
	int extra = numFrames % rows;
	// Number of columns holding one extra frame

	int width = desktop.getWidth() / cols;
	int height;
	int r = 0, c = 0;

	height = desktop.getHeight() / rows;

	for (int i = 0; i < allFrames.length; i++) {
		if (!allFrames[i].isIcon()) {
			try {
				allFrames[i].setMaximum(false);
				if (!allFrames[i].isResizable()) {
					continue;
				}

				allFrames[i].setBounds(c * width, r * height, width, height);
				r++;
				if (r == rows) {
					r = 0;
					c++;
					if (c == cols - extra) {
						// remaining columns get an extra row
						rows++;
						height = desktop.getHeight() / rows;
					}
				}
			} catch (PropertyVetoException ex) {
			}
		}
	}
}
	public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException{
	}
	
	
public JDesktopPane getDesktop() {
	return desktop;
}
}
