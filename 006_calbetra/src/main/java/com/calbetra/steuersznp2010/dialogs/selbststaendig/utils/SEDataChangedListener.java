/*
 * Tracks whether any observed input changed: every text field, check box or table event sets one
 * boolean flag, and only setChanged clears it. addListeners attaches a single listener to all such
 * sources in a component tree, so a dialog can ask one object whether anything was edited.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.swing.AbstractTextField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Container;

public class SEDataChangedListener implements DataChangedListener {

	/**
	 * Package-visible flag that starts false; events only ever set it to true.
	 */
	boolean changed = false;

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.DataChangedListener#onInputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void onInputValueChanged(InputValueEvent arg0) {
		// Each handler ignores its event and only sets the flag, so the kind of change is not
		// recorded.
		setChanged(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.DataChangedListener#onTableRowAdded(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsInserted(IFTableModelEvent arg0) {
		setChanged(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.DataChangedListener#onTableRowsChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsDeleted(IFTableModelEvent arg0) {
		setChanged(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.DataChangedListener#onTableChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void tableChanged(IFTableModelEvent arg0) {
		setChanged(true);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.observer.DataChangedListener#onTableStructureChanged(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsUpdated(IFTableModelEvent arg0) {
		setChanged(true);
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}

	/**
	 * Does a depth-first walk from the given container. Text fields and check boxes get the
	 * listener as an input value listener. A TableView child gets it on its table model instead,
	 * and its inner components are not visited.
	 */
	public static void addListeners(Container container, DataChangedListener l) {
		boolean recursive = container.getComponentCount()>0;

		// Both checks apply to the container itself, so a field passed in directly is registered
		// as well as fields nested below it.
		if ( container instanceof AbstractTextField ) {
			((AbstractTextField)container).addInputValueListener(l);
		}
		if ( container instanceof IFCheckBox ) {
			((IFCheckBox)container).addInputValueListener(l);
		}

		Component child = null;
		for ( int i=0; i<container.getComponentCount(); i++ ) {
			child = container.getComponent(i);
			// Every Swing JComponent is a Container, so almost every child is descended into; a
			// TableView whose table model is null is skipped entirely.
			if ( recursive && child instanceof Container ) {
				if ( child instanceof TableView ) {
					if ( ((TableView)child).getTableModel()!=null ) {
						((TableView)child).getTableModel().addModelListener(l);
					}
				}
				else {
					SEDataChangedListener.addListeners((Container)child, l);
				}
			}
		}
	}
}
