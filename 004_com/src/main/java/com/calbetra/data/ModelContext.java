/*
 * Gives the data set that a model's context holds.
 */
package com.calbetra.data;

public interface ModelContext {

	com.calbetra.data.DataSet getDataSet();
}
