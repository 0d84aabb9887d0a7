/*
 * Presents as a separate, renumbered table those rows of a base table model whose key column
 * equals a filter value. connect must run first: it looks the base model up by id in the
 * ModelContext, passes on the self-extending flag and filter column, connects it, and may seed the
 * first row from initial values. Most row methods then scan the base rows in order, counting rows
 * whose key equals the filter value, to turn a filtered index into a base index. Each call
 * therefore costs time linear in the base row count. Column, listener and lifecycle calls pass
 * straight to the base model.
 */
package com.calbetra.deductions.children.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.shadow.FilterableModel;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.RowChangeListener;

import java.awt.Color;
import java.util.HashMap;

public class FilterTableModel implements RowChangeListener{

	/**
	 * Compared with equals against each key, so it must be non-null before any row method runs.
	 */
	private Object m_filterValue = null;
	private String m_filterColumnId = null;
	private IFTableModel m_baseModel = null;
	/**
	 * Held here until connect hands it to the base model.
	 */
	private boolean selfExtending = true;
	private ModelContext m_model = null;
	private String m_modelId = null;
	/**
	 * Entries keyed "column.N" supply the seed value for column N, for N from 1 upward.
	 */
	private HashMap<String,Object> m_inits = null;
	
	/**
	 * Only stores references; m_baseModel stays null until connect, so delegating methods called
	 * earlier throw NullPointerException.
	 */
	public FilterTableModel(ModelContext parentModel, String modelId){
		m_model = parentModel;
		m_modelId = modelId;
	}
	
	public Object getFilterValue(){
		return m_filterValue;
	}
	
	public void setFilterValue(Object value){
		m_filterValue = value;
	}
	
	public void addModelListener(IFTableModelListener listener) {
		m_baseModel.addModelListener(listener);
	}
	
