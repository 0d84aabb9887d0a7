/*
 * Builds one text from the sub-voucher elements below a sub-voucher-list element, keeping those
 * whose condition holds and whose text is non-null.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.model.IFModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SubVoucherListNode extends BaseNode {
	public static final String SUB_VOUCHER_LIST_TAG = "sub-voucher-list";
	public static final String START_ATTR = "start";
	public static final String MIDDLE_ATTR = "middle";
	public static final String END_ATTR = "end";

	public SubVoucherListNode(Element element) {
		super(element);
	}

	public String buildText(IFModel model) {
		String middleText = null;
		// getElementsByTagName returns all descendants in document order, not just direct
		// children.
		NodeList svList = element.getElementsByTagName("sub-voucher");
		ChildNodeEnumeration e = new ChildNodeEnumeration(svList);
		while (e.hasMoreElements()) {
			SubVoucherNode svNode = (SubVoucherNode) e.nextElement();
			if (svNode.isConditionMet(model)) {
				String sm2 = svNode.getVoucherText(model);
				if (sm2 != null) {
					if (middleText == null)
						middleText = sm2;
					else
						middleText = middleText + getAttr(MIDDLE_ATTR) + sm2;
				}
			}
		}
		// Texts are joined with the middle attribute and wrapped in start and end. For example, A
		// and B with start '(', middle ', ' and end ')' give '(A, B)'. A null result means nothing
		// qualified.
		if (middleText != null) {
			String result = getAttr(START_ATTR) + middleText
					+ getAttr(END_ATTR);
			return result;
		}
		return null;
	}
}
