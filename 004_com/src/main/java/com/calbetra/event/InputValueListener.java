package com.calbetra.event;

import com.calbetra.input.ValueHolder;

import java.util.EventListener;

/**
 * Hears values entered in input controls. The controls call {@link #inputValueChanged}, which
 * passes the event on to the other handlers, so a listener overrides the one it names.
 */
public interface InputValueListener extends EventListener {

	default void inputValueChanged(InputValueEvent event) {
		valueChanged(event);
	}

	default void valueChanged(InputValueEvent event) {
		valueChanged((ValueHolder) event);
		onValueChanged(event);
	}

	default void valueChanged(ValueHolder value) {
	}

	default void onValueChanged(InputValueEvent event) {
	}
}
