package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.swing.IFPanel;

import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

/**
 *	Fokus-Reihenfolge fuer die Dialoge: zuerst die uebergebenen Komponenten,
 *	danach die sichtbaren Buttons des Dialogs (werden beim ersten Bedarf gesammelt).
 */
public class SZFocusTraversalPolicy extends FocusTraversalPolicy {
    
	/**
	 * Starts with the components passed in; the visible buttons of the dialog are appended once,
	 * on the first step past the last entry.
	 */
	private List<java.awt.Component> components = new ArrayList<java.awt.Component>();
	private IFPanel panel = null;
	/**
	 * True until the buttons have been appended; while true, one extra index past the list stands
	 * for "collect the buttons now".
	 */
	private boolean collecting = true;
	
	public SZFocusTraversalPolicy(IFPanel panel, java.awt.Component[] components) {
		super();
		this.panel = panel;
		// The array must not be empty: the first, last, default and initial lookups read index 0
		// or size-1 without a check.
		this.components.addAll(Arrays.<java.awt.Component>asList(components));
	}
	
	@Override
	public java.awt.Component getFirstComponent(java.awt.Container container) {
		return components.get(0);
	}

	@Override
	public java.awt.Component getLastComponent(java.awt.Container container) {
		return components.get(components.size() - 1);
	}

	@Override
	public java.awt.Component getComponentAfter(java.awt.Container container, java.awt.Component component) {
		// solange die Buttons noch nicht gesammelt sind, zeigt der zusaetzliche Index auf das Sammeln
		int size = components.size() + (collecting ? 1 : 0);
		// A component not in the list gives indexOf -1, so the search starts at index 0. The
		// modulo wraps the end back to the start, e.g. with 3 entries and collecting, size 4:
		// after index 2 comes 3, which triggers the collection.
		int idx = (components.indexOf(component)+1)%size;
    	// Skips hidden, unfocusable or disabled entries. If none qualifies, null is returned.
    	int steps = 0;
    	while (!componentAt(idx).isVisible() || !componentAt(idx).isFocusable() || !componentAt(idx).isEnabled()) {
    		if (++steps >= size) {
    			return null;
    		}
    		idx = (idx+1)%size;
    	}
    	return componentAt(idx);
	}
	
	/**
	 * Indices past the list do not return null; they trigger the button collection through
	 * findFocusable.
	 */
	public java.awt.Component componentAt(int i) {
		if (i < components.size()) {
			return components.get(i);
		} else {
			return findFocusable(i);
		}
	}

	@Override
	public java.awt.Component getComponentBefore(java.awt.Container container, java.awt.Component component) {
		// Steps back one place with wrap-around; while collecting over size+1 slots, so with 3
		// entries index 0 maps to (0+3)%4 = 3, the collection slot. Hidden, unfocusable or disabled
		// entries are skipped as in getComponentAfter; if none qualifies, null is returned.
		int size = components.size() + (collecting ? 1 : 0);
		int idx = (components.indexOf(component) + size - 1) % size;
		int steps = 0;
		while (!componentAt(idx).isVisible() || !componentAt(idx).isFocusable() || !componentAt(idx).isEnabled()) {
			if (++steps >= size) {
				return null;
			}
			idx = (idx + size - 1) % size;
		}
		return componentAt(idx);
	}

	@Override
	public java.awt.Component getDefaultComponent(java.awt.Container container) {
		return components.get(0);
	}

	@Override
	public java.awt.Component getInitialComponent(java.awt.Window window) {
		return components.get(0);
	}
	
	public java.awt.Component findFocusable(int i) {
		// Walks the content container and appends the visible buttons that are not already in the
		// list.
		collectButtons(panel.getParentDialog().getContentPane());
		// From here on, getComponentAfter uses only the real list size.
		collecting = false;
		int idx = i % components.size();
		int steps = 0;
    	while ((!componentAt(idx).isFocusable() || !componentAt(idx).isEnabled()) && ++steps < components.size()) {
    		// The wrap uses the list size, which now includes the buttons. Visibility is not
    		// checked here, only focusability and enabled state.
    		idx = (idx+1)%components.size();
    	}
    	return componentAt(idx);
	}
	
	private void collectButtons(java.awt.Container container) {
		java.awt.Component comps[] = container.getComponents();
		// Each visited container becomes a focus cycle root using this policy, so Tab inside
		// nested panels stays within this order.
		container.setFocusCycleRoot(true);
		container.setFocusTraversalPolicy(this);
		for (int i = 0; i < comps.length; i++) {
			// Hidden buttons, and the contents of hidden containers, are left out. Only JButtons
			// become extra stops.
			if (comps[i] instanceof JButton && comps[i].isVisible() && !components.contains(comps[i])) {
				components.add(comps[i]);
			} else if (comps[i] instanceof java.awt.Container && comps[i].isVisible()) {
				collectButtons((java.awt.Container) comps[i]);
			}
		}
	}

}
