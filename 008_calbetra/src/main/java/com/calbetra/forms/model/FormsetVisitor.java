/*
 * Visitor callbacks for the node types of a forms model, on top of NodeVisitor; FormsetNode calls
 * visitFormset from beginVisit and endVisitFormset from endVisit, and forms and instance parts
 * also have begin and end pairs.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;

public interface FormsetVisitor extends NodeVisitor {
    void visitCurrentTime(CurrentTimeNode node);

    void visitForm(FormNode form);

    void endVisitForm(FormNode form);

    void visitFormset(FormsetNode formset);

    void endVisitFormset(FormsetNode formset);

    void visitInstanceIndex(IndexedFormEntry entry);

    void visitInstancePart(InstancePartNode part);

    void endVisitInstancePart(InstancePartNode part);

    void visitInstanceReferenceList(InstanceReferenceNode list);

    void visitInstanceList(InstancesListNode list);

    void visitVoucherTable(VoucherTableNode voucher);
}
