/**
 * The field locations of a document type: where each model value is shown (forms and their pages,
 * dialogs, panels) and which dialogs and wizards each of them leads to.
 */
@XmlSchema(namespace = "http://www.vendor.example/xmlns/iffc/field-locations/1-1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.forms.fieldlocations.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
