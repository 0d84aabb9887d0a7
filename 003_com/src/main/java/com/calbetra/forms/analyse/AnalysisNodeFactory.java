/*
 * Builds analysis-specific node objects for the elements of a DOM tree. createUserObject wraps a
 * "voucher-list" element in a VoucherListNode that is given this factory, and then calls walkTree
 * on it. attachUserObject is the per-element hook that picks a node class from the tag name.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class AnalysisNodeFactory extends IFNodeFactory {

public AnalysisNodeFactory() {
	super(null);
}
public void createUserObject(Element element) {
	if ("voucher-list".equals(element.getTagName())) {
		attachNode(element, new VoucherListNode(element, this));
	}
	walkTree(element, false);
}
protected void attachUserObject(Element element) {
	String tagName = element.getTagName();
	// This check sits outside the else-if chain below, but no tag in that chain equals "table", so
	// each element still gets at most one node.
	if ("table".equals(tagName)) {
		attachNode(element, new ListVoucherNode(element));
	}
	
	if (InstanceRuleNode.INSTANCE_TAG.equals(tagName)) {
		attachNode(element, new InstanceRuleNode(element));
	} else if ("voucher".equals(tagName)) {
		attachNode(element, new VoucherNode(element));
	}	else if ("sub-voucher-list".equals(tagName)) {
		attachNode(element, new SubVoucherListNode(element));
	}	else if ("sub-voucher".equals(tagName)) {
		attachNode(element, new SubVoucherNode(element));
	} else if ("chapter".equals(tagName)) {
		attachNode(element, new ChapterNode(element));
	} else if ("remark".equals(tagName)) {
		attachNode(element, new RemarkNode(element));
	} else if ("own-vouchers".equals(tagName)){
		attachNode(element, new OwnVouchersNode(element));
	}
}
}
