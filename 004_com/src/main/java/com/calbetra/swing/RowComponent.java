package com.calbetra.swing;

public interface RowComponent {

	void rowIndexChanged(int index);

	void onRowRefresh();

	default org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}


	boolean equals(java.lang.Object value);
}
