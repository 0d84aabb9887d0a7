/*
 * Presents an XML element as an editable list whose entries are its descendant elements tagged
 * with the current entry type, re-read from the DOM on every access. Nothing is parsed until
 * loadEntries runs once from the first access: it reads the entry type, attaches entries as owned
 * children, and then either follows a source list through an optional filter or pads a static list
 * up to min-entries. It also parses the enable, disabled and mandatory attributes into owned
 * expressions. Changes in owned entries and expressions come back through onModelChanged, which
 * dispatches on the sender's identity. Edits then call fireChange and send ListChangedEvents to
 * the listeners in valueListeners.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.math.NumberMath;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.ExpressionValue;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.ListEntryOwner;
import com.calbetra.model.ListException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements both IFList and IFListElement, so a list can itself be an entry of another list when
 * entry-type is "list".
 */
public class ListNode extends BaseNode implements IFList, IFListElement {
    
    public static final String LIST_TAG = "list";
    
    /**
     * Tag name of the child elements counted as entries; the constructor sets "string" and
     * loadEntries replaces it with a non-empty entry-type attribute.
     */
    protected String entryType = null;
    /**
     * Read only when entryType is "list"; createEntryNode copies it onto each new nested list as
     * that list's entry-type.
     */
    protected String entryEntryType = null;
    /**
     * Static lists read this from min-entries, source lists force it to 0, and removeEntryAt
     * refuses to shrink the list when size equals it.
     */
    private int minEntries = 0;
    /**
     * Set true at the start of loadEntries, before it adds entries, so the addEmptyEntry calls
     * made during loading do not start a second load.
     */
    private boolean entriesLoaded = false;
    /**
     * Stays -1 until setOverflowStartIndex is called, and getOverflowStartIndex ignores it
     * whenever min-entries is positive.
     */
    private int overflowStartIndex = -1;
    
    /**
     * Starts at -1; executeFilter leaves it equal to the source length after a run.
     */
    private int currentIndex = -1; // used by filters to know what the current index is.
    /**
     * Evaluated once per source index while currentIndex points at that index, so the expression
     * can ask getCurrentIndex which source value it is testing.
     */
    private IFExpression filterCondition;
    /**
     * Resolved from the source attribute; this list registers as its owner, so source changes
     * reach onModelChanged and rerun the filter.
     */
    private IFList filterSource; 
    /**
     * Reentrancy guard: the setValue, addValue and removeEntryAt calls inside executeFilter fire
     * changes that can lead back into executeFilter.
     */
    private boolean filtering = false;
    protected IFExpression enabledCondition = null;
    /**
     * Cached result of enabledCondition; stays true when the list has no enable attribute.
     */
    private boolean enabled = true;
    /**
     * Set directly from a "yes" or "no" mandatory attribute, otherwise cached from
     * mandatoryCondition.
     */
    private boolean mandatory = false;
    /**
     * Parsed from the disabled attribute; its value is shown in place of entry values while the
     * list is disabled.
     */
    protected IFExpression alternateValueExpression = null;
    protected IFExpression mandatoryCondition = null;

    /**
     * Only sets defaults; attributes, entries and expressions are read later by loadEntries. A
     * filter without a source is only warned about, because loadEntries reads filter only inside
     * the source branch.
     */
    public ListNode(Element node) {
        super(node);
        entryType = "string";
        minEntries = 0;

        if(node.getAttribute("filter").length() > 0 && node.getAttribute("source").length() < 1){
            Log.warning("Filter attribute set but no source given in node " + node.getAttribute("id"));
        }
    }

    public void addEmptyEntry() {
        IFAbstractNode entry = null;
        try {
            // Loading first lets min-entries padding count only the entries that already exist
            // before this one is appended.
            if (!entriesLoaded)
                loadEntries();
            // Order matters: the entry is appended, loaded, initialised and owned before any
            // notification, and the added index is size() - 1 because the entry went to the end.
            entry = createEntryNode();
            element.appendChild(entry.getDomElement());
            entry.loadEntries();
            initEntry(entry);
            entry.addOwner(this);
            fireChange();
            fireEntryAdded(size() - 1);
        }
        catch (Exception e) {
            // Failures are logged, not rethrown, so callers cannot tell whether an entry was
            // added.
            Log.exception(e);
        }
    }

