package com.calbetra.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents a focus traversal policy for a container. 
 * A list of components is given to specify the order in which
 * focus traversal (tab/shift-tab) traverses the components.
 * Traversal skips components that are not focusable or not
 * showing.
 */
public class IFFocusTraversalPolicy extends FocusTraversalPolicy {

    private List<Component> components;

    /**
     * Creates an empty focus traversal policy; you can add components
     * with addComponent();
     */
	public IFFocusTraversalPolicy() {
		components = new ArrayList<Component>();
	}
	
	/**
	 * Creates a focus traversal policy with the given list of components 
	 * @param components List of Component objects
	 */
	public IFFocusTraversalPolicy(List<Component> components) {
		// The list is kept as given, not copied, so later changes by the caller alter the
		// traversal order.
		this.components = components;
	}
	
	/**
	 * Creates a focus traversal policy with the given list of components 
	 * @param components Array of Component objects
	 */
	public IFFocusTraversalPolicy(Component[] components) {
		// The array is copied into a growable list, so addComponent can
		// extend a policy built from an array.
		this.components = new ArrayList<Component>(Arrays.asList(components));
	}
	
	/**
	 * Adds a component to the list. 
	 * The order of addition is the traversal order.
	 */
	public void addComponent(Component component) {
		components.add(component);
	}
	
    /**
     * Returns the first acceptable Component in the list
     * after aComponent.
     */
	@Override
	public Component getComponentAfter(Container aContainer, Component aComponent) {
		// A component not in the list gives indexOf -1, so the search starts at 0 and returns the
		// first acceptable component. Past the end it returns null; there is no wrap-around.
		return getNextFocusable(components.indexOf(aComponent) + 1);
	}

    /**
     * Returns the last acceptable Component in the list
     * before aComponent.
    */
	@Override
	public Component getComponentBefore(Container aContainer, Component aComponent) {
		// For an unknown component the start index is -2, so the result is null; before the first
		// entry it is also null.
		return getPreviousFocusable(components.indexOf(aComponent) - 1);
	}

    /**
     * Returns the default Component to focus.
     */
	@Override
	public Component getDefaultComponent(Container aContainer) {
		return getFirstComponent(aContainer);
	}

    /**
     * Returns the last acceptable Component in the list.
     */
	@Override
	public Component getLastComponent(Container aContainer) {
		return getPreviousFocusable(components.size() - 1);
	}

    /**
     * Returns the first acceptable Component in the list.
     */
	@Override
	public Component getFirstComponent(Container aContainer) {
		return getNextFocusable(0);
	}
	
	/**
	 * return the first acceptable component in our list starting at the given index.
	 * components that cannot be focused or that are not showing are
	 * skipped
	 * @param index the index in our list where the search starts
	 * @return the next focusable (showing) component
	 */
	protected Component getNextFocusable(int index) {
		// An index at or beyond the size returns null without reading the list.
		for (; index < components.size(); index++) {
			Component component = components.get(index);
			if (isAcceptable(component)) {
				return component;
			}
		}
		// no acceptable component found
		return null;
	}
	
	/**
	 * return the last acceptable component in our list at or before the given index.
	 * components that cannot be focused or that are not showing are
	 * skipped
	 * @param index the index in our list where the backward search starts
	 * @return the previous acceptable component
	 */
	public Component getPreviousFocusable(int index) {
		// A start index at or past the size makes get throw IndexOutOfBoundsException; callers
		// pass size-1 or indexOf-1.
		for (; index >= 0; index--) {
			Component component = components.get(index);
			if (isAcceptable(component)) {
				return component;
			}
		}
		// no acceptable component found
		return null;
	}
	
	/**
	 * test if the component can be reached by the focus.
	 * @return true if the component is showing and can be focused
	 */
	protected boolean isAcceptable(Component component) {
		if (component.isFocusable() && component.isShowing()) 
			return true;
		return false;
	}

}
