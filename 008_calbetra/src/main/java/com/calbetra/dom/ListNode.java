/*
 * Keeps a list of values as child elements of one XML element, where each element whose tag equals
 * the entry type is an entry and the object IFNodeFactory.getUserObject2 gives for it holds that
 * entry's value. Setup is lazy: init runs once, reads the list's attributes, pads the list to
 * min-entries or hooks it to a source list, and parses the enable, disabled, mandatory and filter
 * expressions; getEntryNodes, and through it most reads, calls init first. Mutators change the
 * DOM, then call notifyListeners and fire ListChangedEvents with mode 1 for added, 2 for removed
 * and 3 for updated, where position -1 means the whole list. Change callbacks from those
 * expressions, from the source list and from entries all arrive in addModelListener2, which picks
 * its reaction by comparing the caller against each of them.
 */
package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ListValueEnumeration;
import com.calbetra.model.ModelDependent;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements both the list and the list-element interfaces, so a ListNode can be an entry of
 * another ListNode when entry-type is "list".
 */
public class ListNode extends DomNode implements IFList, IFListElement, ModelDependent {
public static final String TAG_LIST = "list";
/**
 * Tag name used both to create new entry elements and to find existing ones; the constructor sets
 * "string" and init replaces it with a non-empty entry-type attribute.
 */
protected String entryType = null;
/**
 * Read only when entryType is "list"; createEntryNode copies it onto each nested list element as
 * that list's entry-type.
 */
protected String entryEntryType = null;

/**
 * Taken from min-entries in init when there is no source and forced to 0 when there is one;
 * removeEntryAt refuses to remove once size equals this value.
 */
private int minEntries = 0;
/**
 * Set at the very start of init, because init itself calls addEmptyEntry and getEntryNodes, which
 * would otherwise call init again.
 */
private boolean initialized = false;
/**
 * Returned by getOverflowStartIndex only while minEntries is 0.
 */
private int overflowStartIndex = -1;
/**
 * Row of filterSource that executeFilter is testing, exposed through getCurrentIndex; it is -1
 * before the first run and stays at the source size after a run.
 */
private int currentFilterIndex = -1;
private IFExpression filterExpression;
private IFList filterSource;
/**
 * Guards executeFilter against re-entry, since its own setValue, addValue and removeEntryAt calls
 * send notifications that can lead back to it.
 */
private boolean filtering = false;

/**
 * Expression node of type Boolean that defines the visibility of the
 * TreeNode.
 * For proper MVC implementation, getVisibilityExpression() should not perform
 * expression.eval() since UI elements may want to directly listen to the expression
 */
protected IFExpression enableExpression = null;

/**
 * Cached value of enableExpression
 */
private boolean enabled = true;

/**
 * Cached value of mandatoryExpression
 * Indicates whether entries are mandatory per default, regardless of how their entry-mandatory attribute is set
 */
private boolean mandatory = false;

/**
 * Expression given by the disabled attribute; its value is displayed while
 * the list is not enabled.
 */
protected IFExpression disabledExpression = null;

/**
 * Expression describing whether the entries of this list are initially mandatory
 */
protected IFExpression mandatoryExpression = null;

/**
 * Is set to the value of the entry-default-enabled attribute
 */
protected boolean entryDefaultEnabled = true;



/**
 * Only records the element; attribute parsing is deferred to init, and a filter without a source
 * is just logged.
 */
public ListNode(Element elem) {
    super(elem);
    entryType = "string";
    minEntries = 0;
    
    // DOM getAttribute returns an empty string for a missing attribute, so length checks here and
    // below test for presence.
    if (elem.getAttribute("filter").length() > 0) {
        if (elem.getAttribute("source").length() < 1)
            Log.error("Filter attribute set but no source given in node " + elem.getAttribute("id"));	    
    }
}


/**
 * The element is appended before newNode.init so the entry is already inside the list, and
 * initEntry runs after init so an entry-init value overwrites what init set; failures, including
 * init failures, are logged and not thrown.
 */
public void addEmptyEntry() {
    IFAbstractNode newNode = null;
    
    try {
        if (!initialized)
            init();
            
        newNode = createEntryNode();
		element.appendChild(newNode.getElement());
		
		newNode.init();
		initEntry(newNode);
		newNode.onModelChanged(this);
		notifyListeners();
		// The new entry is the last one, so its index is size() - 1 once it has been appended.
		fireEntryAdded(size() - 1);
	} catch (Exception e) {
	    Log.errorThrowable(e);
	}
}


/**
 * pos is an index in the list before insertion: with 3 entries, pos 3 appends and pos 1 puts the
 * new entry before the current second one, which makes it index 1; pos 4 throws inside the try and
 * is only logged.
 */
public void addEmptyEntryBefore(int pos) {
    IFAbstractNode newNode = null;
    
    try {
        if (!initialized)
            init();
            
        newNode = createEntryNode();

		int length = getEntryNodes().getLength();
		
		if (pos == length) {
			this.element.appendChild(newNode.getElement());
		}
		else if (pos > length) {
			throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" + pos + " > " + length + ")");
		}
		else {
			this.element.insertBefore(newNode.getElement(), getEntryNodes().item(pos));
		}
		newNode.init();
		initEntry(newNode);
		newNode.onModelChanged(this);
		notifyListeners();
		fireEntryAdded(pos);
	} catch (Exception e) {
		Log.errorThrowable(e);
	}

}


