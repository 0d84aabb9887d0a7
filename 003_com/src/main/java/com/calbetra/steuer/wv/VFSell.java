/*
 * Mirrors VFBuy for sales: a cell holds the transaction's "date" override only when its "what"
 * override equals "sell". Column 0 shows the cover list's value for the row when a cover list is
 * set.
 */
package com.calbetra.steuer.wv;

import com.calbetra.dom.DictListGetFunction;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;

public class VFSell extends DictListGetFunction {
	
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
        
        // With a cover list, table column 1 maps to transaction 0 of the row's transaction list.
        if (this.column != null) {
            
            IFListElement transactions = this.column.getEntry(row);
            if (transactions instanceof IFList) {
                
                IFListElement transaction = ((IFList)transactions).getEntry(column);
                if (transaction instanceof PropertyHolder) {
                    
                    PropertyHolder transactionDict = (PropertyHolder)transaction;
                    
                    Object what = transactionDict.getOverrideValue("what");
                    // The constant comes first in equals, so a null "what" simply fails the test
                    // instead of throwing.
                    if ("sell".equals(what)) {
                        return transactionDict.getOverrideValue("date");
                    }
                }
            }
        }
		return null;
	}
}
