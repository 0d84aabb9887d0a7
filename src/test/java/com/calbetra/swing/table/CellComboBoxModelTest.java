package com.calbetra.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The combo model of a table cell shows the items of its source and hands out their values.
 */
public class CellComboBoxModelTest {

	/** A plain item/value list as source. */
	static class Items implements ItemSource {
		final List<Object> items = new ArrayList<Object>();
		final List<Object> values = new ArrayList<Object>();
		final List<CellComboBoxModel> listeners = new ArrayList<CellComboBoxModel>();

		Items add(Object item, Object value) { items.add(item); values.add(value); return this; }

		public void removeItem(Object obj) { int i = items.indexOf(obj); if (i >= 0) removeItemAt(i); }
		public void replaceItem(Object obj, Object rep) { int i = items.indexOf(obj); if (i >= 0) items.set(i, rep); }
		public void addListener(CellComboBoxModel s) { listeners.add(s); }
		public boolean containsItem(Object obj) { return items.contains(obj); }
		public Object getItemAt(int i) { return i >= 0 && i < items.size() ? items.get(i) : null; }
		public Object getValueAt(int i) { return i >= 0 && i < values.size() ? values.get(i) : null; }
		public int indexOfValue(Object value) { return values.indexOf(value); }
		public int indexOfItem(Object item) { return items.indexOf(item); }
		public int getSize() { return items.size(); }
		public void insertItem(Object obj, int i) { items.add(i, obj); values.add(i, null); }
		public void clearItems() { items.clear(); values.clear(); }
		public void addItem(Object obj) { add(obj, null); }
		public void removeItemAt(int i) { items.remove(i); values.remove(i); }
		public void removeListener(CellComboBoxModel s) { listeners.remove(s); }
	}

	@Test
	public void registersWithItsSourceUntilDetached() {
		Items source = new Items().add("Ticino", "TI");
		CellComboBoxModel model = new CellComboBoxModel(source);
		assertEquals(1, source.listeners.size());
		model.detach();
		assertEquals(0, source.listeners.size());
	}

	@Test
	public void rawValueIsTheValueOfTheSelectedItem() {
		Items source = new Items().add("Ticino", "TI").add("Schwyz", "SZ");
		CellComboBoxModel model = new CellComboBoxModel(source);

		model.setSelectedItem("Schwyz");
		assertEquals("Schwyz", model.getSelectedItem());
		assertEquals("SZ", model.getRawValue());

		// a raw value selects the item it belongs to
		model.setRawValue("TI");
		assertEquals("Ticino", model.getSelectedItem());
	}

	@Test
	public void unknownSelectionIsKeptAsItsOwnValue() {
		Items source = new Items().add("Ticino", "TI");
		CellComboBoxModel model = new CellComboBoxModel(source);

		model.setRawValue("Uri");
		assertEquals("Uri", model.getSelectedItem());
		assertEquals("Uri", model.getRawValue());

		model.setRawValue(null);
		assertNull(model.getRawValue());
	}

	@Test
	public void vanishedSelectionFallsBackToTheItemAtItsIndex() {
		Items source = new Items().add("Ticino", "TI").add("Schwyz", "SZ");
		CellComboBoxModel model = new CellComboBoxModel(source);
		model.setSelectedItem("Schwyz");

		source.removeItemAt(1);
		source.add("Uri", "UR");
		model.validateSelection();
		assertEquals("Uri", model.getSelectedItem());
	}
}
