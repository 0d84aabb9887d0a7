/*
 * One sub-voucher element: an optional condition decides whether it contributes. Its text comes
 * either from the text attribute, parsed as an expression over the fields model, or from the
 * element's own content.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

/**
 * Example:
 * element sub-voucher-list:
 *  <sub-voucher-list start="" middle="" end="">
 *  <sub-voucher condition="" text=""/>
 *  <sub-voucher condition="" text=""/>
 * </sub-voucher-list>
 */

public class SubVoucherNode extends DomNode
{
	public static final String SUB_VOUCHER_TAG = "sub-voucher";
	public static final String CONDITION_ATTR = "condition";
	public static final String TEXT_ATTR = "text";

	public SubVoucherNode(Element element)
	{
		super(element);
	}

	public String getText(ModelContext fieldsModel)
	{
		String explicitText = getAttribute(TEXT_ATTR);
		// An empty text attribute means the element's content is used; a non-empty one must
		// evaluate to a String, or the cast fails.
		if (explicitText.length() == 0)
			return extractText(element);
		else
			return (String)(new ExpressionParser(fieldsModel, this)).parse(explicitText,false).eval();
	}

	public boolean isConditionMet(ModelContext fieldsModel)
	{
		String conditionExpr = getAttribute(CONDITION_ATTR);
		// An empty condition always counts as met.
		if (conditionExpr.length() == 0)
			return true;
		IFExpression expr = new com.calbetra.dom.expressions.ExpressionParser(fieldsModel,this).parse(conditionExpr);
		boolean result = Boolean.TRUE.equals(expr.eval());
		// The result is read before the operands are disconnected from the evaluated expression.
		expr.disconnectOperands();
		return result;
	}
}
