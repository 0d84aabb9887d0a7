/*
 * Panel that, once started, runs a background thread which waits an initial delay, makes the panel
 * visible, then shifts every child component up one pixel per interval. The running flag makes
 * start create at most one thread until stop interrupts it. All component changes are queued on
 * the event thread.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel that automatically scrolls its components upwards.
 *  
 *  @see #setScrollInterval(long)
 *  @see #setInitialDelay(long)
 * 
 */
public class IFAutoScroller extends JPanel {

    private boolean running = false;
    /**
     * Read once per thread, on the first tick; a restarted scroller waits again because each new
     * thread starts with firstTick set.
     */
    private long initialDelay = 1000; // ms
    /**
     * Read before each sleep: at 60 ms the children rise about 16 pixels per second (1000 / 60).
     */
    private long scrollInterval = 60; // ms
    private Thread scrollThread = null;

    public long getInitialDelay() {
        return initialDelay;
    }

    public long getScrollInterval() {
        return scrollInterval;
    }

    public void setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
    }

    public void setScrollInterval(long scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public void start() {
        if (!running) {
            running = true;
            scrollThread = new ScrollThread();
            scrollThread.start();
        }
    }

    public void stop() {
        if (running && scrollThread != null) {
            // The thread ends at its next sleep, which throws once the interrupt flag is set; the
            // catch below ignores that exception.
            scrollThread.interrupt();
            scrollThread = null;
            running = false;
        }
    }

    /**
     * After the initial delay, moves the panel's components up one pixel
     * per scroll interval until interrupted.
     */
    private class ScrollThread extends Thread {
        private boolean firstTick = true;

        public synchronized void run() {
            try {
                while (true) {
                    if (firstTick) {
                        firstTick = false;
                        sleep(initialDelay);
                        // The panel is made visible only after the first delay, on the event thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setVisible(true);
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                for (int i = 0; i < getComponentCount(); i++) {
                                    Component c = getComponent(i);
                                    Point p = c.getLocation();
                                    p.y = p.y - 1;
                                    c.setLocation(p);
                                }
                                repaint();
                            }
                        });
                        sleep(scrollInterval);
                    }
                }
            }
            catch (InterruptedException x) {
            }
            catch (Throwable x) {
                x.printStackTrace();
            }
        }
    }
}
