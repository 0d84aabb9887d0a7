package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.swing.IFFocusTraversalPolicy;

import java.awt.Component;
import java.util.List;

/**
 * Focus traversal policy that accepts only components which are focusable, showing and enabled.
 */
public class SZSimpleFocusTraversalPolicy extends IFFocusTraversalPolicy {
    /**
     * Default constructor.
     */
    public SZSimpleFocusTraversalPolicy() {
        super();
    }

    /**
     * Constructor with list of components as input.
     *
     * @param aComponentList
     */
    public SZSimpleFocusTraversalPolicy(final List<Component> aComponentList) {
        super(aComponentList);
    }

    /**
     * Constructor with array of components as input.
     *
     * @param aComponentArray
     */
    public SZSimpleFocusTraversalPolicy(final Component[] aComponentArray) {
        super(aComponentArray);
    }

    @Override
    protected boolean isAcceptable(final Component aComponent) {
        // A component must be focusable, showing and enabled all at once to take focus.
        return aComponent.isFocusable() && aComponent.isShowing() && aComponent.isEnabled();
    }
}
