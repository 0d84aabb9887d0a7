/*
 * Declares lookups from a model name to column attributes, column definitions and indexes, by
 * position or by column name; setModel supplies the ModelContext, and getNameIterator takes a
 * boolean and string arguments and returns names.
 */
package com.calbetra.deductions.children.utils;

import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.model.ModelContext;

import java.util.Iterator;

public interface IColumnMapping {
	public String getModelColumnAttr(String modelName, int column, String attr);
	public String getModelColumnAttr(String modelName, String columnName, String attr);
	public IColumnDescription getTableDescription(String modelName);
	public String getTableDescritionAttr(String modelName, String attr);
	public ColumnType getColumn(String model, int column);
	public int getColumnIndexInTable(String model, String columnName);
	public int getColumnIndex(String columnName);
	public void setModel(ModelContext model);
	public Iterator<String> getNameIterator(boolean value,String... strings);
}
