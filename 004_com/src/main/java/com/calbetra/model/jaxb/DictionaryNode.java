package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A table whose rows are keyed by a value: {@code <dictionary id="..." context-keys="...">}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DictionaryNode extends AbstractBasicTableNode {
}
