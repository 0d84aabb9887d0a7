package com.calbetra.forms.events;

import java.util.EventListener;

/**
 * Listener for page changes. 
 */
public interface PageChangeListener extends EventListener
{
    /**
     * Notify about a new page.
     * @param page the new page.
     */
    void pageChanged (int page);
}