/**
 * If this ListNode defines an entry-init expression, then this method assigns 
 * the expression's value to an entry's node.
 *
 */
private void initEntry(IFAbstractNode entryNode) {
    // Parses entry-init anew for each entry, with the entry as the parser's context node, and
    // writes the result through setValue2; nothing happens when the attribute is absent or does
    // not parse.
    String expressionText = getEntryInitExpression();
    
    if (expressionText != null) {
        IFExpression expression = new ExpressionParser(getModel(), entryNode).parse(expressionText, false);
        
        if (expression != null) {
            entryNode.setValue2(expression.eval());
	    }
	}
}


/**
 * Inserts an existing node without init or initEntry; it only counts as an entry if its element's
 * tag equals entryType, because getEntryNodes finds entries by tag name.
 */
public void addEntryBefore(IFListElement newEntry, int pos) {
	try {
        if (!initialized)
            init();
            
		int length = getEntryNodes().getLength();
		
		if (pos == length) {
			this.element.appendChild(((IFAbstractNode) newEntry).getElement());
		}
		else if (pos > length) {
			throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" + pos + " > " + length + ")");
		}
		else {
			this.element.insertBefore(((IFAbstractNode) newEntry).getElement(), getEntryNodes().item(pos));
		}
		((IFAbstractNode) newEntry).onModelChanged(this);
		notifyListeners();
		fireEntryAdded(pos);
	} catch (Exception e) {
		Log.errorThrowable(e);
	}
}



public void addListChangedListener(ListChangedListener l) {
    // Listeners are stored as class and listener pairs; fireListChanged reads them back in that
    // layout.
    valueListeners.add(ListChangedListener.class, l);
}


/**
 * Appends a new value. The entry is modified by using its value2 property.
 * 
 * @see setValue2()
 */
public void addValue(Object value) {
    try {
		// Goes through appendNewEntry, so unlike addEmptyEntry no entry-init expression is applied
		// before the value is set.
		appendNewEntry().setValue2(value);
		
		notifyListeners();
		fireEntryAdded(size() - 1);
	} catch (Exception e) {
		Log.errorThrowable(e);
	}
}


/**
 * Appends a new value on import. The entry is modified by using its rawValue property.
 * 
 * @see setRawValue()
 */
protected void addImportedValue(Object value) {
    try {
		// Sets the raw value and, unlike addValue, does not call notifyListeners; only the list
		// event is fired.
		appendNewEntry().setRawValue(value);
		
		fireEntryAdded(size() - 1);
	} catch (Exception e) {
		Log.errorThrowable(e);
	}
}


/**
 * Shared by addValue and addImportedValue; it neither runs initEntry nor notifies anyone, leaving
 * that to its callers, and it does not catch exceptions itself.
 */
protected IFAbstractNode appendNewEntry() {
	    
	IFAbstractNode newNode = null;
	    
	if (!initialized)
	    init();
	
	newNode = createEntryNode();
	element.appendChild(newNode.getElement());
    newNode.init();
	newNode.onModelChanged(this);
    
    return newNode;
}


/**
 * Rewrites references to an id that has been renamed; a reference is oldId followed by "_", and
 * only the oldId part is replaced, keeping the underscore and suffix.
 */
@Override
public void changeIdIndex(String oldId, String newId) {
	int i;
	
    super.changeIdIndex(oldId, newId);

	String source = getAttribute("source");
	
	// Only the first occurrence in source is replaced, and the attribute is written back only when
	// one is found.
	if ((i = source.indexOf(oldId + "_")) != -1) {
		setAttribute("source", source.substring(0,i) + newId + source.substring(i+oldId.length(),source.length()));
	}

	String filter = getAttribute("filter");
    
	if (filter.length() > 0) {
		i = -newId.length(); // each search starts after the text inserted last
		// Example with oldId "a", newId "b" and filter "a_x+a_y": a match at 0 gives "b_x+a_y",
		// the next search starts at 1 and finds 4, giving "b_x+b_y", and the search from 5 finds
		// nothing.
		while ((i = filter.indexOf(oldId + "_", i + newId.length())) >= 0) {
			filter = filter.substring(0,i) + newId + filter.substring(i+oldId.length(),filter.length());
		}
		setAttribute("filter", filter);
	}

	String enable = getAttribute("enable");
    
	if (enable.length() > 0) {
		i = -newId.length();
		while ((i = enable.indexOf(oldId + "_", i + newId.length())) >= 0) {
			enable = enable.substring(0,i) + newId + enable.substring(i+oldId.length(),enable.length());
		}
		setAttribute("enable", enable);
	}

	String disabled = getAttribute("disabled");
    
	if (disabled.length() > 0) {
		// disabled, entry-disabled and entry-alternate-mode get only their first occurrence
		// replaced, unlike filter, enable, entry-expression and entry-enable.
		if ((i = disabled.indexOf(oldId + "_")) >= 0) {
			disabled = disabled.substring(0,i) + newId + disabled.substring(i+oldId.length(),disabled.length());
		}
		setAttribute("disabled", disabled);
	}
	
	String entryExpression = getAttribute("entry-expression");
    
	if (entryExpression.length() > 0) {
		i = -newId.length();
		while ((i = entryExpression.indexOf(oldId + "_", i + newId.length())) >= 0) {
			entryExpression = entryExpression.substring(0,i) + newId + entryExpression.substring(i+oldId.length(),entryExpression.length());
		}
		setAttribute("entry-expression", entryExpression);
	}

	String entryEnable = getAttribute("entry-enable");
    
	if (entryEnable.length() > 0) {
		i = -newId.length();
		while ((i = entryEnable.indexOf(oldId + "_", i + newId.length())) >= 0) {
			entryEnable = entryEnable.substring(0,i) + newId + entryEnable.substring(i+oldId.length(),entryEnable.length());
		}
		setAttribute("entry-enable", entryEnable);
	}

	String entryDisabled = getAttribute("entry-disabled");
    
	if (entryDisabled.length() > 0) {
		if ((i = entryDisabled.indexOf(oldId + "_")) >= 0) {
			entryDisabled = entryDisabled.substring(0,i) + newId + entryDisabled.substring(i+oldId.length(),entryDisabled.length());
		}
		setAttribute("entry-disabled", entryDisabled);
	}

    String entryAlternateMode = getAttribute("entry-alternate-mode");
    
	if (entryAlternateMode.length() > 0) {
		if ((i = entryAlternateMode.indexOf(oldId + "_")) >= 0) {
		    entryAlternateMode = entryAlternateMode.substring(0,i) + newId + entryAlternateMode.substring(i+oldId.length(),entryAlternateMode.length());
		}
		setAttribute("entry-alternate-mode", entryAlternateMode);
	}
		
}


