package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The model definition of a document type, the parent of its top-level nodes:
 * {@code <model id="...">...</model>}.
 */
@XmlRootElement(name = "model")
@XmlAccessorType(XmlAccessType.FIELD)
public class AbstractModel extends AbstractMergeTableNode {
}
