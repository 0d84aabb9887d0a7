/*
 * An export specification identified by a type string; ExchangeFormat implements it.
 */
package com.calbetra.fk.api.export;

public interface ExportSpec {

	java.lang.String getType();
}
