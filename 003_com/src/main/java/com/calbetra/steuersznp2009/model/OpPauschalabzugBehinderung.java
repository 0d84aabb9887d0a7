/*
 * Ternary operator that sums flat deduction amounts through NumberMath.add: a degree string picks
 * 2500, 5000 or 7500, and each of two boolean flags adds another 2500. For example, "mittleren
 * Grades" with only the first flag set passes 5000 and then 2500 to NumberMath.add.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.expressions.OperatorExpression;

public class OpPauschalabzugBehinderung extends OperatorExpression {
    
    /**
     * The amounts go to NumberMath.add as floats, and amountLight is also the amount for each set
     * flag.
     */
    private static final int amountLight = 2500;
    private static final int amountMedium = 5000;
    private static final int amountSevere = 7500;
    
    private static final String degreeLight = "leichten Grades";
    private static final String degreeMedium = "mittleren Grades";
    private static final String degreeSevere = "schweren Grades";
    
    public Object eval() {
       Number rueckerstattung = null;
       Object obj = null;
       int abzugAnza=0;
       int abzugEntspraecht=0;
       
       String gradViewProxy = (String) operands[0].eval();
       boolean viewProxyA = NumberMath.toBoolean(operands[1].eval());
       boolean viewProxyB = NumberMath.toBoolean(operands[2].eval());
       
       
       // The match is exact and case sensitive, so at most one degree applies and any other text
       // adds nothing.
       if (gradViewProxy!=null && gradViewProxy.equals(degreeLight)) {
           rueckerstattung = NumberMath.add(rueckerstattung, (float)amountLight);
       }
       if (gradViewProxy!=null && gradViewProxy.equals(degreeMedium)) {
           rueckerstattung = NumberMath.add(rueckerstattung, (float)amountMedium);
       }
       if (gradViewProxy!=null && gradViewProxy.equals(degreeSevere)) {
           rueckerstattung = NumberMath.add(rueckerstattung, (float)amountSevere);
       }
       
       //Pro Proxy (=1 Pauschalabzug)
       if (viewProxyA == true) {
          rueckerstattung = NumberMath.add(rueckerstattung, (float)amountLight);
       }
       
       if (viewProxyB == true) {
           rueckerstattung = NumberMath.add(rueckerstattung, (float)amountLight);
       }
       
       // Null when no degree matched and both flags are false, since rueckerstattung is assigned
       // only inside the branches.
       return rueckerstattung;
    }
    
    
    public int getArity() {
        return 3;
    }
}
