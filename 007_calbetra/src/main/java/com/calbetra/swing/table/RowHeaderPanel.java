/*
 * When expanded, paints connector lines from the toggle icon to each row of the table placed under
 * the "Expanded" key of the parent's ToggleLayout. Nothing extra is drawn when the parent is
 * missing, uses another layout, or holds no IFTable there.
 */
package com.calbetra.swing.table;

import com.calbetra.awt.ToggleLayout;
import com.calbetra.swing.IFToggle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;

/**
 * Specialised IFToggle for embedding into a table row. Draws lines from the
 * toggle icon to the rows of the expanded node.
 * 
 */
public class RowHeaderPanel extends IFToggle {

	public void paint(Graphics i_g) {
		super.paint(i_g);
		if (expanded) {
			Container parent = getParent();
			if (parent != null) {
				LayoutManager layout = parent.getLayout();
				if (layout instanceof ToggleLayout) {
					// This local hides the inherited expanded flag, which was already tested
					// above.
					Component expanded = ((ToggleLayout)layout).getComponent("Expanded");
					if (expanded instanceof IFTable) {
						IFTable expandedTable = (IFTable) expanded;
						int x = insets.left + currentIcon.getIconWidth()/2;
						int y1 = insets.top + currentIcon.getIconHeight();
						int y2 = 0;
						int yOffset = expanded.getLocation().y;
						int rightEdge = getSize().width - 2;
						i_g.setColor(Color.lightGray);
						for (int i = 0; i < expandedTable.getRowCount2(); i++) {
							// The row's y within the table, plus the table's y in the parent, plus
							// half the icon height, gives the row's centre line. For example, a
							// row at 30 with insets.top 2, icon height 16 and offset 40 gives 80.
							y2 = expandedTable.getComponent(i).getLocation().y +  insets.top + currentIcon.getIconHeight()/2 + yOffset;
							i_g.drawLine(x, y2, rightEdge, y2);
						}
						// A y2 still at 0 means the table had no rows, so no vertical line is
						// drawn.
						if (y2 != 0) {
							i_g.drawLine(x, y1, x, y2);
						}
					}
				}
			}			
		}
	}

}
