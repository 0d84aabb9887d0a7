package com.calbetra.steuertinp2011.dialogs.personalien.kinder.models;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.forms.table.FormTableModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.DelegatingTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A model that wraps the external care table for printing purposes in the children dialog.
 * It splits an external care row into as many rows as there are entries for that child in the
 * external care detail table.
 * 
 * 
 */
public class ExternalCareDetailPrintModel extends DelegatingTableModel implements FormTableModel {
	
	protected ModelContext childrenData;
	
	protected IFTableModel detailTableModel;
	
	protected List<RowMapping> rowMappings;
	
	protected List<ColumnMapping> columnMappings;
	
	/**
	 * Maps one printed column to its column in the external care table and, when it is not -1, in
	 * the detail table.
	 */
	protected class ColumnMapping {
		private String columnId;
		
		/**
		 * The column index in the main external care table.
		 */
		private int sourceColumn;
		
		/**
		 * The column index in the detail table.
		 */
		private int detailColumn;
		
		public ColumnMapping(String columnId, int sourceColumn, int detailColumn){
			this.columnId = columnId;
			this.sourceColumn = sourceColumn;
			this.detailColumn = detailColumn;
		}

		/**
		 * @return the columnId
		 */
		public String getColumnId() {
			return columnId;
		}

		/**
		 * @return the sourceColumn
		 */
		public int getSourceColumn() {
			return sourceColumn;
		}

		/**
		 * @return the detailColumn
		 */
		public int getDetailColumn() {
			return detailColumn;
		}
	}
	
	/**
	 * One printed row: a detail row index, or -1 when the child has no detail rows, and the row in
	 * the external care table.
	 */
	protected class RowMapping {
		private int detailRowIndex;
		
		private int rowIndex;
		
		public RowMapping(int detailRowIndex, int rowIndex){
			this.detailRowIndex = detailRowIndex;
			this.rowIndex = rowIndex;
		}

		/**
		 * @return the detailRowIndex
		 */
		public int getDetailRowIndex() {
			return detailRowIndex;
		}

		/**
		 * @return the rowIndex
		 */
		public int getRowIndex() {
			return rowIndex;
		}
	}
	
	public ExternalCareDetailPrintModel(ModelContext childrenModelContext, IFTableModel externalCareTableModel){
		super(externalCareTableModel);
		childrenData = childrenModelContext;
		detailTableModel = (IFTableModel)childrenModelContext.findElement(TableCode.EXTERNAL_CARE_DETAIL.getModelId());
		
		// Column mappings are built before row mappings; getValue and getColumnIndex depend on
		// both.
		createColumnMappings();
		createRowMappings();
	}
	
