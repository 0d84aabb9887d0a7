package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A yes-or-no value: {@code <boolean id="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BooleanNode extends AbstractSimpleValueNode {
}
