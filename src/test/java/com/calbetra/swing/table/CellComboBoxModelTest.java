package com.calbetra.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The combo model of a table cell shows the labels of its item list and hands out their values.
 */
public class CellComboBoxModelTest {

	private static ItemListModel cantons() {
		ItemListModel items = new ItemListModel();
		items.addItem("Ticino", "TI");
		items.addItem("Schwyz", "SZ");
		items.addItem("Uri", "UR");
		return items;
	}

	@Test
	public void listensToItsListUntilDetached() {
		ItemListModel items = cantons();
		CellComboBoxModel model = new CellComboBoxModel(items);
		assertEquals(1, items.listeners.size());
		assertEquals(3, model.getSize());
		assertEquals("Schwyz", model.getElementAt(1));
		model.detach();
		assertEquals(0, items.listeners.size());
	}

	@Test
	public void rawValueIsTheValueOfTheSelectedLabel() {
		CellComboBoxModel model = new CellComboBoxModel(cantons());

		model.setSelectedItem("Schwyz");
		assertEquals("Schwyz", model.getSelectedItem());
		assertEquals("SZ", model.getRawValue());

		// a raw value selects the label it belongs to
		model.setRawValue("TI");
		assertEquals("Ticino", model.getSelectedItem());
	}

	@Test
	public void unknownSelectionIsKeptAsItsOwnValue() {
		CellComboBoxModel model = new CellComboBoxModel(cantons());

		model.setRawValue("GR");
		assertEquals("GR", model.getSelectedItem());
		assertEquals("GR", model.getRawValue());

		model.setRawValue(null);
		assertNull(model.getSelectedItem());
		assertNull(model.getRawValue());
	}

	@Test
	public void removedSelectionFallsBackToTheLabelAtItsIndex() {
		ItemListModel items = cantons();
		CellComboBoxModel model = new CellComboBoxModel(items);
		model.setSelectedItem("Schwyz");

		items.removeItem("Schwyz");
		assertEquals("Uri", model.getSelectedItem());

		// nothing left at the old index: no selection
		items.removeItem("Uri");
		assertNull(model.getSelectedItem());
	}
}
