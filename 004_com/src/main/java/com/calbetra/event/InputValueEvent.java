/*
 * Carries a new value, the old value and an optional detail from an input control, with the
 * control as the event source; as a ValueHolder it is what InputValueListener's
 * valueChanged(ValueHolder) receives.
 */
package com.calbetra.event;

import com.calbetra.input.ValueHolder;

import java.util.EventObject;

/**
 * A value entered in an input control, sent to its {@link InputValueListener}s.
 */
public class InputValueEvent extends EventObject implements ValueHolder {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so default serialization skips these three, and a deserialized event has them
	 * null.
	 */
	private final transient Object value;
	private final transient Object oldValue;
	private final transient Object detail;

	public InputValueEvent(Object source, Object value, Object oldValue, Object detail) {
		super(source);
		this.value = value;
		this.oldValue = oldValue;
		this.detail = detail;
	}

	/** The value entered. */
	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		// With old value 3, new value 5 and no detail this gives "InputValueEvent[3 -> 5]"; a
		// detail "x" adds ", x" before the bracket.
		return getClass().getSimpleName() + "[" + oldValue + " -> " + value + (detail != null ? ", " + detail : "") + "]";
	}
}
