/*
 * Fills a carryover row of a FormNoteTable with one FloatColumn. A model proxy gives 120.5 when
 * the first argument of getValue is 0 and 30.25 otherwise. A row proxy records setCellValue by
 * column. The expected 150.75 is 120.5 plus 30.25.
 */
package com.calbetra.forms.table;

import static org.junit.Assert.assertEquals;

import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The carryover row at the top of a continued page holds the sum of the rows before it.
 */
public class CarryoverRowTest {

	@Test
	public void decimalColumnCarriesItsSum() {
		Map<Integer, Object> cells = new HashMap<>();
		FormNoteTable table = new FormNoteTable() {
			{
				addColumn(new FloatColumn());
				// getValue answers by its first argument (0 gives 120.5, anything else 30.25).
				// Other calls return null.
				model = (IFTableModel) Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class[] {IFTableModel.class}, (p, m, a) -> "getValue".equals(m.getName())
								? Double.valueOf(((Integer) a[0]).intValue() == 0 ? 120.5 : 30.25) : null);
			}

			@Override
			protected IFTableRow createRow(int row) {
				// The row proxy records each setCellValue under its first argument, so
				// cells.get(0) is the first column's value.
				return (IFTableRow) Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class[] {FormTableRow.class}, (p, m, a) -> {
							if ("setCellValue".equals(m.getName()))
								cells.put((Integer) a[0], a[1]);
							return null;
						});
			}
		};
		table.buildInsertRow(1);
		assertEquals(Double.valueOf(150.75), cells.get(0));
	}
}
