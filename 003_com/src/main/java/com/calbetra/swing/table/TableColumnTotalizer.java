package com.calbetra.swing.table;

import com.calbetra.util.Log;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

/**
 * The TableColumnTotalizer shows the total of a table column in a number field
 * and keeps it up to date when the table model changes.
 */

public class TableColumnTotalizer implements IFTableModelListener {
	protected IFNumberField total;
	protected int columnIndex;
	protected String columnName = null;

	/**
	 * Creates a totalizer for the given column from a table model.
	 *
	 * @param columnIndex
	 *            The index of the column we are totalizing.
	 * @param total
	 *            The field we will use to show the total value.
	 */
	public TableColumnTotalizer(int columnIndex, IFNumberField total) {
		this.columnIndex = columnIndex;
		this.total = total;
	}

	/**
	 * Creates a totalizer for the given column from a table model.
	 *
	 * @param aColumnName
	 *            The name of the column we are totalizing.
	 * @param total
	 *            The field we will use to show the total value.
	 */
	public TableColumnTotalizer(String aColumnName, IFNumberField total) {
		this.columnName = aColumnName;
		this.columnIndex = -1;
		this.total = total;
	}

	/**
	 * Creates a totalizer for the given column from a table model.  Used if you intend to override the
	 * updateTotal method.
	 *
	 * @param columnIndex
	 *            The index of the column we are totalizing.
	 */
	public TableColumnTotalizer(int columnIndex) {
		this.columnIndex = columnIndex;
		this.total = null;
	}

	/**
	 * Attaches the totalizer to the specified table model. This ensures that
	 * the totalizer gets updated whenever the model implements some change. Do
	 * this after loading the model.
	 */
	public void attachTo(IFTableModel aModel) {
		// A name is resolved to an index only once, on the first attach. Later attaches keep that
		// index even for another model.
		if (columnIndex == -1 && columnName != null)
			columnIndex = aModel.getColumnIndex(columnName);

		aModel.addModelListener(this);
		// The total is computed right away, so attaching after the model is loaded shows the
		// correct value at once.
		updateTotal(aModel);
	}
	/** As attachTo. */
	public void applyTo(IFTableModel aModel) {
		attachTo(aModel);
	}

	/** As attachTo. */
	public void attach(IFTableModel aModel) {
		attachTo(aModel);
	}

	/**
	 * Implements IFTableModelListener interface.
	 */
	public void rowsInserted(IFTableModelEvent e) {
		updateTotal((IFTableModel)e.getSource());
	}

	/**
	 * Implements IFTableModelListener interface.
	 */
	public void rowsUpdated(IFTableModelEvent e) {
		// Updates run for changes to the watched column, for events with column -1 (any column),
		// or when no index has been resolved.
		if (e.getColumn() == columnIndex ||
			e.getColumn() == -1 ||
			columnIndex == -1 ) {
			updateTotal((IFTableModel)e.getSource());
		}
	}

	/**
	 * Implements IFTableModelListener interface.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		// deleted rows change the total; a BaseTableModel2 also reports its changed cells here
		updateTotal((IFTableModel)e.getSource());
	}

	/**
	 * Implements IFTableModelListener interface.
	 */
	public void tableChanged(IFTableModelEvent e) {
		updateTotal((IFTableModel)e.getSource());
	}
	/**
	 * Updates the total based on the new values of the table column: computes it.
	 */
	public void updateTotal(IFTableModel tableModel) {
		computeTotal(tableModel);
	}

	/**
	 * Computes the total and shows it in the field; a subclass that shows its totals itself
	 * overrides this (or updateTotal).
	 */
	public void computeTotal(IFTableModel tableModel) {
		// Without a field or a resolved column, this only logs a warning. Subclasses made with the
		// index-only constructor have to override this method.
		if (total == null)
			Log.warn("TableColumnTotalizer: must override updateTotal() if m_total == null.");
		else if (columnIndex == -1)
			Log.warn("TableColumnTotalizer: must override updateTotal() if m_columnIndex == -1.");
		else
			total.setValue(tableModel.getColumnTotal(columnIndex));
	}
}
