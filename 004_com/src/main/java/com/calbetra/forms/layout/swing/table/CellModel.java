package com.calbetra.forms.layout.swing.table;

/**
 * How the cells of a table column look.
 */
public interface CellModel {
}
