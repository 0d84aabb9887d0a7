package com.calbetra.swing.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.Log;
import com.calbetra.model.ModelException;

import java.util.Vector;

/**
 * IFBaseTableModel has additional features, such as copying of columns to an underlying table model<p>
 *
 * @see AbstractCopyTable
 */
public class BaseTableModel extends AbstractCopyTable implements ValueModel
{

	/**
	 * Table model, associated with this model (possibly null).
	 */
	protected IFTableModel sourceModel;

	/**
	 * array of copied columns
	 */
	protected Vector copiedColumns= new Vector();

	/**
	 * array of the original hidden columns
	 */
	protected Vector hiddenColumns2= new Vector();

	/**
	 * Flag to indicate that the first column should be numbered
	 * Contains the number of the first element if not equal to -1
	 */
	protected int numberingStart= -1;

	/**
	 * Constructor.
	 */
	public BaseTableModel()
	{
		// The constructors without a moveHidden argument pass false. Without a source model, no
		// columns are copied at construction.
		this(null, true);
	}

	/**
	 * Constructor.
	 */
	public BaseTableModel(IFTableModel sourceModel)
	{
		this(sourceModel, true);
	}

	/**
	 * Constructor.
	 */
	public BaseTableModel(boolean moveRows)
	{
		this(null, moveRows);
	}

	/**
	 * Constructor.
	 */
	public BaseTableModel(boolean moveRows, boolean moveHidden)
	{
		this(null, moveRows, moveHidden);
	}

	/**
	 * Constructor.
	 */
	public BaseTableModel(IFTableModel sourceModel, boolean moveRows)
	{
			this(sourceModel,moveRows,false);
	}


	/**
	 * Constructor.
	 */
	public BaseTableModel(IFTableModel sourceModel, boolean moveRows, boolean moveHidden)
	{
		super(moveRows, moveHidden);
		// The source model is assigned before copying. The loop therefore calls addColumnWithCopy
		// directly, because addColumnInternal refuses columns once sourceModel is set.
		this.sourceModel= sourceModel;
		if (sourceModel!=null)
		{
			for (int col= 0; col < sourceModel.getColumnCount(); col++)
			{
				IFList list= sourceModel.getColumn(col);
				// Null source columns are skipped. Local column indices then shift relative to the
				// source's indices.
				if (list != null)
				{
					// Imported values are initialized only for columns that are not hidden.
					addColumnWithCopy(list, !list.isHidden(), true);
				}
			}
			if (sourceModel instanceof AbstractCopyTable)
			{
				AbstractCopyTable copyTable= (AbstractCopyTable) sourceModel;
				for (int col= 0; col < copyTable.getHiddenColumnCount(); col++)
				{
					IFList list= copyTable.getHiddenColumn(col);
					if (list.isHidden())
					{
						super.addHiddenColumnInternal(list.cloneColumn(), false);
					}
					else
					{
						super.addHiddenColumnInternal(list.cloneColumn(), true);
					}
					hiddenColumns2.addElement(list);
				}
			}
		}
	}

	/**
	 * Add a column for this table
	 * Specify if copy ert.2 into additional columns
	 * Only allowed, if the argument sourceModel of the constructor was null
	 * @param	list	IFList to be added
	 */
	@Override
	public void addColumn2(IFList list)
	{
		addColumnInternal(list, true);
	}
	/** As addColumn2. */
	public void addColumn(IFList list) {
		addColumn2(list);
	}

	/** As addColumn2. */
	public void addList(IFList list) {
		addColumn2(list);
	}

	/** As addColumn2. */
	public void addColumnList(IFList list) {
		addColumn2(list);
	}

	/**
	 * Internal version of addColumn
	 * New method for additional boolean argument
	 * Overridden to check for a source model
	 * @param	list	IFList to be added
	 * @param	createImportedValues	if true, copy ert.2 into additional columns
	 */
	@Override
	public void addColumnInternal(IFList list, boolean createImportedValues)
	{
		// Columns come only from the source table when one exists, so the public add paths are
		// closed.
		if (sourceModel != null)
		{
			throw new IllegalArgumentException("IFCopyTable: must not add columns, if a source table exists!");
		}
		addColumnWithCopy(list, createImportedValues, true);
	}

