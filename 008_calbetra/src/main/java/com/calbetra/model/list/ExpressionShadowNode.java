/*
 * Holds a computed or user-entered row value. The node keeps its own current value and converts
 * values given to setValue2 and expression results to the type named by getLabel. bindExpressions
 * re-parses the source's expressions so they attach to this copy. addModelListener2 is the hub:
 * attached expressions report to it, and it recomputes the enabled, active and read-only flags or
 * reapplies the value expression, then tells the parent list and value listeners. A user entry
 * over a computed value becomes pending, so later expression results don't replace it, and
 * writeToSource copies state back only when dirty.
 */
package com.calbetra.model.list;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.OverrideMaps;
import com.calbetra.model.PropertyHolder;
import com.calbetra.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class ExpressionShadowNode extends AbstractShadowNode implements
		PropertyHolder {

	/**
	 * The persistent flag: read from source.isPersistent, set by setEnabled, cleared when a new
	 * non-null value is applied, and written back through source.setEnabled.
	 */
	private boolean overridden;
	/**
	 * Starts true and is set by value and override changes; writeToSource writes nothing while it
	 * is false.
	 */
	private boolean dirty = true;
	private Object currentValue;
	private String typeName;
	protected IFExpression valueExpression = null;
	/**
	 * Set by setCaptionExpression; its Boolean result is kept in enabled, which gates the value
	 * expression.
	 */
	protected IFExpression enabledExpression = null;
	private boolean enabled = true;
	/**
	 * Marks a user value that overrides a computed one; setPending keeps it true only while
	 * isDirty holds.
	 */
	private boolean pending = false;
	/**
	 * Copied from source.isVisible and returned by isVisible.
	 */
	private boolean required = false;
	/**
	 * The source's saved value, carried through and written back via setRawValue.
	 */
	private Object userData = null;

	public ExpressionShadowNode(ModelContext model) {
		super(model);
	}
	
	public Object getDefaultValue() {
		if (valueExpression != null)
			return valueExpression.eval();
		else
			return null;
	}

	/**
	 * An editable node returns its own value; a non-editable one in mode 1 with a default
	 * expression returns that expression's result, so in that case the shown value flips with the
	 * active flag.
	 */
	public Object getCurrentValue() {
		if (isEditable())
			return currentValue;
		else if (mode == 1
				&& isReadOnly())
			return getMaxValue();
		else
			return currentValue;
	}

	/**
	 * True when the value comes from an enabled value expression; isDirty adds that the node is
	 * required, and isValid adds that a user entry is pending.
	 */
	public boolean isHidden() {
		if (valueExpression != null && enabled)
			return true;
		else
			return false;
	}

	public boolean isDirty() {
		if (isHidden() && isVisible())
			return true;
		return false;
	}

	public boolean isValid() {
		if (isDirty() && pending)
			return true;
		return false;
	}

	public void setPending(boolean b) {
		pending = isDirty()? b : false;
	}

	/**
	 * setValue2 passes notify true for user entries, while expression updates pass false. An
	 * unchanged non-null value does nothing, and a null over an existing value always marks dirty
	 * and notifies, whichever branch picked the result.
	 */
	protected void applyValue(Object v, boolean notify) {
		Object o = convertValue(v);
		if (o == null) {
			if (currentValue != null) {
				dirty = true;
				if (notify) {
					// A user clearing a computed value: if it was pending, the override is dropped
					// and the expression result returns, e.g. entry 7 over computed 5 goes back to
					// 5; if not pending, the value is kept.
					if (isHidden()) {
						if (isValid()) {
							setPending(false);
							currentValue = convertValue(valueExpression
									.eval());
						}
					} else
						currentValue = null;
				} else
					currentValue = null;
				notifyListeners();
				fireValueChanged();
			}
		} else {
			if (!o.equals(currentValue)) {
				dirty = true;
				currentValue = o;
				// A new non-null value ends any persistent override.
				if (overridden) {
					setEnabled(false);
				}
				// A user entry over a computed value becomes pending, so addModelListener2 skips
				// later value-expression results.
				if (notify && isHidden())
					setPending(true);
				notifyListeners();
				fireValueChanged();
			}
		}
	}

	/**
	 * Converts by the type name from getLabel; an unknown or null type passes the value through.
	 * For integer, 2.5 rounds to 3, true becomes 1, and a string such as "12" is parsed, while one
	 * that doesn't parse throws NumberFormatException; float parses strings the same way.
	 */
	protected Object convertValue(Object v) {

		if (v == null)
			return null;
		String s = getLabel();
		if ("integer".equals(s)) {
			if (v instanceof Long) {
				return v;
			} else if (v instanceof Number) {
				return new Long(Math.round(((Number) v).doubleValue()));
			} else if (v instanceof Boolean) {
				return new Long(Boolean.TRUE.equals(v) ? 1 : 0);
			} else
				return Long.valueOf(v.toString());
		} else if ("float".equals(s)) {
			if (v instanceof Double) {
				return v;
			} else if (v instanceof Number) {
				return new Double(((Number) v).doubleValue());
			} else
				return Double.valueOf(v.toString());
		} else if ("boolean".equals(s)) {
			if (v instanceof Boolean)
				return v;
			else
				return null;
		} else if ("date".equals(s)) {
			// Numbers are taken as milliseconds since the epoch in a GregorianCalendar of the
			// default time zone; blank strings give null.
			if (v instanceof Calendar)
				return v;
			else if (v instanceof Number) {
				Calendar c = new GregorianCalendar();
				Date d = new Date();
				d.setTime(((Number) v).longValue());
				c.setTime(d);
				return c;
			} else if (v instanceof String) {
				String str = (String) v;
				if (str != null)
					str = str.trim();
				if (str == null || str.length() == 0)
					return null;
				else
					return com.calbetra.util.CalendarUtil.parseDate(str);
			} else {
				Log
						.error("IFShadowNode.convertValue(): value must be Calendar, simple date string or Long");
			}
			return null;
		} else if ("string".equals(s)) {
			return v.toString();
		} else if ("text".equals(s)) {
			return v.toString();
		} else if ("dictionary".equals(s)) {
			// An empty map converts to null, the same as no value.
			if (v instanceof Hashtable) {
				if (((Hashtable) v).isEmpty())
					return null;
				return v;
			}
			return null;
		} else if ("list".equals(s)) {
			if (v instanceof Enumeration)
				return v;
			return null;
		} else
			return v;
	}

	public void setRequired(boolean mandatory) {
		required = mandatory;
	}

	public void setValue2(Object v) {
		applyValue(v, true);
	}

	/**
	 * Like getCurrentValue without the mode check: any non-editable node with a default expression
	 * reports that expression's result.
	 */
	public Object getMinValue() {
		if (isEditable())
			return getCurrentValue();
		else if (isReadOnly())
			return getMaxValue();
		else
			return getCurrentValue();
	}

	public Object getMaxValue() {
		if (defaultExpression == null)
			return null;
		return defaultExpression.eval();
	}

	public int getDecimals() {
		return mode;
	}

	/**
	 * Depends only on a default expression being attached, not on the readOnly field that
	 * isCalculated reports.
	 */
	public boolean isReadOnly() {
		if (defaultExpression != null)
			return true;
		else
			return false;
	}

	public boolean isPersistent() {
		return overridden;
	}

	public boolean evalImported() {
		if (isHidden())
			return valueExpression.evalImported();
		else
			return isPersistent();
	}

	/**
	 * Sets the persistent override flag read by isPersistent and marks the node dirty so
	 * writeToSource sends it.
	 */
	public void setEnabled(boolean b) {
		dirty = true;
		overridden = b;
	}

	/**
	 * Each source expression is re-parsed from its text with one parser built lazily on this
	 * node's model and passed to the setter paired with the getter it came from, so the copy gets
	 * its own expression objects. The closing addModelListener2(null) runs after all are attached
	 * so the full re-evaluation sees them; it runs even without a source.
	 */
	public void bindExpressions() {
		ExpressionParser parser = null;
		if (source != null) {
			IFExpression ie = source.getVisibilityExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setEnabledExpression(ie);
			}
			ie = source.getEnabledExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setValueExpression(ie);
			}
			ie = source.getInitialExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setLabelExpression(ie);
			}
			ie = source.getBoundExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setCaptionExpression(ie);
			}
			ie = source.getLabelExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setVisibilityExpression(ie);
			}
			setMode(source.getDecimals());
			ie = source.getCaptionExpression();
			if (ie != null) {
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				ie = parser.parse(ie.unparse());
				setInitialExpression(ie);
			}
		}
		addModelListener2(null);
	}

	/**
	 * Sets readOnly and mode again as the base did, then takes value, override, required and saved
	 * value; pending is copied only when the source is dirty, otherwise it keeps its old state.
	 */
	public void loadFromSource() {
		super.loadFromSource();
		if (source != null) {
			currentValue = source.getCurrentValue();
			overridden = source.isPersistent();
			readOnly = source.isCalculated();
			required = source.isVisible();
			mode = source.getDecimals();
			userData = source.getSavedValue();
			if (source.isDirty())
				pending = source.isValid();
		}
	}

	/**
	 * Override flag and saved value go first, then the value: a required computed node sends its
	 * value only when it is a pending user entry and null otherwise, while other nodes send
	 * currentValue.
	 */
	public void writeToSource() {
		if (source != null && dirty) {
			source.setEnabled(overridden);
			source.setRawValue(getSavedValue());
			if (isDirty())
				if (isValid())
					source.setValue2(currentValue);
				else
					source.setValue2(null);
			else
				source.setValue2(currentValue);
		}
	}

	public boolean isCheckable() {
		return false;
	}

	/**
	 * Dictionary-typed nodes hold a Hashtable as their value, and the property methods below act
	 * only for them.
	 */
	public boolean isOptional() {
		return "dictionary".equals(getLabel());
	}

	/**
	 * Ignored while notifying, to avoid re-entering through listeners, except for the active
	 * expression, which may read the value being told (an entry enabled by its own value). A null
	 * src re-evaluates everything. In that case the value expression is reapplied only when there
	 * is no active expression, and only if not pending.
	 */
	public void addModelListener2(ModelListener src) {
		// Only the active expression gets through while this node is notifying.
		if (notifying && src != activeExpression)
			return;
		if (src == null) {
			// Enabled and read-only count only Boolean.TRUE, while the active flag uses
			// NumberMath.isTrue.
			if (enabledExpression != null)
				enabled = Boolean.TRUE
						.equals(enabledExpression.eval());
			if (readOnlyExpression != null)
				readOnly = Boolean
						.TRUE
						.equals(readOnlyExpression.eval());
			if (activeExpression != null) {
				boolean b = com.calbetra.calc.NumberMath.isTrue(activeExpression
						.eval());
				// A change of active is reported to the parent list, cast to ModelSource, before
				// the value listeners.
				if (b != active) {
					active = b;
					if (this.getList() != null)
						((ModelSource)this.getList()).addModelListener2(this);
					fireValueChanged();
				}
			} else {
				if (isHidden()) {
					if (!isValid()) {
						applyValue(valueExpression.eval(), false);
					}
				}
			}
		} else if (src == activeExpression) {
			boolean b = com.calbetra.calc.NumberMath.isTrue(activeExpression
					.eval());
			if (b != active) {
				active = b;
				if (this.getList() != null)
					((ModelSource)this.getList()).addModelListener2(this);
				// In mode 1 the shown value depends on active, so dependents are told as well.
				if (mode == 1)
					notifyListeners();
				fireValueChanged();
			}
		} else if (src == valueExpression && !isValid()) {
			if (enabled)
				applyValue(valueExpression.eval(), false);
		} else if (src == enabledExpression) {
			boolean b = com.calbetra.calc.NumberMath.isTrue(enabledExpression
					.eval());
			if (b != enabled) {
				enabled = b;
				if (enabled && valueExpression != null) {
					Object v = valueExpression.eval();
					// For a required computed node a null result marks an existing value pending
					// instead of clearing it; a non-null result fills an empty value or marks
					// pending when it differs, e.g. held 7 and result 5 sets pending, result 7
					// clears it.
					if (isDirty()) {
						if (v == null) {
							setPending(currentValue != null);
							if (this.getList() != null)
								((ModelSource)this.getList()).addModelListener2(this);
							fireValueChanged();
						} else {
							if (currentValue == null) {
								applyValue(v, false);
							} else {
								setPending(!v.equals(currentValue));
								if (this.getList() != null)
									((ModelSource)this.getList()).addModelListener2(this);
								fireValueChanged();
							}
						}
					} else {
						applyValue(v, false);
						if (this.getList() != null)
							((ModelSource)this.getList()).addModelListener2(this);
						fireValueChanged();
					}
				} else {
					// Disabling the expression, or having none, drops any pending entry.
					setPending(false);
					if (this.getList() != null)
						((ModelSource)this.getList()).addModelListener2(this);
					fireValueChanged();
				}
			}
		} else if (src == defaultExpression) {
			// The default expression shapes the value only when the node isn't editable, so
			// otherwise its changes are ignored.
			if (!isEditable()) {
				if (this.getList() != null)
					((ModelSource)this.getList()).addModelListener2(this);
				if (mode == 1)
					notifyListeners();
				fireValueChanged();
			}
		} else if (src == readOnlyExpression) {
			readOnly = Boolean.TRUE
					.equals(readOnlyExpression.eval());
			if (this.getList() != null)
				((ModelSource)this.getList()).addModelListener2(this);
			fireValueChanged();
		}
	}

	public void setLabelExpression(IFExpression valueExpression) {
		if (this.valueExpression != null) {
			this.valueExpression.disconnectOperands();
			this.valueExpression.onModelRemoved((ModelSource) this);
		}
		this.valueExpression = valueExpression;
		if (this.valueExpression != null) {
			this.valueExpression.onModelChanged(this);
		}
	}

	public void setCaptionExpression(IFExpression enabledExpression) {
		if (this.enabledExpression != null) {
			this.enabledExpression.disconnectOperands();
			this.enabledExpression.onModelRemoved((ModelSource) this);
		}
		this.enabledExpression = enabledExpression;
		if (this.enabledExpression != null) {
			this.enabledExpression.onModelChanged(this);
		}
	}

	public IFExpression getInitialExpression() {
		return valueExpression;
	}

	public IFExpression getBoundExpression() {
		return enabledExpression;
	}

	public boolean isVisible() {
		return required;
	}

	public void disconnect() {
		super.disconnect();
		if (valueExpression != null) {
			valueExpression.disconnectOperands();
			valueExpression = null;
		}
		if (enabledExpression != null) {
			enabledExpression.disconnectOperands();
			enabledExpression = null;
		}
	}

	/**
	 * The type name used by convertValue and isOptional: the source's label when there is a
	 * source, else the name given to setType.
	 */
	public String getLabel() {
		if (source != null)
			return source.getLabel();
		else
			return typeName;
	}

	public void setType(String t) {
		typeName = t;
	}

	/**
	 * Changes the map in place, creating it on the first non-null value; a null value removes the
	 * key. No value-change event is fired.
	 */
	public void setProperty(String key, Object value) {
		if (isOptional()) {
			if (value != null) {
				if (currentValue == null)
					currentValue = new Hashtable();
				((Hashtable) currentValue).put(key, value);
			} else {
				if (currentValue != null)
					((Hashtable) currentValue).remove(key);
			}
		}
	}

	public Object getProperty(String key) {
		if (isOptional()) {
			if (currentValue != null)
				return ((Hashtable) currentValue).get(key);
			else
				return null;
		} else
			return null;
	}

	public Object getOverrideValue(String key) {
		if (isOptional())
			return OverrideMaps.getOverridableValue((Hashtable) currentValue, key);
		else
			return null;
	}

	public boolean hasProperty(String key) {
		if (isOptional()) {
			// A property counts as present when its override entry exists, so hasProperty("color")
			// looks for "color-ovr".
			if (currentValue != null)
				return ((Hashtable) currentValue).containsKey(key + "-ovr");
			else
				return false;
		} else
			return false;
	}

	public Vector getPropertyNames() {
		if (isOptional())
			return OverrideMaps.getBaseKeys((Hashtable) currentValue);
		else
			return new Vector();
	}

	public Object getSavedValue() {
		return userData;
	}

	public void setRawValue(Object source) {
		userData = source;
	}

	public IFExpression getEnabledExpression() {
		return null;
	}

	public void setValueExpression(IFExpression e) {

	}

}
