package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.DateNode;
import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.DomValueContainer;
import com.calbetra.dom.FieldNode;
import com.calbetra.dom.FloatNode;
import com.calbetra.dom.ListNode;
import com.calbetra.dom.NotesRepository;
import com.calbetra.dom.SelectionNode;
import com.calbetra.dom.SystemInfoNode;
import com.calbetra.dom.TableNode;
import com.calbetra.dom.TextNode;
import com.calbetra.dom.ValueNode;
import com.calbetra.dom.View;

/**
 * A visitor whose every method does nothing; subclasses override only the nodes they need.
 */
public class EmptyFormVisitor implements FormsetVisitor {

    public void visitCurrentTime(CurrentTimeNode currenttimenode)
    {}

    public void visitFormEnd(FormNode formnode)
    {}

    public void visitForm(FormNode formnode)
    {}

    public void visitFormset(FormsetNode formsetnode)
    {}

    public void visitFormsetEnd(FormsetNode formsetnode)
    {}

    public void visitInstanceIndex(InstanceIndexNode instanceindexnode)
    {}

    public void visitInstancePart(InstancePartNode instancepartnode)
    {}

    public void visitInstancePartEnd(InstancePartNode instancepartnode)
    {}

    public void visitInstanceReferenceList(InstanceReferenceListNode instancereferencelistnode)
    {}

    public void visitInstanceList(InstanceList instancelistnode)
    {}

    public void visitVoucherTable(FormRowSource formrowsource)
    {}

    public void visitDomBoolean(BooleanNode booleannode)
    {}

    public void visitDomDate(DateNode datenode)
    {}

    public void visitDomValueContainer(DomValueContainer domvaluecontainer)
    {}

    public void visitDomFloat(FloatNode floatnode)
    {}

    public void visitDomField(FieldNode fieldnode)
    {}

    public void visitDomList(ListNode listnode)
    {}

    public void visitDomSelection(SelectionNode comboitemnode)
    {}

    public void visitNotesRepository(NotesRepository notesrepository)
    {}

    public void visitDomDocumentModelSecondary(DocumentModel documentmodel)
    {}

    public void visitDomDocumentModel(DocumentModel documentmodel)
    {}

    public void visitDomValue(ValueNode formelement)
    {}

    public void visitDomTableSecondary(TableNode formdatatable)
    {}

    public void visitDomTable(TableNode formdatatable)
    {}

    public void visitDomText(TextNode messagenode)
    {}

    public void visitDomSystemInfo(SystemInfoNode systeminfonode)
    {}

    public void visitDomView(View view)
    {}    
}
