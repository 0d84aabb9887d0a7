/*
 * A FormVisitor whose callbacks are all empty methods, so a subclass overrides only the node types
 * it handles. The form-specific callbacks cover current-time nodes, forms, formsets, instance
 * indexes, parts, references, instance lists and voucher tables. The rest cover generic DOM value
 * nodes, tables and the whole document model. Several come as opening and closing pairs around
 * nested structures.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.CompositeNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.DomTableModel;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.IntegerNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NotesNode;
import com.calbetra.dom.StringNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.ValueModel;
import com.calbetra.dom.ValueNode;
import com.calbetra.dom.XmlDocumentModel;

public class FormVisitorAdapter implements FormVisitor {

    /**
     * CurrentTimeNode.beginVisit calls this, and only for FormVisitor instances.
     */
    public void visitCurrentTime(CurrentTimeNode node) {
    }

    public void visitForm(FormNode form) {
    }

    public void visit(FormNode form) {
    }

    public void visit(FormsetNode formset) {
    }

    /**
     * Closing counterpart of visit(FormsetNode).
     */
    public void leaveFormset(FormsetNode formset) {
    }

    public void visitInstanceIndex(InstanceIndexNode node) {
    }

    public void visit(InstancePartNode node) {
    }

    /**
     * Closing counterpart of visit(InstancePartNode).
     */
    public void leaveInstancePart(InstancePartNode node) {
    }

    public void visit(InstanceReferenceNode node) {
    }

    public void visitInstanceList(InstanceListNode node) {
    }

    public void visitVoucherTable(VoucherTableNode node) {
    }

    public void visit(BooleanNode node) {
    }

    public void visit(DateNode node) {
    }

    public void visit(DictionaryNode node) {
    }

    public void visit(FloatNode node) {
    }

    public void visitIntegerNode(IntegerNode node) {
    }

    public void visit(ListNode node) {
    }

    public void visit(DomTableModel node) {
    }

    public void visit(NotesNode node) {
    }

    /**
     * beginVisitModel and endVisitModel bracket a visit of a whole document model.
     */
    public void beginVisitModel(XmlDocumentModel model) {
    }

    public void endVisitModel(XmlDocumentModel model) {
    }

    public void visit(StringNode node) {
    }

    /**
     * Closing counterpart of visit(TableNode).
     */
    public void endVisit(TableNode node) {
    }

    public void visit(TableNode table) {
    }

    public void visit(ValueModel node) {
    }

    public void visit(CompositeNode node) {
    }

    public void visit(ValueNode node) {
    }

}
