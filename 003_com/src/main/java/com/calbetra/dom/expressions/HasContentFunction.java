/*
 * Reports isElseEnabled of an operand that is itself a NotesNode; the operand node is tested, not
 * its evaluated value, so any other expression gives false.
 */
package com.calbetra.dom.expressions;

import com.calbetra.dom.NotesNode;

public class HasContentFunction extends OperatorExpression {

    public static final String HAS_CONTENT_NAME = "has_content";


    public Object eval() {
        if (operands[0] instanceof NotesNode) {
            NotesNode notes = (NotesNode) operands[0];
            return new Boolean(notes.isElseEnabled());
        } else {
            return Boolean.FALSE;
        }
    }

    public int getArity() {
        return 1;
    }

    public String getName2() {
        return HAS_CONTENT_NAME;
    }
}
