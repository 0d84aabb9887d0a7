/*
 * Builds one Swing table column from a ColumnType mapping entry, with one enum constant per column
 * class. createTableColumn reads the entry's attributes and asks the canton configurator for the
 * header. It then lets the constant's getColumn create the instance and applies alignment, flags
 * and, for number columns, opacity. For entries typed IFButtonColumn it also applies the focus
 * strategy, makes the column read-only and attaches an inner field column whose class comes from
 * the entry-class attribute.
 */
package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DateLabelColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextAreaLabelColumn;
import com.calbetra.swing.table.TextColumn;

import java.util.ResourceBundle;

import javax.swing.SwingConstants;

/**
 * Factory to produce table columns in some posible ways. Use strategy
 * pattern to make it easier.
 * 
 */
public enum TableColumnFactory {
	IFTextColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new TextColumn(columnHeader, mapTo, width);
		}
	},
	IFComboColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new ComboColumn(columnHeader, mapTo, width);
		}
	},
	IFTextAreaLabelColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new TextAreaLabelColumn(columnHeader, mapTo, width);
		}
	},
	IFTextLabelColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new IFTableLabelColumn(columnHeader, mapTo, width);
		}
	},
	IFDateColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new DateColumn(columnHeader, mapTo, width);
		}
	},
	IFDateLabelColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new DateLabelColumn(columnHeader, mapTo, width);
		}
	},
	IFIntegerColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new NumberColumn(columnHeader, mapTo, width);
		}
	},
	IFCheckBoxColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			return new CheckboxColumn(columnHeader, mapTo, width);
		}
	},
	IFButtonColumn {
		@Override
		protected IFTableColumn getColumn(Object columnHeader, String mapTo, int width) {
			// Button columns take no width; the width read from the entry is not passed on.
			return new ButtonColumn(columnHeader, mapTo);
		}
	};

	public IFTableColumn createTableColumn(ResourceBundle bundle, ColumnType description, CustomCantonConfigurator configurator) {
		String widthStr = getAttribute(description, ColumnAttrs.WIDTH);
		// A missing width becomes 0; a non-numeric one makes Integer.valueOf throw
		// NumberFormatException.
		int width = widthStr != null ? Integer.valueOf(widthStr) : 0;

		String lastName = getAttribute(description, ColumnAttrs.ID);
		Object columnHeader = configurator.createColumnHeader(description, bundle);
		String mapTo = getAttribute(description, ColumnAttrs.MAP_TO);
		IFTableColumn newColumn = getColumn(columnHeader, mapTo, width);
		newColumn.setAlignment(getAlignment(description));
		// The flags are normalised to "yes" or "no" before being set: "YES", "true" and "True" all
		// become "yes", and missing or other text becomes "no".
		newColumn.setFillVertical(xmlBoolean(getAttribute(description, ColumnAttrs.FILL_VERTICAL)));
		newColumn.setEnabledCellColor(xmlBoolean(getAttribute(description, ColumnAttrs.ENABLED_COLOR)));
		newColumn.setMultiline(xmlBoolean(getAttribute(description, ColumnAttrs.MULTILINE)));

		if (newColumn instanceof NumberColumn) {
			NumberColumn nc = (NumberColumn) newColumn;
			nc.setFullOpaque(isTrue(getAttribute(description, ColumnAttrs.OPAQUE)));
		}

		String columnType = getAttribute(description, ColumnAttrs.COLUMN_TYPE);

		// This tests the entry's type attribute, not the constant; TableBuildingStrategy picks the
		// constant from that same attribute, so the casts to ButtonColumn below get a column built
		// by IFButtonColumn.
		if ("IFButtonColumn".equals(columnType)) {
			// Button column with input field inside.
			// The type of the inner field is taken from the entry class
			// and can differ from the column type.
			IFTableColumn fieldColumn = getInnerColumn(description, lastName, mapTo, width);
			String focusable = getAttribute(description, ColumnAttrs.FOCUSABLE);
			if (focusable != null) {
				// An unknown focus value is logged by safeValueOf and leaves the column's focus
				// settings unchanged.
				ButtonColumnFocusStrategy strategy = ButtonColumnFocusStrategy.safeValueOf(focusable);
				if (strategy != null) {
					strategy.configureColumn((ButtonColumn) newColumn);
				}
			}

			// make this column readonly
			newColumn.setReadonly(true);

			if (fieldColumn != null) {
				((ButtonColumn) newColumn).setFieldColumn(fieldColumn);
			}
		}

		return newColumn;
	}

	private Boolean isTrue(String data) {
		// Boolean.parseBoolean ignores case and returns false on null, so null gives false and
		// "TRUE" gives true.
		return "yes".equalsIgnoreCase(data) || Boolean.parseBoolean(data);
	}

	private String xmlBoolean(String data) {
		Boolean value = isTrue(data);
		return value ? "yes" : "no";
	}

	/**
	 * The inner field gets the column id as its header instead of a localized one. Only the
	 * STRING, CALENDAR and LONG entry classes give a field; any other class, or no entry-class
	 * attribute, gives null, and the button column then gets no field column.
	 */
	private IFTableColumn getInnerColumn(ColumnType description, String id, String mapTo, Integer width) {
		String dataType = getAttribute(description, ColumnAttrs.ENTRY_CLASS);

		if (dataType == null) {
			return null;
		}

		Object columnName = null;
		TableColumnFactory factory;

		switch (com.calbetra.deductions.children.gui.jaxb.Class.fromValue(dataType)) {
		case STRING:
			factory = IFTextColumn;
			break;
		case CALENDAR:
			factory = IFDateColumn;
			break;
		case LONG:
			factory = IFIntegerColumn;
			break;
		default:
			return null;
		}

		return factory.getColumn(id, mapTo, width);
	}// getInnerColumn

	private int getAlignment(ColumnType description) {
		// get alignment
		String align = getAttribute(description, ColumnAttrs.ALIGN);
		if (align != null) {
			if ("LEFT".equals(align)) {
				return SwingConstants.LEFT;
			} else if ("RIGHT".equals(align)) {
				return SwingConstants.RIGHT;
			}
		}
		// Only exact "LEFT" and "RIGHT" are matched; a missing value, lower case or any other text
		// centers the column.
		return SwingConstants.CENTER;
	}

	private String getAttribute(ColumnType desc, ColumnAttrs attr) {
		return desc.getOtherAttributes().get(attr.getAttrQName());
	}

	protected abstract IFTableColumn getColumn(Object columnHeader, String mapTo, int width);

}