    /**
     * Inserts at index, or appends when index equals the entry count; for example, with 3 entries
     * index 3 appends, and index 5 throws inside the try and is only logged.
     */
    public void addEmptyEntryBefore(int index) {
        IFAbstractNode entry = null;
        try {
            if (!entriesLoaded)
                loadEntries();
            entry = createEntryNode();
            int len = getEntryNodes().getLength();
            if (index == len) {
                element.appendChild(entry.getDomElement());
            }
            else if (index > len) {
                throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" 
                        + index + " > " + len + ")");
            }
            else {
                // getEntryNodes is a live NodeList, so item(index) is the entry now at that
                // position; DOM item returns null for a negative index, and insertBefore with a
                // null reference appends.
                element.insertBefore(entry.getDomElement(), getEntryNodes().item(index));
            }
            entry.loadEntries();
            initEntry(entry);
            entry.addOwner(this);
            fireChange();
            fireEntryAdded(index);
        }
        catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * The parser is built with the entry rather than the list, and a null parse result leaves the
     * entry's value untouched.
     */
    private void initEntry(IFAbstractNode entry) {
        // applies the entry-init expression, if any, as the entry's initial value
        String init = getEntryInitExpression();
        if(init != null){
            ExpressionParser parser = new ExpressionParser(getModel(), entry);
            IFExpression expr = parser.parse(init, false);
            if(expr != null){
                entry.setValue(expr.eval()); 
            }
        }
    }

    /**
     * Places an existing entry without calling loadEntries or initEntry on it; the entry must be
     * an IFAbstractNode, since it is cast to reach its DOM element.
     */
    public void addEntryBefore(IFListElement newEntry, int index) {
        try {
            if (!entriesLoaded)
                loadEntries();
            int len = getEntryNodes().getLength();
            if (index == len) {
                element.appendChild(((IFAbstractNode) newEntry).getDomElement());
            }
            else if (index > len) {
                throw new IllegalArgumentException("ListNode.addEntryBefore(): index > length (" 
                        + index + " > " + len + ")");
            }
            else {
                element.insertBefore(((IFAbstractNode) newEntry).getDomElement(), 
                                                     getEntryNodes().item(index));
            }
            ((IFAbstractNode) newEntry).addOwner(this);
            fireChange();
            fireEntryAdded(index);
        }
        catch (Exception e) {
            Log.exception(e);
        }
    }

    public void addListChangedListener(ListChangedListener listener) {
        // Listeners are keyed by ListChangedListener.class, so other listener types kept in the
        // same valueListeners list are not affected.
        EventListenerList list = valueListeners;
        list.add(ListChangedListener.class, listener);
    }

    /**
     * Same sequence as addEmptyEntry, except the given value is set instead of running the
     * entry-init expression.
     */
    public void addValue(Object object) {
        IFAbstractNode entry = null;
        try {
            if (!entriesLoaded)
                loadEntries();
            entry = createEntryNode();
            element.appendChild(entry.getDomElement());
            entry.loadEntries();
            entry.setValue(object);
            entry.addOwner(this);
            fireChange();
            fireEntryAdded(size() - 1);
        }
        catch (Exception e) {
            Log.exception(e);
        }
    }

    /**
     * Rewrites references of the form oldId followed by "_" in the expression attributes;
     * replacing oldId.length() characters keeps the underscore, so "a_x" becomes "bb_x" for oldId
     * "a" and newId "bb".
     */
    public void changeIdIndex(String oldId, String newId) {
        // Changes the id
        super.changeIdIndex(oldId, newId);

        // Changes the source
        String source = getAttr("source");
        // Only the first occurrence in source is replaced.
        int i = source.indexOf(oldId + "_");
        if (i != -1) {
            setAttr("source", source.substring(0, i) + newId + 
                  source.substring(i + oldId.length(), source.length()));
        }

        // Changes the filter
        String filter = getAttr("filter");
        // Every occurrence is replaced: with filter "a_x + a_y", the first search starts at 0 and
        // finds 0, giving "bb_x + a_y"; the next starts at 2, finds 7, and gives "bb_x + bb_y".
        if (filter.length() > 0) { 
            i = -newId.length(); // each search starts after the text inserted last
            while ((i = filter.indexOf(oldId + "_", i + newId.length())) >= 0) {
                filter = filter.substring(0, i) + newId + 
                    filter.substring(i + oldId.length(), filter.length());
            }
            setAttr("filter", filter);
        }

        // Changes the enable
        String enable = getAttr("enable");
        // Same all-occurrences loop as for filter.
        if (enable.length() > 0) { 
            i = -newId.length();
            while ((i = enable.indexOf(oldId + "_", i + newId.length())) >= 0) {
                enable = enable.substring(0, i) + newId + 
                    enable.substring(i + oldId.length(), enable.length());
            }
            setAttr("enable", enable);
        }

        // Changes the disabled
        String disabled = getAttr("disabled");
        // Unlike filter and enable, only the first occurrence in disabled is replaced.
        if (disabled.length() > 0) { 
            if ((i = disabled.indexOf(oldId + "_")) >= 0) {
                disabled = disabled.substring(0, i) + newId + 
                    disabled.substring(i + oldId.length(), disabled.length());
            }
            setAttr("disabled", disabled);
        }

        // Changes the entry-expression
        String entryExp = getAttr("entry-expression");
        // Same all-occurrences loop as for filter.
        if (entryExp.length() > 0) { 
            i = -newId.length();
            while ((i = entryExp.indexOf(oldId + "_", i + newId.length())) >= 0) {
                entryExp = entryExp.substring(0, i) + newId + 
                    entryExp.substring(i + oldId.length(), entryExp.length());
            }
            setAttr("entry-expression", entryExp);
        }

        // Changes the entry-enable
        String entryEnable = getAttr("entry-enable");
        // Same all-occurrences loop as for filter.
        if (entryEnable.length() > 0) { 
            i = -newId.length();
            while ((i = entryEnable.indexOf(oldId + "_", i + newId.length())) >= 0) {
                entryEnable = entryEnable.substring(0, i) + newId + 
                    entryEnable.substring(i + oldId.length(), entryEnable.length());
            }
            setAttr("entry-enable", entryEnable);
        }

        // Changes the entry-disabled
        String entryDisabled = getAttr("entry-disabled");
        if (entryDisabled.length() > 0) { 
            // Only the first occurrence in entry-disabled is replaced.
            if ((i = entryDisabled.indexOf(oldId + "_")) >= 0) {
                entryDisabled = entryDisabled.substring(0, i) + newId + 
                    entryDisabled.substring(i + oldId.length(), entryDisabled.length());
            }
            setAttr("entry-disabled", entryDisabled);
        }
    }

