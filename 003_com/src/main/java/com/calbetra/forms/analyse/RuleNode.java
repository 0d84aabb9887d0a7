/*
 * Wraps a rule element and decides whether the rule is broken against a model. isViolated parses
 * each non-empty valid or invalid attribute with this node as parser context, evaluates it once,
 * disconnects its operands and returns as soon as one result breaks the rule.
 */
package com.calbetra.forms.analyse;

import com.calbetra.util.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;

import org.w3c.dom.Element;

public class RuleNode extends BaseNode {
	public static final String RULE_TAG = "rule";
	public static final String VALID_ATTR = "valid";
	public static final String INVALID_ATTR = "invalid";
	public static final String TYPE_ATTR = "type";
	public static final String FORM_ATTR = "form";
	public static final String FIELD_ATTR = "field";

	public RuleNode(Element element) {
		super(element);
	}

	public String getFieldName() {
		return getAttr(FIELD_ATTR);
	}

	public String getFormName() {
		return getAttr(FORM_ATTR);
	}

	public String getTextContent() {
		String result = getText(element);
		return result != null ? result.trim() : null;
	}

	public String getType() {
		return getAttr(TYPE_ATTR);
	}

	public boolean isViolated(ModelContext model) {
		boolean allempty = true;
		boolean validResult = false;
		String expr = getAttr(VALID_ATTR);

		// getAttr must yield a non-null string here, since an absent attribute has to read as
		// empty for this length check.
		if (expr.length() > 0) {
			ExpressionParser parser = new ExpressionParser(model, this);
			IFExpression ex = parser.parse(expr);

			// Only an explicit Boolean.FALSE breaks the rule, so a null or non-Boolean result
			// counts as valid.
			validResult = Boolean.FALSE.equals(ex.eval());
			ex.disconnectOperands();
			if (validResult)
				return true;
			allempty = false;
		}

		boolean invalidResult = false;
		expr = getAttr(INVALID_ATTR);
		if (expr.length() > 0) {
			ExpressionParser parser = new ExpressionParser(model, this);
			IFExpression ex = parser.parse(expr);

			invalidResult = Boolean.TRUE.equals(ex.eval());
			ex.disconnectOperands();
			if (invalidResult)
				return true;
			allempty = false;
		}
		
		// With neither expression set, the rule is logged and reported as broken.
		if (allempty)
			Log.log(-1, "RuledNode[field='" + getAttr(FIELD_ATTR)
					+ "]: No condition set!");
		
		return allempty || invalidResult || validResult;
	}
}
