/*
 * Joins up to three text operands after a prefix. Empty and null texts are dropped, commas
 * separate the items, and " und " goes before the last one. A null prefix, or no remaining text,
 * gives null.
 */
package com.calbetra.steuersznp2009.model;

import com.calbetra.dom.expressions.OperatorExpression;

import java.util.Vector;

/**
 * Appends the non-empty operands to the prefix, separated by ", " and
 * a final " und ".
 */
public class OpCommaString3 extends OperatorExpression {
    public int getArity() {
        return 4;
    }

    public Object eval() {
        Vector sentences = new Vector<String>();
        
        String prefix = (String) operands[0].eval();
        
        // if prefix is null, return null:
        if (prefix == null)
            return null;
            
        // Loops over operands.length rather than the declared arity of 4. Any operand that is not
        // a String throws ClassCastException.
        for (int i = 1; i < operands.length; i++) {
            Object op = operands[i].eval();
            if (op != null && ((String) op).length() > 0)
                sentences.addElement(op);
        }
        
        if (sentences.size() == 0)
            return null;
        
        if (sentences.size() == 1) {
            // A single text is joined to the prefix directly: prefix "Kinder: " and "Anna" give
            // "Kinder: Anna".
            return prefix + (String) sentences.elementAt(0);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(prefix);
            sb.append((String) sentences.elementAt(0));
            // The comma loop runs only over the middle items. With two items stop is 1 and it adds
            // nothing, giving "a und b". With three it gives "a, b und c".
            for (int i = 1, stop = sentences.size() - 1; i < stop; i++) {
                sb.append(", ");
                sb.append((String) sentences.elementAt(i));
            }
            sb.append(" und ");
            sb.append((String) sentences.elementAt(sentences.size() - 1));
            return sb.toString();
        }
    }
}
