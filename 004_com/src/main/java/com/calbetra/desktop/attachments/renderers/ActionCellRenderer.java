package com.calbetra.desktop.attachments.renderers;

import com.calbetra.desktop.attachments.model.AttachmentIconList;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the action icons of an attachment row side by side, and tells which action a click hits.
 */
public class ActionCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final AttachmentIconList icons = new AttachmentIconList(null, null);
	private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, GAP, 0));
	private static final int GAP = 4;

	public ActionCellRenderer() {
		for (JLabel l : icons) {
			panel.add(l);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return panel;
	}

	/** The index of the action at x pixels from the cell's left edge, or -1 for none. */
	public int getActionAt(double x) {
		double left = GAP;
		for (int i = 0; i < icons.size(); i++) {
			double w = icons.get(i).getPreferredSize().getWidth();
			if (x >= left && x < left + w) {
				return i;
			}
			left += w + GAP;
		}
		return -1;
	}
}
