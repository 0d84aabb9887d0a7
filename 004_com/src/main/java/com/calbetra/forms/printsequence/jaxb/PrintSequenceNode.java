package com.calbetra.forms.printsequence.jaxb;

import com.calbetra.data.FormsData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The forms a print sequence prints, in their order:
 * {@code <print-sequence id="MAIN"><form id="..." selectable="true" printable="true"/>...</print-sequence>}.
 */
@XmlRootElement(name = "print-sequence")
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSequenceNode {

	/** A form of the sequence: whether the user may choose it, and whether it is printed. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Form {
		@XmlAttribute
		private String id;
		@XmlAttribute
		private Boolean selectable;
		@XmlAttribute
		private Boolean printable;
	}

	@XmlAttribute
	private String id;

	@XmlElement(name = "form")
	private List<Form> forms = new ArrayList<>();

	public String getId() {
		return id;
	}

	/** The form of that id in the sequence, or null. */
	public Form getForm(String formId) {
		for (Form f : forms) {
			if (f.id != null && f.id.equals(formId)) {
				return f;
			}
		}
		return null;
	}

	/** The forms the user may choose (all when asked for all), in their order. */
	public List<String> getSelectableFormIds(FormsData data, boolean all) {
		List<String> ids = new ArrayList<>();
		for (Form f : forms) {
			if (all || f.selectable == null || f.selectable) {
				ids.add(f.id);
			}
		}
		return ids;
	}

	/** The forms that are printed, in their order. */
	public List<String> getPrintableFormIds(FormsData data) {
		List<String> ids = new ArrayList<>();
		for (Form f : forms) {
			if (f.printable == null || f.printable) {
				ids.add(f.id);
			}
		}
		return ids;
	}
}
