package com.calbetra.forms.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Clears the frame's reference to the analyser window when that window closes.
 */

final class FClosure extends WindowAdapter
{

    final FormsDesktopFrame frame;

    /**
     * Creates the listener for the given frame.
     */

    FClosure (FormsDesktopFrame frame)
    {
        super ();
        this.frame = frame;
    }

    /**
     * Discards the reference to the analyse frame when the window is closed.
     */

    public void windowClosed (WindowEvent event)
    {
        // Clearing the field lets the frame open a new analyser window later.
        frame.analyseFrame = null;
    }

}
