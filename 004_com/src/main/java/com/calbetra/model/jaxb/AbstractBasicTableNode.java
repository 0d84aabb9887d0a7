package com.calbetra.model.jaxb;

import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.update.UpdateOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A table of rows: the keys its rows are told apart by, the filters of its rows, and the rows it
 * has at least ({@code context-keys="..." min-entries="1"}). Its rows are in a form's data, which
 * the definition does not hold: the data model lists and appends them.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractBasicTableNode extends AbstractMergeTableNode {

	@XmlAttribute(name = "context-keys")
	private String contextKeys;

	@XmlAttribute(name = "min-entries")
	private int minEntries;

	@XmlElement(name = "filter")
	private List<String> filters = new ArrayList<>();

	public List<String> getFilters() {
		return filters;
	}

	/** The keys of the rows; the id of the table when it names none. */
	public Object getContextKeys() {
		return contextKeys != null ? contextKeys : getId();
	}

	public int getMinEntries(ModelContext model, DataContext context) {
		return minEntries;
	}

	/** The contexts of the rows in the data; the definition alone has none. */
	public List<DataContext> getEntryContexts(ModelContext model, DataContext context) {
		return Collections.emptyList();
	}

	/** Appends a row to the data and gives its context; the definition alone can't, so null. */
	public DataContext appendRow(ModelContext model, DataContext context, Object value, UpdateOptions options) {
		return null;
	}
}
