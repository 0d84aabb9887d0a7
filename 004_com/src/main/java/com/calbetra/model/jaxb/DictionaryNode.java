package com.calbetra.model.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class DictionaryNode extends com.calbetra.model.jaxb.AbstractBasicTableNode {
}
