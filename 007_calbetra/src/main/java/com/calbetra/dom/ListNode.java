/*
 * Keeps an ordered list of typed entry nodes, stored as child elements of one DOM element, and
 * exposes them by index to the model and to the UI. loadFromDOM runs once, guarded by the loaded
 * flag, and most accessors trigger it lazily. It reads the entry type, min-entries, source and
 * condition attributes, observes every entry and expression, and pads the list up to min-entries.
 * Changes come back through onModelChanged, which re-evaluates the enable and mandatory
 * conditions, reruns the copy from a filter source, or forwards an entry change. Every mutation
 * notifies model observers first and then ListChangedListeners, passing an index and a change
 * type.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.font.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ChangeListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.EntryException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.ListValue;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListNode extends BaseNode implements IFList, IFListElement {
    public static final String LIST_TAG = "list";
	/**
	 * Tag name of entry elements; starts as "string" and is replaced by the entry-type attribute
	 * on load.
	 */
	protected String entryType = null;
	/**
	 * Entry type of the inner lists, used only when entryType is itself the list tag.
	 */
	protected String entryEntryType = null;
	private int minEntries = 0;
	/**
	 * Set at the start of loadFromDOM so that the lazy loads in addEmptyEntry and getEntryNodeList
	 * do not recurse while loading.
	 */
	private boolean loaded = false;
	/**
	 * Used only when min-entries is not positive; -1 until setOverflowStartIndex is called.
	 */
	private int overflowStartIndex = -1;
	/**
	 * Source position being examined during executeFilter; -1 before any filter run.
	 */
	private int currentIndex = -1;
	private IFExpression filterCondition;
	private IFList filterSource;
	/**
	 * Re-entrancy guard; executeFilter returns at once while a run is already in progress.
	 */
	private boolean filtering = false;
	protected IFExpression enabledCondition = null;
	/**
	 * Cached results of enabledCondition and mandatoryCondition, refreshed in onModelChanged.
	 */
	private boolean enabled = true;
	private boolean mandatory = false;
	protected IFExpression alternateValueExpression = null;
	protected IFExpression mandatoryCondition = null;
	/**
	 * Lazily resolved ListChangedListener class, used as the key in listenerList.
	 */
	static Class listenerClass;

public ListNode(Element parentElement) {
	super(parentElement);
	entryType = "string";
	minEntries = 0;
	// Only logs the mismatch; without a source, loadFromDOM never reads the filter attribute.
	if (parentElement.getAttribute("filter").length() > 0 &&
		parentElement.getAttribute("source").length() < 1)
		ErrorLog.logMessage("Filter attribute set but no source given in node " + parentElement.getAttribute("id"));
}
/**
 * Create an empty entry of this list's entry type
 * and append it as last child.
 * Add the entry to this list's observer.
 */
public void addEmptyEntry() {
	IFAbstractNode newNode = null;
try {
		// The lazy load may itself append min-entries entries before this one is added.
		if (!loaded)
			loadFromDOM();
		newNode = createEntry();
		// The new element goes into the tree before it loads and initialises, so its position is
		// the last entry index, size() - 1.
		element.appendChild(newNode.getElement());
	newNode.loadFromDOM();
	initEntry(newNode);
	newNode.addObserver(this);
		notifyObservers();
		fireEntryAdded(size() - 1);
	}
	catch (Exception t) {
		ErrorLog.logException(t);
	}
}

/**
 * Create an empty entry of this list's entry type
 * and insert it before the element at the given index.
 * Add that entry to this list's observer.
 */
public void addEmptyEntryBefore(int index) {
	IFAbstractNode newNode = null;
	int length = 0;
try {
		if (!loaded)
			loadFromDOM();
		newNode = createEntry();
		length = getEntryNodeList().getLength();
		// index == length appends; any smaller index inserts before the entry currently at that
		// position, so the new entry takes over that index.
		if (index == length) {
			element.appendChild(newNode.getElement());
		}
		else if (index > length)
			throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" + index + " > " + length + ")");
		else {
			element.insertBefore(newNode.getElement(), getEntryNodeList().item(index));
		}
		newNode.loadFromDOM();
		initEntry(newNode);
		newNode.addObserver(this);
		notifyObservers();
		fireEntryAdded(index);
	}
	catch (Exception t) {
		ErrorLog.logException(t);
	}
}
/**
 * Evaluate the entry-init expression (if any) into the given entry.
 */
