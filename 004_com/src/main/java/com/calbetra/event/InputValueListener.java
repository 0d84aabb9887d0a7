package com.calbetra.event;

public interface InputValueListener {

	default void inputValueChanged(com.calbetra.event.InputValueEvent inputValueEvent) {
	}

	default void valueChanged(java.lang.Object value) {
	}

	default void onValueChanged(com.calbetra.event.InputValueEvent inputValueEvent) {
	}
}
