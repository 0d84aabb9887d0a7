package com.calbetra.forms.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.ListNode;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ListEntryEnumeration;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.w3c.dom.Element;

/**
 * An instance list node.  An Instance List Node joins a set of compatible
 * instances as list elements.  This is achieved by having the
 * InstancesListNode listen directly to the reported instance elements.
 */
public class InstancesListNode extends DomNode implements IFList, InstanceListener, FormNodeConstants {
  /**
   * Node type name for instance lists; it is not read anywhere in this class.
   */
  public static final String INSTANCE_LIST_TYPE = "instance-list";

  private FormNode formNode = null;

  /**
   * Stays -1 until setOverflowStartIndex is called; getOverflowStartIndex returns the minimum
   * entry count instead whenever that is above zero.
   */
  private int overflowStartIndex = -1;

  /**
   * Entry id pattern read from the node-id attribute; a ".." in it marks where a two-digit
   * instance number goes.
   */
  private String nodeId = null;

  /**
   * Constructor.
   */
  public InstancesListNode(Element element) {
    super(element);
  }

  /**
   * Add an empty entry.  This allows for add entry functionality.
   */
  public void addEmptyEntry() {
    // The form node is resolved lazily, so entry points that need it call init first.
    if (formNode == null)
      init();

    // Adding an entry means adding an instance through the parent formset's master group, so the
    // new entry shows up through instancesAdded.
    if (formNode != null)
      ((FormsetNode) formNode.getParent()).applyToMasterGroup(formNode.getInstanceName());
  }

  /**
   * Not supported; does nothing.
   */
  public void addEmptyEntryBefore(int index) {

  }

  /**
   * Not supported; does nothing.
   * @param entry Node to add.
   * @param index Where to add.
   */
  public void addEntryBefore(IFListElement entry, int index) {}

  /**
   * Not supported; does nothing.
   */
  public void addValue(Object value) {}

  /**
   * Add a change listener.
   */
  public void addListChangedListener(ListChangedListener listener) {
    valueListeners.add(ListChangedListener.class, listener);
  }

  /**
   * Returns a new list node holding copies of this list's values.
   * @return A clone of this list.
   */
  public IFList cloneColumn() {
    // Create a clone of the value column
    ListNode clonedColumn = (ListNode) IFNodeFactory.getUserObject2(createChildElement("list"));

    // Entry type and minimum entries must be set before init, so the clone initializes with the
    // same shape.
    clonedColumn.setAttribute("entry-type", getEntryType());
    // Don't actually set node id for anything but overflow list.
    clonedColumn.setAttribute("min-entries", String.valueOf(getMinEntries()));
    clonedColumn.init();

    // Bring this element right up to snuff in terms of contents.
    while (clonedColumn.size() < size())
      clonedColumn.addEmptyEntry();

    // Set the value of the new list.
    int index = 0;
    Enumeration en = getEntries();
    while (en.hasMoreElements()) {
      IFAbstractNode element = (IFAbstractNode) en.nextElement();

      // Copies the current values by position; entry 0 of this list becomes entry 0 of the clone.
      clonedColumn.setValue(element.getCurrentValue(), index);
      index++;
    }

    return clonedColumn;
  }

  /**
   * Called when one of the listed entries reports a change.
   */
  @Override
  public void addModelListener2(ModelListener l) {
    // Ignores reports that arrive while this node is itself notifying, so a change does not feed
    // back into itself.
    if (notifying)
      return;

    // The sender's the field that changed.  Find its index.
    int index = indexOf(l);

    if (index >= 0) {
      fireUpdated(index);
      notifyListeners();
    } else {
      Log.error("InstancesListNode has received updateData() from non-existing list field.");
    }
  }

