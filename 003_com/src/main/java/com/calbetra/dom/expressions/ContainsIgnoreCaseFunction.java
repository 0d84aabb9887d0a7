/*
 * Tests whether the string form of the first operand contains the second, after upper-casing both.
 */
package com.calbetra.dom.expressions;

public class ContainsIgnoreCaseFunction extends OperatorExpression {

    public static final String CONTAINS_IGNORE_CASE_NAME = "contains_ignore_case";

    public Object eval() {
        Object value1 = operands[0].eval();
        Object value2 = operands[1].eval();
        // A null first operand never matches, while a null second operand counts as contained, so
        // (null, null) gives false.
        if(value1 == null) {
            return Boolean.FALSE;
        }
        else if(value2 == null) {
            return Boolean.TRUE;
        }
        return (value1.toString().toUpperCase().indexOf(value2.toString().toUpperCase()) >= 0)
                ? Boolean.TRUE : Boolean.FALSE;
    }

    public int getArity() {
        return 2;
    }

    public String getName2() {
        return CONTAINS_IGNORE_CASE_NAME;
    }


}
