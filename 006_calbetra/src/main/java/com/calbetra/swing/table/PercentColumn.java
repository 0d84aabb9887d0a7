package com.calbetra.swing.table;

/**
 * Column of a rate in per cent, with its decimals, as a {@link FloatColumn}: a rate worked out
 * from an amount keeps the share the amount gives.
 */
public class PercentColumn extends FloatColumn {

    public PercentColumn(Object header, String id, int columns) {
        super(header, id, columns);
    }
}
