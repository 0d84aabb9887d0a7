/**
 * Places every bound type of this package in the table-mapping namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.vendor.example/xmlns/iffc/table-mapping/1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.deductions.children.gui.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
