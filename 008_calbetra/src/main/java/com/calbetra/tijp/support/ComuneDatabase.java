/*
 * Queries an HSQL table of communes for the distinct names, or the code of one name, whose expiry
 * year is not before a given year. Both lookups open the shared static connection on first use and
 * return an empty vector or null when it cannot be opened.
 */
package com.calbetra.tijp.support;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class ComuneDatabase {
	private static final String CODE_QUERY = "select NCOM from comune where COMUNE ='{0}' AND {1} <= YEAR(EXPDATE)";
	private static final String LIST_QUERY = "select distinct COMUNE from comune where {0} <= YEAR(EXPDATE)";
	private static Connection connection = null;

	public static void initConnection(int year) {
		connection = HsqlConnector.getHsqlConnection("comuniTI" + year
				+ "/comuni");
		if (connection == null)
			Log.error("comuni TI: Initialization of DB failed!");
	}

	public static Vector listNames(int year) {
		Vector v = new Vector();
		// The connection is opened only once, for the year of the first call; later calls with
		// other years reuse it and change only the query filter.
		if (connection == null)
			initConnection(year);
		if (connection == null)
			return v;
		try {
			String query = StringUtils.formatTemplate(LIST_QUERY,
					new String[] { Integer.toString(year) });
			Statement s = connection.createStatement();
			try {
				ResultSet r = s.executeQuery(query);
				while (r.next()) {
					v.add(r.getString(1));
				}
			} finally {
				s.close();
			}
		} catch (SQLException e) {
			Log.error("comuni TI: DB query failed: " + e);
		}
		return v;
	}

	public static String findCode(Object nameObj, int year) {
		if (nameObj == null)
			return null;
		if (connection == null)
			initConnection(year);
		if (connection == null)
			return null;
		try {
			// Single quotes are doubled so the name can sit inside the quoted SQL literal.
			String name = nameObj.toString().replaceAll("'", "''");
			String query = StringUtils.formatTemplate(CODE_QUERY, 
					new String[] {name, Integer.toString(year)});
			Statement s = connection.createStatement();
			try {
				ResultSet r = s.executeQuery(query);
				// Only the code from the first matching row is returned.
				return r.next() ? r.getString(1) : null;
			} finally {
				s.close();
			}
		} catch (SQLException e) {
			Log.error("comuni TI: DB query failed: " + e);
		}
		return null;
	}
}
