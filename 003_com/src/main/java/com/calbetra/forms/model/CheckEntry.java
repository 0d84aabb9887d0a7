/*
 * A single check entry of a check group; its stored string is the value it stands for. The entry
 * counts as checked when that string equals the maximum value of a value model. Checking it writes
 * the string into the parent CheckGroupNode's reference node, and unchecking writes null there.
 * Every change then notifies listeners and fires a value change.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.StringNode;
import com.calbetra.model.ValueModel;

import org.w3c.dom.Element;

public class CheckEntry extends StringNode
{

    public static final String CHECK_TYPE = "check";
    
    public CheckEntry(Element element)
    {
        super(element);
    }
    
    
    public boolean isCheckedFor(ValueModel parent)
    {
        try
        {
            // Any null along the way, such as a missing raw value, counts as unchecked.
            return getRawValue().equals(parent.getMaxValue());
        } catch (NullPointerException e)
        {
            return false;
        }
    }
    
    public Object getAlternateValue()
    {
        // Here the parent itself is the model compared against, whereas getValue compares against
        // the parent's reference node.
        return new Boolean(isCheckedFor((ValueModel)getParent()));
    }
    
    /**
     * Returns a Boolean value with true, if the check-entry is checked in
     * the model.
     */
    public Object getValue()
    {
        return new Boolean(isCheckedFor(((CheckGroupNode)getParent()).getReferenceNode()));
    }
    
    /**
     * We have no content.
     */
    public boolean hasContent()
    {
        return false;
    }
    
    
    /**
     * We ask our parent for help.
     */
    public boolean isEnabled()
    {
        return ((IFAbstractNode)getParent()).isEditable();
    }

    
    public void applyCheckState(IFAbstractNode valueField, boolean newState)
    {
        if (newState)
        {
            valueField.setValue(getRawValue());
        } else
        {
            valueField.setValue(null);
        }
    }
    
    /**
     * Sets the value.
     * @param newValue new selected value (Boolean!)
     */
    public void applyValue(Object newValue, boolean importing)
    {
        boolean newState = toBoolean(newValue);
        applyCheckState(((CheckGroupNode)getParent()).getReferenceNode(), newState);
        notifyListeners();
        fireValueChanged();
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.dom.IFAbstractNode#onNodeChanged(com.calbetra.dom.IFAbstractNode)
     */
    public void onNodeChanged(IFAbstractNode source)
    {
        notifyListeners();
        fireValueChanged();
    }

}
