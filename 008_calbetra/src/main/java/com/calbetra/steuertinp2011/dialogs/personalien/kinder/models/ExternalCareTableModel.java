package com.calbetra.steuertinp2011.dialogs.personalien.kinder.models;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;

/**
 * A model that wraps the external care table. New rows get a unique ID; removing a row clears the
 * external care flag of the child in the main table of the children dialog and removes the child's detail rows;
 * moving a row also moves the corresponding row in the main table. On creation, the external care table is
 * synchronized with the marked external care entries in the main table.
 * 
 * 
 */
public class ExternalCareTableModel extends DelegatingTableModel implements IFTableModel {
	
	protected ChildrenModelsManager childrenModelsManager;
	
	public ExternalCareTableModel(ModelContext childrenModelContext){
		// The wrapped table is looked up by model id; the manager below resolves the same table
		// separately.
		super((IFTableModel)childrenModelContext.findElement(TableCode.EXTERNAL_CARE.getModelId()));
		
		childrenModelsManager = new ChildrenModelsManager(childrenModelContext);
		// The table is brought into line with the main table's external care flags as soon as it
		// is created.
		childrenModelsManager.syncExternalCareRows();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.table.DelegatingTableModel#addRowBefore(int)
	 */
	@Override
	public boolean addRowBefore(int row) {
		if(super.addRowBefore(row)){
			int idColumnIndex = getColumnIndex(ExternalCareColCode.ID.getModelId());
			
			// A new row gets a unique ID so detail rows and the main table can find it.
			setValue(row, idColumnIndex, BaseApplication.createUniqueName());
			
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.table.DelegatingTableModel#removeRow(int)
	 */
	@Override
	public boolean removeRow(int row) {
		int idColumnIndex = getColumnIndex(ExternalCareColCode.ID.getModelId());
		// The ID must be read before the row is removed.
		Object id = getValue(row, idColumnIndex);
		
		if(super.removeRow(row)){
			int mainRow = childrenModelsManager.findRowByChildId(TableCode.MAIN, id);
			
			if(mainRow >= 0){
				// Clearing the flag keeps the main table consistent with the removed row, so the
				// next sync does not recreate it.
				childrenModelsManager.setCellValue(TableCode.MAIN, mainRow, MainColCode.HAS_EXTERNAL_CARE, Boolean.FALSE);
			}
			childrenModelsManager.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, id);
			
			return true;
		}
		return false;
	}
	
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.table.DelegatingTableModel#moveRow(int, int)
	 */
	@Override
	public boolean moveRow(int sourceRow, int destRow) {
		if(super.moveRow(sourceRow, destRow)){
			// The main table move uses row indices of this table, which relies on both tables
			// keeping children in the same order.
			childrenModelsManager.moveCorrespondingRow(TableCode.EXTERNAL_CARE, TableCode.MAIN, sourceRow, destRow);
			return true;
		} else {
			return false;
		}
	}
}
