package com.calbetra.forms.swing;

import com.calbetra.swing.IdentifiedComponent;

/**
 * An invisible component that only holds an id.
 */
public class HiddenIdComponent extends IdentifiedComponent
{

    private static final long serialVersionUID = 4562194914770564595L;

    public HiddenIdComponent(String id)
    {
        // Uses the superclass method because the override below ignores all calls.
        super.setVisible(false);
        this.setId(id);
    }

    /**
     * The component stays hidden for its whole life; requests to show it are ignored.
     */
    @Override
    public void setVisible(boolean visible)
    {
        // do nothing here
    }

}
