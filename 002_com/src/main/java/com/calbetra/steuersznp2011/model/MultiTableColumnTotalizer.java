/*
 * Keeps a number field equal to the sum of several columns of one table, building on
 * ColumnTotalizer. Columns are given as indexes or as names. Names are turned into indexes in
 * connectToTable, which also registers the listener and computes the first total. After that,
 * tableChanged recomputes only when the changed column is one of those tracked. The total field is
 * marked imported when any tracked column is.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.common.ErrorLog;
import com.calbetra.math.ValueUtils;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableModel;

public class MultiTableColumnTotalizer extends ColumnTotalizer {
    
    protected int[] columnIndexes;
    protected String[] columnNames;
    
    public MultiTableColumnTotalizer(int[] columnIndexes_, IFNumberField totalComp_) {
        // Passes -1 to the base class since its single column index is not used. The array is
        // copied element by element, so later changes to the caller's array have no effect.
        super(-1);  // ignore m_columnIndex; use the columnIndexes array instead
        this.columnIndexes = new int[columnIndexes_.length];
        for( int i = 0 ; i < columnIndexes.length ; i++ ) {
            this.columnIndexes[i] = columnIndexes_[i];
        }
        this.totalField = totalComp_;
    }
    
    public MultiTableColumnTotalizer(String[] columnNames_, IFNumberField totalComp_) {
        super(-1);  // ignore m_columnIndex; use the columnNames array instead
        this.columnNames = new String[ columnNames_.length ];
        for( int i = 0 ; i < columnNames_.length ; i++ ) {
            this.columnNames[i] = columnNames_[i];
        }
        this.totalField = totalComp_;
    }
    
    @Override
    public void connectToTable(IFTableModel table) {
    	// Names are resolved only while no indexes exist, so connecting to a second table reuses
    	// the indexes found for the first.
    	if( columnIndexes == null && columnNames != null ) {
    	    columnIndexes = new int[ columnNames.length ];
    	    for( int i = 0 ; i < columnIndexes.length ; i++ ) {
    	        columnIndexes[i] = table.getColumnIndex( columnNames[i] );
    	    }
    	}
    	table.addModelListener(this);
        updateTotal(table);
    }
    
    @Override
    public void tableChanged(IFTableModelEvent e) {
        boolean doUpdate = false;
        // Recomputes once if any tracked index equals the event's column, however many match.
        for( int i = 0 ; i < columnIndexes.length ; i++ ) doUpdate |= (columnIndexes[i] == e.getColumnIndex());
        if( doUpdate )
            updateTotal( (IFTableModel)e.getSource() );
    }
    
    @Override
	public void updateTotal(IFTableModel table) {
		if( totalField == null)
			ErrorLog.logError( "MultiTableColumnTotalizer: must override updateTotal() if m_total == null.");
	    else {
	        if( columnIndexes != null ) {
	            Number sum = null;
	            boolean imported = false;
	            for(int i=0;i<columnIndexes.length;i++){
	            	sum=ValueUtils.add(sum, table.getColumnTotal(columnIndexes[i]));
	                // A single imported column is enough to mark the whole total as imported.
	                imported |= table.getColumn( columnIndexes[i] ).isImported();                
	            }
	            totalField.setValue(sum);
	            totalField.setImported( imported );
	        }
            else
    			ErrorLog.logError("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
	    }
	}
}
