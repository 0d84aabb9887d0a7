/*
 * Names the attribute keys that a column element may carry. Each constant holds its XML attribute
 * name.
 */
package com.calbetra.deductions.children.gui.jaxb;

import javax.xml.namespace.QName;

public enum ColumnAttrs {
	ID("id"),
	COMBO_MODEL("combo-model"),
	LISTENER("listener"),
	CONDITION("condition"),
	MAP_TO("map-to"),
	WIDTH("width"),
	OPAQUE("opaque"),
	ENTRY_CLASS("entry-class"),
	ALIGN("align"),
	COLUMN_TYPE("column-type"),
	FILL_VERTICAL("fillVertical"),
	ENABLED_COLOR("color-enabled"),
	MULTILINE("multiline"),
	FOCUSABLE("focusable"),
	GENERAL_VALUE_LISTENER("value-sensor"),
	DIP_ID("dip-id");
	String m_attr;
	ColumnAttrs(final String attr){
		this.m_attr = attr;
	}
	/**
	 * Builds a QName with no namespace from the attribute name. Such a name fits lookups of
	 * unqualified attributes in ColumnType's attribute map.
	 */
	public QName getAttrQName(){
		return QName.valueOf(m_attr);
	}
	public String getAttrName(){
		return m_attr;
	}
}
