/*
 * Checks that four cell classes report from adjustScale a printed height equal to the top and
 * bottom print insets plus the line height of the column's default print font. The preferences
 * proxy answers getBoolean with its second argument.
 */
package com.calbetra.forms.table;

import static org.junit.Assert.assertEquals;

import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.IFPreferencesModel;

import java.awt.Insets;
import java.lang.reflect.Proxy;

import javax.swing.JComponent;

import org.junit.Test;

/**
 * Text, combo and date cells measure their printed height with the column's print font.
 */
public class PrintedCellHeightTest {

	@Test
	public void printHeightFollowsThePrintFont() {
		IFPreferencesModel prefs = (IFPreferencesModel) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {IFPreferencesModel.class}, (p, m, a) -> "getBoolean".equals(m.getName()) ? a[1] : null);
		PrintUtils.hasPageSetup(prefs);
		PartialDateColumn column = new PartialDateColumn();
		Insets i = PrintUtils.getCellInsets();
		// Expected height for each cell: the top and bottom insets plus that font's line height.
		// The class name is the failure message.
		for (JComponent cell : new JComponent[] {new FormTableTextCell3(), new FormTableComboCell(),
				new FormComboTableCell(), new DateCell()})
			assertEquals(cell.getClass().getName(), i.top + i.bottom + cell.getFontMetrics(column.getDefaultPrintFont()).getHeight(),
					((FormTableCell) cell).adjustScale(column));
	}
}
