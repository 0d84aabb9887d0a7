/*
 * Maps elements of a rules document to node objects. createUserObject registers a
 * DocumentRulesNode only when the element is document-rules, then walks the tree. attachUserObject
 * chooses a node class by tag name for rule, field, instance, table, column and rule-set elements.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class RuleNodeFactory extends IFNodeFactory {

	public RuleNodeFactory() {
		super(null);
	}

	public void createUserObject(Element xmlElement) {
		String tagName = xmlElement.getTagName();

		if ("document-rules".equals(tagName)) {
			registerNode(xmlElement, new DocumentRulesNode(xmlElement, this));
		}

		walkTree(xmlElement, false);
	}

	protected void attachUserObject(Element xmlElement) {
		String tagName = xmlElement.getTagName();

		// Tags not listed in this chain are left without a registered node.
		if ("rule".equals(tagName)) {
			registerNode(xmlElement, new RuleNode(xmlElement));
		}
		else if (FieldRule.TAG_FIELD.equals(tagName)) {
			registerNode(xmlElement, new FieldRule(xmlElement));
		}
		else if ("instance".equals(tagName)) {
			registerNode(xmlElement, new RepeatedInstanceNode(xmlElement));
		}
		else if ("table".equals(tagName)) {
			registerNode(xmlElement, new TableRule(xmlElement));
		}
		else if (ColumnRule.COLUMN_TAG.equals(tagName)) {
			registerNode(xmlElement, new ColumnRule(xmlElement));
		}
		else if ("rule-set".equals(tagName)) {
			registerNode(xmlElement, new RuleSet(xmlElement));
		}
	}
}
