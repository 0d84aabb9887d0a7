/*
 * Binds a FormDataAccess to a column index and an optional sub index, which is -1 when not given,
 * and forwards value, label, description and write calls to that model with the column index. The
 * row reads getRowValue, getRowObject and getCellValue return data only when isRowAccessible
 * agrees: the model must give a ChapterNode for the row, and that chapter must report this column
 * as its first result. Otherwise they return null.
 */
package com.calbetra.forms.analyse;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.model.FormDataAccess;
import com.calbetra.model.ModelContext;

/**
 * A column of a rule, bound to a data access model at a column index.
 */
public class RuleColumn {

    protected FormDataAccess model = null;
    protected int columnIndex;
    protected int subIndex;

    public RuleColumn(FormDataAccess model, int columnIndex) {
        this(model,columnIndex,-1);    
    }
    
    public RuleColumn(FormDataAccess model, int columnIndex, int subIndex) {
        this.model = model;
        this.columnIndex = columnIndex;
        this.subIndex = subIndex;
    }

    public String getLabel() {
        return model.getName2();
    }

    public Object getValue(DictionaryNode node) {
        return model.getValue4(node,columnIndex);
    }

    public String getDisplayText(ModelContext c) {
        return model.getDescription(c,columnIndex);
    }

    public String getDisplayValue(ModelContext c) {
        return model.getLabel(c,columnIndex);
    }

    public int getRowCount() {
        return model.getCount();
    }

    public Object getRowValue(int rowIndex) {
        if (isRowAccessible(rowIndex)) {
            return model.getRowValue(rowIndex);
        } else {
            return null;
        }
    }

    public Object getRowObject(int rowIndex) {
        if (isRowAccessible(rowIndex)) {
            return model.getColumnKey(rowIndex);
        } else {
            return null;
        }
    }

    public Object getCellValue(int rowIndex) {
        if (isRowAccessible(rowIndex)) {
            return model.getColumnLabel(rowIndex);
        } else {
            return null;
        }
    }

    public void setValue(DictionaryNode node, Object value) {
        model.setValue(node, value, columnIndex);
    }

    public boolean isRowAccessible(int rowIndex) {

        // A row with no analysis item counts as inaccessible.
        ChapterNode chap = model.getAnalysisItem(rowIndex);
        if (chap != null) {
            return chap.isFirstResult(this);
        } else
            return false;
    }

    public boolean isSchemaBacked() {
        return model instanceof OwnVouchersRule;
    }

    /**
     * The cast fails with ClassCastException unless isSchemaBacked is true, so callers should
     * check that first.
     */
    public OwnVouchersRule asSchemaModel() {
        return (OwnVouchersRule) model;
    }
    
    
}
