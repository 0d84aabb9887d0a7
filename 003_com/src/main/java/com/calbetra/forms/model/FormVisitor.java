package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;

/** callbacks for an object that walks a formset document, one method
* per kind of form node.
*/
public interface FormVisitor extends NodeVisitor {
  /**
   * One callback per node kind, used by the nodes' beginVisit and endVisit.
   */
  void visitCurrentTime(CurrentTimeNode node);
        void visitForm(FormNode node);
  void visit(FormNode obj);
  void visit(FormsetNode node);
  void leaveFormset(FormsetNode node);
  void visitInstanceIndex(InstanceIndexNode inode);
  void visit(InstancePartNode inode);
  void leaveInstancePart(InstancePartNode inode);
  void visit(InstanceReferenceNode inode);
  void visitInstanceList(InstanceListNode inode);
  void visitVoucherTable(VoucherTableNode voucherModel);
}
