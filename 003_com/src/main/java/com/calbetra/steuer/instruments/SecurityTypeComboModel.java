package com.calbetra.steuer.instruments;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model of security types. Used to list security types.
 */

public class SecurityTypeComboModel extends AbstractListModel implements ComboBoxModel
{
	private static final String GROUP_QUERY = "SELECT TITELGRUPPE_BESCHREIBUNG, TITELGRUPPE_ID FROM TITELGRUPPE WHERE LANGUAGE = '{0}'";
	private static final String TYPE_QUERY = "SELECT TITELART, TITELGRUPPE_ID, TITELART_ID FROM TITELART WHERE LANGUAGE = '{0}' ORDER BY TITELGRUPPE_ID, TITELART_ID";
	private Vector typeNames = new Vector();
	private Vector groupIds = new Vector();
	private Vector typeIds = new Vector();
	private Hashtable groupNames = new Hashtable();
	private Object selectedItem;

/**
 * Loads group names and then types for the default locale's language. A null connection or an SQL
 * failure leaves only the "all" entry.
 */
public SecurityTypeComboModel(Connection connection)
{
	super();

	if(connection != null)
	{
		try
		{
			Statement statement = connection.createStatement();
			ResultSet resultSet = statement.executeQuery(StringUtils.format(GROUP_QUERY,new String[]{Locale.getDefault().getLanguage()}));
			while(resultSet.next())
				this.groupNames.put(resultSet.getString("TITELGRUPPE_ID"),resultSet.getString("TITELGRUPPE_BESCHREIBUNG"));

			resultSet = statement.executeQuery(StringUtils.format(TYPE_QUERY,new String[]{Locale.getDefault().getLanguage()}));
			Object o;
			Object g;
			Object t;
			while(resultSet.next())
			{
				o=resultSet.getString("TITELART");
				// The three vectors are filled from the same row, so index i in each describes one
				// type. A null column value throws a NullPointerException here.
				this.typeNames.addElement(((String)o).trim());
				g=resultSet.getString("TITELGRUPPE_ID");
				this.groupIds.addElement(((String)g).trim());
				t=resultSet.getString("TITELART_ID");
				this.typeIds.addElement(((String)t).trim());
			}
		}
		catch(SQLException e){e.printStackTrace();}
	}
}
/**
 * Returns the value at the specified index.
 *
 * @param index the requested index
 */
public Object getElementAt(int index)
{
	// Index 0 is the synthetic "all" entry, so data entries are shifted by one.
	if(index == 0)
		return TaxBundle.getText("all.item");
	index--;
	Object typeName = this.typeNames.elementAt(index);
	Object groupId = this.groupIds.elementAt(index);
	Object groupName = this.groupNames.get(groupId);
	// Without a known group name, only the type name is shown.
	if(groupName !=null)
		typeName = new StringBuffer().append(groupName).append(" - ").append(typeName).toString();
	return typeName;
}
	/**
	 * Returns the current selected item in the model.<br />
	 * 
	 * @return the selected object or null if no object selected.
	 */
	public Object getSelectedItem() {
		return selectedItem;
	}
/**
 * Returns the length of the list.
 */
public int getSize()
{
	// The +1 accounts for the "all" entry at index 0.
	return this.typeNames.size() + 1;
}
/**
 * Returns the type id of an element or null if not applicable (i.e. not a valid selection).
 *
 * @param index the requested index
 */
public String getTypeId(int index)
{
	// Index 0 (the "all" entry) or a negative index gives null, meaning no specific type. Indexes
	// above the data range throw.
	if(index <= 0)
		return null;
	index--;
	return (String)this.typeIds.elementAt(index);
}
/**
 * Returns the group id of an element or null if not applicable (i.e. not a valid selection).
 *
 * @param index the requested index
 */
public String getGroupId(int index)
{
	// Same index rules as getTypeId().
	if(index <= 0)
		return null;
	index--;
	return (String)this.groupIds.elementAt(index);
}

	/**
	 * Set the selected item.<br />
	 *
	 * @param selectedItem the object that will become selected
	 */
	public void setSelectedItem(Object selectedItem) {
		// No change event is fired here.
		this.selectedItem = selectedItem;
	}

}
