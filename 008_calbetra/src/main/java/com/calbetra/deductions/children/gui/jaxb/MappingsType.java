/*
 * JAXB binding for the mappings element, holding its table-mapping child elements in document
 * order.
 */
package com.calbetra.deductions.children.gui.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mappingsType", propOrder = {
    "tableMapping"
})
public class MappingsType {

    @XmlElement(name = "table-mapping")
    protected List<TableMappingType> tableMapping;

    // Creates the list on first use, so callers never get null. The returned list is the field
    // itself, so adding to it adds table mappings to this object.
    public List<TableMappingType> getTableMapping() {
        if (tableMapping == null) {
            tableMapping = new ArrayList<TableMappingType>();
        }
        return this.tableMapping;
    }

}
