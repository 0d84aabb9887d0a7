package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.ComponentNode;
import com.calbetra.forms.fieldlocations.LinkNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A dialog: {@code <dialog id="...">} with the values it shows and the dialogs and wizards it leads
 * to.
 */
public class DialogNode extends AbstractParentNode {

	DialogNode() {
	}

	public DialogNode(String id) {
		super(id);
	}

	/** The links to other dialogs and wizards, in their order. */
	public Collection<LinkNode> getLinks() {
		List<LinkNode> links = new ArrayList<>();
		for (ComponentNode c : getComponentNodes()) {
			if (c instanceof LinkNode) {
				links.add((LinkNode) c);
			}
		}
		return links;
	}

	/** The model values the dialog shows, its tables' columns included. */
	public Collection<SimpleModelNode> getAllModelNodes() {
		List<SimpleModelNode> nodes = new ArrayList<>();
		for (ComponentNode c : getComponentNodes()) {
			if (c instanceof SimpleModelNode) {
				nodes.add((SimpleModelNode) c);
			} else if (c instanceof TableNode) {
				nodes.addAll(((TableNode) c).getModelNodes());
			}
		}
		return nodes;
	}
}
