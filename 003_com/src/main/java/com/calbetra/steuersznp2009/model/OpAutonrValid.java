package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

public class OpAutonrValid extends OperatorExpression {
    /**
     * Declares three operands, matching the three lists read by eval.
     */
    public int getArity() {
        return 3;
    }

    public Object eval() {
        try {
            // Operands are cast as lists rather than evaluated. Any cast failure yields false
            // instead of an exception.
            IFList autonr = (IFList) operands[0];
            IFList valid = (IFList) operands[1];
            IFList invalid = (IFList) operands[2];

            // for all fields with index < minEntries: if valid and invalid
            // are both empty, autonr may be empty but otherwise must contain
            // a digit; else autonr must be set and contain a digit.
            for (int i = 0; i < autonr.getMinEntries(); i++) {
                String nr = (String) autonr.getValue(i);
                Object v = valid.getValue(i);
                Object inv = invalid.getValue(i);
                // Rows within the minimum count may leave the number empty only when both the
                // valid and invalid entries are empty.
                if (v == null && inv == null) {
                    if (nr != null) {
                        if (!containsDigit(nr))
                            return new Boolean(false);
                    }
                } else {
                    if (nr == null)
                        return new Boolean(false);
                    if (!containsDigit(nr))
                        return new Boolean(false);
                }
            }
            // for all fields with index >= minEntries, autonr must contain a
            // digit:
            for (int i = autonr.getMinEntries(); i < autonr.size(); i++) {
                String nr = (String) autonr.getValue(i);
                if (nr == null)
                    return new Boolean(false);
                if (!containsDigit(nr))
                    return new Boolean(false);
            }
        } catch (ClassCastException ex) {
            return new Boolean(false);
        }
        return new Boolean(true);
    }

    /**
     * Only ASCII digits 0-9 count.
     */
    private boolean containsDigit(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] <= '9' && chars[i] >= '0')
                return true;
        }
        return false;
    }
}
