package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.ActionId;
import com.calbetra.lang.ToStringBuilder;

/**
 * A class which controls the enabled state of the action items
 * used for create and delete of an instance
 */
public class InstanceItemsSwitch
{
    private FormsDesktop frame;

    /**
     * Indicates if we can create and delete documents
     */
    private boolean instanceItemsActive = true;


    /**
     * Ctor
     * @param frame The FormsDekstop frame managed by this controller
     */
    public InstanceItemsSwitch(FormsDesktop frame)
    {
        super();
        if (frame == null)
        {
            throw new IllegalArgumentException("Frame cannot be null");
        }
        this.frame = frame;
    }

    /**
     * Makes the create and delete instance action items active when given true.
     * Nothing is done if the state does not change.
     *
     * @param value If true the create and delete items are active otherwise disabled
     */
    public void setInstanceItemsActive(boolean value)
    {
        // Repeated calls with the same value do nothing, so the menu is not touched.
        if (instanceItemsActive != value)
        {
            try
            {
                frame.setMenuCommandEnabled(ActionId.CREATE_INSTANCE.getId(),value);
                frame.setMenuCommandEnabled(ActionId.DELETE_INSTANCE.getId(),value);
            }
            finally
            {
                // The flag is updated in finally, so even if enabling fails it records the
                // requested state and a later identical call is skipped.
                instanceItemsActive = value;
            }
        }
    }

    /**
     * @return The string represenation of this switch
     */
    public String toString()
    {
        return ToStringBuilder.build(this, "instanceItemsActive", instanceItemsActive);
    }
}
