package com.calbetra.jaxb;

/**
 * A JAXB bean that completes itself once its XML is read, for instance by indexing its entries.
 */
public interface IInitializable {

	void initialize();
}
