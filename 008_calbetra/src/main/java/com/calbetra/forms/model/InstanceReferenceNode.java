package com.calbetra.forms.model;

import com.calbetra.dom.ListNode;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

/**
 * Contains a list of numbers, referring to positions of instances of a form.
 * Whenever an instance is inserted or removed, the numbers are shifted;
 * references to a removed instance are cleared.
 */

public class InstanceReferenceNode extends ListNode 
                                   implements FormNodeConstants, InstanceListener {


    public static final String REFERENCE_LIST_TAG = "instance-reference-list";
    /**
     * Added to an event index to get the stored numbering; with the default of 1, instance index 0
     * is stored as 1.
     */
    private int offset = 1;

    public InstanceReferenceNode(Element elt) {
        super(elt);
        entryType = "integer";
    }

    public void onInstanceCreated(IndexedEvent event) {
        // Example: with offset 1, an insert at index 2 gives position 3; stored 3 and higher grow
        // by one, while 1 and 2 stay.
        int positionToInsert = event.getIndex() + offset;
        int size = this.size();
        for (int i = 0; i < size; i += 1) {
            Number n = (Number) getValue(i);
            if (n != null && n.intValue() >= positionToInsert) {
                this.setValue(new Long(n.intValue() + 1), i);
            }
        }
    }

    public void onInstanceRemoved(IndexedEvent event) {
        // Example: with offset 1, removing index 2 gives position 3; a stored 3 becomes null, 4
        // becomes 3, and 1 and 2 stay.
        int positionToRemove = event.getIndex() + offset;
        int size = this.size();
        for (int i = 0; i < size; i += 1) {
            Number n = (Number) getValue(i);
            if (n == null) continue;
            if (n.intValue() > positionToRemove) {
                this.setValue(new Long(n.intValue() - 1), i);
            }
            else if (n.intValue() == positionToRemove) {
                this.setValue(null, i);
            }
        }
    }

    @Override
    public void init() {
        super.init();

        // Offset: 1 unless given by the "offset" attribute.
        String s = getAttribute("offset");
        // An empty attribute keeps the default of 1.
        if (s.length() > 0) {
            offset = toInt(s);
        }

        // register with instance:
        s = getAttribute("form-id");
        // Without the referenced form no listener is registered, and stored numbers are never
        // shifted.
        referencedForm = (FormNode) getModel().findElement(s);
        if (referencedForm != null) {
            referencedForm.addInstanceListener(this);
        }
        else {
            Log.error("InstanceReferenceNode: cannot find form " + s);
        }
    }

    private FormNode referencedForm;

    /**
     * Always return true here, since we are a list.
     * @return a boolean
     */
    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public void beginVisit(NodeVisitor visitor) {
        if (visitor instanceof FormsetVisitor) {
            ((FormsetVisitor) visitor).visitInstanceReferenceList(this);
        } 
    }
}
