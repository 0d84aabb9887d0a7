/*
 * Derives a disability deduction amount from three operands: a grade text and two flags. The grade
 * text is compared with three fixed phrases, each tied to its own amount. Each true flag
 * contributes the light-grade amount again, and every contribution is passed through
 * BooleanUtil.addFloat into one running Float.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.BooleanUtil;

/**
 * Versucht aus der Eingabe des Benutzers den Pauschalabzugbetrag bei Behinderung abzuleiten.
 */
public class OpPauschalabzugBehinderung extends OpFunction {
    private static final String GRADE_LEICHT = "leichten Grades";
    private static final String GRADE_MITTEL = "mittleren Grades";
    private static final String GRADE_SCHWER = "schweren Grades";

    private static final int AMOUNT_LEICHT = 2500;
    private static final int AMOUNT_MITTEL = 5000;
    private static final int AMOUNT_SCHWER = 7500;

    public int arity() {
        return 3;
    }

    public Object eval() {
        // Stays null, and is returned as null, when no grade phrase matches and both flags are
        // false.
        Float amount = null;
        String grade = (String) operands[0].eval();
        boolean leicht = BooleanUtil.toBoolean(operands[1].eval());
        boolean inkl = BooleanUtil.toBoolean(operands[2].eval());
        if (grade != null && grade.equals(GRADE_LEICHT))
            amount = BooleanUtil.addFloat(amount, AMOUNT_LEICHT);
        if (grade != null && grade.equals(GRADE_MITTEL))
            amount = BooleanUtil.addFloat(amount, AMOUNT_MITTEL);
        if (grade != null && grade.equals(GRADE_SCHWER))
            amount = BooleanUtil.addFloat(amount, AMOUNT_SCHWER);
        if (leicht)
            amount = BooleanUtil.addFloat(amount, AMOUNT_LEICHT);
        if (inkl)
            amount = BooleanUtil.addFloat(amount, AMOUNT_LEICHT);
        return amount;
    }

}
