package com.calbetra.model.jaxb;

import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.DataContext;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A number value and its limits: {@code <number id="..." min="..." max="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractNumberNode extends AbstractSimpleValueNode {

	@XmlAttribute
	private BigDecimal min;

	@XmlAttribute
	private BigDecimal max;

	/** The largest value, or null for no limit. */
	public Object getMaxValue(ModelContext model, DataContext context) {
		return max;
	}

	/** The smallest value, or null for no limit. */
	public Object getMinValue(ModelContext model, DataContext context) {
		return min;
	}
}
