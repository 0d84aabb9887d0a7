/*
 * Marker type for presentation tables; it declares no members, so any class can implement it.
 */
package com.calbetra.presentation.table;

public interface PresentationTable {
}
