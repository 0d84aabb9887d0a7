/*
 * A display-only string node that shows the current date and time. Once readConfig registers it
 * with AppModel's time listeners, each timeChanged call hands the event's time to setValue.
 * applyValue formats any Date with the default locale's date-time format, stores the text, and
 * notifies both model listeners and ValueChangedListeners. It reports no content and is never
 * enabled, and setValueRaw and writeConfig do nothing, so the shown code never writes this value
 * back. unregisterWithForm removes only the time listener.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.StringNode;
import com.calbetra.model.AppModel;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.text.DateFormat;
import java.util.Date;

import org.w3c.dom.Element;

public class CurrentTimeNode extends StringNode implements TimeListener {

    public static final String CURRENT_TIME_TAG = "current-time"; //$NON-NLS-1$

    /**
     * Each node gets its own formatter, using the default date and time styles of the default
     * locale.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance();

    public CurrentTimeNode(Element element) {
        super(element);
    }

    public void notifyValueChanged() {

        // Entries come in class/listener pairs, so stepping back by two from the end calls only
        // the ValueChangedListeners, newest first.
        Object[] listeners = valueListeners.getListenerList();

        // A length above 1 means at least one pair exists, and the event is only built then.
        if (listeners.length > 1) {

            ValueChangedEvent event = new ValueChangedEvent(this);

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ValueChangedListener.class) {
                    ((ValueChangedListener) listeners[i + 1]).valueChanged(event);
                }
            }
        }
    }

    public boolean hasContent() {

        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    protected void applyValue(Object newValue, boolean isUserInput) {

        // Values other than a Date are ignored and leave the text and the listeners untouched.
        if (newValue instanceof Date) {

            Date date = (Date) newValue;
            value = dateFormat.format(date);

            fireChange();
            notifyValueChanged();
        }
    }

    protected void setValueRaw(Object o) {
    }

    public void readConfig() {

        // Registers for clock ticks and makes this node the form document's change listener; the
        // model must be a FormDocument for the cast to succeed.
        AppModel.addTimeListener(this);
        ((FormDocument) this.getModel()).setChangeListener(this);
    }

    public void unregisterWithForm() {
        AppModel.removeTimeListener(this);
    }

    public void timeChanged(TimeChangedEvent event) {
        this.setValue(event.getTime());
    }

    public void writeConfig() {
    }

    /**
     * Only a FormVisitor gets a callback; any other visitor passes over this node.
     */
    public void beginVisit(NodeVisitor visitor) {

        if (visitor instanceof FormVisitor) {
            ((FormVisitor) visitor).visitCurrentTime(this);
        }
    }
}
