package com.calbetra.model.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A table whose rows the user adds: {@code <table id="...">...</table>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TableNode extends AbstractBasicTableNode {
}
