package com.calbetra.steuer.wv;

import static org.junit.Assert.assertEquals;

import com.calbetra.swing.table.IFTableModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A position stored to a table row and loaded back from it. */
public class ValorContextTest {

	/** A one-row table whose columns are the position's fields, with the prefix "WX_". */
	private static IFTableModel row() {
		final List<String> columns = new ArrayList<String>();
		final Map<Integer, Object> cells = new HashMap<Integer, Object>();
		return (IFTableModel) Proxy.newProxyInstance(IFTableModel.class.getClassLoader(), new Class<?>[] { IFTableModel.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getColumnIndex":
				if (!columns.contains(args[0]))
					columns.add((String) args[0]);
				return columns.indexOf(args[0]);
			case "getValue":
				return cells.get(args[1]);
			case "setValue":
				cells.put((Integer) args[1], args[2]);
				return null;
			default:
				return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
			}
		});
	}

	/** A mixed-class position keeps its mode and its class A and B values. */
	@Test
	public void aMixedPositionKeepsItsClassesWhenLoadedBack() {
		ValorContext stored = new ValorContext(2011, null);
		stored.setMainTaxClass(ValorContext.CLASS_NONE);
		stored.setTaxable(Long.valueOf(1200), "A");
		stored.setTaxable(Long.valueOf(800), "B");
		IFTableModel table = row();
		stored.storeToModel(table, 0, "WX_");
		ValorContext loaded = new ValorContext(2011, null);
		loaded.loadFromModel(table, 0, "WX_");
		assertEquals(ValorContext.CLASS_NONE, loaded.getMainTaxClass());
		assertEquals(1200, loaded.getTaxableCHF("A").intValue());
		assertEquals(800, loaded.getTaxableCHF("B").intValue());
	}
}
