/*
 * Serves as a read-only base for the print table models: subclasses put cell values into the
 * shared rows list, and the table reads them back through getRowCount and getValue, which are the
 * only methods here that consult the data. Every other table and value-model method returns a
 * fixed constant or null, or does nothing, so editing, listeners, expressions and selection state
 * have no effect on a print model. The model name it reports is always "table".
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.AbstractIFTableModel;

import java.util.ArrayList;
import java.util.List;

/*
 * Base class of the print table models. Apart from getRowCount and
 * getValue(int, int), all methods of this table model are stubs.
 */
public abstract class AbstractPrintTableModel extends AbstractIFTableModel implements DynamicElement,
        ValueModel {

    /**
     * Row-major cell store filled by subclasses: the outer list holds one inner list per row, and
     * each inner list holds that row's cells by column index. Rows may differ in length, and a
     * null list reads as an empty table.
     */
    protected List<List<Object>> rows = new ArrayList<List<Object>>();

    /**
     * Row insertion, moving and removal all return false and leave rows untouched, so the row
     * count only changes when rows itself is modified.
     */
    @Override
    public boolean addRowBefore(int i) {
        return false;
    }

    public IFExpression getFilterExpression() {
        return null;
    }

    public int getFixedColumnCount() {
        return 0;
    }

    @Override
    public int getMinimumRowCount() {
        return 0;
    }

    /**
     * Counts the outer entries of rows, so a null list gives 0 instead of an exception.
     */
    @Override
    public int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    public IFExpression getSortExpression() {
        return null;
    }

    /**
     * Reads past the data return null instead of throwing. A row past the last list yields null,
     * and so does a column past that row's own length: column 5 of a row holding 3 cells gives
     * null. This lets rows of different lengths share one table.
     */
    @Override
    public Object getValue(int row, int col) {
        if (rows == null || row >= rows.size() || col >= rows.get(row).size()) {
            return null;
        }
        return rows.get(row).get(col);
    }

    @Override
    public int getWorkingRowCount() {
        return 0;
    }

    @Override
    public boolean isSelfExtending() {
        return false;
    }

    @Override
    public boolean moveRow(int fromRow, int toRow) {
        return false;
    }

    @Override
    public boolean removeRow(int row) {
        return false;
    }

    @Override
    public void setSelfExtending(boolean selfExtending) {
    }

    /**
     * Writes are discarded; cell content comes only from rows as subclasses filled it.
     */
    @Override
    public void setValue(int row, int col, Object value) {
    }

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public void updateLazy() {
    }

    @Override
    public void setOverflowStartIndex(int n) {
        // this model does not offer editing capabilities at all
    }

    /**
     * Reports the content as always shown; together with isLazy returning false and updateLazy
     * doing nothing, no deferred loading happens here.
     */
    @Override
    public boolean contentShown() {
        return true;
    }

    @Override
    public IFList getColumn(int index) {
        return null;
    }

    public void addValueChangedListener(ValueChangedListener listener) {
    }

    /**
     * Row selection is allowed, while getSelectedValue always returns null and isMultiSelect
     * returns false.
     */
    public boolean canSelectRows() {
        return true;
    }

    public void setRowFlags(ValueModel value, boolean first, boolean second, boolean third) {
    }

    public Object getDataSource() {
        return null;
    }

    public ModelContext getModel() {
        return null;
    }

    public Object getFooterValue() {
        return null;
    }

    public Object getTotalValue() {
        return null;
    }

    public Object getTag() {
        return null;
    }

    /**
     * The fixed name "table" is the only non-null string identifier this base supplies;
     * getInstanceName and getLabel return null.
     */
    public String getModelName() {
        return "table";
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public boolean isGrouped() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    public boolean isVisibleRow() {
        return true;
    }

    public boolean isRequired() {
        return false;
    }

    public boolean isCached() {
        return false;
    }

    public boolean isFrozen() {
        return false;
    }

    public boolean isMultiSelect() {
        return false;
    }

    public boolean isCollapsible() {
        return false;
    }

    public void addChangeListener(ValueChangedListener listener) {
    }

    public void setEditable(boolean editable) {
    }

    public void setDefaultValue(Object value) {
    }

    public void setCellData(Object data) {
    }

    public void setFilterExpression(IFExpression expression) {
    }

    public void setSortExpression(IFExpression expression) {
    }

    public boolean isLocked() {
        return false;
    }

    public boolean hasErrors() {
        return false;
    }

    public boolean isChanged() {
        return false;
    }

    public Object getSelectedValue() {
        return null;
    }

    public void setModel(ModelContext dataModel) {
    }

    public void removeValueChangedListener(ValueChangedListener listener) {
    }

    public boolean isElseEnabled() {
        return false;
    }

    public void configure(ValueModel source, boolean first, boolean second, boolean third) {
    }

    public Object getDefaultValue() {
        return null;
    }

    public String getInstanceName() {
        return null;
    }

    public Object getCurrentValue() {
        return null;
    }

    public Object getMinValue() {
        return null;
    }

    public Object getMaxValue() {
        return null;
    }

    public int getDecimals() {
        return 0;
    }

    public IFExpression getLabelExpression() {
        return null;
    }

    public IFExpression getCaptionExpression() {
        return null;
    }

    public IFExpression getVisibilityExpression() {
        return null;
    }

    public IFExpression getInitialExpression() {
        return null;
    }

    public IFExpression getBoundExpression() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isMandatory2() {
        return false;
    }

    public boolean isCalculated() {
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    /**
     * Validity and visibility default to true, matching hasErrors returning false, so the model is
     * not reported as erroneous or hidden.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isSelected() {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setValue2(Object value) {
    }

    public void setRawValue(Object value) {
    }

    public void setVisibilityExpression(IFExpression expression) {
    }

    public void setLabelExpression(IFExpression expression) {
    }

    public void setCaptionExpression(IFExpression expression) {
    }

    public void setInitialExpression(IFExpression expression) {
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isCheckable() {
        return false;
    }

    public boolean isOptional() {
        return false;
    }

    /**
     * Saved, current, default and min/max values are all null, so any value-model comparison on
     * this model has no data to use.
     */
    public Object getSavedValue() {
        return null;
    }
}
