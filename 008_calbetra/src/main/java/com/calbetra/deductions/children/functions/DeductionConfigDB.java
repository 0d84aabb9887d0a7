/*
 * Reads deduction range rows from an HSQL database through one static connection. getDB opens the
 * connection lazily and returns the singleton, or null while no connection can be made.
 * queryRanges builds the query text with the requested extra columns and binds function and year
 * as parameters. It reads each row, in ascending LOWER order, into a double array and returns the
 * rows as a matrix, or null when SQL fails.
 */
package com.calbetra.deductions.children.functions;

import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DeductionConfigDB {
    /**
     * The %s receives the extra column list, which createCustomColumnQuery begins with ", " so
     * that it follows COEFF directly.
     */
    private static final String DEDUCTIONS_QUERY = "select LOWER, UPPER, COEFF %s from DEDUCTIONS where FUNCTION = ? AND YEAR = ? order by LOWER ASC";
    private static DeductionConfigDB m_db = new DeductionConfigDB();
    private static Connection s_dbConnection = null;

    public static void initConnection() {
        s_dbConnection = HsqlConnector.getHsqlConnection("deductions/deductions");
        if (s_dbConnection == null) {
            Log.error("children deductions: Initialization of DB failed!");
        }
    }

    public static DeductionConfigDB getDB() {
        if (s_dbConnection == null) {
            // Tried again on every call while the connection is still null, so a failed first
            // attempt does not stop later ones.
            initConnection();
        }
        if (s_dbConnection == null)
            return null;
        return m_db;
    }
    private DeductionConfigDB() {

    }

    public double[][] queryRanges(String function, int year, String... additionalColumnNames) {
        try {
            // Column names become part of the SQL text itself, while function and year are bound
            // as parameters.
            String sql = String.format(DEDUCTIONS_QUERY, createCustomColumnQuery(additionalColumnNames));

            try (PreparedStatement ps = s_dbConnection.prepareStatement(sql)) {
            ps.setString(1, function);
            ps.setDouble(2, year);
            ResultSet rs = ps.executeQuery();
            boolean hasRecords = rs.next();
            List<double[]> records = new ArrayList<double[]>();
            // Each row holds LOWER, UPPER, COEFF and the extra columns; with none given (null or
            // an empty varargs array) the two defaults DEDUCTION_TYPE and SCALE make five values.
            int recordSize = 3 + (additionalColumnNames != null && additionalColumnNames.length > 0 ? additionalColumnNames.length : 2);
            while (hasRecords) {
                double[] record = new double[recordSize];
                for (int i = 0; i < recordSize; i++) {
                    // DOUBLE columns are read as numbers. Any other column type is read as an
                    // ASCII stream and only its first byte is stored, so a text value "A" becomes
                    // 65.0. A null stream gives 0, and an empty one gives -1 from read.
                    if (rs.getMetaData().getColumnType(i + 1) == Types.DOUBLE) {
                        record[i] = rs.getDouble(i + 1);
                    } else {
                        InputStream is;
                        try {
                            is = rs.getAsciiStream(i + 1);
                            record[i] = (is == null ? 0 : is.read());
                        } catch (IOException e) {
                            record[i] = 0;
                        }
                    }
                }
                // Raises UPPER to LOWER when it is smaller, so every row covers at least its LOWER
                // point: a row 10..5 becomes 10..10.
                if ( record[1] < record[0] ) record[1] = record[0];
                records.add(record);
                hasRecords = rs.next();
            }
            // A query with no matching rows gives a zero-length array, not null.
            return records.toArray(new double[records.size()][recordSize]);
            }
        } catch (SQLException e) {
            Log.error("deductions: DB query failed: " + e);
        }
        return null;
    }

    private String createCustomColumnQuery( String[] vals ) {
        // With no extra columns the defaults DEDUCTION_TYPE and SCALE are used, matching the
        // record size of five computed above.
        if(vals == null || vals.length == 0 ) return ", DEDUCTION_TYPE, SCALE";
        StringBuilder sb = new StringBuilder();
        String delim = ", ";
        for(String val:vals) {
            sb.append(delim);
            sb.append(val);
        }
        return sb.toString();
    }

    /**
     * Queries the fixed names szfa, szfm and szc for 2011 with the default columns, and logs the
     * row count of each non-null result.
     */
    public static void logRangeSizes(String ... names ) {
        for(String name:new String[] {"szfa","szfm","szc"} ) {
        double[][] ranges = DeductionConfigDB.getDB() == null ? null : DeductionConfigDB.getDB().queryRanges(name, 2011);
        if (ranges != null)
            Logger.getLogger(DeductionConfigDB.class.getName()).info(String.format("there are %d elements in %s array", ranges.length, name));
        }
    }

}