	/**
	 * Add a column for this table
	 * Overridden to keep ert.2 info in additional columns
	 * @param	list			IFList to be added
	 * @param	copyErt2		if true, initialize ert.2 with copied values
	 * @param	copyToLocal		if true, copy values to local array, normally true
	 */
	protected void addColumnWithCopy(IFList list, boolean copyErt2, boolean copyToLocal)
	{
		IFList copiedList;
		IFList errorList;
		// The table works on a clone, and the original is kept for write-back by initColumns. With
		// copyToLocal false, the list itself is used and null is recorded, so getCopiedColumn
		// returns null for that index.
		if (copyToLocal)
		{
			copiedList= list.cloneColumn();
			errorList= list;
		}
		else
		{
			copiedList= list;
			errorList= null;
		}
		super.addColumnInternal(copiedList, copyErt2);
		// Appending after super keeps copiedColumns index-aligned with the table's own columns.
		copiedColumns.addElement(errorList);
	}

	/**
	 * copy version of super.addHiddenColumn2
	 * @param list first column
	 */
	@Override
	public void addHiddenColumn(IFList list)
	{
		addHiddenColumnInternal(list, true);
	}

	/**
	 * copy version of super.addHiddenColumn2Internal
	 * @param	list			IFList to be added
	 * @param	copyErt2		if true, initialize ert.2 with copied values
	 */
	@Override
	public void addHiddenColumnInternal(IFList list, boolean copyErt2)
	{
		if (sourceModel != null)
		{
			throw new IllegalArgumentException("IFCopyTable: must not add hidden columns, if a source table exists!");
		}
		// Hidden columns are always cloned. hiddenColumns2 holds the originals at the same index
		// as the hidden clone.
		super.addHiddenColumnInternal(list.cloneColumn(), copyErt2);
		hiddenColumns2.addElement(list);
	}

	/**
	* Concrete method that appends empty row at end of table (before working
	* row, if any). Overridden to support numbering
	*/
	@Override
	public void appendEmptyRow()
	{
		super.appendEmptyRow();
		// Structural changes renumber column 0 whenever numbering is active.
		renumberRows();
	}

	/**
	* Concrete method that adds new empty entry in the row, specified
	* by row index. Returns true if row was added at specified index. If
	* row is set of created rows, i.e. rowIndex is not less then last row index
	* inside single copied rows section(work_rows), method does nothing and
	* returns false. This method is very useful for decision which
	* row to move.
	*/
	@Override
	public boolean addRowBefore(int rowIndex)
	{
		boolean res=super.addRowBefore(rowIndex);
		if (res)
		{
			renumberRows();
		}
		return res;
	}

	/**
	* 2nd level hidden column gets
	*/
	protected IFList getHiddenColumn2(int index)
	{
		return (IFList) hiddenColumns2.elementAt(index);
	}

	/**
	* get copied column
	*/
	protected IFList getCopiedColumn(int index)
	{
		return (IFList) copiedColumns.elementAt(index);
	}

	/**
	 *	Returns true, if the first column is numbered automatically.
	 */
	public boolean isNumbering()
	{
		if (numberingStart!= -1)
		{
			return true;
		}
		return false;
	}

	/**
	* Concrete method that moves specified row to designated index.
	* Overridden to support numbering
	* If rowIndex > work rows count, method ignores that and
	* sets it to working rows count
	* If toIndex > copied rows count, method ignores that and
	* sets it to the copied rows count, dropping row
	*
	* @param fromIndex - row to be moved
	* @param toIndex - index where to put the row
	* @return true - if the row has been successfully moved,
	*		 false - if rows count is '0', or rowIndex < 0 or toIndex < 0.
	*/
	@Override
	public boolean moveRow(int fromIndex, int toIndex)
	{
		boolean res= super.moveRow(fromIndex, toIndex);
		if (res)
		{
			renumberRows();
		}
		return res;
	}

	/**
	* Concrete method that moves specified row to designated index.
	* Overridden to support numbering
	* Method also moves <b>error information</b> to designated index.
	* In other words, it copies row some where, and deletes it from
	* original place. To get new row index after move call convertRowIndex
	* with argument fromIndex - oldRowIndex as a result,
	* passing return value we will get new location. There is an option
	* to specify whether to delete the row to the designated index or not.
	*
	* if rowIndex > work rows count, method ignores that and
	* sets it to working rows count
	* if toIndex > copied rows count, method ignores that and
	* sets it to the copied rows count, dropping row
	* if deleteOriginal is 'false', it does nothing with original row.
	* This methods allows to "drop" row to a new place
	*
	* @param fromIndex - row to be moved
	* @param toIndex - index where to put the row
	* @param deleteOriginal flag that specifies if delete original row or not
	* @return true - if the row has been successfully moved,
	*		 false - if rows count is '0', or rowIndex < 0 or toIndex < 0.
	*/
	@Override
	public boolean moveRowInternal(int fromIndex, int toIndex, boolean deleteOriginal)
	{
		boolean result= super.moveRowInternal(fromIndex, toIndex, deleteOriginal);
		if (result)
		{
			renumberRows();
		}
		return result;
	}

