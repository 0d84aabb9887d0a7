/*
 * JAXB binding for one table-mapping element that also serves as an IColumnDescription. Its id,
 * map-to and resizing-denied attributes are read through the interface getters and written through
 * plain setters. Its column children are kept as ColumnType objects with free-form attributes,
 * reached only through a getter that creates the list on first use.
 */
package com.calbetra.deductions.children.gui.jaxb;

import com.calbetra.deductions.children.gui.IColumnDescription;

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
public class TableMappingType implements IColumnDescription {

    // Bound by field access to child elements named column. It is null until first read through
    // getColumn.
    protected List<ColumnType> column;
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(name = "map-to", required = true)
    protected String mapTo;
    // Kept as the raw attribute string; nothing here converts it to a boolean.
    @XmlAttribute(name = "resizing-denied", required = true)
    protected String resizingHeaderDenied;

    // Never returns null, and the returned list is the field itself, so adding to it adds columns.
    public List<ColumnType> getColumn() {
        if (column == null) {
            column = new ArrayList<ColumnType>();
        }
        return this.column;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

	@Override
	public String getMapTo() {
		return mapTo;
	}

	@Override
	public String getResizingHeaderDenied() {
		return resizingHeaderDenied;
	}

	public void setMapTo(final String mapTo) {
		this.mapTo = mapTo;
	}

	public void setResizingHeaderDenied(final String resizingHeaderDenied) {
		this.resizingHeaderDenied = resizingHeaderDenied;
	}

	// Prints only id and map-to; resizingHeaderDenied and the columns are left out.
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
		sb.append("[");
		sb.append("id=");
		sb.append(this.id);
		sb.append(", ");
		sb.append("map-to=");
		sb.append(this.mapTo);
		sb.append("]");
		return sb.toString();
	}

}
