/*
 * Configures the children-deduction tables for one canton: it fills combo columns, builds column
 * headers, names the tables each dialog shows and supplies one fixed text. bindComboModel looks up
 * a combo by name in the nested enum, and each constant adds its own items. createColumnHeader
 * reads the column's id attribute and uses it as a resource key: a plain value becomes the header
 * text, while a value containing "custom" makes it build an SZHeaderRenderer from further optional
 * keys. Table codes per dialog come from a static EnumMap filled once when the class loads.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.deductions.children.gui.CustomCantonConfigurator;
import com.calbetra.deductions.children.gui.DialogCode;
import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.swing.table.ComboColumn;

import java.awt.GridBagConstraints;
import java.util.EnumMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;

public class SZChildrenCustomValues implements CustomCantonConfigurator {

	/**
	 * getString answers only this key and returns expirationNoticeText for it.
	 */
	public static final String expirationNoticeKey = "expirationNotice";
	protected static final String expirationNoticeText = "Kein Abzug möglich ...";

	@Override
	public void bindComboModel(String comboName, ComboColumn comboColumn) {
		// Enum.valueOf needs an exact constant name, such as "CUSTODY"; any other name throws
		// IllegalArgumentException, and null throws NullPointerException.
		SZChildrenComboValues gsc = SZChildrenComboValues.valueOf(comboName);
		gsc.addComboItems(comboColumn);
	}

	@Override
	public Object createColumnHeader(ColumnType column, ResourceBundle resources) {
		// The column's id attribute doubles as the resource key and as the prefix for every
		// optional key below, for example "<id>.text" and "<id>.info".
		final String fieldName = getColumnAttribute(column,
				ColumnAttrs.ID.getAttrName());
		// This lookup is not wrapped in getOptionalString, so a missing id key throws
		// MissingResourceException out of this method.
		if (!resources.getString(fieldName).contains("custom")) {
			return (resources.getString(fieldName));
		}
		final String buttonFirstStr = getOptionalString(resources,
				String.format("%s.buttonfirst", fieldName));
		// A missing "buttonfirst" key means no button. Boolean.valueOf ignores case, so "TRUE"
		// gives FIRST, while any other value, such as "yes", gives AFTER.
		final SZHeaderRenderer.ButtonLocation buttonLoc = buttonFirstStr == null ? SZHeaderRenderer.ButtonLocation.NONE
				: Boolean.valueOf(buttonFirstStr) ? SZHeaderRenderer.ButtonLocation.FIRST
						: SZHeaderRenderer.ButtonLocation.AFTER;
		// The anchor key is read only when a button exists; -1 means unset, and the renderer then
		// falls back to NORTH.
		final int infoAnchor = (buttonLoc == SZHeaderRenderer.ButtonLocation.NONE) ? -1
				: toAlignmentCode(getOptionalString(resources,
						String.format("%s.info_anchor", fieldName)));
		final SZHeaderRenderer hr = new SZHeaderRenderer(buttonLoc, infoAnchor);
		// A missing "text" key passes null on as the header text.
		hr.setText(getOptionalString(resources,
				String.format("%s.text", fieldName)));
		final String infoText = getOptionalString(resources,
				String.format("%s.info", fieldName));
		if (infoText != null) {
			hr.setHelpText(infoText);
		}
		final String alignment = getOptionalString(resources,
				String.format("%s.align", fieldName));
		if (alignment != null) {
			// The value must be a decimal integer, otherwise Integer.valueOf throws
			// NumberFormatException; it is used as a JLabel horizontal alignment.
			hr.setAlignment(Integer.valueOf(alignment));
		}
		return hr;
	}

	/**
	 * Maps an anchor name such as "NORTHEAST" to its GridBagConstraints value,
	 * or -1 if unknown.
	 */
	private int toAlignmentCode(final String name) {
		if (name == null)
			return -1;
		// Upper-casing first makes the match ignore case, so "southWest" maps to SOUTHWEST.
		final String alignment = name.toUpperCase();
		if ("CENTER".equals(alignment))
			return GridBagConstraints.CENTER;
		if ("NORTH".equals(alignment))
			return GridBagConstraints.NORTH;
		if ("NORTHEAST".equals(alignment))
			return GridBagConstraints.NORTHEAST;
		if ("EAST".equals(alignment))
			return GridBagConstraints.EAST;
		if ("SOUTHEAST".equals(alignment))
			return GridBagConstraints.SOUTHEAST;
		if ("SOUTH".equals(alignment))
			return GridBagConstraints.SOUTH;
		if ("SOUTHWEST".equals(alignment))
			return GridBagConstraints.SOUTHWEST;
		if ("WEST".equals(alignment))
			return GridBagConstraints.WEST;
		if ("NORTHWEST".equals(alignment))
			return GridBagConstraints.NORTHWEST;
		return -1;
	}

	/**
	 * Turns a missing key into null, so each optional header setting can be tested with a null
	 * check instead of a try block.
	 */
	private String getOptionalString(ResourceBundle resources, String key) {
		try {
			return resources.getString(key);
		} catch (MissingResourceException ex) {
			return null;
		}
	}

	private String getColumnAttribute(ColumnType column, String attrName) {
		// The name is parsed by QName.valueOf with no namespace part, so only an attribute without
		// a namespace matches; an absent attribute yields null.
		return column.getOtherAttributes().get(QName.valueOf(attrName));
	}

	/**
	 * Holds an entry for five dialogs only; getActiveTableCodes returns null for any other
	 * DialogCode.
	 */
	private static EnumMap<com.calbetra.deductions.children.gui.DialogCode, String[]> activeTableCodesByDialog = new EnumMap<com.calbetra.deductions.children.gui.DialogCode, String[]>(
			com.calbetra.deductions.children.gui.DialogCode.class);
	static {
		// The base-data dialog lists all eight tables. Each of the other dialogs lists BASE plus
		// its own single table.
		activeTableCodesByDialog.put(
				com.calbetra.deductions.children.gui.DialogCode.BASE_DATA,
				new String[] { ChildrenTableCode.BASE.getTableCode(),
						ChildrenTableCode.MINORS.getTableCode(),
						ChildrenTableCode.ADULTS.getTableCode(),
						ChildrenTableCode.RECEIVED_SUPPORT.getTableCode(),
						ChildrenTableCode.PAID_SUPPORT.getTableCode(),
						ChildrenTableCode.EXTERNAL_CARE.getTableCode(),
						ChildrenTableCode.MEDICAL_CARE.getTableCode(),
						ChildrenTableCode.EDUCATION_SCHOOL.getTableCode(), });
		activeTableCodesByDialog.put(
				com.calbetra.deductions.children.gui.DialogCode.EXTERNAL_CARE,
				new String[] { ChildrenTableCode.BASE.getTableCode(),
						ChildrenTableCode.EXTERNAL_CARE.getTableCode(), });
		activeTableCodesByDialog
				.put(DialogCode.CHILD_SUPPORT_PAID,
						new String[] { ChildrenTableCode.BASE.getTableCode(),
								ChildrenTableCode.PAID_SUPPORT.getTableCode(), });
		activeTableCodesByDialog
				.put(DialogCode.CHILD_SUPPORT_RECEIVED,
						new String[] {
								ChildrenTableCode.BASE.getTableCode(),
								ChildrenTableCode.RECEIVED_SUPPORT.getTableCode(), });
		activeTableCodesByDialog
				.put(DialogCode.MEDICAL_CARE,
						new String[] { ChildrenTableCode.BASE.getTableCode(),
								ChildrenTableCode.MEDICAL_CARE.getTableCode(), });
	}

	@Override
	public String[] getActiveTableCodes(DialogCode dialog) {
		return activeTableCodesByDialog.get(dialog);
	}

	/**
	 * Constant names are the combo names passed to bindComboModel, so renaming a constant breaks
	 * the matching column.
	 */
	enum SZChildrenComboValues {
		EMPTY_YES_NO {
			@Override
			public void addComboItems(ComboColumn comboColumn) {
				ComboUtilities.populateYesNoList(comboColumn);
			}
		},
		RELIGION {
			@Override
			public void addComboItems(ComboColumn comboColumn) {
				ComboUtilities.populateReligionList(comboColumn);
			}
		},
		CUSTODY {
			@Override
			public void addComboItems(ComboColumn comboColumn) {
				// A single-space item comes first, ahead of the three custody choices.
				comboColumn.addItem(" ");
				comboColumn.addItem("Ich");
				comboColumn.addItem("Anderer Elternteil");
				comboColumn.addItem("Beide");
			}
		},
		SEPARATE_TAX_PAYMENT {
			// two non-wrapping cells: label on the left, scope right-aligned
			private static final String htmlLabelFormat = "<html><table cellpadding=\"0\" cellspacing=\"0\"><tr>"
					+ "<td style=\"white-space: nowrap;\" width=\"125\">%s&nbsp;</td>"
					+ "<td style=\"white-space: nowrap;\" align=\"right\">%s</td>"
					+ "</tr></table></hmtl>";

			@Override
			public void addComboItems(ComboColumn comboColumn) {
				comboColumn.addItem(" ");
				// Each item fills the label cell first and the scope cell second, so the scopes
				// line up on the right across items.
				comboColumn
						.addItem(String.format(
								htmlLabelFormat,
								"Kinderabzug: Ich",
								"(SZ+CH)"));
				comboColumn
						.addItem(String.format(
								htmlLabelFormat,
								"KA: Anderer Elternteil",
								"(SZ+CH)"));
				comboColumn
						.addItem(String.format(
								htmlLabelFormat,
								"KA: Gem\u00e4ss Sorgerecht",
								"(nur CH)"));
			}
		};

		/**
		 * Every constant must implement this; it appends items to the given column and does not
		 * clear it first.
		 */
		abstract public void addComboItems(ComboColumn comboColumn);

	}

	@Override
	public String getString(String key) {
		// Any other key, null included, returns null.
		if (expirationNoticeKey.equals(key))
			return expirationNoticeText;
		return null;
	}

}
