/*
 * Builds a Swing list of valor numbers for one institution, each labelled with a type description
 * in the default locale's language. The constructor loads those descriptions into a map keyed
 * "group-type". Callers set the institution, group and type through setters and then call reload,
 * which picks a query, fills two parallel vectors and notifies listeners. getElementAt joins the
 * vectors with the description map to form each row's text.
 */
package com.calbetra.steuer.instruments;

import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model of security strings. Uses Share, Fund, Bond and Derivate tables to generate string list
 */

public class SecurityListModel extends AbstractListModel
{
	/**
	 * {0} is replaced with the table name from instrumentTable before the statement is prepared,
	 * leaving one parameter: the institution id.
	 */
	public static final String TABLE_QUERY = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM {0} WHERE INSTITUTION_ID = ? ORDER BY VALORNUMBER";
	/**
	 * Takes four parameters, all the institution id, one per UNION branch; UNION also merges
	 * identical rows found in several tables.
	 */
	public static final String ALL_QUERY = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE WHERE INSTITUTION_ID = ? UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND WHERE INSTITUTION_ID = ? UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND WHERE INSTITUTION_ID = ? UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT WHERE INSTITUTION_ID = ? ORDER BY VALORNUMBER";
	public static final String TABLE_GROUP_TYPE_QUERY = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM {0} WHERE INSTITUTION_ID = ? AND INSTRUMENT_GROUP = ? AND INSTRUMENT_TYPE = ? ORDER BY VALORNUMBER";
	public static final String GROUP_TYPE_QUERY = "SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM SHARE WHERE INSTITUTION_ID = ? AND INSTRUMENT_GROUP = ? AND INSTRUMENT_TYPE = ? ORDER BY VALORNUMBER UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM FUND WHERE INSTITUTION_ID = ? AND INSTRUMENT_GROUP = ? AND INSTRUMENT_TYPE = ? ORDER BY VALORNUMBER UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM BOND WHERE INSTITUTION_ID = ? AND INSTRUMENT_GROUP = ? AND INSTRUMENT_TYPE = ? ORDER BY VALORNUMBER UNION SELECT VALORNUMBER, INSTRUMENT_GROUP, INSTRUMENT_TYPE FROM DEVT WHERE INSTITUTION_ID = ? AND INSTRUMENT_GROUP = ? AND INSTRUMENT_TYPE = ? ORDER BY VALORNUMBER";
	private Connection connection;
	/**
	 * Parallel with typeKeys: index i in both vectors describes the same list row.
	 */
	private Vector valorNumbers = new Vector();
	private Vector typeKeys = new Vector();
	// keyed by "groupId-typeId"
	private Hashtable typeDescriptions=new Hashtable();
	private String institutionId;
	private String instrumentType;
	private String instrumentGroup;

/**
 * With a null connection no descriptions load, so rows show bare valor numbers.
 */
public SecurityListModel(Connection connection)
{
	super();
	this.connection = connection;
	if(this.connection != null)
	{
		Statement statement = null;
		try
		{
			statement = connection.createStatement();
			// The language code comes from the JVM default locale, so only descriptions in that
			// language are loaded.
			String query = StringUtils.format("SELECT TITELGRUPPE_ID, TITELART_ID, TITELART FROM TITELART WHERE LANGUAGE = '{0}'",new String[]{Locale.getDefault().getLanguage()});
			ResultSet r = statement.executeQuery(query);
			int descCol = r.findColumn("TITELART");
			int groupCol = r.findColumn("TITELGRUPPE_ID");
			int idCol = r.findColumn("TITELART_ID");
			while(r.next())
			{
				// Builds keys like "2-15" for group 2 and type 15, the same shape reload stores in
				// typeKeys.
				this.typeDescriptions.put(new StringBuffer(String.valueOf(r.getString(groupCol))).append("-").append(r.getString(idCol)).toString(),r.getString(descCol));
			}
		}
		catch(SQLException e) {e.printStackTrace(); }
		finally
		{
			if(statement != null)
				try { statement.close(); } catch(SQLException e) {e.printStackTrace(); }
		}
	}
}
/**
 * If both group and type are set, it queries the group's table filtered by the upper-cased group
 * and the type. If only the group is set, it queries that table's rows for the institution.
 * Otherwise it takes the union of all four tables. With no institution id the list becomes empty.
 */
public void reload()
{
	// Fresh vectors mean old rows are gone even if the query below fails.
	this.valorNumbers = new Vector();
	this.typeKeys = new Vector();
	if(this.institutionId != null)
	{
		PreparedStatement statement = null;
		try
		{
			ResultSet resultSet = null;
			if(this.instrumentGroup != null && this.instrumentType != null)
			{
				if(this.instrumentGroup != null)
				{
					// instrumentTable throws SQLException for an unknown group; the catch below
					// then leaves the list empty.
					statement = connection.prepareStatement(StringUtils.format(TABLE_GROUP_TYPE_QUERY, new String[]{instrumentTable()}));
					statement.setString(1, institutionId);
					statement.setString(2, instrumentGroup.toUpperCase());
					statement.setString(3, instrumentType);
					resultSet = statement.executeQuery();
				}
				else
				{
					statement = connection.prepareStatement(GROUP_TYPE_QUERY);
					for(int i = 0; i < 4; i++)
					{
						statement.setString(3 * i + 1, institutionId);
						statement.setString(3 * i + 2, instrumentGroup.toUpperCase());
						statement.setString(3 * i + 3, instrumentType);
					}
					resultSet = statement.executeQuery();
				}
			}
			else if(this.instrumentGroup != null)
			{
				statement = connection.prepareStatement(StringUtils.format(TABLE_QUERY, new String[]{instrumentTable()}));
				statement.setString(1, institutionId);
				resultSet = statement.executeQuery();
			}
			else
			{
				statement = connection.prepareStatement(ALL_QUERY);
				for(int i = 1; i <= 4; i++)
					statement.setString(i, institutionId);
				resultSet = statement.executeQuery();
			}
			int valorCol = resultSet.findColumn("VALORNUMBER");
			int groupCol = resultSet.findColumn("INSTRUMENT_GROUP");
			int typeCol = resultSet.findColumn("INSTRUMENT_TYPE");
			while(resultSet.next())
			{
				String s = resultSet.getString(valorCol);
				if(s != null)
				{
					s = s.trim();
					// The first row for a valor number wins and its type key is kept; contains is
					// a linear scan, so the cost grows quadratically with the row count.
					if(!this.valorNumbers.contains(s))
					{
						this.valorNumbers.addElement(s != null ? s.trim() : "");
						String key = new StringBuffer(String.valueOf(resultSet.getString(groupCol).trim())).append("-").append(resultSet.getString(typeCol).trim()).toString();
						this.typeKeys.addElement(key);
					}
				}
			}
		}
		catch(SQLException ex){ex.printStackTrace();}
		finally
		{
			if(statement != null)
				try { statement.close(); } catch(SQLException ex) {ex.printStackTrace(); }
		}
	}
	// Tells listeners the whole contents changed, so views re-read the size and elements.
	this.fireContentsChanged(this,-1,-1);
}
/**
 * Matches the group case-insensitively against the four table names, e.g. "fund" gives "FUND"; the
 * returned constant is what goes into the SQL.
 */
private String instrumentTable() throws SQLException
{
	String[] tables = {"SHARE", "FUND", "BOND", "DEVT"};
	if(this.instrumentGroup != null)
		for(int i = 0; i < tables.length; i++)
			if(tables[i].equalsIgnoreCase(this.instrumentGroup))
				return tables[i];
	throw new SQLException("Unknown instrument group: " + this.instrumentGroup);
}
/**
 * Yields e.g. "123456 (Equity)" when the type key has a description, else only the valor number;
 * an out-of-range index throws from Vector.
 */
public Object getElementAt(int p1)
{
	Object o = this.valorNumbers.elementAt(p1);
	Object desc = this.typeDescriptions.get(this.typeKeys.elementAt(p1));
	if(desc != null)
		o = new StringBuffer().append(o).append(" (").append(desc).append(")").toString();
	return o;
}
public int getSize()
{
	return this.valorNumbers.size();
}
/**
 * Unlike getElementAt, this returns null for an out-of-range index instead of throwing.
 */
public String getValorNumber(int i)
{
	if(i >= 0 && i < valorNumbers.size())
		return (String)valorNumbers.elementAt(i);
	return null;
}
/**
 * The setters only store values; call reload afterwards for the list to reflect them.
 */
public void setInstitutionId(String institutionId)
{
	this.institutionId = institutionId;
}
public void setInstrumentType(String instrumentType)
{
	this.instrumentType = instrumentType;
}
public void setInstrumentGroup(String instrumentGroup)
{
	this.instrumentGroup = instrumentGroup;
}

}
