package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Makes the basic bindings of table actions to a button set.
 */
public class TableButtonBinder {
	
	public TableButtonBinder() {
		//Do nothing
	}
	
	/**
	 * Binds the parameterized buttons, and makes some minor layout operations (along with 
	 * <code>setButtonAction()</code>.
	 * 
	 * @param p0 the source table
	 * @param p1 the button set
	 */
	public void bindButtons(IFTable p0, TableButtonSet p1) {
		// Default actions must be installed first, otherwise getAction finds nothing to bind.
		IFTable table = p0;
		TableButtonSet bset = p1;
				
		table.installDefaultActions();
		
		setButtonAction(table.getAction("TAB_ADD_ROW"), bset.getTertiaryButton());
		setButtonAction(table.getAction("TAB_DEL_ROW"), bset.getQuaternaryButton());
		setButtonAction(table.getAction("TAB_MOVE_UP"), bset.getPrimaryButton());
		setButtonAction(table.getAction("TAB_MOVE_DOWN"), bset.getSecondaryButton());
	}
	
	/**
	 * Sets the actions to the buttons. Also it restores the icons of the buttons, because
	 * <code>setAction()</code> may reset them.
	 */
	public void setButtonAction(Action p0, IFButton p1) {
		Action action = p0;
		IFButton button = p1;
				
		// The icon is read before setAction and restored afterwards, and the text is cleared so
		// the button shows only the icon.
		Icon icon = button.getIcon();
		button.setAction(action);
		button.setText("");
		button.setIcon(icon);		 
	}
	/** As setButtonAction. */
	public void bindButton(Action p0, IFButton p1) {
		setButtonAction(p0, p1);
	}
}
