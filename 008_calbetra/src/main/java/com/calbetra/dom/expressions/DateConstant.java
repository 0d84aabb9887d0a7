package com.calbetra.dom.expressions;

import com.calbetra.util.CalendarUtil;

import java.util.Calendar;

/**
 * A trivial expression class that just returns a constant date. It's
 * never recalculated, since it does not depend on any other
 * value.
 */
public class DateConstant extends NumericExpression {
    private Calendar date;

    public DateConstant(Calendar date1) {
        date = date1;
    }

    /**
     * Nothing to disconnect because the constant never listens to a model.
     */
    public void disconnectOperands() {
    }

    public Object eval() {
        // The same Calendar instance is returned on every call, so changes made through it by a
        // caller are seen by every later eval.
        return date;
    }

    public String toString() {
        return CalendarUtil.formatDate(date);
    }

    public String unparse() {
        return CalendarUtil.formatDate(date);
    }
}