public IFList cloneColumn() {
	// prepare writes minEntries back into the min-entries attribute before it is copied to the new
	// list.
	prepare();
	ListNode newNode = (ListNode) IFNodeFactory.getUserObject2(createChildElement(TAG_LIST));
    newNode.setAttribute("entry-type", getEntryType());
    newNode.setAttribute("min-entries", String.valueOf(getMinEntries()));
    if (this.hasAttribute("ignore-content"))
        newNode.setAttribute("ignore-content", this.getAttribute("ignore-content"));
    if (getEntryEntryType() != null)
        newNode.setAttribute("entry-entry-type", getEntryEntryType());

	// init on the copy applies the copied attributes and pads it to min-entries, so the loop below
	// adds only the entries still missing to reach this list's size.
	newNode.init();
	while (newNode.size() < size())
		newNode.addEmptyEntry();

	// Per index, copies the current value, the saved value as raw value and the persistence flag
	// as the enabled flag; source and filter are not copied, so the result is a plain list.
	int i = 0;
	Enumeration e = getEntries();
	while (e.hasMoreElements()) {
		IFAbstractNode item = (IFAbstractNode) e.nextElement();
		newNode.setValue(item.getCurrentValue(), i);
		newNode.setImportedValue(i, item.getSavedValue());
		newNode.setImported(i, item.isPersistent());
		i++;
	}
	return newNode;
}


/**
 * Builds one new entry node and copies the list's entry-level attributes onto it under their
 * unprefixed names; returns null if anything throws, after logging.
 */
protected IFAbstractNode createEntryNode() {

    IFAbstractNode newNode = null;
    
    try {
        Element newElem = createChildElement(entryType);
        
        if (TAG_LIST.equals(entryType))
            newElem.setAttribute("entry-type", entryEntryType);
            
        TreeNode userObject = IFNodeFactory.getUserObject2(newElem);
        
        String entryValue = getAttribute("expression");
        if (entryValue.length() > 0) // add expression
            userObject.setAttribute("expression", entryValue);
            
        // entry-expression is written after the list's own expression, so when both exist the
        // entry keeps entry-expression.
        entryValue = getAttribute("entry-expression");
        if (entryValue.length() > 0) // add expression
            userObject.setAttribute("expression", entryValue);
            
        entryValue = getAttribute("entry-alternate-mode");
        if (entryValue.length() > 0) // add alternate-mode
            userObject.setAttribute("alternate-mode", entryValue);
            
        entryValue = getAttribute("entry-enable");
        if (entryValue.length() > 0) // add enable condition
            userObject.setAttribute("enable", entryValue);
            
        entryValue = getAttribute("entry-eval-expression");
        if (entryValue.length() > 0) // add eval-expression
            userObject.setAttribute("eval-expression", entryValue);
            
        entryValue = getAttribute("entry-disabled");
        if (entryValue.length() > 0) // add disabled condition
            userObject.setAttribute("disabled", entryValue);
            
        entryValue = getAttribute("entry-over-ridable");
        if (entryValue.length() > 0) // add over-ridable condition
            userObject.setAttribute("over-ridable", entryValue);
            
        entryValue = getAttribute("entry-mandatory");
        if (entryValue.length() > 0) // add mandatory condition
            userObject.setAttribute("mandatory", entryValue);
            
        newNode = (IFAbstractNode) userObject;
    }
    catch (Exception e) {
        Log.errorThrowable(e);
    }
    return newNode;
}


/**
 * A null listener is the call init makes to evaluate the enable and mandatory expressions without
 * firing; any other argument is the object that changed, and the chain below identifies it by
 * identity.
 */
