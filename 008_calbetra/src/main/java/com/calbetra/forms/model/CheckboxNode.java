/*
 * A string node that acts as one checkbox inside a check group. It counts as checked when the
 * group's referenced node holds this checkbox's raw value. Checking writes that value there, and
 * unchecking writes null.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.StringNode;
import com.calbetra.model.ValueModel;

import org.w3c.dom.Element;

public class CheckboxNode extends StringNode {
	
	public static final String CHECK_TYPE = "check";

	public CheckboxNode(Element el) {
		super(el);
	}

    /** 
     * returns true if this node matches the given checkNode.
     */
    public boolean matchesValue(ValueModel checkNode) {
		try {
			// Any null here, such as no raw value or no node to compare with, is caught below and
			// read as unchecked.
			return getRawValue().equals(checkNode.getMinValue());
		} catch (NullPointerException nex) {
			return false;
		}
    }

    @Override
    public Object getMaxValue() {
    	return new Boolean(matchesValue((ValueModel)getParent()));
    }

    @Override
    public Object getCurrentValue() {
    	// With raw value "A", the box reads TRUE when the referenced node's min value is "A".
    	return new Boolean(matchesValue(((CheckGroupList)getParent()).getReferencedNode()));
    }

    /**
     * A checkbox's editable state is determined by the 
     * parent node but the ELSE state is not applied.
     */
    @Override
    public boolean isElseEnabled() {
    	return false;
    }
    
    @Override
    public boolean isEditable() {
    	// Editability is taken from the parent node.
    	return ((IFAbstractNode)getParent()).isEditable();
    }

    public void setNodeChecked(IFAbstractNode nd, boolean bChecked) {
    	if (bChecked) {
    		nd.setValue2(getRawValue());
    	} else {
    		nd.setValue2(null);
    	}
    }

	@Override
	public void applyValue(Object value, boolean userAct) {
		boolean val = toBoolean(value);
		// The parent must be a CheckGroupList; the new value is written to its referenced node
		// before listeners are told.
		setNodeChecked(((CheckGroupList)getParent()).getReferencedNode(), val);
        notifyListeners();
        fireValueChanged();
	}
	
	public void refresh(IFAbstractNode node) {
        notifyListeners();
        fireValueChanged();
	}
	
}
