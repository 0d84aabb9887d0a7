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

    /**
     * Notification on added pages; by default the same as inserted pages.
     * @param event the affected pages.
     */
    default void pagesAdded(FormPagesEvent event) {
        pagesInserted(event);
    }

    /**
     * Notification on removed pages; by default the same as deleted pages.
     * @param event the affected pages.
     */
    default void pagesRemoved(FormPagesEvent event) {
        pagesDeleted(event);
    }

    /**
     * Notification on moved pages; by default the same as a changed range.
     * @param event the moved pages.
     */
    default void pagesMoved(FormPagesEvent event) {
        if (event instanceof FormRangeEvent) {
            rangeChanged((FormRangeEvent) event);
        } else {
            pagesChanged(event);
        }
    }

    /**
     * Notification on a form read anew; by default the same as a changed form.
     * @param event the source.
     */
    default void formReset(FormEvent event) {
        formChanged(event);
    }
}
