/*
 * Base for nodes that hold a detached copy of a row entry's state, loaded from a source ValueModel
 * by loadFromSource and offered through the same ValueModel and expression interfaces. Nodes
 * registered through onModelChanged are told of changes by notifyListeners, which calls their
 * addModelListener2 with this node while holding the application lock. The notifying flag stops
 * that call from looping back. ValueChangedListeners are told separately by fireValueChanged. The
 * three expressions held here are attached so they report to this node, and disconnect or release
 * detaches them when the copy is dropped.
 */
package com.calbetra.model.list;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * An IFShadowNode maintains a snapshot of an IFListElement's value and state.
 */
public abstract class AbstractShadowNode implements ValueModel,
		IFExpression, ShadowRowListener, IFListElement {

	/**
	 * ModelSource objects to tell of changes. The Vector is created on the first onModelChanged,
	 * so null means none; a source added twice is told twice.
	 */
	protected Vector listeners = null;
	/**
	 * True while notifyListeners walks the listeners; addModelListener2 checks it so a callback
	 * that comes back here doesn't start a second pass.
	 */
	protected boolean notifying = false;
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * The entry this node copies from and writes back to; it is null until setSource, and getters
	 * that read it fall back to defaults then.
	 */
	protected ValueModel source;
	protected boolean readOnly = false;
	/**
	 * Set by setInitialExpression and returned by getCaptionExpression.
	 */
	protected IFExpression readOnlyExpression = null;
	private ModelContext context;
	/**
	 * Copied from the source's editable flag by loadFromSource and reported by isEditable.
	 */
	protected boolean active = true;  
	private IFList list;
	/**
	 * Set by setVisibilityExpression and returned by getLabelExpression.
	 */
	protected IFExpression defaultExpression = null;
	protected int mode = 0;
	/**
	 * Set by setEnabledExpression and returned by getVisibilityExpression.
	 */
	protected IFExpression activeExpression = null;
	
	public AbstractShadowNode(ModelContext model) {
		this.context = model;
	}
	
	public void onModelChanged(ModelSource l) {
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(l);
	}

	public void addValueChangedListener(ValueChangedListener l) {
		listenerList.add(ValueChangedListener.class, l);
	}

	public void setSource(ValueModel source) {
		this.source = source;
	}

	/**
	 * Copies calculated, editable and decimals into readOnly, active and mode; with no source all
	 * three keep their values.
	 */
	public void loadFromSource() {
		if (source != null) {
			readOnly = source.isCalculated();
			active = source.isEditable();
			mode = source.getDecimals();
		}
	}

	/**
	 * Does nothing without listeners or without a model, which is the case after release. Passes
	 * that lock the same application object don't overlap, and finally resets the flag even if a
	 * listener throws.
	 */
	protected void notifyListeners() {
		if (listeners == null)
			return;
		ModelContext section = getModel();
		if (section != null) {
			synchronized (section.getApplication()) {
				try {
					notifying = true;
					Enumeration elements = listeners.elements();
					while (elements.hasMoreElements()) {
						ModelSource s = (ModelSource) elements.nextElement();
						s.addModelListener2(this);
					}
				} finally {
					notifying = false;
				}
			}
		}
	}

	public void onModelRemoved(ModelSource l) {
		if (listeners == null)
			return;
		listeners.removeElement(l);
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		listenerList.remove(ValueChangedListener.class, l);
	}

	/**
	 * Walks the array from the end in class/listener pairs, so the most recently added listener
	 * hears first; an array shorter than two holds no pair.
	 */
	public void fireValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		if (listeners.length <= 1)
			return;
		ValueChangedEvent e = new ValueChangedEvent(this);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ValueChangedListener.class) {
				((ValueChangedListener) listeners[i + 1]).valueChanged(e);
			}
		}
	}

	public String getInstanceName() {
		if (source != null)
			return source.getInstanceName();
		else
			return null;
	}

	public ModelContext getModel() {
		return context;
	}
	
	public boolean isEditable() {
		return active;
	}

	public boolean isMandatory2() {
		return true;
	}

	public boolean isCalculated() {
		return readOnly;
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isOptional() {
		return false;
	}

	public void disconnectOperands() {
	}

	public Object eval() {
		return getCurrentValue();
	}

	/**
	 * A change reported to this node is passed on to its own listeners, unless a pass is already
	 * running.
	 */
	public void addModelListener2(ModelListener src) {
		if (!notifying)
			notifyListeners();
	}

	/**
	 * Uses the instance name when it is non-empty; otherwise list name, dot and index, so an entry
	 * at index 3 of list "rows" gives "rows.3"; with neither it gives "NO_ID!".
	 */
	public String unparse() {
		String id = getInstanceName();
		if (id != null && id.length() > 0) {
			return getInstanceName();
		} else {
			IFList parent = getList();
			if (parent != null) {
				return new StringBuilder().append(parent.getInstanceName()).append(".").append(parent.indexOf(this)).toString();
			} else {
				return "NO_ID!";
			}
		}
	}
	
	/**
	 * Same naming rule as unparse, wrapped with a class name and the current value, e.g.
	 * ValueShadowNode[id=price, value=10]; an unnamed entry shows its list's class name.
	 */
	@Override
	public String toString() {
		if (getInstanceName() != null && getInstanceName().length() > 0) {
			return new StringBuilder().append(getClass().getSimpleName()).append("[id=").append(getInstanceName()).append(", value=").append(getCurrentValue()).append("]").toString();
		} else {
			if (getList() != null) {
				return new StringBuilder().append(getList().getClass().getSimpleName()).append("[id=").append(getList().getInstanceName()).append(".").append(getListIndex()).append(", value=").append(getCurrentValue()).append("]").toString();
			} else {
				return "NO_ID!";
			}
		}
	}

	public IFList getList() {
		return list;
	}

	/**
	 * -1 when the node is in no list.
	 */
	public int getListIndex() {
		return list != null ? list.indexOf(this) : -1;
	}

	public void setLabelExpression(IFExpression valueExpression) {
		// only value nodes and expression nodes implement this method
	}

	public void setCaptionExpression(IFExpression enabledExpression) {
		// only value nodes and expression nodes implement this method
	}

	public IFExpression getInitialExpression() {
		return null;
	}

	public IFExpression getBoundExpression() {
		return null;
	}

	public void setList(IFList list) {
		this.list = list;
	}

	public void setRequired(boolean visible) {
		// only expression nodes implement this method
	}

	public Object getDefaultValue() {
		// only expression nodes implement this method
		return null;
	}

	/**
	 * Detaches the old expression before storing the new one so it stops reporting here, then
	 * registers this node as the new one's listener; the other expression setters follow the same
	 * pattern.
	 */
	public void setVisibilityExpression(IFExpression defaultExpression) {
		if (this.defaultExpression != null) {
			this.defaultExpression.disconnectOperands();
			this.defaultExpression.onModelRemoved((ModelSource) this);
		}
		this.defaultExpression = defaultExpression;
		if (this.defaultExpression != null) {
			this.defaultExpression.onModelChanged(this);
		}
	}
	
	public int getDecimals() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public IFExpression getLabelExpression() {
		return defaultExpression;
	}

	public void setEnabledExpression(IFExpression activeExpression) {
		if (this.activeExpression != null) {
			this.activeExpression.disconnectOperands();
			this.activeExpression.onModelRemoved((ModelSource) this);
		}
		this.activeExpression = activeExpression;
		if (this.activeExpression != null) {
			this.activeExpression.onModelChanged(this);
		}
	}

	public IFExpression getVisibilityExpression() {
		return activeExpression;
	}

	/**
	 * Disconnects the operands of all three expressions and drops them; unlike the setters it does
	 * not call onModelRemoved.
	 */
	public void disconnect() {
		if (defaultExpression != null) {
			defaultExpression.disconnectOperands();
			defaultExpression = null;
		}
		if (activeExpression != null) {
			activeExpression.disconnectOperands();
			activeExpression = null;
		}
		if (readOnlyExpression != null) {
			readOnlyExpression.disconnectOperands();
			readOnlyExpression = null;
		}
	}

	public IFExpression getCaptionExpression() {
		return readOnlyExpression;
	}

	public void setInitialExpression(IFExpression readOnlyExpression) {
		if (this.readOnlyExpression != null) {
			this.readOnlyExpression.disconnectOperands();
			this.readOnlyExpression.onModelRemoved((ModelSource) this);
		}
		this.readOnlyExpression = readOnlyExpression;
		if (this.readOnlyExpression != null) {
			this.readOnlyExpression.onModelChanged(this);
		}
	}

	public void setType(String t) {
		// only expression nodes implement this method
	}
	
	@Override
	protected void finalize() throws Throwable {
		com.calbetra.util.Log.log(1, new StringBuilder().append(getInstanceName()).append(" shadow clone finalized.").toString());
		super.finalize();
	}

	/**
	 * False whenever the source reports selection; otherwise true only when there is a current
	 * value.
	 */
	public boolean isElseEnabled() {
		if (isSelected())
			return false;
		else if (getCurrentValue() != null) 
			return true;
		else
			return false;
	}

	public boolean isSelected() {
		if (source == null)
			return false;
		else 
			return source.isSelected();
	}

	public void configure(ValueModel source, boolean key2selectable, boolean isActionSelection, boolean scrollable) {
	}
	
	/**
	 * After this getModel is null, so notifyListeners does nothing, and getters that read the
	 * source fall back to their defaults.
	 */
	public void release() {
		disconnect();
		listeners = null;
		context = null;
		source = null;
	}
	
	public IFExpression getEnabledExpression() {
		return null;
	}
	
	public void setValueExpression(IFExpression e) {
	}
	
	public void setModel(ModelContext model) {
		context = model;
	}
	
	public void setDirty(boolean isDirty) {
	}
	
}