private void initEntry(IFAbstractNode entry) {
	// Only the entry-init attribute is evaluated, with the new entry as the parser context, so
	// references resolve relative to that entry.
	String initExpressionStr = getEntryInitExpression();
	if (initExpressionStr != null) {
		ExpressionParser parser = new ExpressionParser(getModel(), entry);
		IFExpression init = parser.parseExpression(initExpressionStr,
																  false);
		if (init != null)
			entry.setValue(init.eval());
	}
}
/**
 * Append an existing entry into the node list
 * Add the entry to this list's observer.
 */
public void addEntryBefore(IFListElement entry, int index) {
try {
	if (!loaded)
		loadFromDOM();
	int length = getEntryNodeList().getLength();
	if (index == length)
		element.appendChild(((IFAbstractNode)entry).getElement());
	else if (index > length)
		throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" + index + " > " + length + ")");
	else {
		element.insertBefore(((IFAbstractNode)entry).getElement(), getEntryNodeList().item(index));
	}

		((IFAbstractNode)entry).addObserver(this);
		notifyObservers();
		fireEntryAdded(index);
	}
	catch (Exception t) {
		ErrorLog.logException(t);
	}
}
public void addListChangedListener(ListChangedListener l) {
	// listenerList stores class and listener pairs, so the class object is the key that
	// fireListChanged tests for.
	listenerList.add((listenerClass == null ? (listenerClass = ListNode.classForName("com.calbetra.swing.event.ListChangedListener")) : listenerClass), l);
}
/**
 * Add a new value (of the same type as this list's entries) to the end of this list.
 */
public void addValue(Object value) {
	IFAbstractNode newNode = null;
try {
		if (!loaded)
			loadFromDOM();
		newNode = createEntry();
		element.appendChild(newNode.getElement());
		newNode.loadFromDOM();
		// The value is set after the node has loaded from its element, so the value is not
		// overwritten by the load.
		newNode.setValue(value);
		newNode.addObserver(this);
		notifyObservers();
		fireEntryAdded(size() - 1);
	}
	catch (Exception t) {
		ErrorLog.logException(t);
	}
}
/**
 * 	Rename entries when changing the superordinate ID
 */
