/*
 * Table model for private real-estate rows that maps each column index to a ColumnDescriptor and
 * adds per-column rules on top of ListTableModel. isMandatory, isEnabled and getValue switch on
 * the descriptor and fall back to the superclass when none is found. Row values are read by
 * descriptor through getFieldValue, which goes through the overridden getValue, so its rules apply
 * to internal checks too. The Schwyz and foreign canton codes come from model constants read once
 * in the constructor, with fallbacks, and the selected row decides the background colour.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.privat;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.model.InstancesListNode;
import com.calbetra.forms.swing.ListTableModel;
import com.calbetra.util.BooleanUtil;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelIds;

import java.awt.Color;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PrivLiegTableModel extends ListTableModel {

    protected static final Color SELECTED_BACKGROUND = new Color(255, 223, 221);
    protected static final Color DEFAULT_BACKGROUND = new Color(255, 255, 255);

    protected static final String SCHWYZ_CONSTANT_ID = "CONST_LiegenschaftenSchwyz";
    protected static final String FOREIGN_CONSTANT_ID = "CONST_LiegenschaftenAusland";

    public static final String SCHWYZ_CANTON_FALLBACK = "SZ";
    public static final String FOREIGN_CANTON_FALLBACK = "Ausl.";

    protected String schwyzCanton;
    protected String foreignCanton;
    /**
     * -1 means no row is highlighted.
     */
    protected int selectedRow;

    public PrivLiegTableModel(FormsetNode form, String id) {
        super(form, id);

        selectedRow = -1;

        // Canton codes are read once here, so later changes of those constants are not seen by
        // this model.
        ModelContext model = form.getModel();
        schwyzCanton = lookupConstant(model, SCHWYZ_CONSTANT_ID, SCHWYZ_CANTON_FALLBACK);
        foreignCanton = lookupConstant(model, FOREIGN_CONSTANT_ID, FOREIGN_CANTON_FALLBACK);
    }

    @Override
    public boolean isMandatory(int row, int column) {
        ColumnDescriptor descriptor = descriptorForColumn(column);

        if (descriptor != null) {
            // PURCHASE_DATE, MUNICIPALITY and TAXABLE_VALUE are mandatory in every row, COUNTRY
            // only in foreign rows and CONSTRUCTION_YEAR only when the flat-rate value has a
            // non-zero sign; other described columns are optional.
            switch (descriptor) {
                case PURCHASE_DATE:
                case MUNICIPALITY:
                case TAXABLE_VALUE:
                    return true;

                case COUNTRY:
                    return isForeignCanton(row);

                case CONSTRUCTION_YEAR: {
                    boolean flatRate = BooleanUtil.sign(getFieldValue(
                            ColumnDescriptor.MAINTENANCE_COSTS_FLATRATE_CANTON, row)) != 0;

                    return flatRate;
                }

                default:
                    return false;
            }
        }

        // Reached only for a column without a descriptor, such as the trailing one.
        return super.isMandatory(row, column);
    }

    @Override
    public boolean isEnabled(int row, int column) {
        ColumnDescriptor descriptor = descriptorForColumn(column);

        if (descriptor != null) {
            // With no default case, descriptors other than NUMBER and TAXABLE_VALUE fall through
            // to the superclass rule.
            switch (descriptor) {
                case NUMBER:
                    return false;

                case TAXABLE_VALUE:
                    return isOwnedInReferenceYear(row);
            }
        }

        return super.isEnabled(row, column);
    }

    @Override
    public Object getValue(int row, int column) {
        ColumnDescriptor descriptor = descriptorForColumn(column);

        if (descriptor != null) {
            switch (descriptor) {
                case TAXABLE_VALUE: {
                    // A taxable value in a row not owned on the reference date is forced to 0 and
                    // written back, so a read can change stored data; a stored numeric zero is
                    // left alone and returned by super.getValue below.
                    if (!isEnabled(row, column)) {
                        Object value = super.getValue(row, column);

                        if (value == null || !(value instanceof Number) || ((Number) value).doubleValue() != 0d) {
                            value = 0;
                            super.setValue(row, column, value);
                            return value;
                        }

                    }
                    break;
                }

                // Hides the country unless the row's canton is the foreign code; the stored value
                // itself is kept.
                case COUNTRY:
                    if (!isForeignCanton(row)) {
                        return null;
                    }
            }
        }

        return super.getValue(row, column);
    }

    /**
     * Owned unless sold before or bought after 31 December 2012 (Calendar months are zero-based,
     * so 11 is December); missing dates do not exclude the row. A sale dated 30 June 2012 gives
     * false, a purchase at midnight on 31 December 2012 gives true.
     */
    protected boolean isOwnedInReferenceYear(int row) {
        Calendar saleDate = (Calendar) getFieldValue(ColumnDescriptor.SALE_DATE, row);
        Calendar purchaseDate = (Calendar) getFieldValue(ColumnDescriptor.PURCHASE_DATE, row);

        GregorianCalendar referenceDate = new GregorianCalendar(2012, 11, 31);

        if (saleDate != null && saleDate.before(referenceDate)) {
            return false;
        } else if (purchaseDate != null && purchaseDate.after(referenceDate)) {
            return false;
        }

        return true;
    }

    public boolean isSchwyzCanton(int row) {
        return schwyzCanton.equals(getFieldValue(ColumnDescriptor.CANTON, row));
    }

    public boolean isForeignCanton(int row) {
        return foreignCanton.equals(getFieldValue(ColumnDescriptor.CANTON, row));
    }

    public boolean isImported(int row) {
        return Boolean.TRUE.equals(getFieldValue(ColumnDescriptor.IS_IMPORTED, row));
    }

    protected ColumnDescriptor descriptorForColumn(int column) {
        final ColumnDescriptor descriptor = ColumnDescriptor.getDescriptorByModelIndex(column);

        if (descriptor != null) {
            return descriptor;
        }

        // the last column has no descriptor when the trailing column is set
        if (column != getColumnCount() - 1 || domSource == null) {
            ErrorLog.warn(
                    String.format(
                            "%s: cannot find %s for column %d",
                            ErrorLog.describe(this, "column", column),
                            ColumnDescriptor.class.getSimpleName(),
                            column));
        }

        return null;
    }

    /**
     * Goes through this class's getValue, so COUNTRY, for example, reads as null in non-foreign
     * rows.
     */
    public Object getFieldValue(ColumnDescriptor descriptor, int row) {
        return getValue(row, descriptor.getModelIndex());
    }

    public boolean isCellOverridden(ColumnDescriptor descriptor, int row) {
        return isOverridden(row, descriptor.getModelIndex());
    }

    /**
     * A column that is not an instance list, or that is null, is logged and yields null.
     */
    public String getColumnIdentifier(ColumnDescriptor descriptor) {
        try {
            // A null descriptor, or a null column, ends in the NullPointerException branch.
            InstancesListNode columnInfo = (InstancesListNode) getColumn(descriptor.getModelIndex());
            return columnInfo.getNodeId();

        } catch (ClassCastException e) {
            ErrorLog.error(ErrorLog.describe(this, "col", descriptor), e);
            return null;

        } catch (NullPointerException e) {
            ErrorLog.error(ErrorLog.describe(this, "col", descriptor), e);
            return null;
        }
    }

    /**
     * Combines the column's node id with the row through ModelIds.entryId; null when the
     * identifier could not be found.
     */
    public String getColumnModelId(ColumnDescriptor descriptor, int row) {
        final String id = getColumnIdentifier(descriptor);

        if (id != null) {
            return ModelIds.entryId(id, row);
        }

        return null;
    }

    /**
     * The cast expects the constant to be stored as a String; a missing value yields the fallback
     * plus a warning, such as SZ for the Schwyz code.
     */
    protected String lookupConstant(ModelContext model, String id, String fallback) {
        String value = (String) model.getValue(id);

        if (value == null) {
            value = fallback;

            ErrorLog.warn(
                    String.format(
                            "%s: could not find value of constant %s in model %s; falling back to %s",
                            ErrorLog.describe(this, "model", model, "id", id, "fallbackValue", fallback),
                            id,
                            model,
                            fallback));
        }

        return value;
    }

    @Override
    public Color getBackground(int rowIndex) {
        if (rowIndex == selectedRow) {
            return SELECTED_BACKGROUND;
        }

        return DEFAULT_BACKGROUND;
    }

    /**
     * Stores the row getBackground highlights; -1, or an index that matches no row, leaves every
     * row white.
     */
    public void setSelectedRow(int row) {
        selectedRow = row;
    }

}
