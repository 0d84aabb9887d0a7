/*
 * Extends NodeVisitor with a callback for each forms node type, with start and end pairs for
 * formsets, forms and instance parts. FormsetNode calls its pair only when the visitor implements
 * this interface.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.NodeVisitor;

public interface FormsetVisitor
	extends NodeVisitor
{
	void visitCurrentTime(CurrentTimeNode node);
	void visitFormsetEnd(FormsetNode node);
	void visitFormset(FormsetNode node);
	void visitInstanceIndex(InstanceIndexNode node);
	void visitInstancePart(InstancePartNode node);
	void visitInstancePartEnd(InstancePartNode node);
	void visitInstanceReferenceList(InstanceReferenceListNode node);
	void visitForm(FormNode node);
	void visitFormEnd(FormNode node);
	void visitVoucherTable(FormRowSource node);
	void visitInstanceList(InstanceList node);
}
