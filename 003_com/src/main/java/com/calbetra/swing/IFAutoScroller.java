/*
 * A panel that, once started, scrolls its child components upward one pixel at a time from a
 * background thread. start launches a ScrollThread that waits delay milliseconds, makes the panel
 * visible, then every interval milliseconds queues a task on the event thread that moves each
 * child up and repaints. stop interrupts that thread, which ends its loop at the next sleep.
 */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IFAutoScroller extends JPanel {

    /**
     * Keeps start from launching a second thread; only stop resets it.
     */
    private boolean running = false;
    private long delay ;
    private long interval ;
    private Thread scrollThread = null;

    /**
     * By default the panel is shown after one second, then takes a step every 60 ms, about 16
     * pixels per second.
     */
    public IFAutoScroller() {
        delay = 1000;
        interval = 60;
    }

    public long getDelay() {
        return delay;
    }

    public long getInterval() {
        return interval;
    } 

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void start() {
        if (!running) {
            running = true;
            scrollThread = new ScrollThread(this);
            scrollThread.start();
        }
    }

    public void stop() {

        if (running && scrollThread != null) {
            // Interrupting wakes the thread from sleep, and the resulting InterruptedException
            // ends run. A stopped scroller can therefore be started again with a fresh thread.
            scrollThread.interrupt();
            scrollThread = null;
            running = false;
        }
    }

    static class ScrollThread extends Thread {
        private boolean initialDelayPending;
        final IFAutoScroller scroller;

        private ScrollThread(IFAutoScroller owner) {
            scroller = owner;
            initialDelayPending = true;
        }

        public synchronized void run() {

            try {
                while (true) {
                    if (initialDelayPending) {
                        initialDelayPending = false;
                        sleep(scroller.delay);
                        // Queued onto the event thread rather than called from the scroll thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                scroller.setVisible(true);
                            }
                        });
                    } else {

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                for (int i = 0; i < scroller.getComponentCount(); i++) {
                                    Component child = scroller.getComponent(i);
                                    Point origin = child.getLocation();
                                    // Each pass lifts every child by one pixel, and nothing stops
                                    // at the top, so children keep moving past the panel's upper
                                    // edge.
                                    origin.y--;
                                    child.setLocation(origin);
                                }
                                scroller.repaint();
                            }
                        });


                        // interval is read on each pass, so setInterval changes the speed from the
                        // next step on.
                        sleep(scroller.interval);
                    }
                }
            } catch (InterruptedException ignored) {
                // do nothing
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