  private void fireListChanged(int index, int changeType) {
    // The listener list holds (class, listener) pairs, so it is walked two at a time from the end
    // back to the start.
    Object[] changeListeners = valueListeners.getListenerList();

    if (changeListeners.length > 1) {
      ListChangedEvent e = new ListChangedEvent(this, index, changeType);

      for (int l = changeListeners.length - 2; l >= 0; l -= 2) {
        if (changeListeners[l] == ListChangedListener.class)
          ((ListChangedListener) changeListeners[l + 1]).listChanged(e);
      }
    } else
      return;
  }

  private void fireInserted(int index) {
    // Change type codes used here: 1 means inserted, 2 means removed, 3 means updated.
    fireListChanged(index, 1);
  }

  private void fireUpdated(int index) {
    fireListChanged(index, 3);
  }

  private void fireRemoved(int index) {
    fireListChanged(index, 2);
  }

  /**
   * Retrieve the current index in the instance list.
   */
  public int getCurrentIndex() {
    // This list has no current position, so it always reports -1.
    return -1;
  }

  /**
   * Retrieve an Enumeration of elements in this list.
   */
  public Enumeration getEntries() {
    return new ListEntryEnumeration(this);
  }

  /**
   * Retrieve the index element.
   */
  public IFListElement getEntry(int index) {
    if (formNode == null)
      init();

    // A negative index, or a form node that still cannot be found after init, gives null rather
    // than an exception.
    if (formNode == null || index < 0)
      return null;

    String nodeId = buildEntryNodeId(index);

    if (nodeId != null) {
      IFListElement node = (IFListElement) findComponent(nodeId);

      if (node != null)
        return node;
      else {
        // The "not found" message is logged only when category 16 is off; getValue uses the same
        // category to return a placeholder value instead.
        if (!Log.isCategoryEnabled(16))
          Log.log(32, "InstancesListNode.getEntry(): element '" + nodeId + "' not found.");

        return null;
      }
    } else {
      Log.error("InstancesListNode.getEntry(): node-id not set");
      return null;
    }
  }

  /**
   * Not supported; does nothing.
   */
  public void moveEntry(int from, int to) {}

  /**
   * Retrieve Entry type of this structure.
   * Strings, float, integers, booleans, dates.
   * The list is not mutable, so the entry type only reveals
   * what type of real elements this list will be pulling in.
   */
  public String getEntryType() {
    // The entry type is the tag name of the node this list tracks.
    IFAbstractNode formEntry = (IFAbstractNode) ((IFXmlModel) getModel()).findElement(nodeId);

    if (formEntry != null) {
      return formEntry.getElement().getTagName();
    }
    return null;
  }

  /**
   * How many mandatory entries in list.
   * @return Minimum entries.
   */
  public int getMinEntries() {
    if (formNode == null)
      init();

    return formNode.getMinInstances();
  }

  /**
   * Puts the instance number, zero-padded to two digits, in place of "..". For example, "amt..x"
   * with instance 3 becomes "amt03x". A node-id without ".." returns the same id for every index.
   */
  private String buildEntryNodeId(int instance) {
    if (formNode == null)
      init();

    if (nodeId == null)
      return null;

    int index = nodeId.indexOf("..");

    if (index == -1)
      return nodeId;
    else {
      String instanceName = String.valueOf(instance);

      if (instanceName.length() == 1)
        instanceName = "0" + instanceName;

      return nodeId.substring(0, index) + instanceName + nodeId.substring(index + 2, nodeId.length());
    }
  }

  /**
   * Need an accessor for the formEntry.
   */
  public String getNodeId() {
    if (formNode == null)
      init();

    return nodeId;
  }

  /**
   * For overflow instance list, we'll point to the first
   * overflow display instance.
   */
  public int getOverflowStartIndex() {
    // Any positive minimum entry count takes precedence over an explicitly set start index.
    if (getMinEntries() > 0)
      return getMinEntries();

    return overflowStartIndex;
  }

  /**
   * Calculate the sum of the contents of this list.
   * @return Sum of all list contents.
   */
  public Object getTotal() {
    int size = size();

    double result = Double.NaN;

    for (int i = 0; i < size; i++) {
      Number numeric = (Number) getValue(i);

      result = NumberMath.addNumberToDouble(result, numeric);
    }

    return NumberMath.toDoubleOrNull(result);
  }

