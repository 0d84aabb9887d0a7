package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.core.export.ExportResult;
import com.calbetra.forms.fieldlocations.LinkNode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The field locations of a document type:
 * {@code <field-locations><form .../>...<dialog .../>...<panel .../>...</field-locations>}.
 */
@XmlRootElement(name = "field-locations")
@XmlAccessorType(XmlAccessType.FIELD)
public class FieldLocationsMap implements ExportResult {

	@XmlElement(name = "form")
	private List<FormNode> forms = new ArrayList<>();

	@XmlElement(name = "dialog")
	private List<DialogNode> dialogs = new ArrayList<>();

	@XmlElement(name = "panel")
	private List<PanelNode> panels = new ArrayList<>();

	public void addFormNode(FormNode node) {
		forms.add(node);
	}

	public void addDialogNode(DialogNode node) {
		dialogs.add(node);
	}

	public void addPanelNode(PanelNode node) {
		panels.add(node);
	}

	/** The dialog of that id, or null. */
	public DialogNode getDialog(String id) {
		for (DialogNode d : dialogs) {
			if (d.getId() != null && d.getId().equals(id)) {
				return d;
			}
		}
		return null;
	}

	/** The ids of the dialogs that link to the dialog, in their order. */
	public List<String> getParentDialogIds(String id) {
		List<String> parents = new ArrayList<>();
		for (DialogNode d : dialogs) {
			for (LinkNode link : d.getLinks()) {
				if (link instanceof SimpleDialogNode && link.getId() != null && link.getId().equals(id)) {
					parents.add(d.getId());
					break;
				}
			}
		}
		return parents;
	}
}
