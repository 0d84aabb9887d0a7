/*
 * Keeps a set of display texts (title, subtitle, caption, hint, footer, note, remark, icon name)
 * and a row height for a form dialog, and builds panels from a class name by reflection. updateIds
 * hands off to updateModelIds, which does nothing here, so model ids are set only where a subclass
 * overrides it.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;

public class FormMainPanel extends com.calbetra.ui.dialog.FormDialog {
	public final static String auxButtonName = "AUX_BUTTON";

	private String title;
	private String subtitle;
	private String caption;
	private String hint;
	private String footer;
	private String note;
	private String remark;
	private String iconName;
	/**
	 * Stays 0 until setRowHeight is called; setRowHeight does not check the range.
	 */
	private int rowHeight;
	
	public FormMainPanel() {
		super();
	}

	/** The panel's fields take the model ids of the person they are for, before they bind. */
	public void updateModelIds() {
	}

	/** The form main panels take their ids in updateModelIds. */
	@Override
	public void updateIds() {
		updateModelIds();
	}

	/**
	 * Needs a class with a no-argument constructor reachable through Class.newInstance. Any
	 * Throwable is logged and turned into null: a missing class, a failed instantiation, or an
	 * exception from the constructor. A class that is not a FormMainPanel is logged and also gives
	 * null, so callers must check the result.
	 */
	public static IFPanel loadFormPanel(String className) {
		try {
			Class fpc = Class.forName(className);
			Object p = fpc.newInstance();
			if (p instanceof FormMainPanel)
				return (FormMainPanel) p;
			else {
				Log.error(className + " is not a FormsMainPanel.");
				return null;
			}
		} catch (Throwable t) {
			Log.exception(t);
			return null;
		} 
	}

	/** The window title, else the dialog or panel title, else the caption. */
	public String getTitle() {
		// getDialogTitle is called twice. With title null and dialog title "Edit", the result is
		// "Edit"; with both null, the caption is returned, and it may also be null.
		return title != null ? title : getDialogTitle() != null ? getDialogTitle() : caption;
	}

	public void setTitle(String string) {
		title = string;
	}

	public void setSubtitle(String string) {
		subtitle = string;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public String getSubtitle() {
		return subtitle;
	}

	public String getHint() {
		return hint;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}


	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
