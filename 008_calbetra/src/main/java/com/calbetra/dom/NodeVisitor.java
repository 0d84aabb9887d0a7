/*
 * Declares the callbacks of a tree walk, with one visit overload per node class, so each node's
 * beginVisit picks its own callback by static type; the document and tables get a begin and an end
 * call instead of a single visit.
 */
package com.calbetra.dom;

/** 
 * Visitor class for xml nodes.
 */
public interface NodeVisitor {
    
    public void beginDocument(XmlDocumentModel node);
    public void endDocument(XmlDocumentModel node);
    
    public void visit(DateNode node);
    
    public void visit(FloatNode node);

    public void visit(DictionaryNode node);

    public void visit(BooleanNode node);

    public void visit(MergedTableModel node);

    public void visit(IntegerNode node);

    public void visit(ListNode node);

    public void visit(NotesNode node);

    public void visit(StringNode node);

    public void beginTable(TableNode node);

    public void endTable(TableNode node);

    public void visit(TextNode node);

    public void visit(SystemInfoNode node);

    public void visit(View2 node);
}
