package com.calbetra.fk.api.data;

import com.calbetra.data.DataSet;
import com.calbetra.data.ModelContext;

/**
 * A place in a form's data: the value at that place and the data set it belongs to.
 */
public interface DataContext extends DataValue, ModelContext {

	/** The context of the form's top-level values; it has no value of its own. */
	DataContext GLOBAL = new DataContext() {

		@Override
		public Object asString() {
			return "";
		}

		@Override
		public Object getValue() {
			return null;
		}

		@Override
		public DataSet getDataSet() {
			return null;
		}

		@Override
		public String toString() {
			return "GLOBAL";
		}
	};
}
