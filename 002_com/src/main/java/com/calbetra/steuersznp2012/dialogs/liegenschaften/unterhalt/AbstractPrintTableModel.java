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
     * Each inner list is one row of cell values, in column order. Rows need not share a length: a
     * missing trailing cell reads as null.
     */
    protected List<List<Object>> rows = new ArrayList<List<Object>>();

    @Override
    public boolean addRowBefore(int i) {
        return false;
    }

    @Override
    public IFExpression getFilterExpression() {
        return null;
    }

    @Override
    public int getFixedColumnCount() {
        return 0;
    }

    @Override
    public int getMinimumRowCount() {
        return 0;
    }

    /**
     * A null row list counts as an empty table.
     */
    @Override
    public int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public IFExpression getSortExpression() {
        return null;
    }

    /**
     * Row or column indices past the end return null instead of throwing, so short rows print as
     * empty cells.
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

    /**
     * The structural edits (addRowBefore, moveRow, removeRow) return false to report that nothing
     * changed. The rows list is the only content.
     */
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

    @Override
    public boolean contentShown() {
        return true;
    }

    @Override
    public IFList getColumn(int index) {
        return null;
    }

    @Override
    public void addValueListener(ValueChangedListener listener) {
    }

    @Override
    public boolean canSelectRows() {
        return true;
    }

    @Override
    public void setRowFlags(ValueModel value, boolean first, boolean second, boolean third) {
    }

    @Override
    public Object getDataSource() {
        return null;
    }

    @Override
    public ModelContext getParentModel() {
        return null;
    }

    @Override
    public Object getFooterValue() {
        return null;
    }

    @Override
    public Object getTotalValue() {
        return null;
    }

    @Override
    public Object getTag() {
        return null;
    }

    /**
     * Fixed name under which this model reports itself. It is the same for every subclass.
     */
    @Override
    public String getModelName() {
        return "table";
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isGrouped() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isVisibleRow() {
        return true;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public boolean isFrozen() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void addChangeListener(ValueChangedListener listener) {
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public void setDefaultValue(Object value) {
    }

    @Override
    public void setCellData(Object data) {
    }

    @Override
    public void setFilterExpression(IFExpression expression) {
    }

    @Override
    public void setSortExpression(IFExpression expression) {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean hasErrors() {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public Object getSelectedValue() {
        return null;
    }

    @Override
    public void setParentModel(ModelContext dataModel) {
    }
}
