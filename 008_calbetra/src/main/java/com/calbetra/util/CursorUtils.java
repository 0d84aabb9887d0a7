package com.calbetra.util;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Used when simple control of cursors is needed without tracking a
 * view's state by maintaining a CursorController, etc.
 */
public class CursorUtils 
{
    
    private static Component rootComponent = null;
    
    /**
     * Assign the root of the given component as the root component.
     * @param comp
     */
    public static void setRoot(Component comp)
    {
        rootComponent = SwingUtilities.getRoot(comp);
    }
    
    /**
     * Set the cursor for the stored component to the default.
     */
    public static void setDefaultCursor()
    {
        if (rootComponent != null)
            rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    public static void setRootAndDefaultCursor(Component comp)
    {
        rootComponent = SwingUtilities.getRoot(comp);
        setDefaultCursor();
    }

    /**
     * Stores comp as is, unlike setRoot which walks up to the root.
     */
    public static void assignRoot(Component comp)
    {
        rootComponent = comp;
    }
    
    /**
     * Set the cursor for the stored component to  wait cursor.
     */
    public static void setWaitCursor()
    {
        if (rootComponent != null)
            rootComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }   
    
    public static void setRootAndWait(Component comp)
    {
        rootComponent = SwingUtilities.getRoot(comp);
        setWaitCursor();
    }
}