  /**
   * Retrieve the current value.
   */
  @Override
  public Object getCurrentValue() {
    return new ListEnumeration(this);
  }

  /**
   * Retrieve an element in the list.
   */
  public Object getValue(int index) {
    IFAbstractNode node = (IFAbstractNode) getEntry(index);

    if (node != null)
      return node.getCurrentValue();

    // With category 16 on, a missing entry yields a type-dependent placeholder from
    // getDefaultValue2 instead of null.
    if (Log.isCategoryEnabled(16))
      return getDefaultValue2();

    return null;
  }

  /**
   * Locate an index in the ModelList.
   * @param object Object to find.
   * @return index of found object.
   */
  public int indexOf(Object object) {
    if (formNode == null)
      init();

    String nodeName = null;

    try {
      nodeName = ((IFAbstractNode) object).getInstanceName();

      // Names must have exactly the length of the pattern, so this only matches two-digit instance
      // numbers.
      if (nodeName.length() != nodeId.length())
        return -1;
      else {
        // Reads the two characters that sit where ".." is in the pattern. For example, "amt07x"
        // against "amt..x" gives 7. A node-id without ".." names one node, found at index 0.
        int j = nodeId.indexOf("..");
        if (j == -1)
          return nodeName.equals(nodeId) ? 0 : -1;
        int i = Integer.parseInt(nodeName.substring(j, j + 2));

        return i;
      }
    } catch (ClassCastException e) {
      return -1;
    } catch (NumberFormatException e) {
      return -1;
    } catch (NullPointerException e) {
      // A null nodeId means init could not read node-id; any other null pointer is printed and
      // also gives -1.
      if (nodeId == null)
        Log.error(getInstanceName() + ".indexOf(): m_nodeId not set.");
      else {
        e.printStackTrace();
      }
    }

    return -1;
  }

  /**
   * Called under Forms when instances added.
   * The list stays the same size as instances are added or removed.  Thus,
   * when instances added at and below overflow, we must deal.
   */
  public void onInstanceCreated(IndexedEvent event) {
    // Each instance contributes indexIncrement entries, so instance k covers entries k*inc to
    // k*inc+inc-1. For example, with inc 2, instance 3 covers entries 6 and 7.
    int indexIncrement = formNode.getIndexIncrement();

    for (int i = 0; i < indexIncrement; i++) {
      ((ModelListener) getEntry((event.getIndex() * indexIncrement) + i)).onModelChanged(this);
      fireInserted((event.getIndex() * indexIncrement) + i);
    }
    notifyListeners();
  }

  /**
   * Called under Forms when instances are removed.
   * The list stays the same size as instances are added or removed.  Thus,
   * when instances added at and below overflow, we must deal.
   */
  public void onInstanceRemoved(IndexedEvent event) {
    int indexIncrement = formNode.getIndexIncrement();

    for (int i = 0; i < indexIncrement; i++)
      fireRemoved((event.getIndex() * indexIncrement) + i);
    notifyListeners();
  }

  /**
   * Remove an entry from the list by removing the instance that holds it.
   *
   * @param instanceIndex Index of the entry to remove.
   * @throws ModelException If removing the entry is invalid.
   */
  public void removeEntryAt(int instanceIndex) throws ModelException {
    if (formNode != null) {
      // Turns the entry index back into an instance index. For example, entry 7 with inc 2 is
      // instance 3, which removes that whole instance with all of its entries.
      instanceIndex = instanceIndex / formNode.getIndexIncrement();
      ((FormsetNode) formNode.getParent()).removeInstance(formNode.getFormId(instanceIndex));
    }
  }

  /**
   * Remove a change listener.
   */
  public void removeListChangedListener(ListChangedListener listener) {
    valueListeners.remove(ListChangedListener.class, listener);
  }

