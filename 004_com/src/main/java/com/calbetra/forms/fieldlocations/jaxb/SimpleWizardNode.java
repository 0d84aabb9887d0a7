package com.calbetra.forms.fieldlocations.jaxb;

import com.calbetra.forms.fieldlocations.LinkNode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A link to a wizard, started from a table of the given name or from no table: {@code <wizard-link id="..." table="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SimpleWizardNode implements LinkNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String table;

	SimpleWizardNode() {
	}

	public SimpleWizardNode(String id, String table) {
		this.id = id;
		this.table = table;
	}

	@Override
	public String getId() {
		return id;
	}
}
