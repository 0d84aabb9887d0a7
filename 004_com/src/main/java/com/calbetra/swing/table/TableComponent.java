/*
 * Marker interface without methods; TableColumnBase passes it to cell creation, configuration and
 * preparation.
 */
package com.calbetra.swing.table;

public interface TableComponent {
}
