/*
 * Locates and closes internal form windows. findInternalFrame searches a component tree
 * depth-first for a JInternalFrame with a given component name. closeFormFrames goes through every
 * frame DocumentApplication reports as open and, in each FormsDesktopFrame, disposes the
 * FormInternalFrames whose form name matches. Neither method keeps state between calls.
 */
package com.calbetra.forms.model;

import com.calbetra.forms.swing.FormInternalFrame;
import com.calbetra.forms.swing.FormsDesktopFrame;
import com.calbetra.swing.IFFrame;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * Hilfsfunktionen fuer interne Formularfenster.
 */
public class FrameHelper {


    /**
     * Durchsucht den Container und alle enthaltenen Container nach einem Internal Frame mit dem angegebenen Namen.
     */
    public JComponent findInternalFrame(Container cont, String name) {
        // A null container gives null. Children are searched in getComponents order and the first
        // match wins. A matching frame's own children are not searched, but any other Container is
        // descended, including a JInternalFrame with another name. The name must be non-null, or
        // equals throws NullPointerException.
        if (cont != null) {
            Component[] components = cont.getComponents();
            for (int i = 0, e = components.length; i < e; ++i) {
                Component c = components[i];

                if (c instanceof JInternalFrame && name.equals(c.getName())) {
                    return (JInternalFrame)c;
                }
                else
                if (c instanceof Container) {
                    JComponent found = findInternalFrame((Container)c, name);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }

        return null;
    }

    /** Schliesst alle internen Formularfenster, die zum angegebenen Formular gehoeren.
     *
     * @param name Name des Formulars
     * @return immer false
     */
    public boolean closeFormFrames(String name) {
    	DocumentApplication app = DocumentApplication.getInstance();
    	Enumeration frames = app.getOpenFrames();
    	// Checking the flag before the first nextElement lets an enumeration that is empty from
    	// the start skip the loop body entirely.
    	boolean finished = !frames.hasMoreElements();
        while (! finished) {
            IFFrame f = (IFFrame)frames.nextElement();
            
            if (f instanceof FormsDesktopFrame) {
                FormsDesktopFrame ddf = (FormsDesktopFrame)f;
                // getAllFrames returns an array, so disposing frames inside the loop does not
                // shift the indexes still to be visited. Frames of other types are skipped.
                JInternalFrame[] frameList = ddf.getDesktop().getAllFrames();

                for (int i = 0; i < frameList.length; i++) {
                    if (frameList[i] instanceof FormInternalFrame) {
                        FormInternalFrame intf = (FormInternalFrame)frameList[i];
                        if (name.equals(intf.getFormName())) {
                            intf.dispose();
                        }
                    }
                }
            }

            finished = !frames.hasMoreElements();
        }

        return false;
    }
    
}
