/*
 * Sums flat deductions as a Float. The degree text from the first operand adds 2500, 5000 or 7500.
 * Each of the two other operands that NumberMath.toBoolean reads as true adds a further 2500. For
 * "mittleren Grades" with both flags true, the result is 5000 + 2500 + 2500 = 10000.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OperatorExpression;

public class OpPauschalabzugBehinderung
	extends OperatorExpression {

    /**
     * Matched with equals, so the degree text must be exactly one of these strings, case included;
     * any other text adds nothing.
     */
    private static final String LEICHTEN_GRADES = "leichten Grades";
    private static final String MITTLERER_GRADES = "mittleren Grades";
    private static final String HOHES_GRADES = "schweren Grades";
        
    private static final int PAUSCHALABZUG_LEICHTEN_GRADES = 2500;//Fr.
    private static final int PAUSCHALABZUG_MITTLERER_GRADES = 5000;//Fr. 
    private static final int PAUSCHALABZUG_HOHES_GRADES = 7500;//Fr.

    @Override
    public Object eval() {
        // Stays null when no degree matches and both flags are false, so the operator then returns
        // null rather than zero.
        Float summe = null;
        boolean mehrereBegleitpersonen;
        boolean selbstErsetzend;

        String grad = (String) this.operands[0].eval();
        
        mehrereBegleitpersonen = NumberMath.toBoolean(this.operands[1].eval());
        selbstErsetzend = NumberMath.toBoolean(this.operands[2].eval());
        
//      Alle Pauschalabzuege zusammenzaehlen
        if ((grad != null) && grad.equals(LEICHTEN_GRADES)) {
            summe = NumberMath.addFloat(summe, PAUSCHALABZUG_LEICHTEN_GRADES);
        }
        if ((grad != null) && grad.equals(MITTLERER_GRADES)) {
            summe = NumberMath.addFloat(summe, PAUSCHALABZUG_MITTLERER_GRADES);
        }
        if ((grad != null) && grad.equals(HOHES_GRADES)) {
            summe = NumberMath.addFloat(summe, PAUSCHALABZUG_HOHES_GRADES);
        }
        
//      Zusaetzlicher Abzug 1 wenn Behinderter mehrere Begleitpersonen hat
        if (mehrereBegleitpersonen) {
            // Both additional deductions reuse the 2500 amount of the lowest degree.
            summe = NumberMath.addFloat(summe, PAUSCHALABZUG_LEICHTEN_GRADES);
        }
//      Zusaetzlicher Abzug 2 wenn Behinderter sich nicht selbst ersetzen kann
        if (selbstErsetzend) {
            summe = NumberMath.addFloat(summe, PAUSCHALABZUG_LEICHTEN_GRADES);
        }
        
        return summe;
    }

    public int getArity() {
        return 3;
    }

}
