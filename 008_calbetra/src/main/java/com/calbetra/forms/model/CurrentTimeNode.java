package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.StringNode;
import com.calbetra.model.BaseApplication;
import com.calbetra.swing.event.TimeChangedEvent;
import com.calbetra.swing.event.TimeListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.text.DateFormat;
import java.util.Date;

import org.w3c.dom.Element;

/**
 * A string node holding the current time.  During init it registers
 * as a time listener; each reported time is formatted into its value
 * and its listeners are notified.
 *
 */
public class CurrentTimeNode extends StringNode implements TimeListener {
  /** Node type for all of this class's instances. */
  public static final String CURRENT_TIME_TYPE = "current-time";

  /**
   * Uses the default locale's date-time format; the value is stored as formatted text, not as a
   * Date.
   */
  private DateFormat dateFormat = DateFormat.getDateTimeInstance();

  /**
   * Constructor.
   */
  public CurrentTimeNode(Element element) {
    super(element);
  }

  /**
   * Fire an value changed event.
   */
  @Override
  public void fireValueChanged() {
    // The listener list holds (class, listener) pairs, so it is walked from the end in steps of
    // two.
    Object[] changeListeners = valueListeners.getListenerList();

    if (changeListeners.length > 1) {
      ValueChangedEvent e = new ValueChangedEvent(this);

      for (int l = changeListeners.length - 2; l >= 0; l -= 2) {
        if (changeListeners[l] == ValueChangedListener.class)
          ((ValueChangedListener) changeListeners[l + 1]).valueChanged(e);
      }
    } else
      return;
  }

  /**
   * Whether this node may hold "else" data.
   * Else does not make sense on current time
   * @return This node is else enabled (always false).
   */
  @Override
  public boolean isElseEnabled() {
    return false;
  }

  /**
   * This node is not editable.
   * @return always false.
   */
  @Override
  public boolean isEditable() {
    return false;
  }

  /**
   * Accessor to set current Date value of this node.
   * @param newValue
   * @param override Has no effect.  No override here.
   */
  @Override
  protected void applyValue(Object newValue, boolean override) {
    // Anything other than a Date is ignored silently and leaves the previous text in place.
    if (!(newValue instanceof Date))
      return;

    Date newDate = (Date) newValue;

    this.value = dateFormat.format(newDate);

    // Model listeners are notified before value listeners.
    notifyListeners();
    fireValueChanged();
  }

  /**
   * Raw values are ignored; the value comes from the time source.
   * @param value New raw value.
   */
  @Override
  public void setRawValue2(Object value) {
        // No op.
  }

  /**
   * Initialization.  Registers this node for time changes.
   */
  @Override
  public void init() {
    // Listen for time changes.
        BaseApplication.addTimeListener(this);

    // Register with the model.
    ((FormsDocument) getModel()).setChangeHandler(this);
  }

  /**
   * Unregister our listening to notifications about time period
   * changes.
   */
  public void unregisterTimeListener() {
        BaseApplication.removeTimeListener(this);
  }

  /**
   * Listener to time changes.
   * @param event
   */
  public void timeChanged(TimeChangedEvent event) {
    // Goes through setValue2, which presumably reaches applyValue for formatting and notification.
    setValue2(event.getTime());
  }

  /**
   * Nothing to prepare.
   */
  @Override
  public void prepare() {
  }

  /**
   * Visit method for visitors.
   */
  @Override
  public void beginVisit(NodeVisitor visitor) {
    // Visitors of other kinds are ignored.
    if (visitor instanceof FormsetVisitor)
      ((FormsetVisitor) visitor).visitCurrentTime(this);
  }
}
