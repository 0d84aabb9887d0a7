/*
 * Turns the "what" override of a nested mutation entry into localized text by looking up
 * "mutation.what." plus that value in TaxMessages.
 */
package com.calbetra.steuer.securities;

import com.calbetra.dom.VFDictListGet;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.PropertyHolder;
import com.calbetra.resource.TaxMessages;

public class VFWhat extends VFDictListGet {
	/**
	 * Returns the localized text for the mutation type of the nested entry.
	 */
	public Object getValue(int row, int nestedRow, int nestedColumn) {
		// With a defaultList, nested row 0 shows that list's value for the row, and the mutations
		// shift down by one.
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
					// For example, what "buy" looks up the key "mutation.what.buy". An entry
					// without a "what" override gives null.
					if (what != null)
						return TaxMessages.getString("mutation.what." + what);
				}
			}
		}
		return null;
	}
}
