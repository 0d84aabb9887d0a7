package com.calbetra.deductions.children.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Enumerations of child (de)specific fields. Those, necessary for computation.
 * 
 * 
 * <p>Java class for ChildrenData.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * <simpleType name="ChildrenData">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="ID"/>
 *     <enumeration value="NAME"/>
 *     <enumeration value="SURNAME"/>
 *     <enumeration value="BIRTHDAY"/>
 *     <enumeration value="CONFESSION"/>
 *     <enumeration value="IN_HOUSE"/>
 *     <enumeration value="PARENTS_PAY_TAXES_TOGETHER"/>
 *     <enumeration value="CHILD_SUPPORT_RECEIVED"/>
 *     <enumeration value="CHILD_SUPPORT_PAID"/>
 *     <enumeration value="PARENTS_PAY_TAXES_SEPARATELY"/>
 *     <enumeration value="EXTERNAL_CARE"/>
 *     <enumeration value="CUSTODY"/>
 *     <enumeration value="SCHOOL_OR_TRAINEESHIP"/>
 *     <enumeration value="SCHOOL_FROM"/>
 *     <enumeration value="SCHOOL_TO"/>
 *     <enumeration value="DEDUCTIBLE_TILL"/>
 *     <enumeration value="EXTERNAL_GROSS"/>
 *     <enumeration value="EXTERNAL_NOT_DEDUCTIBLE"/>
 *     <enumeration value="EXTERNAL_NET"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ChildrenData")
@XmlEnum
public enum ChildrenData {

  /**
   * Constant names are also the XML values; value() and fromValue rely on that match.
   */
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
  SCHOOL_OR_TRAINEESHIP,
  SCHOOL_FROM,
  SCHOOL_TO,
  DEDUCTIBLE_TILL,
  EXTERNAL_GROSS,
  EXTERNAL_NOT_DEDUCTIBLE,
  EXTERNAL_NET;

  public String value() {
    return name();
  }

  public static ChildrenData fromValue(String v) {
    // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
    return ChildrenData.valueOf(v);
  }

}
