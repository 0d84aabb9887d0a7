/*
 * Binds one table-mapping element: a table id, the map-to target it maps to, a resizing-denied
 * setting, and a list of nested column elements. All three attributes are marked required,
 * although JAXB reading does not enforce that by default. toString shows only the id and map-to.
 */
package com.calbetra.deductions.children.jaxb;

import com.calbetra.deductions.children.utils.IColumnDescription;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableMappingType", propOrder = {
	"column"
	})
public class TableMappingType implements IColumnDescription
{
	protected List<ColumnType> column;

	@XmlAttribute(required = true)
	protected String id;

	@XmlAttribute(name = "map-to", required = true)
	protected String mapTo;

	// The value is kept as the raw attribute string; nothing here converts it to a boolean.
	@XmlAttribute(name = "resizing-denied", required = true)
	protected String resizingHeaderDenied;

	// Returns the live list, created empty when no column elements were read, so callers never see
	// null.
	public List<ColumnType> getColumn()
	{
		if (this.column == null)
		{
			this.column = new ArrayList<ColumnType>();
		}
		return this.column;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getMapTo()
	{
		return this.mapTo;
	}

	public String getResizingHeaderDenied()
	{
		return this.resizingHeaderDenied;
	}

	public void setMapTo(String mapTo)
	{
		this.mapTo = mapTo;
	}

	public void setResizingHeaderDenied(String value)
	{
		this.resizingHeaderDenied = value;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName())
				.append("[")
				.append("id=").append(this.id)
				.append(", map-to=").append(this.mapTo)
				.append("]");
		return builder.toString();
	}
}
