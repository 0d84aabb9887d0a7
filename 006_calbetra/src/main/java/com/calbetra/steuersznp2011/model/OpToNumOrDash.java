/*
 * Formats a number for display in the default locale. Integer and Long values use a format with no
 * fraction digits. Null, non-numbers and empty output all become '-'.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

import java.text.NumberFormat;
import java.util.Locale;

public class OpToNumOrDash extends OpFunction {

    /**
     * Built lazily by the getters below, then shared by all instances and kept for the life of the
     * class.
     */
    protected static NumberFormat numberFormat;
    protected static NumberFormat integerFormat;

	public Object eval() {
		Object o = operands[0].eval();
		if (o == null) {
			return "-";
		}
		if (!(o instanceof Number)) {
			ErrorLog.error(getClass().getName()
					+ ".eval: param " + o + " is not a Number");
			return "-";
		}

		// Other Number types, such as Double, use the general number format, which by default
		// shows at most three fraction digits.
		String result = (o instanceof Long) || (o instanceof Integer) ? getIntegerFormat().format(o) : getNumberFormat().format(o);
		if ((result == null) || (result.length() == 0)) {
			result = "-";
		} else {
            // replace the apostrophe grouping separator with a space
            result = result.replace('\'', ' ');
            // A leading minus gets a space after it; for example, -1234 in a locale grouping with
            // an apostrophe becomes '- 1 234'.
            if (result.startsWith("-")) {
                result = "- " + result.substring(1);
            }
        }
		return result;
	}

    protected static NumberFormat getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        }
        return numberFormat;
    }


    protected static NumberFormat getIntegerFormat() {
        if (integerFormat == null) {
            integerFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            // Both fraction limits are zero, so integer values never show a decimal part.
            integerFormat.setMaximumFractionDigits(0);
            integerFormat.setMinimumFractionDigits(0);
        }
        return integerFormat;
    }

    @Override
    public int arity() {
		return 1;
	}
}
