package com.calbetra.forms.analyse;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.dom.DomNode;
import com.calbetra.dom.TreeNode;
import com.calbetra.forms.model.FormDataAccess;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.IFTableModel;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The "own-vouchers" element of the voucher list: the rows of a model table (the vouchers the
 * user entered) become entries of this rule; its columns are the chain of chapter ancestors.
 */
public class OwnVouchersRule extends DomNode implements FormDataAccess, BrokenRuleCollector {

    public static final String OWN_VOUCHERS_TAG = "own-vouchers";
    public static final String ID_ATTR = "id";

    private IFTableModel table = null;

    public OwnVouchersRule(Element element) {
        super(element);
    }

    /**
     * The table is looked up by this node's id attribute in the model.
     */
    public IFTableModel getTable(ModelContext model) {
        return (IFTableModel) model.findElement(getAttribute(ID_ATTR));
    }

    /**
     * Adds one entry per table row to the given vector and returns the first one, or null when
     * the table is empty or no marks are asked for.
     */
    public RuleColumn collect(Vector messages, ModelContext model, boolean computeMarks) {
        // The table is cached for later getDescription and getValue4 calls.
        table = getTable(model);
        RuleColumn first = null;
        if (isVisible(model, -1) && computeMarks && table != null) {
            for (int i = 0; i < table.getRowCount(); i++) {
                RuleColumn entry = new RuleColumn(this, i);
                messages.add(entry);
                if (first == null)
                    first = entry;
            }
        }
        return first;
    }

    /**
     * Shown only once collect has found a table with at least one row; the index is ignored.
     */
    public boolean isVisible(ModelContext model, int index) {
        return table != null && table.getRowCount() > 0;
    }

    /**
     * Counts the chapter nodes among the direct ancestors.
     */
    public int getCount() {
        int count = 0;
        TreeNode parent = getParent();
        while (parent instanceof ChapterNode) {
            count++;
            parent = parent.getParent();
        }
        return count;
    }

    /**
     * The chapter of the given column, counted from the outermost chapter; null when out of range.
     */
    public ChapterNode getAnalysisItem(int col) {
        int count = getCount();
        if (col < count) {
            TreeNode parent = getParent();
            for (int steps = count - col - 1; steps > 0; steps--)
                parent = parent.getParent();
            return (ChapterNode) parent;
        }
        return null;
    }

    /**
     * The mark of the direct chapter parent, or "mark".
     */
    public String getName2() {
        TreeNode parent = getParent();
        if (parent instanceof ChapterNode && ((ChapterNode) parent).getMark() != null)
            return ((ChapterNode) parent).getMark();
        return "mark";
    }

    public Object getRowValue(int col) {
        return getAnalysisItem(col).getTitle();
    }

    public Object getColumnKey(int col) {
        return getAnalysisItem(col).getReference();
    }

    public Object getColumnLabel(int col) {
        return getAnalysisItem(col).getRemark();
    }

    public String getLabel(ModelContext model, int row) {
        return null;
    }

    /**
     * Text of the given table row, from table column 1.
     */
    public String getDescription(ModelContext model, int row) {
        if (table != null) {
            IFList column = table.getColumn(1);
            return (String) column.getValue(row);
        }
        return null;
    }

    /**
     * Value of the given table row, from table column 0.
     */
    public Object getValue4(DictionaryNode field, int row) {
        if (table != null) {
            IFList list = table.getColumn(0);
            return list.getValue(row);
        }
        return null;
    }

    /**
     * The rows belong to the table; nothing is written.
     */
    public void setValue(DictionaryNode field, Object value, int row) {
    }
}
