package com.calbetra.steuersznp2011.forms.casemanager.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * Concatenates the first argument with the following
 * (separator, value) argument pairs:
 * 
 * In other words (x0, y1, x1, y2, x2, ... ,yN, xN)
 * evaluates to a concatenated value accumulator A
 * with 
 *   A= x0 (if not null)
 *   foreach (i=1; i<=N; i++)
 *      if (x[i]!=null)
 *         A+= (A not empty ? y[i] : "") + x[i] 
 */
public class OpSmartConcat3 extends OpFunction 
{
    @Override
    public Object eval() 
    {
        StringBuffer main= new StringBuffer();
        Object firstArg= operands[0].eval();
        
        if (firstArg != null) {
          main.append(firstArg);
        }
        
        // Arguments come as separator, value pairs after the first; i always points at the value,
        // i-1 at its separator.
        for (int i=2; i < operands.length; i+= 2) {
           Object sep= operands[i-1].eval();
           Object v= operands[i].eval();
           // i is always even here, so a null separator never skips a value.
           if (v != null && (i % 2 == 0 || sep != null)) {
              // A separator goes in only when text already exists, so no result starts with one; a
              // null separator is appended as "null".
              if (main.length() > 0) {
                 main.append(sep);
              }
              main.append(v);
           }
        }

        return main.toString();
    }
    
    @Override
    public int arity() { return 5; }
    
}
