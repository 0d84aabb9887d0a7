package com.calbetra.actionitems.toolbar.jaxb;

@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class ToolbarSeparatorConfig {
}
