package com.calbetra.steuersznp2008.model;

import com.calbetra.util.Log;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableColumnTotalizer;

/**
 * Sums several columns of one table into a single total field, which is marked imported if any
 * summed column is.
 */
public class MultiTableColumnTotalizer extends TableColumnTotalizer {
	protected int[] columnIndexes;
	protected String[] columnNames;


	/**
	 *  This class creates a new column total updater.
	 * @param columnIndexes - the table columns where the total is computed.
	 * @param total - a compatible IFNumberField where total will be shown 
	 */	
	 public MultiTableColumnTotalizer(int[] columnIndexes, IFNumberField total) 
     {
             // The -1 disables the single-column index of the base class; this class uses
             // columnIndexes instead.
             super(-1);
             this.columnIndexes = new int[columnIndexes.length];
             for (int i = 0; i < this.columnIndexes.length; i++) {
				this.columnIndexes[i] = columnIndexes[i];
			}
             this.total = total;
     }

	 /**
	 * This class creates a new column total updater to be attached later.
	 * @param columnNames	- the names of the columns to be summed up; resolved on attach.
	 * @param total	- a compatible IFNumberField where total will be shown 
	*/	
    public MultiTableColumnTotalizer(String[] columnNames, IFNumberField total) 
    {
            super(-1);
            this.columnNames = new String[columnNames.length];
            for (int i = 0; i < columnNames.length; i++) {
				this.columnNames[i] = columnNames[i];
			}
            this.total = total;
    }

	
	/**
	 * Sets the given model as the current one for this column total updater,
	 * listening to its updates and then calling updateTotal().
	 */
	@Override
	public void attachTo(IFTableModel model) 
	{
		// Names are resolved only once, against the first model attached; an index constructor
		// takes precedence.
		if ((columnIndexes == null) && (columnNames != null)){
			columnIndexes = new int[columnNames.length];
			for (int i = 0; i < columnIndexes.length; i++) {
				columnIndexes[i] = model.getColumnIndex(columnNames[i]);
			}
		}
		model.addModelListener(this);
		updateTotal( model );
	}
	
    public void rowsUpdated(IFTableModelEvent evt) {
            boolean c = false;
    		for (int i = 0; i < columnIndexes.length; i++) {
				// Only changes in one of the summed columns trigger a recompute.
				c |= (columnIndexes[i] == evt.getColumn());	
			}
			if (c) updateTotal((IFTableModel)evt.getSource());
    }

    public void updateTotal( IFTableModel table ) {
        if (total == null) {
                Log.error("MultiTableColumnTotalizer: must override updateTotal() if total == null.");
                return;
        }
        if (columnIndexes == null) {
			Log.error("MultiTableColumnTotalizer: must override updateTotal() if m_columnIndexs == null.");
            return;
        }

        Number sum = null;
        boolean imp = false;
        for (int i = 0; i < columnIndexes.length; i++) {
			// The sum stays null if every column total is null.
			sum = NumberMath.addObjects( sum, table.getColumnTotal(columnIndexes[i]));
			imp |= table.getColumn(columnIndexes[i]).isImported();
		}
        total.setValue( sum );
        total.setImported(imp);
	}
}
