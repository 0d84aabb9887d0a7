package com.calbetra.model;

import java.util.EventListener;

/**
 * Listener notified when instances are added or removed.
 */
public interface InstanceListener extends EventListener {
    /**
     * Called when an instance was removed.
     * @param e InstanceEvent
     */
    void instanceRemoved(InstanceEvent e);

    /**
     * Called when a new instance is added.
     * @param e InstanceEvent
     */
    void instanceAdded(InstanceEvent e);
}
