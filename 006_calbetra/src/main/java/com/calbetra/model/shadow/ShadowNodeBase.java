/*
 * Mirrors a source ModelField as a detachable shadow node. Because the node is also an
 * IFExpression, other notifiers can register as its dependents: eval returns getValue, and
 * fireDependents calls onUpdate on each of them. refresh copies the visible, read-only and mode
 * flags from the source, so setSource must come first for those flags to change. The fallback,
 * condition and read-only expressions are subscribed to through their setters, and disconnect and
 * release undo those subscriptions. The notifying flag is shared state: fireDependents sets it,
 * and onUpdate (and IFShadowNode.addModelListener2) return early while it is set.
 */
package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.DataModel;
import com.calbetra.model.ChangeEvent;
import com.calbetra.model.ChangeNotifier;
import com.calbetra.model.ModelField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public abstract class ShadowNodeBase implements ModelField, IFExpression, ShadowNode, IFListElement
{

    /**
     * Created lazily by addDependent; null means no dependents, and release sets it back to null.
     */
    protected Vector dependents = null;  // Dependent fields
    /**
     * Set only inside fireDependents, so a dependent that calls back into onUpdate on this node
     * during the loop does not start a second round of notifications.
     */
    protected boolean notifying = false; // Block re-entrant calls during value notifications.
    /**
     * Holds ValueChangedListener registrations that fireValueChanged walks.
     */
    protected EventListenerList listenerList = new EventListenerList();  // listener handler
    /**
     * Null until setSource; getId, refresh and isInvalid all check for null before using it.
     */
    protected ModelField source;
    protected boolean visible = true;
    protected boolean readOnly = false;
    protected IFExpression readOnlyExpression = null;
    protected IFExpression conditionExpression = null; // Condition of visibility
    /**
     * Supplies the lock used by fireDependents; when it is null, as after release, no dependent is
     * notified.
     */
    private DataModel context;
    private IFList list;
    /**
     * Each expression in these fields has this node registered as a dependent while it is set.
     */
    protected IFExpression fallbackExpression = null;  // When invisible
    /**
     * Copied from the source by refresh; defaults to 0.
     */
    protected int mode = 0;

    public ShadowNodeBase( DataModel ctx ) {
        context = ctx;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.dom.expressions.IFExpression#addDependent(com.calbetra.model.ChangeNotifier)
     */
    @Override
    public void addDependent(ChangeNotifier e) {
        if ( dependents == null ) {
            dependents = new Vector();
        }
        // Duplicates are not filtered, so a notifier added twice gets onUpdate twice per fire.
        dependents.addElement(e);
    }

    public void addValueChangedListener(ValueChangedListener l) {
        listenerList.add(ValueChangedListener.class, l);
    }

    /*
     * Value computed from this node's expression; none by default.
     */
    public Object computeValue() {
        // Subclasses override this; getComputedValue returns whatever it yields.
        return null;
    }

    public void setSource(ModelField mf) {
        source = mf;
    }

    /*
    *	Cache the source's visible, read-only and mode states.
    *	Override to cache values also.
     */
    public void refresh()
    {
        // With no source, the previously cached flags are kept unchanged.
        if ( source != null )
        {
            readOnly = source.isReadOnly();
            visible = source.isVisible();
            mode = source.getMode();
        }
    }

    /*
     * Notify all dependents of a change, blocking re-entrant calls.
     */
    protected void fireDependents() {
        if ( dependents != null ) {
            DataModel theContext = getContext();
            if ( theContext != null ) {
                // Notification is serialized with any other code that holds the same model lock.
                synchronized( theContext.getLock() )
                {
                    try {
                        // The finally block clears the flag even if a dependent throws, so later
                        // updates are not blocked forever.
                        notifying = true;
                        Enumeration en = dependents.elements();
                        while ( en.hasMoreElements() ) {

                            ChangeNotifier fld = (ChangeNotifier) en.nextElement();

                            // This node is passed as the argument, so a dependent can tell by
                            // identity which of its operands changed.
                            fld.onUpdate(this);
                        }
                    }
                    finally
                    {
                        notifying = false;
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.dom.expressions.IFExpression#removeDependent(com.calbetra.model.ChangeNotifier)
     */
    @Override
    public void removeDependent(ChangeNotifier e) {
        if ( dependents == null ) {
            return;
        }
        // Removes the first matching entry; removing an absent notifier does nothing.
        dependents.removeElement(e);
    }

    public void removeValueChangedListener( ValueChangedListener l ) {
        listenerList.remove(ValueChangedListener.class, l);
    }

    public void fireValueChanged()
    {
        Object[] listeners;

        // The array alternates listener class and listener instance, so an array of length 1 or
        // less holds no pair.
        listeners = listenerList.getListenerList();
        if ( listeners.length <= 1 ) {
            return;
        }
        // One event object is shared by all listeners, and it is created only after at least one
        // registration is known to exist.
        ValueChangedEvent event = new ValueChangedEvent(this);

        // Process the listeners last to first, notifying
        // those that are interested in this event.
        for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
            // The loop steps back one pair at a time; with two listeners the length is 4, so i
            // visits 2 and then 0, notifying the latest-added listener first.
            if ( listeners[i] == ValueChangedListener.class ) {
                ((ValueChangedListener)listeners[i+1]).valueChanged(event);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#getId()
     */
    @Override
    public String getId()
    {
        if ( source != null )
        {
            // The id always comes from the source, so a node without a source has no id.
            return source.getId();
        }

        return null;
    }

    public DataModel getContext()
    {
        return context;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#isVisible()
     */
    @Override
    public boolean isVisible()
    {
        // The value cached by refresh, or true if refresh has not run.
        return visible;
    }

    public boolean isSelectable()
    {
        return true;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#isReadOnly()
     */
    @Override
    public boolean isReadOnly()
    {
        // The value cached by refresh, or false if refresh has not run.
        return readOnly;
    }

    public boolean isNullable()
    {
        return false;
    }

    public boolean isDictionary()
    {
        return false;
    }

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.IFExpression#disconnectOperands()
     */
    @Override
    public void disconnectOperands() {
    }

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.IFExpression#eval()
     */
    @Override
    public Object eval() {
        // Lets the node act as an operand in other expressions by yielding its own value.
        return getValue();
    }

    /*
     * A change notification fires the dependents unless
     * a notification is already in progress.
     */
    public void onUpdate(ChangeEvent e)
    {
        // While fireDependents is running, an incoming change is ignored, which breaks
        // notification cycles.
        if ( !notifying )
        {
            fireDependents();
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.dom.expressions.IFExpression#unparse()
     */
    @Override
    public String unparse() {
        // An id takes priority; otherwise the text is the list id plus the position, e.g. list
        // "rows" at index 2 gives "rows.2".
        String id = getId();
        if ( (id != null) && (id.length() > 0) )
        {
            return getId();
        }
        IFList list = getList();
        if ( list != null )
        {
            return list.getId() + "." + list.indexOf(this);
        }
        // Returned when the node has neither an id nor a list.
        return "NO_ID!";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Uses the same fallback order as unparse, adding the class name and the current value.
        if ( (getId() != null) && (getId().length() > 0) )
        {
            return getClass().getSimpleName() + "[id=" + getId() + ", value=" + getValue() + "]";
        }
        else if ( getList() != null )
        {
            return getList().getClass().getSimpleName()
            + "[id=" + getList().getId() + "." + getListIndex()
            + ", value=" + getValue() +"]";
        }
        else
        {
            return "NO_ID!";
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.IFListElement#getList()
     */
    @Override
    public IFList getList() {
        return list;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.IFListElement#getListIndex()
     */
    @Override
    public int getListIndex() {
        // Returns -1 when the node is not attached to a list.
        if ( list != null ) {
            return list.indexOf(this);
        }
        else {
            return -1;
        }
    }

    /**
     * No-op here; expression-bearing subclasses override it.
     */
    public void setExpression( IFExpression expr )
    {
    }

    public void setDefaultExpression(IFExpression expr) {
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ModelField#getExpression()
     */
    @Override
    public IFExpression getExpression() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ModelField#getDefaultExpression()
     */
    @Override
    public IFExpression getDefaultExpression() {
        return null;
    }

    public void setList( IFList list )
    {
        this.list = list;
    }

    /**
     * No-op here; subclasses that track a forced state override it.
     */
    public void setForced(boolean flag)
    {

    }

    public Object getComputedValue() {
        // Public entry point that defers to the overridable computeValue.
        return computeValue();
    }

    public void setFallbackExpression(IFExpression expr ) {
        // The old expression is unsubscribed before it is replaced, so it no longer notifies this
        // node.
        if ( fallbackExpression != null ) {
            fallbackExpression.disconnectOperands();
            fallbackExpression.removeDependent((ChangeNotifier)this );
        }

        fallbackExpression = expr;

        if ( fallbackExpression != null ) {
            // Subscribing makes changes in the fallback expression reach this node's onUpdate.
            fallbackExpression.addDependent(this );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ModelField#getMode()
     */
    public int getMode()
    {
        return mode;
    }

    public void setMode( int mode )
    {
        this.mode = mode;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ModelField#getFallbackExpression()
     */
    @Override
    public IFExpression getFallbackExpression()
    {
        return fallbackExpression;
    }

    public void setConditionExpression(IFExpression expr) {
        // Uses the same detach-then-subscribe order as setFallbackExpression.
        if ( conditionExpression != null ) {
            conditionExpression.disconnectOperands();
            conditionExpression.removeDependent((ChangeNotifier)this );
        }

        conditionExpression = expr;

        if ( conditionExpression != null ) {
            conditionExpression.addDependent(this );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ModelField#getConditionExpression()
     */
    @Override
    public IFExpression getConditionExpression()
    {
        return conditionExpression;
    }

    /**
     * Unsubscribes and clears all three expressions; IFShadowNode calls this before dropping its
     * own expressions.
     */
    public void disconnect() {
        if ( fallbackExpression != null )
        {
            fallbackExpression.disconnectOperands();
            fallbackExpression.removeDependent((ChangeNotifier)this);
            fallbackExpression = null;
        }
        if ( conditionExpression != null )
        {
            conditionExpression.disconnectOperands();
            conditionExpression.removeDependent((ChangeNotifier)this);
            conditionExpression = null;
        }
        if ( readOnlyExpression != null ) {
            readOnlyExpression.disconnectOperands();
            readOnlyExpression.removeDependent((ChangeNotifier)this);
            readOnlyExpression = null;
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#getReadOnlyExpression()
     */
    @Override
    public IFExpression getReadOnlyExpression()
    {
        return readOnlyExpression;
    }

    public void setReadOnlyExpression(IFExpression expr)
    {
        // Uses the same detach-then-subscribe order as the other expression setters.
        if ( readOnlyExpression != null )
        {
            readOnlyExpression.disconnectOperands();
            readOnlyExpression.removeDependent((ChangeNotifier)this);
        }
        readOnlyExpression = expr;
        if ( readOnlyExpression != null )
        {
            readOnlyExpression.addDependent(this);
        }
    }

    public void setType(String type)
    {
    }

    /*
     * Logs when a shadow clone is finalized.
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Records the id (null if no source) at garbage collection.
        ErrorLog.log(1, "" + getId() + " shadow clone finalized." );
        super.finalize();
    }

    /*
     * Returns true if the node is valid and has a value.
     */
    public boolean hasValue()
    {
        // A deleted source takes priority, so such a node reports no value even if getValue is
        // non-null.
        if ( isInvalid() )
        {
            return false;  // Cloned node was deleted.
        }

        if ( getValue() != null )
        {
            return true;
        }
        return false;
    }

    /*
    *	Returns true, if underlying model node has
    *	been deleted (or nulled - same thing).
     */
    public boolean isInvalid()
    {
        // A node with no source is never reported as invalid.
        if ( (source != null) && source.isInvalid() )
        {
            return true;
        }

        return false;
    }

    public void onSourceChangedFlags(ModelField src, boolean onVis, boolean onRO, boolean onVal) {
        // Noop
    }

    /*
     * release() - disconnects all expressions and drops the
     * references to dependents, context and source.
     */
    public void release()
    {
        // Expressions are detached first; afterwards fireDependents does nothing and getId returns
        // null.
        disconnect();
        dependents = null;
        context = null;
        source = null;
    }

    public IFExpression getAuxExpression() {
        return null;
    }

    public void attachExpression(IFExpression expr) {
    }

    public void setContext( DataModel ctx ) {
        context = ctx;
    }

    public void setDirty(boolean flag) {
    }

}
