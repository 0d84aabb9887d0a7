package com.calbetra.swing;

import javax.swing.ComboBoxModel;

/** 
 * <code>IFComboBoxModel</code> is an extension of the basic combo
 * box model that maps between the selected item and the model
 * value it stands for. <code>IFComboBox</code> uses it in item
 * mode when the combo box is not editable.
 */
public interface IFComboBoxModel extends ComboBoxModel {
	/**
	 * Returns the value behind the current selected item.
	 */
	Object getModelValue();

	/**
	 * Selects the item equivalent to the given model value.
	 */
	void setModelValue(Object val);
}
