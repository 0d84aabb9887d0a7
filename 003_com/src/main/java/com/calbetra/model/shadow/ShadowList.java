/*
 * Keeps a local, editable mirror of a source list. initFromSource builds one shadow entry per
 * source entry, resolveExpressions re-parses the source's expressions against this node and its
 * entries, and syncWithSource later writes sizes and entry contents back to the source. The add
 * and remove methods refresh dependents and fire a ListChangedEvent, and every fired change clears
 * the synced flag so the next sync pushes again. Entries report their own changes back through
 * onModelChanged. When the source is a filter, executeFilter rewrites the entries from another
 * list whenever that list or the filter expression changes.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelListener;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  This class implements the list nodes.
 */

public class ShadowList extends BaseShadowNode implements IFList {


    /**
     * The container, cast to a list in setContainer. The entry type, the per-entry expressions and
     * override support are read from it, and the entry getters give null when it is missing.
     */
    private IFList sourceList;
    /**
     * Shadow entries in list order. Every add path sets this list as the entry's list and
     * registers this list as its model listener.
     */
    private Vector entries;

    // additional stuff for filters
    private IFList filterSource;
    /**
     * Set while executeFilter runs, so a nested call returns at once instead of rewriting the
     * entries again.
     */
    private boolean filtering = false;
    /**
     * Evaluated once per filterSource index during executeFilter; a true result copies that source
     * value into the next entry. isFilter reports true only when both this and filterSource are
     * set.
     */
    private IFExpression filterExpression;

    /**
     * Index of the filterSource entry being tested. It is -1 until the first filter run and is
     * left at the source size afterwards.
     */
    private int currentIndex = -1;
    /**
     * Cleared only for lists made by cloneColumn, which makes syncWithSource do nothing for them.
     */
    private boolean autoSync = true;
    /**
     * Set once syncWithSource has pushed to the source, and cleared by every fired list change.
     */
    private boolean synced = false;

    /**
     * When set, lets syncWithSource on a list with no parent list proceed even if its size differs
     * from the source's.
     */
    private ShadowTableModel listener = null;

    public ShadowList (ModelContext model) {

        super (model);
        entries = new Vector();
    }


    public Object getValue () {

        return new ListEnumeration(this);

    }


    public boolean hasExpression () {

        // A list counts as having an expression when its source defines an entry value expression,
        // not one for the list itself.
        if (getEntryValueExpression() != null) return true;

        return false;
    }



    public boolean isOverridable () { return false; }

    public boolean isOverridden () { return false; }

    /**
     * Replaces the contents with the values of an Enumeration: existing entries are reused first,
     * extra values are appended, and then the list is trimmed. Example with 5 entries and 3
     * values: entries 0 to 2 get the values, i becomes 3, and removeEntryAt(3) runs twice, so 3
     * entries remain. Any other argument leaves i at 0, so every entry at or above getMinEntries()
     * is removed.
     */
    public void setValue (Object newValue) {

        int minSize = size();
        int maxSize = getMinEntries();
        int i=0;

        if (newValue instanceof Enumeration) {

            Enumeration values = (Enumeration)newValue;
            Object value;

            while (values.hasMoreElements()) {

                value = values.nextElement();
                if (i < minSize)
                    setValue (value, i);
                else
                    addValue (value);
                ++i;
            }
        }

        // clear the entries up to the minimum entry count
        for (int j=i; j< maxSize; ++j)
        {
            // Positions below getMinEntries() that got no value are cleared rather than removed;
            // setValue ignores an index with no entry.
            setValue(null,j);
        }

        // Entries below the minimum count are kept, so trimming starts no lower than
        // getMinEntries().
        i = Math.max( i, maxSize );
        
        try {
            while (i < minSize) {
                // Removing always at i shifts the next entry down, so the loop stops after minSize
                // - i removals.
                removeEntryAt(i);
                --minSize;
            }
        } catch (ModelException t) {
            Log.logException(t);
        }
    }



	public Object getDisplayValue(){
		return getValue();
	}

