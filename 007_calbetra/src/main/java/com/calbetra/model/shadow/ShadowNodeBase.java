/*
 * Base for shadow nodes, where each node is both a value model and an expression, so expressions
 * can depend on nodes and nodes can depend on expressions. There are two kinds of observers:
 * dependents, registered with onModelChanged and updated by notifyListeners calling their
 * addModelListener2 with this node; and ValueChangedListeners, reached through fireValueChanged.
 * The base holds the source container, the mandatory and enabled flags and three expressions
 * (mandatoryCondition, enabledCondition, alternateValueExpression). Each expression registers this
 * node as a dependent when set, and disconnect() detaches it. reset() disconnects everything and
 * drops the model and source.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.ErrorLog;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

// <p>
// Base class for shadow nodes.  A shadow node holds a working copy of the
// value of its source container, and it notifies its dependents of changes
// in the value by calling their <code>update()</code> method.
// </p>
//
public abstract class ShadowNodeBase implements ValueModel, IFExpression,
        Node2, IFListElement {
    // set by the concrete nodes (ValueModel's and ValueModel's setValue are the same)
    public abstract void setValue2(Object value);

    /**
     * Created on first registration; addElement does not check for duplicates, so registering
     * twice gives two updates.
     */
    protected Vector dependents = null;
    /**
     * Set while notifyListeners runs so that addModelListener2 implementations can skip re-entrant
     * calls.
     */
    protected boolean notifying = false;
    protected EventListenerList listeners = new EventListenerList();

    /**
     * Must be set through setContainer before initialize(), which dereferences it.
     */
    protected ValueModel source;
    protected boolean mandatory = false;
    protected IFExpression mandatoryCondition = null;
    protected boolean enabled = true;
    protected IFExpression enabledCondition = null;
    protected IFExpression alternateValueExpression = null;
    private ModelContext model;
    private IFList list;

    public ShadowNodeBase(ModelContext model) {
        this.model = model;
    }

    /**
     * The listener is updated through addModelListener2 each time notifyListeners runs.
     */
    @Override
    public void onModelChanged(ModelSource listener) {
        if (dependents == null) {
            dependents = new Vector();
        }
        dependents.addElement(listener);
    }

    @Override
    public void addValueChangedListener(ValueChangedListener vcl) {
        listeners.add(ValueChangedListener.class, vcl);
    }

    @Override
    public void setContainer(ValueModel source) {
        this.source = source;
    }

    /**
     * Loads the mandatory and enabled flags from the source.
     */
    @Override
    public void initialize() {
        mandatory = source.isCalculated();
        enabled = source.isEditable();
    }

    /**
     * Does nothing without a model, and otherwise locks on the model's application object so
     * notifications are serialized; the finally block resets notifying even when a dependent
     * throws.
     */
    protected void notifyListeners() {
        if (dependents != null) {
            ModelContext model = getModel();
            if (model != null) {
                synchronized (model.getApplication()) {
                    try {
                        notifying = true;
                        Enumeration depEnum = dependents.elements();
                        while (depEnum.hasMoreElements()) {
                            ((ModelSource) depEnum.nextElement()).addModelListener2(this);
                        }
                    } finally {
                        notifying = false;
                    }
                }
            }
        }
    }

    /** As notifyListeners. */
    protected void fireDependents() { notifyListeners(); }

    @Override
    public void onModelRemoved(ModelSource listener) {
        if (dependents == null) {
            return;
        }
        dependents.removeElement(listener);
    }

    @Override
    public void removeValueChangedListener(ValueChangedListener vcl) {
        listeners.remove(ValueChangedListener.class, vcl);
    }


    /**
     * EventListenerList stores pairs of class and listener, so a length of 1 or less means no
     * listeners; walking backwards from the end calls the most recently added listener first.
     */
    public void fireValueChanged() {
        Object[] typeArray = listeners.getListenerList();
        if (typeArray.length <= 1) {
            return;
        }
        ValueChangedEvent event = new ValueChangedEvent(this);
        for (int i = typeArray.length - 2; i >= 0; i -= 2) {
            if (typeArray[i] == ValueChangedListener.class) {
                ((ValueChangedListener) typeArray[i + 1]).valueChanged(event);
            }
        }
    }

    /**
     * @return the id of the source container, or null if there is none.
     */
    @Override
    public String getInstanceName() {
        return source != null ? source.getInstanceName() : null;
    }

    @Override
    public ModelContext getModel() {
        return model;
    }

    @Override
    public boolean isEditable() {
        return enabled;
    }

    @Override
    public boolean isCalculated() {
        return mandatory;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    public boolean isOptional() {
        return false;
    }

    @Override
    public void disconnectOperands() {
    }

    /**
     * Returning the current value lets a node act as an operand in other expressions.
     */
    @Override
    public Object eval() {
        return getCurrentValue();
    }

    /**
     * Default reaction to any update: pass it on to this node's own dependents unless a
     * notification is already running.
     */
    @Override
    public void addModelListener2(ModelListener source) {
        if (!notifying) {
            notifyListeners();
        }
    }

    /**
     * Example: with no instance name, the node at index 2 of list "rows" unparses as "rows.2";
     * with no name and no list it gives "NO_ID!".
     */
    @Override
    public String unparse() {
        String id = getInstanceName();
        if (id != null && id.length() > 0) {
            return getInstanceName();
        } else {
            IFList list = getList();
            if (list != null) {
                return list.getInstanceName() + "." + list.indexOf(this);
            } else {
                return "NO_ID!";
            }
        }
    }

    @Override
    public String toString() {
        if (getInstanceName() != null && getInstanceName().length() > 0) {
            return getInstanceName();
        } else {
            if (getList() != null) {
                return getList().getInstanceName() + "." + getListIndex();
            } else {
                return "NO_ID!";
            }
        }
    }

    /**
     * @return the list containing this node, or null.
     */
    @Override
    public IFList getList() {
        return list;
    }

    /**
     * Returns -1 when the node is not in a list.
     */
    @Override
    public int getListIndex() {
        if (list != null) {
            return list.indexOf(this);
        }
        return -1;
    }

    @Override
    public void setInitialExpression(IFExpression expression) {
    }

    @Override
    public void setLabelExpression(IFExpression expression) {
    }

    @Override
    public IFExpression getInitialExpression() {
        return null;
    }

    @Override
    public IFExpression getLabelExpression() {
        return null;
    }

    public void setList(IFList list) {
        this.list = list;
    }

    public void setSupportsOverrides(boolean supportsOverrides) {
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

    /**
     * Stores the visibility expression as alternateValueExpression.
     */
    @Override
    public void setVisibilityExpression(IFExpression expression) {
        if (alternateValueExpression != null) {
            alternateValueExpression.disconnectOperands();
            alternateValueExpression.onModelRemoved(this);
        }
        alternateValueExpression = expression;
        if (alternateValueExpression != null) {
            alternateValueExpression.onModelChanged(this);
        }
    }

    @Override
    public int getDecimals() {
        return 0;
    }

    @Override
    public IFExpression getVisibilityExpression() {
        return alternateValueExpression;
    }

    /**
     * Each setter for an expression detaches the old one before attaching the new one.
     */
    @Override
    public void setEnabledExpression(IFExpression expression) {
        if (enabledCondition != null) {
            enabledCondition.disconnectOperands();
            enabledCondition.onModelRemoved(this);
        }
        enabledCondition = expression;
        if (enabledCondition != null) {
            enabledCondition.onModelChanged(this);
        }
    }

    @Override
    public IFExpression getEnabledExpression() {
        return enabledCondition;
    }

    /**
     * Nulling the references means later updates can no longer match these expressions in subclass
     * comparisons.
     */
    @Override
    public void disconnect() {
        if (alternateValueExpression != null) {
            alternateValueExpression.disconnectOperands();
            alternateValueExpression.onModelRemoved(this);
            alternateValueExpression = null;
        }
        if (enabledCondition != null) {
            enabledCondition.disconnectOperands();
            enabledCondition.onModelRemoved(this);
            enabledCondition = null;
        }
        if (mandatoryCondition != null) {
            mandatoryCondition.disconnectOperands();
            mandatoryCondition.onModelRemoved(this);
            mandatoryCondition = null;
        }
    }

    @Override
    public IFExpression getBoundExpression() {
        return mandatoryCondition;
    }

    /**
     * Stores the value expression as mandatoryCondition, which getBoundExpression() returns.
     */
    @Override
    public void setValueExpression(IFExpression expression) {
        if (mandatoryCondition != null) {
            mandatoryCondition.disconnectOperands();
            mandatoryCondition.onModelRemoved(this);
        }
        mandatoryCondition = expression;
        if (mandatoryCondition != null) {
            mandatoryCondition.onModelChanged(this);
        }
    }

    // The following methods are implemented in subclasses:
    public void setValueType(String valueType) {
    }

    /**
     * Logs at level 1 when the node is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        ErrorLog.log(1, getInstanceName() +
                " shadow clone finalized.");
        super.finalize();
    }

    /**
     * False when the source is selected; otherwise true only when the current value is not null.
     */
    @Override
    public boolean isElseEnabled() {
        if (isSelected()) {
            return false;
        } else {
            if (getCurrentValue() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSelected() {
        return source != null && source.isSelected();
    }

    @Override
    public void configure(ValueModel importContainer,
            boolean containerAlreadyDisconnected,
            boolean sourceRetained,
            boolean finalImport) {
    }

    /**
     * After this, notifyListeners does nothing because the model is gone, and initialize() needs a
     * new setContainer() before it can be called again.
     */
    @Override
    public void reset() {
        disconnect();
        dependents = null;
        model = null;
        source = null;
    }

	/**
	 * Neutral defaults that the concrete nodes override as needed.
	 */
	public Object getMinValue() { return null; }
	public Object getMaxValue() { return null; }
	public IFExpression getCaptionExpression() { return null; }
	public String getLabel() { return null; }
	public boolean isReadOnly() { return false; }
	public boolean isHidden() { return false; }
	public boolean isMandatory2() { return false; }
	public boolean isPersistent() { return false; }
	public boolean isDirty() { return false; }
	public boolean isValid() { return false; }
	public void setRawValue(Object value) { }
	public void setCaptionExpression(IFExpression expression) { }
	public Object getSavedValue() { return null; }
	public void setModel(ModelContext model) { }
	public boolean evalImported() { return false; }
	public void setDirty(boolean flag) { }
}
