/*
 * Gives subclasses a dialog whose outcome is the index of the button that closed it. Subclasses
 * fill the buttons array. Clicking a button stores its index in result and disposes the dialog.
 * Releasing Escape stores 2 and disposes it. addNotify adds key listeners and focuses the button
 * at defaultIndex, so buttons must be filled before the dialog is first displayed.
 */
package com.calbetra.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class BaseDialog extends JDialog implements ActionListener, KeyListener {

    protected JButton[]     buttons;
    /**
     * Starts at 2, the same value Escape stores, so a dialog that no button closed reports 2.
     */
    protected int           result = 2;
    protected int           defaultIndex = 0;

    /**
     * Walks up the parent chain and returns the first Window found, or null when owner is null or
     * has no Window ancestor.
     */
    protected static Window getWindowAncestor(Component owner) {
        Component   parent;

        parent  = owner;
        while ((parent != null) && !(parent instanceof Window)) {
            parent  = parent.getParent();
        }
        return ((Window)parent);
    }

    /**
     * The same walk, but it stops only at a Frame, so a Dialog in the chain is passed over.
     */
    protected static Frame getFrameAncestor(Component owner) {
        Component   parent;

        parent  = owner;
        while ((parent != null) && !(parent instanceof Frame)) {
            parent  = parent.getParent();
        }
        return ((Frame)parent);
    }

    protected BaseDialog(Frame parent) {
        super(parent);
    }

    protected BaseDialog(Dialog parent) {
        super(parent);
    }
    
    /**
     * Override default button labels with supplied ones and set default button index
     */
    public void setButtonLabels(String[] labels, int defaultButtonIndex) {

    	// A labels array shorter than buttons is ignored as a whole. Extra labels beyond the
    	// button count go unused.
    	if (labels.length >= buttons.length) {
	    	for (int i = 0; i < buttons.length; i++) {
	    		buttons[i].setText(labels[i]);
	    	}
    	}
    	
    	// Clamp supplied default button index to the button range
    	int theIndex = Math.max(0, Math.min(buttons.length-1, defaultButtonIndex));
    	// With three buttons, 5 clamps to 2 and -1 to 0. Storing the index makes addNotify focus
    	// the same button that Enter triggers.
    	defaultIndex = theIndex;
    	
    	for (int i = 0; i < buttons.length; i++) {
    		buttons[i].setDefaultCapable(i == theIndex);
    	}
    	this.getRootPane().setDefaultButton(buttons[theIndex]);    	
    }

    protected void centerDialog( ) {
        Dimension   size;
        Dimension   parentSize;
        Component   parent;
        Point       location;

        size    = this.getSize();
        parent  = this.getParent();
        
        //for mac the dialog is centered on the screen
        if (PlatformUtils.getPlatformType() == PlatformUtils.OS_MAC) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int imageWidth = size.width;
            int imageHeight = size.height;
        
            // A third of the spare height sits above the dialog, so it lands above the middle: a
            // screen height of 900 and a dialog height of 204 give y = 232.
            this.setLocation((screenSize.width - imageWidth)/2, (screenSize.height - imageHeight)/3);
            return;
        }
        
        if (parent != null ) {
            parentSize = parent.getSize();
            location   = parent.getLocation();
            // A parent at (100, 50) sized 800x600 and a 568x204 dialog give (216, 248).
            this.setLocation(location.x + (parentSize.width - size.width)/2, location.y + (parentSize.height - size.height)/2);
        } else {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int imageWidth = size.width;
            int imageHeight = size.height;
        
            this.setLocation((screenSize.width - imageWidth)/2, (screenSize.height - imageHeight)/2);
        }
    }

    public int getResult( ) {
        return (result);
    }

    public void actionPerformed(ActionEvent event) {
        int        i;

        // Matching is by identity, so an event from any other source leaves result unchanged and
        // the dialog open.
        for (i = 0 ; i < buttons.length ; i++) {
            if (event.getSource() == buttons[i]) {
                result  = i;    //--- Found it
                dispose();
                break;
            }
        }
    }

    @Override
    public void addNotify() {
        // This throws if buttons is still null when the dialog gets its peer.
        super.addNotify();
        // register the keys for all the display and control elements
        int i;
        for (i = 0; i < buttons.length ; i++) {
            buttons[i].addKeyListener(this);
        }
        // register this object again as the KeyListener for the dialog box
        addKeyListener(this);
        buttons[defaultIndex].requestFocus();
    }

    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            result = 2;
            dispose();
        }
    }

    public void keyTyped(KeyEvent e) {}

}
