package com.calbetra.swing.table;

import java.util.Enumeration;
import java.util.Vector;

/**
 * List of labels with optional associated values.
 */
public class LabelValueList implements IFListModel {

  /**
   * Registered change listeners, notified in insertion order by fireChanged; the same listener
   * added twice is notified twice.
   */
  protected Vector listeners = new Vector();

  /**
   * The strings to display to the user.
   */
  protected Vector labels = new Vector();

  /**
   * The values associated with each label.
   */
  protected Vector values = new Vector();


  /**
   * Adds the specified object as a label with a null value.
   *
   * @param label a <code>Object</code> value
   */
  public void add(final Object label) {
    addItem(label, null);
  }

  /**
   * Creates a new LabelValueList entry.
   *
   * @param label a <code>Object</code> value
   * @param value a <code>Object</code> value
   */
  public void addItem(final Object label, final Object value) {
    // Labels are stored as their toString() text, so containsLabel and indexOfLabel match only
    // against strings equal to that text.
    labels.addElement((label != null) ? label.toString() : null);
    // Labels and values are kept index-aligned; the value goes in at the same position as its
    // label.
    values.addElement(value);
    fireChanged();
  }

  /**
   * Adds the passed listener.
   *
   * @param cl a <code>IFListModelListener</code> value
   */
  public void addListener(final IFListModelListener cl) {
    listeners.addElement(cl);
  }

  /**
   * Returns true if this object contains the passed label.
   *
   * @param label an <code>Object</code> value
   * @return a <code>boolean</code> value
   */
  public boolean contains(final Object label) {
    if (label == null) return false;
    // Uses equals(), so only the first of several equal labels is ever found.
    return (labels.contains(label));
  }

  /**
   * Returns the label at the passed position, or "?" if the position is out of range.
   *
   * @param entryIndex an <code>int</code> value
   * @return an <code>Object</code> value
   */
  public Object getLabel(final int entryIndex) {
    // Out-of-range indexes return the string "?" instead of throwing.
    if ((entryIndex < 0) || (entryIndex >= labels.size())) return "?";
    return labels.elementAt(entryIndex);
  }

  /**
   * Returns the Object value at the passed position, falling back to the label
   * if no value is set.
   *
   * @param entryIndex an <code>int</code> value
   * @return a <code>Object</code> value
   */
  public Object getValue(final int entryIndex) {
    Object obj = null;
    // An index past the end of values returns null rather than throwing.
    if ((entryIndex >= 0) && (entryIndex < values.size())) {
      obj = values.elementAt(entryIndex);
      if (obj == null) {
        // A null value falls back to the label at the same index, so getValue(i) is non-null
        // whenever the label is.
        obj = labels.elementAt(entryIndex);
      }
    }
    return obj;
  }

  /**
   * Retrieves the entry index for the passed label object.
   *
   * @param label an <code>Object</code> value
   * @return the entry index, or -1 if not found
   */
  public int indexOfLabel(final Object label) {
    if (label == null) return -1;
    return labels.indexOf(label);
  }

  /**
   * Retrieves the entry index for the passed value object.
   *
   * @param value an <code>Object</code> value
   * @return the entry index, or -1 if not found
   */
  public int indexOfValue(final Object value) {
    if (value == null) return -1;
    return values.indexOf(value);
  }

  /**
   * Returns the number of items in the list.
   *
   * @return a <code>int</code> value
   */
  public int size() {
    // Counts labels only; values is kept the same length by the mutators below.
    return labels.size();
  }

  /**
   * Adds the label at the specified position.
   *
   * @param label     an <code>Object</code> value
   * @param itemIndex an <code>int</code> value
   */
  public void insertItem(final Object label, final int itemIndex) {
    // Inserts a null value alongside the label, so later labels keep their values.
    labels.insertElementAt((label != null) ? label.toString() : null, itemIndex);
    values.insertElementAt(null, itemIndex);
    fireChanged();
  }

  /**
   * Removes all labels.
   */
  public void clear() {
    // Replaces both labels and values.
    labels = new Vector();
    values = new Vector();
    fireChanged();
  }

  /**
   * Removes the passed label.
   *
   * @param item an <code>Object</code> value
   */
  public void removeItem(final Object item) {
    // Removes only the first equal label and its value.
    int idx = labels.indexOf(item);
    if (idx >= 0) {
      labels.removeElementAt(idx);
      values.removeElementAt(idx);
    }
    fireChanged();
  }

  /**
   * Removes the label at the passed index.
   *
   * @param rowIndex an <code>int</code> value
   */
  public void removeItemAt(final int rowIndex) {
    labels.removeElementAt(rowIndex);
    values.removeElementAt(rowIndex);
    fireChanged();
  }

  /**
   * Removes the passed listener.
   *
   * @param cl a <code>IFListModelListener</code> value
   */
  public void removeListener(final IFListModelListener cl) {
    listeners.removeElement(cl);
  }

  /**
   * Fires state changed notification.
   */
  public void fireChanged() {
    // Listener callbacks run synchronously on the caller's thread.
    for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
      IFListModelListener cl = (IFListModelListener) e.nextElement();
      cl.stateChanged();
    }
  }
}
