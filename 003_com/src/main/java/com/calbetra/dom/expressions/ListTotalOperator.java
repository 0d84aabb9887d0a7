/*
 * Evaluates to the list's total and reports the list's imported flag; it registers as a listener
 * only when linked and when the list is not null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;

public class ListTotalOperator extends NumericExpression {

    private IFList list = null;

    public ListTotalOperator(IFList list, boolean link) {
        this.list = list;
        if (link && this.list != null)
        	((ModelSource)list).addModelListener2(this);
    }

    public void disconnectOperands() {
        ((ModelSource)list).removeDependent(this);     
    }

    public Object eval() {
        Object value = list.getTotal();
        return value;
    }

    public boolean evalImported() {
    	return list.isImported();
    }


    /**
     * unparse writes the instance name so the text parses back as @ followed by the list variable,
     * while toString uses the list's own string form.
     */
    public String unparse() {
        return "@" + list.getInstanceName();

    }

    public String toString() {
        return "@" + list;
    }

}
