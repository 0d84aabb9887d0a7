/*
 * Node contract joining NodeObject and ExpressionNode with id renaming, an instance index, visitor
 * begin and end hooks, a child-visit guard and a dirty flag.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionNode;

public interface IFAbstractNode extends NodeObject, ExpressionNode {
  void changeIdIndex(String oldID, String newID);
  int getInstanceIndex();
  void beginVisit(NodeVisitor visitor);
  void endVisit(NodeVisitor visitor);
  boolean mayVisitChildren();
  void setDirty(boolean dirty);
}
