/*
 * Evaluates a rule-set element of a DOM rule tree. Every child element is cast to RulesContainer
 * and asked whether it is broken, or asked to add its broken-rule descriptions, unless the
 * optional skip expression holds for the parent model. Titles and the instance index fall back to
 * the parent, which therefore must also be a RulesContainer.
 */
package com.calbetra.forms.analyse;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleSet extends DomNode implements RulesContainer
{
	public static final String RULE_SET_TAG = "rule-set";
	public static final String FIELD_TITLE_ATTR = "field-title";
	public static final String COLUMN_TITLE_ATTR = "column-title";
	/**  Condition for skipping this RuleSet */
	public static final String SKIP_ATTR = "skip";

	public RuleSet(Element element)
	{
		super(element);
	}

	/** Uses the own 'field-title' attribute or asks the parent container */
	public String getFieldTitle()
	{
		if (hasAttribute(FIELD_TITLE_ATTR))
			return getAttribute(FIELD_TITLE_ATTR);
		else
			return ((RulesContainer)getParent()).getFieldTitle();
	}

	/** Uses the own 'column-title' attribute or asks the parent container */
	public String getColumnTitle()
	{
		if (hasAttribute(COLUMN_TITLE_ATTR)) 
			return getAttribute(COLUMN_TITLE_ATTR);
		else
			return ((RulesContainer)getParent()).getColumnTitle();
	}

	/**
	 * Children append into the same result vector in document order, and a skipped set adds
	 * nothing.
	 */
	public void collectBrokenRuleDescriptions(Vector result,ModelContext parentModel, PackageLoader ploader)
	{
		if (isSkipped(parentModel))
			return;
		NodeList list = element.getChildNodes();
		for (Enumeration en=new ElementChildEnumeration(list);en.hasMoreElements();) 
		{
			((RulesContainer) en.nextElement()).collectBrokenRuleDescriptions(result,parentModel, ploader);
		}
	}
	
	/** returns true if any of the sub-rules is broken;
	 * if this rule is skipped also returns false. */
	public boolean isBroken(com.calbetra.model.ModelContext parent, PackageLoader ploader)
	{
		if (isSkipped(parent)) 
			return false; 
		NodeList list = element.getChildNodes();
		for (Enumeration en=new ElementChildEnumeration(list);en.hasMoreElements();) 
		{
			RulesContainer currentNode = (RulesContainer)en.nextElement(); 
			// Stops at the first broken child, so later children are not evaluated.
			if (currentNode.isBroken(parent, ploader)) 
				return true;			
		}
		return false;
	}

	private boolean isSkipped(ModelContext parentModel)
	{
		if (hasAttribute(SKIP_ATTR)) 
		{
			int instanceIndex = getInstanceIndex();
			// Before parsing, the skip text is passed through
			// InstanceRuleContainer.substituteIndex with the instance index inherited from the
			// parent chain.
			String skipCondition = InstanceRuleContainer.substituteIndex(getAttribute(SKIP_ATTR),instanceIndex);

			IFExpression expr = new ExpressionParser(parentModel, this).parse(skipCondition, false);
			// Only Boolean.TRUE skips the set; false, null or a non-boolean result keeps it
			// active.
			if (expr != null)
				return (Boolean.TRUE.equals(expr.eval()));
			// A skip text that fails to parse is logged and counts as skipped, so the whole set
			// then reports nothing.
			Log.error("TableRule: invalid skip expression " + skipCondition);
			return true;
		} 
		else
			return false;
	}
	
	@Override
	public int getInstanceIndex() { return ((RulesContainer)getParent()).getInstanceIndex(); }
}
