/*
 * Copies the given list once, so later edits to the caller's list leave the order alone. The
 * forward and backward steps and the first and last searches all apply the same accepts test, and
 * the default component is the first one accepted.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the focus through the components of a list in their order, skipping those that can't take
 * it, and round from the last to the first.
 */
public class ListFocusTraversalPolicy extends FocusTraversalPolicy {

	private final List<Component> order;

	public ListFocusTraversalPolicy(List<? extends Component> order) {
		this.order = new ArrayList<Component>(order);
	}

	private static boolean accepts(Component c) {
		return c.isVisible() && c.isDisplayable() && c.isEnabled() && c.isFocusable();
	}

	private Component step(Component from, int direction) {
		int n = order.size();
		// A component absent from the list gives -1: forward then tries index 0 first, while
		// backward tries n-2 first and reaches the last index only on the final pass.
		int i = order.indexOf(from);
		// k reaches n, so a listed start component is tried last; if none is accepted, the result
		// is null.
		for (int k = 1; k <= n; k++) {
			// floorMod wraps negatives into 0..n-1: with n=4, i=0 and direction -1, k=1 gives 3.
			Component c = order.get(Math.floorMod(i + direction * k, n));
			if (accepts(c)) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Component getComponentAfter(Container root, Component c) {
		// The empty check comes first because floorMod by a size of zero throws
		// ArithmeticException.
		return order.isEmpty() ? null : step(c, 1);
	}

	@Override
	public Component getComponentBefore(Container root, Component c) {
		return order.isEmpty() ? null : step(c, -1);
	}

	@Override
	public Component getFirstComponent(Container root) {
		for (Component c : order) {
			if (accepts(c)) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Component getLastComponent(Container root) {
		for (int i = order.size() - 1; i >= 0; i--) {
			if (accepts(order.get(i))) {
				return order.get(i);
			}
		}
		return null;
	}

	@Override
	public Component getDefaultComponent(Container root) {
		return getFirstComponent(root);
	}
}
