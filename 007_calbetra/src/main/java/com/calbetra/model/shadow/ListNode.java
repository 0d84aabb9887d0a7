package com.calbetra.model.shadow;

import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ListValue;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A list node in the editable copy of a model.
 */
public class ListNode extends ShadowNodeBase implements IFList {

    /** The template/source for this list */
    private IFList template;
    
    /** The list entries */
    private Vector entries;
    
    /** The object containing the list data which must be filtered
     * before it is used to populate the list. */
    private IFList filterSource;
    
    /** true while a filter is being executed */
    private boolean filtering = false;
    
    /** The expression which is used to filter <code>filterSource</code>*/
    private IFExpression filterExpression;
    
    /** While filtering, the index of the current filter source entry. */
    private int currentIndex = -1;
    
    /**
	 * If true, apply() is propagated to the template. Set to false in
	 * cloneColumn()
	 */
    private boolean propagating = true;
    
    // TRUE when entries are already in sync with template, FALSE if
    // the list has changed since the last apply().
    private boolean synced = false;
    
    private ShadowTableModel listener = null;
    
    /**
     * The constructor.
     * @param model the model this node belongs to
     */
    public ListNode(ModelContext model) {
        super(model);
        entries = new Vector();
    }

    /**
	 * Get the value for this object.
	 * 
	 * @return the shadow answer value.
	 */
    public Object getCurrentValue() {
        return new ListValue(this);
    }