    public Object getAlternateValue() {

        // Evaluates the list-level alternate value expression on each call and gives null when
        // there is none.
        if (alternateValueExpression == null) return null;
        return alternateValueExpression.eval();
    }


	public Object getEntryAlternateValue(int entryIndex) {
		// The per-entry alternate value is the entry's getMinValue(), or null for an index with no
		// entry.
		IFListElement elem = getEntry(entryIndex);
		if (elem != null) {
			return elem.getMinValue();
		}
		return null;
	}
	
	
    public boolean hasAlternateValue() {

        if (alternateValueExpression != null) {
            return true;
        }

        return false;
    }

	public boolean hasEntryAlternateValue(int entryIndex) {
		// Requires the source to define an entry alternate value expression; the answer then comes
		// from the entry's isReadOnly().
		if (getEntryAlternateValueExpression() == null) {
			return false;
		}
		IFListElement elem = getEntry(entryIndex);
		if (elem!= null) {
			return elem.isReadOnly();
		}
		return false;
	}


    public boolean isImported () {

        // True as soon as any entry is imported per isImported(int), so an empty list is never
        // imported.
        for (int idx=0; idx<size(); ++idx) {
            if (isImported(idx)) return true;
        }

        return false;
    }


    public boolean evalImported () {

        // List itself cannot be imported, only entries can
        return isImported();
    }

    public void setImported (boolean newImported) {

        // List itself cannot be imported, only entries can
    }

    /**
     * Importing an entry is recorded as its enabled flag; an out-of-range index is ignored.
     */
    public void setImported (int listIndex, boolean newImported) {

        IFListElement listElement = getEntry(listIndex);
        if (listElement == null) return;

        listElement.setEnabled(newImported);

    }


    /**
     * Pushes this list to the source list only when autoSync is on, and at most once between list
     * changes.
     */
    public void syncWithSource () {

        if (autoSync && ! synced) {

            int size = size();
            int newSourceSize = sourceList.size();
            IFListElement sourceEntry = null;
            ShadowUpdatable entry;
            int i;


            // Inside a parent list the source is resized to match this list. Example: 2 entries
            // here, 5 in the source and a source minimum of 3. The second loop removes source
            // index 4 and then 3 and stops at 3, and the clearing step below sets source index 2
            // to null.
            if (getList() != null) {
        
                // Sync the size - i.e. add or remove entries where necessary
                try {
                    // Grows the source with empty entries until it has as many entries as this
                    // list.
                    while (newSourceSize < size) {
                        ++newSourceSize;
                        sourceList.addEmptyEntry();
                    }
            
                    while (newSourceSize > Math.max(size, sourceList.getMinEntries())) {
                        --newSourceSize;
                        sourceList.removeEntryAt(newSourceSize);
                    }
                }
                catch (ModelException le) {
                    Log.logFailure (le);
                }
        
                // Each entry is rebound to the source entry at the same index before syncing, so
                // entries follow any resizing above.
                for (i=0, entry=null; i<size; i++) {
                    sourceEntry = sourceList.getEntry(i);
                    entry = (ShadowUpdatable)getEntry(i);
                    entry.setContainer(sourceEntry);
                    entry.syncWithSource();
                }
        
                // Clear the source entries beyond the size of this list
                if (! container.isSelected()) {
                    // Source entries kept only because of the source minimum are cleared, unless
                    // the container is selected.
                    for (i=size; i<newSourceSize; i++) {
                        sourceList.setValue(null, i);
                    }
                }
            }
            else
            {
                // Without a parent list, only sync when the sizes match or a listener is set
                if(size != newSourceSize && listener == null)
                    return;
                // After the early return above synced stays false, so the next call checks again.
                // Here entries are rebound index by index without resizing the source.
                for (i=0, entry=null; i<size; i++) {
                    sourceEntry = sourceList.getEntry(i);
                    entry = (ShadowUpdatable)getEntry(i);
                    entry.setContainer(sourceEntry);
                    entry.syncWithSource();
                }
                if (!container.isSelected())
                for (i=size; i<newSourceSize; i++) {
                    sourceList.setValue(null, i);
                }
            }
            synced = true;
        }
    }


