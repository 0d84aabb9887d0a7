package com.calbetra.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.forms.layout.swing.table.CellModel;
import com.calbetra.forms.layout.swing.table.CellStyle;

import java.awt.Color;
import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A column of a form table: the model value it shows, its size and how its cells of type T are made
 * and prepared for a row.
 */
public abstract class TableColumnBase<T> implements Cloneable {

	/** The column width, or -1 when the column takes the width it needs. */
	protected int columnWidth;
	/** The column height, or -1 when the rows give the height. */
	protected int columnHeight = -1;
	protected boolean readOnly;

	private String modelId;
	private int minWidth;
	private int maxWidth = Integer.MAX_VALUE;
	private int horizontalAlignment = -1;
	private Color backgroundColor;
	private CellModel cellModel;

	protected TableColumnBase(String modelId, int width) {
		this.modelId = modelId;
		this.columnWidth = width;
	}

	/** A new cell of this column for the table. */
	protected abstract T createCell(TableComponent table, DataValue data);

	/** Gives a new cell the column's settings: its background and alignment. */
	protected void configureCell(TableComponent table, DataValue data, T cell) {
		if (cell instanceof Component && backgroundColor != null) {
			((Component) cell).setBackground(backgroundColor);
		}
		if (cell instanceof javax.swing.JLabel && horizontalAlignment >= 0) {
			((javax.swing.JLabel) cell).setHorizontalAlignment(horizontalAlignment);
		} else if (cell instanceof javax.swing.JTextField && horizontalAlignment >= 0) {
			((javax.swing.JTextField) cell).setHorizontalAlignment(horizontalAlignment);
		}
		decorateCell(cell);
	}

	/** Gives a configured cell the column type's own look; the base adds nothing. */
	protected void decorateCell(T cell) {
	}

	/** Fills a cell with the value of its row; the cells read their model value themselves. */
	protected void fillCell(TableComponent table, DataValue data, T cell) {
	}

	/** Prepares a row's cell: a read-only column's cells can't be edited. */
	protected void prepareCell(TableComponent model, DataValue data, T cell) {
		if (cell instanceof Component) {
			((Component) cell).setEnabled(!readOnly);
		}
	}

	public Logger getLogger() {
		return LoggerFactory.getLogger(getClass());
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/** The model id is the column's id. */
	public String getColumnId() {
		return modelId;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(int width) {
		this.columnWidth = width;
	}

	public int getColumnHeight() {
		return columnHeight;
	}

	public void setColumnHeight(int height) {
		this.columnHeight = height;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/** The SwingConstants alignment of the cells, or -1 for the cells' own. */
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int alignment) {
		this.horizontalAlignment = alignment;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color color) {
		this.backgroundColor = color;
	}

	public CellModel getCellModel() {
		return cellModel;
	}

	public void setCellModel(CellModel model) {
		this.cellModel = model;
	}

	public void setCellModel(CellStyle style) {
		setCellModel((CellModel) style);
	}
}
