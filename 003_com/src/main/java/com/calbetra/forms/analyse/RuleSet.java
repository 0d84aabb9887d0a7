/*
 * Groups rule nodes under a rule-set element and forwards broken-rule collection to each child,
 * unless a skip expression says the set does not apply. Field and column titles come from the
 * set's own attributes or, when absent, from the parent node, which must implement RulesContainer.
 * The instance index always comes from that parent. The skip expression has its index placeholders
 * filled with that index before it is parsed.
 */
package com.calbetra.forms.analyse;

import com.calbetra.common.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFModel;
import com.calbetra.template.TemplateLoader;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleSet extends BaseNode implements RulesContainer {
	public static final String RULE_SET_TAG = "rule-set";
	public static final String FIELD_TITLE_ATTR = "field-title";
	public static final String COLUMN_TITLE_ATTR = "column-title";
	public static final String SKIP_ATTR = "skip";

	public RuleSet(Element element) {
		super(element);
	}

	public String getFieldTitle() {
		if (hasAttr(FIELD_TITLE_ATTR))
			return getAttr(FIELD_TITLE_ATTR);
		return ((RulesContainer) getParentNode2()).getFieldTitle();
	}

	public String getColumnTitle() {
		if (hasAttr(COLUMN_TITLE_ATTR))
			return getAttr(COLUMN_TITLE_ATTR);
		return ((RulesContainer) getParentNode2()).getColumnTitle();
	}

	public void collectBrokenRuleDescriptions(Vector entries, IFModel model,
			TemplateLoader templateLoader) {
		if (isSkipped(model))
			return;
		
		// Every child node returned by the enumeration is cast to RulesContainer, so the rule-set
		// may hold only such nodes.
		NodeList children = element.getChildNodes();
		Enumeration e = new ChildNodeEnumeration(children);
		while (e.hasMoreElements()) {
			RulesContainer node = (RulesContainer) e.nextElement();
			node.collectBrokenRuleDescriptions(entries, model, templateLoader);
		}
	}

	private boolean isSkipped(IFModel model) {
		if (hasAttr(SKIP_ATTR)) {
			int index = getInstanceIndex();
			String expr = getAttr(SKIP_ATTR);
			expr = RepeatedInstanceNode.expandIndexPlaceholders(expr, index);
			ExpressionParser parser = new ExpressionParser(model, this);
			IFExpression skipExpr = parser.parse(expr, false);
			// An expression that fails to parse skips the whole set instead of checking it.
			if (skipExpr != null)
				return Boolean.TRUE.equals(skipExpr.eval());
			else {
				Log.error("TableRule: invalid skip expression " + expr);
				return true;
			}
		} else
			return false;
	}

	public int getInstanceIndex() {
		return ((RulesContainer) getParentNode2()).getInstanceIndex();
	}
}
