/**
 * Sequences of items, such as the main sequence of a document type's dialogs.
 */
@XmlSchema(namespace = "http://www.vendor.example/xmlns/iffc/item-sequence/1-0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calbetra.itemsequence.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
