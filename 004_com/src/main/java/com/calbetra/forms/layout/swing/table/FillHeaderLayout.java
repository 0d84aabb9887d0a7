package com.calbetra.forms.layout.swing.table;

import com.calbetra.swing.table.ColumnModel;

import java.awt.Component;
import java.awt.Container;

/**
 * A header layout whose headers share out the whole width of the panel in the proportion of their
 * preferred widths.
 */
public class FillHeaderLayout extends HeaderLayout {

	public FillHeaderLayout(ColumnModel columnModel) {
		super(columnModel);
	}

	@Override
	protected int[] widths(Container parent, int width) {
		int[] ws = super.widths(parent, width);
		int total = 0;
		for (int w : ws) {
			total += w;
		}
		if (total <= 0 || ws.length == 0) {
			return ws;
		}
		int used = 0;
		for (int i = 0; i < ws.length; i++) {
			ws[i] = i == ws.length - 1 ? width - used : (int) ((long) ws[i] * width / total);
			used += ws[i];
		}
		return ws;
	}
}
