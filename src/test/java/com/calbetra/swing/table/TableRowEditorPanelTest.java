package com.calbetra.swing.table;

import static org.junit.Assert.assertFalse;

import java.awt.Component;

import org.junit.Test;

/**
 * The row buttons stay off until the panel is given its table.
 */
public class TableRowEditorPanelTest {

	@Test
	public void buttonsStartDisabledWithoutTable() {
		TableRowEditorPanel panel = new TableRowEditorPanel();
		for (Component button : panel.getComponents())
			assertFalse(button.getName(), button.isEnabled());
	}
}
