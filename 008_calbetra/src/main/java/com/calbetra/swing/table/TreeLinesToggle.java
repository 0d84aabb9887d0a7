/*
 * After normal painting, an expanded toggle draws light gray tree lines. A horizontal stem runs
 * from the icon's center to near the right edge at the height of each table row, and one vertical
 * line links them below the icon. The table is the "Expanded" component of the parent's
 * ToggleLayout; without one, no lines are drawn.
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
 * A toggle button that draws tree stems to the rows of its expanded table.
 */
public class TreeLinesToggle extends IFToggle {
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// draw stems
        if ( expanded ) {
            Container cnt = getParent();
            if ( cnt != null ) {
                LayoutManager lm = cnt.getLayout();
                if ( lm instanceof ToggleLayout ) {
                    Component content = ((ToggleLayout)lm).getComponent("Expanded");
                    if ( content instanceof IFTable ) {
                        IFTable table = (IFTable)content;
                        // The stems start at the horizontal center of the icon.
                        int x = insets.left + currentIcon.getIconWidth() / 2;
                        int y1 = insets.top + currentIcon.getIconHeight();
                        int orgY = content.getLocation().y;
                        int y2 = 0;
                        int x2 = getSize().width - 2;
                        g.setColor(Color.lightGray);
                        for ( int i=0; i<table.getRowCount2(); i++ ) {
                            Component row = table.getComponent(i);
                            // Row positions are relative to the table, so the table's offset
                            // within the parent is added.
                            y2 = row.getLocation().y + insets.top + currentIcon.getIconHeight() / 2 + orgY;
                            g.drawLine(x, y2, x2, y2);
                        }
                        // y2 stays 0 when the table has no rows, so no vertical line is drawn.
                        if ( y2 != 0 ) {
                            g.drawLine(x, y1, x, y2);
                        }
                    }
                }
            }
        }
    }

}
