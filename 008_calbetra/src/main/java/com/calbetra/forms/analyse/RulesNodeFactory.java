package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * Builds the nodes of a rules document (rules&lt;doctype&gt;.xml): the document-rules root and its
 * rule, instance, table, column and rule-set elements.
 */
public class RulesNodeFactory extends IFNodeFactory {

	public RulesNodeFactory() {
		super(null);
	}

	@Override
	public void createUserObject(Element el) {
		// Only the document-rules root gets its node here; walkTree then gives the children
		// their nodes through attachUserObject.
		if (DocumentRules.DOCUMENT_RULES.equals(el.getTagName()))
			setUserObject2(el, new DocumentRules(el, this));

		walkTree(el, false);
	}

	@Override
	protected void attachUserObject(Element el) {
		String name = el.getTagName();

		// Tags not listed get no user object.
		if (SimpleRule.RULE_TAG.equals(name))
			setUserObject2(el, new SimpleRule(el));
		else if (InstanceRuleContainer.INSTANCE_TAG.equals(name))
			setUserObject2(el, new InstanceRuleContainer(el));
		else if (TableRule.TABLE_TAG.equals(name))
			setUserObject2(el, new TableRule(el));
		else if (ColumnRule.COLUMN_TAG.equals(name))
			setUserObject2(el, new ColumnRule(el));
		else if (RuleSet.RULE_SET_TAG.equals(name))
			setUserObject2(el, new RuleSet(el));
	}
}
