/*
 * Runnable that, each time it runs, moves the children of the IFAutoScroller given at construction
 * one pixel up and then repaints that scroller.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Point;

final class IFAutoScrollerClosure implements Runnable {

    // Moves every child of the scroller up by one pixel.
    public void run() {
        for (int i = 0; i < scroller.getComponentCount(); i++) {
            Component c = scroller.getComponent(i);
            Point p = c.getLocation();
            p.y--;
            c.setLocation(p);
        }
        scroller.repaint();
    }

    IFAutoScrollerClosure(IFAutoScroller owner) {
        scroller = owner;
    }

    final IFAutoScroller scroller;
}
