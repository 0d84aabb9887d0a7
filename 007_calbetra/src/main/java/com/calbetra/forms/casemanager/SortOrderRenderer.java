package com.calbetra.forms.casemanager;

import com.calbetra.font.TableHolder;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SortOrderRenderer extends JLabel implements ListCellRenderer {

	private static Icon descendingIcon;
	private static Icon ascendingIcon;

	public SortOrderRenderer() {
		setBackground(SystemColor.textHighlight);
		// The icons are static and loaded once, then shared by all instances; a missing resource
		// makes getResource return null, which ImageIcon does not accept.
		if (descendingIcon == null) {
			descendingIcon = new ImageIcon(
				getClass().getResource(TableHolder.getIconPath("sort_descending",0,false)));
		}
		if (ascendingIcon == null) {
			ascendingIcon = new ImageIcon(
				getClass().getResource(TableHolder.getIconPath("sort_ascending",0,false)));
		}
	}

	/**
	 * Return a component that has been configured to display the specified
	 * value. That component's <code>paint</code> method is then called to
	 * "render" the cell.  If it is necessary to compute the dimensions
	 * of a list because the list cells do not have a fixed size, this method 
	 * is called to generate a component on which <code>getPreferredSize</code> 
	 * can be invoked.
	 *
	 * @param list				The JList we're painting.
	 * @param value				The value assigned to the cell at 
	 * 							<code>index</code>.
	 * @param index				The cell index.
	 * @param isSelected		True if the specified cell was selected.
	 * @param cellHasFocus		True if the specified cell has the focus.
	 * @return A	Component whose <code>paint</code> method will render
	 *		the specified value.
	 *
	 * @see JList
	 */
	public Component getListCellRendererComponent(JList list, 
												  Object value, 
												  int index, 
												  boolean isSelected, 
												  boolean cellHasFocus) {
		// Values must be SortOption instances; anything else throws ClassCastException.
		SortOption order = (SortOption)value;
		setText(order.toString());
		if (!order.isAscending()) {
			setIcon(descendingIcon);
		} else {
			setIcon(ascendingIcon);
		}
		
		// Only selected cells are opaque, so the highlight background set in the constructor shows
		// only for them.
		if (isSelected) {
			setOpaque(true);
			setForeground(SystemColor.textHighlightText);
		} else {
			setOpaque(false);
			setForeground(SystemColor.textText);
		}
		
		return this;
	}
}