    /**
     * An entry type of "list" yields a nested ShadowList that is handed the source's
     * entry-of-entry type; any other type, including null, yields a ValueShadowNode.
     */
    protected BaseShadowNode createEntry () {

        ShadowList shadowList;

        if ("list".equals (getEntryType())) {

            shadowList = new ShadowList (getModel());
            shadowList.setEntryType (getEntryEntryType());
            return shadowList;
        }
        else {

            return new ValueShadowNode (getModel());
        }
    }


    /**
     * The entry is placed in the Vector before configureEntry and initEntry, and the event reports
     * size()-1, the appended position. An exception from any step is logged, and an entry already
     * added stays in the list.
     */
    public void addEmptyEntry () {

        ShadowList list = null;
        BaseShadowNode shadowEntry = null;

        try {

            shadowEntry = createEntry();
            entries.addElement (shadowEntry);
            configureEntry (shadowEntry);
            // Runs after configureEntry, so the init expression is evaluated on an entry that
            // already has its list, type and expressions.
            initEntry (shadowEntry);
            // Registering this list as listener lets onModelChanged turn later changes of the
            // entry into entry-updated events.
            shadowEntry.addModelListener2 (this);
            refreshDependents();
            fireEntryAdded (size()-1);

        }
        catch (Exception ex) {

            Log.logException (ex);
        }
    }



    public void addEmptyEntryBefore (int idx) {

        ShadowList list = null;
        BaseShadowNode shadowEntry = null;

        try {

            shadowEntry = createEntry();
            // insertElementAt accepts 0 to size(). Any other idx throws
            // ArrayIndexOutOfBoundsException before anything else happens; it is logged and the
            // list stays unchanged.
            entries.insertElementAt (shadowEntry, idx);
            configureEntry (shadowEntry);
            initEntry (shadowEntry);
            shadowEntry.addModelListener2 (this);
            refreshDependents();
            // Reports idx as the index, so listeners see the position where the entry was
            // inserted.
            fireEntryAdded (idx);

        }

        catch (ArrayIndexOutOfBoundsException ex) {

            Log.logException (ex);
        }

        catch (Exception ex) {

            Log.logException (ex);
        }
    }

    /**
     * add an entry to a list. Note, that the same entry can only be added once to ANY list.
     * @param shadowListEntry the entry to be added
     * @param idx the index where the entry should be added
     */
    public void addEntryBefore(IFListElement shadowListEntry, int idx) {
        // Adds an existing node as it is: unlike addEmptyEntryBefore, it is neither configured nor
        // initialised, only attached to this list and listened to. A node that is not a
        // BaseShadowNode fails the cast, and the exception is logged.
        try {
            BaseShadowNode shadowEntry= (BaseShadowNode)shadowListEntry;

            entries.insertElementAt(shadowEntry,idx);
            shadowEntry.setList(this);

            shadowEntry.addModelListener2 (this);
           
            refreshDependents();
            fireEntryAdded (idx);

        }

        catch (ArrayIndexOutOfBoundsException ex) {

            Log.logException (ex);
        }

        catch (Exception ex) {

            Log.logException (ex);
        }

    }
    
	/** add an event listener.
	*/
	public void addListChangedListener(ListChangedListener l ) {
		// Registered under ListChangedListener.class, the key that fireChange looks for.
		listeners.add( ListChangedListener.class, l);
		}

    /**
     * Same steps as addEmptyEntry, except that the given value takes the place of the init
     * expression as the entry's starting value.
     */
    public void addValue (Object value) {

    ShadowList list = null;
    BaseShadowNode shadowEntry = null;

    try {

        shadowEntry = createEntry();
        entries.addElement (shadowEntry);
        configureEntry (shadowEntry);
        shadowEntry.setValue (value);
        shadowEntry.addModelListener2 (this);
        refreshDependents();
        fireEntryAdded (size()-1);

    }
    catch (Exception ex) {

        Log.logException (ex);
    }
}