  /**
   * Not supported; does nothing.
   */
  public void setEntryType(String entryType) {}

  /**
   * Not supported; does nothing.
   * @param length Minimum length of list.
   */
  public void setMinEntries(int length) {}

  /**
   * Convenience method to set index element as imported.
   *
   * @param instanceIndex Index of instance of interest.
   * @param imported Whether item at index is imported.
   */
  public void setImported(int instanceIndex, boolean imported) {
    IFListElement element = getEntry(instanceIndex);

    if (element != null)
      element.setEnabled(imported);
  }

  /**
   * Notify the overflow field of start index
   */
  public void setOverflowStartIndex(int index) {
    overflowStartIndex = index;
    notifyListeners();
  }

  /**
   * Set the value of this field with an Object.
   * @param newValue Object to set.
   */
  public void setValue(Object newValue, int index) {
    IFListElement element = getEntry(index);

    if (element != null) {
      element.setValue2(newValue);
      notifyListeners();
    }
  }

  /**
   * The size of the list.
   * @return Size of list.
   */
  public int size() {
    // Entry count is the instance count times entries per instance. This needs formNode and does
    // not call init first.
    return formNode.getInstanceCount() * formNode.getIndexIncrement();
  }

  /**
   * Initialize the node.
   */
  @Override
  public void init() {
    // The null check makes init run only once, which also keeps the instance listener from being
    // registered twice.
    if (formNode == null) {
      super.init();

      formNode = (FormNode) findComponent(getAttribute(FORM_ATTR));
      // Registering here is what makes instancesAdded and instancesRemoved reach this list.
      formNode.addInstanceListener(this);

      nodeId = getAttribute(NODE_ID_ATTR);

      int itemCount = formNode.getIndexIncrement() * formNode.getInstanceCount();

      // Prep by causing notification of existing list elements.
      for (int i = 0; i < itemCount; i++)
        ((ModelListener) getEntry(i)).onModelChanged(this);
    }
  }

  @Override
  public String toString() {
    return "<instance-list id='" + getInstanceName() + "'>";
  }

  /**
   * Determine if this node is hidden.
   * The only hiding which will be tolerated is expression based on
   * the underlying list of nodes.
   * @return boolean Whether this node is hidden.
   */
  @Override
  public boolean isHidden() {
    // Hidden only if the tracked node carries an expression attribute; if the DOM has no element
    // with that id, the list is not hidden.
    org.w3c.dom.Element formualElement = getElement().getOwnerDocument().getElementById(nodeId);

    if (formualElement != null)
      return formualElement.hasAttribute("expression");
    return false;
  }

  /**
   * Determine if the element at index is enabled.
   * For this class, always enabled.
   */
  public boolean isEnabled(int instanceIndex) {
    return true;
  }

  /**
   * Low level access to display value.
   */
  public Object getDisplayValue(int index) {
    return getValue(index);
  }

  /**
   * Check persistency of this node.
   * The list is persistent if any of its entries is persistent.
   */
  @Override
  public boolean isPersistent() {
    boolean leaf = false;

    for (Enumeration en = getEntries(); en.hasMoreElements();) {
      // Stops at the first persistent entry; an empty list is not persistent.
      leaf = ((IFAbstractNode) en.nextElement()).isPersistent();

      if (leaf)
        return true;
    }
    return false;
  }

  /**
   * Check whether the item at index is imported.
   */
  public boolean isImported(int instanceIndex) {
    IFAbstractNode entry = (IFAbstractNode) getEntry(instanceIndex);

    if (entry != null)
      return entry.isPersistent();
    return false;
  }

  /**
   * Returns fixed placeholder values for each entry type; any type it does not recognize,
   * including null, gets a string.
   */
  protected Object getDefaultValue2() {
    String entryType = getEntryType();

    if ("integer".equals(entryType))
      return new Long(999);
    else if ("float".equals(entryType))
      return new Double(999.99);
    else if ("date".equals(entryType))
      return new GregorianCalendar(1999, 9, 19);
    else if ("boolean".equals(entryType))
      return Boolean.TRUE;
    else
      return "a string";
  }

