package com.calbetra.dom;

import com.calbetra.util.BooleanUtil;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ValueProvider;
import com.calbetra.swing.event.IFTableModelEvent;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Fill-function for a table view that retrieves values for the given(as parameters)
 * column string keys, and returns their total sum.
 * Params: A list of key strings(the keys of the dictionary in this column).
 */
public class VFDictGetTotal implements ViewColumnFunction {

	/**
     * Vector to hold the keys.
     */
    protected Vector keys = new Vector();
	/**
     * Column containing the dictionary.
     */
    protected IFList sourceList = null;

	/**
     * Setup this ViewColumnFunction with the given view column and parameters.
     * @param v -the view column to be setup with.
     * @param params -the list of keys for this view column's dictionary
     */
    public void setup(ViewColumn v, String params) {
		keys = new Vector();
		StringTokenizer st = new StringTokenizer(params, " ");
		while (st.hasMoreTokens()) {
			keys.addElement(st.nextToken());
		}
		sourceList = v.getSourceColumn();
	}

	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#reset()
	 */
	public void reset() {

	}

	/**
     * @return the total sum of the dictionary elements retrieved from the the keys
     * provided at setup().
     * @param sourceRow -the sourceRow for which the total value must be computed.
     * @param subRow -the subrow for which the total value must be computed.
     * @param subCol -the sub column for which the total value must be computed.
     */
    public Object getValue(int sourceRow, int subRow, int subCol) {
		// Starts at null, so a non-dictionary row or an empty key list returns null rather than
		// zero.
		Number totalValue = null;
		if (sourceList != null) {
			IFListElement dictEntry = sourceList.getEntry(sourceRow);
			if (dictEntry instanceof ValueProvider) {
				ValueProvider valueProviderDictEntry = (ValueProvider)dictEntry;
				Object value; 
				// Every key is summed for every sub-column; subRow and subCol do not affect the
				// total.
				for (int i=0; i<keys.size(); ++i) {
					value = valueProviderDictEntry.getValueForKey((String) keys.elementAt(i));
					// Each value is accumulated through BooleanUtil.add. For keys a and b with
					// values 2 and 3, the result is 5.
					totalValue = BooleanUtil.add(totalValue, value);
				}
			}
		}
        
		return totalValue;
	}

	/**
     * Retrieve the total value for the dictionary of this cell as accessed
     * by the given local row and local sub column coordinates.
     * @param localRow - the local row.
     * @param localSubRow - the local sub row.
     * @param localSubCol - the local sub col.
     */
	public Object getValueAt(int localRow, int localSubRow, int localSubCol) {
		return getValue(localRow, localSubRow, localSubCol);
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#isOverridden(int, int)
	 */
	public boolean isOverridden(int sourceRow, int subCol) {
		boolean isOverridden = false;
		// Unlike getValue, this looks at a single key chosen by subCol. A subCol beyond the key
		// count gives false even though the total covers all keys.
		if (sourceList != null && subCol < keys.size()) {
			IFListElement dictEntry = sourceList.getEntry(sourceRow);
			if (dictEntry instanceof ValueProvider) {
				isOverridden = ((ValueProvider)dictEntry).isOverriddenForKey((String) keys.elementAt(subCol));
			}
		}
		return isOverridden;
	}
	
	/**
	 * @see
	 *      com.calbetra.dom.ViewColumnFunction#handlesEvent(IFTableModelEvent)
	 */
	public boolean handlesEvent(IFTableModelEvent e) {
		// Returns false, so no table change is routed to this function.
		return false;
	}
}