@Override
public void addModelListener2(ModelListener l) {
    
    // Block change notifications caused indirectly while notifying
    if (this.notifying)
        return;
    
    if (l == null) { // call from init()
        if (enableExpression != null)
            enabled = toBoolean(enableExpression.eval());
		if (mandatoryExpression != null)
			mandatory = toBoolean(mandatoryExpression.eval());
    } // ...otherwise listen to expression changes
    else if (l == enableExpression) {
        // The event fires only when the evaluated value differs from the cached one.
        boolean newValue = toBoolean(enableExpression.eval());        
        if (newValue != enabled) {
            enabled = newValue;
            fireEntryUpdated(-1);
        }
    }
    else if (l == mandatoryExpression) {
        boolean newValue = toBoolean(mandatoryExpression.eval());
        if (newValue != mandatory) {
            mandatory = newValue;
            fireEntryUpdated(-1);
        }
    }
    else if (l == disabledExpression) {
        // The disabled expression's value is displayed only while the list is not enabled, so its
        // changes are ignored otherwise.
        if (!enabled) {
            fireEntryUpdated(-1);
        }
    }
    else if ((l == filterSource) || (l == filterExpression)) {
        // A change in the source list or in the filter condition rebuilds this list's contents.
        executeFilter();
    }
    else { // one of the entries has updated its data, adjust ours
        boolean found = false;
		int i = 0;
		int s = size();
        // i is incremented in the test, so it is decremented on a match: if entry 2 is the caller,
        // the test sees getEntry(2), i becomes 3 and then goes back to 2.
        while (i < s) {
            if (getEntry(i++) == l) {
                found = true;
				i--;
				break;
            }
        }
        if (found) {
            fireEntryUpdated(i);
            notifyListeners();
        }
        else 
            Log.error("ListNode has received updateData() from non-existing list entry.");
    }
}


/**
 * Copies every source row for which the filter holds (all rows when there is no filter) into this
 * list in order, overwriting existing entries first, appending once they run out and removing any
 * left over.
 */
protected void executeFilter() {
    
    // If we're already filtering, don't modify the list during iteration!
    if (filtering)
        return;
    
    try {
		filtering = true;
		int size = size();
		int filterSize = filterSource.size();
		int i = 0;
		
		currentFilterIndex = 0;

		while (currentFilterIndex < filterSize) {
			// The filter expression is evaluated once per source row, while currentFilterIndex
			// names that row.
			if (filterExpression == null || toBoolean(filterExpression.eval())) {
				if (i < size) {
				    setValue(filterSource.getValue(currentFilterIndex), i);
				    i++;
				}
				else {
				    addValue(filterSource.getValue(currentFilterIndex));
				}
			}
			currentFilterIndex++;
		}
		try {
			// remove surplus list entries
			for (int j = i; j < size; j++) {
				removeEntryAt(i);
			}
		}
		catch (ModelException e) {
			Log.error("ListNode.executeFilter() - List is corrupt");
		}
	} finally {
		filtering = false;
	}
}



private void fireListChanged(int pos, int mode) {
    // The array alternates listener class and listener, so an empty list has length 0 and no event
    // object is built.
    Object[] listeners = valueListeners.getListenerList();
    if (listeners.length > 1) {
        ListChangedEvent e = new ListChangedEvent(this, pos, mode);
        // process the listeners last to first,
        //  notifying those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-= 2) {
            if (listeners[i]==ListChangedListener.class) {
                ((ListChangedListener)listeners[i+1]).listChanged(e);
            }
        }
    }
}

private void fireEntryAdded(int pos) {
	fireListChanged(pos, 1);
}

private void fireEntryUpdated(int pos) {
	fireListChanged(pos, 3);
}

private void fireEntryRemoved(int pos) {
	fireListChanged(pos, 2);
}




/**
 * This getter helps an entry be self-deterministic. If executeFilter() does its work well
 * then the entry knows it's position automatically. Hence, the entry's constructor should
 * not assigned the node's position but call this method instead.
 * This method does not pre-generate the current index but asks it's master (this) only
 * when called.
 */
public int getCurrentIndex() {
    // Returns currentFilterIndex as it stands, including its value left over from the last
    // executeFilter run or from setCurrentFilterIndex.
    if (currentFilterIndex < 0)
		Log.error("ERROR: ListNode.getCurrentIndex() called while not filtering!");
    return currentFilterIndex;
}


// Returns the element nodes of all entries, initializing this list first
private NodeList getEntryNodes() {
    if (!initialized)
        init();

    // getElementsByTagName matches descendants at any depth in document order, so an entry's index
    // is its position among all such elements under this list.
    return element.getElementsByTagName(entryType);
}


@Override
public IFExpression getVisibilityExpression() {
    return enableExpression;
}


public Enumeration getEntries() {
    // Enumerates the entry node objects; init and other callers cast them to IFAbstractNode.
    return new ElementChildEnumeration(getEntryNodes());
}


public IFListElement getEntry(int pos) {
	// NodeList.item returns null for an index out of range, which is why callers throughout this
	// class check getEntry for null.
	Node actNode = getEntryNodes().item(pos);
	
	if (actNode != null) {
		return (IFListElement) IFNodeFactory.getUserObject2((Element) actNode);
	}
	else {
		return null;
	}
}


/**
 * The entry is removed before the length is measured, so to is an index in the final list: with
 * A,B,C, moveEntry(0,2) gives B,C,A and moveEntry(2,0) gives C,A,B; no listeners are told, and an
 * unknown from does nothing.
 */
public void moveEntry(int from, int to) {
    IFListElement e = getEntry(from);
    
    if (e != null) {
        this.element.removeChild(((IFAbstractNode) e).getElement());
	    int length = getEntryNodes().getLength();
	    
	    if (to == length) {
		    this.element.appendChild(((IFAbstractNode) e).getElement());
	    }
	    else if (to > length) {
		    // Unlike the add methods, this exception is not caught here and reaches the caller,
		    // after the entry has already been removed from the element.
		    throw new IllegalArgumentException("ListNode.moveEntry(): to > length (" + to + " > " + length + ")");
	    }
	    else {
		    this.element.insertBefore(((IFAbstractNode) e).getElement(), getEntryNodes().item(to));
	    }
    }
}