    // ------------------------------------------------------------------
    // IFValueProvider INTERFACE
    // ------------------------------------------------------------------
    /**
     * @return true if the entries of the list have a value expression.
     */
    public boolean isHidden() {
        if (getEntryValueExpression() != null)
            return true;
        return false;
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    /**
	 * Set the value of this object.
	 * <p>
	 * The values are taken from an <code>Enumeration</code>; any other
	 * value only empties the list down to its minimum size.
	 * <p>
	 * If the length of the list exceeds the number of entries, new
	 * entries are created automatically.
	 */
    public void setValue2(Object value) {

        // walk thru the list and update entries/add if neccessary
        int i = 0;
        // The count is taken before the loop, so values beyond the existing entries are appended
        // with addValue() rather than overwriting.
        int counter = size();
		if (value instanceof Enumeration) {
			Enumeration e = (Enumeration)value;
			
			while (e.hasMoreElements()) {
				Object v = e.nextElement();
		        if (i < counter)
		            setValue(v, i);
		        else
		            addValue(v);
		        i++;
			}
		}
        
        // empty out the remaining empties, if neccessary
        int themin = getMinEntries();
        // getMinEntries() returns 0 here, so this loop only runs when a subclass raises the
        // minimum; entries from i up to the minimum are cleared rather than removed.
        for (; i < themin; i++)
            setValue(null, i);

		// remove entries if necessary
		int x = Math.max(i, themin);
		try {
	        // Removing always at index x shifts the next entry down into x, so counter is
	        // decremented instead of x being incremented.
	        for (; x < counter; counter--)
				removeEntryAt(x);
		} catch (ModelException bre){
			ErrorLog.exception(bre);
		}
    }

    /**
	 * Get the display value for this object.
	 * 
	 * @return the display answer value.
	 */
    public Object getMinValue() {
        return getCurrentValue();
    }

    public Object getMaxValue() {
    
        if (alternateValueExpression == null)
            return null;
        else
            return alternateValueExpression.eval();
    }

    public Object getAlternateValue2(int idx) {
    
        IFListElement e = getEntry(idx);
        if (e != null)
            return e.getMaxValue();
        else
            return null;
    }

    /**
	 * @return true if the shadow node has an alternate value
	 *         specification.
	 */
    public boolean isReadOnly() {

        if (alternateValueExpression != null)
            return true;

        return false;
    }

    /**
	 * @return true if the entry idx has an alternate value
	 *         specification.
	 */
    public boolean hasAlternateValue2(int idx) {

        if (getEntryAlternateValueExpression() == null)
            return false;

        IFListElement e = getEntry(idx);
        if (e != null)
            return e.isReadOnly();

        return false;
    }

    /**
	 * @return true if one or more entries are imported, false if not
	 */
    public boolean isPersistent() {
    
        for (int i = 0; i < size(); i++)
            if (isImported(i))
                return true;
        return false;
    }

    /**
	 * @return true if one or more entries are imported, false if not
	 */
    public boolean evalImported() {
        return isPersistent();
    }

    /**
	 * Ignored - import flag for individual entries is set instead
	 */
    public void setEnabled(boolean imported) {
    }

    /**
	 * Set the import flag for the entry idx.
	 */
    public void setImported(int idx, boolean imported) {
    
        IFListElement e = getEntry(idx);
        if (e != null) {
            e.setEnabled(imported);
        }
    }

    /**
	 * Set the answer values in the template (the source of this shadow
	 * object) by applying the entries to the template entries.
	 */
    public void apply() {
    
        // synced is cleared by every list change event, so repeated apply() calls without changes
        // do nothing.
        if ((propagating) && (!synced)) {
			
            int size = size();
            int tsize = template.size();

			// A list without a parent list must match the template size unless an observer is set;
			// a grid column instead resizes its template.
			if (getList() == null) {
				// not a grid entry, sizes should be synced

				if ((size == tsize) || (listener != null)) {
					// ok to apply
					int i;
					// make the template at least as large as the shadow object
					try {
						while (tsize < size) {
							tsize++;
							template.addEmptyEntry();
						}
					} catch (Exception ex) {
						ErrorLog.exception(ex);
					}
					// first, apply all we've got
					for (i = 0; i < size; i++) {
						// Each shadow entry is pointed at the template entry with the same index
						// before applying; the template was grown above to cover every index.
						IFListElement tsn = template.getEntry(i);
						Node2 sn = (Node2) getEntry(i);
						sn.setContainer(tsn);
						sn.apply();
					}
					// now set the remainder of the list to empty
					// but first check if content should be ignored
					if (!source.isSelected()) {
						// Template entries past the shadow size are blanked, not removed, so the
						// template keeps its length.
						for (i = size; i < tsize; i++) {
							template.setValue(null,i);
						}
					}					
				} else {
					// sizes are out of sync and there is no observer, so nothing is applied
					return;
				}
			} else {
				// we belong to a grid, sizes don't have to be synced
				
				// first, make the template at least as large as the shadow object
				try {
					// The template is grown first so every shadow index has a template entry to
					// apply to in the loop below.
					while (tsize < size) {
						tsize++;
						template.addEmptyEntry();
					}
					// next, shrink the template down to the shadow size,
					// but not below its minimum number of entries
					while (tsize > Math.max(size, template.getMinEntries())) {
						tsize--;
						template.removeEntryAt(tsize);
					}
				} catch (ModelException ex) {
					// After a failed resize tsize still counts the entries already added or
					// removed, so the apply loop runs on a partly resized template.
					ErrorLog.report(ex);
				}
				
				// now apply all we've got
				int i;
				for (i = 0;i<size;i++) {
					IFListElement tsn = template.getEntry(i);
					Node2 sn = (Node2)getEntry(i);
					sn.setContainer(tsn);
					sn.apply();
				}
				// now set the remainder of the template to empty
				// but first check if content should be ignored
				if (!source.isSelected()) {
					for (i = size; i < tsize; i++) {
						template.setValue(null,i);
					}
				}
			}
            synced = true;
        }
    }

    /**
	 * Factory helper method to create a new empty list entry.
	 */
    protected ShadowNodeBase createEntry() {
        ShadowNodeBase e;

        // Entries of a "list" type become nested ListNodes whose entry type is this list's
        // entry-entry type; anything else becomes a plain ShadowNode.
        if ("list".equals(getEntryType())) {
            ListNode l = new ListNode(getModel());
            l.setEntryType(getEntryEntryType());
            e = l;
        } else {
            e = new ShadowNode(getModel());
        }
        return e;
    }

    /**
	 * Add empty entry
	 */
    public void addEmptyEntry() {
    
        ShadowNodeBase entry = null;
        try {

            entry = createEntry();
            // The entry is added before initEntry() so it is already part of the list while its
            // expressions are parsed.
            entries.addElement(entry);
            initEntry(entry);
            initEntryValue(entry);
            // Registering this list as a dependent lets update() receive changes from the entry
            // and map them to an index through indexOf().
            entry.onModelChanged(this);

            notifyListeners();
            // The event reports the last index even though the entry was inserted at idx.
            fireAdded(size() - 1);
        } catch (Exception e) {
            ErrorLog.exception(e);
        }
    }

    /**
	 * Add empty entry before element idx
	 */
    public void addEmptyEntryBefore(int idx) {
        ShadowNodeBase entry = null;
        try {

            entry = createEntry();
            // An idx larger than size() throws ArrayIndexOutOfBoundsException, which is logged and
            // nothing is added.
            entries.insertElementAt(entry, idx);
            initEntry(entry);
            initEntryValue(entry);
            entry.onModelChanged(this);
            
            notifyListeners();
            fireAdded(idx);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            ErrorLog.exception(aioobe);
        } catch (Exception e) {
            ErrorLog.exception(e);
        }
    }

    /**
	 * Add a single entry
	 */
    public void addEntryBefore(IFListElement element, int idx) {
        ShadowNodeBase entry = null;
        try {
            // The element must be a ShadowNodeBase; any other type fails the cast and is only
            // logged.
            entry = (ShadowNodeBase) element;
            entries.insertElementAt(entry, idx);
            entry.setList(this);
            entry.onModelChanged(this);
            
            notifyListeners();
            // The event reports the insertion index idx.
            fireAdded(idx);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            ErrorLog.exception(aioobe);
        } catch (Exception e) {
            ErrorLog.exception(e);
        }
    }

    /**
     * Add an event listener to this list. Used by lists as well as grid columns
     *
     * @param l ListChangedListener; the listener
     */
    public void addListChangedListener(com.calbetra.swing.event.ListChangedListener l) {
        listeners.add(ListChangedListener.class, l);
    }
    
    public void addValue(Object obj) {
        
        ShadowNodeBase entry = null;
        try {
            entry = createEntry();
            entries.addElement(entry);
            initEntry(entry);
            // Unlike addEmptyEntry(), the init expression is not evaluated; the given value is set
            // directly.
            entry.setValue(obj);
            entry.onModelChanged(this);
            
            notifyListeners();
            fireAdded(size() - 1);
        } catch (Exception e) {
            ErrorLog.exception(e);
        }
        
    }
    
    public IFList cloneColumn() {
        ListNode column = new ListNode(getModel());
        column.setContainer(this);
        column.initialize();
        // Set after initialize() so the column built from this list never writes back through
        // apply().
        column.propagating = false;
        return column;
    }
    
    public void reset() {
        super.reset();
    }

    // ------------------------------------------------------------------
    // IFList INTERFACE
    // ------------------------------------------------------------------
    /**
	 * @return the id of the current filter source entry
	 */
    public int getCurrentIndex() {
        // currentIndex is set only while runFilter() walks the filter source; outside a filter run
        // it holds the last loop value.
        if (currentIndex < 0)
            ErrorLog.logMessage(
                "ERROR: ListNode.getCurrentIndex() called "
                    + "while not filtering!");
        return currentIndex;
    }

    /** @return an enumeration of all entries */
    public Enumeration getEntries() {
        return entries.elements();
    }

    /** @return the entry at idx, or null */
    public IFListElement getEntry(int idx) {
        try {
            // Any out-of-range index yields null instead of an exception.
            return (IFListElement) entries.elementAt(idx);
        } catch (Throwable t) {
        }
        return null;
    }
    
    public void moveEntry(int old, int target) {
        IFListElement el = getEntry(old);
        if (el != null) {
            // target is an index in the list after removal.
            entries.removeElementAt(old);
            entries.insertElementAt(el, target);
            fireUpdated(-1);
        }
    }
    
    /**
	 * @return the type of the entries in this list
	 */
    public String getEntryType() {
        if (template != null)
            return template.getEntryType();
        else {
            
            if (getList() != null)
                return getList().getEntryEntryType();
            else
                return null;
        }
    }
    
    /**
	 * @return the min # of entries for this list
	 */
    public int getMinEntries() {
        return 0;
    }
    
    /**
	 * @return how many list entries must exist before an auto-overflow
	 *         page is created; -1 if no auto-overflow
	 */
    public int getOverflowStartIndex() {
        return -1;
    }
    
    /**
	 * @return the sum of all values
	 */
    public Object getTotal() {
        try {
            int len = size();
            // Starting from NaN lets BooleanUtil decide the result of an empty list or one with
            // only null values.
            double accu = Double.NaN;
            for (int i = 0; i < len; i++) {
                // A non-numeric entry value throws ClassCastException, making the whole total
                // null.
                accu = BooleanUtil.add(accu, (Number) getValue(i));
            }
            return BooleanUtil.toResult(accu);
        } catch (ClassCastException cce) {
            ErrorLog.exception(cce);
            return null;
        }
    }
    
    /**
	 * @return the value of entry idx, or null if idx is out of bounds
	 */
    public Object getValue(int idx) {
    
        IFListElement n = getEntry(idx);
        if (n != null)
            return n.getCurrentValue();
        else
            return null;
    }

    /**
	 * @return the display value of entry idx, or null if idx out of
	 *         bounds
	 */
    public Object getDisplayValue(int idx) {
        // Disabled entries show the entry's own alternate value first, then the list's, then the
        // raw value.
        if (isEnabled(idx)) {
            return getValue(idx);
        } else if (hasAlternateValue2(idx)) {
            return getAlternateValue2(idx);
        } else if (isReadOnly()) {
            return getMaxValue();
        } else {
            return getValue(idx);
        }
    }
    
    /** @return true if this list is enabled */
    public boolean isEditable() {
        return enabled;
    }
    
    /** @return true if this entry idx is enabled */
    public boolean isEnabled(int idx) {
        if (!isEditable())
            return false;
        // Without an entry enabled condition every entry counts as enabled while the list is.
        if (getEntryEnabledCondition() == null)
            return true;
        IFListElement n = getEntry(idx);
        if (n != null) {
            if (n.isEditable()) {
                // An entry with a value expression is editable only if it supports overrides.
                if (!n.isHidden()
                    || (n.isHidden() && n.isVisible()))
                    return true;
                else return false;
            } else
                return false;
        }
        else return true; // new empty entry
    }
    
    /** @return true if this entry idx is imported */
    public boolean isImported(int idx) {
        IFListElement n = getEntry(idx);
        if (n != null) {
            if (n.isEditable() && n.isPersistent())
                return true;
            else return false;
        }
        else return false;
    }
    
    /**
	 * @return true if this entry idx is mandatory. This is true if the
	 *         list is mandatory or if the entry idx is mandatory.
	 */
    public boolean isMandatory(int idx) {
        if (isCalculated()) return true;
        IFListElement n = getEntry(idx);
        if (n != null)
            return n.isCalculated();
        return false;
    }
    
    /** @return true if the the entry idx has been overridden */
    public boolean isOverridden(int idx) {
        IFListElement n = getEntry(idx);
        if (n != null)
            return n.isValid();
        return false;
    }
    
    /**
	 * Removes the entry at idx, and notifies the list's listeners and
	 * the parent of the list
	 */
    public void removeEntryAt(int idx) throws ModelException {
        // An invalid idx gives a null entry and the cast below throws NullPointerException.
        IFListElement e = getEntry(idx);
        ((ModelListener)e).onModelRemoved(this);
        e.disconnect();
        ((ShadowNodeBase)e).setList(null);
        // removeElement() removes by identity match of the first occurrence, which is the entry at
        // idx.
        entries.removeElement(e);
        notifyListeners();
        fireRemoved(idx);
    }
    
    /**
     * Remove an event listener from this list. Used by lists as well as grid columns
     *
     * @param l ListChangedListener; the listener
     */
    public void removeListChangedListener(com.calbetra.swing.event.ListChangedListener l) {
        listeners.remove(ListChangedListener.class, l);
    }
    
    /**
	 * Ignored; the entry type is taken from the template.
	 */
    public void setEntryType(String type) {
    }

    /**
	 * Set the expression which is used to filter the filter source.
	 */
    public void setFilterExpression(IFExpression expr) {
        if (filterExpression != null) {
            // The old expression is disconnected and unsubscribed so it no longer triggers
            // runFilter().
            filterExpression.disconnectOperands();
            filterExpression.onModelRemoved((ModelSource) this);
        }
        filterExpression = expr;
        if (filterExpression != null)
            filterExpression.onModelChanged(this);
    }
        
    public void setMinEntries(int min) {
    }
        
    public void setOverflowStartIndex(int idx) {
    }

    /**
	 * Set the value of entry idx, if it exists.
	 */
    public void setValue(Object value, int idx) {

        IFListElement e = getEntry(idx);
        if (e != null)
            (e).setValue2(value);
    }
    
    /**
	 * @return the # of entries directly below this list
	 */
    public int size() {
        return entries.size();
    }

    // ------------------------------------------------------------------
    // INTERESTING METHODS, NOT PART OF INTERFACE
    // ------------------------------------------------------------------
    private void fireListChanged(int idx, int type) {
        
        // Any add, update or remove marks the list as differing from the template for the next
        // apply().
        synced = false;
    
        Object[] listeners = this.listeners.getListenerList();
        ListChangedEvent e = null;
        if (listeners.length > 1) {
            // Listeners are stored as class/listener pairs; walking backwards by two notifies the
            // most recently added first, with one shared event.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ListChangedListener.class) {
                    if (e == null){
						e = new ListChangedEvent(this, idx, type);
					}
                    ((ListChangedListener) listeners[i + 1])
                        .listChanged(e);
                }
            }
        }

    }
    
    public boolean isCheckable() {
        return true;
    }
    
    public int indexOf(Object node) {
        Enumeration e = getEntries();
        int count = 0;
        while (e.hasMoreElements()) {
            // Identity comparison: only the entry object itself is found, not an equal one.
            if (e.nextElement() == node)
                return count;
            ++count;
        }
        return -1;
    }

    /** Initialize the expressions, templates etc for shadow entry n */
    protected void initEntry(ShadowNodeBase n) {
        try {
            
            n.setList(this);
            n.setValueType(getEntryType());
            
            ExpressionParser parser = null;
            
            // ValueExpression
            String ve = getEntryValueExpression();
            if (ve != null) {
                // One parser bound to entry n is shared by all expressions of that entry.
                if (parser == null)
                    parser = new ExpressionParser(getModel(), n);
                n.setInitialExpression(parser.parse(ve));
            }
    
            // EnabledCondition
            String ec = getEntryEnabledCondition();
            if (ec != null) {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), n);
                n.setEnabledExpression(parser.parse(ec));
            }
    
            // AlternateValueExpression
            String av = getEntryAlternateValueExpression();
            if (av != null) {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), n);
                n.setVisibilityExpression(parser.parse(av));
            }
            
            // MandatoryCondition
            String mc = getEntryMandatoryCondition();
            if (mc != null) {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), n);
                n.setValueExpression(parser.parse(mc));
            }
            
            // Overridable Entries
            if (entriesSupportOverride()) {
                n.setSupportsOverrides(true);
            }
    
            // now call a generic update function on the entry
            n.addModelListener2((ModelListener) null);
    
        } catch (Exception e) {
            ErrorLog.exception(e);
        }
    }

    /** Initialize the value of shadow entry n */
    protected void initEntryValue(ShadowNodeBase n) {
        String init = getEntryInitExpression();
        if (init != null) {
            ExpressionParser parser = new ExpressionParser(getModel(), n);
            // The init expression is parsed with the extra flag false and evaluated once; it is
            // not kept on the entry.
            n.setValue(parser.parse(init, false).eval());
        }
    }
    
    /** Helper functio nto fire list change events */
    public void fireAdded(int idx) {
        // Event types used here: 1 added, 2 removed, 3 updated.
        fireListChanged(idx, 1);
    }
    
    /** Helper functio nto fire list change events */
    public void fireUpdated(int idx) {
        fireListChanged(idx, 3);
    }
    
    /** Helpers functio nto fire list change events */
    public void fireRemoved(int idx) {
        fireListChanged(idx, 2);
    }

    // ------------------------------------------------------------------
    // VALUE EXPRESSION SUPPORT FUNCTIONS
    // ------------------------------------------------------------------
    /**
	 * The AlternateValueExpression in the list's template
	 * 
	 * @return the string representation og the alternateValueExpression
	 *         attached to the shadow node template
	 */
    public String getEntryAlternateValueExpression() {
        if (template == null)
            return null;
        return template.getEntryAlternateValueExpression();
    }
    
    /**
	 * The EnabledCondition in the list's template
	 * 
	 * @return the string repesentation of the enabledCondition
	 *         attached to the shadow node template
	 */
    public String getEntryEnabledCondition() {
        if (template == null)
            return null;
        return template.getEntryEnabledCondition();
    }
    
    /**
	 * The MandatoryCondition in the list's template
	 * @return the string representation og the mandatoryCondition
	 *     attached to the shadow node template
	 */
    public String getEntryMandatoryCondition() {
        if (template == null)
            return null;
        return template.getEntryMandatoryCondition();
    }
    
    /**
	 * The InitExpression in the list's template
	 */
    public String getEntryInitExpression() {
        if (template == null)
            return null;
        return template.getEntryInitExpression();
    }
    
    /**
	 * The ValueExpression of the list's template
	 */
    public String getEntryValueExpression() {
        if (template == null)
            return null;
        return template.getEntryValueExpression();
    }
    
    /**
	 * The source of this list says whether or not it supports
	 * overrides.
	 * 
	 * @return a boolean
	 */
    public boolean isVisible() {
        if (source == null)
            return true;
        else
            return source.isVisible();
    }
    
    /** @return the 'overridable' attribute of this list's entries */
    public boolean entriesSupportOverride() {
        if (template == null)
            return false;
        else
            return template.entriesSupportOverride();
    }

    // ------------------------------------------------------------------
    // FILTERING SUPPORT FUNCTIONS
    // ------------------------------------------------------------------
    protected void runFilter() {
        if (filtering) {
    		// Guards against re-entry, as setValue() and addValue() below can notify back into
    		// update() and runFilter().
    		return;
    	}
        try {
            filtering = true;
            int len = size();
            int filterLen = filterSource.size();
            int destElement = 0;
            // currentIndex is a field so the filter expression can read the source index through
            // getCurrentIndex() while it is evaluated.
            for (currentIndex = 0; currentIndex < filterLen; currentIndex++) {
    
                // eval filter expressioN
                boolean val = BooleanUtil.toBoolean(filterExpression.eval());
                if (val) {
                    // the element matches, add it to the list
                    if (destElement < len) {
                        // we're still below the max number of elements,
                        // we can replace an existing element
                        setValue(filterSource.getValue(currentIndex), destElement);
                        destElement++;
                    } else {
                        // we have to add a new element
                        addValue(filterSource.getValue(currentIndex));
                        destElement++;
                    }
                }
            }
            try {
                // once finished, delete all remaining elements
                for (int i = destElement; i < len; i++)
                    removeEntryAt(destElement);
            } catch (ModelException be) {
                ErrorLog.logMessage("ListNode.executeFilter() - List is corrupt"); 
            }
        } finally {
            filtering = false;
        }
    }

    //
    // overrides
    // 
    public void setContainer(ValueModel source) {
        super.setContainer(source);
        // The cast requires the container to be an IFList; template stays in step with source.
        template = (IFList) this.source;
    }

    /**
     * This function resolves all expressions, links and so forth
     */
    public void resolve() {
        ExpressionParser parser = null;

        // EnabledCondition
        IFExpression exp = source.getEnabledExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setEnabledExpression(parser.parse(exp.unparse()));
        }

        // ValueExpression
        exp = source.getInitialExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this); 
            setInitialExpression(parser.parse(exp.unparse()));
        }

        // EnabledCondition
        exp = source.getEnabledExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setEnabledExpression(parser.parse(exp.unparse()));
        }

        // ValueExpressionCondition
        exp = source.getLabelExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setLabelExpression(parser.parse(exp.unparse()));
        }

        // AlternateValueExpression
        exp = source.getVisibilityExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setVisibilityExpression(parser.parse(exp.unparse()));
        }

        // Mandatory Condition
        exp = source.getBoundExpression();
        if (exp != null) {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setValueExpression(parser.parse(exp.unparse()));
        }

        // resolve filter
        if (template.isFilter()) {
            String fs = template.getFilterSourceId();
            if (fs != null) {
                // This list subscribes to the filter source so changes to it rerun the filter
                // through update().
                filterSource = (IFList)getModel().findElement(fs);
                ((ModelListener)filterSource).onModelChanged(this);
            }
            String fe = template.getFilterExpression();
            if (fe != null) {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), this);
                setFilterExpression(parser.parse(fe));
            }
        }

        // resolve shadow entries
        int len = template.size();
        for (int i = 0; i < len; i++) {
            ShadowNodeBase e = (ShadowNodeBase) getEntry(i);
            e.resolve();
        }
    }

    /** Initialize the shadow list. This implementation populates the
	 * shadow entries from the template.
	 */
    public void initialize() {
    
        super.initialize();
    
        if (template != null) {
            
            // Create entries from template.
            int len = template.size();
            for (int i = 0; i < len; i++) {
                IFListElement t = template.getEntry(i);
                ShadowNodeBase e = createEntry();
                entries.addElement(e);
                e.setList((IFList) this);
                // Each entry is bound to its template entry before initialize(), which needs the
                // source.
                e.setContainer(t);
                e.initialize();
                e.onModelChanged(this);
            }
        }

    }

    /**
	 * Set the observer of this list. While one is set, apply() also
	 * runs when the sizes of this list and its template differ.
	 */
    public void setListener(ShadowTableModel listener) {
        this.listener = listener;
    }

    public void addModelListener2(ModelListener source) {
    
        // Changes arriving while this node is notifying its own listeners are ignored.
        if (notifying)
            return;
        if (source == null) {
            if (enabledCondition != null)
                enabled =
                    BooleanUtil.toBoolean(enabledCondition.eval());
            if (mandatoryCondition != null)
                mandatory =
                    BooleanUtil.toBoolean(mandatoryCondition.eval());
        } else if (source == enabledCondition) {
            boolean newEnabled = BooleanUtil.toBoolean(enabledCondition.eval());
            if (newEnabled != enabled) {
                enabled = newEnabled;
                // Index -1 marks a change to the list as a whole rather than to one entry.
                fireUpdated(-1);
            }
        } else if (source == alternateValueExpression) {
            // The alternate value only shows when the list is disabled, so only then is an update
            // reported.
            if (!enabled)
                fireUpdated(-1);
        } else if ((source == filterSource)
            || (source == filterExpression)) {
            runFilter();
        } else {
            // Any other source is expected to be one of this list's entries.
            int n = indexOf(source);
            if (n >= 0) {
                fireUpdated(n);
                notifyListeners();
            } else {
                ErrorLog.logMessage(
                    "IFShadowList has received updateData() from "
                        + "non-existing list entry.");
            }
        }
    }
    
    //
    // implementation of the IFFilter interface
    //
    public String getFilterExpression() {
        
        if (filterExpression != null)
            return filterExpression.unparse();
        else
            return null;
    }
    
    public String getFilterSourceId() {
        if (filterSource != null)
            return filterSource.getInstanceName();
        else
            return null;
    }
    
    public boolean isFilter() {
        if (filterSource != null && filterExpression != null)
            return true;
        else
            return false;
    }
    
    public String getLabel(){
        return "list";
    }
    
    /**
     * Check if the list has content below it, helper functions for the
     * compact save-ing.
     *
     * @return true if it has content
     */
    public boolean isElseEnabled() {
        
        if (isSelected()) return false;
        
        Enumeration e = getEntries();
        while (e.hasMoreElements()) {
            IFListElement v = (IFListElement) e.nextElement();
            if (v.isElseEnabled()) {
                return true;
            }
        }
        return false;
    }
    
     /**
     * Check if the entry at idx has content below it, helper functions
     * for the compact save-ing.
     *
     * @param index the index of the entry to check
     * @return true if the entry at index idx has content
     */
    public boolean hasContent(int index) {
        
        if (isSelected()) return false;
        
        IFListElement v = getEntry(index);
        if (v != null){
            return v.isElseEnabled();
        } else{
            return false;
        }
    }

    public String getEntryEntryType() {
        if (template != null) {
            return template.getEntryEntryType();
        }
        else
            return null;
    }
    

    public Object getImportedValue(int index) {
        return null;
    }

    public void setImportedValue(int index, Object value) {
    }

    public int getEntryAlternateMode() {
        return template != null ? template.getEntryAlternateMode() : 0;
    }

    public String getEntryValueExpressionCondition() {
        return template != null ? template.getEntryValueExpressionCondition() : null;
    }

    public boolean getEntryDefaultEnabled() {
        return template != null ? template.getEntryDefaultEnabled() : true;
    }

    public void setCurrentFilterIndex(int index) {
    }
}
