package com.calbetra.forms.layout.swing.table;

import com.calbetra.swing.table.ColumnModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the column headers of a table side by side, each at its preferred width and all at the
 * height of the highest.
 */
public class HeaderLayout implements LayoutManager {

	protected final ColumnModel columnModel;

	public HeaderLayout(ColumnModel columnModel) {
		this.columnModel = columnModel;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int w = 0;
		int h = 0;
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			w += d.width;
			h = Math.max(h, d.height);
		}
		Insets in = parent.getInsets();
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	/** The widths the headers get in a parent of that inner width. */
	protected int[] widths(Container parent, int width) {
		Component[] cs = parent.getComponents();
		int[] ws = new int[cs.length];
		for (int i = 0; i < cs.length; i++) {
			ws[i] = cs[i].getPreferredSize().width;
		}
		return ws;
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int height = parent.getHeight() - in.top - in.bottom;
		int[] ws = widths(parent, width);
		int x = in.left;
		Component[] cs = parent.getComponents();
		for (int i = 0; i < cs.length; i++) {
			cs[i].setBounds(x, in.top, ws[i], height);
			x += ws[i];
		}
	}
}
