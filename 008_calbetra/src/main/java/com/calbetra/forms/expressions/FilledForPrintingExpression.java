/*
 * Evaluates to whether the form enclosing the single operand has a printable filled child under
 * that form's name. It walks up the tree from the operand to the nearest FormNode, picks the name,
 * and asks that form. It logs and returns null when no form encloses the operand or when
 * evaluation throws.
 */
package com.calbetra.forms.expressions;

import com.calbetra.dom.TreeNode;
import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.forms.model.FormNode;
import com.calbetra.util.Log;

/**
 * Expression function <code>isFilledForPrinting</code>: evaluates the
 * print fill state of the form enclosing its operand.
 */
public class FilledForPrintingExpression extends OpFunction {

    /**
     * The name of this function in expressions.
     */
    public static final String FILLED_FOR_PRINTING_NAME = "isFilledForPrinting";

    @Override
    public Object eval() {
        try {
            // A non-TreeNode operand throws ClassCastException here, which the catch below turns
            // into a null result.
            TreeNode refNode = (TreeNode) operands[0];
            // The walk starts at the operand itself, so an operand that is a FormNode is its own
            // form.
            while (refNode != null && !(refNode instanceof FormNode)) {
                refNode = refNode.getParent();
            }

            if(refNode == null) {
                Log.error(Log.callerSignature(this, new Object[0]) + ": form for " + operands[0] + " not found");
                return null;
            }

            FormNode refFormNode = (FormNode) refNode;
            String refName;
            int instanceIndex = refFormNode.getInstanceIndex();
            // A negative instance index selects the instance name; any other index selects the
            // form id stored at that index.
            if(instanceIndex < 0) {
                refName = refFormNode.getInstanceName();
            } else {
                refName = refFormNode.getFormId(instanceIndex);
            }

            return refFormNode.hasPrintableFilledChild(refName);

        } catch (Exception ex) {
            Log.errorWithCause(Log.callerSignature(this, new Object[0]), ex);
        }
        return null;
    }

    @Override
    public int arity() {
        return 1;
    }

    @Override
    public String getOpName() {
        return FILLED_FOR_PRINTING_NAME;
    }

}