	public IFList cloneColumn(){
		// Produces a detached copy whose source is this list. initFromSource creates one shadow
		// entry per entry here, and autoSync is turned off so the copy's syncWithSource never
		// writes back.
		ShadowList shadowList= new ShadowList(getModel());
		shadowList.setContainer((ValueModel)this);
		shadowList.initFromSource();
		shadowList.autoSync= false;
		return shadowList;
	}


    public void reset () {

        super.reset();
    }


    public int getCurrentIndex () {

        // Before any filter run this logs and still returns -1.
        if (currentIndex < 0) {
            Log.info ("ERROR: ListNode.getCurrentIndex() called while not filtering!");
        }
        return currentIndex;
    }


    public Enumeration getEntries () {

        return entries.elements();
    }


    /**
     * Any failure, such as an index out of range, is swallowed and gives null, which callers such
     * as getValue and isImported test for.
     */
    public IFListElement getEntry (int offset) {

        try {
            return (IFListElement)entries.elementAt(offset);
        }
        catch (Throwable t) {}

        return null;
    }

	/** moves an entry from 1st to 2nd argument.
	*/
	public void moveEntry(int i1, int i2) {
		// No event is fired and dependents are not refreshed. i2 is an index into the list after
		// removal: with [A, B, C], moveEntry(0, 2) gives [B, C, A]. An i1 with no entry does
		// nothing.
		IFListElement element= getEntry(i1);
		if(element!=null) {
			entries.removeElementAt(i1);
			entries.insertElementAt(element, i2);
		}
	}

    /**
     * Looked up in the source first, then as the parent list's entry-of-entry type, and otherwise
     * null.
     */
    public String getEntryType () {

        if (sourceList != null)
            return sourceList.getEntryType();

        if (getList() != null) {
            return getList().getEntryEntryType();
        }

        return null;
    }


    // a standard shadow list has no minimum number of entries
    public int getMinEntries () {

        return 0;

    }


    public int getOverflowStartIndex () {

        return -1;
    }


    public Object getTotal () {

        try {

            int size = size();
            double total = Double.NaN;
 			for (int i=0; i<size; i++) {
               total = NumberMath.addObjects(total, (Number)getValue(i)).doubleValue();
            }
            return NumberMath.toDoubleOrNull(total);

        }
        catch (ClassCastException ex) {

            Log.logException (ex);
        }

        return null;
    }


    public Object getValue (int offset) {

        IFListElement entry = getEntry(offset);
        if (entry != null) {
            return entry.getCurrentValue();
        }

        return null;
    }


     /**
      * Chooses what a disabled entry shows: its own alternate value first, then the list's
      * alternate value, and its plain value only when neither exists.
      */
     public Object getDisplayValue(int offset){

        if (isEnabled(offset))
            return getValue(offset);
        else if (hasEntryAlternateValue(offset))
        	return getEntryAlternateValue(offset);
        else if (hasAlternateValue())
        	return getAlternateValue();
        else
        	return getValue(offset);
    }

    public boolean isEnabled() {
		return this.enabled;
    }

    /**
     * A disabled list disables every entry, and without an entry enabled condition every entry is
     * enabled. Otherwise an entry must be editable and either not hidden or visible. An index with
     * no entry counts as enabled.
     */
    public boolean isEnabled (int offset) {

    if (! isEnabled()) return false;

    if (getEntryEnabledCondition() == null)
        return true;

    IFListElement entry = getEntry(offset);

        if (entry != null) {

            return ( entry.isEditable() && ((! entry.isHidden()) || entry.isVisible()) );

        }
        return true;
    }


    /**
     * An entry counts as imported when it is both editable and persistent.
     */
    public boolean isImported (int offset) {

        IFListElement entry = getEntry(offset);
        if (entry != null) {

            return ( entry.isEditable() && entry.isPersistent() );

        }
        return false;
    }


