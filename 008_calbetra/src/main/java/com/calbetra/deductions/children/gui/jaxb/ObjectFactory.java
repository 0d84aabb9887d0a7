/*
 * Registry JAXB uses to create the three binding types of this package. It also wraps a
 * MappingsType as the element table-mappings in the package namespace.
 */
package com.calbetra.deductions.children.gui.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _TableMappings_QNAME = new QName("http://www.vendor.example/xmlns/iffc/table-mapping/1", "table-mappings");

    public ObjectFactory() {
    }

    public MappingsType createMappingsType() {
        return new MappingsType();
    }

    public TableMappingType createTableMappingType() {
        return new TableMappingType();
    }

    public ColumnType createColumnType() {
        return new ColumnType();
    }

    /**
     * MappingsType carries no root-element annotation, so it must be wrapped here to marshal as a
     * document element. The null scope declares the element as global.
     */
    @XmlElementDecl(namespace = "http://www.vendor.example/xmlns/iffc/table-mapping/1", name = "table-mappings")
    public JAXBElement<MappingsType> createTableMappings(MappingsType value) {
        return new JAXBElement<MappingsType>(_TableMappings_QNAME, MappingsType.class, null, value);
    }

}
