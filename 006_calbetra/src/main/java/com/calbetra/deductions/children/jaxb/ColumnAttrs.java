/*
 * Lists the attribute names a column element may carry, each enum constant holding the exact
 * spelling used in the XML.
 */
package com.calbetra.deductions.children.jaxb;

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
  DEPENDENCY_TYPE("dep-type"),
  DEPENDENT_COLUMN_ID("dep-column-id"),
  COMPARE_TO("compare-to"),
  COPY_RULE("copy-rule"),
  FILL_VERTICAL("fillVertical"),
  ENABLED_COLOR("color-enabled"),
  MULTILINE("multiline"),
  FOCUSABLE("focusable"),
  GENERAL_VALUE_LISTENER("value-sensor");
  
  String m_attr;
  
  ColumnAttrs(String attr) {
    m_attr = attr;
  }
  
  /**
   * QName.valueOf on a string without braces gives a name with no namespace, which is the form of
   * unqualified keys in ColumnType's attribute map.
   */
  public QName getAttrQName() {
    return QName.valueOf(m_attr);
  }
  
  public String getAttrName() {
    return m_attr;
  }
}
