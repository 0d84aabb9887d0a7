/*
 * Caches deduction range tables by deduction name and year in one shared static instance.
 * loadRanges queries the deduction database for each table and year pair not yet cached, and
 * getRange later returns the stored array for a key built by createKey. getDeduction does not use
 * the cache.
 */
package com.calbetra.deductions.children;

import com.calbetra.deductions.children.functions.DeductionConfigDB;

import java.util.HashMap;
import java.util.Map;

public class DeductionRangeRepository {
  private Map<String, double[][]> m_values = new HashMap<String, double[][]>();
  
  private static DeductionRangeRepository s_repository = new DeductionRangeRepository();
  
  public double[][] getRange2(String key) {
    return m_values.get(key);
  }
  
  private void fillRanges(String[] tableNames, int[] years, String... fieldNames) {
    if (tableNames == null || years == null)
      return;
    for (int y: years) {
      for (String deductionName: tableNames) {
        String key = createKey(deductionName, y);
        // Keys that are already cached are skipped, so a pair is queried only once, even when a
        // later call asks for different field names.
        if (m_values.containsKey(key))
          continue;
        double[][] allRanges = DeductionConfigDB.getDB().queryDeductions(deductionName, y, fieldNames);
        m_values.put(key, allRanges);
      }
    }
  }
  
  /**
   * The name and year are joined with no separator, so createKey("tax", 2020) gives "tax2020".
   */
  public static String createKey(String deductionName, int year) {
    return String.format("%s%d", deductionName, year);
  }
  
  public static double[][] getRange(String key) {
    return s_repository.getRange2(key);
  }
  
  public static void loadRanges(String[] tables, int[] years, String... fields) {
    s_repository.fillRanges(tables, years, fields);
  }
  
  public static Object getDeduction(String tableName, int salary, int codPro) {
    return s_repository == null ? null : DeductionConfigDB.getDirectDeduction(tableName, salary, codPro);
  }
}
