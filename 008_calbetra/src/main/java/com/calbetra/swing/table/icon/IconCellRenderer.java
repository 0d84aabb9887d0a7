/*
 * Renders a table cell as a centred icon with a tooltip, both looked up in an icon registry by the
 * text of the cell value.
 */
package com.calbetra.swing.table.icon;

import com.calbetra.swing.table.IFTableLabelCell;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class IconCellRenderer extends IFTableLabelCell {
	private static final long serialVersionUID = 4619340888873250301L;
	private IconColumnRegistry iconSource = null;

	public IconCellRenderer() {
		super();
	}

	public IconCellRenderer(IconColumnRegistry config) {
		this();
		this.iconSource = config;
	}

	public IconCellRenderer(String text) {
		super(text);
	}

	public void setValue(Object value) {
		// A null or empty value falls back to the registry's own name as key, so the registry must
		// be set through the config constructor before rendering.
		String key = (value != null) ? value.toString() : "";
		if (key.length() == 0)
			key = iconSource.getName();
		setHorizontalAlignment(SwingConstants.CENTER);
		ImageIcon icon = (ImageIcon) iconSource.getIcon(key);
		setIcon(icon);
		String tooltip = iconSource.getTooltip(key);
		// A null tooltip clears the previous tooltip, since renderers are reused across
		// cells.
		if (tooltip != null)
			setToolTipText(tooltip);
		else
			setToolTipText(null);
	}

	public Object getValue() {
		return getIcon();
	}

}
