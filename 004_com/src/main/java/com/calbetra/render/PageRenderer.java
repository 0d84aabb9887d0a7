/*
 * Carries settings for rendering pages. Each setter does nothing by default, and each implementing
 * class gets a logger named after its runtime class.
 */
package com.calbetra.render;

public interface PageRenderer {

	default org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	default void setSheetIndex(int index) {
	}

	default void setGlobalScale(float value) {
	}

	default void setSqueezeEnabled(boolean flag) {
	}

	default void setSqueezeFactor(float value) {
	}




}
