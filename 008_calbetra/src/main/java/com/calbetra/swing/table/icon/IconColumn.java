package com.calbetra.swing.table.icon;

import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableLabelColumn;

import javax.swing.ImageIcon;

public class IconColumn extends IFTableLabelColumn {

	IconColumnRegistry iconSource = null;

	public IconColumn(Object title, int index, int defaultWidth) {
		super(title, index, defaultWidth);
	}

	public IconColumn(Object title, String layout, int init) {
		super(title, layout, init);
	}

	/*
	 * @return IFTableCell implementation for rendering
	 * 
	 * @see com.calbetra.swing.table.IFTableLabelColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer() {
		// Each call builds a new renderer bound to the current iconSource, so setIconSource must
		// come first.
		final IconCellRenderer renderer = new IconCellRenderer(iconSource);
		renderer.setText("");
		addCellListeners(renderer);
		renderer.setFocusable(isFocusable());
		return renderer;
	}

	/*
	 * Icons sort before null; of two different icons, the default one sorts last
	 * 
	 * @param a first object to compare
	 * 
	 * @param b second object to compare
	 * 
	 * @return 1 if a> b, -1 if a< b and 0 if a == b
	 */
	public int compareValues(Object a, Object b) {
		// Non-null values must be ImageIcon or the cast throws ClassCastException.
		ImageIcon icon1 = (a != null) ? (ImageIcon) a : null;
		ImageIcon icon2 = (b != null) ? (ImageIcon) b : null;

		if (icon1 == null || icon2 == null) {
			// A present icon sorts before null; two nulls are equal.
			return (icon1 != null) ? -1 : ((icon2 != null) ? 1 : 0);
		} else {
			if (icon1.equals(icon2))
				return 0;
			else if (iconSource.getDefaultIcon().equals(icon2))
				return -1;
			else if (iconSource.getDefaultIcon().equals(icon1))
				return 1;
			else
				return 0;
		}
	}

	public void setIconSource(IconColumnRegistry iconSource) {
		this.iconSource = iconSource;
	}

}
