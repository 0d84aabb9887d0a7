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
    /**
     * Each method is empty, so a subclass overrides only the visits it needs and ignores every
     * other node type.
     */
    public void visitCurrentTime(CurrentTimeNode node) {}
    public void visitForm(FormNode node) {}
    public void endVisitForm(FormNode node) {}
    public void visitFormset(FormsetNode node) {}
    public void endVisitFormset(FormsetNode node) {}
    public void visitInstanceIndex(IndexedFormEntry node) {}
    public void visitInstancePart(InstancePartNode node) {}
    public void endVisitInstancePart(InstancePartNode node) {}
    public void visitInstanceReferenceList(InstanceReferenceNode node) {}
    public void visitInstanceList(InstancesListNode node) {}
    public void visitVoucherTable(VoucherTableNode node) {}
    public void visitBooleanNode(BooleanNode node) {}
    public void visitDateNode(DateNode node) {}
    public void visitDictionaryNode(DictionaryNode node) {}
    public void visitFloatNode(FloatNode node) {}
    public void visitIntegerNode(IntegerNode node) {}
    public void visitListNode(ListNode node) {}
    public void visitMergedTableModel(MergedTableModel node) {}
    public void visitNotesNode(NotesNode node) {}
    /**
     * The endVisit methods pair with their matching visit methods for container nodes. Here they
     * do nothing as well.
     */
    public void endVisitXmlDocumentModel(XmlDocumentModel node) {}
    public void visitXmlDocumentModel(XmlDocumentModel node) {}
    public void visitStringNode(StringNode node) {}
    public void endVisitTableNode(TableNode node) {}
    public void visitTableNode(TableNode node) {}
    public void visitTextNode(TextNode node) {}
    public void visitSystemInfoNode(SystemInfoNode node) {}
    public void visitView(View2 node) {}
}
