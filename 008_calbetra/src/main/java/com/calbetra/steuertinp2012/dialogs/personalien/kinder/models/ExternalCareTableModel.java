package com.calbetra.steuertinp2012.dialogs.personalien.kinder.models;

import com.calbetra.model.BaseApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;

/**
 * Wraps the external care table so that adding, removing and moving rows keeps the main and detail
 * tables consistent.
 */
public class ExternalCareTableModel extends DelegatingTableModel implements IFTableModel {

    protected ChildrenModelsManager childrenManager;
    
    public ExternalCareTableModel(ModelContext context) {
        super((IFTableModel) context.findElement(TableCode.EXTERNAL_CARE.getModelId()));
        // The external care rows are synced with the main table every time this model is created.
        childrenManager = new ChildrenModelsManager(context);
        // Synchronization runs on every construction, so the table reflects the current main table
        // checkboxes.
        childrenManager.syncExternalCareRows();
    }

    @Override
    public boolean addRowBefore(int rowIndex) {
        // We need to assign a unique value to the child's id.
        if(super.addRowBefore(rowIndex)) {
            // Each new row gets a unique child id, because detail rows and main rows are matched
            // by this id.
            setValue(rowIndex, getColumnIndex(ExternalCareColCode.ID.getModelId()), BaseApplication.createUniqueName());
            return true;
        }
        return false;
    }

    @Override
    public boolean removeRow(int rowIndex) {
        // We need to remove all care provider rows that have the same child-id
        // and we need to deselect the checkbox in the corresponding row in
        // the main table (if there's still a row corresponding to the same
        // row in the external care table).
        Object childId= getValue(rowIndex, getColumnIndex(ExternalCareColCode.ID.getModelId()));
        if(super.removeRow(rowIndex)) {
            int rowInMainTable = childrenManager.findRowByChildId(TableCode.MAIN, childId);
            if(rowInMainTable >= 0) {
                // In this case, we just deselect the checkbox
                childrenManager.setCellValue(TableCode.MAIN, rowInMainTable, MainColCode.HAS_EXTERNAL_CARE, Boolean.FALSE);               
            }
            // Detail rows go even when no main table row matched the id.
            childrenManager.removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, childId);            
            return true;
        }
        return false;
    }

    @Override
    public boolean moveRow(int destRowIndex, int srcRowIndex) {
        // After the super implementation moves the row, we just need to move all corresponding
        // rows in the main table.
        if(super.moveRow(destRowIndex, srcRowIndex)){
            // The main table is reordered only after the move here succeeded.
            childrenManager.moveCorrespondingRow(TableCode.EXTERNAL_CARE, TableCode.MAIN, destRowIndex, srcRowIndex);
            return true;
        }
        return false;
    }
    
}
