/*
 * Walks a component tree lazily from a stack. Each nextElement pops one component and, when deep,
 * stacks its children ahead of its later siblings. The root itself is never returned.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;

/**
 * The components of a container, and when deep, of the containers in it, in depth-first order.
 */
public class ComponentEnumeration implements Enumeration<Component> {

	private final Deque<Component> pending = new ArrayDeque<>();
	private final boolean deep;

	public ComponentEnumeration(Component root, boolean deep) {
		this.deep = deep;
		if (root instanceof Container) {
			push((Container) root);
		}
	}

	private void push(Container c) {
		Component[] cs = c.getComponents();
		// Pushing in reverse leaves the first child on top, so children come out in their
		// container order.
		for (int i = cs.length - 1; i >= 0; i--) {
			pending.push(cs[i]);
		}
	}

	@Override
	public boolean hasMoreElements() {
		return !pending.isEmpty();
	}

	@Override
	public Component nextElement() {
		Component c = pending.pop();
		if (deep && c instanceof Container) {
			push((Container) c);
		}
		return c;
	}
}
