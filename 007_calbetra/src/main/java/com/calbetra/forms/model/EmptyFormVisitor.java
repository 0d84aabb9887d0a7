/*
 * Implements every FormsetVisitor and node-visitor callback as an empty method, so a visitor class
 * can extend it and override only the nodes it handles. The begin and end pairs for forms,
 * formsets, instance parts, tables and documents likewise do nothing by default.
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

public class EmptyFormVisitor implements FormsetVisitor {

    /**
     * Reached from CurrentTimeNode.beginVisit, which calls it only for FormsetVisitor instances.
     */
    public void visitCurrentTime(CurrentTimeNode node)
    {}

    /**
     * Closes the visitForm call for the same form; the default keeps no state between the two.
     */
    public void endVisitForm(FormNode form)
    {}

    public void visitForm(FormNode form)
    {}

    public void visitFormset(FormsetNode formset)
    {}

    public void endVisitFormset(FormsetNode formset)
    {}

    public void visitInstanceIndex(IndexedFormEntry entry)
    {}

    public void visitInstancePart(InstancePartNode part)
    {}

    public void endVisitInstancePart(InstancePartNode part)
    {}

    public void visitInstanceReferenceList(InstanceReferenceNode list)
    {}

    public void visitInstanceList(InstancesListNode list)
    {}

    public void visitVoucherTable(VoucherTableNode voucher)
    {}

    public void visit(BooleanNode node)
    {}

    public void visit(DateNode node)
    {}

    public void visit(DictionaryNode node)
    {}

    public void visit(FloatNode node)
    {}

    public void visit(IntegerNode node)
    {}

    public void visit(ListNode node)
    {}

    public void visit(MergedTableModel node)
    {}

    public void visit(NotesNode node)
    {}

    public void endDocument(XmlDocumentModel node)
    {}

    public void beginDocument(XmlDocumentModel node)
    {}

    public void visit(StringNode node)
    {}

    /**
     * Paired with beginTable; overriding only one of the two keeps the other a no-op.
     */
    public void endTable(TableNode node)
    {}

    public void beginTable(TableNode node)
    {}

    public void visit(TextNode node)
    {}

    public void visit(SystemInfoNode node)
    {}

    public void visit(View2 view)
    {}    
}
