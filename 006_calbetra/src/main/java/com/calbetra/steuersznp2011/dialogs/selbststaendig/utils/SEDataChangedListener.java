/*
 * Records whether any edit happened. Each input-value or table-model event sets one changed flag,
 * which stays set until a caller resets it through setChanged. addChangeListeners attaches such a
 * listener to a whole component tree. SEAction and BesondereLeistungen read the flag to decide
 * whether data was modified.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.table.TableView;
import com.calbetra.common.InputTableListener;
import com.calbetra.steuersznp2010.observer.DataChangedListener;

import java.awt.Component;
import java.awt.Container;

public class SEDataChangedListener implements DataChangedListener {
	boolean changed = false;
	
	public void inputValueChanged(InputValueEvent e) {
		setChanged(true);
	}

	public void rowsInserted(IFTableModelEvent event) {
		setChanged(true);
	}

	public void rowsUpdated(IFTableModelEvent e) {
		setChanged(true);
		
	}

	public void tableChanged(IFTableModelEvent e) {
		setChanged(true);
		
	}

	public void rowsDeleted(IFTableModelEvent e) {
		setChanged(true);
		
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * Recursive walk: the container itself is registered if it is a text field or a checkbox, then
	 * each child container is searched in turn. A TableView is not descended into; its table model
	 * gets the listener instead, and a view without a model is skipped.
	 */
	public static void addChangeListeners(Container container, InputTableListener dataChangedListener) {
		boolean moreComps = container.getComponentCount() > 0;
		
		if (container instanceof AbstractTextField) {
			((AbstractTextField)container).addInputValueListener(dataChangedListener);
		}
		if (container instanceof IFCheckBox) {
			((IFCheckBox)container).addInputValueListener(dataChangedListener);
		}
		for (int i = 0; i < container.getComponentCount(); i++) {		
			Component child = container.getComponent(i);
			
			if (moreComps && child instanceof Container) {
				if (child instanceof TableView) {
					if(((TableView) child).getTableModel()!=null)
					((TableView)child).getTableModel().addModelListener(dataChangedListener);
				} else {
					addChangeListeners((Container)child, dataChangedListener);
				}
			}
		}
	
	}
}
