package com.calbetra.forms.table;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.forms.analyse.InstanceRule;
import com.calbetra.forms.analyse.BrokenRuleCollector;
import com.calbetra.forms.analyse.ChapterNode;
import com.calbetra.forms.analyse.ListVoucherNode;
import com.calbetra.forms.analyse.RuleColumn;
import com.calbetra.forms.analyse.VoucherNode;
import com.calbetra.forms.model.FormDataAccess;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;

import java.util.Vector;

/**
 * An iteration over voucher nodes.
 */
public class VoucherIteration implements BrokenRuleCollector, FormDataAccess, IFIteration {

    /**
     * An iteration bound to one row of a voucher list and one column index.
     */
    private ListVoucherNode source = null;
    private VoucherNode voucherNode = null;
    private ModelContext document = null;
    private String path = null;

    /**
     * rowIndex indicates for which VoucherNode (from source) this iteration
     * is created.
     */
    private int rowIndex = -1;
    private int columnIndex = -1;

    public VoucherIteration(ListVoucherNode source, VoucherNode voucherNode,
                           String path, int rowIndex, int columnIndex, ModelContext document) {
        super();
        this.source = source;
        this.voucherNode = voucherNode;
        this.path = path;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.document = document;

        // The voucher id, with the column index substituted, names a list. When that list exists,
        // its value at rowIndex is appended to the path, giving each row and column its own
        // dictionary key. The list must hold a non-null value at rowIndex.
        IFList list = (IFList)this.document.findElement(InstanceRule.substituteIndex(this.voucherNode.getAttribute("id"),
                                                                                   columnIndex));
        if (list != null) {
            String rowID = list.getValue(this.rowIndex).toString();
            this.path = this.path + rowID;
        }
    }

    /** Returns the number of vouchers of the source. */
    public int getCount() {
        return source.countVouchers();
    }

    /** Returns the name of the mark attribute for this iteration. */
    public String getName2() {
        // Falls back to "mark" only when there is no source.
        String markerKey = "mark";
        if (source != null)
            markerKey = source.getMarkAttribute();
        return markerKey;
    }

    /** Returns the value stored under this iteration's path. */
    public Object getValue4(DictionaryNode dict, int row) {
        // row is ignored; the value is keyed by path alone.
        if (path != null)
            return dict.getProperty2(path);
        else
            return null;
    }

    /** Stores the value under this iteration's path. */
    public void setValue(DictionaryNode dict, Object value, int row) {
        if (path != null)
            dict.setProperty(path, value);
    }

    /** Returns the description of the dataset. */
    public String getDescription(ModelContext context, int n) {
        // Positions the voucher node on this row before it is read; reading first would use
        // whatever row was set last.
        voucherNode.setListIndex(rowIndex);
        if (voucherNode != null)
            return voucherNode.getDescription(context, n);
        else
            return null;
    }

    /** Returns the user-visible label of the dataset. */
    public String getLabel(ModelContext context, int n) {
        voucherNode.setListIndex(rowIndex);
        if (voucherNode != null)
            return voucherNode.getLabel(context, n);
        else
            return null;
    }

    /** Returns the chapter item with the given index. */
    public ChapterNode getAnalysisItem(int index) {
        if (source != null)
            return source.getVoucherAt(index);
        else
            return null;
    }

    /** Returns whether the dataset should really be shown. */
    public boolean isVisible(ModelContext context, int dataIndex) {
        voucherNode.setListIndex(rowIndex);
        if (voucherNode != null) {
            // An empty condition means visible. Otherwise only a result equal to Boolean.TRUE
            // shows the dataset, and a failed parse hides it.
            String substitutedExpr = InstanceRule.substituteIndex(voucherNode.getAttribute("condition"), dataIndex);
            if (substitutedExpr.length() == 0)
                return true;
            IFExpression expr = new ExpressionParser(context, source).parse(substitutedExpr, false);
            if (expr != null)
                return Boolean.TRUE.equals(expr.eval());
            else
                return false;
        }
        else
            return false;
    }

    /** Returns the title of the item with the given index. */
    public Object getRowValue(int row) {
        // Needs a source and a valid index; getAnalysisItem returns null otherwise.
        return getAnalysisItem(row).getTitle();
    }

    /** Returns the reference of the item with the given index. */
    public Object getColumnKey(int column) {
        return getAnalysisItem(column).getReference();
    }

    /** Returns the remark of the item with the given index. */
    public Object getColumnLabel(int column) {
        return getAnalysisItem(column).getRemark();
    }

    /**
     * Adds a rule column for this iteration to the given rows if its condition holds.
     */
    public RuleColumn collect(Vector rows, ModelContext document2, boolean additionalBrokenRule) {
        // Check if dataset fulfills condition
        if (isVisible(document2, columnIndex)) {
            RuleColumn column = new RuleColumn(this, columnIndex);
            // Add column to the model
            rows.add(column);
            return column;
        }
        else
            return null;
    }

    /** Returns the current index of this iteration. */
    public int getCurrentIndex() {
        // Returns the row index, not the column index.
        return rowIndex;
    }

}
