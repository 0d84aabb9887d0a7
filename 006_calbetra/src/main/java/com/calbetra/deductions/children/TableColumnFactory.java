/*
 * Builds Swing table columns from the extra attributes of a configured ColumnType, with each
 * constant naming one column kind. createTableColumn reads width, id, map-to and display flags,
 * gets the header from the CustomCantonConfigurator, and calls the constant's getColumn to create
 * the column. It then applies renderer settings. Button columns also get an optional focus
 * strategy and an inner editor column chosen by the entry class. Constants without a getColumn
 * override fall back to the default, which builds a TextColumn.
 */
package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DateLabelColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextAreaLabelColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TextLabelColumn;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;
import javax.xml.namespace.QName;

/**
 * Table Column Factory depends on description of table columns
 * stored in the children configuration and provides a set of table column
 * models according to the description.
 *
 */
public enum TableColumnFactory {

	/**
	 * Has no override, so it yields the default TextColumn; TableBuildingStrategy also picks it
	 * when a column has no type attribute.
	 */
	IFTextColumn,
	IFComboColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new ComboColumn(name, varBinding, width);
		}
	},
	IFTextAreaLabelColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new TextAreaLabelColumn(name, varBinding, width);
		}
	},
	IFTextLabelColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new TextLabelColumn(name, varBinding, width);
		}
	},
	IFDateColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new DateColumn(name, varBinding, width);
		}
	},
	IFDateLabelColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new DateLabelColumn(name, varBinding, width);
		}
	},
	IFIntegerColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new NumberColumn(name, varBinding, width);
		}
	},
	IFCheckBoxColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			return new CheckboxColumn(name, varBinding, width);
		}
	},
	IFButtonColumn {
		protected IFTableColumn
		getColumn(Object name, String varBinding, int width) {
			// The width argument is dropped here; button columns are created without a width.
			return new ButtonColumn(name, varBinding);
		}
	};


	/** creates the column for this type; a text column by default */
	protected IFTableColumn
	getColumn(Object name, String varBinding, int width) {
		return new TextColumn(name, varBinding, width);
	}


	public IFTableColumn
	createTableColumn(ResourceBundle bundle,
					  ColumnType tableAttrs,
					  CustomCantonConfigurator customConfig) {

		String widthVal = getAttribute(tableAttrs, ColumnAttrs.WIDTH);
		// A missing width becomes 0; a non-numeric value makes the Integer constructor throw
		// NumberFormatException.
		int width = widthVal == null ? 0 : new Integer(widthVal).intValue();
		String modelId = getAttribute(tableAttrs, ColumnAttrs.ID);
		Object colName = customConfig.
			createColumnHeader(tableAttrs, bundle);
		String modelName =
			getAttribute(tableAttrs, ColumnAttrs.MAP_TO);
		// Dispatches on this constant, so IFDateColumn gives a DateColumn and IFTextColumn the
		// default TextColumn.
		IFTableColumn tCol = getColumn(colName, modelName, width);

		// Set renderer properties
		tCol.setAlignment(getAlignment(tableAttrs));
		// These flags are passed as "yes" or "no" strings: "true", "TRUE" or "Yes" become "yes",
		// while a missing or other value becomes "no".
		tCol.setFillVertical(
			xmlBoolean(getAttribute(tableAttrs, ColumnAttrs.FILL_VERTICAL)));
		tCol.setEnabledCellColor(
			xmlBoolean(getAttribute(tableAttrs, ColumnAttrs.ENABLED_COLOR)));
		tCol.setMultiline(
			xmlBoolean(getAttribute(tableAttrs, ColumnAttrs.MULTILINE)));

		// The opaque setting is applied only to NumberColumn instances, such as those
		// IFIntegerColumn creates.
		if(tCol instanceof NumberColumn)
			((NumberColumn)tCol).
				setFullOpaque(isTrue(getAttribute(tableAttrs, ColumnAttrs.OPAQUE)));

		// add specific properties if necessary:

		if("IFButtonColumn".equals(
			getAttribute(tableAttrs, ColumnAttrs.COLUMN_TYPE))) {
			// create editor of the inner part of button
			IFTableColumn inner = getInnerColumn(
				tableAttrs, modelId, modelName, width);

			// configure focus behavior
			String focusType =
				getAttribute(tableAttrs, ColumnAttrs.FOCUSABLE);
			// Focus configuration is optional; an unknown value that safeValueOf maps to null
			// leaves the button's focus behaviour unchanged.
			if(focusType != null) {
				ButtonColumnFocusStrategy fstr =
					ButtonColumnFocusStrategy.safeValueOf(focusType);
				if(fstr != null)
					fstr.configureColumn((ButtonColumn)tCol);
			}

			// finalize the configuration of the button-control
			tCol.setReadonly(true);
			// inner is null when there is no entry class or the class is not STRING, CALENDAR or
			// LONG, and then the button keeps no field editor.
			if(inner != null)
				((ButtonColumn)tCol).setFieldColumn(inner);
		}

		return tCol;
	}


	/**
	 * Check if string is true.
	 * @param val value
	 * @return true if the parameters means a true value; otherways, false.
	 */
	private Boolean
	isTrue(String val) {
		// Null gives false, because neither equalsIgnoreCase nor parseBoolean accepts null; "YES"
		// and "True" both give true.
		if("yes".equalsIgnoreCase(val) || Boolean.parseBoolean(val))
			return true;
		return false;
	}


	/**
	 * Translate boolean.
	 * @param val value
	 * @return "yes" or "no"
	 */
	private String
	xmlBoolean(String val) {
		return isTrue(val) ? "yes" : "no";
	}


	private IFTableColumn
	getInnerColumn(ColumnType c, String colName, String modelName, Integer width) {
		String type = getAttribute(c, ColumnAttrs.ENTRY_CLASS);
		if(type == null)
			return null;

		IFTableColumn col = null;

		// The inner column reuses another constant's getColumn, with the column's ID attribute as
		// its name rather than the translated header; for example, LONG yields a NumberColumn of
		// the same width.
		switch(com.calbetra.deductions.children.jaxb.Class.fromValue(type)) {
		case STRING:
			col = IFTextColumn.getColumn(colName, modelName, width);
			break;
		case CALENDAR:
			col = IFDateColumn.getColumn(colName, modelName, width);
			break;
		case LONG:
			col = IFIntegerColumn.getColumn(colName, modelName, width);
			break;
		default:
			return null;
		}

		return col;
	}


	private int
	getAlignment(ColumnType tableAttrs) {
		String alignVal = getAttribute(tableAttrs, ColumnAttrs.ALIGN);
		if(alignVal != null) {
			// Matching is case-sensitive, so "left" or a missing value falls through to CENTER.
			if("LEFT".equals(alignVal))
				return SwingConstants.LEFT;
			if("RIGHT".equals(alignVal))
				return SwingConstants.RIGHT;
		}
		return SwingConstants.CENTER;
	}


	private String
	getAttribute(ColumnType c, ColumnAttrs a) {
		Map<QName,String> map = c.getOtherAttributes();
		// Every column attribute is read from the unmarshalled ColumnType's extra-attribute map,
		// keyed by the QName each ColumnAttrs constant supplies.
		return map.get(a.getAttrQName());
	}
}
