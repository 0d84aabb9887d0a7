package com.calbetra.deductions.children;

import com.calbetra.deductions.children.jaxb.ColumnAttrs;
import com.calbetra.deductions.children.jaxb.ColumnType;
import com.calbetra.util.AppSettings;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.PropertySensor;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableView;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.xml.namespace.QName;

/**
 * Strategy that applies table structure as defined in
 * the children configuration.
 */
public class TableBuildingStrategy {


	/** resource bundle storing table column labels */
	private ResourceBundle		m_bundle		= null;
	/** The main data model, used to evaluate column conditions. */
	private ModelContext			m_model			= null;
	/** a set of listeners and other environment variables */
	private DialogConfiguration	m_configuration	= null;
	/** Children dialog-specific value listeners linked to tables */
	private Map<String,PropertySensor>	m_sensors;


	/**
	 * Gets the current configuration settings.
	 */
	public DialogConfiguration
	getConfiguration() {
		return m_configuration;
	}


	/**
	 * Sets the configuration settings.
	 */
	public void setConfiguration(DialogConfiguration c) {
		m_configuration = c;
	}


	/**
	 * Set the dialog translation bundle.
	 */
	public void
	setBundle(ResourceBundle b) {
		m_bundle = b;
	}


	/**
	 * Set the main children data model.
	 */
	public void
	setModel(ModelContext m) {
		m_model = m;
	}


	/**
	 * Add a children dialog-specific custom value listener.
	 */
	public void
	addSensor(String key, PropertySensor l) {
		if(null == m_sensors)
			m_sensors = new HashMap();
		m_sensors.put(key, l);
	}


	/**
	 * Populates table view according to the information
	 * retrieved from the configuration file
	 */
	public void
	populateTable(TableView v, BaseChildrenModel m) {

		// Update mode 3 is set before any columns are added.
		v.setModelId(m.getTableModelId());
		v.setUpdateMode(3);

		for (int i=0;i<m.getColumnCount();i++) {
			ColumnType c = m.getColumnTableAttrs(i);
			Map<QName,String> map = c.getOtherAttributes();
			// The column whose ID attribute is "ID" is skipped and never shown.
			if("ID".equals(getAttribute(map, ColumnAttrs.ID)))
				continue;
			if(!meetsCondition(map))
				continue;

			// Create table column

			String type = getAttribute(map, ColumnAttrs.COLUMN_TYPE);
			// Without a column type the column defaults to text. An unknown type name makes
			// valueOf throw IllegalArgumentException.
			TableColumnFactory factory = type == null ?
				TableColumnFactory.IFTextColumn :
				TableColumnFactory.valueOf(type);
			IFTableColumn tCol =
				factory.createTableColumn(
					m_bundle, c,
					m_configuration.getConfigurator()
				);
			
			// Create controllers
			
			String valueListener =
				getAttribute(map, ColumnAttrs.GENERAL_VALUE_LISTENER);
			// Sensors are looked up by the column's value-listener name. No sensors, or no entry
			// under that name, leaves the column without one.
			PropertySensor sensor =	m_sensors == null ?
				null : m_sensors.get(valueListener);
			if(sensor != null)
				tCol.addPropertySensor(sensor);

			// Create special cell components

			switch(factory) {
				// The cast holds because the IFComboColumn factory creates a ComboColumn.
				case IFComboColumn: {
					ComboColumn cc = (ComboColumn) tCol;
					String modelKey = getAttribute(map, ColumnAttrs.COMBO_MODEL);
					if(modelKey != null)
						m_configuration.getConfigurator().applyTableSettings(modelKey, cc);
					break;
				}
				case IFButtonColumn: {
					ButtonColumn bc = (ButtonColumn) tCol;
					// Every button column gets the same "view" icon. Its listener comes from the
					// dialog configuration and must implement ITableButtonListener.
					bc.setIcon(new ImageIcon(getClass().getResource(AppSettings.getResourcePath("view", 0, false))));
					bc.setButtonListener((ITableButtonListener)m_configuration.getListener(getAttribute(map, ColumnAttrs.LISTENER)));
					break;
				}
			}

			// Insert column into view

			v.addColumn(tCol);
		}
	}


	/**
	 * Get attribute of a column for table model in given table.
	 */
	private String
	getAttribute(Map<QName,String> map, ColumnAttrs a) {
		QName key = a.getAttrQName();
		return map.get(key);
	}


	/**
	 * Checks the column's condition: a missing or "true" condition shows
	 * the column, "false" hides it, otherwise the model value named by it decides.
	 */
	private boolean
	meetsCondition(Map<QName,String> map) {
		QName c = ColumnAttrs.CONDITION.getAttrQName();
		String condition = map.get(c);
		// A missing or "true" condition shows the column and "false" hides it. Any other value is
		// read as a model key, and only a Boolean TRUE value shows the column.
		if((condition == null) || "true".equals(condition))
			return true;
		if("false".equals(condition))
			return false;

		return Boolean.TRUE.equals(m_model.getValue(condition));
	}
}