public String getEntryType() {
    return this.entryType;
}


/**
 * Sample value by entry type, returned by getValue only for a missing entry while logging category
 * 16 is on.
 */
protected Object createDefaultValue() {
    String type = getEntryType();
        
    if ("integer".equals(type)) 
        return new Long(999L);
    else if ("float".equals(type))
        return new Double(999.99);
    else if ("date".equals(type))
        return new GregorianCalendar(1999, 9, 19);
    else if ("boolean".equals(type))
        return Boolean.TRUE;
    else
        return "a string";
}


public int getMinEntries() {

    if (!initialized)
        init();
	
	return minEntries;
}



public int getOverflowStartIndex(){
	// With min-entries 5 this returns 5; with min-entries 0 it returns overflowStartIndex, which
	// is -1 unless set.
	return (getMinEntries() > 0)
		? getMinEntries()
		: overflowStartIndex;
}


public Object getTotal() {
	int size = size();
	// Each value is cast to Number, so a non-numeric entry throws ClassCastException here, whereas
	// sumRange logs it and skips it.
	double sum = Double.NaN;

	for (int i = 0; i < size; i++) {
		sum = NumberMath.addNumberToDouble(sum, (Number) getValue(i));
	}
	return NumberMath.toDoubleOrNull(sum);
}


/**
 * @see IFAbstractNode.getCurrentValue
 */
@Override
public Object getCurrentValue() {
    // The value of the whole list is an enumeration over its entries, the form setValue2 accepts
    // back.
    return new ListEnumeration(this);
}


/**
 * @see IFListElement.getCurrentValue
 */
public Object getValue(int pos) {
	IFListElement item = getEntry(pos);
	
	if (item != null) {
	    return item.getCurrentValue();
	}
	else if (Log.isCategoryEnabled(16)) 
	    return createDefaultValue();
	else
	    return null;
}


public boolean isEntryDisabled(int index) {
	
	// Without entry-disabled no entry counts as disabled; createEntryNode copies that attribute to
	// each entry as disabled.
	if (!hasAttribute("entry-disabled"))
		return false;

	IFAbstractNode item = (IFAbstractNode)getEntry(index);

	if (item != null) {
		return item.isReadOnly();
	}
	else
		return false;
}

public Object getEntryDisabledValue(int index) {
	IFAbstractNode item = (IFAbstractNode)getEntry(index);
	
	if (item != null) {
		return item.getMaxValue();
	}
	else
		return null;
}


/*
 * Returns the current value according by it's Display Priority
 * 1. Normal Value
 * 2. Disabled value
 * 3. Readonly Value
 * 4. Normal Value
 */
public Object getDisplayValue(int index) {

	// For example, in a disabled list without entry-disabled but with a disabled attribute, every
	// row shows the list's disabled value from getMaxValue.
	if (isEnabled(index))
		return getValue(index);

	if (isEntryDisabled(index))
		return getEntryDisabledValue(index);

	if (isReadOnly())
		return getMaxValue(); // Readonly

	return getValue(index);
}

@Override
public boolean isElseEnabled() {
    // A list with ignore-content "yes" never reports content; otherwise one entry reporting it is
    // enough.
    if (isSelected())
		return false;
	Enumeration e = getEntries();

	while (e.hasMoreElements()) {
        if (((DomNode)(IFAbstractNode) e.nextElement()).isElseEnabled())
            return true;
    }
    return false;
}

/**
 * @see IFAbstractNode.configure
 */
@Override
public void configure(ValueModel child, boolean append, boolean importValues, boolean importBounds){
    Enumeration e;
    
    // From another list values are copied row by row, growing this list as needed: with 2 entries
    // and a source of 3, rows 0 and 1 are overwritten and row 2 is added; in append mode all 3 are
    // added after the existing 2, giving 5; surplus entries are not removed.
    if (child instanceof IFList) {
        if (append && (getMinEntries() > 0)){
			Log.info("ListNode: Can not import in append mode from ListNodes with MinEntries > 0.");
		}
		else {
			int pos = 0;
			int maxPos = 0;
			maxPos = size();
			
			if (append)
				pos = maxPos;
        	
			e = ((IFList) child).getEntries();
			while (e.hasMoreElements()) {
			    IFListElement subChild = (IFListElement) e.nextElement();
		    
			    if (pos >= maxPos)
			        addEmptyEntry();
                
				IFListElement listElement = getEntry(pos++);
                // A hidden entry keeps its value but still uses up its position, so later rows
                // stay aligned.
                if (!listElement.isHidden()) {
                    if (importValues) {
                        // On import, value2 is cleared first so the imported value is held only as
                        // the raw value.
                        listElement.setValue2(null);
                        listElement.setRawValue(subChild.getCurrentValue());
                    }
                    else
			            listElement.setValue2(subChild.getCurrentValue());
			    }
                if (importBounds)
                    listElement.setEnabled(true);
			}
		}
	}
	else if ((child instanceof ExpressionValue) && !append) {

		if (importValues) {
			addValue(null);
			setImportedValue(size() - 1, child.getCurrentValue());
		}
		else
			addValue(child.getCurrentValue());

        if (importBounds)
            setImported(size() - 1, true);
	}
}


