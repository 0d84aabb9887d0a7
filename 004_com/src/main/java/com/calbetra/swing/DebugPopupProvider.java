package com.calbetra.swing;

public interface DebugPopupProvider {

	default void setZoomRatio(double value) {
	}

	default org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}


	void finalize();
}
