package com.calbetra.steuertinp2012.dialogs.personalien.kinder.models;

import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.SharedColumnCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;

/**
 * The model which reflects the main children table.
 * 
 * When any of the shared columns is modified the change is propagated into the corresponding EXTERNAL_CARE row.
 * 
 * When a row is inserted or removed, the HAS_EXTERNAL_CARE flags of the following rows are shifted along with it. When
 * a row is removed, its external care rows are automatically removed.
 */
public class MainTableModel extends DelegatingTableModel implements IFTableModel {

	protected ChildrenModelsManager childrenModels;

	/**
	 * Creates the children models manager and synchronizes the external care rows.
	 */
	public MainTableModel(ModelContext context) {
		// The main table's model is looked up by its id in the context; the whole class delegates
		// to it.
		super((IFTableModel) context.findElement(TableCode.MAIN.getModelId()));
		childrenModels = new ChildrenModelsManager(context);
		// Runs once the manager exists, so existing EXTERNAL_CARE rows match the main rows before
		// any edit.
		childrenModels.syncExternalCareRows();
	}

	/**
	 * Disables the HAS_EXTERNAL_CARE column when HAS_EXTERNAL_CARE_EVAL is already true.
	 */
	@Override
	public boolean isEnabled(int absRow, int absCol) {
		// A flag already set by the form evaluation cannot be changed by hand; other cells keep
		// the delegate's rule.
		if (absCol == getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId())) {
			Object hasExtCareByForm = getValue(absRow, getColumnIndex(MainColCode.HAS_EXTERNAL_CARE_EVAL.getModelId()));
			if (Boolean.TRUE.equals(hasExtCareByForm)) {
				return false;
			}
		}
		return super.isEnabled(absRow, absCol);
	}

	@Override
	public boolean addRowBefore(int row) {
		// The delegate shifts the rows but not their HAS_EXTERNAL_CARE flags. Flags from row to
		// the last non-working row are saved first, then written back one row lower, so each flag
		// stays with its child. With rows 0..3 and an insert before 1, flags of 1..3 go to 2..4.
		int col = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
		Object[] data = snapshotValues(row, col);
		if (super.addRowBefore(row)) {
			restoreValues(data, row + 1, col);
			return true;
		}
		return false;
	}

	@Override
	public boolean removeRow(int row) {
		// Flags after the removed row are saved, then written back one row higher. The child id is
		// read first because the row is gone afterwards.
		int col = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
		Object[] data = snapshotValues(row + 1, col);
		Object id = getValue(row, getColumnIndex(MainColCode.ID.getModelId()));
		if (super.removeRow(row)) {
			restoreValues(data, row, col);
			// External care and detail rows of the removed child go with it.
			childrenModels.removeRowsByChildId(TableCode.EXTERNAL_CARE, id);
			childrenModels.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, id);
			return true;
		}
		return false;
	}

	@Override
	public boolean moveRow(int row, int newRow) {
		if (super.moveRow(row, newRow)) {
			// Keeps the matching EXTERNAL_CARE row in the same order as the main row.
			childrenModels.moveCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, row, newRow);
			return true;
		}
		return false;
	}

	protected Object[] snapshotValues(int row, int col) {
		// Working rows at the end are left out, so only rows from row up to the last non-working
		// row are copied.
		int endRow = getRowCount() - getWorkingRowCount();
		Object[] data = new Object[endRow - row];
		for (int i = 0; i < data.length; i++) {
			data[i] = getValue(row + i, col);
		}
		return data;
	}

	protected void restoreValues(Object[] data, int row, int col) {
		for (int i = 0; i < data.length; i++) {
			// Goes through the overridden setValue, so restored flags also reach the EXTERNAL_CARE
			// table or create its rows.
			setValue(row + i, col, data[i]);
		}
	}

	@Override
	public void setValue(int row, int col, Object value) {
		super.setValue(row, col, value);
		// With a matching EXTERNAL_CARE row, only shared columns are copied there. Without one, a
		// row is added when the child now has external care.
		int extCareRow = childrenModels.findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, row);
		if (extCareRow >= 0) {
			SharedColumnCode columnCode = childrenModels.getSharedColumnCode(TableCode.MAIN, col);
			if (columnCode != null) {
				childrenModels.setCellValue(TableCode.EXTERNAL_CARE, extCareRow, columnCode, value);
			}
		} else if (childrenModels.hasExternalCare(row)) {
			childrenModels.addExternalCareRowFor(row);
		}
	}

	/**
	 * Deletes external care entries for children which have no flag of external care.
	 */
	public void pruneUnflaggedChildren() {
		int col = getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
		int childIdCol = getColumnIndex(MainColCode.ID.getModelId());
		int endRow = getRowCount() - getWorkingRowCount();
		for (int row = 0; row < endRow; row++) {
			if (!Boolean.TRUE.equals(getValue(row, col))) {
				// child has no external care
				Object childId = getValue(row, childIdCol);
				if (childId != null) {
					// Detail rows are removed only when the child had EXTERNAL_CARE rows to
					// remove. Rows without an id are skipped.
					if (childrenModels.removeRowsByChildId(TableCode.EXTERNAL_CARE, childId)) {
						childrenModels.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, childId);
					}
				}
			}
		}
	}
}