public int indexOf(Object item) {
    Enumeration e = getEntries();
    int i = 0;
    
    while (e.hasMoreElements()) {
        // Matches by identity, not equals.
        if (e.nextElement() == item)
            return i;
        else
            i++;
    }
    return -1;
}


public void removeEntryAt(int pos) throws ModelException {
	
	// With min-entries 2 and size 2 this throws; otherwise the entry is first detached from this
	// list, then disconnected, then removed from the element, and only then are listeners told.
	if (size() == minEntries) {
		throw new ModelException("ListNode: size would be below min-entries");
	}
	
	IFListElement item = getEntry(pos);

	((ModelListener) item).onModelRemoved(this);
	item.disconnect();
	element.removeChild(((IFAbstractNode) item).getElement());

	notifyListeners();	
	fireEntryRemoved(pos);	
}


public void removeListChangedListener(ListChangedListener l) {
    valueListeners.remove(ListChangedListener.class, l); 
}


public void setEntryType(String typeTag) {
    this.entryType = typeTag;
}


public void setFilterExpression(IFExpression expression) {
    // The old expression is disconnected and detached before being replaced, so it stops calling
    // back into this list.
    if (this.filterExpression != null) {
        filterExpression.disconnectOperands();
        filterExpression.onModelRemoved((ModelSource) this);
    }

    this.filterExpression = expression;

    // The new expression gets this list through onModelChanged, the pairing addModelListener2
    // relies on when it compares its argument with filterExpression.
    if (this.filterExpression != null)
		filterExpression.onModelChanged(this);
}


public void setImported(int pos, boolean importBounds) {
	// The import flag is stored as the entry's enabled state; isImported reads back the entry's
	// persistent state.
	IFAbstractNode listElement = (IFAbstractNode)getEntry(pos);
	
	if (listElement != null) {
		listElement.setEnabled(importBounds);
	}
}

public void setImportedValue(int index, Object value) {
	IFAbstractNode item = (IFAbstractNode)getEntry(index);

    if (item != null) {
        item.setRawValue(value);
    }
}


public void setMinEntries(int min) {
    // Calling this before init has no lasting effect, because init overwrites minEntries.
    this.minEntries = min;
}


public void setOverflowStartIndex(int pos){
	overflowStartIndex = pos;
	
    // Listeners are notified, but no list event is fired.
    notifyListeners();
}


/**
  * Note that that the entry node is modified using its value2 property.
  * @see setValue2()
  */
public void setValue(Object value, int pos) {
	// An index with no entry is ignored silently.
	IFListElement item = getEntry(pos);

	if (item != null) {
        item.setValue2(value);
	}
}


@Override
public void setValue2(Object value) {

    int index = 0;
    int size = size();
    
    if (value instanceof Enumeration) {
        Enumeration e = (Enumeration) value;
        
        while (e.hasMoreElements()) {
            Object val = e.nextElement();
            
            if (index < size)
                setValue(val, index);
            else
                addValue(val);
                
            index++;
        }
    }
    trimEntries(index);
}


// TO BE OPTIMIZED: leave surplus nodes in dataset for re-use
protected void trimEntries(int usedNodes) {
    // Entries from usedNodes up to min-entries are kept but have both their value and raw value
    // cleared.
    int minNodes = getMinEntries();

    for (int i = usedNodes; i < minNodes; i++) {
        setValue(null, i);
        setImportedValue(i, null);
    }

    // Removal starts at the larger of used entries and min-entries and always takes the entry at
    // that index, so size stays above minEntries while the loop runs and removeEntryAt does not
    // refuse.
    int surplusNodes = Math.max(usedNodes, minNodes);
    
    try {
        while (surplusNodes < size()) {
            removeEntryAt(surplusNodes);
        }
    }
    catch (ModelException e) {
        Log.errorThrowable(e);
    }
}


public int size() {
    // Calls init on first use, through getEntryNodes.
    return getEntryNodes().getLength();
}


/**
 * endIndex is exclusive; a non-numeric value is logged and skipped, and the raw double is
 * returned, which stays NaN when nothing is added.
 */
public double sumRange(int startIndex, int endIndex) {
    double result = Double.NaN;

    for (int i = startIndex; i < endIndex; i++) {
        try {
			result = NumberMath.addNumberToDouble(result, (Number) getValue(i));
        }
        catch(ClassCastException e) {
            Log.info("ListNode.add(): " + getValue(i) + " is not a number.");
        }
    }
    return result;
}


/**
 * Does nothing once the list has been initialized.
 */
