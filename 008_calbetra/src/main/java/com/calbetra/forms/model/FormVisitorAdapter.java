/*
 * Implements every FormsetVisitor callback with an empty body, so a visitor can extend this class
 * and override only the callbacks it cares about. Calls reach these methods from the nodes
 * themselves. For example, CurrentTimeNode.beginVisit checks that the visitor is a FormsetVisitor
 * and then calls visitCurrentTime.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.MergedTableModel;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.SystemInfoNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.dom.View2;
import com.calbetra.dom.XmlDocumentModel;

/**
 * Empty implementation of FormsetVisitor.
 *
 */
public class FormVisitorAdapter implements FormsetVisitor {
    public void visitCurrentTime(CurrentTimeNode node) {}
    public void visitForm(FormNode node) {}
    /**
     * The visit and endVisit pairs, like beginDocument/endDocument and beginTable/endTable below,
     * are separate no-ops, so a subclass that overrides one member of a pair does not have to
     * override the other.
     */
    public void endVisitForm(FormNode node) {}
    public void visitFormset(FormsetNode node) {}
    public void endVisitFormset(FormsetNode node) {}
    public void visitInstanceIndex(IndexedFormEntry node) {}
    public void visitInstancePart(InstancePartNode node) {}
    public void endVisitInstancePart(InstancePartNode node) {}
    public void visitInstanceReferenceList(InstanceReferenceNode node) {}
    public void visitInstanceList(InstancesListNode node) {}
    public void visitVoucherTable(VoucherTableNode node) {}
    /**
     * Java picks among the overloaded visit methods by the static type of the argument at the call
     * site. A subclass must therefore override the exact overload it needs. CurrentTimeNode,
     * although a StringNode, calls visitCurrentTime rather than visit(StringNode).
     */
    public void visit(BooleanNode node) {}
    public void visit(DateNode node) {}
    public void visit(DictionaryNode node) {}
    public void visit(FloatNode node) {}
    public void visit(IntegerNode node) {}
    public void visit(ListNode node) {}
    public void visit(MergedTableModel node) {}
    public void visit(NotesNode node) {}
    public void endDocument(XmlDocumentModel node) {}
    public void beginDocument(XmlDocumentModel node) {}
    public void visit(StringNode node) {}
    public void endTable(TableNode node) {}
    public void beginTable(TableNode node) {}
    public void visit(TextNode node) {}
    public void visit(SystemInfoNode node) {}
    public void visit(View2 node) {}
}
