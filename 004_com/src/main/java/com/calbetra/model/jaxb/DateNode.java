package com.calbetra.model.jaxb;

import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.DataContext;

import java.util.GregorianCalendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A date and its limits: {@code <date id="..." min="1900-01-01" max="2099-12-31"/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DateNode extends AbstractSimpleValueNode {

	@XmlAttribute
	private XMLGregorianCalendar min;

	@XmlAttribute
	private XMLGregorianCalendar max;

	/** The earliest date, or null for no limit. */
	public GregorianCalendar getMinValue(ModelContext model, DataContext context) {
		return min == null ? null : min.toGregorianCalendar();
	}

	/** The latest date, or null for no limit. */
	public GregorianCalendar getMaxValue(ModelContext model, DataContext context) {
		return max == null ? null : max.toGregorianCalendar();
	}
}