@Override
public void init() {
    if (!this.initialized) {
        this.initialized = true;
        
        String newType = getAttribute("entry-type");
        
        if (newType.length() > 0) 
            entryType = newType;
        
        // entry-entry-type matters only for lists of lists.
        if (TAG_LIST.equals(entryType)) {
            entryEntryType = getAttribute("entry-entry-type");
        }
        
        // entries already present in the element are read directly from it
		Enumeration e = new ElementChildEnumeration(element.getElementsByTagName(entryType));
		IFAbstractNode nestedNode;
		
        // Entries already in the element are attached to this list the same way new entries are.
        while (e.hasMoreElements()) { 
            nestedNode = (IFAbstractNode) e.nextElement();
			nestedNode.onModelChanged(this);			
        }
	

		ExpressionParser parser = null;

        String sourceId = getAttribute("source");
			
		int unadjusted = 0;

		// Without a source, min-entries applies: with min 3 and 1 existing entry, 2 entries are
		// added here.
		if (sourceId.length() <= 0) {
			minEntries = getIntAttribute("min-entries");
			
	        // fill up to min-entries
			unadjusted = Math.max(0, minEntries - element.getElementsByTagName(entryType).getLength());

	        for (int i = unadjusted; i > 0; i--)
	            addEmptyEntry();
        }
		// if the list has a source-attribute, mark it accordingly
		else {
			// A sourced list has no minimum, so executeFilter may shrink it down to empty.
			minEntries = 0;
	        // check for filter expressions
			filterSource = (IFList) findComponent(sourceId);
			((ModelListener) filterSource).onModelChanged(this);

			// The filter is parsed with this list as the parser's context node; init itself does
			// not run executeFilter, which runs when addModelListener2 receives the source or the
			// filter.
			String filterAttr = getAttribute("filter");
    
			if (filterAttr.length() > 0){
				if (parser == null) {
					parser = new ExpressionParser(getModel(), this);
				}
				setFilterExpression(parser.parse(filterAttr));
            }
		}

        super.init();
		
		// After super.init, entry-init runs again on the padded entries: with min 3 and 2 added,
		// on indexes 1 and 2.
		while (unadjusted > 0) {
            this.initEntry((IFAbstractNode) this.getEntry(minEntries - unadjusted));
			unadjusted--;
        }
		
		// indicates whether the whole list is enabled or not
        String tmpStr = getAttribute("enable");
    
        if (tmpStr.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}			
            // The enable attribute becomes enableExpression, whose cached value decides
            // isEditable.
            setEnableExpression(parser.parse(tmpStr));
        }

		tmpStr = getAttribute("disabled");

		if (tmpStr.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}						
			// setVisibilityExpression stores the disabled expression, while
			// getVisibilityExpression returns the enable expression.
			setVisibilityExpression(parser.parse(tmpStr));
		}

		// indicates whether the list's entries are mandatory
		tmpStr = getAttribute("mandatory");
    
		if (tmpStr.length() > 0) {
		    // Literal "yes" and "no" set the flag directly; any other text is parsed as an
		    // expression stored as mandatoryExpression.
		    if ("yes".equals(tmpStr))
		        mandatory = true;
		    else if ("no".equals(tmpStr))
		        mandatory = false;
		    else {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), this);
				}						
				setInitialExpression(parser.parse(tmpStr));
			}
		}
        
        // This value is used in isEnabled() for entries that do not exist yet
        this.entryDefaultEnabled = !"no".equals(getAttribute("entry-default-enabled"));


        // evaluate the enable and mandatory expressions once
        addModelListener2(null);
    }
}


@Override
public void prepare() {
    // min-entries is written back only when positive, so the attribute stays absent for 0.
    super.prepare();
    
    if (minEntries > 0) {
        setAttribute("min-entries", String.valueOf(minEntries));
    }
}


@Override
public String toString() {
	return "<" + TAG_LIST + " id='" + getInstanceName() + "'>";
}

@Override
public boolean isHidden() {
	// A list whose entries have a computed value counts as hidden.
	if (hasAttribute("entry-expression") || hasAttribute("expression"))
		return true;
	else
		return false;
}

@Override
public boolean isVisible() {
	// Reads entry-over-ridable as a boolean attribute, defaulting to false.
	return getBooleanAttribute("entry-over-ridable", false);
}


@Override
public boolean isReadOnly() {
	// Any disabled expression makes the list read-only, whatever its value.
	if (disabledExpression != null)
		return true;
	else
		return false;
		
}


@Override
public Object getMaxValue() {
	// Evaluates the disabled expression on each call rather than caching it.
	if (disabledExpression == null)
		return null;
	else
		return disabledExpression.eval();
}

@Override
public boolean isEditable() {
	// Returns the cached enable value kept up to date by addModelListener2.
	return this.enabled;
}

@Override
public boolean isCalculated() {
	// Returns the cached mandatory value from the mandatory attribute or its expression.
	return mandatory;
}

@Override
public void setVisibilityExpression(IFExpression disabled) {
	this.disabledExpression = disabled;
	if (this.disabledExpression != null)
		disabledExpression.onModelChanged(this);
}

public void setEnableExpression(IFExpression enable) {
    if (this.enableExpression != null) {
        enableExpression.disconnectOperands();
        enableExpression.onModelRemoved((ModelSource) this);
    }
    
    // Like setFilterExpression, the old expression is detached before the new one is connected.
    this.enableExpression = enable;

    if (this.enableExpression != null)
		enableExpression.onModelChanged(this);
}

@Override
public void setInitialExpression(IFExpression initial){
    // mandatoryExpression is also what getCaptionExpression returns.
    if (this.mandatoryExpression != null) {
        mandatoryExpression.disconnectOperands();
        mandatoryExpression.onModelRemoved((ModelSource) this);
    }
    
    this.mandatoryExpression = initial;

	if (this.mandatoryExpression != null)
		mandatoryExpression.onModelChanged(this);
}  