	/**
	 * Returns the delegate model of this model as a {@link FormTableModel}.
	 * 
	 * @return the delegate model of this model as a {@link FormTableModel}.
	 */
	protected FormTableModel getFormDelegate(){
		return (FormTableModel)getTarget();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#canRemoveRow(int)
	 */
	@Override
	public boolean canRemoveRow(int row) {
		return getFormDelegate().canRemoveRow(row);
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#getInstanceIndex()
	 */
	@Override
	public int getInstanceIndex() {
		return getFormDelegate().getInstanceIndex();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return getFormDelegate().isConnected();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#isLazy()
	 */
	@Override
	public boolean isLazy() {
		return getFormDelegate().isLazy();
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#setOverflowStartIndex(int)
	 */
	@Override
	public void setOverflowStartIndex(int indexInSource) {
		getFormDelegate().setOverflowStartIndex(indexInSource);
		updateOverflowSum(indexInSource);
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.forms.table.FormTableModel#updateLazy(boolean)
	 */
	@Override
	public void updateLazy(boolean incrementalUpdate) {
		getFormDelegate().updateLazy(incrementalUpdate);
	}

	/**
	 * Creates the column mappings between the given external care table and detail table.
	 * 
	 */
	protected void createColumnMappings() {
		if(columnMappings == null){
			columnMappings = new ArrayList<ColumnMapping>();
		} else {
			columnMappings.clear();
		}
		
		// add child name, year of birth
		columnMappings.add(new ColumnMapping(ExternalCareColCode.NAME.getModelId(),
				target.getColumnIndex(ExternalCareColCode.NAME.getModelId()), -1));
		// Name and year have no detail column (-1), so they always come from the external care
		// table.
		columnMappings.add(new ColumnMapping(ExternalCareColCode.YEAR_OF_BIRTH.getModelId(),
				target.getColumnIndex(ExternalCareColCode.YEAR_OF_BIRTH.getModelId()), -1));
		
		// add external care provider/amount columns
		columnMappings.add(new ColumnMapping(ExternalCareColCode.CARE_PROVIDER.getModelId(),
				target.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()), 
				detailTableModel.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId())));
		columnMappings.add(new ColumnMapping(ExternalCareColCode.CARE_AMOUNT.getModelId(),
				target.getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()), 
				detailTableModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId())));
	}

	/**
	 * Creates the row mappings between the main external care table (target) and the detail table.
	 * 
	 */
	protected void createRowMappings() {
		IFTableModel detailTableModel = this.detailTableModel;
		int detailTableRowCount = detailTableModel.getRowCount() - detailTableModel.getWorkingRowCount();
		if(rowMappings == null){
			rowMappings = new ArrayList<RowMapping>(detailTableRowCount);
		} else {
			rowMappings.clear();
		}
		
		int rowInTarget = 0;
		
		// Row order follows the entries of the external care ID list, taken as the same order as
		// the external care table rows.
		IFList externalCareIds = (IFList)childrenData.findElement(ExternalCareColCode.ID.getModelId());
		Enumeration<?> idEntries = externalCareIds.getEntries();
		while(idEntries.hasMoreElements()){
			ValueModel idEntry = (ValueModel)idEntries.nextElement();
			
			Object id = idEntry.getCurrentValue();
			if(id != null){
				boolean addedEntry = false;
				for(int rowInDetail = 0; rowInDetail < detailTableRowCount; rowInDetail++){
					// Detail rows are matched against column 0, which must hold the child ID.
					if(id.equals(detailTableModel.getValue(rowInDetail, 0))){
						addedEntry = true;
						rowMappings.add(new RowMapping(rowInDetail, rowInTarget));
					} 
				}
				if(!addedEntry){
					// A child with no detail rows still gets one printed row.
					rowMappings.add(new RowMapping(-1, rowInTarget));
				}
			} else {
				// A null ID gets no printed row, but rowInTarget still advances so later rows stay
				// aligned.
				Log.error(String.format("%s.createRowMappings: child id at row %d of the main external care table is null!", getClass().getName(), rowInTarget));
			}
			
			rowInTarget++;
		}
	}
	
	/**
	 * Updates the overflow sum of the external care amounts by summing up the
	 * care amount column from startInRows to the end of this model.
	 * 
	 * @param startInRows the row where the overflow begins in this model.
	 */
	protected void updateOverflowSum(int startInRows){
		if(startInRows >= 0){
			double sum = 0d;
			// getWorkingRowCount is always 0 here, so this is the number of mapped rows.
			int rowCount = getRowCount() - getWorkingRowCount();
			
			for(int i = startInRows; i < rowCount; i++){
				// Column 3 is the fourth mapping, care amount. Amounts 10, 20 and 30 in rows 1 to
				// 3 with a start of 1 give 60.
				sum = NumberMath.addObjectToDouble(sum, getValue(i, 3));
			}
			// A negative start leaves the stored overflow sum unchanged.
			// the print's overflow total: a print changes nothing in the return
			boolean saved = childrenData instanceof XmlDocumentModel && !((XmlDocumentModel) childrenData).mustSave();
			childrenData.setTempValue("F61_TotalOverflowExternalCareSum", sum);
			if (saved)
				((XmlDocumentModel) childrenData).setChanged(false);
		} else {
			return;
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.table.DelegatingTableModel#getValue(int, int)
	 */
	@Override
	public Object getValue(int row, int column) {
		// The row and column index this model's mappings, not the underlying table.
		RowMapping rowMapping = rowMappings.get(row);
		ColumnMapping columnMapping = columnMappings.get(column);
		
		// When consecutive printed rows belong to one child, name and year show only on the first.
		// A child with no detail rows falls through to the external care table's provider and
		// amount totals.
		if(columnMapping.getDetailColumn() < 0 && row > 0 && rowMappings.get(row - 1).getRowIndex() == rowMapping.getRowIndex()){
			//only return the child's name and year on the first row for multiple entries.
			return null;
		} else if(columnMapping.getDetailColumn() >= 0 && rowMapping.getDetailRowIndex() >= 0){
			//return the value from the detail table
			return detailTableModel.getValue(rowMapping.getDetailRowIndex(), columnMapping.getDetailColumn());
		} else {
			//return the value from the main table
			return super.getValue(rowMapping.getRowIndex(), columnMapping.getSourceColumn());
		}
	}
	
	@Override
	public int getColumnIndex(String id) {
		if(columnMappings != null && id != null){ 
			for(int i = 0; i < columnMappings.size(); i++){
				if(id.equals(columnMappings.get(i).getColumnId())){
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	@Override
	public int getRowCount() {
		// Zero before row mappings exist.
		return rowMappings == null ? 0 : rowMappings.size();
	}
	
	@Override
	public int getWorkingRowCount() {
		return 0;
	}
}
