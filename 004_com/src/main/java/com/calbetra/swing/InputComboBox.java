package com.calbetra.swing;

import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.forms.layout.swing.table.FormTableCell;

import javax.swing.JComboBox;

/**
 * A combo box whose value is the value of the chosen {@link ComboModel} entry, or the chosen item
 * when the model is a plain one; each choice is sent to its {@link InputValueListener}s.
 */
public class InputComboBox extends JComboBox<Object> implements FormTableCell {

	private static final long serialVersionUID = 1L;

	private Object lastValue;

	public InputComboBox() {
		addActionListener(e -> {
			Object value = getValue();
			InputValueEvent evt = new InputValueEvent(this, value, lastValue, null);
			lastValue = value;
			for (InputValueListener l : listenerList.getListeners(InputValueListener.class)) {
				l.inputValueChanged(evt);
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setComboModel(ComboModel comboModel) {
		setModel((javax.swing.ComboBoxModel) comboModel);
	}

	public void addInputValueListener(InputValueListener listener) {
		listenerList.add(InputValueListener.class, listener);
	}

	public Object getValue() {
		Object model = getModel();
		if (model instanceof ComboModel) {
			return ((ComboModel) model).getValueAt(getSelectedIndex());
		}
		return getSelectedItem();
	}

	public void setValue(Object value) {
		Object model = getModel();
		if (model instanceof ComboModel) {
			setSelectedIndex(((ComboModel) model).indexOfValue(value));
		} else {
			setSelectedItem(value);
		}
	}
}
