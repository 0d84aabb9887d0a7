package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A value a function gives, never entered: {@code <function id="..." expression="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FunctionNode extends AbstractSimpleValueNode {
}
