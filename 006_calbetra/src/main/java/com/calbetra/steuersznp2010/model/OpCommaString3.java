/*
 * Builds a German-style list from the first operand as a prefix and the remaining non-empty
 * operands. Example: prefix "X: " with "A", "B", "C" gives "X: A, B und C", and with only "A"
 * gives "X: A".
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;

import java.util.Vector;

public class OpCommaString3 extends OpFunction {

        public Object eval() {
                Vector v = new Vector();
                String n0 = (String)this.operands[0].eval();
                // A null prefix yields null before any other operand is evaluated.
                if (n0 == null) {
                        return null;
                }
                for (int i = 1; i < this.operands.length; i++) {
                        Object x = this.operands[i].eval();
                        if ( x == null)
                                continue;
                        // Null and empty strings are skipped; a non-String value throws
                        // ClassCastException.
                        if( ((String)x).length() > 0)
                                v.addElement(x);
                }
                // With no usable parts, the result is null even when a prefix is set.
                if (v.size() == 0) {
                        return null;
                } else if (v.size() == 1) {
                        return new StringBuffer(n0).append(
                                ((String)v.elementAt(0))).toString();
                } else {
                        StringBuffer rv = new StringBuffer();
                        rv.append( n0 );
                        rv.append( ((String)v.elementAt( 0 )) );
                        int last = v.size() - 1;
                        for (int i = 1; i < last; i++) {
                                rv.append( ", " );
                                rv.append( ((String)v.elementAt( i )) );
                        }
                        rv.append( " und " );
                        rv.append( ((String)v.elementAt( v.size() - 1 )) );
                        return rv.toString();
                }
        }

        public int arity() {
                // Declares four operands, but the loop uses operands.length.
                return 4;
        }

}
