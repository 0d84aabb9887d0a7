package com.calbetra.swing;

import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.forms.casemanager.DateParser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field whose value is its text, read by a parser when one is set; the value is sent to its
 * {@link InputValueListener}s on enter and when the field loses the focus.
 */
public class InputTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private DateParser parser;
	private Object lastValue;

	public InputTextField() {
		addActionListener(e -> fireValue());
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				fireValue();
			}
		});
	}

	private void fireValue() {
		Object value = getValue();
		if (value == null ? lastValue == null : value.equals(lastValue)) {
			return;
		}
		InputValueEvent evt = new InputValueEvent(this, value, lastValue, null);
		lastValue = value;
		for (InputValueListener l : listenerList.getListeners(InputValueListener.class)) {
			l.inputValueChanged(evt);
		}
	}

	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}

	public void setParser(DateParser parser) {
		this.parser = parser;
	}

	/** The parsed value, or the trimmed text when there is no parser; null for an empty field. */
	public Object getValue() {
		String text = getText() == null ? "" : getText().trim();
		if (text.isEmpty()) {
			return null;
		}
		return parser != null ? parser.parseValue(text) : text;
	}
}
