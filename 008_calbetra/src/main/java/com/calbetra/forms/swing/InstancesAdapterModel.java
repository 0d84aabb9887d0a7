/*
 * Presents the instances of one repeated form as an editable table, one row per instance, preceded
 * by spareRowCount spare rows whose ids use letters instead of an index. Each column is an
 * in-memory list copied from the base model. Edits stay in those lists and in per-row table copies
 * until commit() writes them back: it first grows or shrinks the form set's instance count, then
 * writes field columns, the note column and table entries, and finally saves the ExtendedFormData
 * adapter. As a ModelContext it resolves indexed ids against the row chosen by setCurrentRow. Row
 * insert, move and delete are applied alike to every column and every table-entry vector so rows
 * stay aligned.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NoteInstancesNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.SimpleList;
import com.calbetra.model.ValueModel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.IFVectorTable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InstancesAdapterModel extends BaseTableModel2 implements ModelContext, ListChangedListener
{
	/**
	 * Underlying context: all ids are resolved against it, and commit writes back into it.
	 */
	private ModelContext model;
	/**
	 * Answers findElement for ids without an index; commit saves it last.
	 */
	private ExtendedFormData modelAdapter;
	private String rowNumberColumnId = null;
	/**
	 * scopeModelId names the form set, and instancesId names the repeated form within it.
	 */
	protected String scopeModelId, instancesId;
	/**
	 * Each element is an IFList, and all of them must hold one entry per row, since getRowCount
	 * reads only the first.
	 */
	protected Vector columns;
	/**
	 * tableEntries maps a template id to a Vector holding one IFVectorTable per row, or null until
	 * first accessed; tableEntryKinds keeps the table type used to create those missing tables.
	 */
	protected Hashtable tableEntries, tableEntryKinds;
	protected NoteInstancesNode noteModel;
	private String noteTemplateId, noteFieldId;
	/**
	 * Stays -1 until addNoteColumn runs; commit routes the column at this index to the note node
	 * instead of form fields.
	 */
	private int noteColumnIndex;
	/**
	 * Row that findElement resolves indexed ids against; while it is -1, indexed lookups return
	 * null.
	 */
	private int currentRow;
	/**
	 * Count of leading rows that map to lettered ids rather than instance indices.
	 */
	private int spareRowCount;
	
	public InstancesAdapterModel(ModelContext model, String scopeModelId, String instancesId, int spareRowCount)
	{
		columns = new Vector();
		tableEntries = new Hashtable();
		tableEntryKinds = new Hashtable();
		noteModel = null;
		noteColumnIndex = -1;
		currentRow = -1;
		spareRowCount = 0;
		
		this.model = model;
		this.modelAdapter = new ExtendedFormData(model);
		this.scopeModelId = scopeModelId;
		this.instancesId = instancesId;
		this.spareRowCount = spareRowCount;
	}

	
	/**
	 * Maps a table row to a concrete model id. Rows below spareRowCount replace every ".." with a
	 * letter; later rows get index row - spareRowCount. Example: with spareRowCount 2, "a..b"
	 * becomes "aBb" at row 1, and row 3 uses instance index 1.
	 */
	private String indexedId(String id, int row)
	{
		if (row < spareRowCount)
		{
			// spare rows use the letters A, B, C, ... in place of ".."
			char tmp = (char)(65+row);
			int pos = id.indexOf("..");
			while (pos >= 0)
			{
				String tmp1 = id.substring(0, pos);
				tmp1 = tmp1 + tmp + id.substring(pos + 2, id.length());
				id = tmp1;
				pos = id.indexOf("..");
			}
			return id;
		}
		return ModelUtils.replaceIndex(id, row - spareRowCount);
	}
	
	/**
	 * Returns the new column index, or -1 when the template is unknown, a table or a list. The new
	 * SimpleList is filled with the current value of each row's concrete id.
	 */
	public int addColumn(String templateId)
	{
		ValueModel el = model.findElement(templateId);
		if (el instanceof IFTableModel) 
		{
			Log.error("InstancesAdapter.addColumn(): cannot have IFTables as columns (" + templateId + ")");
			return -1;
		}
		if (el instanceof IFList) 
		{
			Log.error("InstancesAdapter.addColumn(): cannot have IFLists as columns (" + templateId + ")");
			return -1;
		}
		if (el != null)
		{
			SimpleList list = new SimpleList();
			list.setSourceId(templateId);
			FormNode scope = (FormNode)model.findElement(instancesId);
			// Rows are shared across columns, so each column must be filled to instance count plus
			// spare rows.
			int rc = scope.getInstanceCount() + spareRowCount;
			for (int i = 0; i < rc; i++)
				list.addValue(model.getTempValue(indexedId(templateId, i)));			
			columns.addElement(list);
			// listChanged turns this list's change events into table notifications.
			list.addListChangedListener(this);
			return columns.size() - 1;
		}
		else
		{
			Log.error("InstancesAdapter.addColumn(): template id '" + templateId + "' not found in model.");
			return -1;
		}
	}
	
	/** Adds all the field ids of the form instance formInstanceId as columns to this model. */
	public void addColumns(String formInstanceId)
	{
		FormNode formInstance = (FormNode)model.findElement(formInstanceId);
		// Every field id goes through addColumn, so tables and lists among them are logged and
		// skipped.
		Enumeration e = formInstance.getFieldIds(true).elements();
		while (e.hasMoreElements())
			addColumn((String)e.nextElement());
	}
	
	/**
	 * Only one note column is allowed. Spare rows read from the NotesNode by lettered id; instance
	 * rows read from the note instance for instancesId by index. The index is recorded before the
	 * add, so it equals the new column's position.
	 */
	public void addNoteColumn(String noteTemplateId, String fieldName)
	{
		if (noteColumnIndex == -1)
		{
			this.noteTemplateId = noteTemplateId;
			NotesNode aux = (NotesNode)model.findElement(this.noteTemplateId);
			noteModel = aux.findNoteInstance(instancesId);
			noteFieldId = fieldName;
			noteColumnIndex = columns.size();
			// create list-like proxy column
			SimpleList list = new SimpleList();
			list.setEntryType("text");
			list.setSourceId("note");
			FormNode scope = (FormNode)model.findElement(instancesId);
			int rc = scope.getInstanceCount() + spareRowCount;
			for (int i = 0; i < rc; i++)
				list.addValue(i < spareRowCount ? aux.getNoteValue(indexedId(noteFieldId, i))
					: noteModel.getInstanceValue(noteFieldId, i - spareRowCount));
			columns.addElement(list);
		}
		else
			Log.error("InstancesAdapterModel: adding a second note column not supported!");	
	}
	
	@Override
	public void cleanUp()
	{
		// Walks back from the last row, removing rows while rowEmpty holds. It stops at the first
		// non-empty row, so empty rows above it stay.
		for (int i = getRowCount() - getWorkingRowCount() - 1; 
					i >= 0 && rowEmpty(i); i--)
			removeRow(i);
	}
	
	public void commit()
	{
		// cnt counts all rows, because getWorkingRowCount is 0. cnt2 is the number of instances
		// needed: 5 rows with 2 spare give 3, and 1 row with 2 spare gives 0.
		int cnt = getRowCount() - getWorkingRowCount();
		int cnt2 = Math.max(0, cnt - spareRowCount);
		FormsetNode scopeEl = (FormsetNode)model.findElement(scopeModelId);
		FormNode sourceEl = scopeEl.getForm(instancesId);
		// 1. adjust the instances of the base model
		while (cnt2 > sourceEl.getInstanceCount())
			scopeEl.applyToMasterGroup(instancesId);
		// Removes the last instance each time, so surplus instances are taken from the end.
		while (cnt2 < sourceEl.getInstanceCount())
			scopeEl.removeInstance(FormNode.appendIndex(instancesId, 
				sourceEl.getInstanceCount() - 1));
		// 2. write all tables
		for (int i = 0; i < getColumnCount(); i++)
			if (i == noteColumnIndex)
				writeDomColumn(getColumn(i));
			else
				writeFormColumn(getColumn(i));
		// Rows up to cnt save their buffered table to the row's model table. A null entry was
		// never accessed and leaves its model table unchanged.
		Enumeration e = tableEntries.keys();
		while (e.hasMoreElements())
		{
			String modelId = (String)e.nextElement();
			Vector entries = (Vector)tableEntries.get(modelId);
			for (int r = 0; r < cnt; r++)
			{
				IFVectorTable tbl = (IFVectorTable)entries.elementAt(r);
				if (tbl != null)
					tbl.saveTo((com.calbetra.swing.table.IFTableModel)model.findElement(indexedId(modelId, r)));
			}
			// Spare rows with no table row (cnt below spareRowCount) have their model tables
			// emptied by removing row 0 repeatedly.
			for (int r = cnt; r < spareRowCount; r++)
			{
				IFTableModel act = (IFTableModel) model.findElement(indexedId(modelId, r));
				int rowCount = act.getRowCount();
				for (int i = 0; i < rowCount; i++)
					act.removeRow(0);
			}
		}
		// 3. save the model adapter
		modelAdapter.saveAll();
	}
	
	/**
	 * Spare rows present write to lettered note ids, missing spare rows are set to null, and
	 * instance rows go to the note instance by index. Example: spare 2 and cnt 1 writes row 0,
	 * clears row 1 and writes no instance.
	 */
	private void writeDomColumn(IFList list)
	{
		if (noteModel != null)
		{
			NotesNode aux = (NotesNode)model.findElement(noteTemplateId);
			int cnt = getRowCount() - getWorkingRowCount();
			for (int i = 0; i < Math.min(spareRowCount, cnt); i++)
				aux.setNoteValue(indexedId(noteFieldId, i), list.getValue(i));
			for (int i = cnt; i < spareRowCount; i++)
				aux.setNoteValue(indexedId(noteFieldId, i), null);
			for (int i = spareRowCount; i < cnt; i++)
				noteModel.setInstanceValue(noteFieldId, i - spareRowCount, list.getValue(i));
		}
	}

	/**
	 * Visible fields always take the row's value; hidden ones only when dirty. Spare rows beyond
	 * cnt are cleared unless hidden.
	 */
	private void writeFormColumn(IFList list)
	{
		String modelId = list.getSourceId();
		if (modelId != null)
		{
			int cnt = getRowCount() - getWorkingRowCount();
			for (int i = 0; i < cnt; i++)
			{
				ValueModel fm = model.findElement(indexedId(modelId, i));
				if (!fm.isHidden())
					fm.setValue2(list.getValue(i));
				else if (fm.isDirty())
					fm.setValue2(list.getValue(i));
			}
			for (int i = cnt; i < spareRowCount; i++)
			{
				ValueModel fm = model.findElement(indexedId(modelId, i));
				if (!fm.isHidden())
					fm.setValue2(null);
			}			
		}
	}
	
	// API from ModelContext
	public ValueModel getElement(String id) {return null;}
	public IFApplication getApplication() 
	{ 
		return model.getApplication(); 
	}
	/**
	 * Uses the buffered entry when findElement finds one. Otherwise it falls back to the
	 * underlying model only for ids without "..", so unresolved template ids give null.
	 */
	public Object getTempValue(String id) 
	{
		if (id != null)
		{
			ValueModel el = findElement(id);
			if (el != null)
				return el.getCurrentValue();
			else if (id.indexOf("..") == -1)
				return model.getTempValue(id);
		}
		else
			Log.error("InstanceAdapterModel.getValue(): id is null!");
		return null;
	}
	/**
	 * Ids without an index go to modelAdapter. Indexed ids resolve against currentRow: first a
	 * table entry, created on demand with the stored kind (0 if none), then the entry of the
	 * column found by getColumnIndex. The result is null when currentRow is negative or nothing
	 * matches.
	 */
	public ValueModel findElement(String id)
	{
		if (!ModelUtils.containsIndex(id))
			return modelAdapter.findElement(id);
		if (currentRow >= 0)
		{
			Vector entries = (Vector)tableEntries.get(id);
			if (entries != null)
			{
				IFVectorTable ret = (IFVectorTable)entries.elementAt(currentRow);
				if (ret == null)
				{
					ret = new IFVectorTable(
						NumberMath.toIntOrZero(tableEntryKinds.get(id)), false);
					entries.setElementAt(ret, currentRow);
				}
				return ret;
			}
			else
			{
				int cIndex = getColumnIndex(id);
				if (cIndex >= 0)
					return getColumn(cIndex).getEntry(currentRow);
			}
		}
		return null;
	}
	public void setApplication(IFApplication app) {}
	/**
	 * Writes only into the buffered entry, which reaches the model at commit; unknown ids are
	 * ignored.
	 */
	public void setTempValue(String id, Object value) 
	{
		ValueModel el = findElement(id);
		if (el != null)
			el.setValue2(value);
	}
	public com.calbetra.descriptor.PackageLoader getUndoManager() 
	{ 
		return model.getUndoManager(); 
	}
	public IFModelSupport getModelSupport() 
	{ 
		return model.getModelSupport(); 
	}
	public void executeCommand(Component source, String commandId, Object data)
	{ 
		model.executeCommand(source, commandId, data); 
	}
	
	
	/**
	 * Inserts an empty entry in every column and null in every table vector at the same position;
	 * that table is created on the first findElement for the row.
	 */
	public boolean addRowBefore(int row)
	{
		for (int i = 0; i < getColumnCount(); i++)
			getColumn(i).addEmptyEntryBefore(row);
		Enumeration e = tableEntries.elements();
		while (e.hasMoreElements())
		{
			Vector entries = (Vector)e.nextElement();
			entries.insertElementAt(null, row);
		}
		fireRowsUpdated(row, row);
		if (rowNumberColumnId != null)
		{
			// fix the row number column:
			int col = getColumnIndex(rowNumberColumnId);
			if (col >= 0)
			{
				IFList rnCol = getColumn(col);
				// Row numbers are 1-based from the inserted row on: inserting at row 2 sets 3, 4,
				// … for rows 2 onward.
				for (int i = row; i < getRowCount(); i++)
					rnCol.setValue(new Long(i+1), i);
			}
		}
		return true;
	}
	@Override
	public IFList getColumn(int columnIndex)
	{
		if (columnIndex >= 0 && columnIndex < columns.size())
			return (IFList)columns.elementAt(columnIndex);
		return null;
	}
	public int getColumnCount()
	{
		return columns.size();
	}
	public int getMinimumRowCount()
	{
		return 0;
	}
	/**
	 * Taken from the first column, so it is 0 with no columns even if table entries exist.
	 */
	public int getRowCount()
	{
		if (columns.size() > 0)
			return getColumn(0).size();
		else
			return 0;
	}
	public Object getValue(int row, int col)
	{
		IFList column = getColumn(col);
		if (column != null)
			return column.getValue(row);
		else
			return null;
	}
	public int getWorkingRowCount()
	{
		return 0;
	}
	public boolean isSelfExtending()
	{
		return false;
	}
	/**
	 * Both indices must lie within the rows; otherwise it returns false and nothing changes. Only
	 * rows between the two indices shift, so only they are renumbered: moving 4 to 1 sets rows 1–4
	 * to 2–5.
	 */
	public boolean moveRow(int fromIndex, int toIndex)
	{
		if (fromIndex >= 0 && toIndex >= 0)
		{
			if (fromIndex >= getRowCount())
				return false;
			if (toIndex >= getRowCount())
				return false;
			for (int i = 0; i < getColumnCount(); i++)
				((IFList)columns.elementAt(i)).moveEntry(fromIndex, toIndex);
			Enumeration e = tableEntries.elements();
			while (e.hasMoreElements())
			{
				Vector aux = (Vector)e.nextElement();
				// After the removal, toIndex refers to the shortened vector, so the moved element
				// ends at toIndex, matching moveEntry on the columns.
				Object tmp = aux.elementAt(fromIndex);
				aux.removeElementAt(fromIndex);
				aux.insertElementAt(tmp, toIndex);			
			}
			fireRowsInserted(fromIndex, toIndex);
			if (rowNumberColumnId != null)
			{
				int col = getColumnIndex(rowNumberColumnId);
				if (col >= 0)
				{
					IFList rnCol = getColumn(col);
					for (int i = Math.min(fromIndex, toIndex); 
								i <= Math.max(fromIndex, toIndex); i++)
						rnCol.setValue(new Long(i+1), i);
				}
			}
			return true;
		}
		else
			return false;
	}
	/**
	 * Builds one IFVectorTable per row, loaded from that row's model table. These tables live in
	 * tableEntries rather than columns, so getColumnCount ignores them and they are reached
	 * through findElement.
	 */
	public void addEntryColumn(String templateId, int tableType)
	{
		FormNode scope = (FormNode)model.findElement(instancesId);
		int rc = scope.getInstanceCount() + spareRowCount;
		Vector entries = new Vector();
		for (int i = 0; i < rc; i++)
		{
			IFTableModel core = (IFTableModel)model.findElement(indexedId(templateId, i));
			IFVectorTable tbl = new IFVectorTable(tableType, false);
			tbl.loadFrom(core);
			entries.addElement(tbl);
		}
		tableEntries.put(templateId, entries);
		tableEntryKinds.put(templateId, new Integer(tableType));
	}
	/**
	 * Applies the removal to every column and table vector. On a ModelException it logs and
	 * returns false, and the steps already done stay applied.
	 */
	public boolean removeRow(int rowIndex)
	{
		// handle tables in a special way...
		try
		{
			for (int i = 0; i < getColumnCount(); i++)
				getColumn(i).removeEntryAt(rowIndex);
			Enumeration e = tableEntries.elements();
			while (e.hasMoreElements())
			{
				Vector aux = (Vector)e.nextElement();
				aux.removeElementAt(rowIndex);					
			}
			fireRowsDeleted(rowIndex, rowIndex);
			if (rowNumberColumnId != null)
			{
				// fix the row number column:
				int col = getColumnIndex(rowNumberColumnId);
				if (col >= 0)
				{
					IFList rnCol = getColumn(col);
					for (int i = rowIndex; i < getRowCount(); i++)
						rnCol.setValue(new Long(i+1), i);
				}
			}
		}
		catch (ModelException ex)
		{
			Log.errorThrowable(ex);
			return false;
		}
		return true;
	}
	public void setSelfExtending(boolean extending)
	{		
	}
	
	public void setValue(int row, int col, Object value)
	{
		IFList column = getColumn(col);
		if (column != null)
			column.setValue(value, row);		
	}
	
	public int getCurrentRow()
	{
		return currentRow;
	}
	
	/**
	 * Must be set before bound components resolve indexed ids through findElement.
	 */
	public void setCurrentRow(int row)
	{
		currentRow = row;
	}
	
	/**
	 * Only events of type 3 are forwarded, as a rows-changed notice for the event index and the
	 * source's column. That column index is -1 if the source is not a column.
	 */
	public void listChanged(ListChangedEvent event)
	{
		if (event.getType() == 3)
		{
			int columnIndex = columns.indexOf(event.getSource());
			fireRowsChanged(event.getIndex(), columnIndex);
		}
	}
	
	@Override
	public Object getColumnTotal(int columnIndex)
	{
		if (columnIndex >= 0 && columnIndex < columns.size())
			return ((IFList)columns.elementAt(columnIndex)).getTotal();
		return null;
	}
	
	public String getRowNumberColumnId()
	{
		return rowNumberColumnId;
	}

	public void setRowNumberColumnId(String rowNumberColumnId)
	{
		this.rowNumberColumnId = rowNumberColumnId;
	}

	public ModelContext getModel()
	{
		return model;
	}

}
