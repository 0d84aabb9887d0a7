package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A text of several lines: {@code <text id="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TextNode extends AbstractSimpleValueNode {
}
