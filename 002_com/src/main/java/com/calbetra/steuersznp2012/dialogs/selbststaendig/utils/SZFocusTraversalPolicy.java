package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

/**
 * FocusTraversalPolicy over a fixed list of components, extended by the buttons of the panel on demand.
 */
public class SZFocusTraversalPolicy extends FocusTraversalPolicy {

    private List<Component> components = new ArrayList<Component>();
    private IFPanel panel = null;
    /**
     * While true, getComponentAfter counts one slot past the fixed list; reaching that slot
     * triggers collection of the dialog buttons.
     */
    private boolean firstPass = true;

    public SZFocusTraversalPolicy(final IFPanel aPanel, final Component[] aComponents) {
        super();
        panel = aPanel;
        components.addAll(Arrays.asList(aComponents));
    }

    @Override
    public Component getFirstComponent(final Container aContainer) {
        return components.get(0);
    }

    @Override
    public Component getLastComponent(final Container aContainer) {
        return components.get(components.size() - 1);
    }

    @Override
    public Component getComponentAfter(final Container aContainer, final Component aComponent) {
        int size = components.size();
        if( firstPass ) {
            size = size + 1;
        }
        // Example with 3 components on the first pass: size is 4, so moving on from the last
        // component (index 2) gives index 3, which getComponent passes to findFocusableComponent.
        int x = (components.indexOf(aComponent) + 1) % size;

        //make sure the returned component is showing, focusable and enabled; null if none is
        int steps = 0;
        while(!getComponent(x).isShowing() || !getComponent(x).isFocusable() || !getComponent(x).isEnabled()) {
            if( ++steps >= size )
                return null;
            x = (x + 1) % size;
        }

        return getComponent(x);
    }

    public Component getComponent(final int index) {
        if (index < components.size()) {
            return components.get(index);
        } else {
            return findFocusableComponent(index);
        }
    }

    @Override
    public Component getComponentBefore(final Container aContainer, final Component aComponent) {
        // Wraps to the previous index; on the first pass over size + 1 slots, so from index 0 it
        // yields index size, the slot that triggers collection of the buttons.
        int size = components.size();
        if( firstPass ) {
            size = size + 1;
        }
        int x = (components.indexOf(aComponent) + size - 1) % size;

        //make sure the returned component is showing, focusable and enabled; null if none is
        int steps = 0;
        while(!getComponent(x).isShowing() || !getComponent(x).isFocusable() || !getComponent(x).isEnabled()) {
            if( ++steps >= size )
                return null;
            x = (x + size - 1) % size;
        }

        return getComponent(x);
    }

    @Override
    public Component getDefaultComponent(final Container aContainer) {
        return components.get(0);
    }

    @Override
    public Component getInitialComponent(final Window aWindow) {
        return components.get(0);
    }

    /**
     * Collects the buttons only when called, appending those not already in the list.
     */
    public Component findFocusableComponent(int index) {
        // add the buttons of the panel to the traversal list
        collectButtons(panel.getParentDialog().getContentPane());

        //getComponentAfter no longer reserves an extra slot for the buttons
        firstPass = false;
        index = index % components.size();

        int steps = 0;
        while ((getComponent(index).isFocusable() == false
                || !getComponent(index).isEnabled()) && ++steps < components.size()) {
            index = (index + 1) % components.size();
        }

        return getComponent(index);
    }

    private void collectButtons(final Container aContainer) {
        Component[] cs = aContainer.getComponents();

        // Makes every container it walks a focus cycle root using this policy, so traversal inside
        // nested containers also runs through this list.
        aContainer.setFocusCycleRoot(true);
        aContainer.setFocusTraversalPolicy(this);

        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof JButton && cs[i].isShowing() && !components.contains(cs[i])) {
                components.add(cs[i]);
            } else if (cs[i] instanceof Container && cs[i].isShowing()) { //walk through all containers of panel
                collectButtons((Container) cs[i]);
            }
        }

    }

}
