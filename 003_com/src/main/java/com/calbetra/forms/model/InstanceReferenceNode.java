package com.calbetra.forms.model;

import com.calbetra.common.Log;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.model.InstanceEvent;
import com.calbetra.model.InstanceListener;

import org.w3c.dom.Element;

/**
 * Represents a list of references to the instances of another page.
 * A change in a form's instance index must trigger a corresponding adjustment
 * in the instance references.
 */
public class InstanceReferenceNode extends ListNode implements ExpressionNode, InstanceListener {
    public static final String LIST_TAG = "instance-reference-list";
    private int offset = 1;            // index offset (starting index)
    private FormNode referencedForm;
    
    public InstanceReferenceNode(Element element) {
        super(element);
        entryType = "integer";
    }
    
    /**
     * correct the references after an instance is inserted
     */
    public void onInstanceInserted(InstanceEvent e) {
        // References at or after the insertion point move up by one; the index from the event is
        // shifted by the same offset the stored numbers use.
        int deletedIndex = e.getIndex() + offset;
        int size = size();
        for (int ix = 0; ix < size; ++ix) {
            Number index = (Number) getValue(ix);
            if (index != null && index.intValue() >= deletedIndex) {
                setValue(new Long(index.intValue() + 1), ix);
            }
        }
    }
    
    /**
     * correct the references after an instance is deleted
     */
    public void onInstanceDeleted(InstanceEvent e) {
        // References above the deleted instance move down by one, and a reference to the deleted
        // instance itself is cleared to null.
        int deletedIndex = e.getIndex() + offset;
        int size = size();
        for (int ix = 0; ix < size; ++ix) {
            Number index = (Number) getValue(ix);
            if (index != null) {
                if (index.intValue() > deletedIndex)
                    setValue(new Long(index.intValue() - 1), ix);
                else if (index.intValue() == deletedIndex)
                    setValue(null, ix);
            }
        }
    }

    public void readConfig() {
        super.readConfig();
        
        String str = getAttr("offset");
        if (str.length() > 0)            // set new offset
            offset = toInt(str);
        
        String formId = getAttr("form-id");
        // The listener is registered on every call, so reading the configuration twice would
        // register this node twice with the form.
        referencedForm = (FormNode) getModel().getValueContainer(formId);
        if (referencedForm != null) 
            referencedForm.addInstanceListener(this);
        else
            Log.error("InstanceReferenceNode: cannot find form "+formId);
    }
    
    /**
     * list of instance numbers
     */
    public boolean isList() {
        return true;
    }
    
    public void beginVisit(NodeVisitor visitor) {
        if (visitor instanceof FormVisitor)
            ((FormVisitor) visitor).visit(this);
    }
}
