package com.calbetra.deductions.children.utils;

import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.RowEventType;
import com.calbetra.deductions.children.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.deductions.children.jaxb.TableDependencyType;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.xml.namespace.QName;

/**
 * Mirrors the rows of a source children model into a destination model according to a table
 * dependency: rows that meet a condition are added, copy columns are kept in sync, and removals
 * and moves are passed on. Destination row positions are tracked in the static s_index, keyed
 * "destTable.sourceId".
 */
public class ChildrenTableModelListener implements IFTableModelListener {

	/** a static Id index that allows tracking of newly created rows */	
	private static Map<String,Integer> 				s_index 			= new HashMap<String,Integer>();
	
	/** a Map keeping together the Id index per each entry in the CallerId enum */
	private static Map<CallerId,Map<String,Integer>>	s_indexBackups;
	
	/** a static flag */
	private static boolean							connectedFlag = true;
	
	/** a container of recorded problems */
	private static Set<String>						s_problems = new HashSet<String>();  
	
	// the following define the listener state
	
	public enum ListenerState { CONNECTED, DISCONNECTED, NEEDS_RELOADING };

	/** the source and destination models */	
	private BaseChildrenModel 	m_sourceModel  		= null; 
	private BaseChildrenModel 	m_destModel	   		= null;

	/** a reference value to the condition that must be evaluated to true and some internally used attributes */ 
	private Object 				m_referenceValue 	= null;
	/**
	 * Index of the source column the condition reads; -1 until a condition column is configured.
	 */
	private int 				conditionColumn 	= -1;
	private Condition 			m_cond 				= null;
	private TableDependencyType	m_dependency 		= null;
	private ExpressionParser	m_parser			= null;
	
	/** a list with Ids for source records */
 	private List<Object>		m_sourceIds;
 	
 	/** counts the rows whose Id was missing */
 	private int					missingIdCount		= 0; 
 	
 	/** the current state of this listener */
 	private ListenerState		m_state				= ListenerState.CONNECTED;
 	
 	/**
 	 * Creates a listener with a given reference value.
 	 * 
 	 * @param sourceModel the source model used to fill in UI table data
 	 * @param destModel the destination model meant to expose to the view UI data
 	 * @param referenceValue the value the condition compares against
 	 */
 	public ChildrenTableModelListener(BaseChildrenModel sourceModel, BaseChildrenModel destModel, Object referenceValue) {
 		m_sourceModel 	= sourceModel;
 		m_destModel		= destModel;
 		m_referenceValue	= referenceValue;
 		
 		// reload the first source Ids
 		reloadSourceIds();
 	}
 	
 	/**
 	 * <p>Creates a listener that populates a destModel with data from a sourceModel.</p><br/> 
 	 * 
 	 * @param sourceModel the source model used to fill in UI table data
 	 * @param destModel the destination model meant to expose to the view UI data
 	 * @param dataModel the data model the expressions are evaluated against
 	 */
 	public ChildrenTableModelListener(BaseChildrenModel sourceModel, BaseChildrenModel destModel, ModelContext dataModel) {
 		m_sourceModel 	= sourceModel;
 		m_destModel		= destModel;
 		m_dependency 	= m_sourceModel.getDependency(m_destModel.getTableName());
 		// Expressions such as the compare-to value and copy rules are evaluated against this data
 		// model.
 		m_parser		= new ExpressionParser(dataModel, null);
 		
 		// update conditions
 		TableDependencyType parent = m_dependency;
 		// Only the first column whose dependency type contains "condition" is used; the loop
 		// breaks after it. If no column qualifies, m_cond stays null.
 		for (ColumnType column : parent.getColumn()) {
 			String dependencyName = getAttribute(column.getOtherAttributes(), ColumnAttrs.DEPENDENCY_TYPE);
 			// handle condition
 			if (dependencyName.contains("condition")) {
 				String id = getAttribute(column.getOtherAttributes(), ColumnAttrs.ID);
 				conditionColumn = m_sourceModel.getMappedColumnIndex(id);
 				ErrorLog.info(String.format("the index of the condition column is: %d and it's name is: %s", 
 						conditionColumn, id));
 				// fall back to the last column if no column was found
 				if (conditionColumn == -1) {
 					conditionColumn = m_sourceModel.getColumnCount() - 1;
 				}
 				
 				// establish the condition column expression
 				m_cond = Condition.valueOf(getAttribute(column.getOtherAttributes(), ColumnAttrs.CONDITION));
 				
 				String ref = getAttribute(column.getOtherAttributes(), ColumnAttrs.COMPARE_TO);
 				if (ref != null) {
 					// The compare-to expression is evaluated once here, so the reference value
 					// does not follow later changes in the data model.
 					m_referenceValue = m_parser.parse(ref).eval();
 				}
 				
 				// dates are compared with a dedicated comparator
 				if (m_referenceValue instanceof Calendar) {
 					// A Calendar reference value gets a date-specific comparator in place of the
 					// condition's default comparison.
 					m_cond.setComparator(new DateComparator());
 				}
 				break;
 			}
 		}
 		
 		// reload the first source Ids
 		reloadSourceIds();
	}
 	
