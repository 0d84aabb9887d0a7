/*
 * Evaluates to the current position of a list element as an Integer. When registered as a listener
 * on the element's list, it passes change notifications upward only when that position has moved.
 * lastIndex records the position seen at construction or at the last forwarded change.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFListElement;

public class ElementIndexExpression extends NumericExpression {
        private IFListElement element;
        private int lastIndex;

        public ElementIndexExpression(
                IFListElement element,
                boolean updateReferences) {
                this.element = element;
                // Captured at construction so that the first change notification has a position to
                // compare against.
                this.lastIndex = element.getListIndex();

                // Without a list, the node is not registered as a listener and the condition is
                // only logged.
                if (element.getList() != null) {
                        // The list is cast to ModelSource, so it must implement that type for
                        // registration to succeed.
                        if (updateReferences)
                                ((ModelSource) element.getList()).addModelListener2(this);
                } else {
                        Log.error(
                                "OpElementIndex: element has no list ("
                                        + element
                                        + ")");
                }
        }

        public void disconnectOperands() {
                ((ModelSource) element.getList()).removeDependent(this);
        }

        public Object eval() {
                // Reads the index fresh on every call rather than returning lastIndex.
                return new Integer(element.getListIndex());
        }

        public String toString() {
                // The closing bracket is the token for this expression in both printed forms.
                return "]";
        }

        public String unparse() {
                return "]";
        }
        /**
         * Passes the update through to the parent when the element index has
         * changed.
         */
        public void onModelChanged(ModelSource dm) {
                int index = element.getListIndex();
                Log.log(
                        256,
                        "OpElementIndex.updateData from "
                                + dm
                                + " old: "
                                + lastIndex
                                + " new: "
                                + index);
                // Notifications that leave the index unchanged are dropped here. A move from 2 to
                // 3 updates lastIndex to 3 and forwards to the superclass handler.
                if (lastIndex != index) {
                        lastIndex = index;
                        super.onModelChanged(dm);
                }
        }
}
