package org.solbedex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Runs a (major) operation on the EDT and processes several requests at once.
 * 
 * @param <T>
 *            the object type processed by the runner
 */
abstract class EdtBatchRunner<T> implements Runnable {

    /**
     * The pending items. This is <b>null</b> when a reschedule on the EDT is necessary. Access is synchronized on
     * this runner.
     */
    private List<T> pending = null;

    /**
     * Processes a set of request items.
     * 
     * @param items
     *            the pending request items
     */
    protected abstract void process(List<T> items);

    /**
     * Implements {@link Runnable}.
     */
    @Override
    public final void run() {
        // takePending returns null when a run finds nothing pending, for example after schedule
        // was overridden to run more than once; process must accept null.
        this.process(this.takePending());
    }

    /**
     * Adds request items to the pending items and schedules processing if none is scheduled yet.
     * 
     * @param immediate
     *            true to put the items in front of the pending items, otherwise false to append them
     * @param items
     *            the item(s) to be added
     */
    public final synchronized void addItems(final boolean immediate, final T... items) {
        // A non-null pending list means a run is already scheduled and will pick up these items,
        // so no second schedule is needed.
        boolean scheduled = true;

        if (this.pending == null) {
            scheduled = false;
            this.pending = new ArrayList<T>();
        }

        if (immediate) {
            // Immediate items go in front in their given order; for example, adding [x,y] to [a,b]
            // gives [x,y,a,b].
            this.pending.addAll(0, Arrays.asList(items));
        } else {
            Collections.addAll(this.pending, items);
        }

        if (!scheduled) {
            // Scheduling happens while the lock is held. The default invokeLater only queues the
            // run, so the lock is not held while processing.
            schedule();
        }
    }

    /**
     * Adds new request items to the queue. Identical to {@code addItems(false, items)} (take a look at
     * {@link EdtBatchRunner#addItems(boolean, Object...)}).
     * 
     * @param items
     *            the item(s) to be added
     */
    public final void add(final T... items) {
        this.addItems(false, items);
    }

    /**
     * Schedules processing on the EDT. May be overridden.
     */
    protected void schedule() {
        // Overrides may run processing elsewhere. Items added after takePending has run start a
        // new list and a new schedule.
        SwingUtilities.invokeLater(this);
    }

    /**
     * Returns the pending items and replaces them with <b>null</b>.
     * 
     * @return the pending items (maybe <b>null</b>)
     */
    private final synchronized List<T> takePending() {
        // Resetting to null under the lock is what makes the next addItems schedule again, so no
        // item is ever stranded.
        final List<T> s = this.pending;
        this.pending = null;
        return s;
    }
}
