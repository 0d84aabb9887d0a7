/*
 * Callbacks for walking a document model: beginVisitModel and endVisitModel bracket the model, and
 * one method per node type receives each node, with integer nodes going to visitIntegerNode rather
 * than to an overload of visit.
 */
package com.calbetra.dom;

public interface NodeVisitor {
  public void beginVisitModel(XmlDocumentModel model);
  public void endVisitModel(XmlDocumentModel model);
  public void visit(BooleanNode node);
  public void visit(GenericNode node);
  public void visit(DateNode node);
  public void visit(StringNode node);
  public void visit(FloatNode node);
  public void visitIntegerNode(IntegerNode integerNode);
  public void visit(ListNode node);
  public void visit(DomTableModel node);
  public void visit(TableNode node);
  public void visit(DictionaryNode dictionaryNode);
  public void visit(NotesNode node);
  public void visit2(TableNode t);
  public void visit(ValueNode node);
  public void visit(ValueModel model);
}
