package com.calbetra.swing.table;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Fits a table column to its contents: the column gets the width of its widest cell value, or of
 * its header text if that is wider, within the column's minimum and maximum width.
 */
public class IFTableColumnResizer {

	private final IFTableModel model;
	private final IFTableColumn column;

	public IFTableColumnResizer(IFTableModel model, IFTableColumn column) {
		this.model = model;
		this.column = column;
	}

	public void apply() {
		if (model == null || column == null)
			return;
		int width = 0;
		String header = column.getHeaderText();
		if (header != null)
			width = new JLabel(header).getPreferredSize().width;
		// each value is shown in a renderer of the column and measured there
		IFTableCell renderer = column.getCellRenderer();
		int modelIndex = column.getModelIndex();
		for (int row = 0; row < model.getRowCount(); row++) {
			renderer.setValue(model.getValue(row, modelIndex));
			width = Math.max(width, ((Component) renderer).getPreferredSize().width);
		}
		if (width > 0)
			column.setWidth(width);
	}
}
