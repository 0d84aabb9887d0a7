package com.calbetra.swing.table;

import static org.junit.Assert.assertSame;

import com.calbetra.swing.event.IFTableColumnModelEvent;

import org.junit.Test;

/** Table headers keep the header of every column of their model. */
public class TableHeaderPanelTest {

	/** A column moved to another position keeps its header, in both kinds of header. */
	@Test
	public void aMovedColumnKeepsItsHeader() {
		TableColumnModel panelModel = new TableColumnModel(), headerModel = new TableColumnModel();
		IFTableHeader header = new IFTableHeader(headerModel, null);
		for (TableColumnModel model : new TableColumnModel[] { panelModel, headerModel }) {
			model.addColumn(new TextColumn("Name", 0, 10));
			model.addColumn(new TextColumn("Ort", 1, 10));
		}
		TableHeaderPanel panel = new TableHeaderPanel(panelModel, null);
		panel.columnMoved(new IFTableColumnModelEvent(panelModel, 1));
		header.columnMoved(new IFTableColumnModelEvent(headerModel, 1));
		assertSame(panel, panelModel.getColumn(1).getHeaderRenderer().getParent());
		assertSame(header, headerModel.getColumn(1).getHeaderRenderer().getParent());
	}
}
