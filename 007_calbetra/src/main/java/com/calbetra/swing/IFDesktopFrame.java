package com.calbetra.swing;

import com.calbetra.font.Dialogs;
import com.calbetra.font.PlatformUtils;
import com.calbetra.model.SaveCancelledException;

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

//A top-level frame that holds its windows as internal frames in a desktop pane
public class IFDesktopFrame extends IFFrame 
	implements InternalFrameListener, DesktopFrameCommands,
		VetoableChangeListener {

	//The pane on which new internal frames will be created
	private JDesktopPane desktop;
	
	//Cascading variables for creating internal frames
	private int cascadeX, cascadeY;

	/**
	 * Offset in pixels between frames placed one after another, both when they are opened and when
	 * they are cascaded.
	 */
	private int cascadeStep = 20;

	/**
	 * The frame whose close event is running, or null when none is; only used while the window
	 * menu state is updated.
	 */
	private Object closingFrame = null;

	public IFDesktopFrame() {
		super();

		//scale the window according to the size of the screen
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size;
		
		//create a window that fits nicely inside the screen area
		if (screen.width >= 1024)
			size = new Dimension(1014, 678);
		else
			size = new Dimension(790, 550);

		// Keeps the preset size within small screens; the center step below clamps it again to the
		// size actually set.
		size.width = Math.min(size.width, screen.width);
		size.height = Math.min(size.height, screen.height);
		
		setSize(size);

		//center the window on the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		size = getSize();

		if (size.height > d.height) {
			size.height = d.height;
		}

		if (size.width > d.width) {
			size.width = d.width;
		}

		// A window as big as the screen sits at 0,0.
		setLocation((d.width - size.width) / 2, (d.height - size.height) / 2);

		//Set up the down panel to hold the desktop in the center
		JPanel downPanel = new JPanel(new BorderLayout());

		//the desktop panel will be filled with windows (internal frames)
		desktop = new JDesktopPane();
		downPanel.add(desktop, BorderLayout.CENTER);

		//use that panel as the main content pane
		setContentPane(downPanel);

		desktop.setBackground(Color.gray);		
	}
	
	/**
	 * This will "cascade" all internal frames in the corner of this frame
	 */
	public void cascadeFrames() {
		JInternalFrame[] frames = desktop.getAllFrames();
		
		int x = 0;
		int y = 0;
		
		// Cascaded frames get half the desktop size and move 20 pixels per frame, going back to 0
		// once a frame would pass the edge.
		int w = desktop.getWidth() / 2;
		int h = desktop.getHeight() / 2;

		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				try {					
					//un-maximize
					frames[i].setMaximum(false);

					if (frames[i].isResizable()) {
						frames[i].setBounds(x, y, w, h);
						frames[i].setSelected(true);
				
						// Only frames that were placed move the position on, so frames that are
						// fixed in size leave no gaps.
						x += cascadeStep;
						y += cascadeStep;

						if (x + w > desktop.getWidth())
							x = 0;

						if (y + h > desktop.getHeight())
							y = 0;
					}
				} catch (PropertyVetoException e) {
					//go to the next frame
				}
			}
		}
	}
	
	/**
	 * Close all frames in the window
	 */	
	public void closeAllFrames() throws PropertyVetoException {
		JInternalFrame[] frames = desktop.getAllFrames();

		// A vetoed close throws out of the loop, so the frames already closed stay closed and the
		// rest stay open.
		for (int i = 0; i < frames.length; i++) {
			frames[i].toFront();
				
			//closing can be vetoed, which aborts closing the remaining frames
			frames[i].setClosed(true);
		}
		
		repaint();
	}
		

	/**
	 * Creates the internal frame for the given name; subclasses override this
	 */
	protected IFInternalFrame createFrame(String frameName, String frameTitle) { return null; }

	/**
	 * Open a frame, maximized by default
	 */
	protected void openFrame(String frameName, String frameTitle) {
		addFrame(frameName, frameTitle, true);
	}

	protected void addFrame(String frameName, String frameTitle, boolean maximized) {
		// A frame with the same name is reused, never duplicated; createFrame runs only when no
		// such frame exists.
		if (activateFrame(frameName)) {
			return;
		}

		//create the internal frame
		IFInternalFrame frame = createFrame(frameName, frameTitle);
		// Kept hidden while it is set up, placed and sized, so it never shows at a wrong position.
		frame.setVisible(false);

		frame.setDesktopFrame(this);
		
		frame.setCommandTarget(getCommandTarget());
		
		//Add listeners to update the window menu.
		frame.addInternalFrameListener(this);
				
		//Make sure we find out what happens when users close the frame
		frame.addVetoableChangeListener(this);
		
		//use the window icon on the frame, except for look and feel type 1
		if (PlatformUtils.getLookAndFeelType() != 1)
			frame.setFrameIcon(new ImageIcon(getIconImage()));

		//add to desktop
		desktop.add(frame);		

		//Resizable frames are cascaded, the others are centered
		if (frame.isResizable()) {			
			//size the frame to two thirds of the desktop
			int w = (int) (desktop.getSize().width / 1.5);
			int h = (int) (desktop.getSize().height / 1.5);

			// New resizable frames are two thirds of the desktop, e.g. 900 by 600 gives 600 by
			// 400, each shifted 20 pixels from the last and wrapping to 0 at the edge.
			frame.reshape(cascadeX, cascadeY, w, h);

			cascadeX += cascadeStep;
			cascadeY += cascadeStep;
	
			if (cascadeX + w > desktop.getWidth()) {
				cascadeX = 0;
			}
	
			if (cascadeY + h > desktop.getHeight()) {
				cascadeY = 0;
			}
		} else {			
			frame.centerIn(desktop);
		}
				
		frame.setVisible(true);

		//maximize after being visible
		try {
			// Maximizing only works once the frame is showing in the desktop, so it comes after
			// setVisible.
			if (frame.isResizable())
				frame.setMaximum(maximized && frame.isMaximizable());
		} catch (PropertyVetoException e) {
			//ignored
		}

		try {
			frame.setSelected(true);
			frame.requestFocus();
		} catch (PropertyVetoException e) {
			//ignored
		}
	}

	/**
	 * Creates a menu bar that holds the window menu
	 */
	public JMenuBar createMenuBar() {
		return new IFDesktopMenuBar(this);
	}


	/**
	 * Builds the window menu of the given menu bar
	 */
	public JMenu createWindowMenu(IFDesktopMenuBar menuBar) {
		return menuBar.createMenu();
	}
	
	/**
	 * Update the window menu for changes caused by focusing on/off frames.
	 * Tiling and cascading are enabled only when more than one frame can be arranged.
	 */
	public void updateWindowMenuState() {
		super.updateWindowMenuState();
		
		JInternalFrame[] allFrames = desktop.getAllFrames();
		int resizeCount = allFrames.length;
		
		for (int i = 0; i < allFrames.length; i++) {
			// The frame now closing is still in the desktop while its close event runs, so it is
			// left out of the count.
			if ((allFrames[i] == closingFrame) 
				|| ((!allFrames[i].isMaximum()) && (!allFrames[i].isResizable()))) {
				resizeCount--;
			}
		}

		setCommandEnabled("TILE", resizeCount > 1);
		setCommandEnabled("CASCADE", resizeCount > 1);
	}
	

	/**
	 * Given a frame name, return the first frame with that name
	 */
	public JInternalFrame findFrame(String frameName) {
		//search through frames to see if one already exists
		JInternalFrame[] allFrames = desktop.getAllFrames();
		int max = allFrames.length;
		for (int i = 0; i < max; i++) {
			// Frame names must not be null, or this throws.
			if (allFrames[i].getName().equals(frameName)) {
				return allFrames[i];
			}
		}

		return null;
	}
	
	/**
	 * Return the first frame that's selected
	 */
	public JInternalFrame getSelectedFrame() {
		JInternalFrame[] allFrames = desktop.getAllFrames();
		
		for (int i = 0; i < allFrames.length; i++) {
			if (allFrames[i].isSelected())
				return allFrames[i];
		}

		return null;
	}
	
	public void internalFrameActivated(InternalFrameEvent event) {
		JInternalFrame f = (JInternalFrame) event.getSource();

		JMenuBar bar = getJMenuBar();
		if (bar instanceof IFDesktopMenuBar) {
			((IFDesktopMenuBar) bar).selectFrameItem(f.getName());
		}
	}

	public void internalFrameClosed(InternalFrameEvent event) {
		try {
			// Set before the menu update so updateWindowMenuState leaves this frame out; the
			// finally clears it even if the update throws.
			closingFrame = event.getSource();
			
			JInternalFrame f = (JInternalFrame) event.getSource();

			//removed after being closed, don't need these anymore
			f.removeInternalFrameListener(this);
			f.removeVetoableChangeListener(this);
	
			//remove from window menu frame list
			JMenuBar bar = getJMenuBar();
			if (bar instanceof IFDesktopMenuBar) {
				((IFDesktopMenuBar) bar).removeFrameItem(f.getName());
			}

			//update the menu state without counting the closing frame
			updateWindowMenuState();
		} finally {
			closingFrame = null;
			// Asks the VM to reclaim the closed frame's resources right after it is closed.
			System.gc();
		}
	}

	public void internalFrameClosing(InternalFrameEvent event) {
	} 

	public void internalFrameDeactivated(InternalFrameEvent event) {
		JInternalFrame f = (JInternalFrame) event.getSource();

		JMenuBar bar = getJMenuBar();
		if (bar instanceof IFDesktopMenuBar) {
			((IFDesktopMenuBar) bar).deselectFrameItem(f.getName());
		}
	}

	public void internalFrameDeiconified(InternalFrameEvent event) {
	}
	
	public void internalFrameIconified(InternalFrameEvent event) {
	}
	
	/**
	 * Adds the new frame to the window menu and updates it, since enabled states
	 * can change when new frames are added (e.g., cascade option when there's more than one)
	 */
	public void internalFrameOpened(InternalFrameEvent event) {
		JInternalFrame f = (JInternalFrame) event.getSource();

		JMenuBar bar = getJMenuBar();
		if (bar instanceof IFDesktopMenuBar) {
			((IFDesktopMenuBar) bar).addFrameItem(f.getTitle(), f.getName());
		}
		
		updateWindowMenuState();
	}						

	/**
	 * Focus is moved away first so a field being edited can commit its value before the document
	 * is checked for saving.
	 */
	protected void confirmAndClose() {
		if (getFocusOwner() != null) {
			getFocusOwner().transferFocus();
		}
		
		//close this if doc closes, otherwise, don't close
		try {
			if (document != null) {
				if (document.mustSave()) {
					//after this, the document either saves, doesn't save, or is cancelled
					//if its cancelled, then a SaveCancelledException is thrown
					
					switch (Dialogs.confirmSave(this, document.getFilename(),
							((document.getApplication() != null)
							  && document.getApplication().isQuitting())))
						{
						// 0 saves, 1 closes without saving, 2 cancels, as returned by
						// Dialogs.confirmSave.
						case 0:
							//close all frames
							closeAllFrames();
							
							//save all documents
							handleCommand(this, "SAVE", null);

							break;

						case 1:
							//close without saving
							try {
								// The document is marked as not to be saved only while the frames
								// close, and the mark is set back even if a close is vetoed.
								document.setWillBeSaved(false);
								closeAllFrames();
							} finally {
								document.setWillBeSaved(true);
							}
							
							break;
														
						case 2:
							throw new SaveCancelledException();
					}
				}
				
				//send a close command to the document
				document.sendCommand(this, "CLOSE", null);
			}
			
			//dispose of ourselves
			dispose();
		} catch (PropertyVetoException e) {
			//abort quit if the user tried to close the window while quitting
			if ((document != null) 
					&& (document.getApplication() != null) 
					&& document.getApplication().isQuitting()) {
				document.getApplication().abortQuit();
			}
			
			//do nothing
		} catch (SaveCancelledException e) {
			//abort quit if the user tried to close the window while quitting
			if ((document != null) 
				&& (document.getApplication() != null) 
				&& document.getApplication().isQuitting()) {
				document.getApplication().abortQuit();
			}

			//do nothing
		} catch (Throwable t) {
			//dispose anyway on any other error
			dispose();
		}
	}


	/**
	 * Handles the ACTIVATE, CREATE, TILE and CASCADE commands;
	 * other commands go to the superclass
	 */
	public void handleCommand(Component target, String commandName, Object arg) {
		//handle our own commands
		if (commandName.equals("ACTIVATE")) {
			activateFrame((String)arg);
		} else if (commandName.equals("CREATE")) {
			//the argument holds the frame name and title
			Vector v = (Vector)arg;
			
			// The vector must hold the frame name at 0 and the title at 1.
			openFrame((String)v.elementAt(0), (String)v.elementAt(1));
		} else if (commandName.equals("TILE")) {
			tileFrames();
		} else if (commandName.equals("CASCADE")) {
			cascadeFrames();
		} else {
			super.handleCommand(target, commandName, arg);
		}
	}

	/**
	 * Activate the first frame with the given name
	 */
	public boolean activateFrame(String frameName) {
		JInternalFrame[] allFrames = desktop.getAllFrames();
		int max = allFrames.length;
		for (int i = 0; i < max; i++) {
			// Frame names must not be null, or this throws; the first match wins.
			if (allFrames[i].getName().equals(frameName)) {
				try {
					allFrames[i].setSelected(true);
					allFrames[i].toFront();					
				} catch (PropertyVetoException e) {
					//ignored
				}
				return true;
			}
		}
		
		return false;
	}

	/**
	 * This will tile all internal frames in the rectangle of the top-level frame
	 */
	public void tileFrames() {
		JInternalFrame[] frames = desktop.getAllFrames();
		
		//count only resizable frames
		int count = 0;
		// The first pass un-maximizes the frames and counts the resizable ones that are not
		// iconified; only that count sizes the grid.
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				try {
					//un-maximize
					frames[i].setMaximum(false);
					if (frames[i].isResizable())
						count++;
				} catch (PropertyVetoException e) {
					//skip this frame
				}
			}
		}

		//nothing to tile
		if (count == 0)
			return;
		
		// Tiles form a grid of xRows rows by yRows columns, e.g. count 7 gives 2 rows and 3
		// columns with remainder 1, so the last column holds 3 frames.
		int xRows = (int)Math.sqrt(count);
		int yRows = count / xRows;
		int remainder = count % xRows;

		int w = desktop.getWidth() / yRows;
		int h = desktop.getHeight() / xRows;
		
		int x = 0;
		int y = 0;

		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				try {
					frames[i].setMaximum(false);

					if (frames[i].isResizable()) {
						//place frame in tile
						frames[i].setBounds(x * w, y * h, w, h);					
						
						//find next location in tile grid; the last columns
						//take one more row to hold the remainder
						if ((++y) == xRows) {						
							y = 0;
							x++;
							// Once the first columns are filled, the rows grow by one and the tile
							// height shrinks, so the remainder fits in the last columns; for count
							// 7, columns 0 and 1 have 2 tiles and column 2 has 3.
							if(x == (yRows - remainder)) {
								xRows++;
								h = desktop.getHeight() / xRows;
							}
						} 
					}
				} catch (PropertyVetoException e) {
					//skip this frame
				}
			}
		}

	}

	/**
	 * Changes of the internal frames are not vetoed at this level.
	 */
	public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
	}

	/**
	 * Returns the desktop pane that holds the internal frames
	 */
	public JDesktopPane getDesktop() {
		return desktop;
	}
}
