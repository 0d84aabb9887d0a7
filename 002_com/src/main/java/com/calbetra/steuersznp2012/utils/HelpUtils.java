/*
 * Maps each HelpItemType to a HelpItem read from numbered document options and applies those
 * entries to help components. setupConfig must run once before getHelpItem or setupHelp, because
 * until then the helpItems map is null. setupHelp catches that failure and logs it, but a direct
 * getHelpItem call throws. The first setupConfig call fixes the mapping for the shared singleton,
 * and later calls with another FormSet change nothing.
 */
package com.calbetra.steuersznp2012.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.swing.HelpComponent;
import com.calbetra.model.DataModel;
import com.calbetra.model.list.ExtendedFormData;

import java.util.HashMap;
import java.util.Map;

public class HelpUtils {

	/**
	 * Each constant's ordinal becomes the suffix of its option keys, so reordering or inserting
	 * constants changes which options are read.
	 */
	public enum HelpItemType {
		GENERAL_HINTS, APPLICATION_HINTS, MAIN_HELP, ADDITIONAL_HELP_LW_SE, HINTS_LW_SE, WEISUNG_LKW, AUSSCHEIDUNGSKATALOG;
	}

	/**
	 * Stays null until setupConfig runs; a type with neither option defined has no entry.
	 */
	protected Map<HelpItemType, HelpItem> helpItems;

	// singleton
	public static HelpUtils instance;

	private HelpUtils() {
	}

	public static HelpUtils getInstance() {
		if (instance == null)
			instance = new HelpUtils();
		return instance;
	}

	/**
	 * Follows getSource through nested ExtendedFormData wrappers and returns the first model that
	 * is not one, or null.
	 */
	protected DataModel unwrap(DataModel model) {
		DataModel result = model;
		while (result != null && result instanceof ExtendedFormData)
			result = (DataModel) ((ExtendedFormData) result).getSource();
		return result;
	}

	/**
	 * Returns null for an unconfigured type.
	 */
	public HelpItem getHelpItem(HelpItemType type) {
		return helpItems.get(type);
	}

	/**
	 * Only non-null parts of the item are pushed to the component. A missing type is logged as a
	 * warning, and any exception, including a null map, is logged as an error instead of being
	 * thrown.
	 */
	public void setupHelp(HelpItemType type, HelpComponent component) {
		try {
			HelpItem item = getHelpItem(type);
			if (item != null) {
				if (item.getItem() != null)
					component.setHelpItem(item.getItem());
				if (item.getFile() != null)
					component.setHelpFile(item.getFile());
			} else
				ErrorLog.warn(getClass().getName() + ".setupHelp: could not set up help type "
						+ type + " for component " + component);
		} catch (Exception e) {
			ErrorLog.error(getClass().getName()
					+ ".setupHelp: could not set up help type " + type
					+ " for component " + component, e);
		}
	}

	public void setupConfig(FormSet document) {
		// The map is built only once, so later calls keep the first document's options.
		if (helpItems == null) {
			helpItems = new HashMap<HelpItemType, HelpItem>();
			for (HelpItemType type : HelpItemType.values()) {
				// For example, MAIN_HELP has ordinal 2 and reads the options "icepdf.help.item2"
				// and "icepdf.help.file2".
				int index = type.ordinal();
				String helpItem = document.getOption(new StringBuilder("icepdf.help.item")
						.append(index).toString());
				String helpFile = document.getOption(new StringBuilder("icepdf.help.file")
						.append(index).toString());
				// A type is skipped only when both options are absent; one of them alone is enough
				// to create an entry.
				if (helpItem == null && helpFile == null)
					ErrorLog.warn(getClass().getName()
							+ ".setupConfig: could not set up config for help type "
							+ HelpItemType.values()[index]
							+ ": neither "
							+ "icepdf.help.item" + index + " nor "
							+ "icepdf.help.file" + index
							+ " are defined in the document.properties file");
				else
					helpItems.put(HelpItemType.values()[index], new HelpItem(helpItem,
							helpFile));
			}
		}
	}
};
