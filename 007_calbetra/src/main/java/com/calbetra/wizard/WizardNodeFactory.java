/*
 * Attaches wizard objects to a parsed document: a WizardElementNode on the root element, and a
 * StateElementNode on each element tagged "state". WizardBase later reads the root's object back
 * through IFNodeFactory.getUserObject2.
 */
package com.calbetra.wizard;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

public class WizardNodeFactory extends IFNodeFactory
{
	public WizardNodeFactory()
	{
		super(null);
	}

	public void createUserObjects(Element i_element)
	{
		WizardElementNode wizardNode = new WizardElementNode(i_element, this);
		setUserObject2(i_element, wizardNode);

		// The root is wrapped before the tree walk, so its WizardElementNode exists before any
		// state object is attached.
		walkTree(i_element, false);
	}

	protected void attachUserObject(Element i_element) {
		// Elements with any other tag get no user object from this factory.
		if (StateElementNode.STATE_TAG.equals(i_element.getTagName())) {
			StateElementNode stateNode = new StateElementNode(i_element);
			setUserObject2(i_element, stateNode);
		}
	}

}
