/*
 * Reads, for a row of a list column, the date of one nested mutation entry, but only when that
 * entry's "what" override is "buy".
 */
package com.calbetra.steuer.securities;

import com.calbetra.dom.VFDictListGet;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;

public class VFBuy extends VFDictListGet {
	/**
	 * Returns the date of the nested entry if it is a "buy" mutation.
	 */
	public Object getValue(int row, int nestedRow, int nestedColumn) {
		// With a defaultList, nested row 0 shows that list's value for the row, and the mutations
		// shift down by one. For example, nestedRow 3 reads mutation entry 2.
		if (defaultList != null) {
			if (nestedRow == 0)
				return defaultList.getValue(row);
			nestedRow--;
		}
		if (listColumn != null) {
			IFListElement listElement = listColumn.getEntry(row);
			if (listElement instanceof IFList) {
				listElement = ((IFList) listElement).getEntry(nestedRow);
				if (listElement instanceof PropertyHolder) {
					PropertyHolder mutationItem = (PropertyHolder) listElement; 
					Object what = mutationItem.getOverrideValue("what");
					if ("buy".equals(what))
						return mutationItem.getOverrideValue("date");
					// A PropertyHolder entry that is not a buy gives null, as does a row that is
					// not a list, a non-PropertyHolder entry, or a missing listColumn.
					return null;
				}
			}
		}
		return null;
	}
}
