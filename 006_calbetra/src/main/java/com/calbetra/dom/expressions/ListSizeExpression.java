/*
 * Node for # list: eval returns the list's current size as an Integer. When connected, it
 * registers on the list as a change listener, so the list must implement ChangeEvent, and
 * disconnectOperands removes that registration. unparse prints the list's variable name rather
 * than its contents.
 */
package com.calbetra.dom.expressions;

import com.calbetra.model.ChangeEvent;
import com.calbetra.model.IFList;

public class ListSizeExpression extends ValueExpression
{
    private IFList list;

    public ListSizeExpression(IFList vf, boolean connect)
    {
        this.list = vf;

        if (connect)
            ((ChangeEvent)vf).addChangeListener(this);
    }

    public void disconnectOperands()
    {
        ((ChangeEvent)list).removeChangeListener(this);
    }

    public Object eval()
    {
        return new Integer(list.size());
    }

    public String unparse()
    {
        return "#" + list.getVariableName();
    }

    @Override
    public String toString()
    {
        return "#" + list;
    }
}
