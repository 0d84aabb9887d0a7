/*
 * Binds the root mappings element: an ordered sequence of table-mapping elements followed by
 * dependency elements. propOrder fixes that order when writing XML.
 */
package com.calbetra.deductions.children.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mappingsType", propOrder = {
    "tableMapping",
    "dependencies"
})
public class MappingsType
{
	@XmlElement(name = "table-mapping")
	protected List<TableMappingType> tableMapping;

	@XmlElement(name = "dependency")
	protected List<TableDependencyType> dependencies;

	public MappingsType()
	{
	}

	// JAXB leaves the field null when no such element was read. Creating the list here means
	// callers always get a live list they can add to. The same holds for getTableDependencies.
	public List<TableMappingType> getTableMapping()
	{
		if (this.tableMapping == null)
		{
			this.tableMapping = new ArrayList<TableMappingType>();
		}
		return this.tableMapping;
	}

	public List<TableDependencyType> getTableDependencies()
	{
		if (this.dependencies == null)
		{
			this.dependencies = new ArrayList<TableDependencyType>();
		}
		return this.dependencies;
	}
}
