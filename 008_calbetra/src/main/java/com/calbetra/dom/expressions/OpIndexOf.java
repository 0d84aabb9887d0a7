/*
 * Finds the zero-based position of the first list entry whose current value equals a searched
 * value, returning -1 when there is none.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.util.Log;

import java.util.Enumeration;

public class OpIndexOf extends OpFunction {

    public static final String INDEX_OF_NAME = "index_of";

    /**
     * @see com.calbetra.dom.expressions.OpFunction#arity()
     */
    @Override
    public int arity() {
        return 2;
    }

    /**
     * @see com.calbetra.dom.expressions.OpFunction#eval()
     */
    @Override
    public Object eval() {
        // The search value is evaluated first; null returns -1 before the list is examined.
        Object search = operands[1].eval();
        if(search == null) {
            return Long.valueOf(-1);
        }
        try {
            // The first operand must itself be the list node, not something that evaluates to one;
            // a failed cast is logged and gives -1.
            IFList list = (IFList) operands[0];
            if(list != null) {
                Enumeration elements = list.getEntries();
                int index = 0;
                while(elements.hasMoreElements()) {
                    Object value = elements.nextElement();
                    // Entries that are null or not IFListElement are skipped but still counted, so
                    // the index matches the entry position. Matching uses the search value's
                    // equals, so a Long 7 does not match an Integer 7. For example, values 3, 7, 7
                    // searched for 7 give 1.
                    if(value != null && value instanceof IFListElement &&
                        search.equals(((IFListElement)value).getCurrentValue())) {
                        return Long.valueOf(index);
                    }
                    index++;
                }

            }
        } catch(ClassCastException e) {
            Log.error(getClass().getName() + ".eval(): first operand must be an " +
                IFList.class.getName() + "; it is a " + operands[0].getClass().getName());
        }
        return Long.valueOf(-1);
    }

}
