package com.calbetra.deductions.children.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a Java type of column or cell
 * <p>Java class for Class.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * <simpleType name="Class">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="String"/>
 *     <enumeration value="Calendar"/>
 *     <enumeration value="Long"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Class")
@XmlEnum
public enum Class {

  /**
   * The XML value keeps the capitalised spelling, e.g. "Long", while the constant name is upper
   * case.
   */
  @XmlEnumValue("String")
  STRING("String"),
  @XmlEnumValue("Calendar")
  CALENDAR("Calendar"),
  @XmlEnumValue("Long")
  LONG("Long");

  private final String value;

  Class(String v) {
      value = v;
  }

  public String value() {
      return value;
  }

  /**
   * The match is exact and case-sensitive; an unknown value throws IllegalArgumentException rather
   * than returning null.
   */
  public static Class fromValue(String v) {
      for (Class c: Class.values()) {
          if (c.value.equals(v)) {
              return c;
          }
      }
      throw new IllegalArgumentException(v);
  }

}
