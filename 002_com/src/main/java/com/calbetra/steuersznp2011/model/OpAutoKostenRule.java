/*
 * Operator with five operands: a row index followed by four list-valued columns. For that row it
 * walks the Fahrten list in step with the other three lists and collects the positions where the
 * Fahrten entry is null but some other entry is not. It returns null when no position qualifies,
 * when the row has no Fahrten list, or when the index is invalid or an exception occurs; errors
 * are logged.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.common.ErrorLog;
import com.calbetra.dom.expressions.Operator;
import com.calbetra.model.IFList;
import com.calbetra.model.ListValue;

import java.util.ArrayList;
import java.util.List;

public class OpAutoKostenRule extends Operator {

    @Override
    public Object eval() {
        // returns the list of indexes of the Fahrten entries to keep, or null if there are none
        Object rowObj = operands[0].eval();
        if (rowObj == null) {
            ErrorLog.logError(getClass().getName() + ".eval: operand[1] (row index) cannot be null");
            return null;
        } else if (!(rowObj instanceof Number)) {
            ErrorLog.logError(getClass().getName() + ".eval: operand[1] (row index) must be a Number; it's a " + rowObj.getClass().getName());
            return null;
        }
        // A fractional index is truncated by intValue; e.g. 2.7 selects row 2.
        int rowIdx = ((Number)rowObj).intValue();
        try {
            // Operands 1 to 4 must be IFList nodes; otherwise the cast fails and the catch below
            // returns null.
            ListValue fahrten = (ListValue)((IFList)operands[1]).getValue(rowIdx);
            ListValue privZahl = (ListValue)((IFList)operands[2]).getValue(rowIdx);
            ListValue geschurKM = (ListValue)((IFList)operands[3]).getValue(rowIdx);
            ListValue kostenbel = (ListValue)((IFList)operands[4]).getValue(rowIdx);
            // without Fahrten entries there is nothing to keep
            if (fahrten == null) {
                return null;
            } else {
                List<Integer> keepers = new ArrayList<Integer>();
                int rowIdx2 = 0;
                while (fahrten.hasMoreElements()) {
                    // keep an empty entry when one of the other lists yields a value
                    Object fahrt = fahrten.nextElement();
                    // A missing or shorter companion list supplies null for the remaining
                    // positions. Example: Fahrten [x, null, null], km [5, 3] and the other lists
                    // null give [1]. Position 1 has km 3, while position 2 has nothing.
                    Object priv = privZahl != null && privZahl.hasMoreElements() ? privZahl.nextElement() : null;
                    Object km = geschurKM != null && geschurKM.hasMoreElements() ? geschurKM.nextElement() : null;
                    Object kosten = kostenbel != null && kostenbel.hasMoreElements() ? kostenbel.nextElement() : null;
                    if (fahrt == null && (priv != null || km != null || kosten != null))
                        keepers.add(rowIdx2);
                    ++rowIdx2;
                }
                if (keepers.size() == 0)
                    return null;
                else
                    return keepers;
            }
        } catch (Exception e) {
            ErrorLog.logFailure(getClass().getName() + ".eval", e);
            return null;
        }
    }

    @Override
    public int getOperandCount() {
        return 5;
    }

}
