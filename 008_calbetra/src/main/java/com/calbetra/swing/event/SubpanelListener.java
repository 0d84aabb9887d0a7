package com.calbetra.swing.event;

import java.util.EventListener;

import com.calbetra.swing.IFPanel;

/**
 * Listener interface for receiving notifications from subpanels, e.g. when their content changed.
 */
public interface SubpanelListener
    extends EventListener
{
    public void onPanelAttached( IFPanel panel );
}
