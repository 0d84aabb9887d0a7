package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A text that refers to another value when a condition holds; it is never entered:
 * {@code <reference id="..." expression="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConditionalReferenceNode extends StringNode {
}
