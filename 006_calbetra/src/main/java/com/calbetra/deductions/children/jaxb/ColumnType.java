/*
 * Holds one column element from the mapping XML. It has no fixed fields: JAXB places every
 * attribute of the element into a single name-to-value map.
 */
package com.calbetra.deductions.children.jaxb;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name ="columnType")
public class ColumnType {

  @XmlAnyAttribute
  private Map<QName, String> otherAttributes = new HashMap<QName, String>();

  public Map<QName, String> getOtherAttributes() {
    return otherAttributes;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.getClass().getSimpleName())
    .append("[")
    .append("otherAttributes=")
    .append(otherAttributes)
    .append("]");
    return builder.toString();
  }
}
