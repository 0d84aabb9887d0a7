package com.calbetra.steuersznp2009.model;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.OperatorExpression;

/**
 * The OpParseString operator expects a single String operand. 
 * It extracts the percent number between the last '(' and the last '%'
 * and returns it as a fraction (percent * 0.01).
 */

public class OpParseString extends OperatorExpression {
    
    public Object eval() {
        String ifl = (String) operands[0].eval();
        return parsePercent(ifl);
    }
    
    public int getArity() {
        return 1;
    }
    
    /**
     * Example: "12.32 Pensionskassenbeiträge (27%)" gives 0.27.
     */
    public static Object parsePercent(String ifl) {
        //extract number in () & %
        //12.32 Pensionskassenbeiträge (27%)
        if (ifl == null) {
            // A null string gives 0.0, whereas a malformed one gives null.
            return new Double(0.0);
        }
        String percentage = ifl;
        try {
            // The last '(' and last '%' are used, so earlier parentheses in the label are ignored.
            int ob = percentage.lastIndexOf('(');
            int prz = percentage.lastIndexOf('%');
            if (ob==-1||prz<ob) {
                Log.error("percent-number must be between '(' and '%'.");
                return null;
            }
            // Only whole percents parse; "(27.5%)" throws NumberFormatException.
            int percent = Integer.parseInt(percentage.substring(ob+1,prz).trim());
            return new Double((double)percent * 0.01);
        } catch (NumberFormatException e){
            Log.error("String contains no valid Number");
            return null;
        }
    }
}
