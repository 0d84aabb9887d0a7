/*
 * Unary operator that checks for ASCII digits: a list operand passes when every entry holds one,
 * and any other operand is evaluated and passes when its string value holds one.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

public class OpContainsEntryWithNumbers extends OperatorExpression {
    
    public Object eval() {
        // The list operand is used as is, not evaluated; a null entry returns false at once, and
        // an empty list returns true because zero matches equal size zero.
        if (operands[0] instanceof IFList) {
            // every entry of the list has to contain at least one digit
            IFList ifl = (IFList) operands[0];
            int hasNumber = 0;           
            for(int i = 0; i<ifl.size(); i++){
                if ((String) ifl.getValue(i)==null){
                    return new Boolean(false);
                }
                char[] cString = ((String) ifl.getValue(i)).toCharArray();              
                for (int j=0; j<cString.length; j++) {
                    // 48 to 57 are the char codes of '0' to '9'; the break counts each entry at
                    // most once.
                    if (cString[j]<=57 && cString[j]>=48) {
                        hasNumber++;
                        break;
                    }                    
                }                
            }
            return new Boolean(hasNumber==ifl.size());
        } else if (operands[0].eval() instanceof String){
            char[] cString = ((String) operands[0].eval()).toCharArray();
            for (int i=0; i<cString.length; i++) {
                if (cString[i]<=57 && cString[i]>=48) {
                    return new Boolean(true);
                }
            }
            return new Boolean(false);
        } else {
            return null;
        }
    }
    
    
    public int getArity() {
        return 1;
    }
}
