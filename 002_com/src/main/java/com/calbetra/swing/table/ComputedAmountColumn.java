package com.calbetra.swing.table;

/**
 * Column of amounts the return computes by its template's rule: whole numbers, as in a
 * {@link NumberColumn}, shown read-only.
 */
public class ComputedAmountColumn extends NumberColumn {

    public ComputedAmountColumn(Object header, String id, int columns) {
        super(header, id, columns);
        setReadonly(true);
    }
}