 	public void reloadSourceIds() {
 		if (m_sourceIds == null)
 			m_sourceIds 	= new ArrayList<Object>();
 		else 
 			m_sourceIds.clear();
 		
 		// Working rows are left out: with 10 rows of which 2 are working, ids are loaded for rows
 		// 0..7.
 		int rowIndex = m_sourceModel.getRowCount() - m_sourceModel.getWorkingRowCount();
 		for (int i=0; i<rowIndex; i++) {
 			addSourceId(i, true);
 		}
 	}
 	
 	private String getAttribute(Map<QName, String> map, ColumnAttrs attr) {
 		return map.get(attr.getAttrQName());
 	}


	/**
	 * <p>Handles rows added to the source model and adds the matching rows to the destination model.</p>
	 * 
	 * @param e the TableModelEvent describing the added rows  
	 */
	public void rowsInserted(IFTableModelEvent e) {
 		// if the state is disconnected then return immediately without performing any operation
 		if (m_state == ListenerState.DISCONNECTED) {
 			return;
 		}

 		// When the event starts past the end of the known ids, only the row just before firstRow
 		// is recorded, as a catch-up for one missing id.
 		if (e.getFirstRow() > m_sourceIds.size()) {
 			addSourceId(e.getFirstRow() - 1, true);
 		} else {
	 		// Ids are appended when the new rows start exactly at the end of the list; otherwise
	 		// they are inserted at their row positions.
	 		boolean appending = e.getFirstRow() == m_sourceIds.size();
	 		for (int i=e.getFirstRow(); i<=e.getLastRow(); i++) {
	 			addSourceId(i, appending);
	 		}
 		}
 		
		// add the rows generated by this event 
 		if (m_dependency.isEventAllowed(RowEventType.ADDED)) {
 			// The upper bound is clamped to the count of non-working rows, and the loop runs
 			// inclusive of it, so it may also evaluate the row just after the event;
 			// evaluateCondition returns false for rows with no known id.
 			int minValue = Math.min(e.getLastRow() + 1, m_sourceModel.getRowCount() - m_sourceModel.getWorkingRowCount());
 			for (int row=e.getFirstRow(); row<=minValue; row++) {
 				evaluateCondition(row, -1); // this method will add rows on-the-fly depending on the condition
 			}
			return;
 		}
	}

