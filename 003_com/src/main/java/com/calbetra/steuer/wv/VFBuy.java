/*
 * Table cell function that shows a transaction's date only when that transaction is a buy; every
 * other cell yields null. When a cover list is set, column 0 shows the cover list's value for the
 * row instead.
 */
package com.calbetra.steuer.wv;

import com.calbetra.dom.DictListGetFunction;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;

public class VFBuy extends DictListGetFunction {
	
	@Override
	public Object getValue(int row, int column, int rowArity) {
	    /*
	     * Es wird ein Deckblatt verwendet
	     */
	    if (baseList != null) {
	        if (column == 0) {
	            return baseList.getValue(row);
	        }
	        /*
	         * Den eigentlichen Spaltenindex runterzählen
	         */
	        -- column;
	    }
	    
	    // Past the cover column the index is shifted down by one, so table column 3 reads
	    // transaction 2 of the row.
	    if (this.column != null) {
	        
	        IFListElement transactions = this.column.getEntry(row);
	        if (transactions instanceof IFList) {
	            
	            IFListElement transaction = ((IFList)transactions).getEntry(column);
	            // Only dictionary-like entries can hold "what" and "date"; a missing row list, a
	            // non-dictionary entry or a non-buy entry yields null.
	            if (transaction instanceof PropertyHolder) {
	                
	                PropertyHolder transactionDict = (PropertyHolder)transaction;
	                
	                Object what = transactionDict.getOverrideValue("what");
	                if ("buy".equals(what)) {
	                    return transactionDict.getOverrideValue("date");
	                }
	            }
	        }
	    }
	    return null;
	}
}
