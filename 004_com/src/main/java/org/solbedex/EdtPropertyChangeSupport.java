package org.solbedex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * An Event-Dispatching-Thread aware subclass of {@link PropertyChangeSupport} notifies all
 * {@link java.beans.PropertyChangeListener}s on the Event-Dispatching-Thread (EDT).
 * 
 * 
 * @see java.beans.PropertyChangeSupport
 */
public final class EdtPropertyChangeSupport extends PropertyChangeSupport {

    /**
     * The serial version id for the class.
     */
    static final long serialVersionUID = 7162625831330845068L;

    /**
     * The internal EDT-awareness flag.
     */
    private final boolean dispatchOnEdt;

    /**
     * Constructs a new {@link EdtPropertyChangeSupport} object from the given {@code Object}.
     * 
     * @param sourceBean
     *            the bean to be given as the source for any events
     */
    public EdtPropertyChangeSupport(final Object sourceBean) {
        // Listeners are called on the EDT, as the class promises.
        this(sourceBean, true);
    }

    /**
     * Constructs a new {@link EdtPropertyChangeSupport} object from the given {@code Object}.
     * 
     * @param sourceBean
     *            the bean to be given as the source for any events
     * @param dispatchOnEdt
     *            whether this instance delegates all calls directly to all listeners or <b>invokes all listeners</b> on
     *            the Event-Dispatching-Thread
     */
    public EdtPropertyChangeSupport(final Object sourceBean, final boolean dispatchOnEdt) {
        super(sourceBean);
        this.dispatchOnEdt = dispatchOnEdt;
    }

    /**
     * Notifies all listeners about this event. If {@link #getDispatchOnEdt()} is true and the caller is not on the
     * EDT, the notification is deferred to the EDT; otherwise the listeners are notified directly.
     */
    @Override
    public void firePropertyChange(final PropertyChangeEvent event) {
        // Checked here so that a null event fails on the caller's thread rather than later on the
        // EDT.
        if (event == null) {
            throw new NullPointerException();
        }

        // Listeners are called directly when dispatching is turned off or when the caller is
        // already on the EDT.
        if (!this.getDispatchOnEdt() || SwingUtilities.isEventDispatchThread()) {
            super.firePropertyChange(event);
        } else {
            // The deferred call runs on the EDT, so it passes the check above and goes to super.
            // The event object is reused unchanged.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Calls this method again rather than super, so any subclass handling is kept;
                    // on the EDT it cannot loop.
                    EdtPropertyChangeSupport.this.firePropertyChange(event);
                }
            });
        }
    }

    /**
     * Returns whether this instance delegates all calls directly to all listeners or
     * <b>invokes all listeners</b> on the Event-Dispatching-Thread (EDT).
     * 
     * @return whether this instance delegates all calls directly to all listeners or
     *         <b>invokes all listeners</b> on the EDT
     */
    public final boolean getDispatchOnEdt() {
        return this.dispatchOnEdt;
    }
}
