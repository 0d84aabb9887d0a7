/*
 * Records with one boolean whether any input or table event has arrived since the flag was last
 * cleared. Every listener callback sets it to true; only setChanged(false) clears it. The static
 * helper attaches a listener to every text field, check box and table model found below a
 * container.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.table.TableView;
import com.calbetra.common.InputTableListener;

import java.awt.Component;
import java.awt.Container;

public class SEDataChangedListener implements InputTableListener 
{
	/**
	 * Set by every event and left set until a caller clears it.
	 */
	boolean changed = false;

	public void inputValueChanged(InputValueEvent event) {
		setChanged(true);
	}

	public void rowsInserted(IFTableModelEvent evt) {
		setChanged(true);
	}

	public void rowsDeleted(IFTableModelEvent evt) {
		setChanged(true);
	}

	public void tableChanged(IFTableModelEvent evt) {
		setChanged(true);
	}

	public void rowsUpdated(IFTableModelEvent evt) {
		setChanged(true);
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return this.changed;
	}

	public static void addListenerRecursively(Container c, InputTableListener listener) 
	{
		// True when the container has children. A container without children skips the loop
		// anyway, so the flag only repeats that test.
		boolean recursive = c.getComponentCount() > 0;
		// The container itself is checked before its children, so a text field or check box still
		// has its own children walked afterwards.
		if (c instanceof AbstractTextField) 
		{
			((AbstractTextField) c).addInputValueListener(listener);
		}
		if (c instanceof IFCheckBox) 
		{
			((IFCheckBox) c).addInputValueListener(listener);
		}
		for (int i = 0; i < c.getComponentCount(); i++) 
		{
			// Children that are not Containers are skipped.
			Component child = c.getComponent(i);
			if (recursive && (child instanceof Container)) 
			{
				// tables get the listener on their model instead of their children
				if (child instanceof TableView) 
				{
					// A TableView whose model is still null receives no listener at all, and rows
					// added to it later are not tracked.
					if (((TableView) child).getTableModel() != null)
						((TableView) child).getTableModel()
						.addModelListener(listener);
				} 
				else 
				{
					addListenerRecursively((Container) child, listener);
				}
			}
		}
	}
}
