/*
 * Binds a dependency element that links a base table to a dependent table by their ids, with
 * optional nested columns. It can also name an optional referencing index. The inhibit-event
 * attribute is a space-separated list of RowEventType names. isEventAllowed turns this list into a
 * set on first use and checks each event against it.
 */
package com.calbetra.deductions.children.jaxb;

import com.calbetra.deductions.children.RowEventType;
import com.calbetra.deductions.children.utils.IColumnDescription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tableDependencyType", propOrder = {
	"column"
})
public class TableDependencyType implements IColumnDescription
{
	protected List<ColumnType> column;

	@XmlAttribute(name = "base-table-id", required = true)
	protected String baseTableId;

	@XmlAttribute(name = "dependent-table-id", required = true)
	protected String dependentTableId;

	@XmlAttribute(name = "referencing-index-id", required = false)
	protected String referencingIndexId;

	@XmlAttribute(name = "inhibit-event", required = false)
	protected String inhibitEvent;
	// This is a lazily built cache of the parsed inhibit-event tokens. It is transient, so it is
	// never read from or written to XML.
	@XmlTransient
	protected HashSet<RowEventType> inhibitedEvents;

	public List<ColumnType> getColumn()
	{
		if (this.column == null)
		{
			this.column = new ArrayList<ColumnType>();
		}
		return this.column;
	}

	public String getBaseTableId()
	{
		return this.baseTableId;
	}

	public void setBaseTableId(String baseTableId)
	{
		this.baseTableId = baseTableId;
	}

	public String getDependentTableId()
	{
		return this.dependentTableId;
	}

	// Despite its name, this returns the raw inhibit-event string as read from XML.
	public String getResizingHeaderDenied()
	{
		return this.inhibitEvent;
	}

	// A missing or empty attribute allows every event. Otherwise the set is parsed once and then
	// reused. For example, "A  B" (two spaces) yields tokens A, an empty token, and B; the empty
	// token is skipped, so only A and B are blocked.
	public boolean isEventAllowed(RowEventType eventType)
	{
		if (this.inhibitEvent == null || this.inhibitEvent.length() == 0)
			return true;
		if (this.inhibitedEvents == null)
		{
			HashSet<RowEventType> events = new HashSet<RowEventType>();
			// Tokens are split on single spaces; empty tokens are skipped, and every other token
			// must be a RowEventType name or valueOf throws.
			for (String s : this.inhibitEvent.split(" "))
			{
				if (s.length() > 0)
					events.add(RowEventType.valueOf(s));
			}
			this.inhibitedEvents = events;
		}
		if (this.inhibitedEvents != null && this.inhibitedEvents.contains(eventType))
			return false;
		return true;
	}

	public String getReferencingIndexId()
	{
		return referencingIndexId;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName())
				.append("[")
				.append("base=").append(this.baseTableId)
				.append(", dependent=").append(this.dependentTableId)
				.append("]");
		return builder.toString();
	}
}
