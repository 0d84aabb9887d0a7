/*
 * Reads bank clearing entries from an HSQL database reached through HsqlConnector. findBankName
 * returns one bank name for an exact clearing number. search returns every row whose clearing
 * number, bank name, PLZ and ORT each match a pattern. A caller opens the connection with
 * openConnection and passes it to both methods, which never close it.
 */
package com.calbetra.steuer.clearing;

import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.util.HsqlConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClearingQueries {

	/**
	 * The four placeholders are bound in this order. Each column is upper-cased, so the match
	 * ignores case only because search upper-cases the bound patterns too.
	 */
	public static final String SEARCH_SQL = "SELECT CLEARING_NR, BANK_NAME, DOMIZIL, PLZ, ORT, FILIAL_ID FROM " + //$NON-NLS-1$
			"CLEARING_VERZ " + //$NON-NLS-1$
			"WHERE UPPER(CLEARING_NR) LIKE ? " + //$NON-NLS-1$
			"AND UPPER(" + "BANK_NAME)" + " LIKE ? " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"AND UPPER(" + "PLZ" + ") LIKE ? " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"AND UPPER(" + "ORT" + ") LIKE ? "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	public static final String BANK_NAME_SQL = "SELECT BANK_NAME FROM " + //$NON-NLS-1$
			"CLEARING_VERZ " + //$NON-NLS-1$
			"WHERE CLEARING_NR = ?"; //$NON-NLS-1$

	/**
	 * Column labels read back from result sets; they must stay equal to the names selected in the
	 * two queries above.
	 */
	public static final String COLUMN_CLEARING_NR = "CLEARING_NR"; //$NON-NLS-1$

	public static final String COLUMN_BANK_NAME = "BANK_NAME"; //$NON-NLS-1$

	public static final String COLUMN_DOMIZIL = "DOMIZIL"; //$NON-NLS-1$

	public static final String COLUMN_PLZ = "PLZ"; //$NON-NLS-1$

	public static final String COLUMN_ORT = "ORT"; //$NON-NLS-1$

	public static final String COLUMN_FILIAL_ID = "FILIAL_ID"; //$NON-NLS-1$

	public static Connection openConnection() {
		return HsqlConnector.getHsqlConnection("clearing/clearing");
	}

	/**
	 * Returns null when the connection or the number is null, when no row matches, or when the
	 * query throws; in the last case the exception is logged first.
	 */
	public static String findBankName(Connection conn, String clearingNumber) {
		if (clearingNumber != null && conn != null) {
			// Closing the statement here also closes the result set read from it, as JDBC
			// requires.
			try (PreparedStatement stmt = conn.prepareStatement(BANK_NAME_SQL)) {
				stmt.setString(1, clearingNumber);
				ResultSet results = stmt.executeQuery();
				// Only the first matching row is read; any further rows with the same number are
				// ignored.
				if (results.next()) {
					String bankName = results.getString(COLUMN_BANK_NAME);
					return bankName;
				} else {
					return null;
				}
			} catch (SQLException e) {
				Log.logException(e);
				return null;
			}

		} else {
			return null;
		}
	}

	public static ResultSet search(Connection conn, String clearingNr,
			String bankName, String plz, String ort) throws SQLException {
		if (clearingNr == null) {
			clearingNr = "*"; //$NON-NLS-1$
		}
		if (bankName == null) {
			bankName = "*"; //$NON-NLS-1$

		}
		if (plz == null) {
			plz = "*"; //$NON-NLS-1$
		}
		if (ort == null) {
			ort = "*"; //$NON-NLS-1$
		}

		// The statement stays open, because the returned result set depends on it.
		PreparedStatement stmt = conn.prepareStatement(SEARCH_SQL);
		String[] search = new String[] { clearingNr.toUpperCase(),
				bankName.toUpperCase(), plz.toUpperCase(), ort.toUpperCase() };
		for (int i = 0; i < search.length; i++) {
			// Example: "zür*" becomes "ZÜR%" and "80" becomes "80%", so each term is a prefix
			// match; a null term becomes "%", which matches any non-null value.
			search[i] = search[i].replace('*', '%');
			if (!search[i].endsWith("%")) { //$NON-NLS-1$
				search[i] += "%"; //$NON-NLS-1$
			}
			stmt.setString(i + 1, search[i]);
		}
		return stmt.executeQuery();
	}

}