    /**
     * A mandatory list makes every index mandatory; otherwise the entry's isCalculated() decides,
     * and a missing entry is not mandatory.
     */
    public boolean isMandatory (int offset) {

        if (isMandatory()) return true;

        IFListElement entry = getEntry(offset);
        if (entry != null) {

            return entry.isCalculated();
        }
        return false;
    }

    /**
     * Answered by the entry's isValid(); false for an index with no entry.
     */
    public boolean isOverridden (int offset){
	    IFListElement entry = getEntry(offset);
	    if(entry!=null)
		    return entry.isValid();
	    return false;
    }


	/** removes the entry at the given offset and disconnects it.
	*/
    public void removeEntryAt (int offset) throws ModelException {

        // The entry stops having this list as dependent, is disconnected and is unbound before it
        // leaves the Vector. An index with no entry causes a NullPointerException, not a
        // ModelException.
        IFListElement entry = getEntry(offset);
        ((ModelSource)entry).removeDependent (this);
        entry.disconnect();

        BaseShadowNode shadowNode= (BaseShadowNode)entry;
        shadowNode.setList(null);
        entries.removeElement(entry);

        refreshDependents();
        // Listeners get the old offset, where the later entries now sit one position lower.
        fireEntryRemoved (offset);
    }


	/** remove the event listener.
	*/
	public void removeListChangedListener(ListChangedListener l ) {
		listeners.remove( ListChangedListener.class, l);
		}

    public void setEntryType (String value) {}

    // start of filter stuff

    public void setFilterExpression (IFExpression filterExpression) {

        if( this.filterExpression != null ) {
            this.filterExpression.disconnectOperands();
            // The old expression is disconnected and no longer listened to before the new one is
            // attached, so only the current expression triggers executeFilter.
            this.filterExpression.removeDependent( (ModelListener) this );
        }


        this.filterExpression = filterExpression;
        if( this.filterExpression != null )
            this.filterExpression.addModelListener2(this);
    }


    public void setMinEntries (int minEntries) {}


    public void setOverflowStartIndex (int overflowStartIndex) {}


    /**
     * Delegates to the entry. An index with no entry is ignored, so this never grows the list.
     */
    public void setValue (Object value, int offset) {

        IFListElement entry = getEntry(offset);
        if (entry != null) {

            entry.setValue (value);
        }
    }


    public int size () {

        return entries.size();
    }

