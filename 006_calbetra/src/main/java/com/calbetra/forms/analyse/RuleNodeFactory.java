/*
 * Builds rule objects for a parsed rules DOM. createObjects attaches a DocumentRules, which also
 * receives this factory, to a root element tagged "document-rules" and then walks the tree.
 * bindTagClass attaches a rule class to each element by its tag name, and tags it does not know
 * get no object.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class RuleNodeFactory extends IFNodeFactory
{
    public RuleNodeFactory()
    {
        // The base factory is given null.
        super(null);
    }

    @Override
    public void createObjects(Element element)
    {
        String tagName = element.getTagName();
        if ("document-rules".equals(tagName))
        {
            // Only a root named "document-rules" gets a DocumentRules, but the walk below runs for
            // any root.
            setUserObject2(element, new DocumentRules(element, this));
        }
        
        walkTree(element, false);
    }

    @Override
    protected void bindTagClass(Element element)
    {
        // Tag names are compared exactly and are case-sensitive.
        String tagName = element.getTagName();
        
        if ("rule".equals(tagName))
        {
            setUserObject2(element, new Rule(element));
        }
        else if ("field".equals(tagName))
        {
            setUserObject2(element, new FieldRule(element));
        }
        else if ("instance".equals(tagName))
        {
            setUserObject2(element, new RuleInstance(element));
        }
        else if ("table".equals(tagName))
        {
            setUserObject2(element, new TableRule(element));
        }
        else if ("column".equals(tagName))
        {
            setUserObject2(element, new ColumnRule(element));
        }
        else if ("rule-set".equals(tagName))
        {
            setUserObject2(element, new RuleSet(element));
        }
    }
}
