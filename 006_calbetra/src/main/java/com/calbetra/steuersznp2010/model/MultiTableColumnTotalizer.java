/*
 * Keeps a number field equal to the sum of the column totals of several columns in one table, and
 * marks it imported if any of those columns is imported. Columns are given either as indexes or as
 * names; names are resolved to indexes on the first attach. attach registers the listener and
 * computes an initial total, and later cell changes in any summed column trigger a recompute.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.IFTableModel;

public class MultiTableColumnTotalizer extends ColumnTotalizer {

  /**
   * indices of columns to be summed
   */
  protected int[] columnIndexes;

  /**
   * The indexes are copied, so later changes to the caller's array have no effect.
   */
  public MultiTableColumnTotalizer(int[] columns, IFNumberField totalField)
  {
    super( -1 );
    columnIndexes = new int[columns.length];
    for (int i = 0; i < columnIndexes.length; i++) {
      columnIndexes[i] = columns[i];
    }
    this.totalField = totalField;
  }

  /**
   * names of columns to be summed
   */
  protected String[] columnNames;

  /**
   * Only the names are stored; columnIndexes stays null until attach resolves them.
   */
  public MultiTableColumnTotalizer(String[] columns, IFNumberField totalField)
  {
    super( -1 );
    columnNames = new String[ columns.length ];
    for ( int i = 0; i < columns.length; ++i ) {
      columnNames[i] = columns[i];
    }
    this.totalField = totalField;
  }
  
  public void attach( IFTableModel ifTableModel )
  {
    // Names are resolved once, against the first table attached; attaching another table reuses
    // those indexes.
    if (columnIndexes==null && columnNames!=null) {
      columnIndexes = new int[columnNames.length];
      for (int i = 0; i < columnIndexes.length; i++) {
        columnIndexes[i] = ifTableModel.getColumnIndex(columnNames[i]);
      }
    }
    ifTableModel.addModelListener( this );
    updateTotal2(ifTableModel);
  }

  /**
   * Recomputes only when the changed column is one of the summed ones, using the event's source
   * table.
   */
  public void onCellChanged( IFTableModelEvent e )
  {
    boolean instable = false;
    for (int i = 0; i < columnIndexes.length; i++) {
      instable |= columnIndexes[i]==e.getColumn();
    }
    if (instable) {
      updateTotal2( (IFTableModel)e.getSource() );
    }
  }

  public void updateTotal2( IFTableModel table )
  {
    if ( totalField == null )
    {
      ErrorLog.logMessage( 
          "MultiTableColumnTotalizer: must override updateTotal() if m_total == null." );
    }
    else if ( columnIndexes != null )
    {
      // The sum starts from null and is built up with BooleanUtil.add over each column's total.
      Number sum = null;
      boolean imported = false;
      for ( int i = 0; i < columnIndexes.length; ++i )
      {
        sum = BooleanUtil.add( sum, table.getColumnTotal( columnIndexes[i] ) );
        // The total is marked imported if at least one summed column reports isImported.
        imported |= table.getColumn( columnIndexes[i] ).isImported();
      }
      totalField.setValue( sum );
      totalField.setImported( imported );
    }
    else
    {
      ErrorLog.logMessage( 
          "MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null." );
    }
  }
}
