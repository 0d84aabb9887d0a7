/*
 * Defines hidden model columns of the maintenance-cost table that hold pretty-printed percentages,
 * the paid sign and the effective amounts, each optionally linked to the visible column it derives
 * from. Model ids are a prefix plus the table type's suffix. updateModelIndices looks up the model
 * indices once from a live table model and caches them in the enum constants. Every table type
 * therefore shares one cached index, stored without any offset, and adds its own column offset on
 * read.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.model.ModelIds;

/**
 * This enumeration lists the additional (non-visible) columns of the
 * LiegUnterhaltKostenTableModel.
 */
public enum ColumnDescriptorInternal implements IColumnDescriptor {

    MAINTENANCE_PERCENTAGE_PRETTY_PRINT("F5E1.._UnterhaltAnteilProzPrettyPrint",
            ColumnDescriptorVisible.MAINTENANCE_PERCENTAGE),
    CAPITAL_PERCENTAGE_PRETTY_PRINT("F5E1.._AnlageAnteilProzPrettyPrint",
            ColumnDescriptorVisible.CAPITAL_PERCENTAGE),
    SIGN("F5E1.._BezahltSign"),

    TOTAL_EFFECTIVE("F5E1.._UnterhaltRechnungsTotal", ColumnDescriptorVisible.TOTAL),
    MAINTENANCE_AMOUNT_EFFECTIVE("F5E1.._UnterhaltAnteilTotal", ColumnDescriptorVisible.MAINTENANCE_AMOUNT),
    CAPITAL_AMOUNT_EFFECTIVE("F5E1.._AnlageAnteil", ColumnDescriptorVisible.CAPITAL_AMOUNT),
    LIVING_AMOUNT_EFFECTIVE("F5E1.._LebenAnteil", ColumnDescriptorVisible.LIVING_AMOUNT);

    /**
     * Effective counterparts of TOTAL and the three visible amount columns, in that same order.
     */
    public final static ColumnDescriptorInternal[] EFFECTIVE_AMOUNTS = new ColumnDescriptorInternal[] { TOTAL_EFFECTIVE,
            MAINTENANCE_AMOUNT_EFFECTIVE, CAPITAL_AMOUNT_EFFECTIVE, LIVING_AMOUNT_EFFECTIVE };

    private String idPrefix;
    private IColumnDescriptor sourceColumn;

    /**
     * -1 means not yet computed, so calling getModelIndex before updateModelIndices yields the
     * table type's offset minus one.
     */
    private int modelIndex = -1;

    private ColumnDescriptorInternal(String idPrefix, IColumnDescriptor sourceColumn) {
        this.idPrefix = idPrefix;
        this.sourceColumn = sourceColumn;
    }

    private ColumnDescriptorInternal(String idPrefix) {
        this(idPrefix, null);
    }

    @Override
    public String getModelId(TableType baseModel) {
        return idPrefix + baseModel.getSuffix();
    }

    /**
     * The index the first updateModelIndices call computed, shifted by the table type's offset as
     * the visible columns are (the past table starts with its status column).
     */
    @Override
    public int getModelIndex(TableType baseModel) {
        return this.modelIndex + baseModel.getColumnOffset();
    }

    public IColumnDescriptor getSourceColumn() {
        return this.sourceColumn;
    }

    /**
     * Resolves each constant's id against the given model. For example, a column index of 15, an
     * offset of 1 and a model index offset of 0 store 14. As soon as the first constant already
     * holds an index the method returns, so later models never recompute.
     */
    public static void updateModelIndices(LiegUnterhaltKostenTableModel model) {
        TableType baseModel = model.getTableType();
        int baseColumn = model.getModelId();

        for (ColumnDescriptorInternal col : ColumnDescriptorInternal.values()) {
            // indices are computed only once
            if (col.modelIndex >= 0) {
                return;
            }

            String id = ModelIds.replaceIndex(col.getModelId(baseModel), baseColumn);
            col.modelIndex = model.getColumnIndex(id) - baseModel.getColumnOffset() + model.getModelIndexOffset();
        }
    }
}
