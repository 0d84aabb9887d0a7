package com.calbetra.swing.table;

import javax.swing.SwingConstants;

/**
 * Column of amounts. Created without keys its cells are whole-number fields, as in a
 * {@link NumberColumn}; created with keys (tax classes) each value is a table of amounts by key,
 * and a cell shows the sum over the keys, read-only, as in a {@link NumericColumn}.
 */
public class AmountColumn extends NumberColumn {

    private String[] keys;

    private int minFractions = 2;

    private int maxFractions = 2;

    public AmountColumn(Object header, String id, int columns) {
        super(header, id, columns);
    }

    public AmountColumn(Object header, String id, int columns, String[] keys) {
        super(header, id, columns);
        this.keys = keys;
    }

    public void setMinimumFractionDigits(int digits) {
        minFractions = digits;
    }

    public void setMaximumFractionDigits(int digits) {
        maxFractions = digits;
    }

    @Override
    public IFTableCell getCellRenderer() {
        if (keys == null)
            return super.getCellRenderer();
        LookupFloatField f = new LookupFloatField(IFTable.isGlobalFlag(), keys);
        if (!nativeCellBorders)
            f.setBorder(IFTableCell.FOCUS_BORDER);
        f.setReadonly(readonly);
        f.setHorizontalAlignment(SwingConstants.RIGHT);
        if (background != null)
            f.setBackground(background);
        f.setMinFractionDigits(minFractions);
        f.setMaxFractionDigits(maxFractions);
        f.setMandatory(mandatory);
        f.setSkipFocusWhenReadOnly(false);
        f.setDipId(dipId);
        addCellListeners(f);
        return f;
    }

    @Override
    public int compareValues(Object value1, Object value2) {
        if (keys == null)
            return super.compareValues(value1, value2);
        Number n1 = LookupFloatField.lookupNumber(keys, value1);
        Number n2 = LookupFloatField.lookupNumber(keys, value2);
        if (n1 == null || n2 == null)
            return n1 == null ? (n2 == null ? 0 : -1) : 1;
        return Double.compare(n1.doubleValue(), n2.doubleValue());
    }
}