public void changeIdIndex(String oldId, String newId) {
	super.changeIdIndex(oldId, newId);

	int ndx;
	String result = getAttribute("source");

	// Only the first match is replaced in source and in the two disabled attributes; filter,
	// enable and entry-expression replace every match.
	if ((ndx = result.indexOf(oldId+"_")) != -1)
		setAttribute("source", result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length()));
	result = getAttribute("filter");
	if (result.length() > 0) {
		ndx = -newId.length(); // each search starts after the text inserted last
		// Example: oldId "a", newId "bb", filter "a_x+a_y": the match at 0 gives "bb_x+a_y", the
		// next search from 2 finds 5 and gives "bb_x+bb_y", and the search from 7 finds nothing.
		while ((ndx = result.indexOf(oldId+"_", ndx + newId.length())) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("filter",result);
	}
	result = getAttribute("enable");
	if (result.length() > 0) {
		ndx = -newId.length();
		while ((ndx = result.indexOf(oldId+"_", ndx + newId.length())) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("enable",result);
	}
	result = getAttribute("disabled");
	if (result.length() > 0) {
		if ((ndx = result.indexOf(oldId+"_")) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("disabled",result);
	}
	result = getAttribute("entry-expression");
	if (result.length() > 0) {
		ndx = -newId.length();
		while ((ndx = result.indexOf(oldId+"_", ndx + newId.length())) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("entry-expression",result);
	}
	result = getAttribute("entry-enable");
	if (result.length() > 0) {
		ndx = -newId.length();
		while ((ndx = result.indexOf(oldId+"_", ndx + newId.length())) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("entry-enable",result);
	}
	result = getAttribute("entry-disabled");
	if (result.length() > 0) {
		if ((ndx = result.indexOf(oldId+"_")) >= 0)
			result = result.substring(0, ndx)+newId+result.substring(ndx+oldId.length(), result.length());
		setAttribute("entry-disabled",result);
	}
}
/**
 * Builds a detached list with the same entry type, min-entries, ignore-content and
 * entry-entry-type, and with copied values and imported flags; source, filter and expression
 * attributes are not copied.
 */
public IFList cloneColumn() {
	// Writes min-entries back first, so the attributes copied below reflect the current state.
	saveToDOM();
	ListNode clone = (ListNode)IFNodeFactory.getUserObject(createElement(LIST_TAG));

	clone.setAttribute("entry-type", getEntryType());
	clone.setAttribute("min-entries", String.valueOf(getMinEntries()));
	if (hasAttribute("ignore-content"))
		clone.setAttribute("ignore-content",getAttribute("ignore-content"));
	if (getEntryEntryType() != null)
		clone.setAttribute("entry-entry-type", getEntryEntryType());
	// Loading the clone already creates its min-entries entries; the loop below pads it to this
	// list's size.
	clone.loadFromDOM();
	while (clone.size() < this.size())
		clone.addEmptyEntry();
	int i = 0;
	for (Enumeration en = getEntries(); en.hasMoreElements(); ) {
		IFAbstractNode entry = (IFAbstractNode)en.nextElement();
		clone.setValue(entry.getValue(), i);
		clone.setImported(i, entry.isImported());
		i++;
	}
	return clone;
}
/**
 * Creates an empty entry according to this list's entry type.
 */
protected IFAbstractNode createEntry() {
	IFAbstractNode newNode = null;
try {
	// The element is named after entryType, which is the reason getEntryNodeList can find entries
	// by that tag.
	Element newElement = createElement(entryType);
	if (LIST_TAG.equals(entryType))
		newElement.setAttribute("entry-type", entryEntryType);
	newNode = IFNodeFactory.getUserObject(newElement);
		// if list entries have a common expression,
		// assign it to the new node
		String expr = getAttribute("expression");
		if (expr.length() > 0)
			newNode.setAttribute("expression", expr);
		// if list entries have individual expressions,
		// assign them to the new node
		expr = getAttribute("entry-expression");
		if (expr.length() > 0)
			newNode.setAttribute("expression", expr);
		// pass the remaining entry-* attributes on to the new node
		expr = getAttribute("entry-enable");
		if (expr.length() > 0)
			newNode.setAttribute("enable", expr);
		expr = getAttribute("entry-disabled");
		if (expr.length() > 0)
			newNode.setAttribute("disabled", expr);
		expr = getAttribute("entry-over-ridable");
		if (expr.length() > 0)
			newNode.setAttribute("over-ridable", expr);
		expr = getAttribute("entry-mandatory");
		if (expr.length() > 0)
			newNode.setAttribute("mandatory", expr);
	}
	catch (Exception t) {
		ErrorLog.logException(t);
	}
	return newNode;
}
/**
 * If the source changed, re-fetch its values.
 */
public void onModelChanged(ChangeSource source) {
	// Returns early while the inherited notifying flag is set.
	if (notifying) return;
	// A null source evaluates both conditions silently, with no event; loadFromDOM uses this to
	// initialise the cached flags.
	if (source == null) {
		if (enabledCondition != null)
			enabled = toBoolean(enabledCondition.eval());
		if (mandatoryCondition != null)
			mandatory = toBoolean(mandatoryCondition.eval());
	}
	else if (source == enabledCondition) {
		boolean enable = toBoolean(enabledCondition.eval());
		if (enable != enabled) {
			enabled = enable;
			// Index -1 marks a change that concerns the whole list rather than one entry.
			fireEntryChanged(-1);
		}
	}
	else if (source == mandatoryCondition) {
		boolean required = toBoolean(mandatoryCondition.eval());
		if (required != mandatory) {
			mandatory = required;
			fireEntryChanged(-1);
		}
	}
	else if (source == alternateValueExpression) {
		// The alternate value is displayed only while the list is disabled, so a change matters
		// only then.
		if (!enabled)
			fireEntryChanged(-1);
	}
	else if (source == filterSource ||
	         source == filterCondition) {
		executeFilter();
	}
	else {
		// Any other source is taken to be one of the entries; they are compared by identity, which
		// costs a linear scan over all entries.
		int pos = 0,
		    size = size();
		for (pos = 0; pos < size; pos++)
			if (getEntry(pos) == (Object)source)
				break;
		if (pos < size) {
			fireEntryChanged(pos);
			notifyObservers();
		}
		else
			ErrorLog.logMessage("ListNode has received updateData() from non-existing list entry.");
	}
}
/**
 * Rewrites this list as the ordered copy of the filterSource values for which filterCondition
 * holds, or of all values if there is no condition, by reusing existing entries before adding or
 * removing any.
 */
protected void executeFilter() {
	if (filtering)
		return;
	try {
		filtering = true;
		int targetIndex = 0,
		    targetSize = size(),
		    sourceSize = filterSource.size();
		for (currentIndex = 0; currentIndex < sourceSize; ++currentIndex) {
			if (filterCondition == null || toBoolean(filterCondition.eval())) {
				// Example: 5 source values, 3 passing, 4 targets: targets 0 to 2 are overwritten
				// and target 3 is removed below; with 1 target, the value at 0 is overwritten and
				// 2 values are appended.
				if (targetIndex < targetSize) {
					setValue(filterSource.getValue(currentIndex),
								 targetIndex++);
				}
				else
					addValue(filterSource.getValue(currentIndex));
			}
		}
		try {
			// Each removal shifts the later entries down, so removing at targetIndex repeatedly
			// drops the whole tail.
			for (int i = targetIndex; i < targetSize; ++i)
				removeEntryAt(targetIndex);
		}
		catch (EntryException ex) {
			ErrorLog.logMessage("ListNode.executeFilter() - List is corrupt");
		}
	}
	finally {
		filtering = false;
	}
}
private void fireListChanged(int index, int type) {
	// The array alternates class and listener, so the scan steps by 2 from the end and calls the
	// listeners in reverse order of registration.
	Object[] listeners = listenerList.getListenerList();
	if (listeners.length > 1) {
		ListChangedEvent event = new ListChangedEvent(this, index, type);
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == (listenerClass == null ? (listenerClass = ListNode.classForName("com.calbetra.swing.event.ListChangedListener")) : listenerClass))
				((ListChangedListener)listeners[i + 1]).listChanged(event);
	}
}
/**
 * Tell our list listeners that the list has changed
 */
private void fireEntryAdded(int changedIndex) {
	// Type codes passed to listeners: 1 for added, 2 for removed, 3 for changed.
	fireListChanged(changedIndex, 1);
}
private void fireEntryChanged(int changedIndex) {
	fireListChanged(changedIndex, 3);
}
private void fireEntryRemoved(int changedIndex) {
	fireListChanged(changedIndex, 2);
}
public int getCurrentIndex() {
	// Only meaningful while executeFilter runs; otherwise it logs and still returns the stored
	// value.
	if (currentIndex < 0)
		ErrorLog.logMessage("ERROR: ListNode.getCurrentIndex() called while not filtering!");
	return currentIndex;
}
/**
 * Get the node list for all of this list's entries.
 */
private NodeList getEntryNodeList() {
	if (!loaded)
		loadFromDOM();
	// getElementsByTagName matches descendants at any depth in document order, so every index in
	// this class counts elements with the entry tag anywhere below this element.
	return element.getElementsByTagName(entryType);
}
public IFExpression getEnabledCondition() {
	return enabledCondition;
}
/**
 * Return an enumeration of all this list's entries.
 */
public Enumeration getEntries() {
	return new ChildNodeEnumeration(getEntryNodeList());
}
/**
 * Return this list's entry at the given index.
 */
public IFListElement getEntry(int index) {
	// NodeList.item returns null for an out-of-range index, which becomes a null entry here.
	Node nd = getEntryNodeList().item(index);
	return nd != null ?
		(IFListElement) IFNodeFactory.getUserObject((Element)nd) :
		null;
}
public void moveEntry(int oldIndex, int newIndex) {
	IFListElement entry = getEntry(oldIndex);
	if (entry != null) {
		// Removed first, so newIndex counts positions in the list without the moved entry;
		// newIndex == length moves it to the end.
		element.removeChild(((IFAbstractNode)entry).getElement());
		int length = getEntryNodeList().getLength();
		if (newIndex == length)
			element.appendChild(((IFAbstractNode)entry).getElement());
		else if (newIndex > length)
			throw new IllegalArgumentException("ListNode.moveEntry(): to > length (" + newIndex + " > " + length + ")");
		else {
			element.insertBefore(((IFAbstractNode)entry).getElement(), getEntryNodeList().item(newIndex));
		}
	}
}
/**
 * Return this list's entry type.
 */
public String getEntryType() {
	return entryType;
}
/**
 * Dummy value per entry type, returned by getValue for a missing index when the ErrorLog option
 * tested there is set.
 */
protected Object getPlaceholderValue() {
	String entryType = getEntryType();
	if ("integer".equals(entryType))
		return new Long(999L);
	if ("float".equals(entryType))
		return new Double(999.99);
	if ("date".equals(entryType))
		return new GregorianCalendar(1999, 9, 19);
	if ("boolean".equals(entryType))
		return Boolean.TRUE;
	return "a string";
}
/**
 * Return this list's min entry count
 */
public int getMinEntries() {
	if (!loaded)
		loadFromDOM();
	return minEntries;
}
/**
 * Return the index at which lists overflow should start.
 * This will be the min-entries attribute if present,
 * otherwise the value set through setOverflowStartIndex().
 */
public int getOverflowStartIndex() {
	// Example: min-entries 5 returns 5; min-entries 0 returns the stored index, -1 if it was never
	// set.
	return getMinEntries() > 0 ? getMinEntries() : overflowStartIndex;
}
/**
 * Return total of list entries.
 */
public Object getTotal() {
	// Each value is cast to Number, so a non-numeric entry throws ClassCastException here, whereas
	// getSubtotal catches it; the sum starts from NaN and is passed through BooleanUtil.
	int size = size();
	double result = Double.NaN;
	for (int i = 0; i < size; i++)
		result = BooleanUtil.add(result, (Number)getValue(i));
	return BooleanUtil.toValue(result);
}
public Object getValue() {
	// The whole-list value is a ListValue wrapper of this node rather than a copy of the entry
	// values.
	return new ListValue(this);
}
public Object getValue(int index) {
	IFListElement entry = getEntry(index);
	if (entry != null)
		return entry.getValue();
	return ErrorLog.isOptionSet(16) ? getPlaceholderValue() : null;
}
public boolean hasEntryAlternateValue(int index) {
	// Per-entry alternate values are considered only if the list declares entry-disabled.
	if (!hasAttribute("entry-disabled")) return false;
	IFAbstractNode entry = (IFAbstractNode)getEntry(index);
	if (entry != null)
		return entry.hasAlternateValue();
	else
		return false;
}
public Object getEntryAlternateValue(int index) {
	IFAbstractNode entry = (IFAbstractNode)getEntry(index);
	if (entry != null)
		return entry.getAlternateValue();
	else
		return null;
}
/**
 * Priority: the plain value for an enabled entry, else the entry's alternate value, else the
 * list's alternate value, else the plain value.
 */
public Object getDisplayValue(int index) {
	if (isEnabled(index))
		return getValue(index);
	if (hasEntryAlternateValue(index))
		return getEntryAlternateValue(index);
	if (hasAlternateValue())
		return getAlternateValue();
	return getValue(index);
}
/**
 * Tell whether this list has content.
 * This is true if at least one entry has content.
 */
public boolean hasContent() {
	
	// ignore-content="yes" makes the list report no content whatever its entries hold.
	if (isIgnoreContent())
		return false;

	for (Enumeration e = getEntries(); e.hasMoreElements();)
		if (((BaseNode)e.nextElement()).hasContent())
			return true;
	return false;
}
public void importFrom(IFValueContainer source,
					   boolean importAtEnd,
					   boolean reset,
					   boolean importFlag) {
	if (source instanceof IFList) {
		// Appending cannot respect a fixed minimum, so it is refused and only logged.
		if (importAtEnd && getMinEntries() > 0) {
			ErrorLog.logError("ListNode: Can not import in append mode from ListNodes with MinEntries > 0.");
			return;
		}
		int size = size();
		// Example: target size 2, source of 3, overwrite mode: entries 0 and 1 are overwritten,
		// then pos 2 >= size adds an empty entry; size is not re-read, so every later position
		// also appends.
		int pos = importAtEnd ? size : 0;
		for (Enumeration listValues = ((IFList)source).getEntries();
			 listValues.hasMoreElements();) {
			IFListElement sourceElement = (IFListElement)listValues.nextElement();
			if (pos >= size)
				addEmptyEntry();
			IFListElement targetElement = getEntry(pos++);
			// Entries with an expression keep their computed value, but they are still flagged as
			// imported below.
			if (!targetElement.hasExpression()) {
				if (reset)
					targetElement.setValue(null);
				else
					targetElement.setValue(sourceElement.getValue());
			}
			if (importFlag)
				targetElement.setImported(true);
		}
	}
	else if (source instanceof ValueElement) {
		// A single-value source is imported only in overwrite mode, and then it is appended as one
		// new entry.
		if (importAtEnd)
			return;
		if (reset)
			addValue(null);
		else
			addValue(source.getValue());
		if (importFlag)
			setImported(size() - 1, true);
	}
}
public int indexOf(Object entry) {
	int index = 0;
	// Compares by identity, not equals; returns -1 when no entry matches.
	for (Enumeration e = getEntries(); e.hasMoreElements(); index++)
		if (e.nextElement() == entry)
			return index;
	return -1;
}
/**
 * Disconnect and remove the given entry.
 * This removes our listener from that entry.
 * @param pos 	index of the entry to remove.
 */
public void removeEntryAt(int pos) throws EntryException {
	// Compares against the minEntries field, which is 0 for source-driven lists, so those can
	// shrink to empty.
	if (size() == minEntries)
		throw new EntryException("ListNode: size would be below min-entries");
	IFListElement entry = getEntry(pos);
	((ChangeSource)entry).removeObserver(this);
	entry.disconnect();
	element.removeChild(((IFAbstractNode)entry).getElement());
	notifyObservers();
	fireEntryRemoved(pos);
}
public void removeListChangedListener(ListChangedListener l) {
	listenerList.remove((listenerClass == null ? (listenerClass = ListNode.classForName("com.calbetra.swing.event.ListChangedListener")) : listenerClass), l);
}
/**
 * Set this list's entry type.
 * This affects any child entries the list may create afterwards.
 */
public void setEntryType(String entryType) {
	this.entryType = entryType;
}
public void setFilterCondition(IFExpression filterCondition) {
	// The old condition releases its operands and stops notifying this list before it is replaced.
	if (this.filterCondition != null) {
		this.filterCondition.disconnectOperands();
		this.filterCondition.removeObserver((ChangeListener)this);
	}
	this.filterCondition = filterCondition;
	if (this.filterCondition != null)
		this.filterCondition.addObserver(this);
}
public void setImported(int pos, boolean flag) {
	IFAbstractNode entry = (IFAbstractNode)getEntry(pos);
	if (entry != null)
		entry.setImported(flag);
}
/**
 * Set this list's min entry count
 */
public void setMinEntries(int minEntries) {
	this.minEntries = minEntries;
}
/**
 * Set the index at which overflow should start.
 * The min-entries attribute takes precedence
 * if present.
 */
public void setOverflowStartIndex(int overflowStartIndex) {
	this.overflowStartIndex = overflowStartIndex;
	// Observers are notified because the overflow start can change what getOverflowStartIndex
	// returns.
	notifyObservers();
}
/**
 * Set value at index position.
 * NOP if no element at this index exists.
 */
public void setValue(Object value, int pos) {
	IFListElement entry = getEntry(pos);
	if (entry != null)
		entry.setValue(value);
}
/**
 * Set this list's values from the given enumeration.
 * Entries beyond the new values and min-entries are removed.
 */
public void setValue(Object value) {
	// A value that is not an Enumeration leaves pos at 0, so the entries below min-entries are
	// nulled and the rest removed.
	int pos = 0,
		size = size();
	if (value instanceof Enumeration) {
		Enumeration values = (Enumeration)value;
		Object subvalue;
		while (values.hasMoreElements()) {
			subvalue = values.nextElement();
			if (pos < size)
				setValue(subvalue, pos);
			else
				addValue(subvalue);
			pos++;
		}
	}
	int minSize = getMinEntries();
	int max;
	// Example: size 5, min 2, and 1 new value: entry 0 is set, entry 1 is nulled, max is 2, and
	// entries 2 to 4 are removed; with 3 values, max is 3 and entries 3 and 4 are removed.
	for (int i = pos; i < minSize; i++)
		setValue(null, i);
		// keep the larger of the new value count and min-entries
	max = Math.max(pos, minSize);
	try {
		while (max < size())
			removeEntryAt(max);
	}
	catch (EntryException e) {
			ErrorLog.logException(e);
	}
}
public int size() {
	return getEntryNodeList().getLength();
}
public double getSubtotal(int firstIndex, int lastIndex) {
	double result = Double.NaN;
	// lastIndex is exclusive: first 2 and last 5 add the values at 2, 3 and 4.
	for (int i = firstIndex; i < lastIndex; i++) {
		try {
		result = BooleanUtil.add(result, (Number)getValue(i));
		}
		catch (ClassCastException e) {
			// A non-numeric entry is logged and skipped, so the subtotal covers only numeric
			// values.
			ErrorLog.logError("ListNode.add(): "+getValue(i)+" is not a number.");
		}
	}

	return result;
}
/**
 * Read all values from the dom tree into nodes.
 */
public void loadFromDOM() {
	if (!loaded) {
		loaded = true;
		// set the entry type from the XML
		String nodeEntryTypes = getAttribute("entry-type");
		if (nodeEntryTypes.length() > 0)
			entryType = nodeEntryTypes;
		// if we are an embedded list, set the entry-entry-type from the XML
		if (LIST_TAG.equals(entryType))
			entryEntryType = getAttribute("entry-entry-type");
		// add all existing entries to our list
		Enumeration children = new ChildNodeEnumeration(
									element.getElementsByTagName(entryType));
		while (children.hasMoreElements())
			((IFAbstractNode)children.nextElement()).addObserver(this);
		// now create missing entries (if any)
		int missingNodesCount = 0;
		ExpressionParser parser = null;
		// translate source attribute into filter source
		String filterSourceStr = getAttribute("source");
		// if we have a source, this list's entries
		// become mirror images of the source list's
		// entries.
		if (filterSourceStr.length() <= 0) {
			minEntries = getIntAttribute("min-entries");
			// Example: min-entries 4 with 1 existing entry leaves 3 missing, which are appended
			// below.
			missingNodesCount = minEntries - element.getElementsByTagName(entryType).getLength();
				// then add missing entries (if any)
			missingNodesCount = Math.max(0, missingNodesCount);
			for (int index = missingNodesCount; index > 0; --index)
				addEmptyEntry();
		} else {
			minEntries = 0;
			filterSource = (IFList)findValueContainer(filterSourceStr);
			((ChangeSource)filterSource).addObserver(this);
			if ((filterSourceStr = getAttribute("filter")).length() > 0) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				setFilterCondition(parser.parse(filterSourceStr));
			}
		}
		super.loadFromDOM();
		// evaluate the init expression of all the new entries
		for(; missingNodesCount > 0; missingNodesCount--)
			initEntry(((IFAbstractNode)getEntry(minEntries - missingNodesCount)));

		// read the enablement condition (if any)
		String expression = getAttribute("enable");
		if (expression.length() > 0) {
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setEnabledCondition(parser.parse(expression));
		}
	// read the disablement condition (if any)
		String disabled = getAttribute("disabled");
		if (disabled.length() > 0) {
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setAlternateValueExpression(parser.parse(disabled));
		}
	// read the mandatory value expression (if any)
	String mandatory = getAttribute("mandatory");
	if (mandatory.length() > 0) {
		// Literal "yes" and "no" set the flag directly; any other text is parsed as a condition
		// expression.
		if ("yes".equals(mandatory))
			this.mandatory = true;
		else if ("no".equals(mandatory))
			this.mandatory = false;
		else {
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setMandatoryCondition(parser.parse(mandatory));
		}
	}
		// simulate a load run to evaluate our validity conditions
	onModelChanged((ChangeSource)null);
	}
}
/**
 *	Write back all list entries used
 */
public void saveToDOM() {
	super.saveToDOM();
	// min-entries is written only when positive, so a zero minimum leaves the attribute as it is.
	if (minEntries > 0)
		setAttribute("min-entries", String.valueOf(minEntries));
}
/**
 * Short description of this list node.
 */
public String toString() {
	return new StringBuffer("<list id='")
		.append(getId()).append("'>")
		.toString();
}
public boolean hasExpression() {
	return hasAttribute("entry-expression") ||
		   hasAttribute("expression");
}
public boolean supportsOverrides() {
	// Reads the same attribute as entriesSupportOverride, but through getYesNoAttribute with a
	// default of false.
	return getYesNoAttribute("entry-over-ridable", false);
}
public boolean hasAlternateValue() {
	return alternateValueExpression != null;
}
public Object getAlternateValue() {
	return alternateValueExpression == null ? null : alternateValueExpression.eval();
}
public boolean isEnabled() {
	return enabled;
}
public boolean isMandatory() {
	return mandatory;
}
public void setAlternateValueExpression(IFExpression alternateValueExpression) {
	this.alternateValueExpression = alternateValueExpression;
	// Unlike the other setters, this one does not detach a previous expression before replacing
	// it.
	if (this.alternateValueExpression != null)
		this.alternateValueExpression.addObserver(this);
}
public void setEnabledCondition(IFExpression enabledCondition) {
	if (this.enabledCondition != null) {
		this.enabledCondition.disconnectOperands();
		this.enabledCondition.removeObserver((ChangeListener)this);
	}
	this.enabledCondition = enabledCondition;
	if (this.enabledCondition != null)
		this.enabledCondition.addObserver(this);
}
public void setMandatoryCondition(IFExpression mandatoryCondition) {
		if (this.mandatoryCondition != null) {
			this.mandatoryCondition.disconnectOperands();
			this.mandatoryCondition.removeObserver((ChangeListener)this);
		}
		this.mandatoryCondition = mandatoryCondition;
		if (this.mandatoryCondition != null)
			this.mandatoryCondition.addObserver(this);
	}
public boolean isEnabled(int entryIndex) {
	if (!isEnabled())
		return false;
	// With neither entry-enable nor entry-expression, entries share the list's enablement.
	if ( (getEntryEnabledCondition() == null) && (getEntryValueExpression() == null) )
		return true;
	IFListElement entry = getEntry(entryIndex);
	if (entry != null) {
		// An entry with an expression counts as enabled only if it may be overridden.
		return entry.isEnabled() && (!entry.hasExpression() || entry.supportsOverrides());
	}
	return true;
}
public boolean isMandatory(int index) {
	if (isMandatory())
		return true;
	IFListElement entry = getEntry(index);
	if (entry != null)
		return entry.isMandatory();
	return false;
}
public boolean isImported(int index) {
	IFAbstractNode entry = (IFAbstractNode)getEntry(index);
	if (entry != null)
		return entry.isImported();
	else return false;
}
public boolean isImported() {
	// True if any enabled entry is imported; disabled imported entries are ignored.
	for (Enumeration entries= getEntries(); entries.hasMoreElements();) {
		IFListElement entry = (IFListElement)entries.nextElement();
		if (entry.isEnabled() && entry.isImported())
			return true;
	}
	return false;
}
public boolean isList() {
	return true;
}
public boolean isOverridden(int index) {
	IFListElement entry = getEntry(index);
	if (entry != null)
		return entry.isOverridden();
	return false;
}
public String getEntryAlternateValueExpression() {
	return hasAttribute("entry-disabled") ? getAttribute("entry-disabled") : null;
}
public String getEntryInitExpression() {
	return hasAttribute("entry-init") ? getAttribute("entry-init") : null;
}
public String getEntryEnabledCondition() {
	return hasAttribute("entry-enable") ? getAttribute("entry-enable") : null;
}
public String getEntryMandatoryCondition() {
	return hasAttribute("entry-mandatory") ? getAttribute("entry-mandatory") : null;
}
public String getEntryValueExpression() {
	return hasAttribute("entry-expression") ? getAttribute("entry-expression") : null;
}
public IFExpression getMandatoryCondition() {
	return mandatoryCondition;
}
public boolean entriesSupportOverride() {
	return "yes".equals(getAttribute("entry-over-ridable"));
}
public String getFilterExpression() {
	return hasAttribute("filter") ? getAttribute("filter") : null;
}
public String getFilterSourceId() {
	return hasAttribute("source") ? getAttribute("source") : null;
}
public boolean isFilter() {
	// A source list alone, without a filter attribute, does not count as a filter.
	return filterSource != null && filterCondition != null;
}
public String getValueType() {
	return "list";
}
public boolean isIgnoreContent() {
	return "yes".equals(getAttribute("ignore-content"));
}
public boolean hasContent(int index) {
	// ignore-content="yes" hides the content of every entry as well.
	if (isIgnoreContent())
		return false;
	IFListElement entry = getEntry(index);
	if (entry != null)
		return entry.hasContent();
	return false;
}
public String getEntryEntryType() {
	return entryEntryType;
}
public void beginVisit(NodeVisitor visitor) {
	// Double dispatch, so the visitor picks its list-specific overload.
	visitor.visit(this);
}
/** Resolves the listener class by name for the listener list. */
static Class classForName(String clsName) {
	try {
		return Class.forName(clsName);
	} catch (ClassNotFoundException e) {
		// A missing listener class is rethrown as NoClassDefFoundError, an unchecked error.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
