/*
 * Caches deduction range tables read from DeductionConfigDB, keyed by model name joined with tax
 * year. preload fills the singleton's map for each name and year pair that is not cached yet, and
 * getRanges reads a table back by a key built with createKey. A pair that was never preloaded
 * gives null. A pair whose query failed also gives null: its null result is stored under the key,
 * so later preloads skip it.
 */
package com.calbetra.deductions.children;

import com.calbetra.deductions.children.functions.DeductionConfigDB;

import java.util.HashMap;
import java.util.Map;

public class DeductionRangeRepository {

    /**
     * Single shared instance that the static preload and getRanges methods use.
     */
    private static DeductionRangeRepository s_repository = new DeductionRangeRepository();
    private Map<String, double[][]> m_values = new HashMap<String, double[][]>();

    private DeductionRangeRepository() {
    }

    public double[][] lookup(String name) {
        return m_values.get(name);
    }

    /**
     * Does nothing when either array is null or no connection can be opened. Otherwise it queries
     * each name for each year once. A key already present is kept, so a later preload with
     * different extra columns leaves it unchanged.
     */
    private void loadRanges(String[] modelNames, int[] taxYears, String... additionalColumnNames ) {
        if (modelNames == null || taxYears == null)
            return;
        DeductionConfigDB db = DeductionConfigDB.getDB();
        if (db == null)
            return;
        for (int taxYear : taxYears) {
            for (String name : modelNames) {
                String key = createKey(name, taxYear);
                if (!m_values.containsKey(key)) {
                    m_values.put(key, db.queryRanges(name, taxYear, additionalColumnNames) );
                }
            }
        }
    }

    public static String createKey(String modelName, int taxYear) {
        // No separator is inserted: "szfa" with 2011 gives "szfa2011".
        String key = String.format("%s%d", modelName, taxYear);
        return key;
    }

    public static double[][] getRanges(String key) {
        return s_repository.lookup(key);
    }
    public static void preload(String[] modelNames, int[] taxYears, String... additionalColumnNames ) {
        s_repository.loadRanges(modelNames, taxYears, additionalColumnNames);
    }
}
