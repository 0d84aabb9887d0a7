package com.calbetra.model.shadow;

import com.calbetra.util.ErrorLog;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.ChangeListener;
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
public abstract class ShadowNodeBase implements IFValueContainer, IFExpression,
        Node2, IFListElement {
    // set by the concrete nodes (IFValueContainer's and ValueModel's setValue are the same)
    public abstract void setValue(Object value);

    protected Vector dependents = null;
    protected boolean notifying = false;
    protected EventListenerList listeners = new EventListenerList();

    protected IFValueContainer source;
    protected boolean mandatory = false;
    protected IFExpression mandatoryCondition = null;
    protected boolean enabled = true;
    protected IFExpression enabledCondition = null;
    protected IFExpression alternateValueExpression = null;
    private IFModel model;
    private IFList list;

    public ShadowNodeBase(IFModel model) {
        this.model = model;
    }

    @Override
    public void addDependent(ChangeListener listener) {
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
    public void setContainer(IFValueContainer source) {
        this.source = source;
    }

    @Override
    public void initialize() {
        mandatory = source.isMandatory();
        enabled = source.isEnabled();
    }

    protected void notifyListeners() {
        if (dependents != null) {
            IFModel model = getModel();
            if (model != null) {
                // Notification holds the application's lock, so the model does not change during
                // it; notifying is reset in finally so an exception cannot leave updates blocked.
                synchronized (model.getApplication()) {
                    try {
                        notifying = true;
                        Enumeration depEnum = dependents.elements();
                        while (depEnum.hasMoreElements()) {
                            ((ChangeListener) depEnum.nextElement()).update(this);
                        }
                    } finally {
                        notifying = false;
                    }
                }
            }
        }
    }

    @Override
    public void removeDependent(ChangeListener listener) {
        if (dependents == null) {
            return;
        }
        dependents.removeElement(listener);
    }

    @Override
    public void removeValueChangedListener(ValueChangedListener vcl) {
        listeners.remove(ValueChangedListener.class, vcl);
    }


    @Override
    public void fireValueChanged() {
        Object[] typeArray = listeners.getListenerList();
        // An array of length 0 or 1 holds no complete pair, so no event is built.
        if (typeArray.length <= 1) {
            return;
        }
        ValueChangedEvent event = new ValueChangedEvent(this);
        // EventListenerList keeps class and listener pairs in one array, so the loop steps by two
        // from the end and calls the most recently added listener first.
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
    public String getId() {
        return source != null ? source.getId() : null;
    }

    @Override
    public IFModel getModel() {
        return model;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public boolean isList() {
        return false;
    }

    public boolean isDictionary() {
        return false;
    }

    @Override
    public void disconnectOperands() {
    }

    @Override
    public Object eval() {
        return getValue();
    }

    @Override
    public void update(ChangeSource source) {
        // The base update simply passes the change on to dependents unless a notification is
        // already under way.
        if (!notifying) {
            notifyListeners();
        }
    }

    @Override
    public String unparse() {
        String id = getId();
        // A node with no id is named by its list id and index, for example "items.2", and is still
        // valid when that list is moved.
        if (id != null && id.length() > 0) {
            return getId();
        } else {
            IFList list = getList();
            if (list != null) {
                return list.getId() + "." + list.indexOf(this);
            } else {
                // The same fallback is used by toString(); it is only a marker and does not name
                // any container.
                return "NO_ID!";
            }
        }
    }

    @Override
    public String toString() {
        if (getId() != null && getId().length() > 0) {
            return getId();
        } else {
            if (getList() != null) {
                return getList().getId() + "." + getListIndex();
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

    @Override
    public int getListIndex() {
        if (list != null) {
            return list.indexOf(this);
        }
        return -1;
    }

    @Override
    public void setValueExpression(IFExpression expression) {
    }

    @Override
    public void setValueExpressionCondition(IFExpression expression) {
    }

    @Override
    public IFExpression getValueExpression() {
        return null;
    }

    @Override
    public IFExpression getValueExpressionCondition() {
        return null;
    }

    @Override
    public void setList(IFList list) {
        this.list = list;
    }

    @Override
    public void setSupportsOverrides(boolean supportsOverrides) {
    }

    @Override
    public Object getExpressionValue() {
        return null;
    }

    @Override
    public void setAlternateValueExpression(IFExpression expression) {
        if (alternateValueExpression != null) {
            alternateValueExpression.disconnectOperands();
            alternateValueExpression.removeDependent(this);
        }
        alternateValueExpression = expression;
        if (alternateValueExpression != null) {
            alternateValueExpression.addDependent(this);
        }
    }

    @Override
    public int getAlternateValueMode() {
        return 0;
    }

    @Override
    public IFExpression getAlternateValueExpression() {
        return alternateValueExpression;
    }

    @Override
    public void setEnabledCondition(IFExpression expression) {
        if (enabledCondition != null) {
            enabledCondition.disconnectOperands();
            enabledCondition.removeDependent(this);
        }
        enabledCondition = expression;
        if (enabledCondition != null) {
            enabledCondition.addDependent(this);
        }
    }

    @Override
    public IFExpression getEnabledCondition() {
        return enabledCondition;
    }

    @Override
    public void disconnect() {
        // Unlike the setters, disconnect does not remove this node as a dependent of the
        // expressions; it only disconnects their operands.
        if (alternateValueExpression != null) {
            alternateValueExpression.disconnectOperands();
            alternateValueExpression = null;
        }
        if (enabledCondition != null) {
            enabledCondition.disconnectOperands();
            enabledCondition = null;
        }
        if (mandatoryCondition != null) {
            mandatoryCondition.disconnectOperands();
            mandatoryCondition = null;
        }
    }

    @Override
    public IFExpression getMandatoryCondition() {
        return mandatoryCondition;
    }

    @Override
    public void setMandatoryCondition(IFExpression expression) {
        if (mandatoryCondition != null) {
            mandatoryCondition.disconnectOperands();
            mandatoryCondition.removeDependent(this);
        }
        mandatoryCondition = expression;
        if (mandatoryCondition != null) {
            mandatoryCondition.addDependent(this);
        }
    }

    // The following methods are implemented in subclasses:
    @Override
    public void setValueType(String valueType) {
    }

    @Override
    protected void finalize() throws Throwable {
        ErrorLog.log(1, getId() +
                " shadow clone finalized.");
        super.finalize();
    }

    @Override
    public boolean hasContent() {
        if (isIgnoreContent()) {
            return false;
        } else {
            if (getValue() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isIgnoreContent() {
        return source != null && source.isIgnoreContent();
    }

    @Override
    public void importFrom(IFValueContainer importContainer,
            boolean containerAlreadyDisconnected,
            boolean sourceRetained,
            boolean finalImport) {
    }

    @Override
    public void reset() {
        // reset() drops dependents, model and source, so the node cannot notify or initialize
        // again until setContainer() is called.
        disconnect();
        dependents = null;
        model = null;
        source = null;
    }

}
