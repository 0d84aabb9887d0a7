package com.calbetra.wizard;

import com.calbetra.dom.IFNodeFactory;

import org.w3c.dom.Element;

/**
 * Maps wizard XML elements to nodes: the root becomes a WizardElementNode and each "state" element
 * a StateElementNode.
 */
public class WizardNodeFactory extends IFNodeFactory {

    public WizardNodeFactory() {
        super((IFNodeFactory) null);

    }

    public void createRootNode(Element element) {
        registerNode(element, new WizardElementNode(element, this));
        // Don't add the root element as a child of a parent.
        // The root element is not an xml element that has a parent.
        setAddToParent(element, false);
    }

    protected void createElementNode(Element element) {

        // Elements with other tags get no wizard node from this factory.
        if ("state".equals(element.getTagName())) {
            registerNode(element, new StateElementNode(element));
        }

    }

}
