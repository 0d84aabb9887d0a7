/*
 * Supplies the children-deduction tables with canton-specific settings: which table ids each
 * caller sees, whether a top id is allowed for a caller, column headers, and combo box items
 * chosen by enum constant name. createColumnHeader looks up the column's id in the bundle. It
 * builds an SZHeaderRenderer only when that text contains "custom", and otherwise returns the
 * plain string. Optional keys suffixed .buttonfirst, .info_anchor, .text, .info and .align then
 * configure the renderer, and findString turns missing keys into null. The visible-table map is
 * static, filled once, and shared by all instances.
 */
package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.CustomCantonConfigurator;
import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.steuersznp2011.dialogs.kinder.SZHeaderRenderer.ButtonLocation;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.table.ComboColumn;

import java.awt.GridBagConstraints;
import java.util.EnumMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;

/**
 * Implementation of the CustomCantonConfigurator interface providing canton-
 * specific column headers and combo box items for the 'Kinderabzug' module.
 * 
 */
public class SZChildrenCustomValues implements CustomCantonConfigurator {

	public static final String EXPIRATION_NOTICE = "Kein Abzug m\u00f6glich ...";

	/**
	 * Ids of the tables visible for each caller, in order of display.
	 * 
	 */
	private static EnumMap<CallerId, String[]> visibleTableIds = new EnumMap<CallerId, String[]>(
			CallerId.class);

	static {
		// "base" comes first in every list; BASE_DATA lists every table but childMedicalCare,
		// which only MEDICAL_CARE shows.
		visibleTableIds.put(CallerId.BASE_DATA, new String[] { "base",
				"minors", "adults",
				"childSupportGeneralPaid",
				"childSupportDetailPaid",
				"childSupportGeneralReceived",
				"childSupportDetailReceived", "externalCare" });
		visibleTableIds.put(CallerId.EXTERNAL_CARE, new String[] { "base",
				"externalCare" });
		visibleTableIds
				.put(CallerId.CHILD_SUPPORT_PAID, new String[] { "base",
						"childSupportGeneralPaid",
						"childSupportDetailPaid" });
		visibleTableIds.put(CallerId.CHILD_SUPPORT_RECEIVED, new String[] {
				"base", "childSupportGeneralReceived",
				"childSupportDetailReceived" });
		visibleTableIds
				.put(CallerId.MEDICAL_CARE, new String[] { "base",
						"childMedicalCare" });
	}

	/**
	 * Adds the combo box items of the SZChildrenComboValues entry named by the
	 * given id to the column.
	 * 
	 */
	@Override
	public void applyTableSettings(String comboValueIdRef, ComboColumn column) {
		// Enum.valueOf matches the exact, case-sensitive constant name and throws
		// IllegalArgumentException for an unknown id and NullPointerException for null.
		SZChildrenComboValues items = SZChildrenComboValues
				.valueOf(comboValueIdRef);
		items.addComboItems(column);
	}

	/**
	 * Creates a renderer to display a column header with an optional help
	 * button.
	 * 
	 * Resource keys 'buttonfirst' (button before or after the header text) and
	 * 'info_anchor' (anchor of the help button within the header) are
	 * optional.
	 * 
	 */
	@Override
	public Object createColumnHeader(ColumnType column, ResourceBundle bundle) {
		// The id is read from the column's extra attributes; a missing attribute yields null, and
		// ResourceBundle.getString(null) then throws NullPointerException.
		String colId = getColumnAttribute(column, "id");
		// Unlike the later lookups, this one is not wrapped by findString, so a missing id key
		// throws MissingResourceException.
		String text = bundle.getString(colId);
		if (!text.contains("custom")) {
			return text; // No customization requested by configuration file.
		}
		String bf = findString(bundle, String.format("%s.buttonfirst", colId));
		// "true" in any letter case gives FIRST; "false" or any other text gives AFTER; a missing
		// key gives NONE and no help button.
		ButtonLocation loc = bf == null ? ButtonLocation.NONE : (Boolean.TRUE
				.equals(Boolean.valueOf(bf)) ? ButtonLocation.FIRST
				: ButtonLocation.AFTER);
		// Without a button the anchor is unused. Otherwise a missing or unknown name yields -1,
		// which the renderer replaces with NORTH.
		int anchorInt = (loc == ButtonLocation.NONE) ? -1 : anchorCode(findString(
				bundle, String.format("%s.info_anchor", colId)));
		SZHeaderRenderer renderer = new SZHeaderRenderer(loc, anchorInt);
		// The shown text comes from the .text key; the id key's own value only flags
		// customization.
		renderer.setText(findString(bundle, String.format("%s.text", colId)));
		String info = findString(bundle, String.format("%s.info", colId));
		// The help button's click shows its tooltip, so with no .info key clicking it does
		// nothing.
		if (info != null) {
			renderer.setHelpTooltip(info);
		}
		String alignment = findString(bundle, String.format("%s.align", colId));
		if (alignment != null) {
			// The value must be a decimal integer, because it is passed on to the label's
			// horizontal alignment; non-numeric text throws NumberFormatException.
			renderer.setAlignment(Integer.valueOf(alignment));
		}
		return renderer;
	}

