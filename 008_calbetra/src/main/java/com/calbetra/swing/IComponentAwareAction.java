package com.calbetra.swing;

import java.awt.Component;

import javax.swing.Action;

/**
 * Actions that need a reference to the component they are attached to can
 * implement this interface to have that component installed upon them.  For
 * example, a save action could use the passed component to see if the
 * component is modified.
 * 
 */
public interface IComponentAwareAction extends Action {

    /**
     * Sets the UI component the action is associated with.
     * 
     * @param component
     */
    void setComponent(Component component);

}
