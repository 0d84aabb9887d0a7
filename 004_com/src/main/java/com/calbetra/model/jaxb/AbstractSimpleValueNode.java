package com.calbetra.model.jaxb;

import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.DataContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A node holding one value; a calculated one has the expression it is calculated by
 * ({@code expression="..."}), and a checked one names its validator.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractSimpleValueNode extends AbstractModelNode {

	@XmlAttribute
	private String expression;

	@XmlAttribute
	private String validator;

	/** The expression the value is calculated by, or null for an entered value. */
	public Object getExpression(ModelContext model, DataContext context) {
		return expression;
	}

	/** Whether a validator checks the value. */
	public boolean hasValidator() {
		return validator != null && !validator.isEmpty();
	}
}