	/**
	* Allow shrinking and expanding of tables
	* For this kind of table model, shrinking and expanding is not allowed
	*/
	@Override
	public void setMoveHidden(boolean allowMovingHiddenRows)
	{
		// Moving hidden rows is fixed at construction. Later calls leave it unchanged.
		return;
	}

	/**
	* recount the rows if automatically numbered
	* this method should be called when the table is changed drastically (when switching blocks for example)
	*/
	public void renumberRows()
	{
		if (isNumbering())
		{
			IFList list= getColumn(0);
			// Working rows at the end get no number. For example, with start 1, list size 5 and 1
			// working row, rows 0 to 3 receive 1 to 4.
			for (int i= 0; i<list.size() - getWorkingRowCount(); i++)
			{
				list.setValue(new Integer(i + numberingStart),i);
			}
		}
	}

	/**
	* Concrete method to remove row at specified index.
	* The row index, which is to be removed, must be in range
	* [0, getRowCount()).
	* The method hides this row, if it is set of copied rows, i.e.
	* index > -1 and index less then copied rows count.
	* The method deletes row if, it is one of newly added rows.
	* Overridden to support numbering
	*
	* @return true - if the row has been removed,
	*		 false - if index < 0 or index > last row index.
	*/
	@Override
	public boolean removeRow(int index)
	{
		boolean res= super.removeRow(index);
		if (res)
		{
			renumberRows();
		}
		return res;
	}

	/**
	 * Copies the values of the local columns back to the original columns
	 * and adjusts their row counts.
	 */
	@Override
	public void initColumns()
	{
		// With no columns there is nothing to write back.
		if (getColumnCount() == 0)
		{
			return ;
		}

		// rowCount counts only data rows. minRowCount becomes the final row count of the
		// originals: at least rowCount, raised to each original's minEntries, or to the source
		// table's minimum row count.
		int rowCount= getRowCount() - workingRowCount;
		int minRowCount= rowCount;
		if (sourceModel == null)
		{
			for (int col= 0; col < getColumnCount(); col++)
			{
				IFList list= getCopiedColumn(col);
				minRowCount= Math.max(minRowCount, list.getMinEntries());
			}
		}
		else
		{
			minRowCount= Math.max(minRowCount, sourceModel.getMinimumRowCount());
		}

		if (sourceModel != null)
		{
			// remove last elements
			while (sourceModel.getRowCount() > minRowCount)
			{
				if (!sourceModel.removeRow(minRowCount))
				{
					Log.error("Trying to remove too many rows in IFCopyTableModel.save()");
					break;
				}
			}
			// add first elemenets
			for (int r= sourceModel.getRowCount(); r < minRowCount; r++)
			{
				// Missing rows are appended at the end until the source reaches minRowCount.
				sourceModel.addRowBefore(r);
			}
		}

		for (int col= 0; col < getColumnCount(); col++)
		{
			// getColumn is the local working clone and getCopiedColumn the original that receives
			// the values.
			IFList sourceList= getColumn(col);
			IFList copiedList= getCopiedColumn(col);

			// Without a source table, each original list is trimmed or padded to minRowCount
			// itself.
			if (sourceModel == null)
			{
				// remove last elements
				while (copiedList.size() > minRowCount)
				{
					try
					{
						copiedList.removeEntryAt(minRowCount);
					}
					catch (ModelException e)
					{
						Log.error("Trying to remove too many rows in IFCopyTableModel.save()");
						break;
					}
				}
				// add first elemenets
				for (int r= copiedList.size(); r < minRowCount; r++)
				{
					copiedList.addEmptyEntry();
				}
			}

			// copy only active columns
			if (isColumnActive(col))
			{
				// loop over all data rows
				for (int row= 0; row < rowCount; row++)
				{
					copiedList.setValue(sourceList.getValue(row), row);
					copiedList.setImportedValue(row, sourceList.getImportedValue(row));
					copiedList.setImported(row, sourceList.isImported(row));
				}
				// set rest of rows to empty
				for (int row= rowCount; row < minRowCount; row++)
				{
					copiedList.setValue(null, row);
					copiedList.setImportedValue(row, null);
					copiedList.setImported(row, false);
				}
			}
		}
		for (int col= 0; col < getHiddenColumnCount(); col++)
		{
			IFList sourceList= getHiddenColumn(col);
			IFList copiedList= getHiddenColumn2(col);

			if (sourceModel == null)
			{
				// remove last elements
				while (copiedList.size() > minRowCount)
				{
					try
					{
						copiedList.removeEntryAt(minRowCount);
					}
					catch (ModelException e)
					{
						Log.error("Trying to remove too many rows in IFCopyTableModel.save()");
						break;
					}
				}
				// add first elemenets
				for (int r= copiedList.size(); r < minRowCount; r++)
				{
					copiedList.addEmptyEntry();
				}
			}

			// copy only active columns
			if (isHiddenColumnActive(col))
			{
				// loop over all data rows
				for (int row= 0; row < rowCount; row++)
				{
					// Hidden columns get back only the value and the imported flag, not the
					// imported value.
					copiedList.setValue(sourceList.getValue(row), row);
					copiedList.setImported(row, sourceList.isImported(row));
				}
				// set rest of rows to empty
				for (int row= rowCount; row < minRowCount; row++)
				{
					copiedList.setValue(null, row);
					copiedList.setImported(row, false);
				}
			}
		}
	}
	/** As initColumns. */
	public void initialize() {
		initColumns();
	}
	/** As initColumns. */
	public void flush() {
		initColumns();
	}


