/*
 * Registry JAXB uses to build the mapping types and to declare the root element.
 * createTableMappings wraps a MappingsType so it can be written as the document's root.
 */
package com.calbetra.deductions.children.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{
	private final static QName _TableMappings_QNAME = new QName("http://www.information-factory.com/xmlns/iffc/table-mapping/1", "table-mappings");

	public ObjectFactory()
	{
		super();
	}

	public MappingsType createMappingsType()
	{
		return new MappingsType();
	}

	public TableMappingType createTableMappingType()
	{
		return new TableMappingType();
	}

	public ColumnType createColumnType()
	{
		return new ColumnType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MappingsType}{@code >}}
	 */
	@XmlElementDecl(namespace = "http://www.information-factory.com/xmlns/iffc/table-mapping/1", name = "table-mappings")
	public JAXBElement<MappingsType> createTableMappings(MappingsType value)
	{
		// A null scope makes this a global element declaration. The wrapper carries the root
		// element name that the marshaller needs, because MappingsType itself has no
		// @XmlRootElement.
		return new JAXBElement<MappingsType>(_TableMappings_QNAME, MappingsType.class, null, value);
	}
}
