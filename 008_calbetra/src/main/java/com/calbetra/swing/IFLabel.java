/*
 * Extends a Swing label so that an underscore in its text marks the mnemonic character and is
 * removed from the shown text. The icon is loaded from a name and a size through PlatformUtils and
 * reloaded whenever either one changes.
 */
package com.calbetra.swing;

import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class IFLabel extends JLabel {
	private int iconSize = 1;
	private String iconName;

	public IFLabel() {
		super();
	}

	public IFLabel(String text) {
		super(text);
	}

	@Override
	public void setDisplayedMnemonic(int aKey) {
		// On platform type 1 the mnemonic is not shown, but setText still strips the underscore.
		if (PlatformUtils.getPlatformType() != 1) {
			super.setDisplayedMnemonic(aKey);
		}
	}

	@Override
	public void setText(String value) {
		if (value != null) {
			int index = value.indexOf("_");
			// Only the first underscore counts, and only if a character follows it: "_Name" gives
			// mnemonic 'N' and text "Name", while "Name_" is left unchanged.
			if (index != -1 && index < value.length() - 1) {
				setDisplayedMnemonic((int) value.charAt(index + 1));
				value = value.substring(0, index)
						+ value.substring(index + 1, value.length());
			}
		}
		super.setText(value);
	}
	public String getIconName() {
		return iconName;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
		updateIcon();
	}
	public int getIconSize() {
		return iconSize;
	}
	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
		updateIcon();
	}
	/** As setIconSize. */
	public void setIconStyle(int iconSize) {
		setIconSize(iconSize);
	}
	/** As setIconName. */
	public void setIconKey(String iconName) {
		setIconName(iconName);
	}
	
	/**
	 * Does nothing while no name is set; if loading fails, the error is logged and the previous
	 * icon stays.
	 */
	protected void updateIcon() {
		try {
			if (iconName != null) {
				setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(iconName, iconSize, false))));
			}
		} catch (Exception ex) {
			Log.errorThrowable(ex);
		}
	}
}