    /**
     * Builds a fresh list carrying the entry type, min-entries, ignore-content and
     * entry-entry-type, then copies values and imported flags position by position; source, filter
     * and the expression attributes are not copied.
     */
    public IFList cloneColumn() {

        // clone
        updateAttributes();
        // The cast requires the factory to return a ListNode for a "list" element.
        ListNode clone = (ListNode) IFNodeFactory.createNode(this.createElementNamed(LIST_TAG));
        clone.setAttr("entry-type", this.getEntryType());
        clone.setAttr("min-entries", String.valueOf(this.getMinEntries()));
        if (hasAttr("ignore-content"))
            clone.setAttr("ignore-content", this.getAttr("ignore-content"));
        if (this.getEntryEntryType() != null)
            clone.setAttr("entry-entry-type", this.getEntryEntryType());
        // Loading first creates the clone's min-entries padding, so the loop below only appends
        // what is still missing to reach this list's size.
        clone.loadEntries();
        // add empty entries
        while(clone.size() < this.size()){
            clone.addEmptyEntry();
        }

        // set values and import flags
        int i = 0;
        for (Enumeration e = this.getEntries(); e.hasMoreElements(); i++) {
            IFAbstractNode entry = (IFAbstractNode)e.nextElement();
            clone.setValue(entry.getValue(), i);
            clone.setImported(i, entry.isImported());
        }

        return clone;
    }

    /**
     * Builds one new entry element of entryType and copies the list's entry-level attributes onto
     * it under their per-entry names; it returns null after logging any exception.
     */
    protected IFAbstractNode createEntryNode() {

        try {
            Element newEntry = createElementNamed(entryType);
            if(LIST_TAG.equals(entryType)){
                newEntry.setAttribute("entry-type", entryEntryType);
            }
            NoteNode2 notenode = IFNodeFactory.createNode(newEntry);

            String expression = getAttr("expression");
            if (expression.length() > 0) {
                notenode.setAttribute("expression", expression);
            }

            // Checked after expression, so entry-expression wins when both attributes are set.
            String entryExpression = getAttr("entry-expression");
            if (entryExpression.length() > 0) {
                notenode.setAttribute("expression", entryExpression);
            }

            String entryEnable = getAttr("entry-enable");
            if (entryEnable.length() > 0) {
                notenode.setAttribute("enable", entryEnable);
            }

            String entryDisabled = getAttr("entry-disabled");
            if (entryDisabled.length() > 0) {
                notenode.setAttribute("disabled", entryDisabled);
            }

            String entryOver = getAttr("entry-over-ridable");
            if (entryOver.length() > 0) {
                notenode.setAttribute("over-ridable", entryOver);
            }
            String entryMandatory = getAttr("entry-mandatory");
            if (entryMandatory.length() > 0) {
                notenode.setAttribute("mandatory", entryMandatory);
            }

            return (IFAbstractNode) notenode;
        }
        catch (Exception e) {
            Log.exception(e);
        }
        return null;
    }

