/*
 * Turns the XML column mapping of one children table into columns on an IFTable. Callers set the
 * model, bundle and dialog configuration, and optionally register value sensors, before calling
 * buildColumns. The model selects the cached mapping and is read for visibility conditions; the
 * bundle and the configuration's canton configurator feed header creation. The configuration also
 * supplies button listeners and combo list bindings. For each mapped column, buildColumns asks
 * TableColumnFactory for the column and then wires sensors, listeners and the DIP id from its
 * attributes.
 */
package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.PropertySensor;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.xml.namespace.QName;

public class TableBuildingStrategy {

	/**
	 * Describes the table (form) we are building.
	 * 
	 * @see DialogConfiguration
	 */
	private DialogConfiguration m_configuration = null;
	/**
	 * Used to display the localized column headers.
	 */
	private ResourceBundle m_bundle = null;
	/**
	 * Model we are taking values from.
	 */
	private ModelContext m_model = null;
	/**
	 * Possible listeners for value changes.
	 */
	private Map<String, PropertySensor> m_sensors;

	/**
	 * @return the configuration
	 */
	public DialogConfiguration getConfiguration() {
		return m_configuration;
	}

	/**
	 * @param configuration
	 *            the configuration to set
	 */
	public void setConfiguration(DialogConfiguration configuration) {
		m_configuration = configuration;
	}

	/**
	 * @param bundle
	 *            the bundle to set
	 */
	public void setBundle(ResourceBundle bundle) {
		m_bundle = bundle;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(ModelContext model) {
		m_model = model;
	}

	public void addSensor(String name, PropertySensor sensor) {
		if (m_sensors == null) {
			m_sensors = new HashMap<String, PropertySensor>();
		}

		// A sensor added again under the same name replaces the earlier one.
		m_sensors.put(name, sensor);
	}

	public void buildColumns(IFTable table, String tableCode) {
		// Requires setModel first; the mapping is chosen by the model's application version and
		// config suffix.
		IColumnsMapping cm = DefaultColumnsMapping.getMappingForModel(m_model);
		table.setModelId(cm.getTableDescritionAttr(tableCode, ColumnAttrs.MAP_TO.getAttrName()));
		table.setUpdateMode(3);

		Map<QName, String> attrs;

		int columnCount = cm.getColumnCount(tableCode);
		for (int i = 0; i < columnCount; i++) {
			ColumnType desc = cm.getColumn(tableCode, i);
			attrs = desc.getOtherAttributes();

			// Columns whose id attribute is exactly "ID" get no table column.
			if ("ID".equals(getAttribute(attrs, ColumnAttrs.ID))) {
				continue;
			}

			if (!isVisible(attrs))
				continue;

			IFTableColumn column = null;
			TableColumnFactory factory;

			String type = getAttribute(attrs, ColumnAttrs.COLUMN_TYPE);
			if (type != null) {
				// The column-type attribute must name a TableColumnFactory constant exactly; other
				// text makes valueOf throw IllegalArgumentException, while a missing attribute
				// falls back to a text column.
				factory = TableColumnFactory.valueOf(type);
			} else {
				factory = TableColumnFactory.IFTextColumn; // default!!!
			}

			column = factory.createTableColumn(m_bundle, desc, m_configuration.getConfigurator());
			String listenerStr = getAttribute(attrs, ColumnAttrs.GENERAL_VALUE_LISTENER);
			// Columns without a listener attribute, or whose name has no registered sensor, get no
			// sensor.
			PropertySensor sensor = m_sensors == null ? null : m_sensors.get(listenerStr);
			if (sensor != null) {
				column.addPropertySensor(sensor);
			}

			switch (factory) {
			case IFComboColumn:
				ComboColumn tc = (ComboColumn) column;
				String listName = getAttribute(attrs, ColumnAttrs.COMBO_MODEL);
				if (listName != null) {
					m_configuration.getConfigurator().bindComboModel(listName, tc);
				}
				break;
			case IFButtonColumn:
				ButtonColumn bc = (ButtonColumn) column;
				bc.setIcon(new ImageIcon(this.getClass().getResource(PlatformUtils.getIconPath("view", 0, false))));

				// setting the listener
				ITableButtonListener listener = (ITableButtonListener) m_configuration.getListener(getAttribute(attrs,
						ColumnAttrs.LISTENER));
				bc.setButtonListener(listener);
				break;
			default:
				break;
			}

			String dipId = getAttribute(attrs, ColumnAttrs.DIP_ID);
			// setDipId is called only with a non-blank DIP id.
			if (!StringUtils.isBlank(dipId)) {
				column.setDipId(dipId);
			}

			table.addColumn(column);
		}// for columnCount
	}

	private String getAttribute(Map<QName, String> attributes, ColumnAttrs attr) {
		return attributes.get(attr.getAttrQName());
	}

	private boolean isVisible(Map<QName, String> attributes) {
		String condition = getAttribute(attributes, ColumnAttrs.CONDITION);
		if (condition != null) {
			if ("true".equals(condition)) {
				return true;
			} else if ("false".equals(condition)) {
				return false;
			}

			// Any other condition value is a key into the model's temporary values; the column
			// shows only when that value is Boolean.TRUE, so a missing value or the string "true"
			// hides it.
			return Boolean.TRUE.equals(m_model.getTempValue(condition));

		}
		return true;
	}
}// class
