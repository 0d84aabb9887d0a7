package com.calbetra.dom.expressions;

import com.calbetra.model.ModelListener;

/**
 * An IFExpression whose value is the string concatenation of the
 * toString() values of two subexpressions.
 */
public class ConcatExpression extends ChildExpression {
    private IFExpression left, right;

    /**
     * Create a concatenation expression; connect it up if the connect
     * arg is true.
     */
    public ConcatExpression(IFExpression left1, IFExpression right1, boolean connect) {
        this.left = left1;
        this.right = right1;

        // When connect is false the operands are not listened to, yet disconnectOperands still
        // removes this listener from them.
        if (connect) {
            left.onModelChanged(this);
            right.onModelChanged(this);
        }
    }

    public void disconnectOperands() {
        // Disconnection recurses into both operands, tearing down the whole subtree.
        left.onModelRemoved(this);
        left.disconnectOperands();
        right.onModelRemoved(this);
        right.disconnectOperands();
    }

    public Object eval() {
        String resultVal = "";
        Object left1 = left.eval();
        Object right1 = right.eval();

        // A null side yields the other side unchanged, not its string form, so the result may be a
        // non-String; both null gives null.
        if (left1==null) return right1;
        if (right1==null) return left1;
        else {
            // Both sides are joined by toString, e.g. 12 and "ab" give "12ab".
            resultVal = left1.toString() + right1.toString();
        }

        return resultVal;
    }

    public String toString() {
        return "~(" + left + "," + right + ")";
    }

    public String unparse() {
        return "~" + left.unparse() + " " + right.unparse();
    }
}
