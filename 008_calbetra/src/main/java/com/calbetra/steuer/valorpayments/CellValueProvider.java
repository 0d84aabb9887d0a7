/*
 * Supplies cell values by reading the given index from baseList, ignoring depth and state, and
 * returns null when no list is set.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.dom.DictListGetFunction;

public class CellValueProvider extends DictListGetFunction {

	/* (non-Javadoc)
	 * @see com.calbetra.dom.DictListGetFunction#getValue(int, int, int)
	 */
	@Override
	public Object getValue(int index, int depth, int state) {
		if(null != baseList) {
			return baseList.getValue(index);
		}
		return null;
	}

}
