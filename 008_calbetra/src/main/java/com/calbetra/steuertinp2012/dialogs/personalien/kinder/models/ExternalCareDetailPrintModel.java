package com.calbetra.steuertinp2012.dialogs.personalien.kinder.models;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.table.FormTableModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A wrapper around the External Care F61_ChildrenExternalCare table model that shows one
 * row for every care provider row of each child-id found in the main external care table,
 * and a single row for a child without any care provider rows. Each of these rows displays
 * the following columns: name, year-of-birth, care provider and amount.
 */
public class ExternalCareDetailPrintModel extends DelegatingTableModel implements
        FormTableModel {

    protected ModelContext dataSource;
    protected IFTableModel detailTable;
    protected List<RowMapping> rowMappings;
    protected List<ColumnMapping> columnMappings;

    /**
     * Mappings are built once here. Later changes to the detail table or the child id list are not
     * reflected until createRowMappings is called again.
     */
    public ExternalCareDetailPrintModel(ModelContext dataSource, IFTableModel target) {
        super(target);
        this.dataSource = dataSource;
        detailTable = (IFTableModel) dataSource.findElement(TableCode.EXTERNAL_CARE_DETAIL.getModelId());
        createColumnMappings();
        createRowMappings();
    }

    /**
     * The delegate must also be a FormTableModel, or every form method below throws
     * ClassCastException.
     */
    protected FormTableModel getFormDelegate() {
        return (FormTableModel) target;
    }

    @Override
    public boolean canRemoveRow(int index) {
        return getFormDelegate().canRemoveRow(index);
    }

    @Override
    public int getInstanceIndex() {
        return getFormDelegate().getInstanceIndex();
    }

    @Override
    public boolean isConnected() {
        return getFormDelegate().isConnected();
    }

    @Override
    public boolean isLazy() {
        return getFormDelegate().isLazy();
    }

    @Override
    public void setOverflowStartIndex(int row) {
        getFormDelegate().setOverflowStartIndex(row);
        // The delegate is updated first, then the overflow total is recomputed from the same start
        // row.
        updateOverflowSum(row);
    }

    @Override
    public void updateLazy(boolean lazyIndexChanged) {
        getFormDelegate().updateLazy(lazyIndexChanged);
    }

    /**
     * Creates the columnMappings if it doesn't yet exist, and fills it with the
     * mappings of this table's columns to the columns of the decorated table and
     * the detail table.
     */
    protected void createColumnMappings() {
        if(columnMappings == null) {
            columnMappings = new ArrayList<ColumnMapping>();
        } else {
            columnMappings.clear();
        }
        // Column order fixes the public indices: 0 name, 1 year of birth, 2 care provider, 3 care
        // amount. updateOverflowSum relies on index 3 being the amount.
        columnMappings.add(new ColumnMapping(ExternalCareColCode.NAME.getModelId(),
                target.getColumnIndex(ExternalCareColCode.NAME.getModelId()),
                -1));
        columnMappings.add(new ColumnMapping(ExternalCareColCode.YEAR_OF_BIRTH.getModelId(),
                target.getColumnIndex(ExternalCareColCode.YEAR_OF_BIRTH.getModelId()),
                -1));
        columnMappings.add(new ColumnMapping(ExternalCareColCode.CARE_PROVIDER.getModelId(),
                target.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()),
                detailTable.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId())));
        columnMappings.add(new ColumnMapping(ExternalCareColCode.CARE_AMOUNT.getModelId(),
                target.getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()),
                detailTable.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId())));        
    }

    /**
     * Produces one mapping per detail row of each child, in child id list order. A child without
     * detail rows gets one mapping with detail row -1. For example, child A with detail rows 0 and
     * 2 and child B with none give (0,0), (2,0), (-1,1).
     */
    protected void createRowMappings() {
        int detailRowCount = detailTable.getRowCount() - detailTable.getWorkingRowCount();
        if(rowMappings == null) {
            rowMappings = new ArrayList<RowMapping>(detailRowCount);
        } else {
            rowMappings.clear();
        }
        int externalCareRow = 0;
        IFList childIds = (IFList) dataSource.findElement(ExternalCareColCode.ID.getModelId());
        Enumeration entries = childIds.getEntries();
        while(entries.hasMoreElements()) {
            ValueModel id = (ValueModel) entries.nextElement();
            Object idValue = id.getCurrentValue();
            if(idValue != null) {
                boolean foundMatch = false;
                for(int detailRow = 0; detailRow < detailRowCount; detailRow++) {
                    // Column 0 of the detail table is read as the child id.
                    Object otherId = detailTable.getValue(detailRow, 0);
                    if(idValue.equals(otherId)) {
                        foundMatch = true;
                        rowMappings.add(new RowMapping(detailRow, externalCareRow));
                    }
                }
                if(!foundMatch) {
                    rowMappings.add(new RowMapping(-1, externalCareRow));
                }
            } else {
                // A null id still advances externalCareRow, so later children stay aligned with
                // their external care table rows.
                Log.error(String.format("%s.createRowMappings: child id at row %d of the main external care table is null!", getClass().getName(), externalCareRow));
            }
            // Counts entries of the id list, including null ones, so it matches the row index in
            // the external care table.
            externalCareRow++;
        }
    }
    
    /**
     * Sums the amount column from startRow to the last row and stores the total as a temp value. A
     * negative start leaves the stored value unchanged.
     */
    protected void updateOverflowSum(int startRow) {
        if(startRow >= 0) {
            int numRows = getRowCount() - getWorkingRowCount();
            double sum = 0.0;
            for(int row = startRow; row < numRows; row++) {
                // The addition is done by NumberMath.addObjectToDouble.
                sum = NumberMath.addObjectToDouble(sum, getValue(row, 3));
            }
            // the print's overflow total: a print changes nothing in the return
            boolean saved = dataSource instanceof XmlDocumentModel && !((XmlDocumentModel) dataSource).mustSave();
            dataSource.setTempValue("F61_TotalOverflowExternalCareSum", Double.valueOf(sum));
            if (saved)
                ((XmlDocumentModel) dataSource).setChanged(false);
            return;
        }
    }
    
    @Override
    public Object getValue(int rowIndex, int columnIndex) {
        // Both indices must lie inside the mapping lists; an out-of-range index throws
        // IndexOutOfBoundsException.
        RowMapping rowMapping = rowMappings.get(rowIndex);
        ColumnMapping columnMapping = columnMappings.get(columnIndex);
        // To suppress the static columns in the further rows of the same child, we just
        // return null:
        if(columnMapping.getDetailColumnIndex() < 0 && rowIndex > 0 && rowMappings.get(rowIndex - 1).getTableRowIndex() == rowMapping.getTableRowIndex()) {
            return null;
        }
        // Provider and amount come from the detail row when one exists. Otherwise the child's
        // totals in the external care table are shown.
        if(columnMapping.getDetailColumnIndex() >= 0 && rowMapping.getDetailRowIndex() >= 0){
            return detailTable.getValue(rowMapping.getDetailRowIndex(), columnMapping.getDetailColumnIndex());
        }            
        return super.getValue(rowMapping.getTableRowIndex(), columnMapping.getTableColumnIndex());
    }
    
    @Override
    public int getColumnIndex(String columnId) {
        // Only the four mapped column ids are found. Every other id, or null, gives -1.
        if(columnMappings != null && columnId != null) {
            for(int i = 0; i < columnMappings.size(); i++) {
                if(columnId.equals(columnMappings.get(i).getColumnId())) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public int getRowCount() {
        return rowMappings == null ? 0 : rowMappings.size();
    }
    
    /**
     * This view has no working rows, so every row counts as data.
     */
    @Override
    public int getWorkingRowCount() {
        return 0;
    }
    
    /**
     * Associates a mapping between the column with columnId of this table to the
     * columns stored at tableColumnIndex and detailColumnIndex. A negative value
     * for the column index means that the corresponding data isn't from the decorated
     * table or the detail table, respectively.
     */
    protected class ColumnMapping {
        
        private String columnId;
        private int tableColumnIndex;
        private int detailColumnIndex;
        
        public ColumnMapping(String columnId, int tableColumnIndex, int detailColumnIndex) {
            this.columnId = columnId;
            this.tableColumnIndex = tableColumnIndex;
            this.detailColumnIndex = detailColumnIndex;
        }
        
        public String getColumnId() {
            return columnId;
        }
        
        public int getTableColumnIndex() {
            return tableColumnIndex;
        }
        
        public int getDetailColumnIndex() {
            return detailColumnIndex;
        }

    }
    
    /**
     * Associates a mapping between a row in this table to a row in mainTable and detailTable.
     * A negative row index for detail or main table means that the data shown by this row
     * doesn't come from these tables.
     */
    protected class RowMapping {
        
        private int detailRowIndex;
        private int tableRowIndex;
        
        public RowMapping(int detailRowIndex, int tableRowIndex) {
            this.detailRowIndex = detailRowIndex;
            this.tableRowIndex = tableRowIndex;
        }
        
        public int getDetailRowIndex() {
            return detailRowIndex;
        }
        
        public int getTableRowIndex() {
            return tableRowIndex;
        }

    }
}
