/*
 * Keeps a number field showing the total of one column of a table model. `attach` turns a column
 * name into an index when the totalizer was built by name, registers itself as a model listener,
 * and computes the total at once. Inserts, updates and matching deletions all recompute the total
 * through `updateTotal2`, which writes `model.getColumnTotal(columnIndex)` into the field.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.util.Log;

public class ColumnTotalizer implements IFTableModelListener {
	
	protected int columnIndex;
	protected String columnName = null;
	protected IFNumberField totalField;
	
	
	
	public ColumnTotalizer(int columnIndex, IFNumberField totalField) {
		this.columnIndex = columnIndex;
		this.totalField = totalField;
	}
	
	public ColumnTotalizer(String columnName, IFNumberField totalField) {
		this.columnName = columnName;
		this.columnIndex = -1;
		this.totalField = totalField;
	}
		
	public ColumnTotalizer(int columnIndex) {
		this.columnIndex = columnIndex;
		this.totalField = null;
	}
	
	
	public void attach(IFTableModel model) {
		// The name lookup happens only while the index is still -1, so a totalizer built with an
		// explicit index is never renamed by a later attach.
		if (columnIndex == -1 && columnName != null)
			columnIndex = model.getColumnIndex(columnName);
		model.addModelListener(this);
		// The first total is computed here, so the field is right before any model event arrives.
		updateTotal2(model);
	}
	/** As attach. */
	public void bind(IFTableModel model) {
		attach(model);
	}

	/** As attach. */
	public void register(IFTableModel model) {
		attach(model);
	}
		
	
	public void rowsInserted(IFTableModelEvent e) {
		updateTotal2((IFTableModel) e.getSource());
	}
	
	
	/**
	 * Recomputes only when the deleted column is this one, when the event covers all columns, or
	 * when no column index is set; in that last case `updateTotal2` only logs.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		// -1 stands for all columns
		if (e.getColumn() == columnIndex || e.getColumn() == -1 || columnIndex == -1)
			updateTotal2((IFTableModel) e.getSource());
	}
	
	
	/**
	 * Structural table changes are ignored; only row events refresh the total.
	 */
	public void tableChanged(IFTableModelEvent e) {
	}
	
	
	public void rowsUpdated(IFTableModelEvent e) {
		updateTotal2((IFTableModel) e.getSource());
	}
	
	
	/**
	 * Logs and returns when there is no total field (the index-only constructor) or no resolved
	 * column; otherwise the field takes the model's column total.
	 */
	public void updateTotal2(IFTableModel model) {
		if (totalField == null) {
			Log.error("TableColumnTotalizer: must override updateTotal() if m_total == null.");
			return;
		}
		if (columnIndex == -1) {
			Log.error("TableColumnTotalizer: must override updateTotal() if m_columnIndex == -1.");
			return;
		}
		totalField.setValue(model.getColumnTotal(columnIndex));
	}

}