 	/**
 	 * Adds a new source ID to the list of IDs.
 	 * 
 	 * @param index The row being added.
 	 * @param toTail The flag specifying the position of the new row.
 	 */
	protected void addSourceId(int index, boolean toTail) {
		// A null row id is not stored; it is counted in missingIdCount so a later update of column
		// 0 can add it.
		Object id = m_sourceModel.getRowID(index);
		
		if (id != null) {
			if (toTail) {
				m_sourceIds.add(id);
			} else {
				// Inserting at a given position requires index <= size, or the call throws
				// IndexOutOfBoundsException.
				m_sourceIds.add(index, id);
			}
 		} else {
 			missingIdCount++;
 			ErrorLog.info(getClass().getName() + ".addSourceId: error updating id for row " + index +
 					" in " + toString() + ": null row id!");
 		}
	}
	
	
	/**
	 * <p>Generic method which handles updates. It reacts mostly to changes corresponding to the condition column in the source model.</p> 
	 * 
	 * @param e the TableModelEvent describing the updated rows
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		// if the state is disconnected then return immediately without performing any operation
		if (m_state == ListenerState.DISCONNECTED) {
			return;
		}

 		if (m_dependency.isEventAllowed(RowEventType.CHANGED)) {
 			int numRows = m_sourceModel.getRowCount() - m_sourceModel.getWorkingRowCount();
	 		if (numRows > 0) {
	 			int col = e.getColumn();
	 			// Updates are evaluated only when every non-working source row has a known id;
	 			// otherwise row positions and ids could be out of step.
	 			if (numRows == m_sourceIds.size()) { 		
			 		for (int rowIndex=e.getFirstRow(); rowIndex<=e.getLastRow(); rowIndex++) {		 			
			 			// handle the update only if the table column is located before the condition column
			 			if (col <= conditionColumn) {
				 			evaluateCondition(rowIndex, col);
			 			}
		 			}
			 		return; // the rows were updated, skip the following block
	 			} else if (col == 0 && missingIdCount > 0) {
	 				// Update a row that is in the source table, but we have an unset Id for it
	 				missingIdCount--;
	 				// A column 0 update while ids are missing is treated as a late row add, which
	 				// records the id and then evaluates the condition.
	 				rowsInserted(e);
	 				
	 				// recalculate source indexes in source table
	 				this.m_sourceModel.updateIndex2(e.getFirstRow(), e.getLastRow());
	 			}
	 		}
 		}
	}

	/**
	 * <p>Evaluates the conditions used for adding data in the destModel.</p> 
	 * 
	 * @param sourceRowIndex the row index which will cause data to be added to the destModel
	 * @param col the updated column or -1
	 * @return <b>true</b> if the source row had an id and was handled; <b>false</b> otherwise 
	 */
	public boolean evaluateCondition(int sourceRowIndex, int col) {
		// tests whether to add row in destTable 
		Object colValue = m_sourceModel.getMappedValue(sourceRowIndex, conditionColumn);
		boolean conditionSatisfied = false;
		
		// only rows with a known source id are handled
		if (m_sourceIds.size() > sourceRowIndex) {
			// evaluate condition
			conditionSatisfied = m_cond.evaluate(colValue, m_referenceValue);
			Object sourceId = m_sourceModel.getRowID(sourceRowIndex);
			// When both exist, the id cached in m_sourceIds takes precedence over the model's
			// current row id.
			if (sourceId != null && m_sourceIds.size() > sourceRowIndex) {
				sourceId = m_sourceIds.get(sourceRowIndex);
			}
			
			// if the ID is valid for this source row
			if (sourceId != null) {
				String destId = getDestId(sourceId);

				String testKey = destId;
				// The index is looked up by the qualified key first, then falls back to the
				// destination model's own lookup with the unqualified id.
				int destRowIndex = getRowIndex(testKey, false);
				if (destRowIndex == -1) {
					testKey = testKey.replace(m_destModel.getTableName() + ".", "");
					destRowIndex = m_destModel.getRowIndex2(testKey);
				}
				
				// if the condition is true and the row is not in the tableView yet
				if (conditionSatisfied) {
					if (destRowIndex == -1) {
						if (colValue != null) {
							// insert the row into the destination model if adding rows is allowed
							if (m_dependency.isEventAllowed(RowEventType.ADDED) && m_destModel.acceptsEvent(RowEventType.ADDED, destRowIndex)) {
								ErrorLog.info(String.format("the source index %d the dest index %d", sourceRowIndex, destRowIndex));
								// The new row goes after the nearest preceding source row already
								// present in the destination, which keeps source order.
								int realIndex = this.findInsertIndex(sourceId, m_destModel.getRowCount(), true);
								ErrorLog.info(String.format("row index is %s", realIndex));
								m_destModel.addRowBefore(realIndex);
								m_destModel.setRowID2(realIndex, m_sourceModel.getRowID(sourceRowIndex));
								m_destModel.logDebug(toString() + ".evaluateCondition");
								ErrorLog.info(String.format("row index is %s", realIndex));
								
								// The index is updated before the full updateIndex pass, which
								// then recomputes every entry for this table from the model.
								s_index.put(destId, realIndex);
								m_destModel.updateIndex2(realIndex - 1, -1);
								updateReferencingEntries(-1, -1);
								updateIndex();
								trace(toString() + ".evaluateCondition");
	
								// fill in the new row
								copyDependentColumns(sourceRowIndex, realIndex , -1);
							}
						}
					} else { // the row is already present, copy values
						copyDependentColumns(sourceRowIndex, destRowIndex, col);
					}
				} else {
					// if the row in the source table does not satisfy the condition then get rid of 
					// the rows from the destination table that come from that row as well
					if (m_dependency.isEventAllowed(RowEventType.REMOVED)) {
						// The entry is removed from s_index whether or not the row removal below
						// succeeds.
						int rowNumber = getRowIndex(destId, true);
						
						// if the row was found 
						if (rowNumber != -1) {
							// remove the row if it is still present in the destination model
							if ((m_destModel.getRowIndex2(testKey) != -1 || m_destModel.getRowIndex2(this.getUnqualifiedId(testKey)) != -1) && m_destModel.removeRow(rowNumber)) {
								// recalculate the destination indexes
								updateIndex();
								// update the IDs of the listed rows
								updateReferencingEntries(rowNumber, -1);
							}
						}
					} 
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Finds the correct index of the insert of the destination row.
	 * 
	 * @param sourceId The ID of the source row.
	 * @param baseIndex The row count used as the upper bound.
	 * @param addBefore Whether the row is inserted before the bound.
	 * 
	 * @return The insertion row index.
	 */
	protected int findInsertIndex(Object sourceId, int baseIndex, boolean addBefore) {
		if (sourceId == null) {
			// Without an id, the position is the end (addBefore) or the last row (otherwise); e.g.
			// with baseIndex 5 this gives 5 or 4.
			return baseIndex - (addBefore ? 0 : 1);
		}
		
		int indexOfSelected = -1;
		int listSize = m_sourceIds.size();
		
		// try getting a pivot row
		for (int i=0; i < listSize && !sourceId.equals(m_sourceIds.get(i)); i++) {
			indexOfSelected = i;
		}
		
		if (indexOfSelected < 0) {
			return 0;
		} else if (indexOfSelected >= listSize - 1) {
			return baseIndex - (addBefore ? 0 : 1);
		} else {
			for (int i=indexOfSelected; i>=0; i--) {
				String key = String.valueOf(m_sourceIds.get(i));
				int index = m_destModel.getRowIndex2(key);
				
				if (index >= 0) {
					// Inserts right after the nearest earlier source row found in the destination,
					// clamped to 0..bound; e.g. found at 3 with bound 5 gives 4.
					return Math.max(0, Math.min(index + 1, baseIndex - (addBefore ? 0 : 1)));
				}
			}
			
			return 0;
		}
	}

	/**
	 * <p>Copies the values of other columns that need to be copied each time the values changes.
	 * When the ID column is copied, the destination row is recorded in the index.</p> 
	 * 
	 * @param sourceRowIndex the source row index
	 * @param destRowIndex the destination row index
	 * @param col the column which causes this series of actions to be triggered
	 */
	private void copyDependentColumns(final int sourceRowIndex, final int destRowIndex, final int col) {
		String changedColName = null;
		
		// if data copy was triggered by a column update, evaluate the updated column index
		if (col != -1) {
		 	// try getting the column name
	 		IFList columnData = m_sourceModel.getRealModel().getColumn(col);
	 		
	 		// detect the original column
			if (columnData != null) {
				int colIndex = m_sourceModel.getColumnIndex(columnData.getInstanceName());
	 			if (colIndex >= 0) {
	 				ColumnType column2 = m_sourceModel.getColumnTableAttrs(colIndex); 
	 				changedColName = column2 == null ? null : getAttribute(column2.getOtherAttributes(), ColumnAttrs.ID);
	 			}
	 		}  
		}
		
		for (ColumnType column : m_dependency.getColumn()) {
			// skip all columns if requested and a different id was specified
			if (changedColName != null && !changedColName.equals(getAttribute(column.getOtherAttributes(), ColumnAttrs.ID))) {
				// For a column-triggered copy, only the dependency column whose id matches the
				// changed column is copied.
				continue;
			}
			
			// handle copy
			String dependencyName = getAttribute(column.getOtherAttributes(), ColumnAttrs.DEPENDENCY_TYPE);
			if (dependencyName == null || !dependencyName.contains("copy")) {
				continue;
			}
			
			Object sourceValue;
			int sourceIndex;
			Object destValue;
			String sourceColName = getAttribute(column.getOtherAttributes(), ColumnAttrs.ID);
			String destColName = getAttribute(column.getOtherAttributes(), ColumnAttrs.DEPENDENT_COLUMN_ID);
			
			if (destColName == null || "".equals(destColName)) {
				destColName = sourceColName;
			}
			
			String copyRule = getAttribute(column.getOtherAttributes(), ColumnAttrs.COPY_RULE);
			
			// compute the index of the destination column
			int destIndex = m_destModel.getColumnIndex(destColName);
			
			if (copyRule != null && !"".equals(copyRule)) {
				// apply the copy rule to the condition value
				sourceValue = m_sourceModel.getMappedValue(sourceRowIndex, conditionColumn);
				if (sourceValue != null) {
					// setValue
					String copyExpression = copyRule.replaceAll(sourceColName, Matcher.quoteReplacement(getStringValue(sourceValue)));
					destValue = m_parser.parse(copyExpression).eval();							
					
					m_destModel.setValue(destRowIndex, destIndex, destValue);
				}
			} else {
				// compute the index of the source column
				sourceIndex = m_sourceModel.getColumnIndex(sourceColName);
				
				sourceValue = m_sourceModel.getValue(sourceRowIndex, sourceIndex);
				
				destValue = sourceValue;
				ErrorLog.info(String.format("Copy from %s (%d, %d, %s) to %s (%d, %d, %s)",
						m_sourceModel.getTableModelId(), sourceRowIndex, m_sourceModel.getColumnIndex(sourceColName), String.valueOf(sourceValue),
						m_destModel.getTableModelId(), destRowIndex, destIndex, String.valueOf(m_destModel.getValue(destRowIndex, destIndex))));
				
				// setValue
				m_destModel.setValue(destRowIndex, destIndex, destValue);
				
				// Copying the ID column also records the destination row under "destTable.value"
				// in the shared index.
				if ("ID".equals(sourceColName)) {
					s_index.put(String.format("%s.%s", m_destModel.getTableName(), String.valueOf(destValue)), destRowIndex);
					trace(toString() + ".copyDependentColumns");
				}
			}
		}
	}

	/**
	 * <p>Converts the input value into a string, following formatting rules.</p> 
	 * 
	 * @param value the input object that needs to be converted to a string
	 * @return the string value of the object
	 */
	private String getStringValue(Object value) {
		String stringValue = "";
		
		// correct or adjust the value for special cases
		if (value instanceof Calendar) {
			stringValue = DateUtils.formatDate(value);
		} else {
			// A null value throws NullPointerException; the only shown caller checks for null
			// first.
			stringValue = value.toString();
		}
		
		return stringValue;
	}
	
	/**
	 * <p>Handles the case when a row is moved within the series of maintained rows in the source table.<br/>
	 * In this case the rows are moved in the destination table accordingly.</p> 
	 * 
	 * @param e the TableModelEvent describing the moved row
	 */
	public void tableChanged(IFTableModelEvent e) {	
		// if the state is disconnected then return immediately without performing any operation
		if (m_state == ListenerState.DISCONNECTED) {
			return;
		}
		
		Object id = m_sourceModel.getRowID(e.getFirstRow());
		Object targetId = m_sourceModel.getRowID(e.getLastRow());

		try {
			// Reading the placement before removing the moved id keeps it the id that originally
			// sat at the target row.
			Object placement = m_sourceIds.get(e.getLastRow());
			id = m_sourceIds.remove(e.getFirstRow());
			
			// move the id within the source id list
			if (e.getLastRow() < m_sourceIds.size()) {
				m_sourceIds.add(e.getLastRow(), id);
			} else {
				m_sourceIds.add(id);
			}
			
			// retrieve the id position within the destination model
			String destId = getDestId(id);
			int rowNumber = getRowIndex(destId, false);

			// handle all the issues related to the event, move rows
			if (m_dependency.isEventAllowed(RowEventType.MOVED)) {
				// return if the row is not in the destination model
				if (rowNumber == -1) {
					return;
				}

				// calculate the destination movement index
				int newIndex = getRowIndex(getDestId(placement), false);
				if (newIndex < 0) {
					newIndex = findInsertIndex(id, m_destModel.getRowCount(), false);
				}				
				
				// The entries are swapped assuming moveRow exchanged the two rows; a model that
				// shifts rows instead would leave other entries stale until updateIndex runs.
				if (rowNumber != newIndex && m_destModel.moveRow(rowNumber, newIndex)) {
					// swap the index entries of the two rows
					Object id2 = m_destModel.getRowID(rowNumber);
					s_index.put(destId, newIndex);
					s_index.put(getDestId(id2), rowNumber);
					trace(toString() + ".rowMoved");
					this.updateReferencingEntries(-1, -1);
				}
				
				m_destModel.logDebug(toString() + ".rowMoved");
			}
			
		} catch (IndexOutOfBoundsException ioobe) {
			ErrorLog.error(toString() + ".rowMoved(" + e + ")", ioobe);
		}
	}

	/**
	 * Refreshes the entries of the source column referenced by the dependency.
	 * 
	 * @param fromIndex The row index from which refreshing should start.
	 * @param toIndex The row index to which refreshing should stop.
	 */
	protected void updateReferencingEntries(int fromIndex, int toIndex) {
		if (m_dependency.getReferencingIndexId() != null) {
			// get the referencing column of the source model
			IFList columnData = m_sourceModel.getRealModel().getColumn(
					m_sourceModel.getRealModel().getColumnIndex(m_dependency.getReferencingIndexId()));
			
			// decide on the start and end points
			int start = Math.max(0, fromIndex);
			// The loop below is inclusive, so end stays below the column size; a negative toIndex
			// refreshes up to the last entry.
			int end = toIndex < 0 ? columnData.size() - 1 : Math.min(columnData.size() - 1, toIndex);
			
			// update all the referencing columns data
			for (int i=start; i<=end; i++) {
				IFListElement element = columnData.getEntry(i);
				// Writing the same value back is meant to make dependent entries refresh.
				element.setValue2(element.getCurrentValue());
			}
		}
	}

	/**
	 * <p>Handles the case when a row is deleted from the source model.<br/>
	 * In this case the rows need to be also adjusted and deleted from the destination model.</p> 
	 * 
	 * @param e the TableModelEvent describing the deleted rows
	 */
	public void rowsUpdated(IFTableModelEvent e) {
		// if the state is disconnected then return immediately without performing any operation
		if (m_state == ListenerState.DISCONNECTED) {
			return;
		}

		try {
			boolean removeFromDestination = m_dependency.isEventAllowed(RowEventType.REMOVED);
			
			for (int i=e.getFirstRow(); i<=e.getLastRow(); i++) {
				// Ids are read before the removal loop below, so positions still match the event
				// rows.
				String destId = getDestId(m_sourceIds.get(i));
				// get the row number 
				int rowNumber = getRowIndex(destId, removeFromDestination);
				
				if (rowNumber != -1 && removeFromDestination) {
					m_destModel.removeRow(rowNumber);
					this.updateIndex();
					this.updateReferencingEntries(-1, -1);
				}
			}
			
			// remove elements from ordered IDs list
			int times = e.getEnd() - e.getStart() + 1;
			
			for (int i=0; i<times; i++) {
				// Removing at firstRow repeatedly deletes the contiguous range, since later
				// entries shift down each time.
				m_sourceIds.remove(e.getFirstRow());
			}
			
			// update all the destination indexes
			if (removeFromDestination) {
				this.updateIndex();
			}
		} catch (IndexOutOfBoundsException ioobe) {
			ErrorLog.error(toString() + ".rowRemoved", ioobe);
		}
	}

	/**
	 * <p>Recalculates all index entries of the destination model; entries of rows
	 * that no longer exist are removed.</p>
	 */
	public void updateIndex() {
		Set<String> indexSet = s_index.keySet();
		// A copy of the keys is iterated so entries can be removed or updated inside the loop.
		String[] indexKeys = (String[])indexSet.toArray(new String[indexSet.size()]);
		String tableName = m_destModel.getTableName();
		
		for (String key : indexKeys) {
			// Keys are matched on the table name followed by the dot, so only this table's
			// entries are recomputed against this model.
			if (key.startsWith(tableName + ".")) {
				int index = m_destModel.getRowIndex2(getUnqualifiedId(key));
				
				if (index < 0) {
					s_index.remove(key);
				} else {
					s_index.put(key, index);
				}
			}
		}

		trace(toString() + ".updateIndex");
	}


	/**
	 * <p>Generates an ID meant to uniquely index a particular record in the destination model.</p> 
	 * 
	 * @param id the id of the source record
	 * @return the destination table name, a dot "." and the id
	 */
	protected String getDestId(Object id) {
		return ChildrenTableModelListener.getDestId(m_destModel.getTableName(), id);
	}
	
	protected static String getDestId(String tableName, Object id) {
		return String.format("%s.%s", tableName, id);
	}

	protected String getUnqualifiedId(String key) {
		// Drops everything up to the first dot, e.g. "Kids.12" gives "12"; a key with no dot comes
		// back unchanged.
		return key.substring(key.indexOf('.') + 1);
	}
	
	/**
	 * <p>Looks up the index of a row of the destination model in s_index.</p> 
	 * 
	 * @param id the ID used to detect the row contained in the destination model
	 * @param remove true for removing the entry from s_index
	 * @return the index of the row or -1 if such a row was not found
	 */
	private int getRowIndex(String id, boolean remove) {
		// Returns -1 for a missing key, so a stored value of -1 is indistinguishable from a
		// missing key.
		int rowIndex = s_index.containsKey(id) ? s_index.get(id) : -1;
		
		if (rowIndex != -1) {
			if (remove) {
				s_index.remove(id);
				trace(toString() + ".getRowIndex");
			}
			ErrorLog.info(String.format("I've put %s on %d position in table %s", id, rowIndex, m_destModel.getTableName()));
		} else {
			return -1;
		}
		
		return rowIndex;
	}

	public void rowCountChanged(int rowCount) {
		int rows = m_destModel.getRowCount();
	}
	
	public void setState(ListenerState state) {
		this.m_state = state;
	}
	
	public BaseChildrenModel getSourceModel() {
		return this.m_sourceModel;
	}
	
	public BaseChildrenModel getDestModel() {
		return this.m_destModel;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + m_sourceModel.toString() + " -> " + m_destModel.toString() + "]";
	}
	
	public static void addToIndex(String tableName, Object id, int rowIndex) {
		s_index.put(getDestId(tableName, id), rowIndex);
		trace("addToIndex");
	}

	public static boolean backupIndex(CallerId caller) {
		if (s_indexBackups == null) {
			s_indexBackups = new HashMap<CallerId, Map<String,Integer>>();
		}
		
		// if the caller was not already saved
		if (!s_indexBackups.containsKey(caller)) {
			// backup indexes to Map
			Map<String,Integer> backup = new HashMap<String, Integer>();
			// A shallow copy, so later changes to s_index do not alter the backup.
			backup.putAll(s_index);			
			
			// save backup
			s_indexBackups.put(caller, backup);
			return true;
		}
		
		return false;
	}
	
	public static boolean restoreIndex(CallerId caller, boolean replace, DialogConfiguration configuration) {
		// override the state of the listeners that are marked as disconnected
		for (EventListener e : configuration.getListeners()) {
			if (e instanceof ChildrenTableModelListener) {
				((ChildrenTableModelListener)e).setState(ChildrenTableModelListener.ListenerState.CONNECTED);
			}
		}
		
		// s_indexBackups is null until backupIndex has run once, so calling this first throws
		// NullPointerException.
		if (s_indexBackups.containsKey(caller)) {
			Map<String,Integer> backup = s_indexBackups.remove(caller);
			// restore the indexes
			if (replace) {
				s_index.clear();
				if (backup != null) {
					// The backup map itself becomes the live index, and it is removed from the
					// backups so no other reference is kept.
					s_index = backup;
				}
			}
			
			if (s_index == null || s_index.isEmpty()) {
				s_problems.clear();
			}
			return true;
		}
		
		return false;
	}

	public static boolean moveIndexBackup(CallerId sourceCaller, CallerId destCaller) {
		// should only do this if no backup is yet available for the destination caller
		if (s_indexBackups.containsKey(sourceCaller) && !s_indexBackups.containsKey(destCaller)) {
			s_indexBackups.put(destCaller, s_indexBackups.remove(sourceCaller));
			return true;
		}
		
		return false;
	}
	
	protected static void trace(String msg) {
	}

	public static void logMessage(String problem, boolean active) {
	}
	
}
