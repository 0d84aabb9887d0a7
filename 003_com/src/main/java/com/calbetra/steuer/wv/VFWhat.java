/*
 * Table cell function that shows the localized name of each transaction's kind, looked up in
 * TaxBundle under "mutation.what." plus the raw "what" value. Columns are handled as in the buy
 * and sell functions: column 0 shows the cover list when present, and later columns are shifted by
 * one.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.dom.DictListGetFunction;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;

public class VFWhat extends DictListGetFunction {
	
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
        
        if (this.column != null) {
            
            IFListElement transactions = this.column.getEntry(row);
            if (transactions instanceof IFList) {
                
                IFListElement transaction = ((IFList)transactions).getEntry(column);
                if (transaction instanceof PropertyHolder) {
                    
                    PropertyHolder transactionDict = (PropertyHolder)transaction;
                    
                    Object what = transactionDict.getOverrideValue("what");
                    // Any non-null kind is looked up, so "buy" becomes the key
                    // "mutation.what.buy"; entries without a kind give null.
                    if (what != null) {
                        return TaxBundle.getText("mutation.what." + what);
                    }
                }
            }
        }
		return null;
	}
}
