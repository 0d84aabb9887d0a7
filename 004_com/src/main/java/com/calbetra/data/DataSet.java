/*
 * A marker type with no methods, returned by ModelContext.getDataSet.
 */
package com.calbetra.data;

public interface DataSet {
}
