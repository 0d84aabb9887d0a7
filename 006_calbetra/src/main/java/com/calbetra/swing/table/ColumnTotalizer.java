package com.calbetra.swing.table;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

/**
 * Model listener that keeps a number field equal to the total of one column.
 */
public class ColumnTotalizer implements IFTableModelListener{
	protected IFNumberField m_total;
	protected int	m_columnIndex;
	protected String	m_columnName = null;
	
	/**
	 * @param columnIndex the column to be totalled.
	 * @param total the field to hold the total.
	 */
	public ColumnTotalizer(int columnIndex, IFNumberField total) {
		m_columnIndex = columnIndex;
		m_total = total;
	}
	
	/**
	 * @param columnName the column to be totalled.
	 * @param total the field to hold the total.
	 */
	public ColumnTotalizer(String columnName, IFNumberField total) {
		m_columnName = columnName;
		m_columnIndex = -1;
		m_total = total;
	}
	
	/**
	 * To subclass for functionality.
	 */
	public ColumnTotalizer(int columnIndex) {
		m_columnIndex = columnIndex;
		// Without a total field the default updateTotal only logs, so subclasses have to override
		// it.
		m_total = null;
	}

	/**
	 * Attach the column totalizer to the table.
	 * Always call this to ensure initialisation takes place, 
	 * before showing the total.
	 */
	public void attach(IFTableModel model) {
		// A column given by name is resolved only once, on the first attach; after that the index
		// stays fixed.
		if (m_columnIndex == -1 && m_columnName != null) {
			m_columnIndex = model.getColumnIndex(m_columnName);
		}
		model.addModelListener(this);
		// The first total is computed here, so the field is correct before any model event comes
		// in.
		updateTotal(model);
	}
	
	public void onRowsChanged(IFTableModelEvent e) {
		updateTotal((IFTableModel) e.getSource());
	}

	public void onCellChanged(IFTableModelEvent e) {
		// Column index -1 in the event means every column changed, so the total is always
		// recomputed then.
		if (e.getColumnIndex() == m_columnIndex || e.getColumnIndex() == -1 || m_columnIndex == -1) {
			updateTotal((IFTableModel) e.getSource());
		}
	}

	public void onRowsAdded(IFTableModelEvent e) {
		// Not interested.		
	}

	public void onStructureChanged(IFTableModelEvent e) {
		updateTotal((IFTableModel) e.getSource());
	}
	

	/**
	 * Get the column total and put it in the total field.
	 * To be overridden to full advantage.
	 */
	public void updateTotal(IFTableModel model) {
		if (m_total == null) {
			ErrorLog.log("TableColumnTotalizer: must override updateTotal() if m_total == null.");
		} else if (m_columnIndex == -1) {
			ErrorLog.log("TableColumnTotalizer: must override updateTotal() if m_columnIndex == -1.");
		} else {
			m_total.setValue(model.getColumnTotal(m_columnIndex));
		}
	}
}