    /**
     * Dispatches on the sender's identity; the notifying flag suppresses reactions while this node
     * is itself notifying. A null sender is the initial call from loadEntries and only primes the
     * cached enabled and mandatory flags without firing events.
     */
    public void onModelChanged(DomModelHandle sender) {
        if (notifying) return;

        if (sender == null) {
            // initial update of the conditions
            if (enabledCondition != null) {
                enabled = toBoolean(enabledCondition.eval());
            }
            if (mandatoryCondition != null) {
                mandatory = toBoolean(mandatoryCondition.eval());
            }
        }
        else if (sender == enabledCondition) {
            // our combined enabled condition changed, fire enabled/disabled event
            boolean newEnabled = toBoolean(enabledCondition.eval());
            if (newEnabled != enabled) {
                enabled = newEnabled;
                // Index -1 marks an update of the whole list rather than of one entry.
                fireEntryUpdated(-1);
            }
        }
        else if (sender == mandatoryCondition) {
            // our combined mandatory condition changed, fire mandatory/notmandatory event
            boolean newMandatory = toBoolean(mandatoryCondition.eval());
            if (newMandatory != mandatory) {
                mandatory = newMandatory;
                fireEntryUpdated(-1);
            }
        } 
        else if (sender == alternateValueExpression) {
            // The alternate value is displayed only while the list is disabled, so an update is
            // fired only then.
            if (!enabled) {
                // our alternate value is valid 
                fireEntryUpdated(-1);
            }
        }
        else if (sender == filterSource || sender == filterCondition) {
            executeFilter();
        }
        else {
            // one of our entries updated
            int i = 0, size = size();
            for (; i < size && getEntry(i) != sender; i++) ;
            if (i < size) {
                fireEntryUpdated(i);
                fireChange();
            }
            else {
                Log.warning("ListNode has received updateData() from non-existing list entry.");
            }
        }
    }

    /**
     * Overwrites the first entries in place with the source values that pass the filter, appends
     * any further matches, then trims the leftovers. For example, with 5 current entries and 2
     * matches, i ends at 2 and the trim loop removes index 2 three times, leaving 2 entries.
     */
    protected void executeFilter(){
        if(filtering) return;

        try{
            filtering = true;
            int currlength = size();
            int i = 0;
            // A source without a filter leaves filterCondition null; then every source value is
            // kept.
            int sourceLength = filterSource.size();
            for(currentIndex = 0; currentIndex < sourceLength; currentIndex++){
                if(filterCondition == null || toBoolean(filterCondition.eval())){
                    if( i < currlength){
                        setValue(filterSource.getValue(currentIndex), i);
                        i++;
                    }else{
                        addValue(filterSource.getValue(currentIndex));
                    } 
                }
            }
            // remove the extra entries
            try{
                // Always removes at index i, because each removal shifts the later entries down
                // into that slot.
                for(int j = i; j < currlength ; j++){
                    removeEntryAt(i);
                }
            }catch(ListException e){
                Log.warning("ListNode.executeFilter() - List is corrupt");
            }
        }finally{
            filtering = false;
        }
    }

