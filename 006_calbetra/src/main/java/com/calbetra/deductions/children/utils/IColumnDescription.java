/*
 * Exposes a list of ColumnType column definitions.
 */
package com.calbetra.deductions.children.utils;

import com.calbetra.deductions.children.jaxb.ColumnType;

import java.util.List;

public interface IColumnDescription {
	public List<ColumnType> getColumn();
}