	/**
	 * Converts a String representation of North, Northwest etc. to an integer
	 * value.
	 * 
	 */
	private int anchorCode(String anchorString) {
		if (anchorString == null) {
			return -1;
		}
		// Upper-casing makes the match case-insensitive, so "northEast" maps to NORTHEAST.
		String ansu = anchorString.toUpperCase();
		if ("CENTER".equals(ansu))
			return GridBagConstraints.CENTER;
		if ("NORTH".equals(ansu))
			return GridBagConstraints.NORTH;
		if ("NORTHEAST".equals(ansu))
			return GridBagConstraints.NORTHEAST;
		if ("EAST".equals(ansu))
			return GridBagConstraints.EAST;
		if ("SOUTHEAST".equals(ansu))
			return GridBagConstraints.SOUTHEAST;
		if ("SOUTH".equals(ansu))
			return GridBagConstraints.SOUTH;
		if ("SOUTHWEST".equals(ansu))
			return GridBagConstraints.SOUTHWEST;
		if ("WEST".equals(ansu))
			return GridBagConstraints.WEST;
		if ("NORTHWEST".equals(ansu))
			return GridBagConstraints.NORTHWEST;
		// Unrecognised names such as "TOP" get the same -1 as a missing key.
		return -1;
	}

	/**
	 * Returns null if key was not found.
	 * 
	 */
	private String findString(ResourceBundle bundle, String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException exc) {
			return null;
		}
	}

	private String getColumnAttribute(ColumnType column, String attr) {
		Map<QName, String> otherAttrs = column.getOtherAttributes();
		// QName.valueOf("id") has no namespace, so only an unqualified attribute matches; absence
		// yields null.
		return otherAttrs.get(QName.valueOf(attr));
	}

	/**
	 * Returns the ids of the tables visible for the given caller.
	 * 
	 */
	@Override
	public String[] getVisibleTableIds(CallerId callerId) {
		// Returns the shared array itself, so a caller that modifies it changes the result of
		// later calls; callers without an entry get null.
		return visibleTableIds.get(callerId);
	}

	/**
	 * Must be consistent with getVisibleTableIds().
	 * 
	 */
	@Override
	public boolean isAllowedFor(String topId, CallerId callerId) {
		// Matching is by substring, e.g. "x.externalCare" is allowed for EXTERNAL_CARE. A null
		// callerId makes the switch throw NullPointerException.
		switch (callerId) {
		case BASE_DATA:
			return true;
		case CHILD_SUPPORT_PAID:
			if (topId.contains("childSupportGeneralPaid")
					|| topId.contains("childSupportDetailPaid")) {
				return true;
			}
			return false;
		case CHILD_SUPPORT_RECEIVED:
			if (topId.contains("childSupportGeneralReceived")
					|| topId.contains("childSupportDetailReceived")) {
				return true;
			}
			return false;
		case MEDICAL_CARE:
			if (topId.contains("childMedicalCare")) {
				return true;
			}
			return false;
		case EXTERNAL_CARE:
			if (topId.contains("externalCare")) {
				return true;
			}
			return false;
		}
		// Reached only for caller values not handled by the cases above.
		return false;
	}

	@Override
	public String getExpirationNotice() {
		return "Kein Abzug möglich ...";
	}

	/**
	 * applyTableSettings looks up constants by name, so renaming one breaks any configuration that
	 * refers to it.
	 */
	enum SZChildrenComboValues {
		EMPTY_YES_NO {
			@Override
			public void addComboItems(ComboColumn column) {
				ComboUtilities.fillYesNoTable(column);
			}
		},
		RELIGION {
			@Override
			public void addComboItems(ComboColumn column) {
				ComboUtilities.fillReligionTable(column);
			}
		},
		CUSTODY {
			@Override
			public void addComboItems(ComboColumn column) {
				column.addItem(" ");
				column.addItem("Ich");
				column.addItem("Anderer Elternteil");
				column.addItem("Beide");
			}
		},
		SEPARATE_TAX_PAYMENT {
			// A two-cell HTML table: a no-wrap first cell 125 pixels wide and a right-aligned
			// second cell, so the suffixes line up in one column.
			private static final String htmlRowFormat = "<html><table cellpadding=\"0\" cellspacing=\"0\">"
					+ "<tr><td style=\"white-space: nowrap;\" width=\"125\">%s&nbsp;</td><td style=\"white-space: nowrap;\" align=\"right\">%s</td></tr></table></hmtl>";

			@Override
			public void addComboItems(ComboColumn column) {
				column.addItem(" ");
				// For example, this gives a row with "Kinderabzug: Ich" on the left and "(SZ+CH)"
				// on the right.
				column.addItem(String.format(htmlRowFormat, "Kinderabzug: Ich", "(SZ+CH)"));
				column.addItem(String.format(htmlRowFormat, "KA: Anderer Elternteil", "(SZ+CH)"));
				column.addItem(String.format(htmlRowFormat, "KA: Gemäss Sorgerecht", "(nur CH)"));
			}
		};

		public abstract void addComboItems(ComboColumn column);

	}

}
