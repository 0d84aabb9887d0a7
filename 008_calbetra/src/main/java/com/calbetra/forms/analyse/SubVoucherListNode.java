/*
 * Builds one text from the sub-voucher elements under a sub-voucher-list element. Only those whose
 * condition holds take part; their texts are joined with the list's middle attribute and wrapped
 * in its start and end attributes.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.model.ModelContext;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SubVoucherListNode extends DomNode
{
	public static final String SUB_VOUCHER_LIST_TAG = "sub-voucher-list";
	public static final String START_TAG = "start";
	public static final String MIDDLE_TAG = "middle";
	public static final String END_TAG = "end";

	public SubVoucherListNode(Element element)
	{
		super(element);
	}

	public String getCombinedText(ModelContext fieldsModel)
	{
		// getElementsByTagName searches all descendants, not only direct children.
		NodeList nodeList = element.getElementsByTagName(SubVoucherNode.SUB_VOUCHER_TAG);
		String combinedText = null; 
		for (Enumeration en=new ElementChildEnumeration(nodeList); en.hasMoreElements(); )
		{
			SubVoucherNode currentNode = (SubVoucherNode)en.nextElement();
			if (currentNode.isConditionMet(fieldsModel)) 
			{
				String subText = currentNode.getText(fieldsModel);
				if (subText != null)
				{
					if (combinedText == null)
						combinedText = subText;
					else
						combinedText += getAttribute(MIDDLE_TAG) + subText;	
				}
			}
		}
		if (combinedText != null)
			return getAttribute(START_TAG) + combinedText + getAttribute(END_TAG);
		else
			return null;
	}
}