    private void fireChange (int index, int message) {
        // Any change makes the next syncWithSource push again.
        synced = false;
        //
        // Guaranteed to return a non-null array
        Object[] listeners = this.listeners.getListenerList();
        
        //
        // Process the listeners last to first, notifying
        // those that are interested in this event
    	ListChangedEvent listChanged= null;
        // The listener list holds pairs of class and listener, hence the step of 2. One event
        // object is built lazily and shared by all matching listeners.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ListChangedListener.class)
            {
            	if (listChanged==null)
            		listChanged = new ListChangedEvent (this, index, message);                
                ( (ListChangedListener) listeners[i+1] ).listChanged(listChanged);
            }
        }
    }


    public boolean isList () {
        return true;
    }


    /**
     * returns the index of the given entry, or -1 if it is not in this list.
     */

    public int indexOf( Object obj ) {
        // Compares by identity, so an equal but different object is not found.
        Enumeration entries= getEntries();
        int index= 0;

        while( entries.hasMoreElements() ) {
            if( entries.nextElement()==obj )
                return index;
            ++index;
        }

        return -1;
    }




    // --- protected methods

    protected void configureEntry (BaseShadowNode shadowEntry) {

        // Copies the source's per-entry expressions to a new entry, parsing each text with the
        // entry as context. One parser is created on first need and reused. An exception skips the
        // remaining steps and is only logged.
        try {

            shadowEntry.setList (this);
            shadowEntry.setValueType (getEntryType());      
            ExpressionParser parser = null;

            // copy properties to entries from its container
            String valueExpression = getEntryValueExpression();
            if( valueExpression != null ) {
                if( parser == null )
                    parser= new ExpressionParser(getModel(),shadowEntry);
                shadowEntry.setValueExpression(parser.parse(valueExpression));
            }

            String enabledCondition = getEntryEnabledCondition();
            if( enabledCondition != null ) {
                if( parser == null )
                    parser= new ExpressionParser(getModel(),shadowEntry);
                shadowEntry.setEnabledCondition(parser.parse(enabledCondition));
            }
        
            String alternateValueExpression = getEntryAlternateValueExpression ();
            if (alternateValueExpression != null) {
	            if( parser == null ) 
	                parser= new ExpressionParser(getModel(),shadowEntry);
                shadowEntry.setAlternateValueExpression (parser.parse(alternateValueExpression));
            }
            String mandatoryCondition = getEntryMandatoryCondition();
            if (mandatoryCondition != null) {
	            if( parser == null ) {
        	        parser= new ExpressionParser(getModel(),shadowEntry);
		    }
		    shadowEntry.setMandatoryCondition(parser.parse(mandatoryCondition));
			
        }
            // Overrides are only switched on; a false answer leaves the entry's setting as it is.
            if (entriesSupportOverride())
                shadowEntry.setSupportsOverrides (true);

            // evaluate the entry's conditions once
            shadowEntry.onModelChanged((ModelSource)null);
        }
        catch (Exception ex) {

            Log.logException (ex);
        }
    }


    /**
     * Sets the initial value of a new entry from the entry init expression.
     */

    protected void initEntry (BaseShadowNode entry) {

        // The text is parsed with the entry as context and evaluated once, so the value is fixed
        // at creation.
        String initValue = getEntryInitExpression();
        if (initValue != null) {

            entry.setValue (new ExpressionParser(getModel(),entry).parse(initValue,false).eval());
        }   
    }



    public void fireEntryAdded (int entryIndex) {

        // Codes passed to fireChange: 1 added, 2 removed, 3 updated. onModelChanged uses an index
        // of -1 for changes to the list as a whole.
        fireChange (entryIndex, 1);
    }


    public void fireEntryUpdated (int entryIndex) {

        fireChange (entryIndex, 3);
    }


    public void fireEntryRemoved (int entryIndex) {

        fireChange (entryIndex, 2);
    }



    /**
     * Like the other entry getters below, this reads from the source list and gives null when
     * there is none.
     */
    public String getEntryAlternateValueExpression () {

        if (sourceList == null) return null;
        return sourceList.getEntryAlternateValueExpression();
    }


    public String getEntryEnabledCondition () {

        if (sourceList == null) return null;
        return sourceList.getEntryEnabledCondition();
    }


    public String getEntryMandatoryCondition () {
	if (sourceList == null) return null;
	return sourceList.getEntryMandatoryCondition();

    }


    public String getEntryValueExpression () {

        if (sourceList == null) return null;
        return sourceList.getEntryValueExpression();
    }



    public String getEntryInitExpression () {

        if (sourceList == null) return null;
        return sourceList.getEntryInitExpression();
    }


        /**
     * Implement the inherited interface method to indicate whether overrides are allowed at all.
     * Without a container overrides are allowed, otherwise the container decides.
     */

    public boolean supportsOverrides () {

        if (container == null) return true;

        return container.isVisible();
    }



    public boolean entriesSupportOverride () {

        if (sourceList == null) return false;

        return sourceList.entriesSupportOverride();
    }


    protected void executeFilter () {

        if (filtering) return;

        try {

            filtering = true;

            // Existing entries are overwritten in order before any are appended, and leftovers are
            // removed at the end. Example: with 4 entries and matches at source indexes 1 and 3,
            // positions 0 and 1 are filled, then two removals at position 2 leave 2 entries. With
            // 1 entry and 3 matches, position 0 is overwritten and two values are appended.
            int targetListSize = size();
            int sourceListSize = filterSource.size();
            int targetListOffset = 0;

            for (currentIndex=0; currentIndex<sourceListSize; ++currentIndex) {

                if (NumberMath.isTrue(filterExpression.eval()) == true) {

                    // Always copy the target list value from the source list!
                    //
                    if (targetListOffset < targetListSize) {
                        setValue (filterSource.getValue(currentIndex), targetListOffset);
                        ++targetListOffset;
                    }
                    else {
                        // targetListOffset is not advanced here, so once the old entries are used
                        // up it stays equal to targetListSize and the removal loop below does
                        // nothing.
                        addValue (filterSource.getValue(currentIndex));
                    }
                }
            }

            // remove all excess entries, if there are any
            //
            try {
                for (int i=targetListOffset; i<targetListSize; ++i) {
                    // collapse list by one item
                    removeEntryAt(targetListOffset);
                }
            }
            catch (ModelException le) {
                Log.info ("ListNode.executeFilter() - List is corrupt");
            }
        }
        finally {

            filtering = false;
        }
    }

    /**
     * Bind the shadow entry to the corresponding entry in the source list.
     */

    public void setContainer (ValueModel container) {

        super.setContainer (container);
        // The container is cast to IFList, so a container that is not a list throws
        // ClassCastException; a null container leaves sourceList null.
        sourceList = (IFList)this.container;
    }


    /**
     * Rebuilds this list's expressions from the container's by unparsing each one and parsing it
     * again with this list as context. It then sets up filtering and recurses into the entries.
     * Visibility maps to the enabled condition, the initial expression to the value expression,
     * bound to the value expression condition, label to the alternate value and caption to the
     * mandatory condition. Needs a container and expects initFromSource to have run.
     */
    public void resolveExpressions () {

        ExpressionParser parser = null;
        IFExpression expr;

        // copy the container's expressions to this node
        if ((expr = container.getVisibilityExpression()) != null) {

        if( parser == null)
            parser= new ExpressionParser(getModel(),this);
                setEnabledCondition(parser.parse(expr.unparse()));
        }

        if ((expr = container.getInitialExpression()) != null) {

        if( parser == null)
            parser= new ExpressionParser(getModel(),this);
                setValueExpression(parser.parse(expr.unparse()));
        }

        // The visibility expression is parsed a second time and replaces the enabled condition set
        // above.
        if ((expr = container.getVisibilityExpression()) != null) {

        if( parser == null)
            parser= new ExpressionParser(getModel(),this);
            setEnabledCondition(parser.parse(expr.unparse()));
        }

        if ((expr = container.getBoundExpression()) != null) {

        if( parser == null)
            parser= new ExpressionParser(getModel(),this);
            setValueExpressionCondition(parser.parse(expr.unparse()));
        }

        if ((expr = container.getLabelExpression()) != null) {

        if( parser == null)
            parser= new ExpressionParser(getModel(),this);
            setAlternateValueExpression(parser.parse(expr.unparse()));
        }

        if ((expr = container.getCaptionExpression()) != null) {
            if(parser == null)
                parser = new ExpressionParser(getModel(),this);
            setMandatoryCondition(parser.parse(expr.unparse()));
        }


        // Initialize the filter
        //
        if (sourceList.isFilter()) {

                // Get the filter source node
                //
            String sourceId;
            if ((sourceId = sourceList.getFilterSourceId()) != null) {

                // The filter source is looked up by id in the model and this list listens to it,
                // so onModelChanged reruns the filter when the source changes.
                filterSource = (IFList) getModel().findElement(sourceId);
                ((ModelSource)filterSource).addModelListener2 (this);
            }

            String filterExprStr;

            if ((filterExprStr = sourceList.getFilterExpression()) != null) {

                if( parser == null )
                    parser= new ExpressionParser(getModel(),this);
                setFilterExpression(parser.parse(filterExprStr));
            }
        }

        // at this point, all internal IFShadowNodes must exist!
        int size = sourceList.size();

        // Relies on one entry per source entry; a missing entry here causes a
        // NullPointerException.
        for (int i = 0; i < size; ++i) {

            ((BaseShadowNode)getEntry(i)).resolveExpressions();
        }
    }


    // The list node overrides this method, because it must create the entry list here
    // and the entries in turn each call initFromSource() for their own entry's
    // sub-properties
    //
    public void initFromSource() {

        super.initFromSource();

        if (sourceList == null) return;

        int size = sourceList.size();
        IFListElement sourceEntry;
        BaseShadowNode newEntry;

        // Each new entry is bound to the source entry at the same index and initialised
        // recursively before this list starts listening to it. The Vector is not cleared first, so
        // a second call appends another full set.
        for (int i = 0; i < size; ++i) {

            sourceEntry = sourceList.getEntry(i);
            newEntry = createEntry();
            entries.addElement (newEntry);
            newEntry.setList (this);
            newEntry.setContainer(sourceEntry);
            newEntry.initFromSource();
            newEntry.addModelListener2 (this);
        }

    }

    public void setListener(ShadowTableModel listener) {
        this.listener = listener;
    }

    /**
     * Returns at once while the base node reports updating. A null node means an initial
     * evaluation: the conditions are computed without firing events.
     */
    public void onModelChanged (ModelSource changedNode) {

        // Avoid unnecessary secondary events.
        if (updating) return;
        boolean isEnabled;

        if (changedNode == null) {
            if (enabledCondition != null) {
                enabled = NumberMath.isTrue (enabledCondition.eval());
            }
            if (mandatoryCondition!=null) {
                mandatory= NumberMath.isTrue(mandatoryCondition.eval());
            }
        }
        else {

            if (changedNode == enabledCondition) {

                // Fires an update for the list as a whole only when the result actually changes.
                isEnabled = NumberMath.isTrue (enabledCondition.eval());

                if (isEnabled != enabled) {
                    enabled = isEnabled;
                    fireEntryUpdated(-1);
                }
            }
            else if (changedNode == alternateValueExpression) {

                // The alternate value only shows while the list is disabled, so only then is a
                // change reported.
                if (! enabled) fireEntryUpdated(-1);

            }
            else if (changedNode == filterSource || changedNode == filterExpression) {

                executeFilter();
            }

            else {
                int entryIndex;
                // Any other source is looked up among the entries by identity; a match reports its
                // position and refreshes dependents.
                if ((entryIndex = indexOf( changedNode )) >= 0) {

                    fireEntryUpdated(entryIndex);
                    refreshDependents();

                }
                else {
                    Log.info ("IFShadowList has received updateData() from non-existing list entry.");
                }
            }
        }
    }


    public String getFilterExpression () {

        return filterExpression==null? null : filterExpression.unparse();
    }


    public String getFilterSourceId () {

        return filterSource==null? null : filterSource.getInstanceName();
    }


    public boolean isFilter () {

        if (filterSource != null && filterExpression != null) {

            return true;
        }

        return false;
    }


    public String getValueType() {

        return "list";
    }



    public boolean hasContent () {

        // A list with ignored content has no content; otherwise content exists when any entry
        // reports isElseEnabled().
        if (isIgnoreContent()) return false;

        Enumeration entries = getEntries();

        while (entries.hasMoreElements()) {

            if (((IFListElement)entries.nextElement()).isElseEnabled()) {

                return true;
            }
        }

        return false;
    }


    public boolean hasContent (int offset) {

        if (isIgnoreContent()) return false;

        IFListElement entry = getEntry(offset);
        if (entry != null) {

            return entry.isElseEnabled();
        }

        return false;
    }




    public String getEntryEntryType () {

        if (sourceList != null) {

            return sourceList.getEntryEntryType();

        }
        return null;
    }

    /**
     * Fixed answers: no imported values, alternate mode 0, no value expression condition and
     * entries enabled by default; imported values and the filter index are ignored when set.
     */
    public Object getImportedValue(int index) { return null; }
    public void setImportedValue(int index, Object value) {}
    public int getEntryAlternateMode() { return 0; }
    public String getEntryValueExpressionCondition() { return null; }
    public void setCurrentFilterIndex(int index) {}
    public boolean getEntryDefaultEnabled() { return true; }
}
