package com.calbetra.swing.table;

/**
 * Checkbox column whose checked state stands for a chosen value: with a selected value set, a
 * cell is checked when its value equals it, and checking a cell stores it (unchecking stores the
 * other Boolean). Without one it is a plain checkbox column.
 */
public class BooleanColumn extends CheckboxColumn {

    private Object selectedValue = null;

    public BooleanColumn(Object header, String id, int width) {
        super(header, id, width);
    }

    public BooleanColumn(Object header, int modelIndex, int width) {
        super(header, modelIndex, width);
    }

    /**
     * The value a checked cell stands for, e.g. Boolean.FALSE for a column "received" over a
     * field "paid".
     */
    public void setSelectedValue(Object value) {
        selectedValue = value;
    }

    public Object getSelectedValue() {
        return selectedValue;
    }
    /** As getSelectedValue. */
    public Object getTrueValue() {
        return getSelectedValue();
    }

    @Override
    public IFTableCell getCellRenderer() {
        if (selectedValue == null)
            return super.getCellRenderer();
        CheckBoxCell cell = new CheckBoxCell() {
            @Override
            protected void updateSelectionFromValue() {
                setSelected(selectedValue.equals(getValue()));
            }

            @Override
            protected void updateValueFromSelection() {
                Object other = selectedValue instanceof Boolean ? Boolean.valueOf(!((Boolean) selectedValue)) : null;
                value = isSelected() ? selectedValue : other;
            }
        };
        if (background != null)
            cell.setBackground(background);
        cell.setEnabled(!readonly);
        cell.setHorizontalAlignment(alignment);
        cell.setDipId(dipId);
        cell.setFocusable(focusable);
        if (getDefaultValue() != null)
            cell.setValue(getDefaultValue());
        addCellListeners(cell);
        return cell;
    }
}