  /**
   * Whether this node is handled by columns.
   * True for instance reference list.
   */
  @Override
  public boolean isCheckable() {
    return true;
  }

  /**
   * Check whether a particular entry supports alternate value note-sets.
   * for list, never true.
   */
  public boolean isOverridden(int index) {
    return false;
  }

  /**
   * Expression for any entry.  Not applicable to list.
   */
  public String getEntryAlternateValueExpression() {
    return null;
  }

  /**
   * Expression for any entry.  Not applicable to list.
   */
  public String getEntryEnabledCondition() {
    return null;
  }

  /**
   * Expression for any entry.  Not applicable to list.
   */
  public String getEntryValueExpression() {
    return null;
  }

  /**
   * Expression for any entry.  Not applicable to list.
   */
  public String getEntryValueExpressionCondition() {
    return null;
  }

  /**
   * Whether entries support alternate note-sets.
   */
  public boolean entriesSupportOverride() {
    return false;
  }

  /**
   * Return the expression used in the formula to produce this node.
   * List node is not a formula.
   */
  public String getFilterExpression() {
    return null;
  }

  /**
   * Return the source parent used in the formula to produce this node.
   * List node is not a formula.
   */
  public String getFilterSourceId() {
    return null;
  }

  /**
   * An instance's is a filter when it generates an InstanceReference
   * by a formula.  List node never produces a formula.
   * @return Whether this list has a filter component.
   */
  public boolean isFilter() {
    return false;
  }

  /**
   * Return whether the entry at index is mandatory.
   */
  public boolean isMandatory(int index) {
    IFListElement entry = getEntry(index);

    // Mandatory is taken to mean the entry is calculated.
    if (entry != null)
      return entry.isCalculated();
    return false;
  }

  /**
   * Return an expression which may generate condition at runtime.
   * Not applicable to lists.
   */
  public String getEntryMandatoryCondition() {
    return null;
  }

  /**
   * Does the node have some sort of content?
   * That is, holds a non-null value or else an active branch.
   * @param index Entry to check.
   * @return boolean explained above.
   */
  public boolean hasContent(int index) {
    IFListElement entry = getEntry(index);

    // Content is taken to mean the entry is else-enabled.
    if (entry != null)
      return entry.isElseEnabled();
    return false;
  }

  /**
   * Return the underlying entry types for use my menu builder.
   */
  public String getEntryEntryType() {
    IFAbstractNode actualNode = (IFAbstractNode) ((IFXmlModel) getModel()).findElement(nodeId);

    // Returns an entry type only when the tracked node is checkable, and then treats that node as
    // a list.
    if (actualNode != null && actualNode.isCheckable())
      return ((IFList) actualNode).getEntryType();
    return null;
  }

  /**
   * Syntax for init value only used for strings.
   * Right now, can't init lists.
   * @return String which holds expression.
   */
  public String getEntryInitExpression() {
    return null;
  }

  /**
   * Return the imported value at index.
   * @return Imported value.
   */
  public Object getImportedValue(int index) {
    IFListElement element = getEntry(index);

    if (element != null)
      return element.getSavedValue();
    return null;
  }

  /**
   * Explicitly set the value for a given item in the list.
   * @param index Element of interest.
   * @param value Value being set.
   */
  public void setImportedValue(int index, Object value) {
    IFListElement element = getEntry(index);

    if (element != null)
      element.setRawValue(value);
  }

  /**
   * Not supported; does nothing.
   */
  public void setCurrentFilterIndex(int index) {}

  /**
   * Check entry alternate mode.
   * @return int indicating what, if any, the alternate mode is.
   */
  public int getEntryAlternateMode() {
    return 0;
  }

  /**
   * Check entry default enabled.
   * @return boolean Whether the item is default enabled.
   */
  public boolean getEntryDefaultEnabled() {
    return true;
  }
}
