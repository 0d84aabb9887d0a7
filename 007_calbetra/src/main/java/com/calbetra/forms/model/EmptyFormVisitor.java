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
 * A visitor whose every method does nothing; subclasses override only the nodes they need.
 */
public class EmptyFormVisitor implements FormsetVisitor {

    public void visitCurrentTime(CurrentTimeNode currenttimenode)
    {}

    public void endVisitForm(FormNode formnode)
    {}

    public void visitForm(FormNode formnode)
    {}

    public void visitFormset(FormsetNode formsetnode)
    {}

    public void endVisitFormset(FormsetNode formsetnode)
    {}

    public void visitInstanceIndex(IndexedFormEntry instanceindexnode)
    {}

    public void visitInstancePart(InstancePartNode instancepartnode)
    {}

    public void endVisitInstancePart(InstancePartNode instancepartnode)
    {}

    public void visitInstanceReferenceList(InstanceReferenceNode instancereferencelistnode)
    {}

    public void visitInstanceList(InstancesListNode instancelistnode)
    {}

    public void visitVoucherTable(VoucherTableNode formrowsource)
    {}

    public void visit(BooleanNode booleannode)
    {}

    public void visit(DateNode datenode)
    {}

    public void visit(DictionaryNode domvaluecontainer)
    {}

    public void visit(FloatNode floatnode)
    {}

    public void visit(IntegerNode fieldnode)
    {}

    public void visit(ListNode listnode)
    {}

    public void visit(MergedTableModel comboitemnode)
    {}

    public void visit(NotesNode notesrepository)
    {}

    public void endDocument(XmlDocumentModel documentmodel)
    {}

    public void beginDocument(XmlDocumentModel documentmodel)
    {}

    public void visit(StringNode formelement)
    {}

    public void endTable(TableNode formdatatable)
    {}

    public void beginTable(TableNode formdatatable)
    {}

    public void visit(TextNode messagenode)
    {}

    public void visit(SystemInfoNode systeminfonode)
    {}

    public void visit(View2 view)
    {}    
}
