package com.calbetra.forms.print;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the sections of a form page one under the other in the order they were added (page
 * header, header, the groups' header, body and footer, footer, page footer), each the page's width
 * and its preferred height. The page has the size given.
 */
public class FormSectionsLayout implements LayoutManager {
	private final Dimension size;

	public FormSectionsLayout(Dimension size) {
		this.size = size;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int y = insets.top;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible())
				continue;
			int height = c.getPreferredSize().height;
			c.setBounds(insets.left, y, size.width, height);
			y += height;
		}
	}
}
