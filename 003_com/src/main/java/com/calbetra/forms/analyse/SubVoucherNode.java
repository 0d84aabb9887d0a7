/*
 * Describes one sub-voucher. An optional condition expression decides whether it is included, and
 * its text comes either from a text expression or from the element's own text.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.BaseNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFModel;

import org.w3c.dom.Element;

public class SubVoucherNode extends BaseNode {
	public static final String SUB_VOUCHER_TAG = "sub-voucher";
	public static final String CONDITION_ATTR = "condition";
	public static final String TEXT_ATTR = "text";

	public SubVoucherNode(Element element) {
		super(element);
	}

	public String getVoucherText(IFModel model) {
		String expr = getAttr(TEXT_ATTR);
		// Without a text attribute the element text is used unchanged; otherwise the expression
		// result must be a String.
		if (expr.length() == 0)
			return getText(element);

		ExpressionParser parser = new ExpressionParser(model, this);
		IFExpression ex = parser.parse(expr, false);
		return (String) ex.eval();
	}

	public boolean isConditionMet(IFModel model) {
		String expr = getAttr(CONDITION_ATTR);
		if (expr.length() == 0)
			return true;

		ExpressionParser parser = new ExpressionParser(model, this);
		IFExpression ex = parser.parse(expr);

		// Only an explicit TRUE counts, and operands are disconnected after the single evaluation.
		boolean result = Boolean.TRUE.equals(ex.eval());
		ex.disconnectOperands();
		return result;
	}
}