public boolean isEnabled(int index) {
	
	if (!isEditable())
		return false;
	
	// check for sub-selective enable entry-expressions
	if ((getEntryEnabledCondition() == null) && (getEntryValueExpression() == null))
		return true;
	else {
		// get item and check whether it is actually enabled
		IFListElement item = getEntry(index);
		
		if (item != null) {
			// An entry must be editable and either not hidden or over-ridable; a computed entry
			// that cannot be overridden is disabled.
			if (item.isEditable() && ((!item.isHidden()) || item.isVisible())) {
				return true;
			}
			else
				return false;
		}
		else
			return this.entryDefaultEnabled; // new item: enable it if indicated by entryDefaultEnabled
	}
}


public boolean isMandatory(int index) {
    // A mandatory list makes every row mandatory; otherwise each entry decides, and missing rows
    // are not mandatory.
    if (isCalculated())
        return true;
    
    IFListElement item = getEntry(index);
    if (item != null) {
        return item.isCalculated();
    }
    else
        return false;
}


public boolean isImported(int index) {
	IFAbstractNode item = (IFAbstractNode)getEntry(index);

	if (item != null) {
		return item.isPersistent();
	}
	return false;
}


@Override
public boolean isPersistent() {
    java.util.Enumeration entries = getEntries();
    IFListElement entry;
    
    while (entries.hasMoreElements()) {
        entry = (IFListElement) entries.nextElement();
        
        // True as soon as one entry is both editable and persistent.
        if (entry.isEditable() && entry.isPersistent())
            return true;
    }
    return false;
}


@Override
public boolean isCheckable() {
	return true;
}


public boolean isOverridden(int index) {
	IFListElement item = getEntry(index);

	if (item != null) {
		return item.isValid();
	}
	else
		return false;
}


public String getEntryAlternateValueExpression(){
	if (hasAttribute("entry-disabled"))
		return getAttribute("entry-disabled");
	else
		return null;
}

public int getEntryAlternateMode() {
    // Only the value "always" maps to 1; any other value, or no attribute, gives 0.
    if (hasAttribute("entry-alternate-mode"))
        return "always".equals(getAttribute("entry-alternate-mode")) ? 1 : 0;
	else
		return 0;
}


public String getEntryInitExpression() {
    if (hasAttribute("entry-init"))
        return getAttribute("entry-init");
    else
        return null;
}

public String getEntryEnabledCondition(){
	if (hasAttribute("entry-enable"))
		return getAttribute("entry-enable");
	else
		return null;
}

public String getEntryMandatoryCondition() {
    if (hasAttribute("entry-mandatory"))
        return getAttribute("entry-mandatory");
    else
        return null;
}

public String getEntryValueExpression(){
	if (hasAttribute("entry-expression"))
		return getAttribute("entry-expression");
	else
		return null;
}

public String getEntryValueExpressionCondition(){
	if (hasAttribute("entry-eval-expression"))
		return getAttribute("entry-eval-expression");
	else
		return null;
}

@Override
public IFExpression getCaptionExpression() {
    return mandatoryExpression;
}


public boolean entriesSupportOverride(){
	return "yes".equals(getAttribute("entry-over-ridable"));	
}


public String getFilterExpression() {
    if (hasAttribute("filter"))
        return getAttribute("filter");
    else
        return null;
}


public String getFilterSourceId() {
    if (hasAttribute("source"))
        return getAttribute("source");
    else 
        return null;
}


public boolean isFilter() {
	// A source without a filter expression still copies all rows in executeFilter but does not
	// count as a filter here.
	if (filterSource != null && filterExpression != null){
		return true;
	}
	else{
		return false;
	}
}


@Override
public String getLabel() {
	return TAG_LIST;
}


@Override
public boolean isSelected() {
	// ignore-content "yes" makes hasContent and isElseEnabled report no content.
	return "yes".equals(getAttribute("ignore-content"));
}


public boolean hasContent(int index) {
	if (isSelected())
		return false;
		
	IFListElement item = getEntry(index);

	if (item != null) {
		return item.isElseEnabled();
	}
	else
		return false;
}


public String getEntryEntryType() {
    return entryEntryType;
}


@Override
public void beginVisit(NodeVisitor visitor) {
    visitor.visit(this);
}


@Override
public Object getSavedValue() {
    // Enumerates the entries' saved values, the form setRawValue accepts back.
    return new ListValueEnumeration(this);
}

public Object getImportedValue(int pos) {
	IFListElement item = getEntry(pos);
	if (item != null) {
		return item.getSavedValue();
	}
	else
		return null;
}


@Override
public void setEnabled(boolean enabled) {
    java.util.Enumeration entries = getEntries();
    IFListElement nextEntry;
    
    while (entries.hasMoreElements()) {
        nextEntry = (IFListElement) entries.nextElement();
        // Entries without a saved value keep their enabled state.
        if (nextEntry.getSavedValue() != null) {
            nextEntry.setEnabled(enabled);
        }
    }
}

/**
  * Note that that the entry node is modified using its rawValue property.
  * @see setRawValue()
  */
@Override
public void setRawValue(Object value) {

    int index = 0;
    int size = size();
    
    if (value instanceof Enumeration) {
        Enumeration e = (Enumeration) value;
        
        while (e.hasMoreElements()) {
            Object val = e.nextElement();
            
            if (index < size) {
                setImportedValue(index, val);
            }
            else {
                addImportedValue(val);
            }
            index++;
        }
    }
    trimEntries(index);
}

public void setCurrentFilterIndex(int rowIndex){
	// Overwritten as soon as executeFilter next runs.
	currentFilterIndex = rowIndex;
}

public boolean getEntryDefaultEnabled() {
    return this.entryDefaultEnabled;
}

}
