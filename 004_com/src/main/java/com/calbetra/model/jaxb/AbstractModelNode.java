package com.calbetra.model.jaxb;

import com.calbetra.data.Scope;
import com.calbetra.fk.api.data.DataRecord;
import com.calbetra.model.ModelElement;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A node of the model definition: its id, and the table or model it is in.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractModelNode implements ModelElement {

	@XmlAttribute
	private String id;

	@XmlTransient
	private Object parent;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Object getParent() {
		return parent;
	}

	/** A definition holds no values, so there is nothing to recalculate in it. */
	@Override
	public void recalculate(DataRecord record, Scope scope) {
	}

	/** Called by JAXB after reading: the element it was read in is its parent. */
	void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}
}
