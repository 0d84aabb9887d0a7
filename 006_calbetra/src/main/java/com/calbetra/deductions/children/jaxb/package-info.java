/**
 * Gives every JAXB type in this package one namespace, and qualifies local elements.
 */
@XmlSchema(namespace = "http://www.information-factory.com/xmlns/iffc/table-mapping/1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.deductions.children.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
