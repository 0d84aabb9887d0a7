/*
 * A checkbox inside a CheckGroupNode. It reads as checked when its own text equals the display
 * value of the group's target node. Checking it writes that text to the target and unchecking
 * writes null, so checkboxes that share one target behave as alternatives.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.ValueNode;

import org.w3c.dom.Element;

public class CheckboxNode extends ValueNode {
    public static final String CHECK_TYPE = "check";
    
    public CheckboxNode(Element checkboxElement) {
        super(checkboxElement);
    }
    
    /**
     * A null text or a null sibling throws inside the comparison, and that is reported as no
     * match.
     */
    public boolean matchesNode(IFAbstractNode sibling) {
        try {
            return (getText().equals(sibling.getDisplayValue()));
        }
        catch (NullPointerException x) {
            return false;
        }
    }
    
    /**
     * Compares against the parent node itself rather than the group's target.
     */
    public Object getAlternateValue() {
        return new Boolean(matchesNode(getParentNode()));
    }
        
    public Object getValue() {
        return new Boolean(matchesNode(((CheckGroupNode)getParentNode()).getTargetNode()));
    }
    
    public boolean hasContent() {
        return false;
    }
    
    public boolean isEnabled() {
        return getParentNode().isEnabled();
    }
    
    public void setNodeValue(IFAbstractNode targetField, boolean isSelected) {
        if (isSelected) {
            targetField.setValue(getText());
        }
        else {
            targetField.setValue(null);            
        }        
    }
    
    /**
     * Any value is reduced to a boolean by toBoolean before it is written to the target.
     */
    public void assignValue(Object value, boolean isUserSetting) {
        boolean setFlag = toBoolean(value);
        setNodeValue(((CheckGroupNode)getParentNode()).getTargetNode(), setFlag);                               
        notifyObservers();
        fireValueChanged();                
    }
    
    //  updates the display to reflect changes in the field value
    public void onNodeChanged(IFAbstractNode sibling) {
        notifyObservers();
        fireValueChanged();
    }
}