	/**
	 *   Sets the number of the first row for numbering the first column.
	 *   If no numbers are required, set it to -1.
	 *   @param start number to start with
	 */
	public void setNumberingStart(int start)
	{
		// This does not renumber existing rows; call renumberRows afterwards.
		numberingStart= start;
	}


	/**
	 * Get index of column with given name
	 * Overridden here to also return a valid column index for the note column
	 * @param id	name of column
	 * @return	index of column or -1 if column not found
	 */
	@Override
	public int getColumnIndex(String id)
	{
		// "note" always maps to the last column. With no columns, this gives -1.
		if ("note".equals(id))
		{
			return getColumnCount()-1;
		}
		int count= getColumnCount();
		for (int i= 0; i < count; i++)
		{
			IFList col= getCopiedColumn(i);
			// Columns are matched by the instance name of the original list. Entries without an
			// original are skipped.
			if (col != null && id.equals(col.getInstanceName()))
			{
				return i;
			}
		}
		return -1;
	}

        /**
         * The ValueModel methods below return fixed values or do nothing. Only getInstanceName
         * consults the source table.
         */
        public Object getDefaultValue() {
          return null;
        }
        
	public void addValueChangedListener(ValueChangedListener l) {}

	public String getInstanceName()
	{
		// The name is available only when the source table is itself a ValueModel. Otherwise,
		// including when there is no source, it is null.
		if (sourceModel instanceof ValueModel) {
			return ((ValueModel) sourceModel).getInstanceName();
		}
		return null;
	}
	public ModelContext getModel()
	{
		return null;
	}
	public Object getCurrentValue()
	{
		return null;
	}
	public Object getMinValue()
	{
		return null;
	}
	public Object getMaxValue()
	{
		return null;
	}
	public boolean isHidden()
	{
		return false;
	}
	public boolean isEditable()
	{
		return true;
	}
	public boolean isMandatory2()
	{
		return true;
	}
	public boolean isPersistent()
	{
		return false;
	}
	public boolean isCalculated()
	{
		return false;
	}
	public boolean isDirty()
	{
		return false;
	}
	public boolean isValid()
	{
		return false;
	}
	public void removeValueChangedListener(ValueChangedListener l) {}
	public void setValue2(Object value) {}
	public boolean isReadOnly()
	{
		return false;
	}
	public void setEnabled(boolean enabled) {}
	public boolean isCheckable()
	{
		return false;
	}
	public boolean isOptional()
	{
		return false;
	}
	public boolean isVisible()
	{
		return false;
	}
	public IFExpression getCaptionExpression()
	{
		return null;
	}
	public void setInitialExpression(IFExpression expression) {}
	public String getLabel()
	{
		return "table";
	}
	public int getDecimals()
	{
		return 0;
	}
	public boolean isElseEnabled()
	{
		return false;
	}
	public void configure(ValueModel model, boolean checkable, boolean check, boolean newDialog) {}
	public boolean isSelected()
	{
		return false;
	}
	public Object getSavedValue()
	{
		return null;
	}
	public void setRawValue(Object value) {}
        
        /**
         *	@param	 row	- Row index.
         *	@param	 column	- Column index.
         *	@return The imported value for (column,row) element.
         */
        @Override
        public Object getImportedValue(int row, int column) {
          // An out-of-range or null column yields null instead of an exception. The row index is
          // passed through unchecked.
          if (column >= 0 && column < getColumnCount()) {
            IFList col = getColumn(column);
            if (col != null) {
              return col.getImportedValue(row);
            }
          }
          return null;
        }
	public IFTableModel getSourceModel()
	{
		return sourceModel;
	}
		public IFExpression getEnabledExpression() { return null; }

		public void setValueExpression(IFExpression filled) {}

		public void setModel(ModelContext model) {}
}
