package com.calbetra.dialogs.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The dialogs of a document type, in their order: {@code <dialogs><dialog .../>...</dialogs>}.
 */
@XmlRootElement(name = "dialogs")
@XmlAccessorType(XmlAccessType.FIELD)
public class DialogConfigNode {

	@XmlElement(name = "dialog")
	private List<DialogNode> dialogs = new ArrayList<>();

	public List<DialogNode> getDialogs() {
		return dialogs;
	}

	/** The dialog of that id, or null. */
	public DialogNode getDialogNode(String id) {
		for (DialogNode d : dialogs) {
			if (d.getId() != null && d.getId().equals(id)) {
				return d;
			}
		}
		return null;
	}
}
