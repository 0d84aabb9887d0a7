/*
 * Lists the data fields of a child entry as an XML enum type. Each constant's XML value is its own
 * name, so value() and fromValue() convert by name, and fromValue throws IllegalArgumentException
 * for any unknown string.
 */
package com.calbetra.deductions.children.gui.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ChildrenData")
@XmlEnum
public enum ChildrenData {
	ID,
	NAME,
	SURNAME,
	BIRTHDAY,
	CONFESSION,
	IN_HOUSE,
	PARENTS_PAY_TAXES_TOGETHER,
	CHILD_SUPPORT_RECEIVED,
	CHILD_SUPPORT_PAID,
	PARENTS_PAY_TAXES_SEPARATELY,
	EXTERNAL_CARE,
	CUSTODY,
	EDUCATION,
	SCHOOL_OR_TRAINEESHIP,
	SCHOOL_FROM,
	SCHOOL_TO,
	DEDUCTIBLE_TILL,
	EXTERNAL_GROSS,
	EXTERNAL_NOT_DEDUCTIBLE,
	EXTERNAL_NET,
	HARD_OF_HEARING,
	DIALYSIS,
	DIET,
	HELPLESS_0;
	
	public String value() {
		return name();
	}
	public static ChildrenData fromValue(String v) {
		return valueOf(v);
	}	
	
}
