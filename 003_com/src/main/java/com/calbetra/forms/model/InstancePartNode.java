/*
 * Wraps one instance-part element of a form and derives its zero-based index from the parent
 * FormNode. Load and save are skipped for parts without an index, such as the template at position
 * 0. FormVisitors get visit on entry and leaveInstancePart on exit.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.model.IFValueContainer;
import com.calbetra.common.Log;

import org.w3c.dom.Element;

public class InstancePartNode extends BaseNode
{
    public static final String INSTANCE_PART_TAG = "instance-part";

    public InstancePartNode (Element element)
    {
        super (element);
    }

    // Zero based index of this part within its form, -1 if it has none.
    public int getIndex()
    {
        // The cast assumes the parent node is a FormNode.
        FormNode parentNode = (FormNode) getParentNode();
        if (parentNode != null)
        {
            return parentNode.indexOfNode (getElement());
        }
        else
        {
            return -1;
        }
    }
    public void loadFromDOM()
    {
        if (!isUnindexed())
        {
            Log.debug ("[InstancePartNode.loadFromDOM] " +
                        ((IFValueContainer)getParentNode()).getId() + "." + getIndex());
            super.loadFromDOM();
        }
    }

    public void saveToDOM()
    {
        if (!isUnindexed())
        {
            Log.debug ("[InstancePartNode.saveToDOM] " +
                        ((IFValueContainer)getParentNode()).getId() + "." + getIndex());
            super.saveToDOM();
        }
    }
    /**
     * A part is unindexed when the parent form does not list it after the template; the index is
     * recomputed on every call.
     */
    public boolean isUnindexed()
    {
        if (getIndex() == -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void beginVisit (NodeVisitor v)
    {
        if (v instanceof FormVisitor)
        {
            ((FormVisitor)v).visit (this);
        }
    }

    public void endVisit (NodeVisitor v)
    {
        if (v instanceof FormVisitor)
        {
            ((FormVisitor)v).leaveInstancePart (this);
        }
    }

    public boolean mayVisitChildren ()
    {
        return true;
    }

};