    /**
     * EventListenerList stores class/listener pairs in one array, so the walk steps by 2 from the
     * end and notifies the most recently added listener first; no event object is built when the
     * array is empty.
     */
    private void fireListChanged(int entryNumber, int eventType) {
        Object[] listeners = valueListeners.getListenerList();
        if (listeners.length > 1) {
            ListChangedEvent lce = new ListChangedEvent(this, entryNumber, eventType);
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ListChangedListener.class) {
                    ((ListChangedListener) listeners[i + 1]).listChanged(lce);
                }
            }
        }
    }

    /**
     * The event type codes used here are 1 for added, 2 for removed and 3 for updated.
     */
    private void fireEntryAdded(int index) {
        fireListChanged(index, 1);
    }

    private void fireEntryUpdated(int index) {
        fireListChanged(index, 3);
    }

    private void fireEntryRemoved(int index) {
        fireListChanged(index, 2);
    }

    /**
     * A negative value is still returned after the warning, so callers must check it.
     */
    public int getCurrentIndex(){

        if(currentIndex < 0){
            Log.warning("ERROR: ListNode.getCurrentIndex() called while not filtering!");
        }

        return currentIndex;
    }

    /**
     * DOM getElementsByTagName matches descendants at any depth in document order, and the
     * returned list is live, so size, getEntry and getEntries all see the current DOM.
     */
    private NodeList getEntryNodes() {
        if (!entriesLoaded)
            loadEntries();
        return element.getElementsByTagName(entryType); 
    }

    /**
     * Returns the enabledCondition.
     * @return IFExpression
     */
    public IFExpression getEnabledCondition() {
        return enabledCondition;
    }

    public Enumeration getEntries() {
        return new ChildNodeEnumeration(getEntryNodes());
    }

    /**
     * Returns null for an index out of range, since item then yields null; otherwise it asks the
     * factory for a node on every call.
     */
    public IFListElement getEntry(int index) {
        Node n = getEntryNodes().item(index);
        return n != null
               ? (IFListElement) IFNodeFactory.createNode((Element) n)
               : null;
    }

    /**
     * The entry is removed before to is checked, so to is counted in the list without it: moving 0
     * to 2 in A B C D gives B C A D. Neither fireChange nor a list event is sent.
     */
    public void moveEntry(int fromIndex, int to) {
        IFListElement entry = getEntry(fromIndex);
        if (entry != null) {
            element.removeChild(((IFAbstractNode) entry).getDomElement());
            int len = getEntryNodes().getLength();
            if (to == len) {
                element.appendChild(((IFAbstractNode) entry).getDomElement());
            }
            else if (to > len) {
                throw new IllegalArgumentException("ListNode.moveEntry(): to > length (" 
                        + to + " > " + len + ")");
            }
            else {
                element.insertBefore(((IFAbstractNode) entry).getDomElement(), 
                                                     getEntryNodes().item(to));
            }
        }
    }

    public String getEntryType() {
        return entryType;
    }
    
    /**
     * Fixed sample value chosen by entry type, returned by getValue for a missing index only when
     * the checked Log flag is set; unknown types get a string.
     */
    protected Object defaultEntryValue() {
        String type = getEntryType();
        if ("integer".equals(type)) {
            return new Long(999L);
        }
        else if ("float".equals(type)) {
            return new Double(999.99);
        }
        else if ("date".equals(type)) {
            return new GregorianCalendar(1999, 9, 19);
        }
        else if ("boolean".equals(type)) {
            return Boolean.TRUE;
        }
        else {
            return "a string";
        }

    }

    /**
     * Loads first because minEntries is only read from the attribute during loadEntries.
     */
    public int getMinEntries() {
        if (!entriesLoaded)
            loadEntries();
        return minEntries;
    }

    public int getOverflowStartIndex() {
        // With positive min-entries every slot up to that count is in use, so that count is
        // returned as the start index.
        if (getMinEntries() > 0) {
            // cannot overflow, all cells used
            return getMinEntries();
        }
        
        return overflowStartIndex;
    }

    /**
     * Each value is cast to Number, so a non-numeric entry throws ClassCastException here, whereas
     * sumRange logs and skips it.
     */
    public Object getTotal() {
        double total = Double.NaN;
        for(int i = 0, size = size(); i < size; ++i) {
            total = NumberMath.add(total, (Number)getValue(i));
        }
        return NumberMath.toValue(total);
    }

    /**
     * Wraps the list itself, so expressions receive the whole list instead of one entry value.
     */
    public Object getValue() {
        return new ExpressionValue(this);
    }

    public Object getValue(int index) {
        IFListElement entry = getEntry(index);
        if (entry != null) {
            return entry.getValue();
        }
        else {
            return Log.isFlagSet(16) 
                   ? defaultEntryValue()
                   : null;
        }
    }
    
    public boolean hasEntryAlternateValue(int index) {
        // Only lists with entry-disabled give entries a disabled attribute through
        // createEntryNode, so without it no entry is asked.
        if(!hasAttr("entry-disabled")) return false;
        
        IFAbstractNode elem = (IFAbstractNode)getEntry(index);
        if(elem != null){
            return elem.hasAlternateValue();
        }else{
            return false;
        }
    }

    public Object getEntryAlternateValue(int index) {
        IFAbstractNode elem = (IFAbstractNode)getEntry(index);
        if(elem != null){
           return elem.getAlternateValue();
        }else{
            return null;
        }
    }

    /**
     * Chooses in order: the entry value when the entry is enabled, then the entry's alternate
     * value, then the list's alternate value, and finally the plain value again.
     */
    public Object getDisplayValue(int index) {
        // if entry is enabled, return value
        if(isEnabled(index)){
            return getValue(index);
        }
        // if entry has alt value return it
        if(hasEntryAlternateValue(index)){
            return getEntryAlternateValue(index);
        }
        // if the list has an alt value return it
        if(hasAlternateValue()){
            return getAlternateValue();
        }else{
            return getValue(index); 
        }
    }

    /**
     * True as soon as any entry reports content, unless ignore-content is "yes".
     */
    public boolean hasContent() {
        if (isIgnoreContent())
            return false;

        for (Enumeration e = getEntries(); e.hasMoreElements(); ) {
            if (((BaseNode)e.nextElement()).hasContent()) {
                return true;
            }
        }

        return false;
    }

    /**
     * From a list source, values are copied by position starting at 0, or at the current size in
     * append mode. For example, 2 entries and 3 source values without append overwrite 0 and 1 and
     * add one entry, while surplus target entries stay as they are.
     */
    public void importFrom(IFValueContainer source, 
                           boolean append, boolean clearUnmatchedValues, 
                           boolean setImportedFlagAll) {
        if (source instanceof IFList) {
            // Append is refused for padded lists, since appending after fixed min-entries slots is
            // rejected here.
            if (append && getMinEntries() > 0) {
                Log.error("ListNode: Can not import in append " +
                              "mode from ListNodes with MinEntries > 0.");
                return;
            }
            
            int i = 0, size = size();
            if (append) {
                i = size;
            }
            
            for (Enumeration e = ((IFList) source).getEntries(); e.hasMoreElements();) {
                IFListElement n = (IFListElement) e.nextElement();
                // i only reaches size after the existing entries are used up, so each
                // addEmptyEntry appends exactly the slot getEntry(i) reads next.
                if (i >= size) {
                    addEmptyEntry();
                }

                IFListElement entry = getEntry(i++);

                // Entries driven by an expression keep their computed value, but they can still
                // receive the imported flag below.
                if (!entry.hasExpression()) {
                    if (clearUnmatchedValues) {
                        entry.setValue(null);
                    }
                    else {
                        entry.setValue(n.getValue());
                    }
                }

                if (setImportedFlagAll) {
                    entry.setImported(true);
                }
            }
        }
        else if (source instanceof ValueField) { 
            // A single value from a ValueField is added as one new entry; other source types are
            // ignored.
            if (!append) {  // append mode not supported for ValueField sources
                if (clearUnmatchedValues) 
                    addValue(null);
                else 
                    addValue(source.getValue());

                // set import flag on target
                if (setImportedFlagAll) {
                    setImported(size() - 1, true);
                }
            }
        }
    }

    /**
     * Compares by identity with the enumerated elements and returns -1 when nothing matches.
     */
    public int indexOf(Object object) {
        int result = 0;
        for (Enumeration e = getEntries(); e.hasMoreElements(); ++result) {
            if (e.nextElement() == object) {
                return result;
            }
        }

        return -1;
    }

    /**
     * Refuses with ListException when size equals minEntries. The entry is detached from this
     * owner and disconnected before its element leaves the DOM, and the removed index goes to
     * listeners.
     */
    public void removeEntryAt(int index) throws ListException {

        if (size() == minEntries) {
            throw new ListException("ListNode: size would be below min-entries");
        }
        IFListElement entry = getEntry(index);
        ((DomModelHandle)entry).removeOwner(this);
        entry.disconnect();
        element.removeChild(((IFAbstractNode) entry).getDomElement());
        fireChange();
        fireEntryRemoved(index);
    }

    public void removeListChangedListener(ListChangedListener listener) {
        EventListenerList list = valueListeners;
        list.remove(ListChangedListener.class, listener);
    }

    /**
     * Called before loading, the value is replaced on load by a non-empty entry-type attribute.
     */
    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /**
     * Sets the filterCondition.
     * @param filterCondition The filterCondition to set
     */
    public void setFilterCondition(IFExpression filterCondition) {
        // The previous condition is disconnected and released first, so it stops calling back into
        // onModelChanged.
        if (this.filterCondition != null) {
            this.filterCondition.disconnectOperands();
            this.filterCondition.removeOwner((ListEntryOwner) this);
        }

        this.filterCondition = filterCondition;

        if (this.filterCondition != null) {
            this.filterCondition.addOwner(this);
        }
    }

    /**
     * A missing index is a silent no-op.
     */
    public void setImported(int index, boolean flag) {
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null) {
            entry.setImported(flag);
        }
    }

    /**
     * Neither adds nor removes entries; the attribute is only written by updateAttributes, and
     * loadEntries overwrites this value if it has not run yet.
     */
    public void setMinEntries(int minEntries) {
        this.minEntries = minEntries;
    }

    /**
     * Unlike setMinEntries, this fires a change at once.
     */
    public void setOverflowStartIndex(int index) {
        overflowStartIndex = index;
        fireChange();
    }

    public void setValue(Object object, int index) {
        IFListElement entry = getEntry(index);
        if (entry != null) {
            entry.setValue(object);
        }
    }

    /**
     * Reuses existing entries for enumerated values and appends the rest. It then nulls slots up
     * to min-entries and removes everything past max(count, min-entries). For example, min 2, size
     * 4 and one value sets index 0, nulls 1 and removes indices 2 and 3; a non-Enumeration
     * argument counts as zero values.
     */
    public void setValue(Object object) {
        int index = 0, size = size();
        if (object instanceof Enumeration) {
            Enumeration value = (Enumeration) object;

            while (value.hasMoreElements()) {
                Object element = value.nextElement();
                if (index < size) {
                    setValue(element, index);
                }
                else {
                    addValue(element);
                }
                index++;
            }
        }

        // pad with null values if nr of values was below minEntries
        int minEntries = getMinEntries();
        for (int i = index; i < minEntries; i++) {
            // setValue on a missing index does nothing, so this only clears entries that already
            // exist.
            setValue(null, i);
        }

        // remove all entries after "max(nr-of-values, min-entries)" 
        index = Math.max(index, minEntries);
        try {
            while (index < size()) {
                removeEntryAt(index);
            }
        }
        catch (ListException e) {
            Log.exception(e);
        }
    }
    
    public int size() {
        return getEntryNodes().getLength();
    }

    /**
     * toIndex is exclusive; a value that is not a Number is logged and skipped instead of aborting
     * the sum.
     */
    public double sumRange(int fromIndex, int toIndex) {
        double total = Double.NaN;
        for(int i = fromIndex ; i < toIndex  ; ++i){
            try{
            total = NumberMath.add(total, (Number) getValue(i));
            }catch(java.lang.ClassCastException e){
                Log.error("ListNode.add(): " + getValue(i) + " is not a number.");
            }
            
        }

        return total;
    }

    /**
     * Runs once per node and must finish before entries are counted or created, which is why most
     * accessors call it first.
     */
    public void loadEntries() {
        if (!entriesLoaded) {
            entriesLoaded = true;

            String entryType = getAttr("entry-type");
            if (entryType.length() > 0) {
                this.entryType = entryType;
            }
            // if entry type is list, look for extra attr for entryEntryType
            if(LIST_TAG.equals(this.entryType)){
                entryEntryType = getAttr("entry-entry-type");
            }

            // load entries
            for (Enumeration n = new ChildNodeEnumeration(element.getElementsByTagName(this.
                                                                                       entryType)); n
                 .hasMoreElements();) {
                ((IFAbstractNode) n.nextElement()).addOwner(this);
            }

            // load/create dynamic list, filter or static list
            ExpressionParser parser = null;
            String source = getAttr("source");
            int i = 0;
            // A source makes this a dynamic list: min-entries is ignored, and the filter is parsed
            // only when present.
            if (source.length() > 0) {
                minEntries = 0;
                filterSource = (IFList) getValueContainer2(source);
                ((DomModelHandle) filterSource).addOwner(this);
                String filter = getAttr("filter");
                if (filter.length() > 0) {
                    if (parser == null)
                        parser = new ExpressionParser(getModel(), this);
                    setFilterCondition(parser.parse(filter));
                }
            }
            else {
                minEntries = getIntAttr("min-entries");
                // i counts the missing slots: with min-entries 3 and 1 existing entry, i is 2 and
                // two empty entries are appended.
                i = Math.max(0, minEntries - (element.getElementsByTagName(this.entryType))
                    .getLength());
                for (int j = i; j > 0; --j) {
                    addEmptyEntry();
                }
            }

            super.loadEntries();
            // run the init expression on the entries added up to min-entries
            for (; i > 0; --i)
                initEntry((IFAbstractNode) getEntry(minEntries - i));

            String e = getAttr("enable");
            if (e.length() > 0) {
                // One parser is created lazily and shared by all the attributes parsed here.
                if (parser == null)
                    parser = new ExpressionParser(getModel(), this);
                setEnabledCondition2(parser.parse(e));
            }

            String a = getAttr("disabled");
            if (a.length() > 0) {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), this);
                // The disabled attribute becomes the list's alternate value expression.
                setAlternateValueExpression(parser.parse(a));
            }

            String m = getAttr("mandatory");
            if (m.length() > 0) {
                // The literal "yes" and "no" set the flag directly; any other text is parsed as a
                // condition.
                if ("yes".equals(m)) {
                    mandatory = true;
                }
                else if ("no".equals(m)) {
                    mandatory = false;
                }
                else {
                    if (parser == null)
                        parser = new ExpressionParser(getModel(), this);
                    setMandatoryCondition(parser.parse(m));
                }
            }
            
            // Force initial update...
            onModelChanged((DomModelHandle) null);
        }
    }

    /**
     * A min-entries of 0 leaves any existing attribute unchanged rather than writing 0.
     */
    public void updateAttributes() {
        super.updateAttributes();
        if (minEntries > 0) {
            setAttr("min-entries", String.valueOf(minEntries));
        }
    }

    public String toString() {
        // Identifies the list by id only, without its entries.
        return "<list id='" + getId() + "'>";
    }

    public boolean hasExpression() {
        // True when either the list-level expression or entry-expression is set, the two
        // attributes createEntryNode copies as each entry's expression.
        if (hasAttr("entry-expression") 
        || hasAttr("expression")) {
            return true;
        }else{
            return false;
        }
    }

    public boolean supportsOverrides() {
        // Parsed with getBooleanAttr and a false default, while entriesSupportOverride accepts
        // only the exact text "yes".
        return getBooleanAttr("entry-over-ridable", false);
    }

    public boolean hasAlternateValue() {
        // True whenever a disabled attribute was parsed, whether or not the list is currently
        // disabled.
        if (alternateValueExpression != null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the evaluated alternate value, or null if there is none.
     * @return Object
     */
    public Object getAlternateValue() {
        if (alternateValueExpression == null) {
            return null;
        }
        else {
            return alternateValueExpression.eval();
        }
    }

    /**
     * Returns the enabled.
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the mandatory.
     * @return boolean
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets the alternateValueExpression.
     * @param alternateValueExpression The alternateValueExpression to set
     */
    public void setAlternateValueExpression(IFExpression alternateValueExpression) {
        // Registers as owner so changes in the expression reach onModelChanged.
        this.alternateValueExpression = alternateValueExpression;
        if (alternateValueExpression != null) {
            alternateValueExpression.addOwner(this);
        }
    }

    /**
     * Same detach, replace and register sequence as setFilterCondition.
     */
    public void setEnabledCondition2(IFExpression enabledCondition) {
        if (this.enabledCondition != null) {
            this.enabledCondition.disconnectOperands();
            this.enabledCondition.removeOwner((ListEntryOwner) this);
        }

        this.enabledCondition = enabledCondition;

        if (this.enabledCondition != null) {
            this.enabledCondition.addOwner(this);
        }
    }

    /**
     * Sets the mandatoryCondition.
     * @param mandatoryCondition The mandatoryCondition to set
     */
    public void setMandatoryCondition(IFExpression mandatoryCondition) {
        if (this.mandatoryCondition != null) {
            this.mandatoryCondition.disconnectOperands();
            this.mandatoryCondition.removeOwner((ListEntryOwner) this);
        }

        this.mandatoryCondition = mandatoryCondition;

        if (this.mandatoryCondition != null) {
            this.mandatoryCondition.addOwner(this);
        }
    }

    /**
     * The list-level flag wins. Entries are asked only when entry-enable or entry-expression is
     * set, and then an entry counts as enabled if it is enabled and either has no expression or
     * allows overrides.
     */
    public boolean isEnabled(int index) {
        if (!isEnabled())
            return false;
        if (getEntryEnabledCondition() != null || getEntryValueExpression() != null) {
            IFListElement n = getEntry(index);
            if (n != null) {
                return n.isEnabled() && (!n.hasExpression() || n.supportsOverrides());
            }
        }
                
        return true;
    }

    public boolean isMandatory(int index) {
        // A mandatory list makes every index mandatory; otherwise the entry decides, and a missing
        // index is false.
        if (isMandatory())
            return true;
        IFListElement n = getEntry(index);
        if (n != null) {
            return n.isMandatory();
        }
        return false;
    }

    public boolean isImported(int index) {
        // A missing index reports not imported.
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null) {
            return entry.isImported();
        }
        
        return false;
    }
    
    public boolean isImported() {
        // Only enabled entries count, so a disabled imported entry does not mark the list as
        // imported.
        for (Enumeration e = getEntries(); e.hasMoreElements();) {
            IFListElement entry = (IFListElement) e.nextElement();
            if (entry.isEnabled() && entry.isImported())
                return true;
        }
        
        return false;
    }

    public boolean isList() {
        return true;
    }

    public boolean isOverridden(int i) {
        // A missing index reports not overridden.
        IFListElement n = getEntry(i);
        if (n != null) {
            return n.isOverridden();
        }
        return false;
    }

    public String getEntryAlternateValueExpression() {
        // Returns null rather than an empty string when the attribute is absent; the getters below
        // follow the same rule.
        if (hasAttr("entry-disabled")) {
            return getAttr("entry-disabled");
        }

        return null;
    }

    public String getEntryInitExpression() {
        if (hasAttr("entry-init")) {
            return getAttr("entry-init");
        }

        return null;
    }

    public String getEntryEnabledCondition() {
        if (hasAttr("entry-enable")) {
            return getAttr("entry-enable");
        }

        return null;
    }

    public String getEntryMandatoryCondition() {
        if (hasAttr("entry-mandatory")) {
            return getAttr("entry-mandatory");
        }

        return null;
    }

    public String getEntryValueExpression() {
        if (hasAttr("entry-expression")) {
            return getAttr("entry-expression");
        }

        return null;
    }

    /**
     * Returns the mandatoryCondition.
     * @return IFExpression
     */
    public IFExpression getMandatoryCondition() {
        return mandatoryCondition;
    }

    public boolean entriesSupportOverride() {
        if ("yes".equals(getAttr("entry-over-ridable"))) {
            return true;
        }
        return false;
    }

    public String getFilterExpression() {
        if (hasAttr("filter")) {
            return getAttr("filter");
        } else {
            return null;
        }
    }

    public String getFilterSourceId() {
        if (hasAttr("source")) {
            return getAttr("source");
        } else {
            return null;
        }
    }

    public boolean isFilter() {
        // Requires both a source and a parsed filter, so a source without a filter is not reported
        // as a filter even though executeFilter still copies it.
        if(filterSource != null && filterCondition != null){
            return true;
        }else{
            return false;
        }
    }

    public String getValueType() {
        return "list";
    }

    public boolean isIgnoreContent() {
        // Only the exact text "yes" counts.
        return "yes".equals(getAttr("ignore-content"));
    }

    public boolean hasContent(int index) {
        // ignore-content suppresses content for single entries as well as for the whole list.
        if (isIgnoreContent())
            return false;
        
        IFListElement n = getEntry(index);
        if (n != null) {
            return n.hasContent();
        }
        return false;
    }
    
    public String getEntryEntryType() {
        return entryEntryType;
    }

    public void beginVisit(NodeVisitor visitor) {
        // Passes this node to the visitor; entries are not visited here.
        visitor.visit(this);
    }

}
