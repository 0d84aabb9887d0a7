/*
 * Carries no state or behaviour; CellBinding stores one through setRowProvider.
 */
package com.calbetra.forms.layout.swing.table;

public class DefaultRowProvider {
}
