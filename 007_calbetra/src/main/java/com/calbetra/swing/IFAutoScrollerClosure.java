package com.calbetra.swing;

import java.awt.Component;
import java.awt.Point;

final class IFAutoScrollerClosure implements Runnable {

    // Moves every child of the scroller up by one pixel.
    public void run() {
        for (int i = 0; i < thread.scroller.getComponentCount(); i++) {
            Component c = thread.scroller.getComponent(i);
            Point p = c.getLocation();
            p.y--;
            c.setLocation(p);
        }
        thread.scroller.repaint();
    }

    IFAutoScrollerClosure(IFAutoScroller.ScrollThread scrollthread) {
        thread = scrollthread;
    }

    final IFAutoScroller.ScrollThread thread;
}
