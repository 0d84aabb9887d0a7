package com.calbetra.forms.events;

import java.util.EventListener;

/**
 * Listens to form events.
 */
public interface FormEventListener extends EventListener
{
    /**
     * Notification on form change.
     * @param event the source.
     */
    void formChanged (FormEvent event);
    
    /**
     * Notification on inserting pages.
     * @param event the affected pages.
     */
    void pagesInserted (FormPagesEvent event);
    
    /**
     * Notification on pages deletion.
     * @param event the affected pages.
     */
    void pagesDeleted (FormPagesEvent event);
    
    /**
     * Notification on a change of a range of pages.
     * @param event the affected range.
     */
    void rangeChanged (FormRangeEvent event);
    
    /**
     * Notification on pages rotation.
     * @param event the affected pages.
     */
    void pagesRotated(FormPagesEvent event);
    
    /**
     * Notification on pages change.
     * @param event the affected pages.
     */
    void pagesChanged(FormPagesEvent event);
}
