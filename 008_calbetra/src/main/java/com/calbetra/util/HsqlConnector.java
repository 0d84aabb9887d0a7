package com.calbetra.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class HsqlConnector
{
	private HsqlConnector()
	{
	}

	/**
	 * Gets the connection for the given path and database name.
	 * <p>
	 * @param dbName the name of the file specifying the database to connect to.
	 * @return a connection to the database or null if an error occurs.
	 */
	public static Connection getHsqlConnection(String dbName)
	{
		Class driverManager = null;

		try
		{
			driverManager = Class.forName("org.hsqldb.jdbcDriver");
		}
		catch (ClassNotFoundException ex)
		{
			Log.info("HSQLDB not installed.");
			return null;
		}

		if (driverManager == null)
			return null;

		File file = new File(dbName + ".script");

		if (!file.exists())
		{
			Log.error("IFDBUtils - getHSQLConnection(): " + "File " + file.getAbsolutePath() + " does not exist");
			return null;
		}

		String jdbcUrl = "jdbc:hsqldb:" + dbName;

		try
		{
			// Connects as SA with an empty password.
			Connection connection = DriverManager.getConnection(jdbcUrl, "SA", "");

			// The database is opened read-only.
			connection.setReadOnly(true);

			return connection;
		}
		catch (SQLException ex)
		{
			Log.errorThrowable(ex);
			return null;
		}
	}
}
