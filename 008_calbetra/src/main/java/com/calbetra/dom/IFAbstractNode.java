/*
 * Tree node with properties that can rename its id, report an instance index, take part in visits
 * and be marked dirty.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.PropertyContainer;

public interface IFAbstractNode extends TreeNode, PropertyContainer {

    public void changeIdIndex(String oldId,String newId);
    public int getInstanceIndex();
    public void beginVisit(NodeVisitor visitor);
    public void endVisit(NodeVisitor visitor);
    public boolean mayVisitChildren();
    public void setDirty(boolean dirty);

}
