/*
 * Checks that EdtPropertyChangeSupport, built with only the source bean, delivers a change fired
 * from the test thread to its listener on the event dispatch thread.
 */
package org.solbedex;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The support made with the bean alone calls its listeners on the EDT. */
public class EdtPropertyChangeSupportTest {

    @Test
    public void aChangeFiredOffTheEdtReachesTheListenerOnTheEdt() throws Exception {
        EdtPropertyChangeSupport support = new EdtPropertyChangeSupport(this);
        // The one-element array and the latch carry the listener's result back to the test thread;
        // onEdt is read only after the latch opens within 10 seconds.
        final boolean[] onEdt = new boolean[1];
        final CountDownLatch called = new CountDownLatch(1);
        support.addPropertyChangeListener(e -> {
            onEdt[0] = SwingUtilities.isEventDispatchThread();
            called.countDown();
        });
        support.firePropertyChange("value", 1, 2);
        assertTrue(called.await(10, TimeUnit.SECONDS));
        assertTrue(onEdt[0]);
    }
}
