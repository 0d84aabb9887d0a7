package com.calbetra.swing;

import javax.swing.ComboBoxModel;

/**
* This interface extends ComboBox model
* used by popup buttons to flag items as pseudo-buttons.
* Although pseudo-buttons look like combo box items and
* have an appearance identical to combo box items, they
* don't update button state, label etc. on pop-up.
*/
public interface PopupButtonModel extends ComboBoxModel {
	/**
	* Tell whether the item specified by index is a regular
	* popup item or a pseudo-button.
	*/
	public boolean isPopupItem(int index);
}