	/**
	 * Inserts before the base row holding filtered row row and writes the filter value into column
	 * 0 of the new row; with base keys A,B,A and filter A, row 1 maps to base row 2.
	 */
	public boolean addRowBefore(int row) {
		int rowOffset = -1;
		int idColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		for(int i=0;i<m_baseModel.getRowCount();i++) {
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)))rowOffset++;
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)) && rowOffset == row
					&& m_baseModel.addRowBefore(i)){
				m_baseModel.setValue(i, 0, m_filterValue);
				// Only this branch notifies, passing the filtered row, the base row count as range
				// and direction -1.
				fireRowChanged(row,m_baseModel.getRowCount(),-1);
				return true;
			}
		}
		
		// With no match, the row goes before the base model's trailing working rows, e.g. at 8 for
		// 10 rows of which 2 are working.
		int appendRow = m_baseModel.getRowCount() - m_baseModel.getWorkingRowCount();
		if(m_baseModel.addRowBefore(appendRow)){
			m_baseModel.setValue(appendRow, 0, m_filterValue);
			return true;
		}
		else return false;
		
	}
	
	public void cleanUp() {
		m_baseModel.cleanUp();
	}
	
	public void connect() {
		m_baseModel = (IFTableModel) m_model.findElement(m_modelId);
		m_baseModel.setSelfExtending(selfExtending);
		if ( m_baseModel instanceof FilterableModel )
			((FilterableModel) m_baseModel).setFilterColumn(m_filterColumnId);
		m_baseModel.connect();

		// Since getWorkingRowCount is 1, seeding happens only when the filtered view has at most
		// two rows and initial values were given; writes go through this class's setValue at
		// filtered row 0.
		if(getRowCount() - getWorkingRowCount() < 2 && m_inits != null){
			setValue(0,0,m_filterValue);
			for(int i=1;i<getColumnCount();i++){
				setValue(0,i,m_inits.get(String.format("column.%d", i)));
			}
		}
	}
	
	public void disconnect() {
		m_baseModel.disconnect();
	}
	
	public IFList getColumn(int column) {
		return m_baseModel.getColumn(column);
	}
	
	public int getColumnCount() {
		return m_baseModel.getColumnCount();
	}
	
	public int getColumnIndex(String columnId) {
		return m_baseModel.getColumnIndex(columnId);
	}
	
	/**
	 * Sums only matching rows via BooleanUtil.add, starting from null, so the result stays null
	 * when no row matches.
	 */
	public Object getColumnTotal(int column) {
		if(m_filterColumnId == null)return m_baseModel.getColumnTotal(column);
		Number total = null;
		int columnId = m_baseModel.getColumnIndex(m_filterColumnId);
		
		for(int i=0;i<m_baseModel.getRowCount();i++){
			if(m_filterValue.equals(m_baseModel.getValue(i, columnId))){
				total = BooleanUtil.add(total, m_baseModel.getValue(i, column));
			}
		}
		return total;
	}
	
	/**
	 * rowOffset rises only on a match, so with keys A,B,A and filter A, filtered row 1 gives base
	 * row 2; an index with no match falls back to the last base row.
	 */
	private int toBaseRow(int filteredRow) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset = -1;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) && ++rowOffset == filteredRow)return j;
		}
		return m_baseModel.getRowCount() - 1;
	}
	
	public Color getForeground(int filteredRow, int column) {
		return m_baseModel.getForeground(toBaseRow(filteredRow), column);
	}
	
	public Color getBackground(int filteredRow) {
		return m_baseModel.getBackground(toBaseRow(filteredRow));
	}
	
	public boolean isEnabled(int filteredRow, int column) {
		return m_baseModel.isEnabled(toBaseRow(filteredRow), column);
	}
	
	public boolean isImported(int filteredRow, int column) {
		return m_baseModel.isImported(toBaseRow(filteredRow), column);
	}
	
	public boolean isOverridden(int filteredRow, int column) {
		return m_baseModel.isOverridden(toBaseRow(filteredRow), column);
	}
	
	public boolean isMandatory(int filteredRow, int column) {
		return m_baseModel.isMandatory(toBaseRow(filteredRow), column);
	}
	
	public int getMinimumRowCount() {
		return m_baseModel.getMinimumRowCount();
	}
	
	/**
	 * Ignores the notification.
	 */
	public void onRowChanged(int row) {
		
	}
	
	/**
	 * Counts rows whose key is null as well as matching ones; with keys A,null,B and filter A this
	 * returns 2, and with none it returns the working row count.
	 */
	public int getRowCount() {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rows = 0;
			for(int j=0; j<m_baseModel.getRowCount(); j++){
				if(m_baseModel.getValue(j, keyColumn) == null || m_filterValue.equals(m_baseModel.getValue(j, keyColumn))){ 
					rows++;
				}
			}
		if(rows == 0)return getWorkingRowCount();
		ErrorLog.debug(String.format("total %d rows, actually %d rows", rows,m_baseModel.getRowCount()));
		return rows;
	}
	
	/**
	 * Only rows whose key equals the filter value are indexed here, so an index past them, or at
	 * or beyond the base row count, yields null.
	 */
	public Object getValue(int filteredRow, int column) {
		if(filteredRow >= m_baseModel.getRowCount())return null;
		
		int rowOffset = -1;
		int idColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		for(int i=0;i<m_baseModel.getRowCount();i++) {
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)))rowOffset++;
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)) && rowOffset == filteredRow){
				
				ErrorLog.debug(String.format("reading row:%d, column: %d value %s", i,column,  m_baseModel.getValue(i, column)));
				return m_baseModel.getValue(i, column);
			}
		}
		
		return null;
	}
	
	/**
	 * Fixed at one; getRowCount, addRowBefore and connect rely on this value.
	 */
	public int getWorkingRowCount() {
		return 1;
	}
	
	public boolean isSelfExtending() {
		return m_baseModel.isSelfExtending();
	}
	
	public boolean moveRow(int from, int to) {
		return moveFilteredRow(from,to,reorderEnabled);
	}
	
	/**
	 * Maps both indexes in one pass; with keys A,B,A,A and filter A, from 0 to 2 becomes base 0 to
	 * 3. An index with no match stays -1 and is passed on as is.
	 */
	public boolean moveFilteredRow(int from, int to, boolean toLast) {
		int fromOffset = -1;
		int idColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowFrom = -1;
		int rowTo = -1;
		for(int i=0;i<m_baseModel.getRowCount();i++) {
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)))fromOffset++;
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)) && fromOffset == from){
				rowFrom = i;
			}
			if(m_filterValue.equals(m_baseModel.getValue(i, idColumn)) && fromOffset == to){
				rowTo =i;
			}
		}
		return m_baseModel.moveRow(rowFrom, rowTo);
	}
	private boolean reorderEnabled = false;

	public void setReorderEnabled(boolean b) {
		reorderEnabled = b;
	}
	
	public void removeModelListener(IFTableModelListener listener) {
		m_baseModel.removeModelListener(listener);
	}
	
	/**
	 * Removes the base row at the filtered index; false when no row matches.
	 */
	public boolean removeRow(int filteredRow) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  -1;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn))
					&& rowOffset == filteredRow){
				m_baseModel.removeRow(j);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Inverse of the filtered mapping: with keys A,B,A, base row 2 gives 1, while row 1, or any
	 * row past the end, gives -1.
	 */
	public int getFilteredRowIndex(int row) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  -1;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) && j == row){
				return rowOffset;
			}
		}
		return -1;
	}
	
	public void setSelfExtending(boolean b) {
		selfExtending = b;
	}
	
	/**
	 * The key is written before the value, so a keyless last base row is claimed by this filter;
	 * if column is the key column, value replaces the key just written. With no matching row the
	 * call does nothing.
	 */
	public void setValue(int filteredRow, int column, Object value) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  -1;
		// The bound is read once, before any write.
		int baseRows = m_baseModel.getRowCount();
		for(int j=0; j<baseRows; j++){
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
			if(( m_filterValue.equals(m_baseModel.getValue(j, keyColumn))
					&& rowOffset == filteredRow)
					|| ( m_baseModel.getValue(j, keyColumn) == null && j == baseRows-1))	{//or the last row when it has no key yet
				m_baseModel.setValue(j, keyColumn,m_filterValue);
				
				m_baseModel.setValue(j, column, value);
				return;
			}
		}
		
	}
	
	public void setImported(int filteredRow, int column, boolean b) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		// Counting starts at 0 and rises after the test, so rowOffset holds the number of matches
		// before row j, the same mapping as the -1 pre-increment loops.
		int rowOffset =  0;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			// These loops act on the base row matching at the filtered index, or on a keyless last
			// base row when the filtered index is one past the matching rows.
			if(rowOffset == filteredRow && (m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) || (j == m_baseModel.getRowCount()-1 && m_baseModel.getValue(j, keyColumn) == null)))
			m_baseModel.setImported(j, column, b);
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
		}
	}
	
	/**
	 * Uses the same mapping as setImported but, unlike setValue, never writes the key.
	 */
	public void setImportedValue(int filteredRow, int column, Object value) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  0;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(rowOffset == filteredRow && (m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) || (j == m_baseModel.getRowCount()-1 && m_baseModel.getValue(j, keyColumn) == null)))
			m_baseModel.setImportedValue(j, column, value);
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
		}
	}
	
	/**
	 * Always false.
	 */
	public boolean skipMinEntries(){
		return false;
	}

	/**
	 * False when no base row maps to filteredRow.
	 */
	public boolean rowEmpty(int filteredRow){
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  0;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(rowOffset == filteredRow && (m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) || (j == m_baseModel.getRowCount()-1 && m_baseModel.getValue(j, keyColumn) == null)))
			return m_baseModel.rowEmpty(j);
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
		}
		return false;
	}
	
	/**
	 * @return the notesId
	 */
	public String getNotesId() {
			
		return this.m_baseModel.getNotesId();
	}

	/**
	 * @return the noteId
	 */
	public String getNoteId() {
		return this.m_baseModel.getNoteId();
	}

	/**
	 * Returns Boolean false, not null, when no base row maps.
	 */
	public Object getImportedValue(int filteredRow, int column) {
		int keyColumn = m_baseModel.getColumnIndex(m_filterColumnId);
		int rowOffset =  0;
		for(int j=0; j<m_baseModel.getRowCount(); j++){
			if(rowOffset == filteredRow && (m_filterValue.equals(m_baseModel.getValue(j, keyColumn)) || (j == m_baseModel.getRowCount()-1 && m_baseModel.getValue(j, keyColumn) == null)))
			return m_baseModel.getImportedValue(j, column);
			if(m_filterValue.equals(m_baseModel.getValue(j, keyColumn)))rowOffset++;
		}
		return false;
	}
	
	public String getFilterColumnId() {
		return m_filterColumnId;
	}
	
	/**
	 * Must be set before connect, which passes it to a FilterableModel base.
	 */
	public void setFilterColumnId(String columnId) {
		m_filterColumnId = columnId;
	}
	/**
	 * Only takes effect if set before connect.
	 */
	public void setInitialValues(HashMap<String, Object> initValues) {
		m_inits = initValues;
		
	}

	/**
	 * Ignores range notifications.
	 */
	public void onRowRangeChanged(int row, int range, int direction) {
		
	}
	
	/**
	 * If the base model is not a RowChangeListener, the cast fails, the ClassCastException is
	 * logged and the event is dropped.
	 */
	protected void fireRowChanged(int row, int range, int direction) {
		try{
			((RowChangeListener)m_baseModel).onRowRangeChanged(row, range, direction);
		} catch(ClassCastException c){
    		ErrorLog.error(this.getClass().getName()+".fireRowChanged: could not fire row changed event because the referenced table is not an "+RowChangeListener.class.getName()+" (it's a "+m_baseModel.getClass().getName()+")");
    	}
	}
}
